/*
 * Uploads one study record for a course to the server. The constructor serialises the record with
 * the shared Gson instance and wraps it in a one-item envelope. It stores that envelope as form
 * parameters together with the method name, the logged-in user's ID and the course number. connect
 * POSTs them as a UTF-8 form and returns Boolean true for a 200 reply and null otherwise. The
 * reply body is never read.
 */
package hlj.jy.com.heyuan.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.UserStudyInfoList;
import hlj.jy.com.heyuan.utils.GsonFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 提交用户学习记录到服务器接口
 */
public class PostStudyInfo extends HttpAppInterface {

    /**
     * Kept only so connect can log the same payload again.
     */
    private UserStudyInfoList userStudyInfoList;
    private String       coursenumber;

    public PostStudyInfo(Context context,String coursenumber, UserStudyInfoList userStudyInfoList) {
        super(context);
        Gson gson = GsonFactory.getGsonInstance();
        this.coursenumber = coursenumber;
        this.userStudyInfoList = userStudyInfoList;
        lNameValuePairs.add(new BasicNameValuePair("method", GobalConstants.Method.SyncUserStudyData));
        // MyApplication.myUser must be set before this object is built, because its ID is read
        // here.
        lNameValuePairs.add(new BasicNameValuePair("UserID", MyApplication.myUser.getUserID()));
        lNameValuePairs.add(new BasicNameValuePair("coursenumber", coursenumber));
        // For example, a record serialised as {...} is sent as
        // {"totalCount":"1","UserStudyInfoList":[{...}]} followed by a newline.
        lNameValuePairs.add(new BasicNameValuePair("Data", "{\"totalCount\":\"1\",\"UserStudyInfoList\":["
                + gson.toJson(userStudyInfoList, new TypeToken<UserStudyInfoList>() {
        }.getType()) + "]}\n"));
        Log.i("PostStudyInfo", "url1=="+url + "?method=" + GobalConstants.Method.SyncUserStudyData + "&UserID="
                + MyApplication.myUser.getUserID()  + "&coursenumber=" +
                coursenumber + "&Data=" + "{\"totalCount\":\"1\",\"UserStudyInfoList\":[" + gson.toJson(userStudyInfoList, new TypeToken<UserStudyInfoList>() {
        }.getType()) + "]}\n");
    }

    @Override
    public Object connect() {
        try {
            HttpPost lHttpPost = new HttpPost(url);
            lHttpPost.setEntity(new UrlEncodedFormEntity(lNameValuePairs, HTTP.UTF_8));
            HttpResponse response = lClient.execute(lHttpPost);
            saveStatusCode(response.getStatusLine().getStatusCode(), url);
            Log.i("yk", "StudyInfoUPCode=" + response.getStatusLine().getStatusCode());
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                Gson gson = GsonFactory.getGsonInstance();
                Log.i("yk", "VideoPostHttpUrl==" + url + "?method=" + GobalConstants.Method.SyncUserStudyData + "&UserID="
                        + MyApplication.myUser.getUserID() + "&coursenumber=" +
                        coursenumber + "&Data=" + "{\"totalCount\":\"1\",\"UserStudyInfoList\":["+gson.toJson(userStudyInfoList,new TypeToken<UserStudyInfoList>() {
                }.getType())+"]}\n");
                // The true value is boxed to Boolean because connect returns Object.
                return true;
            }
        }catch(Exception e){
            // Exceptions are only printed. The method then returns null, the same as for a non-200
            // reply.
            e.printStackTrace();
        }
        return null;
    }
}
