/*
 * Fetches one page of articles for a channel by posting Portal, method, PageCount, Page,
 * channel_id and an empty Keyword as form fields. connect reads the JSON reply and returns the
 * articleInfoList array as ArticleInfo objects when totalCount is above zero. It returns null for
 * a zero count, a non-200 status or any error. The request, status and body are logged through the
 * base class.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.ArticleInfo;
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
import org.json.JSONObject;

public class GetArticleInfoList extends HttpAppInterface {
	public GetArticleInfoList(int PageCount, int Page, String Channel_id) {
		super(null);

		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
		lNameValuePairs.add(new BasicNameValuePair("method", "getArticleInfoList"));
		// The numbers are sent as decimal text.
		lNameValuePairs.add(new BasicNameValuePair("PageCount", String.valueOf(PageCount)));
		lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
		lNameValuePairs.add(new BasicNameValuePair("channel_id", Channel_id));
		// Keyword is always sent, as an empty value.
		lNameValuePairs.add(new BasicNameValuePair("Keyword", ""));
		// This log line only rebuilds the fields for reading; it leaves out Portal, and the real
		// request carries the fields in the POST body.
		Log.e("GetArticleInfoList",url+"?method=getArticleInfoList&PageCount="+PageCount+"&Page="+Page+"&channel_id="+Channel_id+"&Keyword=");
	}

	@Override
	public List<ArticleInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);

			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
				for (String sResponse; (sResponse = reader.readLine()) != null; ) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				// A totalCount of 0 returns null rather than an empty list, so callers must treat
				// null as "no articles" as well as "failed".
				if (Integer.parseInt(jsonObject.get("totalCount").toString()) > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<ArticleInfo>>() {
					}.getType();
					// The key here is articleInfoList, with a lower-case first letter, unlike
					// ChannelInfoList in the channel requests.
					return gson.fromJson(jsonObject.get("articleInfoList").toString(), type);
				}


			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			saveResultlog(s.toString(), url);
		}
		return null;
	}
}
