/*
 * Shows a paged course list for one channel next to a tree of channels, and fills both from
 * background tasks. GetChannelListTask fetches the channels once at start. GetDataTask fetches
 * courses ten per page for CurrentChannel_id. A pull-down, a channel click or onResume first sets
 * pageIndex to 0 and replaces mCourseInfoList before starting a task, while a pull-up starts one
 * without resetting, so its page is appended. Tapping a course opens the H5 or video player, but
 * only when the network is up or the course has finished downloading.
 */
package hlj.jy.com.heyuan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.CourseListAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.ChannelInfo;
import hlj.jy.com.heyuan.bean.ChannelListItemInfo;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.db.DownFinishCourseDao;
import hlj.jy.com.heyuan.http.GetChannelInfoList;
import hlj.jy.com.heyuan.http.GetCourseInfoList;
import hlj.jy.com.heyuan.utils.AnimUtils;
import hlj.jy.com.heyuan.utils.NetworkStatus;
import hlj.jy.com.heyuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseListAcitivity_zk extends BaseActivity {
    private ProgressDialog progressDialog;
    private PullToRefreshListView mPullToRefreshListView;
    private TextView titie;
    private ImageView icon_search;
    private RelativeLayout icon_back;

    private GestureDetector gestureDetector;
    private final int RIGHT = 0;
    private final int LEFT = 1;
    private FrameLayout frameLayout = null;
    /**
     * Horizontal position given to frameLayout through AnimUtils.setLayoutX; it starts at 0 and a
     * leaf channel click sets it back to 0.
     */
    private int offse = 0;
    /**
     * Last page number requested; every reset path sets it to 0 so that the next GetDataTask,
     * which increments it when constructed, asks for page 1.
     */
    private int pageIndex = 0;

    private ChannelListAdapter channelListAdapter = null;
    private CourseListAdapter mAdapter;
    /**
     * Name of the channel clicked last; the next click compares against it to decide whether the
     * course adapter must be emptied at once.
     */
    private String Channel_name = "";
    /**
     * Channel id sent with each course request; it stays empty until a channel is clicked, so the
     * onResume load that follows onCreate requests with an empty id.
     */
    private String CurrentChannel_id = "";

    /**
     * Holds every page loaded so far and is handed to the adapter; its identity is also how
     * GetDataTask tells a current result from one that belongs to a replaced list.
     */
    List<CourseInfo> mCourseInfoList = new ArrayList<>();
    private List<ChannelListItemInfo> channelList = new ArrayList<>();
    protected ListView channelListView;
    private DownFinishCourseDao downFinishDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list_acitivity);
        downFinishDao = new DownFinishCourseDao(this);
        initview();
        initdata();
    }

    private void initview() {
        // Opened before any data arrives; the first GetDataTask result dismisses it, or onResume
        // does when there is no network.
        progressDialog = ProgressDialog.show(this, "", "Loading...", true,
                false);
        progressDialog.setCanceledOnTouchOutside(true);
        titie = (TextView) findViewById(R.id.titie);
        titie.setText("课程中心");
        icon_back = (RelativeLayout) findViewById(R.id.icon_back);
        ImageView backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        icon_search = (ImageView) findViewById(R.id.icon_search);
        icon_search.setVisibility(View.VISIBLE);
        icon_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseListAcitivity_zk.this,
                        SearchActivity.class);
                intent.putExtra("search", "course");
                startActivity(intent);
            }
        });

        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        AnimUtils.setLayoutX(frameLayout, offse);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        channelListView = (ListView) findViewById(R.id.channelList);

    }

    private void initdata() {
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Stamps the pull header with the current date and time in abbreviated
                        // form before the reload starts.
                        String label = DateUtils.formatDateTime(
                                CourseListAcitivity_zk.this,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // Reload from the first page
                        mCourseInfoList = new ArrayList<>();
                        pageIndex = 0;
                        // Because the list was replaced just above, any task still running for the
                        // old list drops its result instead of appending it.
                        new GetDataTask().execute(CurrentChannel_id);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // No reset here: pageIndex keeps its value, so after pages 1 and 2 have
                        // loaded this task asks for page 3 and its rows are added to the current
                        // mCourseInfoList.
                        String label = DateUtils.formatDateTime(
                                CourseListAcitivity_zk.this,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // Load the next page
                        new GetDataTask().execute(CurrentChannel_id);

                    }
                });
        ListView listView = mPullToRefreshListView.getRefreshableView();
        mAdapter = new CourseListAdapter(this);
        listView.setAdapter(mAdapter);

        // Returning false consumes no touch, so the list still scrolls and reports item clicks as
        // usual.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list position counts one row more than the adapter holds, so position 1 maps
                // to adapter item 0.
                CourseInfo courseInfo = mAdapter.getItem(position - 1);
                // A course whose name is in the finished-download table can be played without a
                // network.
                boolean isFinish = downFinishDao
                        .findFinishCourse(courseInfo.getCourse_Name());
                // Playback goes ahead when the network status is above 0 or the course is
                // downloaded; otherwise only a no-network toast appears.
                if (NetworkStatus.getNetWorkStatus(CourseListAcitivity_zk.this) > 0
                        || isFinish) {
                    toPlay(courseInfo);
                } else {
                    ToastUtil.showToast("当前无网络，请检查网络设置");
                }

            }
        });

        channelListAdapter = new ChannelListAdapter();
        // The adapter is created here but attached to channelListView only once the task has
        // returned at least one channel.
        new GetChannelListTask().execute();

        channelListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        channelListView.setOnItemClickListener(new OnChannelItemClickListener());
    }

    private class OnChannelItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            ChannelListItemInfo channelListItemInfo = channelListAdapter
                    .getItem(position);
            // Only leaf channels load courses; a click on a group row only redraws the channel
            // list.
            if (!channelListItemInfo.isGroup()) {
                channelListAdapter.setBackGround(channelListItemInfo.getId());
                offse = 0;
                AnimUtils.setLayoutX(frameLayout, offse);
                // Slides the content frame from the width reported by AnimUtils.getWidth back to x
                // 0.
                AnimUtils.anim(frameLayout, AnimUtils.getWidth(CourseListAcitivity_zk.this), 0);

                // Clicking the current channel again reloads it from page 1 and keeps the old rows
                // visible until the new page arrives; a different channel also empties the adapter
                // at once, so its predecessor's courses are not shown meanwhile.
                if (Channel_name.equals(channelListItemInfo.getText())) {
                    mCourseInfoList = new ArrayList<>();
                    pageIndex = 0;
                    new GetDataTask()
                            .execute(channelListItemInfo.getId() + "");
                    CurrentChannel_id = channelListItemInfo.getId() + "";
                    titie.setText(channelListItemInfo.getText());
                } else {
                    Channel_name = channelListItemInfo.getText();
                    mCourseInfoList = new ArrayList<>();
                    pageIndex = 0;
                    mAdapter.setData(new ArrayList<CourseInfo>());
                    new GetDataTask()
                            .execute(channelListItemInfo.getId() + "");
                    CurrentChannel_id = channelListItemInfo.getId() + "";
                    titie.setText(channelListItemInfo.getText());
                }

            } else {
                if (channelListItemInfo.isOpen()) {
                }
                // Redraws the channel list; group rows take their open or closed icon from isOpen.
                channelListAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 of the current channel every time the screen returns, including the first
        // start right after onCreate.
        if (NetworkStatus.getNetWorkStatus(CourseListAcitivity_zk.this) > 0) {
            mCourseInfoList = new ArrayList<>();
            pageIndex = 0;
            new GetDataTask().execute(CurrentChannel_id);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtil.showToast("当前无网络，请检查网络设置");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public class ChannelListAdapter extends BaseAdapter {

        /**
         * Id of the highlighted channel; while it is 0 nothing has been picked, and getView leaves
         * row backgrounds untouched.
         */
        public int id = 0;

        public void setBackGround(int id) {
            this.id = id;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return channelList.size();
        }

        @Override
        public ChannelListItemInfo getItem(int position) {
            return channelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChannelListItemInfo item = getItem(position);
            ViewHolder h;

            // Inflates a row only when no recycled view is offered; a recycled row brings its
            // ViewHolder back from its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_channellist_adapter, parent, false);
                h = new ViewHolder();
                h.image = (ImageView) convertView.findViewById(R.id.image);
                h.text = (TextView) convertView.findViewById(R.id.text);
                h.imageParent = (LinearLayout) convertView
                        .findViewById(R.id.imageParent);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }

            if (item.isGroup()) {
                if (item.isOpen()) {
                    h.image.setImageResource(R.drawable.item_channel_open);
                } else {
                    h.image.setImageResource(R.drawable.item_channel_close);
                }
            } else {
                h.image.setImageResource(R.drawable.item_channel_point);
            }

            // Group rows append their count, so a group named Math with account 5 shows as
            // Math(5).
            if (item.isGroup())
                h.text.setText(item.getText() + "("
                        + item.getAccount() + ")");
            else
                h.text.setText(item.getText());

            // Indents by 40 pixels per level, so a level-2 item gets 80.
            h.imageParent.setPadding(item.getLevel() * 40, 0, 0, 0);

            // Once a channel is highlighted, its row gets a translucent dark background and every
            // other row is set back to white, which also clears stale colour from recycled rows.
            if (id != 0) {
                if (id == item.getId())
                    convertView.setBackgroundColor(Color
                            .parseColor("#30000000"));
                else
                    convertView.setBackgroundColor(Color
                            .parseColor("#ffffff"));
            }
            return convertView;
        }

        private class ViewHolder {
            public ImageView image;
            public TextView text;
            public LinearLayout imageParent;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 播放
     */
    public void toPlay(CourseInfo courseInfo) {
        Intent intent = null;
        // Courses of type bytime open the H5 player with only their online URL; any other type
        // passes the whole serialized CourseInfo to the video player.
        if (courseInfo.getCourseType().equals("bytime")) {
            intent = new Intent(this, PlayH5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", courseInfo.getONLINE_URL());
            intent.putExtras(bundle);
        } else {
            intent = new Intent(this, PlayVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", courseInfo);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 获取频道数据异步请求
     */
    private class GetChannelListTask extends AsyncTask<Void, Void, String[]> {

        /**
         * Filled on the background thread and read in onPostExecute, which runs after
         * doInBackground finishes; the task's String[] result is always null.
         */
        List<ChannelListItemInfo> myList = new ArrayList<ChannelListItemInfo>();

        @Override
        protected String[] doInBackground(Void... params) {
            List<ChannelInfo> channeList = new GetChannelInfoList().connect();
            // A null response leaves myList empty, so onPostExecute adds nothing and never
            // attaches the adapter.
            if (channeList != null) {
                // Appends a synthetic channel with id 0 and parent -1; any channel whose parent id
                // is 0 makes this entry a group.
                ChannelInfo c = new ChannelInfo();
                c.setChannel_id(0);
                c.setChannel_name("课程频道");
                c.setParent_ID(-1);
                c.setParent_id(-1);
                channeList.add(c);
                // Marks a channel as a group when some channel, the synthetic one included, names
                // it as parent; every pair is compared, so n channels cost n squared checks.
                for (ChannelInfo channel : channeList) {
                    ChannelListItemInfo channelListItemInfo = new ChannelListItemInfo(
                            channel, true);
                    for (ChannelInfo other : channeList) {
                        if (channel.getChannel_id() == other.getParent_ID()) {
                            channelListItemInfo.setGroup(true);
                            break;
                        }
                    }
                    myList.add(channelListItemInfo);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);

            // channelList only grows through addAll here and is never cleared.
            if (myList.size() != 0) {
                channelList.addAll(myList);
                channelListView.setAdapter(channelListAdapter);
            }


        }
    }


    private class GetDataTask extends AsyncTask<String, Void, String[]> {
        List<CourseInfo> getCourseInfoList = null;
        // pageIndex is pre-incremented on the main thread when the task is made, so the first
        // request after a reset to 0 asks for page 1, and each pull-up asks for the next page of
        // 10. A reload puts a new list in mCourseInfoList, so an older task's page is dropped.
        int page = ++pageIndex;
        List<CourseInfo> list = mCourseInfoList;

        @Override
        protected String[] doInBackground(String... params) {
            // Requests page number page with a size of 10 for the given channel id, an empty
            // fourth argument and the logged-in user's id; the result waits in the field for
            // onPostExecute.
            this.getCourseInfoList = new GetCourseInfoList(params[0], 10,
                    page, "", MyApplication.myUser.getUserID()).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // A stale task returns before dismissing the dialog or ending the refresh indicator,
            // because the newer task does both.
            if (list != mCourseInfoList) {
                return;
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (getCourseInfoList != null) {
                // Pages accumulate in mCourseInfoList, so every reset path must replace it first or
                // old rows stay on top.
                mCourseInfoList.addAll(getCourseInfoList);
                mAdapter.setData(mCourseInfoList);

            } else {
                // A null result is treated as no more content, and the refresh indicator is still
                // ended below.
                ToastUtil.showToast("已经没有可供刷新的内容了");
            }
            // Call onRefreshComplete when the list has been refreshed.
            mPullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
