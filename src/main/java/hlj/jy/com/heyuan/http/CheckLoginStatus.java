/*
 * Asks the server whether a user is logged in on a given device. UserID and Mac go in the query
 * string and Portal=1 goes in a form body. connect returns the body text on status 200 and null on
 * any other status or exception. Unlike AddComment, it doesn't log the connection or the result
 * through the base class.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 判断用户是否已经登录
 *
 */
public class CheckLoginStatus extends HttpAppInterface {


    public CheckLoginStatus(String UserID, String Mac) {
        super(null);
        // Values are URL-encoded as UTF-8; a null becomes the text "null".
        url += "?method=CheckLoginStatus&UserID=" + encode(UserID) + "&Mac=" + encode(Mac);
        // Pairs in lNameValuePairs are sent in the POST body, not in the URL.
        lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
        Log.i("CheckLoginStatus", "--->" + url);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String connect() {
        StringBuilder s = new StringBuilder();
        try {

            HttpPost lHttpPost = new HttpPost(url);
            // The pairs are form-encoded in UTF-8 as the request entity.
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));
            HttpResponse response = lClient.execute(lHttpPost);
            saveStatusCode(response.getStatusLine().getStatusCode(), url);

            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                InputStream instream = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                for (String sResponse; (sResponse = reader.readLine()) != null; ) {
                    s = s.append(sResponse);
                }
                Log.i("result", "CheckLogin--->" + s.toString());
                return s.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null, rather than an empty string, marks a failed or non-200 call.
        return null;
    }

}
