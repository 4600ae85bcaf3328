/*
 * Application singleton holding process-wide state: the logged-in user, two download maps, and the
 * list of open activities. onCreate stores the instance and initializes x.Ext and ActiveAndroid,
 * so getInstance and getContext only work after the platform has created the application.
 * BaseActivity adds each activity, and exit finishes them all and empties the list.
 */
package hlj.jy.com.heyuan.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;

import org.xutils.common.Callback;
import org.xutils.x;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import hlj.jy.com.heyuan.bean.UserInfo;
import hlj.jy.com.heyuan.downmanager.DownFileInfo;

/**
 * 全局: 当前用户, 下载任务, 打开的界面
 */
public class MyApplication extends Application {

    /**
     * Set by UserPreferences.getUser and read by screens such as MyFragment.
     */
    public static UserInfo myUser;
    /** 下载中的文件, key 为 infoName + courseName */
    public static Map<String, DownFileInfo> downMap = new HashMap<String, DownFileInfo>();
    /** 可取消的下载任务, key 为 courseName */
    public static Map<String, Callback.Cancelable> downloadInfoMap = new HashMap<String, Callback.Cancelable>();
    private static MyApplication instance;
    private List<Activity> activityList = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        ActiveAndroid.initialize(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /** 关闭所有界面 */
    public void exit() {
        // finish() does not remove entries from the list, so the list is cleared afterwards.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
