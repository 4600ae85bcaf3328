/*
 * Fetches the push message list with a GET and maps the entire response body, which must be a JSON
 * array, into PushMsg objects through the shared Gson instance. The constructor appends the method
 * query to the inherited url. connect returns null when the status is not 200 or any step throws.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.PushMsg;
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

public class GetPushMsg extends HttpAppInterface {
    public GetPushMsg() {
        super(null);
        // Appending changes the inherited url, so the GET, saveConnectlog and saveResultlog all
        // use the full query.
        url += "?method=PushMessageList";
        Log.e("oooooooooooooo", url);
    }

    @Override
    public List<PushMsg> connect() {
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
                Gson gson = GsonFactory.getGsonInstance();
                Type type = new TypeToken<List<PushMsg>>() {
                }.getType();
                // There is no wrapper object and no totalCount here. A body that is not a JSON
                // array makes Gson throw, and the catch turns that into null.
                return gson.fromJson(s.toString(), type);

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
