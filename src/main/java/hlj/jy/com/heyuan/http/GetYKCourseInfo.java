/*
 * Fetches a user's stored study records for one course by POSTing method SyncUserStudyData, the
 * user ID and the course number as a UTF-8 form. connect reads the whole reply, takes its
 * UserStudyInfoList field and maps it to UserStudyInfoList objects with the shared Gson instance.
 * Null comes back on a non-200 status or any exception, and the raw reply goes to saveResultlog on
 * every path.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.UserStudyInfoList;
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
 * 获取用户学习记录接口
 */
public class GetYKCourseInfo extends HttpAppInterface {

    public GetYKCourseInfo(String CourseNumber, String User_ID) {
        super(null);
        // PostStudyInfo sends this same method name when uploading records. Here no Data field is
        // sent, only the user and the course.
        lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.SyncUserStudyData));
        lNameValuePairs.add(new BasicNameValuePair("UserID", User_ID));
        lNameValuePairs.add(new BasicNameValuePair("CourseNumber", CourseNumber));
        // The query-string form is only for the log; the values travel in the POST body built in
        // connect.
        Log.i("GetYKCourseInfo", url + "?method=" + GobalConstants.Method.SyncUserStudyData + "&UserID="
                + User_ID + "&CourseNumber=" + CourseNumber);
    }

    @Override
    public List<UserStudyInfoList> connect() {

        StringBuilder s = new StringBuilder();
        try {
            HttpPost lHttpPost = new HttpPost(url);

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
                Type type = new TypeToken<List<UserStudyInfoList>>() {
                }.getType();
                // A missing UserStudyInfoList key throws inside the try and ends as null.
                return gson.fromJson(jsonObject.get("UserStudyInfoList").toString(), type);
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
