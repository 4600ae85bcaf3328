/*
 * Shows the courses of one channel in a pull-to-refresh list and opens a tapped course in a
 * player. onCreate reads the channel id and name from the intent, then builds the presenter, the
 * download DAO and the views. Course loads are requested through
 * videoListPresenter.getCourseInfoList from onStart, from onResume when online, and from both pull
 * gestures. Each result arrives in onGetCourseInfoList, which closes the progress dialog, replaces
 * the rows and switches between the list and the no-data image. A tap opens PlayH5Activity or
 * PlayVideoActivity, depending on the course type.
 */
package hlj.jy.com.heyuan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.CourseListAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.db.DownFinishCourseDao;
import hlj.jy.com.heyuan.interf.CallBack;
import hlj.jy.com.heyuan.presenter.VideoListPresenter;
import hlj.jy.com.heyuan.utils.NetworkStatus;
import hlj.jy.com.heyuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity implements
        CallBack.CourseCallBack {

    private PullToRefreshListView mPullToRefreshListView;// 下拉刷新控件
    private CourseListAdapter mAdapter;
    private ProgressDialog progressDialog;
    private RelativeLayout back;
    private TextView title;
    /**
     * Channel id from the intent, sent with every course request; it is null if the extra was not
     * supplied.
     */
    private String Channel_id;
    private String Channel_Name;
    private VideoListPresenter videoListPresenter = null;
    /**
     * Shown in place of the list whenever the adapter holds zero rows, as decided in setEmpty.
     */
    ImageView videoNoDataIv;

    /**
     * Latest result from the presenter; it is cleared and refilled on each non-null result and
     * then handed to the adapter, which copies it.
     */
    private List<CourseInfo> mCourseList = new ArrayList<CourseInfo>();
    private DownFinishCourseDao downFinishDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        Intent intent = getIntent();
        MyApplication.getInstance().addActivity(this);
        Channel_id = intent.getStringExtra("Channel_id");
        Channel_Name = intent.getStringExtra("Channel_Name");
        videoListPresenter = new VideoListPresenter(this);
        downFinishDao = new DownFinishCourseDao(this);
        // initview must run first, because initdata uses the back button and the list view that
        // initview looks up.
        initview();
        initdata();
    }

    private void initview() {
        videoNoDataIv = (ImageView) findViewById(R.id.videoNoDataIv);
        videoNoDataIv.setVisibility(View.GONE);
        LinearLayout headLat = (LinearLayout) findViewById(R.id.headLat);
        headLat.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.titie);
        title.setText(Channel_Name);
        back = (RelativeLayout) findViewById(R.id.icon_back);
        ImageView backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);
        // Shown at setup and closed either by the first result in onGetCourseInfoList or by
        // onResume when there is no network; back cannot cancel it, but a tap outside it can.
        progressDialog = ProgressDialog.show(VideoListActivity.this, "",
                "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        // BOTH turns on pull-down and pull-up, which reach the two methods of the
        // OnRefreshListener2 below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // A translucent black divider (alpha 0x20), one pixel high.
        mPullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(Color.parseColor("#20000000")));
        mPullToRefreshListView.getRefreshableView().setDividerHeight(1);
    }

    private void initdata() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        String label = DateUtils.formatDateTime(
                                VideoListActivity.this,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // Both gestures call the same presenter method and differ only in the tag;
                        // onGetCourseInfoList replaces the rows either way rather than appending
                        // to them.
                        videoListPresenter
                                .getCourseInfoList(Channel_id, "下拉");
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        String label = DateUtils.formatDateTime(
                                VideoListActivity.this,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        videoListPresenter
                                .getCourseInfoList(Channel_id, "上拉");
                    }
                });
        ListView listView = mPullToRefreshListView.getRefreshableView();
        mAdapter = new CourseListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions are one higher than adapter indices, so list position 1 maps to
                // adapter item 0.
                CourseInfo info = mAdapter.getItem(position - 1);
                // Looks up by course name whether this course has finished downloading.
                boolean findFinish = downFinishDao.findFinishCourse(info.getCourse_Name());
                // When the status is zero or less there is no network, and only courses not found
                // among finished downloads are refused; downloaded courses still open offline.
                if (NetworkStatus.getNetWorkStatus(VideoListActivity.this) <= 0) {
                    if (!findFinish) {
                        ToastUtil.showToast("当前无网络，请检查网络设置");
                        return;
                    }
                }
                Intent intent;
                // A "bytime" course opens the H5 page with its ONLINE_URL under "url"; any other
                // type passes the whole CourseInfo as a Serializable under "info" to the video
                // player.
                if (info.getCourseType().equals("bytime")) {
                    intent = new Intent(VideoListActivity.this,
                            PlayH5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", info.getONLINE_URL());
                    intent.putExtras(bundle);
                } else {
                    intent = new Intent(VideoListActivity.this, PlayVideoActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", info);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onResume always follows onStart, so a fresh start that has network issues two "下拉"
        // requests.
        videoListPresenter.getCourseInfoList(Channel_id, "下拉");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A status above zero counts as connected; otherwise the dialog is closed here because no
        // result will arrive to close it.
        if (NetworkStatus.getNetWorkStatus(VideoListActivity.this) > 0) {
            videoListPresenter.getCourseInfoList(Channel_id, "下拉");
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();
            ToastUtil.showToast("当前无网络，请检查网络设置");
        }
    }

    @Override
    public void onGetCourseInfoList(List<CourseInfo> pList) {
        if (progressDialog != null)
            progressDialog.dismiss();
        // A null list keeps the current rows and only shows a toast; a non-null list, even an
        // empty one, replaces every row.
        if (pList == null) {
            Toast.makeText(this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
        } else {
            mCourseList.clear();
            mCourseList.addAll(pList);
            mAdapter.setData(mCourseList);
        }
        // Uses the adapter count, so a null result after earlier data leaves the list visible,
        // while an empty list shows the no-data image.
        setEmpty(mAdapter.getCount());
        // Ends the pull header or footer animation that the gesture started.
        mPullToRefreshListView.onRefreshComplete();
    }

    /**
     * A count of 0 hides the list and shows the image; any other count does the reverse.
     */
    public void setEmpty(int number) {
        if (number == 0) {
            mPullToRefreshListView.setVisibility(View.GONE);
            videoNoDataIv.setVisibility(View.VISIBLE);
        } else {
            videoNoDataIv.setVisibility(View.GONE);
            mPullToRefreshListView.setVisibility(View.VISIBLE);
        }
    }
}
