/*
 * Fetches the questions of one exam by POSTing the method name and exam ID as a UTF-8 form body to
 * the base address. connect reads the reply as one string, takes its ThemeString field and lets
 * the shared Gson instance turn it into ThemeString objects. A non-200 status or any exception
 * gives null, and the raw reply text goes to saveResultlog on every path.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.ThemeString;
import hlj.jy.com.heyuan.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 获取考试试题接口
 */
public class GetTestItemInfo extends HttpAppInterface {


    public GetTestItemInfo(String ExamID) {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.GetExam));
        lNameValuePairs.add(new BasicNameValuePair("ExamID", ExamID));
        // Logs the request as a query string for reading only; the real request carries these
        // values in the POST body.
        Log.e("GetTestItemInfo", url + "?method=" + GobalConstants.Method.GetExam + "&ExamID="
                + ExamID);
    }

    @Override
    public List<ThemeString> connect() {

        StringBuilder s = new StringBuilder();

        try {
            HttpPost lHttpPost = new HttpPost(url);

            // Encodes lNameValuePairs as the request body, for example method=GetExam&ExamID=42.
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
                    HTTP.UTF_8));
            HttpResponse response = lClient.execute(lHttpPost);
            saveStatusCode(response.getStatusLine().getStatusCode(), url);
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                InputStream instream = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                String sResponse;
                while ((sResponse = reader.readLine()) != null) {
                    s = s.append(sResponse);
                }
                JSONObject jsonObject = new JSONObject(s.toString());
                Gson gson = GsonFactory.getGsonInstance();
                Type type = new TypeToken<List<ThemeString>>() {
                }.getType();
                // No totalCount check is made here. A missing ThemeString key throws, and the
                // catch turns that into null.
                return gson.fromJson(jsonObject.get("ThemeString")
                        .toString(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            saveResultlog(s.toString(), url);
        }
        return null;
    }

}
