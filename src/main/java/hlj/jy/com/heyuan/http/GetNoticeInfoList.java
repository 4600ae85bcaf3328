/*
 * Fetches one page of notices by POSTing paging fields to the inherited url and maps the reply
 * into NoticeInfo objects. The constructor builds the form fields. connect encodes them as a UTF-8
 * body, joins the response lines, and uses totalCount as a gate before deserialising the
 * NoticeInfoList array through the shared Gson instance. It gives null for a non-200 status, a
 * non-positive count, or any exception, after the collected text has gone to saveResultlog.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.NoticeInfo;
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
 * 消息抓取
 */
public class GetNoticeInfoList extends HttpAppInterface {
    /**
     * Only the method name, the paging values and a fixed Portal of 1 are sent; PageCount 10 and
     * Page 2 go out as "10" and "2".
     */
    public GetNoticeInfoList(int PageCount, int Page){
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method","getNoticeInfoList"));
        lNameValuePairs.add(new BasicNameValuePair("PageCount",String.valueOf(PageCount)));
        lNameValuePairs.add(new BasicNameValuePair("Page",String.valueOf(Page)));
        lNameValuePairs.add(new BasicNameValuePair("Portal","1"));
        Log.e(GetNoticeInfoList.class.getSimpleName(), url + "?method=getNoticeInfoList&PageCount=" + PageCount + "&Page=" + Page + "&Portal=1");
    }
    @Override
    public List<NoticeInfo> connect() {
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
                // Line breaks are dropped as lines are joined. Between JSON tokens they are only
                // whitespace, so parsing is unaffected.
                for (String sResponse = bReader.readLine(); sResponse != null; sResponse = bReader.readLine()
                        ) {
                    s = s.append(sResponse);
                }
                JSONObject jsonObject = new JSONObject(s.toString());
                //判断列表总数是否是空
                int count = Integer.parseInt(jsonObject.get("totalCount").toString());
                // A count of zero or less returns null, not an empty list, so callers must check
                // for null.
                if (count > 0) {
                    Gson gson = GsonFactory.getGsonInstance();
                    Type type = new TypeToken<List<NoticeInfo>>() {
                    }.getType();
                    // The body is parsed twice: JSONObject locates the array, and its toString
                    // feeds Gson, which maps it with the List<NoticeInfo> type token.
                    return gson.fromJson(jsonObject.get("NoticeInfoList").toString(), type);
                }
                return null;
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
