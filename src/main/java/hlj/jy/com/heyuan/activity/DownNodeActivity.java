/*
 * Lists the download entries of one course, received as the CourseListInfo extra, and can wipe
 * them. onResume reloads the course and its entries from the local download table by name, then
 * hands the list adapter to the DownManager singleton. dialog asks for confirmation, then pauses
 * each entry, deletes the course's database rows, its finished-course record and its files under
 * the download root, blanks its SharedPreferences entry, broadcasts com.jyzx.update and closes the
 * screen.
 */
package hlj.jy.com.heyuan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.DownNodeAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.db.DownCourseIndoDao;
import hlj.jy.com.heyuan.db.DownFinishCourseDao;
import hlj.jy.com.heyuan.downmanager.DownFileInfo;
import hlj.jy.com.heyuan.downmanager.DownManager;
import hlj.jy.com.heyuan.http.GobalConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载界面
 */
public class DownNodeActivity extends BaseActivity {
    private LinearLayout parent;
    private RelativeLayout back;
    private TextView titleDown;
    private ListView downNodeListview;
    private DownCourseIndoDao downCourseIndoDao;
    private DownFinishCourseDao downFinishCourseDao;
    private DownNodeAdapter downnodeAdapter;
    private CourseInfo downCourseInfo;
    private List<DownFileInfo> downList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_node);
        initView();
        MyApplication.getInstance().addActivity(this);
        downCourseIndoDao = new DownCourseIndoDao(this);
        downFinishCourseDao = new DownFinishCourseDao(this);
        // The extra has to be present, since the log line below and onResume both dereference it.
        downCourseInfo = (CourseInfo) getIntent().getSerializableExtra("CourseListInfo");
        Log.e("DownNodeActivity", downCourseInfo.toString());
        titleDown.setText("下载列表");

    }

    private void initView() {
        back = (RelativeLayout) findViewById(R.id.icon_back);
        back.setVisibility(View.VISIBLE);
        ImageView backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);
        titleDown = (TextView) findViewById(R.id.titie);
        parent = (LinearLayout) findViewById(R.id.parent);
        downNodeListview = (ListView) findViewById(R.id.downNode_listview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prefers the stored copy of the course when one exists under the same name, and otherwise
        // keeps the copy from the intent.
        CourseInfo courseInfo = downCourseIndoDao.findCourseInfo(downCourseInfo.getCourse_Name());
        if (courseInfo != null)
            downCourseInfo = courseInfo;
        initdata();
    }


    private void initdata() {
        downList = downCourseIndoDao.findCourseInfoList(downCourseInfo.getCourse_Name());
        // The adapter is rebuilt only when entries exist; with none, the adapter from an earlier
        // resume, or null on the first, is set and registered.
        if (downList != null && downList.size() > 0) {
            downnodeAdapter = new DownNodeAdapter(DownNodeActivity.this, downCourseInfo, downList);
            Log.e("downNodeactivity", downList.size() + "--MAP长度:");
        }
        downNodeListview.setAdapter(downnodeAdapter);
        // Each resume hands DownManager the adapter that is current at that moment.
        DownManager.getInstance().setAdapter(downnodeAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告！");
        builder.setMessage("您确定清空所有记录吗？此操作会删除已下载本地文件");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every entry is paused before its records and files are removed further down.
                for (int i = 0; downList != null && i < downList.size(); i++) {
                    DownManager.getInstance().pause(downList.get(i));
                }

                if (downList != null)
                    downList.clear();
                if (downnodeAdapter != null)
                    downnodeAdapter.notifyDataSetChanged();

                //删除本地数据
                downCourseIndoDao.deleteDownInfoByName(downCourseInfo.getCourse_Name());
                //删除完成表中的对应数据
                downFinishCourseDao.deleteFinishCourse(downCourseInfo.getCourse_Name());
                //删除本地文件
                deleteAllFiles(new File(GobalConstants.URL.downrootPath, downCourseInfo.getCourse_Name()));
                // Overwrites the course's key in downFinishSp with an empty string instead of
                // removing the key.
                SharedPreferences downFinishSp = getSharedPreferences("downFinishSp", MODE_PRIVATE);
                SharedPreferences.Editor editor = downFinishSp.edit();
                editor.putString(downCourseInfo.getCourse_Name(), "");
                editor.apply();
                Intent intent = new Intent();
                // Sent with the action com.jyzx.update so receivers registered for that action
                // learn the course was cleared.
                intent.setAction("com.jyzx.update");
                sendBroadcast(intent);
                finish();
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

    private void deleteAllFiles(File rootFile) {
        // listFiles returns null for a plain file or a missing path, so a call on a file skips the
        // loop and reaches only the final delete.
        File files[] = rootFile.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    // Children are deleted first because File.delete fails on a non-empty
                    // directory; the recursive call already deletes f itself, so the delete after
                    // it just returns false.
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // The root is deleted last, after its contents; a failure shows only as a false return
        // value, which is ignored.
        rootFile.delete();
    }


}
