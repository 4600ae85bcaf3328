/*
 * Fetches one page of training classes for a user with an HTTP GET and maps the TrainClassInfoList
 * array to TrainClassInfo objects. The constructor appends the whole query string to this
 * instance's url. connect then passes that url to saveConnectlog and requests it. Null comes back
 * on a non-200 status, a totalCount of zero or less, or any exception.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.TrainClassInfo;
import hlj.jy.com.heyuan.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * 获取培训班列表接口
 */
public class GetTrainningClass extends HttpAppInterface {

    public GetTrainningClass(String userid,String page, String name, String PageCount) {
        super(null);
        // typeid and trainname are always sent empty. For example, userid u1, page 1 and PageCount
        // 10 give ?method=GetTrainingClass&page=1&PageCount=10&UserID=u1&typeid=&trainname=.
        url = url + "?method=" + GobalConstants.Method.GetTrainingClass + "&page=" + page+ "&PageCount=" + PageCount+ "&UserID=" + userid+ "&typeid=&trainname=";
        Log.e("GetTrainningClass",url);
    }

    @Override
    public List<TrainClassInfo> connect() {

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
                Log.e("===========================",s.toString());
                JSONObject jsonObject = new JSONObject(s.toString());
                // When totalCount is zero or less the block is skipped and the final return null
                // applies.
                if (Integer.parseInt(jsonObject.get("totalCount").toString()) > 0) {
                    Gson gson = GsonFactory.getGsonInstance();
                    Type type = new TypeToken<List<TrainClassInfo>>() {
                    }.getType();
                    return gson.fromJson(jsonObject.get("TrainClassInfoList").toString(), type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, so the reply text is passed on even when parsing fails. It is
            // empty if no reply was read.
            saveResultlog(s.toString(), url);
        }
        return null;
    }


}
