/*
 * Fetches the list of comment types with a plain GET and turns it into ClassType objects. The
 * constructor appends the method query to the inherited url. connect reads the body and checks its
 * totalCount field, and only then maps the TrainClassInfoList array through the shared Gson
 * instance. A non-200 status, a count of zero or less, or any exception yields null.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.ClassType;
import hlj.jy.com.heyuan.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 获取讨论的类型
 */
public class GetCommentType extends HttpAppInterface {
    public GetCommentType() {
        super(null);
        // Changes the inherited url itself, so the GET and both saveConnectlog and saveResultlog
        // see the full query.
        url += "?method=CommentType";
        Log.e(GetCommentType.class.getSimpleName(), url);
    }

    @Override
    public List<ClassType> connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();
        try {
            HttpGet lHttpGet = new HttpGet(url);
            HttpResponse lHttpResponse = lClient.execute(lHttpGet);
            saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(), url);
            if (HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()) {
                InputStream ins = lHttpResponse.getEntity().getContent();
                BufferedReader bReader = new BufferedReader(new InputStreamReader(ins, HTTP.UTF_8));
                for (String sResponse = bReader.readLine(); sResponse != null; sResponse = bReader.readLine
                        ()) {
                    s = s.append(sResponse);
                }
                JSONObject jsonObject = new JSONObject(s.toString());
                System.out.println("oooooooooooooo   " + jsonObject);
                // get throws if totalCount is missing, and parseInt throws on non-numeric text;
                // both land in the catch and give null.
                int count = Integer.parseInt(jsonObject.get("totalCount").toString());
                // A count of 0 returns null rather than an empty list, so callers must treat null
                // as "no types".
                if (count > 0) {
                    Gson gson = GsonFactory.getGsonInstance();
                    // The anonymous TypeToken subclass keeps the List<ClassType> element type,
                    // which a plain List.class would lose.
                    Type type = new TypeToken<List<ClassType>>() {
                    }.getType();
                    return gson.fromJson(jsonObject.get("TrainClassInfoList").toString(), type);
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
