/*
 * Account registration request. The constructor queues the method name, mobile number, password
 * and SMS code as form fields on the inherited list. connect posts these fields as a UTF-8 form to
 * the inherited url using the inherited client. It returns the response body as one string, or
 * null on a non-200 status or any exception.
 */
package hlj.jy.com.heyuan.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册账号: 验证码为空时请求短信验证码, 带验证码时创建账号
 */
public class GetCreateAccount extends HttpAppInterface<String> {

    public GetCreateAccount(String MobileNo, String PWD, String SmgCode) {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", "GetCreateAccount"));
        lNameValuePairs.add(new BasicNameValuePair("MobileNo", MobileNo));
        lNameValuePairs.add(new BasicNameValuePair("PWD", PWD));
        lNameValuePairs.add(new BasicNameValuePair("SmgCode", SmgCode));
    }

    @Override
    public String connect() {
        StringBuilder s = new StringBuilder();
        try {
            HttpPost lHttpPost = new HttpPost(url);
            // UTF-8 form encoding keeps non-ASCII field values intact.
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));
            HttpResponse response = lClient.execute(lHttpPost);
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                InputStream instream = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                String sResponse;
                while ((sResponse = reader.readLine()) != null) {
                    // readLine drops line breaks, so a multi-line body comes back joined into one
                    // line.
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
