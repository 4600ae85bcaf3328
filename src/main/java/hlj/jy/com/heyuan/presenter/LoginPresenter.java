/*
 * Logs a user in and reports the outcome to a LogincallBack. login stores the credentials, sends
 * them with the device IMEI through the Retrofit API, and routes the parsed reply into onLogin,
 * passing null on failure. onLogin maps the server's result code to a success or an error message
 * and saves the user through UserPreferences on success.
 */
package hlj.jy.com.heyuan.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import hlj.jy.com.heyuan.bean.UserInfo;
import hlj.jy.com.heyuan.http.ValidateUser;
import hlj.jy.com.heyuan.http.retrofit.AppClient;
import hlj.jy.com.heyuan.http.retrofit.ResponseInfoApi;
import hlj.jy.com.heyuan.interf.CallBack;
import hlj.jy.com.heyuan.sharedPreferences.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter {

    private CallBack.LogincallBack callBack;
    private Context context;
    private UserPreferences userPreferences;
    /**
     * Kept from the most recent login call so that onLogin can save them with the user on success.
     */
    private String userid,password;
    public LoginPresenter(CallBack.LogincallBack callBack, Context context) {
        this.callBack = callBack;
        this.context = context;
        userPreferences=new UserPreferences();
    }

    /**
     * Returns TelephonyManager's device id, which is sent to the server as the mac field; reading
     * it requires the phone-state permission.
     */
    public String getImei(Context context) {
        String imei = "";
        String imsi = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imsi = tm.getSubscriberId();
        imei = tm.getDeviceId();
        return imei;
    }

    /**
     * 登录
     */
    public void login(String username, String passwrod) {
        this.userid = username;
        this.password = passwrod;
        ResponseInfoApi apiService = AppClient.retrofit().create(ResponseInfoApi.class);
        final Call<UserInfo> userInfoCall = apiService.GetLogin("ValidateUser", username, passwrod, getImei(context));
        // The reply arrives asynchronously; a failed request is reported by onLogin as a network
        // error.
        userInfoCall.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                onLogin(response.body());
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                onLogin(null);
            }
        });

    }

    /**
     * 登录状态
     * @param userInfo
     */
    public void onLogin(UserInfo userInfo) {
        // A null here comes from an empty response, a failed request or ValidateUser failing.
        if (userInfo == null) {
            callBack.onErrorLogin("网络请求错误");
            return;
        }
        // Codes 1 and 6 both count as success: the user and credentials are saved and the code is
        // handed on as the login type. Codes 2 to 5 map to specific messages, and any other code
        // maps to a generic connection failure.
        switch (userInfo.getResult()) {
            case 1://登陆成功
                userPreferences.setUserPreferences(context, userInfo, userid, password);
                callBack.onSucLogin(userInfo,1);
                break;
            case 2://密码错误
                callBack.onErrorLogin("密码错误");
                break;
            case 3://账号停用
                callBack.onErrorLogin("账号停用");
                break;
            case 4://账号不存在
                callBack.onErrorLogin("账号不存在");
                break;
            case 5://服务未开通
                callBack.onErrorLogin("服务未开通");
                break;
            case 6:
                userPreferences.setUserPreferences(context, userInfo, userid, password);
                callBack.onSucLogin(userInfo,6);
                break;
            default:
                callBack.onErrorLogin("网络连接失败");
                break;
        }
    }

    /**
     * Runs ValidateUser off the main thread with three strings in the order passed to execute,
     * then feeds its UserInfo, possibly null, into onLogin on the main thread.
     */
    private class LoginTask extends AsyncTask<String, Void, String> {
        UserInfo info;

        @Override
        protected String doInBackground(String... params) {
            info = new ValidateUser(params[0], params[1], params[2]).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            onLogin(info);
        }
    }
}
