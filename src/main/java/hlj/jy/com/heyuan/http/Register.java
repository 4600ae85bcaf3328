/*
 * Registers a new user through the service's Register method, built on the HttpAppInterface base,
 * which supplies url, lNameValuePairs, lClient and saveStatusCode. The constructor fixes the whole
 * form once; connect posts it and hands back the raw response text.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class Register extends
        HttpAppInterface<String> {

    public Register(String UserID,String name,String phone,String id, String email,String password) {
        super(null);
        // Appends to the inherited base url. The method name travels both in this query string and
        // as a body pair.
        url += "?method=Register";
        lNameValuePairs.add(new BasicNameValuePair("method", "Register"));
        lNameValuePairs.add(new BasicNameValuePair("UserID", UserID));
        lNameValuePairs.add(new BasicNameValuePair("UserName", name));
        // Fields not taken from the caller are sent as fixed constants, identical for every
        // registration.
        lNameValuePairs.add(new BasicNameValuePair("UserSex", "0"));
        lNameValuePairs.add(new BasicNameValuePair("UserMobile", phone));
        lNameValuePairs.add(new BasicNameValuePair("UserDepart", "1"));
        lNameValuePairs.add(new BasicNameValuePair("UserPwd", password));
        lNameValuePairs.add(new BasicNameValuePair("UserIdCard", id));
        lNameValuePairs.add(new BasicNameValuePair("UserEmail", email));
        lNameValuePairs.add(new BasicNameValuePair("UserGroupID", "111"));
        lNameValuePairs.add(new BasicNameValuePair("UserZhiWu", "5"));
        lNameValuePairs.add(new BasicNameValuePair("UserDegree", "00"));
        lNameValuePairs.add(new BasicNameValuePair("UserBrith", "2023-09-21"));
        lNameValuePairs.add(new BasicNameValuePair("UserAddr", "11"));
        lNameValuePairs.add(new BasicNameValuePair("ZipCode", ""));
        lNameValuePairs.add(new BasicNameValuePair("PhoneNo", "1"));
        lNameValuePairs.add(new BasicNameValuePair("Province", ""));
        lNameValuePairs.add(new BasicNameValuePair("City", ""));
        lNameValuePairs.add(new BasicNameValuePair("City1", ""));
        lNameValuePairs.add(new BasicNameValuePair("Type", "update"));
        Log.e("ValidateUser",url);
    }

    /**
     * Posts the form URL-encoded as UTF-8 and records the status through saveStatusCode. Returns
     * the body text on 200, or null for any other status or any exception. Unlike most classes
     * here, it writes no connect or result log.
     */
    @Override
    public String connect() {
        StringBuilder s = new StringBuilder();
        try {
            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));
            HttpResponse response = lClient.execute(lHttpPost);
            saveStatusCode(response.getStatusLine().getStatusCode(), url);
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                InputStream instream = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(instream, "UTF-8"));
                String sResponse;
                // readLine strips line terminators, so a body made of the lines "a" and "b" comes
                // back as "ab".
                while ((sResponse = reader.readLine()) != null) {
                    s = s.append(sResponse);
                }

                return s.toString();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

}
