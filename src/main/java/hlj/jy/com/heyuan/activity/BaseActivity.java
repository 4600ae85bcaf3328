/*
 * Base screen that registers each new activity with the MyApplication singleton, so that
 * MyApplication.exit() can later finish all of them together.
 */
package hlj.jy.com.heyuan.activity;

import android.app.Activity;
import android.os.Bundle;

import hlj.jy.com.heyuan.application.MyApplication;

/**
 * 界面基类: 登记到 MyApplication, 退出登录时一并关闭
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
    }
}
