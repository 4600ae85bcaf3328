/*
 * Fetches the book categories. The constructor sets the method and portal fields, and connect
 * posts them form-encoded to the inherited url. It then parses the "Data" array of the JSON reply
 * into Data objects with the shared Gson. Unlike the book and chapter lists, no totalCount is
 * checked, so whatever the array holds is returned, possibly an empty list. A non-200 status or
 * any exception, such as a missing "Data" key, gives null.
 */
package hlj.jy.com.heyuan.ebook;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.ebook.bean.Data;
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
 * 获取电子书分类
 *
 */
public class GetBookSort extends HttpAppInterface {
	public GetBookSort() {
		super(null);
		lNameValuePairs.add(new BasicNameValuePair("method", "getBookSort"));
		lNameValuePairs.add(new BasicNameValuePair("portal", "1"));
		// This is a log line only; the fields travel in the POST body.
		Log.e("GetBookSort",url+"?method=getBookSort"+"&Portal=1");
	}
	@Override
	public List<Data> connect() {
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
				Log.i("bookUrl=",s.toString());
				JSONObject jsonObject = new JSONObject(s.toString());
				Gson gson = GsonFactory.getGsonInstance();
				Type type = new TypeToken<List<Data>>(){}.getType();
				// toString turns the JSON array back into text so that Gson can map it with the
				// List<Data> type kept by the TypeToken.
				List<Data> datalist = gson.fromJson(jsonObject.get("Data").toString(), type);
				System.out.println("datalist"+datalist);
				return datalist;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			saveResultlog(s.toString(),url);
		}
		return null;
	}
}
