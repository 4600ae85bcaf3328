/*
 * Shows the user's courses in two segments, still studying and finished, in one pull-to-refresh
 * list. flag records the segment. A segment change, a pull down or onResume clears that segment's
 * list and asks MyCoursePresenter for it with "下拉", while a pull up asks with "上拉" and keeps the
 * rows. The presenter's two callbacks append what arrives and rebind the adapter. Tapping a row
 * opens an H5 player or a video player, and without a network only courses recorded as downloaded
 * can be opened.
 */
package hlj.jy.com.heyuan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.MycourseAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.db.DownFinishCourseDao;
import hlj.jy.com.heyuan.interf.CallBack;
import hlj.jy.com.heyuan.presenter.MyCoursePresenter;
import hlj.jy.com.heyuan.utils.NetworkStatus;
import hlj.jy.com.heyuan.utils.ToastUtil;

import java.util.LinkedList;

public class MyCourseActivity extends BaseActivity implements CallBack.MyCourseListCallBack {

    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private MycourseAdapter mAdapter;

    private ProgressDialog progressDialog;
    private MyCoursePresenter myCoursePresenter = null;
    public boolean flag = false; //默认为false，显示的是selectedIndex 为0 待学习课程

    /**
     * Rows for each segment. The matching callback appends to its list, so a list must be cleared
     * before a fresh "下拉" load, or its rows would appear twice.
     */
    LinkedList<CourseInfo> unFinish_cinemaList = new LinkedList<>();
    LinkedList<CourseInfo> finish_cinemaList = new LinkedList<>();
    private DownFinishCourseDao downFinishDao;
    ImageView backIv,nodataIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        MyApplication.getInstance().addActivity(this);
        myCoursePresenter =  new MyCoursePresenter(this);
        downFinishDao = new DownFinishCourseDao(this);
        initview();
        initdata();
    }

    private void initview() {
        nodataIv=(ImageView) findViewById(R.id.nodataIv);
        nodataIv.setVisibility(View.GONE);
        SegmentControlView segmentControlView = (SegmentControlView) findViewById(R.id.segmentControlView);
        // The loading dialog opens at once. It is dismissed by the first list callback, or by
        // onResume when there is no network.
        progressDialog = ProgressDialog.show(this, "", "Loading...",true, false);
        progressDialog.setCanceledOnTouchOutside(true);
        backIv=(ImageView)findViewById( R.id.back );
        backIv.setVisibility( View.VISIBLE );
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged( int newSelectedIndex) {

                // Both lists are cleared and the adapter is notified before the request, so the
                // old segment's rows disappear while the new one loads.
                if (newSelectedIndex == 0){
                    flag = false;
                    unFinish_cinemaList.clear();
                    finish_cinemaList.clear();
                    mAdapter.notifyDataSetChanged();
                    listView.setSelection(0);
                    myCoursePresenter.getUnFinishCourseList("下拉");
                }else {
                    flag = true;
                    unFinish_cinemaList.clear();
                    finish_cinemaList.clear();
                    mAdapter.notifyDataSetChanged();
                    listView.setSelection(0);
                    myCoursePresenter.getfinishCourseList("下拉");
                }
            }
        });
    }

    private void initdata() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        //上拉加载，下拉刷新
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                String label = DateUtils.formatDateTime(
                        MyCourseActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull down empties only the list of the segment on screen and reloads it from
                // the start.
                if (flag) {//课程已学完，finish版本
                    finish_cinemaList.clear();
                    myCoursePresenter.getfinishCourseList("下拉");
               } else {//学习中，unfinish版本
                    unFinish_cinemaList.clear();
                    myCoursePresenter.getUnFinishCourseList("下拉");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        MyCourseActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                //上拉加载
                if (flag) {
                    myCoursePresenter.getfinishCourseList("上拉");
                } else {
                    myCoursePresenter.getUnFinishCourseList("上拉");
                }
            }
        });
        listView = pullToRefreshListView.getRefreshableView();
        mAdapter = new MycourseAdapter(this,"MyCourseActivity");
        listView.setAdapter(mAdapter);

        //listView设置item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取点击的课程item
              CourseInfo courseInfo = mAdapter.getItem(position-1);
                //课程已下载，无网也能播放
                boolean isFinish = downFinishDao.findFinishCourse(courseInfo.getCourse_Name());
                // Without a network, the tap is refused only when downFinishDao has no finished
                // download for the course name.
                if(NetworkStatus.getNetWorkStatus(MyCourseActivity.this) <=0 && !isFinish ){
                    ToastUtil.showToast("当前无网络，请检查网络设置");
                }else {
                    // "bytime" courses open PlayH5Activity with the online URL and the course
                    // number; any other type opens PlayVideoActivity with the whole CourseInfo as
                    // a Serializable extra.
                    if(courseInfo.getCourseType().equals("bytime") ){
                        Intent intent = new Intent(MyCourseActivity.this, PlayH5Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", courseInfo.getONLINE_URL());
                        bundle.putString("CourseNumber",courseInfo.getCourse_Number());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(MyCourseActivity.this, PlayVideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", courseInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the visible segment from the start; without a network
        // the dialog is closed and a toast is shown instead.
        if(NetworkStatus.getNetWorkStatus(this) > 0) {
            if (flag) {
                finish_cinemaList.clear();
                myCoursePresenter.getfinishCourseList("下拉");
            } else {
                unFinish_cinemaList.clear();
                myCoursePresenter.getUnFinishCourseList("下拉");
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtil.showToast("当前无网络，请检查网络设置");
        }
    }

    @Override
    public void onUnFinishCourseList(LinkedList<CourseInfo> list) {
        // A reply that comes after the user switched to the finished segment is not shown there.
        if (flag) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
          // A null list means no data came back: a toast is shown, and the rows already loaded
          // stay bound and counted.
          if (list != null) {
            unFinish_cinemaList.addAll(list);
        } else {
            Toast.makeText(this, R.string.No_Refresh, Toast.LENGTH_LONG).show();
        }
        // The adapter is rebound to the whole accumulated list, then setEmpty and
        // onRefreshComplete close out the load.
        mAdapter.setData(unFinish_cinemaList);
        setEmpty(mAdapter.getCount());
        pullToRefreshListView.onRefreshComplete();

    }


    /**
     * Mirror of onUnFinishCourseList for the finished segment; a reply is ignored while flag is
     * false.
     */
    @Override
    public void onFinishCourseList(LinkedList<CourseInfo> list) {
        if (!flag) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (list != null) {
            finish_cinemaList.addAll(list);
        }else {
            Toast.makeText(this,R.string.No_Refresh, Toast.LENGTH_LONG).show();
        }
        mAdapter.setData(finish_cinemaList);
        setEmpty(mAdapter.getCount());
        pullToRefreshListView.onRefreshComplete();
    }
    /**
     * Shows the no-data image only when count is 0, for example when a cleared segment gets back
     * an empty list.
     */
    public void setEmpty(int count) {
        if(count==0){
            nodataIv.setVisibility(View.VISIBLE);
        }else {
            nodataIv.setVisibility(View.GONE);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
