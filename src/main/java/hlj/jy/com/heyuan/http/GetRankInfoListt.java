/*
 * Fetches a ranking list of a given type, without an id, and maps it into RankInfo objects. The
 * constructor builds the whole query into the inherited url. connect POSTs to it with no body,
 * joins the response lines, checks totalCount, then deserialises the RankInfoList array through
 * the shared Gson instance. A non-200 status, a count of zero or less, or an exception returns
 * null.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.RankInfo;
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

public class GetRankInfoListt extends HttpAppInterface {

    /**
     * Holds the ranktype argument as given, readable from outside on this instance.
     */
    public String ranktypes;

    public GetRankInfoListt(String ranktype, int totalCount) {
        super(null);
        ranktypes = ranktype;
        // The query is built by plain concatenation; ranktype "1" with totalCount 10 appends
        // ?method=getRankInfoList&ranktype=1&totalCount=10&Portal=1.
        url += "?method=getRankInfoList&ranktype=" + ranktype + "&totalCount=" + totalCount + "&Portal=1";

        Log.e(GetRankInfoList.class.getSimpleName(), url);
    }

    @Override
    public List<RankInfo> connect() {
        saveConnectlog(url);
        StringBuilder s = new StringBuilder();

        try {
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
                JSONObject jsonObject = new JSONObject(s.toString());
                // totalCount gates the parse. A value of 0 returns null before RankInfoList is
                // looked up, so that key need not be present then.
                int count = Integer.parseInt(jsonObject.get("totalCount").toString());
                if (count > 0) {
                    Gson gson = GsonFactory.getGsonInstance();
                    Type type = new TypeToken<List<RankInfo>>() {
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
