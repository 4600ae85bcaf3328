/*
 * Stores login state in the private "userInfo" preferences: the user as Gson JSON plus separate
 * account, password and isPWSave keys. setUserPreferences writes these and reloads through
 * getUser, which rebuilds MyApplication.myUser from whatever is stored. clearPreferences removes
 * only the user JSON, and clearPwssword removes only the password, so later getUser calls return
 * an empty user that keeps the account.
 */
package hlj.jy.com.heyuan.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.UserInfo;
import hlj.jy.com.heyuan.utils.GsonFactory;

/**
 * 保存登录用户: 用户信息, 账号, 密码, 是否记住密码
 */
public class UserPreferences {

    private SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /** 登录成功后保存用户 */
    public void setUserPreferences(Context context, UserInfo userInfo, String userid, String password) {
        userInfo.setUserID(userid);
        getSp(context).edit().putString("user", GsonFactory.getGsonInstance().toJson(userInfo))
                .putString("account", userid).putString("password", password).commit();
        // Reloading puts account, password and isPWSave, which are kept outside the JSON, into
        // myUser as well.
        getUser(context);
    }

    /** 读取保存的用户到 MyApplication.myUser */
    public void getUser(Context context) {
        SharedPreferences sp = getSp(context);
        // With no stored user, the "{}" default gives a UserInfo with unset fields rather than
        // null, so the setters below have an object to fill.
        UserInfo user = GsonFactory.getGsonInstance().fromJson(sp.getString("user", "{}"), UserInfo.class);
        user.setAccount(sp.getString("account", ""));
        user.setPassword(sp.getString("password", ""));
        user.setIsPWSave(sp.getString("isPWSave", "0"));
        MyApplication.myUser = user;
    }

    public void setIsPWSave(Context context, String isPWSave) {
        getSp(context).edit().putString("isPWSave", isPWSave).commit();
    }

    public void notSavePwd(Context context) {
        clearPwssword(context);
    }

    /** 退出登录: 清除登录用户, 保留账号和记住的密码 */
    public void clearPreferences(Context context) {
        getSp(context).edit().remove("user").commit();
    }

    public void clearPwssword(Context context) {
        getSp(context).edit().remove("password").commit();
    }
}
