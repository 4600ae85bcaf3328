/*
 * Login screen that also serves as the result callback for LoginPresenter. onCreate loads the
 * saved user through UserPreferences and jumps straight to MainActivity when a user ID is already
 * stored. Otherwise it shows the form, starts a version check and wires the buttons. A login click
 * checks that both fields are non-empty, hands the credentials to the presenter and shows a
 * progress dialog, which onSucLogin or onErrorLogin dismisses. The remember-password toggle stores
 * "1" or "0", and on the next start that flag decides whether the account and password are
 * prefilled.
 */
package hlj.jy.com.heyuan.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.UserInfo;
import hlj.jy.com.heyuan.http.PostUserInfo;
import hlj.jy.com.heyuan.http.UpdateLoginStatus;
import hlj.jy.com.heyuan.interf.CallBack;
import hlj.jy.com.heyuan.presenter.LoginPresenter;
import hlj.jy.com.heyuan.sharedPreferences.UserPreferences;
import hlj.jy.com.heyuan.utils.AppUtils;
import hlj.jy.com.heyuan.version.CheckVersion;

/**
 * 登 陆
 */
public class LoginActivity extends BaseActivity implements CallBack.LogincallBack {

    /**
     * After each getUser call the code reads the result from MyApplication.myUser, so that shared
     * object is where the saved login state lives.
     */
    private UserPreferences userPreferences;
    private EditText userName = null;
    private EditText pwd = null;
    private Button loginButton = null;
    private ImageView rememberpw_iv, icon_back;
    private ProgressDialog progressDialog;
    private LoginPresenter loginPresenter = null;
    /**
     * Hold the last values typed when the login button was pressed.
     */
    private String userid, pwd1;
    /**
     * Starts false and becomes true only when the stored flag is "1" or the user switches it on;
     * it drives both the toggle icon and cancelLogin.
     */
    private boolean pwdSave = false;
    private AlertDialog.Builder builder_mobile;
    private AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this activity both as its context and as the callback that gets
        // onSucLogin and onErrorLogin.
        loginPresenter = new LoginPresenter(this,this);
        userPreferences = new UserPreferences();
        //获取保存的用户信息
        userPreferences.getUser(this);
        //判断是否已登录过，如果已登录自动跳转到主界面
        if (MyApplication.myUser != null) {
            if (!TextUtils.isEmpty(MyApplication.myUser.getUserID())) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                // finish() does not stop onCreate, so it returns here: the layout and version check
                // below are not for this closing activity.
                this.finish();
                return;
            }
        }
       // Reached only when there is no stored user ID.
       setContentView(R.layout.activity_login);
        new CheckVersion(LoginActivity.this, false).startCheck();
        initview();
        initdata();
    }

    /**
     * Must run before initdata, which calls methods on the views looked up here.
     */
    private void initview() {
        loginButton = (Button) findViewById(R.id.login_bt);
        rememberpw_iv = (ImageView) findViewById(R.id.rememberpw_iv);
        userName = (EditText) findViewById(R.id.username);
        pwd = (EditText) findViewById(R.id.pwd);
        TextView forgetTv = (TextView) findViewById(R.id.forgetTv);
        forgetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgetDlg();
            }
        });
        findViewById(R.id.registerTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }
    /**
     * An informational dialog only; its OK listener is empty because AlertDialog buttons dismiss
     * the dialog on their own.
     */
    public void showForgetDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("如果您忘记密码，请联系本单位联络员");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    private void initdata() {
        initOldMessage();
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userid = userName.getText().toString();
                pwd1 = pwd.getText().toString();
                // Only truly empty fields are rejected; a password of only spaces is still sent.
                if (userid.equals("") || pwd1.equals("")) {
                    Toast.makeText(LoginActivity.this, "用户名或者密码不能为空！",
                            Toast.LENGTH_LONG).show();
                } else {
                    loginPresenter.login(userid, pwd1);
                    // The dialog is cancelable, so Back can hide it while the login request keeps
                    // running.
                    progressDialog = ProgressDialog.show(LoginActivity.this, "",
                            "正在登录,请稍后...", true, true);
                }
            }
        });
        rememberpw_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each tap flips pwdSave and stores the new flag right away, so the choice
                // persists even if login is never attempted.
                if (pwdSave) {
                    rememberpw_iv.setImageResource(R.drawable.icon_pwd_switchclose);
                    pwdSave = false;
                    userPreferences.setIsPWSave(LoginActivity.this, "0");
                } else {
                    rememberpw_iv.setImageResource(R.drawable.icon_pwd_switchopen);
                    pwdSave = true;
                    userPreferences.setIsPWSave(LoginActivity.this, "1");

                }
            }
        });
    }

    /**
     * 记住密码时填充已保存的账号和密码
     */
    public void initOldMessage() {
        // Reloads the saved user and reads the remember flag first, because the prefill below
        // depends on pwdSave.
        userPreferences.getUser(this);
        getIsPWSave();
        if (MyApplication.myUser != null) {
            if(pwdSave){
                // Fills the account name, not the user ID, together with the saved password.
                userName.setText(MyApplication.myUser.getAccount());
                pwd.setText(MyApplication.myUser.getPassword());
            }
        }
    }
    public void getIsPWSave(){
        if (MyApplication.myUser != null) {
            // Only the exact value "1" turns the toggle on; any other value leaves pwdSave at its
            // current value.
            if(MyApplication.myUser.getIsPWSave().equals("1")){
                pwdSave = true;
                rememberpw_iv.setImageResource(R.drawable.icon_pwd_switchopen);
            }
        }
    }

    @Override
    public void onSucLogin(UserInfo userInfo,int islogin_) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if(islogin_!=6)
        {
            //跳转到主界面
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onErrorLogin(String errorMess) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        Toast.makeText(LoginActivity.this, errorMess, Toast.LENGTH_LONG)
                .show();

    }


    /**
     * Sets the carrier label on MyApplication.myUser from the SIM subscriber ID prefix, so a user
     * must already be loaded. An unknown prefix gets the same label as the first branch, and a
     * null ID leaves the label unchanged.
     */
    public void getSimInfo() {
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telManager.getSubscriberId();
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                MyApplication.myUser.setSimInfo("中国移动");
                // 中国移动
            } else if (imsi.startsWith("46001")) {
                MyApplication.myUser.setSimInfo("中国联通");
                // 中国联通
            } else if (imsi.startsWith("46003")) {
                MyApplication.myUser.setSimInfo("中国电信");
                // 中国电信
            } else
                MyApplication.myUser.setSimInfo("中国移动");
        }

    }
    /**
     * Unless remember-password is on, the saved password is cleared before the screen closes.
     */
    public void cancelLogin() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (!pwdSave) {
            userPreferences.notSavePwd(LoginActivity.this);
        }
        finish();
    }

    /**
     * Back closes the activity but still returns false. Menu is consumed without any action, and
     * other keys use the superclass result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean whetherConsume = false;// 默认事件没被消费

        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击的是back键
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {// 点击的是menu键
            whetherConsume = true;
        } else if (super.onKeyDown(keyCode, event)) {
            whetherConsume = true;
        }
        return whetherConsume;
    }

    /**
     * The positive button opens MainActivity and closes this screen; the negative button only
     * closes the dialog.
     */
    protected void dialog(String userId,final UserInfo info) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("账号在别处登录，是否踢出?");
        builder.setPositiveButton("踢出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * new Handler() binds to the Looper of the thread that builds this object, so it has to be
     * constructed on the UI thread. isLogin is sent as its decimal string together with the device
     * IMEI.
     */
    class updateLoginThread extends Thread {
        String userId;
        UserInfo info;
        int isLogin;
        private Handler handler = new Handler() ;

        public updateLoginThread(String userId,UserInfo info,int isLogin) {
            this.userId=userId;
            this.info = info;
            this.isLogin=isLogin;
        }

        @Override
        public void run() {
            UpdateLoginStatus updateLoginStatus = new UpdateLoginStatus(userId,
                    isLogin+"",AppUtils.getImei());

            String connect = updateLoginStatus.connect();
            if (!connect.equals("1")) { //登录失败
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            super.run();
        }
    }
    /**
     * Sends the user info on a background thread and then runs cancelLogin on the thread that
     * created the Handler, which must therefore be the UI thread.
     */
    class PostInfoThread extends Thread {
        Handler handler = new Handler();

        public PostInfoThread() {
        }

        public void run() {
            PostUserInfo postUserInfo = new PostUserInfo();
            postUserInfo.connect();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cancelLogin();
                }
            });
        }
    }

}
