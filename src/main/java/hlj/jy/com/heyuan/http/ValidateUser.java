/*
 * Checks a user's login by posting UserID, password and mac to the ValidateUser method and parsing
 * the JSON reply into a UserInfo. The constructor fills the form pairs. connect posts them,
 * records the status and returns the parsed user or null.
 */
package hlj.jy.com.heyuan.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.bean.UserInfo;
import hlj.jy.com.heyuan.utils.GsonFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 验证用户登录
 * 
 */
public class ValidateUser extends
		HttpAppInterface<UserInfo> {



	public ValidateUser(String UserID, String Password, String mac) {
		super(null);

		url += "?method=ValidateUser";
		lNameValuePairs.add(new BasicNameValuePair("method", "ValidateUser"));
		// Only UserID is trimmed; Password and mac are sent exactly as given. A null UserID throws
		// from the constructor itself.
		lNameValuePairs.add(new BasicNameValuePair("UserID", UserID.trim()));
		lNameValuePairs.add(new BasicNameValuePair("password", Password));
		lNameValuePairs.add(new BasicNameValuePair("mac", mac));
		Log.i("ValidateUser",url);
	}

	/**
	 * Records the status through saveStatusCode before checking it, but writes no connect or
	 * result log. Returns null for a non-200 status or for any exception during the request,
	 * reading or parsing.
	 */
	@Override
	public UserInfo connect() {
		StringBuilder s = new StringBuilder();
		try {
			HttpPost lHttpPost = new HttpPost(url);
			lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, "UTF-8"));
			HttpResponse response = lClient.execute(lHttpPost);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, "UTF-8"));
				String sResponse;
				while ((sResponse = reader.readLine()) != null) {
					// Lines are joined without separators. The JSON still parses, because line
					// breaks between tokens are only whitespace.
					s = s.append(sResponse);
				}
				 Gson gson = GsonFactory.getGsonInstance();
                 Type type = new TypeToken<UserInfo>() {
                 }.getType();
                 return gson.fromJson(s.toString(), type);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

}
