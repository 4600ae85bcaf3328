/*
 * Settings screen with a back button, a contact dialog, a manual update check and a logout. The
 * logout dialog reports the login status on a background thread, clears the stored user
 * preferences and cancels every download in the shared map. It then opens LoginActivity and calls
 * the application's exit.
 */
package hlj.jy.com.heyuan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.http.UpdateLoginStatus;
import hlj.jy.com.heyuan.sharedPreferences.UserPreferences;
import hlj.jy.com.heyuan.utils.AppUtils;
import hlj.jy.com.heyuan.version.CheckVersion;

import org.xutils.common.Callback;

public class MoreSetActivity extends BaseActivity {
    private RelativeLayout icon_back;// 返回
    private LinearLayout aboutUsLL, up, exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_set);
        MyApplication.getInstance().addActivity(this);
        initview();
    }

    /**
     * Binds the title bar and the three rows and sets each row's click handler, so the rows do
     * nothing until initview has run from onCreate.
     */
    private void initview() {
        TextView title=(TextView)findViewById(R.id.titie);
        title.setText("更多");
        icon_back=(RelativeLayout)findViewById(R.id.icon_back);//返回
        ImageView backIv=(ImageView)findViewById(R.id.backIv);//阴影
        backIv.setVisibility(View.VISIBLE);
        icon_back.setVisibility(View.VISIBLE);//阴影的返回
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        aboutUsLL = (LinearLayout) findViewById(R.id.MoreSetAboutUs);
        up = (LinearLayout) findViewById(R.id.MoreSetUP);
        exit = (LinearLayout) findViewById(R.id.exit);
        aboutUsLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual check with true as the second argument, while the startup check in
                // MainActivity passes false.
                CheckVersion checkVersion = new CheckVersion(MoreSetActivity.this,true);
                checkVersion.startCheck();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog();

            }
        });


    }
//弹出对话框
    public void showDialog(){
        // Any exception while building or showing the dialog is caught, and only its stack trace
        // is printed.
        try {
            new AlertDialog.Builder(this).
                    setTitle("联系我们").
                    setMessage(R.string.hotline).
                    setPositiveButton("确定", null).
                    show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //退出
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否退出?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only a signed-in user's status is reported, and the update runs on its own
                // thread.
                if (MyApplication.myUser != null) {
                    updateLoginThread updateLogin = new updateLoginThread(MyApplication.myUser.getUserID());
                    updateLogin.start();
                }
                //清空用户资料表数据
                UserPreferences userPreferences = new UserPreferences();
                // The stored user data is cleared before the login screen opens.
                userPreferences.clearPreferences(MoreSetActivity.this);
                //取消所有的下载任务
                for (Callback.Cancelable value : MyApplication.downloadInfoMap.values()) {
                    if(value != null) {
                        value.cancel();// 取消正在下载的任务
                    }
                }
                dialog.dismiss();
                Toast.makeText(MoreSetActivity.this, "已经退出了", Toast.LENGTH_LONG).show();
                // LoginActivity is started before finish and the application's exit call, so the
                // next screen is already requested when this one closes.
                Intent logout_intent = new Intent(MoreSetActivity.this,LoginActivity.class);
                startActivity(logout_intent);
                finish();
                MyApplication.getInstance().exit();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Same status report as in MainActivity: the user id, the value "0" and the device IMEI go to
     * UpdateLoginStatus.connect off the main thread.
     */
    class updateLoginThread extends Thread {
        String userId = null;

        public updateLoginThread(String userID) {
            this.userId = userID;
        }

        @Override
        public void run() {
            UpdateLoginStatus updateLoginStatus = new UpdateLoginStatus(userId, "0", AppUtils.getImei());
            updateLoginStatus.connect();
        }
    }
}
