/*
 * Sends a user id and password to the inherited url as a ValidateUser form POST and maps the reply
 * into a ProfileInfo. The constructor fills the form fields and builds a query-style string used
 * only for logging. connect encodes the fields as UTF-8, joins the response lines, and
 * deserialises the whole body with the shared Gson instance. It returns null when the status is
 * not 200 or any step throws.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.ProfileInfo;
import hlj.jy.com.heyuan.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class GetProfileInfo extends HttpAppInterface {
    public GetProfileInfo(String UserID,String Password){
        super(null);
        // base is used only for the log line. The url field is left unchanged, so the request
        // carries the fields in its body.
        String base = url + "?method=ValidateUser&userid=" + UserID;
        lNameValuePairs.add(new BasicNameValuePair("method", "ValidateUser"));
        lNameValuePairs.add(new BasicNameValuePair("userid", UserID));
        lNameValuePairs.add(new BasicNameValuePair("password", Password));
        // the password is masked in the log output
        Log.e(GetProfileInfo.class.getSimpleName(), base + "&password=***");
    }
    @Override
    public ProfileInfo connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        try {
            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
            HttpResponse lHttpResponse = lClient.execute(lHttpPost);
            saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(), url);
            if (HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()) {
                InputStream ins = lHttpResponse.getEntity().getContent();
                BufferedReader bReader = new BufferedReader(new InputStreamReader(ins, HTTP.UTF_8));
                for (String sResponse = bReader.readLine(); sResponse != null; sResponse = bReader.readLine()
                        ) {
                    s = s.append(sResponse);
                }
                Gson gson = GsonFactory.getGsonInstance();
                Type type = new TypeToken<ProfileInfo>() {
                }.getType();
                // There is no totalCount check here: the whole body maps straight to ProfileInfo,
                // and malformed JSON throws into the catch, giving null.
                return gson.fromJson(s.toString(),type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Receives the reply text on both success and failure; the text is empty if the status
            // was not 200.
            saveResultlog(s.toString(), url);
        }
        return null;
    }
}
