/*
 * Fetches one page of articles for a channel and keyword and parses them into ArticleInfo objects.
 * All query values sit in the url built by the constructor. connect posts it, logs through the
 * base class helpers and unwraps the articleInfoList array from the JSON reply.
 */
package hlj.jy.com.heyuan.http;

import android.net.Uri;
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
import org.json.JSONObject;

/**
 * 获取文章列表
 * 
 */
public class SearchArticle extends
		HttpAppInterface<List<ArticleInfo>> {

	public SearchArticle(int PageCount, int Page, String ChannelName,
			String keyword) {
		super(null);

		// Only keyword is escaped with Uri.encode; ChannelName goes in raw. For example, PageCount
		// 10, Page 2, ChannelName "5" and keyword "a b" append
		// ?method=getArticleInfoList&PageCount=10&page=2&Channel_id=5&keyword=a%20b.
		url += "?method=getArticleInfoList&PageCount="
				+ String.valueOf(PageCount) + "&page=" + String.valueOf(Page)
				+ "&Channel_id=" + ChannelName + "&keyword=" + Uri.encode(keyword);
	}

	 @Override
	    public List<ArticleInfo> connect() {
		        saveConnectlog(url);
		        StringBuilder s = new StringBuilder();
		        try {
		            HttpPost lHttpPost = new HttpPost(url);
		            // This class adds no pairs, so the body carries only what the inherited list
		            // already holds.
		            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));

		            HttpResponse response = lClient.execute(lHttpPost);
		            saveStatusCode(response.getStatusLine().getStatusCode(), url);
		            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
		                // 不注意这里相应的是Entity
		                InputStream instream = response.getEntity().getContent();
		                BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
		                String sResponse;
		                while((sResponse = reader.readLine()) !=null){
		                    s = s.append(sResponse);
		                }
                         // The reply must be a JSON object. A missing articleInfoList key or
                         // malformed text throws, is caught below and yields null.
                         JSONObject jsonObject = new JSONObject(s.toString());
                         Gson gson = GsonFactory.getGsonInstance();
                         // The anonymous TypeToken subclass keeps the List<ArticleInfo> element
                         // type that erasure would drop, so Gson builds ArticleInfo objects rather
                         // than maps.
                         Type type = new TypeToken<List<ArticleInfo>>() {
                         }.getType();
                        List<ArticleInfo> datalist = gson.fromJson(jsonObject.get("articleInfoList").toString(), type);
                         Log.e("------------------------",datalist.size()+"");
                        return datalist;
		            }
		        } catch (Exception e) {

		            e.printStackTrace();
		        } finally {
		            // Runs on every path, so the raw body is logged even when parsing fails; it is
		            // empty if nothing was read.
		            saveResultlog(s.toString(), url);
		        }

		        return null;
		    }

}
