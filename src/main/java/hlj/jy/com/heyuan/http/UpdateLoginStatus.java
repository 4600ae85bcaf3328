/*
 * Reports a user's islogin value and device Mac through the UpdateLoginStatus method and returns
 * the raw reply. Every value rides in the query string; connect posts with no body and logs
 * through the base class helpers.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;

public class UpdateLoginStatus extends HttpAppInterface<String> {
    public UpdateLoginStatus(String UserID,String islogin, String mac) {
        super(null);

        // Appends to the inherited base url. This method uses the lowercase key userid, and all
        // three values are inserted unencoded.
        url += "?method=UpdateLoginStatus&userid="+UserID+"&islogin="+islogin+"&Mac="+mac;
        Log.i("UpdateLoginStatus","--->"+url);
    }

    /**
     * Returns the concatenated reply lines on 200. For any other status, or when execute or
     * reading throws, it returns the initial empty string rather than null.
     */
    @Override
    public String connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        String Result="";
        try {
            HttpPost lHttpPost = new HttpPost(url);

            HttpResponse response = lClient.execute(lHttpPost);
            saveStatusCode(response.getStatusLine().getStatusCode(), url);
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                // 不注意这里相应的是Entity
                InputStream instream = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(instream, "UTF-8"));
                String sResponse;
                while ((sResponse = reader.readLine()) != null) {
                    s = s.append(sResponse);
                }
                Result = s.toString();
                return Result;

            }
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            saveResultlog(s.toString(), url);
        }

        return Result;
    }
}
