/*
 * Fetches one page of a user's courses with an HTTP GET and returns them as a LinkedList of
 * CourseInfo. The constructor builds the full query on url, including a fixed Portal=1. connect
 * logs it, requests it, reads the UTF-8 reply and maps the UserCourseInfoList array through the
 * shared Gson instance. Null comes back on a non-200 status or any exception.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.LinkedList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * 获取我的课程接口
 */
public class GetUserCosureInfo extends HttpAppInterface {

    public GetUserCosureInfo(String UserID,String Coursenumber,String Finish,String Page,String PageCount) {
        super(null);
        // Coursenumber and Finish are passed through as given. For example, Page 1, PageCount 10
        // and Finish 1 add &Page=1&PageCount=10&Finish=1&Portal=1.
        url = url + "?method=" + GobalConstants.Method.getUserCourseInfo + "&UserID=" + UserID+ "&Coursenumber=" + Coursenumber+ "&Page=" + Page+ "&PageCount="+PageCount+ "&Finish="+Finish+"&Portal=1";
        Log.e("GetUserCosureInfo", url);
    }

    @Override
    public LinkedList<CourseInfo> connect() {

        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        try {
            HttpGet lHttpGet = new HttpGet(url);
            HttpResponse response = lClient.execute(lHttpGet);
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
                Type type = new TypeToken<LinkedList<CourseInfo>>() {
                }.getType();
                // No totalCount check is made here. getJSONArray throws if the key is missing or
                // is not an array, which the catch turns into null. An empty array gives an empty
                // list.
                LinkedList<CourseInfo> datalist = gson.fromJson(jsonObject.getJSONArray("UserCourseInfoList").toString(), type);
                Log.e("hhhhhhhhhh",""+datalist.size());
                return datalist;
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
