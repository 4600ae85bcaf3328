/*
 * Lets a logged-in user edit their name, email, mobile number and ID-card number on the shared
 * register layout. onCreate fills and locks the user ID field from MyApplication.myUser. initData
 * then fetches the current profile over Retrofit and fills the other fields when the reply
 * arrives. The submit button checks the input in a fixed order and, once every check passes,
 * starts UpdateInfoThread. That thread reads the four m-fields captured at click time, sends them
 * with the stored ID and password through Register, and returns the outcome to the UI thread.
 */
package hlj.jy.com.heyuan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.UserInfo;
import hlj.jy.com.heyuan.http.Register;
import hlj.jy.com.heyuan.http.retrofit.AppClient;
import hlj.jy.com.heyuan.http.retrofit.ResponseInfoApi;
import hlj.jy.com.heyuan.utils.AppUtils;
import hlj.jy.com.heyuan.utils.CommonUtil;
import hlj.jy.com.heyuan.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoModifActivity extends BaseActivity {

    private Button submit_bt;
    private LinearLayout userID_ll,userPW_ll;
    private EditText useID, Email, phoneNum, useName, IDcard, WorkPlace;
    private RelativeLayout icon_back;
    /**
     * Written on the UI thread in the submit handler before UpdateInfoThread starts, then read by
     * that thread, so they always hold the values from the last accepted submit.
     */
    private String mEmail, mName_, mPhoneNum_, mIDcard;
    private String sex;
    private UserInfo userInfo;
    private TextView title;
    private String toastString;
    public static final String REGEX_EMAIL = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$";
    /*定义Email正则表达式*/
    Pattern p = Pattern.compile(REGEX_EMAIL);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        MyApplication.getInstance().addActivity(this);
        // This local variable shadows the title field, which is never assigned.
        TextView title = (TextView) findViewById(R.id.titie);
        title.setText("个人信息");
        icon_back = (RelativeLayout) findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);

        useID = (EditText) findViewById(R.id.useID);
        // Without a logged-in user the ID field stays empty and editable, and initData below
        // requests nothing.
        if(MyApplication.myUser!=null){
            useID.setText(MyApplication.myUser.getUserID());
            useID.setEnabled(false);
            useID.setFocusable(false);
        }

        Email = (EditText) findViewById(R.id.Email);
        useName = (EditText) findViewById(R.id.useName);
        phoneNum = (EditText) findViewById(R.id.phoneNum);
        IDcard = (EditText) findViewById(R.id.IDcard);
        submit_bt = (Button) findViewById(R.id.submit_bt);

        initData();

        submit_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mEmail = Email.getText().toString();
                mName_ = useName.getText().toString();
                mPhoneNum_ = phoneNum.getText().toString();
                mIDcard = IDcard.getText().toString();
                Matcher m = p.matcher(mEmail);
                boolean b = m.matches();
                // The checks run in this order, so only the first failure is reported; e.g. an
                // empty email shows the not-empty message rather than the email-format one.
                if (TextUtils.isEmpty(mEmail) || TextUtils.isEmpty(mName_)
                        || TextUtils.isEmpty(mPhoneNum_) || TextUtils.isEmpty(mIDcard)) {
                    ToastUtil.showToast("输入信息不能为空");
                    return;
                }else if (!b) {
                    ToastUtil.showToast("请输入正确的邮箱");
                    return;
                }else if(!checkPhoneNumber(mPhoneNum_)){
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }else if(!isLegalId(mIDcard)){
                    ToastUtil.showToast("请输入正确的身份证号");
                }else {
                    // UpdateInfoThread reads the ID and password from MyApplication.myUser, so the
                    // thread is started only when a user is present.
                    if (MyApplication.myUser != null ) {
                        new UpdateInfoThread().start();
                    }else {
                        ToastUtil.showToast("请先登录");
                    }
                }
            }
        });
    }

    /*判断Email地址是否合理*/
    public static boolean isEmail(String strEmail) {
        // Uses the same pattern as the field p, but recompiles it on each call and can be used
        // without an instance.
        return Pattern.matches(REGEX_EMAIL, strEmail);
    }

    /**
     * Reuses the ValidateUser login call with the stored ID, password and device IMEI to read the
     * current profile. A null body leaves the fields untouched, a null value leaves only its own
     * field as it was, and a failure is only logged.
     */
    private void initData(){
        if(MyApplication.myUser!=null){
            String userID = MyApplication.myUser.getUserID();
            String password= MyApplication.myUser.getPassword();
            ResponseInfoApi responseInfoApi = AppClient.retrofit().create(ResponseInfoApi.class);
            Call<UserInfo> userInfoCall = responseInfoApi.GetLogin("ValidateUser",
                    userID, password, AppUtils.getImei());
            userInfoCall.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call,Response<UserInfo> response) {
                    UserInfo body = response.body();
                    if (body != null) {
                        userInfo =body;
                        if(userInfo.getUsername()!=null)
                            useName.setText(userInfo.getUsername());
                        if(userInfo.getEmail()!=null)
                            Email.setText(userInfo.getEmail());
                        if(userInfo.getMobile()!=null)
                            phoneNum.setText(userInfo.getMobile());
                        if(userInfo.getIdCard()!=null)
                            IDcard.setText(userInfo.getIdCard());
                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                }
            });
        }
    }

    /**
     * Shows a notice whose OK button dismisses the dialog and also closes the activity.
     */
    protected void dialog(String data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示!");
        builder.setMessage(data);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    //匹配电话号码
    public static boolean checkPhoneNumber(String phoneNumber){
        // Requires exactly eleven digits starting with 1; e.g. "12345678901" passes, while a
        // ten-digit number or one with a "+" prefix fails.
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    //验证身份证是否合法
    public static boolean isLegalId(String id){
        // Accepts 15 digits, or 17 digits followed by a digit or X. The upper-casing lets a
        // trailing lowercase x pass. Only the length and character shape are tested.
        return id.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");
    }

    /**
     * Runs the blocking Register request off the UI thread and hands the reply back through
     * CommonUtil.runOnUIThread.
     */
    class UpdateInfoThread extends Thread {

        public UpdateInfoThread() {
        }

        public void run() {

            Register register = new Register(MyApplication.myUser.getUserID(), mName_, mPhoneNum_, mIDcard,
                    mEmail, MyApplication.myUser.getPassword());
            final String connect = register.connect();
            CommonUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Only the exact reply "1" counts as success and closes the screen; any other
                    // reply, or none, shows the failure.
                    if ("1".equals(connect)){
                        Toast.makeText(InfoModifActivity.this, "修改信息成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(InfoModifActivity.this, "修改信息失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
