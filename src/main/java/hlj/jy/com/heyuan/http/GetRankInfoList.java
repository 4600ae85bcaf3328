/*
 * Fetches a ranking list of a given type for a given id and maps it into RankInfoo objects. The
 * constructor puts every parameter into the url query. connect sends a POST with no body to that
 * url, joins the response lines, and reads totalCount before deserialising the RankInfoList array
 * with the shared Gson instance. A non-200 status, a count of zero or less, or an exception gives
 * null.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.RankInfoo;
import hlj.jy.com.heyuan.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class GetRankInfoList extends HttpAppInterface {

    /**
     * Holds the ranktype argument as given, readable from outside on this instance.
     */
    public String ranktypes;

    public GetRankInfoList(String ranktype, int totalCount, String id) {
        super(null);
        ranktypes = ranktype;
        // ranktype and id are concatenated as given, so they must already be valid query text; the
        // HttpPost constructor throws on an invalid URI inside connect's try, giving null.
        // totalCount 20 becomes totalCount=20.
        url += "?method=getRankInfoList&id=" + id + "&ranktype=" + ranktype + "&totalCount=" + totalCount + "&Portal=1";

        Log.e(GetRankInfoList.class.getSimpleName(), url);
    }

    @Override
    public List<RankInfoo> connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();

        try {
            // No entity is set, because every parameter already travels in the url query.
            HttpPost lHttpPost = new HttpPost(url);
            HttpResponse lHttpResponse = lClient.execute(lHttpPost);
            saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(), url);
            if (HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()) {
                InputStream ins = lHttpResponse.getEntity().getContent();
                BufferedReader bReader = new BufferedReader(new InputStreamReader(ins, HTTP.UTF_8));
                for (String sResponse = bReader.readLine(); sResponse != null; sResponse = bReader.readLine
                        ()) {
                    s = s.append(sResponse);
                }
                Log.e(GetRankInfoList.class.getSimpleName(), s.toString());
                JSONObject jsonObject = new JSONObject(s.toString());
                int count = Integer.parseInt(jsonObject.get("totalCount").toString());
                if (count > 0) {
                    Gson gson = GsonFactory.getGsonInstance();
                    Type type = new TypeToken<List<RankInfoo>>() {
                    }.getType();
                    return gson.fromJson(jsonObject.get("RankInfoList").toString(), type);
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            saveResultlog(s.toString(), url);
        }
        return null;
    }
}
