/*
 * Fetches the text of one chapter. The constructor adds the method name, chapter ID and portal to
 * the inherited url as a query string. connect sends a GET, joins the body and takes its "content"
 * field. It returns null on a non-200 status or on any exception, including a body that has no
 * "content".
 */
package hlj.jy.com.heyuan.ebook;

import hlj.jy.com.heyuan.http.HttpAppInterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * 获取指定章节内容
 *
 */
public class GetBookContent extends HttpAppInterface {
	public GetBookContent(String bookTitleId) {
		super(null);
		url += "?method=getBookChapterContent&BookTitleID=" + bookTitleId+"&portal=1";
		System.out.println("BookChapterContenturl="+url);
	}
	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpGet lHttpGet = new HttpGet(url);
			HttpResponse lHttpResponse = lClient.execute(lHttpGet);
			saveStatusCode(lHttpResponse.getStatusLine().getStatusCode(),url);
			if (HttpStatus.SC_OK == lHttpResponse.getStatusLine().getStatusCode()) {
				InputStream instream = lHttpResponse.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				// readLine drops the line breaks, which JSON parsing tolerates.
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				System.out.println("123345678="+s.toString());
				return String.valueOf(jsonObject.get("content"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			// This runs on every path, so an empty string is logged when no body was read.
			saveResultlog(s.toString(),url);
		}
		return null;
	}
}
