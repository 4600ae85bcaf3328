/*
 * Uploads a time node for a user and course after encrypting each value with the Operator
 * singleton. The constructor places the encrypted values both in form pairs for the body and in
 * the query string. connect posts them and returns the raw reply.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import hlj.jy.com.heyuan.utils.Operator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上传学习时间
 * 
 */
public class UploadTimeNode extends
		HttpAppInterface<String> {

	public UploadTimeNode(String UserID, String CourseNumber,
			String TimeNode) {
		super(null);
		// All three encryptions run before any pair is added. If one throws, the pairs stay empty
		// and url keeps its inherited value with no query appended.
		try {
			String UserIDen = Operator.getInstance().encrypt(UserID);
			String CourseNumberen = Operator.getInstance().encrypt(CourseNumber);
			String TimeNodeen = Operator.getInstance().encrypt(TimeNode);

			lNameValuePairs.add(new BasicNameValuePair("method",
					"UploadTimeNode"));
			lNameValuePairs.add(new BasicNameValuePair("userid",UserIDen));
			lNameValuePairs.add(new BasicNameValuePair("coursenumber",
					CourseNumberen));
			lNameValuePairs.add(new BasicNameValuePair("timenode",TimeNodeen));

			Log.e("UploadTimeNode加密前","?method=UploadTimeNode&userid=" + UserID + "&coursenumber=" + CourseNumber + "&timenode=" + TimeNode);

			url += "?method=UploadTimeNode&userid=" + UserIDen
					+ "&coursenumber=" + CourseNumberen + "&timenode="
					+ TimeNodeen;

			// 加密结果中的 '+' 在 URL 中需转义
			url = url.replaceAll("\\+","%2b");

			Log.e("----------------",url);
		}catch (Exception e){
			e.printStackTrace();
		}Log.i("UploadTimeNode", url
				+ "?method=UploadTimeNode&userid=" + UserID
				+ "&coursenumber=" + CourseNumber + "&timenode=" + TimeNode);

	}

	/**
	 * Returns the concatenated reply on 200. Any other status or exception returns the empty
	 * initial value, never null. The finally block logs what was read.
	 */
	@Override
	public String connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		String ss = "";
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs,
					"UTF-8"));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				// 不注意这里相应的是Entity
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);

				}
				 ss = s.toString();
				return ss;
			}
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}

		return ss;
	}
}
