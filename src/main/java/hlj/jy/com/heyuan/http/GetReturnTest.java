/*
 * Submits a finished test for a user by POSTing the exam id, date, user id and answer data as a
 * form to the inherited url, and returns the server's reply text. The constructor fills the form
 * fields. connect encodes them as UTF-8, joins the response lines and hands the text to
 * saveResultlog. Unlike the other requests here it never returns null: a non-200 status gives an
 * empty string, and a failure midway gives the partial text collected.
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
import org.apache.http.protocol.HTTP;

/**
 * 做完测试后提交数据--------接口
 */
public class GetReturnTest extends HttpAppInterface {
    /**
     * Data is sent as a form field and percent-encoded by the UTF-8 form encoder, not appended to
     * the url.
     */
    public GetReturnTest(String ExamID, String Date,String Data,String UserID) {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", "UpdateUserExam"));
        lNameValuePairs.add(new BasicNameValuePair("ExamID", ExamID));
        lNameValuePairs.add(new BasicNameValuePair("Date", Date));
        lNameValuePairs.add(new BasicNameValuePair("UserID",UserID));
        lNameValuePairs.add(new BasicNameValuePair("Data",Data));
        Log.e(GetReturnTest.class.getSimpleName(), url + "?method=UpdateUserExam&ExamID="+ExamID+"&Date="+Date+"&UserID="+UserID+"&Data="+Data);

    }

    @Override
    public String connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        try {
            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
            HttpResponse lHttpResponse = lClient.execute(lHttpPost);
            saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(),url);
            if(HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()){
                InputStream ins = lHttpResponse.getEntity().getContent();
                BufferedReader bReader = new BufferedReader(new InputStreamReader(ins,HTTP.UTF_8));
                for(String sResponse = bReader.readLine(); sResponse !=null; sResponse = bReader.readLine
                        ()){
                    s = s.append(sResponse);
                }
                Log.e("ssssssssssssssssssssssss",""+s.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            saveResultlog(s.toString(), url);
        }
        // Reached after the finally block on every path, including after a caught exception, so
        // callers get an empty string rather than null when nothing was read.
        return s.toString();
    }

}
