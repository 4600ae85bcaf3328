/*
 * Requests one page of a book's chapter list. The constructor queues page size, page number, book
 * ID and portal as form fields. connect posts them UTF-8 form-encoded to the inherited url. When
 * totalCount is above zero, it parses the "chapterInfoList" array into ChapterInfo objects with
 * the shared Gson. Null comes back for a non-200 status, a count of zero or less, or any exception
 * while reading or parsing.
 */
package hlj.jy.com.heyuan.ebook;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.ebook.bean.ChapterInfo;
import hlj.jy.com.heyuan.http.HttpAppInterface;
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

/**
 * 获取电子书内容目录信息
 *
 */
public class GetChapterInfoList extends HttpAppInterface {
	public GetChapterInfoList(int PageCount,int Page,int BookNameId) {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "getBookChapterInfoList"));
		lNameValuePairs.add(new BasicNameValuePair("PageCount", String.valueOf(PageCount)));
		lNameValuePairs.add(new BasicNameValuePair("Page", String.valueOf(Page)));
		lNameValuePairs.add(new BasicNameValuePair("BookNameID", String.valueOf(BookNameId)));
		lNameValuePairs.add(new BasicNameValuePair("Portal", "1"));
		// This is logged text only; the request carries these fields in its body, not in this
		// query string.
		Log.e("book2url=",url+"?method=getBookChapterInfoList&BookNameID=" + String.valueOf(BookNameId) + "&PageCount=" + String.valueOf(PageCount) + "&Page=" + String.valueOf(Page)+"&Portal=1");
	}
	@Override
	public List<ChapterInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));
			HttpResponse lHttpResponse = lClient.execute(lHttpPost);
			saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(),url);
			if (HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()) {
				InputStream instream = lHttpResponse.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				// A totalCount of 0, for example, skips parsing and falls through to the final
				// return null, so the caller cannot tell a book with no chapters from a failed
				// call.
				if(Integer.parseInt(jsonObject.get("totalCount").toString())>0){
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<ChapterInfo>>(){}.getType();
					List<ChapterInfo> datalist = gson.fromJson(jsonObject.get("chapterInfoList").toString(), type);
					System.out.println("dataList:"+datalist.toString());
					return datalist;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			// Runs on every exit and logs whatever body was read, which is empty if none was.
			saveResultlog(s.toString(),url);
		}
		return null;
	}
}
