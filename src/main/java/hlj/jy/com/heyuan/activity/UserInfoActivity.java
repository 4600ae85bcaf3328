/*
 * Shows the signed-in user's profile fields. onCreate binds the views and the back button. Each
 * onStart requests the profile again by calling the ValidateUser action with the stored user id,
 * the password and the value of AppUtils.getImei(). When a body arrives, the views are filled from
 * the response, except the user-name field, which shows the stored user id. Without a stored user
 * no request is made, and the views keep their layout text.
 */
package hlj.jy.com.heyuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.UserInfo;
import hlj.jy.com.heyuan.http.retrofit.AppClient;
import hlj.jy.com.heyuan.http.retrofit.ResponseInfoApi;
import hlj.jy.com.heyuan.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoActivity extends Activity {

    ImageView backIv;
    TextView titleTv;
    TextView userNameTv;
    TextView nameTv;
    TextView groupTv;//单位
    TextView workTv;//部门
    TextView zwTv;//职务
    TextView zjTv;//职级
    RelativeLayout icon_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.layout_userinfo);
        titleTv = (TextView) findViewById(R.id.titie);
        titleTv.setText("个人信息");
        backIv = (ImageView) findViewById(R.id.backIv);
        userNameTv = (TextView) findViewById(R.id.userNameTv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        groupTv = (TextView) findViewById(R.id.groupTv);
        workTv = (TextView) findViewById(R.id.workTv);
        zwTv = (TextView) findViewById(R.id.zwTv);
        zjTv = (TextView) findViewById(R.id.zjTv);

        icon_back = (RelativeLayout) findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so the profile is fetched again each time the
        // screen becomes visible.
        initData();
    }

    private void initData(){
        if (MyApplication.myUser != null){
            // Captured as final so the callback can show it. The response's own fields are not
            // used for the user-name view.
            final String userID = MyApplication.myUser.getUserID();
            String password = MyApplication.myUser.getPassword();
            ResponseInfoApi server= AppClient.retrofit().create(ResponseInfoApi.class);

            // Retrofit delivers onResponse and onFailure on the Android main thread, so both may
            // touch views.
            Call<UserInfo> userInfoCall =  server.GetLogin("ValidateUser", userID, password, AppUtils.getImei());
            userInfoCall.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    // body() is null for a non-2xx response; then the fields are left as they
                    // are, as on failure.
                    UserInfo info = response.body();
                    if (info == null) return;
                    userNameTv.setText(userID);
                    nameTv.setText(info.getUsername());
                    zwTv.setText(info.getUserZW());
                    zjTv.setText(info.getUserZJ());
                    groupTv.setText(info.getParGroupName());
                    workTv.setText(info.getGroupName());
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    // A failed request is only logged, and the views keep whatever they showed
                    // before.
                    Log.e("onFailure",t.toString());
                }
            });
        }

    }

}
