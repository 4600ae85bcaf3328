/*
 * Sends a new comment by URL-encoding each field into the query string of the inherited url and
 * issuing a POST with no body. connect returns the response text on HTTP 200 and an empty string
 * otherwise. It records the request, the status code and the body through the base class helpers.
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
import org.apache.http.client.methods.HttpPost;

public class AddComment extends HttpAppInterface{

    public AddComment(String UserID, String title,String content,String typeid) {
        super(null);
        // Each value is encoded as UTF-8, so spaces, ampersands and Chinese text don't break the
        // query; "a b&c" becomes "a+b%26c".
        url +="?method=AddComment&UserID="+encode(UserID)+"&title="+encode(title)+"&content="+encode(content)+"&typeid="+encode(typeid);
        Log.e("AddComment",url);
    }

    private static String encode(String value) {
        try {
            // String.valueOf turns a null argument into the text "null" instead of throwing.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this path should not be reached; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        String Result = "";
        try {
            HttpPost lHttpPost = new HttpPost(url);
            HttpResponse response = lClient.execute(lHttpPost);
            saveStatusCode(response.getStatusLine().getStatusCode(), url);

            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                InputStream instream = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                // readLine drops line breaks, so a multi-line body is joined with no separators.
                for (String sResponse; (sResponse = reader.readLine()) != null; )
                    s = s.append(sResponse);
                Result = s.toString();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs on every path, so an empty builder is logged after an error or a non-200
            // status.
            saveResultlog(s.toString(), url);
        }

        return Result;
    }

}
