/*
 * Hosts the app's four main tabs and handles app-wide startup and exit work. onCreate registers
 * with the push SDK, builds the Home, Course, News and My fragments and checks the first radio
 * button, whose listener then shows Home through addShowHideFragment. Later tab changes hide the
 * current fragment and show or add the chosen one, with hasAddedFragment and currentFragment
 * shared by that method and replaceFragment. Each onResume starts a SendOfflineThread that uploads
 * study progress saved while offline and deletes each record the server answers "1" for. The back
 * key opens an exit dialog that reports the login status, cancels downloads and finishes.
 */
package hlj.jy.com.heyuan.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.FragmentEvent;
import hlj.jy.com.heyuan.bean.SyncUserStudyData;
import hlj.jy.com.heyuan.bean.UserStudyInfoList;
import hlj.jy.com.heyuan.db.NstdcProgressDao;
import hlj.jy.com.heyuan.db.VedioProgressDao;
import hlj.jy.com.heyuan.ebook.ui.EBookFragment;
import hlj.jy.com.heyuan.fragment.CourseFragment;
import hlj.jy.com.heyuan.fragment.HomeFragment;
import hlj.jy.com.heyuan.fragment.MyFragment;
import hlj.jy.com.heyuan.fragment.NewsFragment;
import hlj.jy.com.heyuan.http.UpdateLoginStatus;
import hlj.jy.com.heyuan.http.retrofit.AppClient;
import hlj.jy.com.heyuan.http.retrofit.ResponseInfoApi;
import hlj.jy.com.heyuan.push.PushIntentService;
import hlj.jy.com.heyuan.push.PushService;
import hlj.jy.com.heyuan.utils.AppUtils;
import hlj.jy.com.heyuan.utils.NetworkStatus;
import hlj.jy.com.heyuan.utils.Operator;
import hlj.jy.com.heyuan.version.CheckVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    /**
     * The fragment now on screen; addShowHideFragment hides it before showing another. It is null
     * until the first tab is shown.
     */
    Fragment currentFragment;
    /**
     * Tab fragments in radio-button order: index 0 Home, 1 Course, 2 News, 3 My. The listener
     * indexes this list with the checked button's child position, so the group's children must
     * keep this order and count.
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    private RadioGroup radioGroup;
    private VedioProgressDao vedioProgressDao;
    private NstdcProgressDao nstdcProgressDao;
    private  RadioButton main_home;

    /**
     * Callback a course screen registers through setClickCourse so it can reload its list whenever
     * the second tab is selected.
     */
    public interface SetCourseFlash{
        void reflash();
    }

    public SetCourseFlash setCourseFlash;
    /**
     * Created lazily by GetEbookFragment and then reused for the life of the activity.
     */
    private EBookFragment eBookFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.getInstance().addActivity(this);
        //个推注册
        PushManager.getInstance().initialize(getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushIntentService.class); // 注册自定义PushIntentService
        // 获取ClientID（CID）
        String cid = PushManager.getInstance().getClientid(MainActivity.this);
        Log.e(TAG, "clientid=" + cid);

        // The boolean from bindAlias is only logged; nothing below depends on it.
        boolean result = PushManager.getInstance().bindAlias(this,  "13800000000");
        if(result){
            Log.e(TAG, "绑定CHENGG");
        }else{
            Log.d(TAG, "绑定失败");
        }


        radioGroup = (RadioGroup) findViewById(R.id.main_radioGroup);
        main_home=(RadioButton)findViewById(R.id.main_home);
        // The four fragments are created once here and reused; addShowHideFragment shows the same
        // instances again rather than recreating them.
        fragmentList.add(new HomeFragment());
        fragmentList.add(new CourseFragment());
        fragmentList.add(new NewsFragment());
        fragmentList.add(new MyFragment());
        // The listener is set before the first button is checked, so checking it runs
        // onCheckedChanged and shows HomeFragment as the first screen.
        radioGroup.setOnCheckedChangeListener(checkListener);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        // Startup version check with false as its second argument, while the manual check in
        // MoreSetActivity passes true.
        CheckVersion checkVersion = new CheckVersion(this,false);
        checkVersion.startCheck();
    }

    private RadioGroup.OnCheckedChangeListener checkListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int id) {
            // The checked id is turned into the button's child position, which doubles as the
            // index into fragmentList; checking the third button, for example, gives 2.
            View view = group.findViewById(id);
            int radioButtonId = group.indexOfChild(view);
            // Selecting the second tab asks a registered course screen to reload; nothing happens
            // when no screen has called setClickCourse.
            if( radioButtonId == 1&& setCourseFlash != null ){
                //跳转到课程情况 刷新列表
                setCourseFlash.reflash();

            }
            //未登录时不能切换到第三个标签
            if(MyApplication.myUser == null && radioButtonId == 2 ){
                //切回首页按钮
                RadioButton radioButton = (RadioButton)group.getChildAt( 0);
                // Checking the first button fires this listener again with index 0, which shows
                // HomeFragment, so a signed-out user never reaches the fragment at index 2.
                radioButton.setChecked(true);
            }else{
                Fragment fragment = fragmentList.get(radioButtonId);
                addShowHideFragment( fragment );
            }
        }
    };

    //设置课程刷新，让我的课程刷新
    public void setClickCourse(SetCourseFlash setCourseFlash ){
        // Only one callback is kept; a later call replaces the earlier one.
        this.setCourseFlash = setCourseFlash;
    }


    //移动到home页面
    public void onEventMainThread( FragmentEvent fragmentEvent ){
        // Puts a new HomeFragment in the container through replaceFragment rather than the
        // instance in fragmentList, so a later switch back to the first tab adds that stored
        // instance again.
        replaceFragment( new HomeFragment() );
    }


    @TargetApi(11)
    public void replaceFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.main_fragment_container, fragment).commit();
        // Replace removes every added fragment, so a later tab switch must add its fragment again.
        hasAddedFragment.clear();
        hasAddedFragment.add(fragment);
        currentFragment = fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("mainactivy", "onResume");
        //向服务器发送离线时上传的数据
        new SendOfflineThread().start();

    }

    /**
     * 隐藏当前fragment并显示指定的fragment，首次显示时先添加
     */
    public void addShowHideFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Nothing is hidden on the first call, while currentFragment is still null.
        if (currentFragment != null)
            ft.hide(currentFragment);

        // hasAddedFragment decides between show and add, so each fragment is added to the
        // container at most once until replaceFragment clears the list.
        if (hasAddedFragment.contains(fragment)) {
            ft.show(fragment);// 命令显示一个Fragment
        } else {
            ft.add(R.id.main_fragment_container, fragment);// //每个Fragment对象只能被添加一次，多次添加就回报错。
            hasAddedFragment.add(fragment);
        }
        // currentFragment is updated right after the commit so that the next call hides this
        // fragment.
        ft.commit();
        currentFragment = fragment;
    }
    /**
     * Returns one EBookFragment per activity: it is created on the first call and the same object
     * is handed back after that.
     */
    public EBookFragment GetEbookFragment(){
        if (eBookFragment == null){
            return eBookFragment = new EBookFragment();
        }else
            return eBookFragment;
    }
    /**
     * Fragments already added to the container; read and written by addShowHideFragment and reset
     * by replaceFragment.
     */
    List<Fragment> hasAddedFragment = new ArrayList<Fragment>();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the activity directly: super is not called, and the exit dialog
        // decides. Menu is reported as handled, so it has no effect on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("您确定退出吗？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The login status update runs only for a signed-in user, and on its own
                        // thread so its network call stays off the main thread.
                        if (MyApplication.myUser != null) {
                            updateLoginThread updateLogin = new updateLoginThread(MyApplication.myUser.getUserID());
                            updateLogin.start();
                        }
                        // Every download handle in the shared map is cancelled; null entries are
                        // skipped.
                        for (Callback.Cancelable value : MyApplication.downloadInfoMap.values()) {
                            if(value != null) {
                                value.cancel();// 取消正在下载的任务
                            }
                        }
                        dialog.dismiss();
                        // Only this activity finishes; unlike the logout in MoreSetActivity,
                        // stored user preferences are left as they are.
                        finish();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Background upload of progress recorded while offline, started anew on each onResume. It
     * returns at once without a user, a user id or a network. Otherwise it sends the NSTDC time
     * nodes first and then the video study records, each as its own asynchronous Retrofit call.
     */
    class SendOfflineThread extends Thread {
        String url;
        String version;
        String result;

        private Handler handler = new Handler();

        @Override
        public void run() {
            if(MyApplication.myUser == null || MyApplication.myUser.getUserID() == null || NetworkStatus.getNetWorkStatus(MainActivity.this) <= 0){
                return ;
            }
            //离线上传NSTDC的课程时长
            nstdcProgressDao = new NstdcProgressDao(MainActivity.this);
            // Map of course name to time node for records marked "offline"; a null map ends the
            // run before the video records are looked at.
            HashMap<String,String> offlineprogress = nstdcProgressDao.findCourseNum("offline");
            if(offlineprogress==null){
                return;
            }
            // One upload per entry. An exception while encrypting or building the call is printed,
            // and only that entry is skipped.
            for(Map.Entry<String,String> entry : offlineprogress.entrySet()){
                try {
                    // User id, course name and time node are each encrypted by Operator before
                    // they are sent.
                    String UserID = Operator.getInstance().encrypt(MyApplication.myUser.getUserID());//用户名
                    String courseName = Operator.getInstance().encrypt(entry.getKey());//课程名
                    String TimeNode = Operator.getInstance().encrypt(entry.getValue()); //离线时间
                    Call<String> call = AppClient.retrofit().create(ResponseInfoApi.class)
                            .UploadTimeNode
                                    (
                                            "UploadTimeNode",//接口的名称
                                            UserID,//
                                            courseName,//
                                            TimeNode//
                                    );
                    call.enqueue(new retrofit2.Callback<String>() {

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                            String result = response.body();
                            // The record is deleted only once the server has taken it ("1"), so a
                            // failed upload is sent again on a later resume.
                            if ("1".equals(result)) {
                                nstdcProgressDao.deleteProgressInfoByName(entry.getKey());
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }


                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            //vedioprogressdao
            vedioProgressDao = new VedioProgressDao(MainActivity.this);
            // Each row holds the course name, the course id and the study data as JSON, in that
            // order.
            ArrayList<List<String>> offlinelist = vedioProgressDao.findCourselist("offline");
            // An empty or null video list ends the run here, after the NSTDC records were already
            // sent.
            if(offlinelist == null || offlinelist.size()==0){
                return;
            }
            Gson gson = new Gson();
            for(int i=0;i<offlinelist.size();i++){
                List<String> row = offlinelist.get(i);
                String courseName = row.get(0);
                String courseID = row.get(1);
                String userStudyDataInfo = row.get(2);
                // The JSON is parsed into one UserStudyInfoList and wrapped below in a
                // SyncUserStudyData with a total count of 1, so each course is synced in a call of
                // its own.
                UserStudyInfoList courseListInfo = gson.fromJson(userStudyDataInfo, UserStudyInfoList.class);
                Log.e("News离线上传",courseID+":"+userStudyDataInfo.toString());
                String useIden = null,encrypt = null,courseListen = null;
                try {
                    SyncUserStudyData syncdate = new SyncUserStudyData();
                    syncdate.setTotalCount(1);
                    List<UserStudyInfoList> list = new ArrayList<UserStudyInfoList>();
                    list.add(courseListInfo);
                    syncdate.setUserStudyInfoList(list);

                    useIden = Operator.getInstance().encrypt(MyApplication.myUser.getUserID());
                    encrypt = Operator.getInstance().encrypt(courseName);
                    String courseList = gson.toJson(syncdate);
                    courseListen = Operator.getInstance().encrypt(courseList);
                }catch (Exception e){
                    e.printStackTrace();
                }
                Call<String> call = AppClient.retrofit().create(ResponseInfoApi.class)
                        .SyncUserStudyData
                                (
                                        "SyncUserStudyData",//接口的名称
                                        useIden,//
                                        encrypt,//
                                        courseListen//
                                );
                call.enqueue(new retrofit2.Callback<String>() {

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        //删除offline记录
                        if ("1".equals(response.body())) {
                            // Video records are deleted by course id, while the NSTDC records
                            // above are deleted by course name.
                            vedioProgressDao.deleteDownInfoByName(courseID);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.e("syncUserStudyDataCall", t.toString());

                    }


                });



            }

        }
    }


    /**
     * Sends the user's login status with the value "0" and the device IMEI through
     * UpdateLoginStatus, on a thread so that connect runs off the main thread.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
