/*
 * Fetches one page of courses for a channel, filtered by a keyword, by POSTing form fields to the
 * inherited url and mapping the reply into CourseInfo objects. The constructor fills
 * lNameValuePairs. connect sends them as a UTF-8 form body, joins the response lines, and reads
 * the totalCount field before deserialising the CourseInfoList array with the shared Gson
 * instance. The result is null for a non-200 status, a count of zero or less, or any exception.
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
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class GetCourseInfoList extends HttpAppInterface {
    /**
     * PageCount and Page are sent as decimal text. keyword and userid go through as given and are
     * form-encoded, so a space in keyword is sent as "+".
     */
    public GetCourseInfoList(String channelid, int PageCount, int Page, String keyword, String userid) {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", "getCourseInfoList"));
        lNameValuePairs.add(new BasicNameValuePair("channelid", channelid));
        lNameValuePairs.add(new BasicNameValuePair("UserID", userid));
        lNameValuePairs.add(new BasicNameValuePair("PageCount", String.valueOf(PageCount)));
        lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
        lNameValuePairs.add(new BasicNameValuePair("Keyword", keyword));
        lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
        Log.e(GetCourseInfoList.class.getSimpleName(), url + "?method=getCourseInfoList&channelid=" + channelid + "&UserID=" + userid + "&pageCount=" + String.valueOf(PageCount) + "&Page=" + String.valueOf(Page) + "&Keyword=" + keyword + "&Portal=1");
    }

    @Override
    public List<CourseInfo> connect() {
        StringBuilder s = new StringBuilder();
        try {
            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
            HttpResponse lHttpResponse = lClient.execute(lHttpPost);
            // saveStatusCode receives every status, failures included, before the 200 check
            // decides whether the body is read.
            saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(), url);
            if (HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()) {
                InputStream ins = lHttpResponse.getEntity().getContent();
                BufferedReader bReader = new BufferedReader(new InputStreamReader(ins, HTTP.UTF_8));
                for (String sResponse = bReader.readLine(); sResponse != null; sResponse = bReader.readLine
                        ()) {
                    s = s.append(sResponse);
                }
                Log.e("===================", "" + s.toString());
                JSONObject jsonObject = new JSONObject(s.toString());
                // A missing totalCount key or a non-numeric value throws into the catch, which
                // returns null.
                int count = Integer.parseInt(jsonObject.get("totalCount").toString());
                if (count > 0) {
                    Gson gson = GsonFactory.getGsonInstance();
                    Type type = new TypeToken<List<CourseInfo>>() {
                    }.getType();
                    // totalCount only decides whether CourseInfoList is read, so a count of 5 with
                    // an empty array still yields an empty list.
                    return gson.fromJson(jsonObject.get("CourseInfoList").toString(), type);
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs before either return completes, so the collected body (empty if nothing was
            // read) reaches saveResultlog on every path.
            saveResultlog(s.toString(), url);
        }
        return null;
    }
}
