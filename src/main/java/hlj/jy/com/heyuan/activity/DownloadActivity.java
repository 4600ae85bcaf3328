/*
 * Shows the current user's downloaded courses and lets the user delete them. Deleting a course
 * pauses its file downloads, removes its database rows and local folder, and drops it from the
 * list. initdata reloads the list from the download-info table on each resume and clears the
 * ticked positions. It also gives the adapter, or null when there are no courses, to the
 * DownManager singleton. flag tracks edit mode, and hashMap holds the position-to-ticked state
 * that the adapter reports; both are read by the edit button and the confirmation dialog. A
 * receiver registered in onCreate for "com.jyzx.update" refreshes the adapter when one exists and
 * is unregistered in onDestroy.
 */
package hlj.jy.com.heyuan.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.DownloadCourseAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.db.DownCourseIndoDao;
import hlj.jy.com.heyuan.db.DownFinishCourseDao;
import hlj.jy.com.heyuan.downmanager.DownFileInfo;
import hlj.jy.com.heyuan.downmanager.DownManager;
import hlj.jy.com.heyuan.http.GobalConstants;
import hlj.jy.com.heyuan.utils.Filehelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadActivity extends BaseActivity {

    /**
     * Null whenever the course list is empty; the edit button and the receiver check for null
     * before using it.
     */
    private DownloadCourseAdapter downLoadFinishAdapter = null;
    private List<CourseInfo> courseList = new ArrayList<>();
    private DownFinishCourseDao downFinishCourseDao;
    private DownCourseIndoDao downCourseIndoDao;
    private ListView downCourse_listview;
    private TextView down_tv;
    private RelativeLayout back;
    Button editDownBtn;

    ImageView downNoDataIv;
    private BroadcastReceiver receiver;
    /**
     * True while in edit (delete) mode; onStart sets it back to false.
     */
    private boolean flag = false;
    /**
     * Maps a list position to its checkbox state as reported by the adapter. Unticked rows stay in
     * the map as false, so containsValue(true) is how the code tells whether anything is ticked.
     */
    HashMap<Integer, Boolean> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        MyApplication.getInstance().addActivity(this);
        downFinishCourseDao = new DownFinishCourseDao(this);
        downCourseIndoDao = new DownCourseIndoDao(this);
        initview();
        initdata();
        // Registered after initdata, so the adapter may already exist when the first broadcast
        // arrives.
        receiver = new MyReveiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jyzx.update");
        this.registerReceiver(receiver, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        flag=false;
    }

    private void initview() {
        TextView textView=findViewById(R.id.titie);
        textView.setText("离线学习");
        downNoDataIv = (ImageView) findViewById(R.id.downNoDataIv);
        downNoDataIv.setVisibility(View.GONE);
        back = (RelativeLayout) findViewById(R.id.icon_back);
        ImageView backIv=(ImageView)findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DownloadActivity.this.finish();
            }
        });
        downCourse_listview = (ListView) findViewById(R.id.downCourse_listview);

        editDownBtn = (Button) findViewById(R.id.editDownBtn);
        editDownBtn.setVisibility(View.VISIBLE);
        downCourse_listview.setDivider(new ColorDrawable(Color.parseColor("#20000000")));
        downCourse_listview.setDividerHeight(1);
        // The first press enters edit mode, but only when an adapter exists, which means the list
        // is not empty. A press in edit mode asks for confirmation if any row is ticked; otherwise
        // it just leaves edit mode.
        editDownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    if (hashMap.containsValue(true)){
                        dialog();
                    }else {
                        editDownBtn.setText("编辑");
                        flag=false;
                        downLoadFinishAdapter.isShow(false);
                    }

                } else {
                    if (downLoadFinishAdapter != null) {
                        editDownBtn.setText("删除");
                        downLoadFinishAdapter.isShow(true);
                        flag = true;
                    }
                }
            }
        });


    }

    private void initdata() {
        // Replaces the list with a fresh query for the logged-in user's ID. This runs from
        // onCreate and again from every onResume, so the first start loads it twice.
        courseList = downCourseIndoDao.findCourseList(MyApplication.myUser.getUserID());
        // The checks are positions in the list just replaced, so they go with it.
        hashMap.clear();

        if (courseList == null || courseList.size() == 0) {
            downCourse_listview.setVisibility(View.GONE);
            downNoDataIv.setVisibility(View.VISIBLE);
            downLoadFinishAdapter = null;

        } else {
            downCourse_listview.setVisibility(View.VISIBLE);
            downNoDataIv.setVisibility(View.GONE);
            Log.e("downList", courseList.size() + "");
            downLoadFinishAdapter = new DownloadCourseAdapter(this, courseList);
            downCourse_listview.setAdapter(downLoadFinishAdapter);
            downLoadFinishAdapter.notifyDataSetChanged();

            // Each tick or untick reports its position here. Those positions index the list loaded
            // just above.
            downLoadFinishAdapter.setCheckInterface(new DownloadCourseAdapter.CheckInterface() {
                @Override
                public void checkGroup(int position, boolean isChecked) {
                    hashMap.put(position, isChecked);

                }
            });

        }
        // DownManager gets null when there is nothing to show, so it does not keep an adapter for
        // an old list.
        DownManager.getInstance().setDownCourseAdapter(downLoadFinishAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initdata();

    }

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告！");
        builder.setMessage("您确定删除该课程的下载吗？此操作会删除已下载本地文件");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<Integer> list = new ArrayList<>();
                // Only entries whose value is true are acted on. Their keys are positions in
                // courseList, and these stay in step because initdata clears the map whenever it
                // reloads the list.
                Iterator<Map.Entry<Integer, Boolean>> iter = hashMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer, Boolean> entry = iter.next();
                    int key = entry.getKey();
                    boolean val = entry.getValue();

                    if (val) {
                        CourseInfo ci = courseList.get(key);

                        // Every file download belonging to the course is paused before its records
                        // and files are deleted.
                        List<DownFileInfo> downList = downCourseIndoDao.findCourseInfoList(ci.getCourse_Name());
                        for (int i = 0; i < downList.size(); i++) {
                            DownManager.getInstance().pause(downList.get(i));
                        }
                        list.add(key);
                        downCourseIndoDao.deleteDownInfoByName(ci.getCourse_Name());
                        downFinishCourseDao.deleteFinishCourse(ci.getCourse_Name());
                        // The course's folder is named after the course and sits under the
                        // download root.
                        Filehelper.getInstance().deleteAllFiles(new File(GobalConstants.URL.downrootPath, ci.getCourse_Name()));
                    }
                }
                // HashMap gives no order, so the ticked positions are sorted ascending before the
                // removal loop walks them from the end.
                Collections.sort(list, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer o, Integer t1) {
                        return o.compareTo(t1);
                    }
                });

                Log.e("list", list.toString());
                // remove from the highest index down so earlier indices stay valid
                for (int i = list.size() - 1; i >= 0; i--) {
                    // For example, with ticked positions {1, 3} in a five-item list, index 3 is
                    // removed first and then index 1. That leaves the original items 0, 2 and 4.
                    int position = list.get(i);
                    // position is a primitive int, so this calls remove-by-index, not
                    // remove-by-object.
                    courseList.remove(position);
                }
                // The positions no longer match the shortened list, so they are cleared. The
                // screen also leaves edit mode.
                hashMap.clear();
                editDownBtn.setText("编辑");
                flag = false;
                downLoadFinishAdapter.isShow(false);

                // Switches to the empty-state image once nothing is left to list.
                if (downLoadFinishAdapter.getCount() == 0) {
                    downCourse_listview.setVisibility(View.GONE);
                    downNoDataIv.setVisibility(View.VISIBLE);

                } else {
                    downCourse_listview.setVisibility(View.VISIBLE);
                    downNoDataIv.setVisibility(View.GONE);
                }
                downLoadFinishAdapter.notifyDataSetChanged();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        this.unregisterReceiver(receiver);
    }

    /**
     * Refreshes the rows on each update broadcast. This lets progress shown by the adapter change
     * while the screen is open.
     */
    private class MyReveiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (downLoadFinishAdapter != null) {
                downLoadFinishAdapter.notifyDataSetChanged();
            }
            Log.e("接收到广播", "MyReveiver");
        }
    }

}
