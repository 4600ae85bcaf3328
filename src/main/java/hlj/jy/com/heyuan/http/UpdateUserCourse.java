/*
 * Sends UserID, CourseNumber and AddAndDel to the UpdateUserCourse method in the query string and
 * parses the whole JSON reply into an UpdateUserCourseInfo. connect logs the attempt, status and
 * raw body through the base class helpers around a body-less POST.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.UpdateUserCourseInfo;
import hlj.jy.com.heyuan.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;

public class UpdateUserCourse extends
		HttpAppInterface<UpdateUserCourseInfo> {

	public UpdateUserCourse(String UserID, String CourseNumber,
			String AddAndDel) {
		super(null);

		// Appends to the inherited base url. The three values are inserted unencoded, in the order
		// UserID, CourseNumber, AddAndDel.
		url += "?method=UpdateUserCourse&UserID=" + UserID
				+ "&CourseNumber=" + CourseNumber + "&AddAndDel=" + AddAndDel;

		Log.e("UpdateUserCourse", "url="+url);
	}

	/**
	 * Returns the parsed object on 200. Returns null for any other status and for any exception,
	 * including malformed JSON. The finally block logs the body either way.
	 */
	@Override
	public UpdateUserCourseInfo connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);

			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
					
				}
				 Gson gson = GsonFactory.getGsonInstance();
                 // For a non-generic class this TypeToken is equivalent to passing
                 // UpdateUserCourseInfo.class.
                 Type type = new TypeToken<UpdateUserCourseInfo>() {
                 }.getType();
                 return gson.fromJson(s.toString(), type);
			}
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			saveResultlog(s.toString(), url);
		}

		return null;
	}

}
