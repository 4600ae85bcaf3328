/*
 * Fetches one page of a user's exam list from the portal with an HTTP GET and turns it into
 * ExamInfo objects. The constructor builds the full query address once. connect then sends it,
 * reads the whole reply as UTF-8 text and maps the ExamInfoList array through the shared Gson
 * instance. A null result covers a non-200 status, a totalCount of zero or less, and any exception
 * thrown while sending or parsing.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.ExamInfo;
import hlj.jy.com.heyuan.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取考试列表接口
 *
 */
public class GetTestInfoList extends HttpAppInterface {

    /**
     * Complete GET address with every query parameter; connect requests this rather than the bare
     * base url.
     */
    private String testListUrl;

    public GetTestInfoList(int Page, int PageCount, String UserID) {
        super(null);
        lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.GetExamList));
        lNameValuePairs.add(new BasicNameValuePair("Portal", GobalConstants.URL.PlatformNo));
        lNameValuePairs.add(new BasicNameValuePair("UseridID", UserID));
        lNameValuePairs.add(new BasicNameValuePair("PageCount", String.valueOf(PageCount)));
        lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
        // Example: Page 2, PageCount 10 and UserID u1 give the base address followed by
        // ?method=GetExamList&Portal=1&UserID=u1&pageCount=10&page=2.
        testListUrl = url + "?method=" + GobalConstants.Method.GetExamList + "&Portal=" +
                GobalConstants.URL.PlatformNo + "&UserID=" + UserID + "&pageCount=" +
                String.valueOf(PageCount) + "&page=" + String.valueOf(Page);
        Log.i("GetTestInfoList", testListUrl);
    }

    @Override
    public List<ExamInfo> connect() {
        StringBuilder s = new StringBuilder();
        try {
            HttpGet lHttpGet = new HttpGet(testListUrl);
            HttpResponse response = lClient.execute(lHttpGet);
            saveStatusCode(response.getStatusLine().getStatusCode(), testListUrl);
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                InputStream instream = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                String sResponse;
                // readLine drops line breaks, so the lines are joined with nothing between them,
                // which leaves the JSON content intact.
                while ((sResponse = reader.readLine()) != null) {
                    s = s.append(sResponse);
                }
                JSONObject jsonObject = new JSONObject(s.toString());
                // totalCount is read through toString, so it parses whether the server sends a
                // number or a numeric string. A value of zero gives null, not an empty list.
                if (Integer.parseInt(jsonObject.get("totalCount").toString()) > 0){
                    Gson gson = GsonFactory.getGsonInstance();
                    Type type = new TypeToken<List<ExamInfo>>() {
                    }.getType();
                    List<ExamInfo> datalist = gson.fromJson(jsonObject.get("ExamInfoList").toString(), type);
                    Log.i("testData_interface",datalist.get(0).gethighscore() + "-->" + s.toString());
                    return datalist;
                }
                else
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            saveResultlog(s.toString(), url);
        }
        // Reached only when the status is not 200.
        return null;
    }


}
