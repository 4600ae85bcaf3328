/*
 * Changes the signed-in user's password. The button handler checks the three fields locally,
 * including a comparison of the old password with the one held on MyApplication.myUser, and only
 * then calls SetUserPassword. That method sends the new password through a Retrofit service and,
 * on a result of 1, clears the stored login data, opens LoginActivity and calls MyApplication's
 * exit before finishing.
 */
package hlj.jy.com.heyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.SetUserPasswordInfo;
import hlj.jy.com.heyuan.http.retrofit.AppClient;
import hlj.jy.com.heyuan.http.retrofit.ResponseInfoApi;
import hlj.jy.com.heyuan.sharedPreferences.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPwdAcitivity extends BaseActivity {

    private RelativeLayout icon_back;
    private EditText etOldPw;
    private EditText etNewPw;
    private EditText NewPWSure;
    private Button btn;
    private Handler handler;
    private String newPW;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_set_pwd_acitivity);
        initview();
    }

    private void initview() {
        TextView titieTv = (TextView) findViewById(R.id.titie);
        titieTv.setText("修改密码");
        icon_back = (RelativeLayout) findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        ImageView backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handler = new Handler();
        etOldPw = (EditText) findViewById(R.id.yksettingpasswordOld);
        etNewPw = (EditText) findViewById(R.id.yksettingpasswordPWNew);
        NewPWSure = (EditText) findViewById(R.id.yksettingpasswordNewSure);
        btn = (Button) findViewById(R.id.yksettingpasswordBT);
        // Checks run in order and stop at the first failure: empty old, empty new, empty
        // confirmation, old password differing from the stored one, then new and confirmation
        // differing; with a correct old password, new "abc" and confirmation "abd" fail only at
        // the last check.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed, so leading and trailing spaces are dropped before comparing
                // and before sending.
                String oldStr=etOldPw.getText().toString().trim();
                String newStr=etNewPw.getText().toString().trim();
                String sureNewStr=NewPWSure.getText().toString().trim();
                if (TextUtils.isEmpty(oldStr)){
                    Toast.makeText(SetPwdAcitivity.this,"请输入旧密码",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(newStr)){
                    Toast.makeText(SetPwdAcitivity.this,"请输入新密码",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(sureNewStr)){
                    Toast.makeText(SetPwdAcitivity.this,"请确认新密码",Toast.LENGTH_SHORT).show();
                }else if(!oldStr.equals(MyApplication.myUser.getPassword())){
                    Toast.makeText(SetPwdAcitivity.this,"旧密码不正确",Toast.LENGTH_SHORT).show();
                }else if(!newStr.equals(sureNewStr)){
                    Toast.makeText(SetPwdAcitivity.this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
                }else{
                    // This string is only logged; the request itself is built in SetUserPassword.
                    String s="http://api.example/api/ipad/default.aspx?method=SetUserPassword&UserID="+MyApplication.myUser.getUserID()+"&Password=***";
                    Log.e("String",s);
                    SetUserPassword();
                }
            }
        });
    }
    /**
     * Rereads the new-password field instead of taking a parameter, so it sends whatever the field
     * holds when called, trimmed as in the click handler.
     */
    public void SetUserPassword(){
        String newStr=etNewPw.getText().toString().trim();
        ResponseInfoApi setUserPasswordApi = AppClient.retrofit().create(ResponseInfoApi.class);
        Call<SetUserPasswordInfo> setUserPasswordInfo = setUserPasswordApi.setUserPassword("SetUserPassword",MyApplication.myUser.getUserID(),newStr);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, which lets them show toasts and start activities.
        setUserPasswordInfo.enqueue(new Callback<SetUserPasswordInfo>() {
            @Override
            public void onResponse(Call<SetUserPasswordInfo> call, Response<SetUserPasswordInfo> response) {
                SetUserPasswordInfo setUserPasswordInfo=response.body();
                // Result 1 means success: saved preferences and the saved password are cleared so
                // the user has to log in again with the new password.
                if (setUserPasswordInfo!=null&&setUserPasswordInfo.getResult()==1){
                    Toast.makeText(SetPwdAcitivity.this,"密码修改成功",Toast.LENGTH_SHORT).show();
                    UserPreferences userPreferences = new UserPreferences();
                    userPreferences.clearPreferences(SetPwdAcitivity.this);
                    userPreferences.clearPwssword(SetPwdAcitivity.this);
                    Intent intent1 = new Intent(SetPwdAcitivity.this, LoginActivity.class);
                    startActivity(intent1);
                    MyApplication.getInstance().exit();
                    finish();
                }
                // Checked separately from the success branch, so a missing body counts as failure
                // while a result other than 0 or 1 shows no message at all.
                if (setUserPasswordInfo==null||setUserPasswordInfo.getResult()==0){
                    Toast.makeText(SetPwdAcitivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<SetUserPasswordInfo> call, Throwable t) {
                Log.e("onFailure",t.toString());
                // Network or parsing errors only log and show the same failure toast; the fields
                // are not cleared, so the form stays filled.
                Toast.makeText(SetPwdAcitivity.this,"修改失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
