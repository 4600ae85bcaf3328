/*
 * Shows the course centre: a paged, pull-to-refresh course list beside a channel tree that filters
 * it. GetDataTask fetches one page of 10 courses on a worker thread and appends it to
 * mCourseInfoList, which is handed to mAdapter. Every full reload first puts a new list in
 * mCourseInfoList and resets pageIndex to 0; this happens on resume, on pull-down and when a
 * channel is picked. GetChannelListTask builds the channel tree once, marks any channel that has
 * children as a group, and attaches channelListAdapter. Tapping a course opens a player only when
 * a network is present or the course is recorded as downloaded.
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

public class CourseListAcitivity extends BaseActivity
{

    /**
     * Holds no data of its own; it is given the accumulated mCourseInfoList after each page
     * arrives, or an empty list when the channel changes.
     */
    private CourseListAdapter                       mAdapter;

    /**
     * 存储数据
     */
    List<CourseInfo>                                mCourseInfoList            = new ArrayList<CourseInfo>();
    private GestureDetector                         gestureDetector            = null;           // 触屏事件

    /**
     * Shown in initview and dismissed either by the first result from a current GetDataTask or by
     * onResume when there is no network.
     */
    private ProgressDialog                          progressDialog;
    private RelativeLayout                          icon_back;                                   // 回退按钮

    /**
     * 右滑
     */
    private final int                               RIGHT                      = 0;

    /**
     * 左滑
     */
    private final int                               LEFT                       = 1;

    /**
     * 滑动效果
     */
    private FrameLayout                             frameLayout                = null;

    /**
     * Horizontal offset given to frameLayout through AnimUtils.setLayoutX; it starts at 0 and is
     * set back to 0 when a channel is picked.
     */
    private int                                     offse                      = 0;
    /**
     * Last page requested. It is reset to 0 before a reload, and GetDataTask pre-increments it, so
     * the values run 1, 2, 3 and so on.
     */
    private int                                     pageIndex                  = 0;
    private ImageView                               icon_search;
    /**
     * 启用下拉刷新功能的ListView
     */
    private PullToRefreshListView                   mPullToRefreshListView;

    /**
     * Created in initdata but attached to channelListView only once the channel data has arrived.
     */
    private ChannelListAdapter                      channelListAdapter         = null;
    protected ListView                              channelListView;
    /**
     * Name of the last picked channel. It starts empty, so the first pick always takes the branch
     * that clears the course adapter.
     */
    private String                                  Channel_name               = "";

    // 频道列表数据
    private List<ChannelListItemInfo>               channelList                = new ArrayList<ChannelListItemInfo>();
    /**
     * 下载完成的课程列表
     */
    private DownFinishCourseDao                     downFinishDao;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list_acitivity);
        // Created before initdata installs the item click listener, which queries it for
        // downloaded courses.
        downFinishDao = new DownFinishCourseDao(this);

        // initview must run first: initdata uses mPullToRefreshListView and channelListView, which
        // are looked up there.
        initview();
        initdata();
    }

    private void initview()
    {
        // The dialog stays up until a GetDataTask result or an offline onResume dismisses it.
        progressDialog = ProgressDialog.show(CourseListAcitivity.this, "", "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);
        // 布局初始化
        LinearLayout headlayout = (LinearLayout) findViewById(R.id.headLat);
        headlayout.setVisibility(View.GONE);
        TextView titie = (TextView) findViewById(R.id.titie);
        titie.setText("课程中心");

        icon_back = (RelativeLayout) findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        ImageView backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                finish();
            }
        });

        icon_search = (ImageView) findViewById(R.id.icon_search);
        icon_search.setVisibility(View.VISIBLE);
        icon_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent =new Intent(CourseListAcitivity.this,SearchActivity.class);
                intent.putExtra("search","course");
                startActivity(intent);
            }
        });
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        // Places frameLayout at the current offset, which is 0 at this point.
        AnimUtils.setLayoutX(frameLayout, offse);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        channelListView = (ListView) findViewById(R.id.channelList);
    }

    private void initdata()
    {
        // BOTH enables both gestures: pull-down reloads from page 1, and pull-up appends the next
        // page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                String label = DateUtils.formatDateTime(CourseListAcitivity.this,
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Replacing the list, rather than clearing it, also makes any task still running
                // see a different list and drop its result.
                mCourseInfoList = new ArrayList<CourseInfo>();
                pageIndex = 0;
                new GetDataTask().execute("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                String label = DateUtils.formatDateTime(CourseListAcitivity.this,
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Keeps both the list and pageIndex, so the new task asks for the next page and
                // appends to it. Like onResume, it passes an empty channel parameter.
                new GetDataTask().execute("");
            }
        });

        ListView listView = mPullToRefreshListView.getRefreshableView();
        mAdapter = new CourseListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning false leaves the touch unconsumed, so normal scrolling and item clicks
                // still happen.
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id)
            {
                // 列表首项为下拉刷新的头部，位置需减一
                CourseInfo info = mAdapter.getItem(position-1);
                // Matched by course name. A downloaded course may be played even when
                // NetworkStatus reports no connection, meaning a status of 0 or less.
                boolean finishCourse = downFinishDao.findFinishCourse(info.getCourse_Name());
                if ((NetworkStatus.getNetWorkStatus(CourseListAcitivity.this)>0) || finishCourse)
                {
                    toPlay(info);
                }
                else
                {
                    ToastUtil.showToast("当前无网络，请检查网络设置");
                }
            }
        });
        // Created before the task starts, because GetChannelListTask.onPostExecute attaches this
        // same instance.
        channelListAdapter = new ChannelListAdapter();
        new GetChannelListTask().execute();

        channelListView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return false;
            }
        });
        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ChannelListItemInfo channelListItemInfo = channelListAdapter.getItem(position);
                // Only leaf channels load courses. Tapping a group only redraws the channel list.
                if (!channelListItemInfo.isGroup())
                {
                    // Stores the picked id so getView highlights that row.
                    channelListAdapter.setBackGround(channelListItemInfo.getId());
                    offse = 0;
                    AnimUtils.setLayoutX(frameLayout, offse);
                    // Resets the offset, then calls AnimUtils.anim on frameLayout with the screen
                    // width from AnimUtils.getWidth and 0.
                    AnimUtils.anim(frameLayout, AnimUtils.getWidth(CourseListAcitivity.this), 0);
                    // Picking the same channel again reloads without clearing the adapter, so old
                    // rows stay visible until page 1 arrives. A different channel clears the
                    // adapter at once and remembers the new name.
                    if (Channel_name.equals(channelListItemInfo.getText()))
                    {
                        mCourseInfoList = new ArrayList<CourseInfo>();
                        pageIndex = 0;
                        // The numeric channel id is sent as a string in params[0].
                        new GetDataTask().execute(channelListItemInfo.getId() + "");
                    }
                    else
                    {
                        Channel_name = channelListItemInfo.getText();
                        mCourseInfoList = new ArrayList<CourseInfo>();
                        pageIndex = 0;
                        mAdapter.setData(new ArrayList<CourseInfo>());
                        new GetDataTask().execute(channelListItemInfo.getId()+"");
                    }
                }
                else
                {
                    if (channelListItemInfo.isOpen())
                    {

                    } else
                    {

                    }

                    channelListAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // onResume also runs right after onCreate, so the first course load comes from here, not
        // from initdata. It loads page 1 with no channel, and it does so on every return to the
        // foreground.
        if (NetworkStatus.getNetWorkStatus(CourseListAcitivity.this)>0)
        {
            mCourseInfoList = new ArrayList<CourseInfo>();
            pageIndex = 0;
            new GetDataTask().execute("");
        }
        else
        {
            if (progressDialog != null)
            {
                // No task will dismiss the dialog in this branch, so it is closed here.
                progressDialog.dismiss();
            }
            ToastUtil.showToast("当前无网络，请检查网络设置");
        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * 跳转到播放页面
     */
    public void toPlay(CourseInfo info)
    {
        Intent intent;
        // A course of type "bytime" opens a web page at its ONLINE_URL. Any other type passes the
        // whole serialized CourseInfo to PlayVideoActivity.
        if (info.getCourseType().equals("bytime"))
        {
            intent = new Intent(CourseListAcitivity.this, PlayH5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", info.getONLINE_URL());
            intent.putExtras(bundle);
        }
        else
        {
            intent = new Intent(CourseListAcitivity.this, PlayVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Reads channelList directly. GetChannelListTask fills that list on the main thread before
     * this adapter is attached.
     */
    public class ChannelListAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return channelList.size();
        }

        @Override
        public ChannelListItemInfo getItem(int position)
        {
            return channelList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row position doubles as the id. Channel ids are read from getItem instead.
            return position;
        }

        private class ViewHolder
        {
            public LinearLayout imageParent;
            public TextView     text;
            public ImageView    image;
        }

        /**
         * Id of the highlighted channel. 0 means nothing has been picked yet, and in that case
         * getView leaves row backgrounds alone.
         */
        public int id = 0;

        public void setBackGround(int id)
        {
            this.id = id;
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent)
        {
            View view = convertView;
            final ViewHolder holder;
            ChannelListItemInfo object = getItem(position);
            // A new row is inflated only when there is no recycled view. A recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView == null)
            {
                view = getLayoutInflater().inflate(R.layout.item_channellist_adapter, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.image);
                holder.text = (TextView) view.findViewById(R.id.text);
                holder.imageParent = (LinearLayout) view.findViewById(R.id.imageParent);
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) view.getTag();
            }
            // A group shows an open or closed icon depending on isOpen. A leaf shows a point icon.
            if (object.isGroup())
            {
                if (object.isOpen())
                {
                    holder.image.setImageResource(R.drawable.item_channel_open);
                }
                else
                {
                    holder.image.setImageResource(R.drawable.item_channel_close);
                }
            }
            else
            {
                holder.image.setImageResource(R.drawable.item_channel_point);
            }
            if (object.isGroup())
            {
                // A group label carries its count, for example "Name(5)" when getAccount returns
                // 5.
                holder.text.setText(object.getText() + "(" + object.getAccount() + ")");
            }
            else
            {
                holder.text.setText(object.getText());
            }
            // Indents by level, for example 2 * 40 = 80 pixels of left padding for a level-2
            // channel.
            holder.imageParent.setPadding(object.getLevel() * 40, 0, 0, 0);
            if (id != 0)
            {
                // The picked row gets a translucent dark background, and every other row gets
                // white.
                if (id == object.getId())
                {
                    view.setBackgroundColor(Color.parseColor("#30000000"));
                }
                else
                {
                    view.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
            return view;
        }
    }

    /**
     * params[0] is either a channel id or an empty string, which is passed on as the first
     * argument of GetCourseInfoList.
     */
    private class GetDataTask extends AsyncTask<String, Void, String[]>
    {

        List<CourseInfo> getCourseInfoList = null;
        // pageIndex is pre-incremented on the main thread when the task is made, so the first
        // request after a reset to 0 asks for page 1, and each pull-up asks for the next page of
        // 10. A reload puts a new list in mCourseInfoList, so an older task's page is dropped.
        int page = ++pageIndex;
        List<CourseInfo> list = mCourseInfoList;

        @Override
        protected String[] doInBackground(String... params)
        {
            // Runs on the worker thread and asks for 10 courses of the captured page for the
            // current user. The result is kept in a field for onPostExecute, so the return value
            // stays null.
            getCourseInfoList = new GetCourseInfoList(params[0], 10, page, "",
                MyApplication.myUser.getUserID()).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result)
        {
            // Example: a pull-up starts task A with list L1. A pull-down then swaps in L2 and
            // starts task B. When A finishes, L1 differs from L2, so A returns without touching
            // the list, the dialog or the refresh state, and B handles all three.
            if (list != mCourseInfoList)
            {
                return;
            }
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }

            if (getCourseInfoList != null)
            {
                // Pages are appended to mCourseInfoList, so every full reload must replace it and
                // reset pageIndex before starting a task, as the pull-down, channel pick and
                // onResume paths do.
                mCourseInfoList.addAll(getCourseInfoList);
                mAdapter.setData(mCourseInfoList);
            }
            else
            {
                // A null result leaves the displayed list unchanged and shows a "nothing more to
                // refresh" toast.
                ToastUtil.showToast("已经没有可供刷新的内容了");
            }
            // Ends the pull indicator in both branches. Without this call, the list would stay in
            // its refreshing state.
            mPullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Loads the channel tree once, from initdata. It adds two fixed entries and marks every
     * channel that is a parent as a group.
     */
    private class GetChannelListTask extends AsyncTask<Void, Void, String[]>
    {
        List<ChannelListItemInfo> myList = new ArrayList<ChannelListItemInfo>();

        @Override
        protected String[] doInBackground(Void... params)
        {
            GetChannelInfoList getChannelInfoList = new GetChannelInfoList();
            List<ChannelInfo> getChannelInfo = getChannelInfoList.connect();
            // If the fetch returns null, myList stays empty and onPostExecute never attaches the
            // adapter.
            if (getChannelInfo != null)
            {
                // Appends two fixed entries. The first has id 0 and parent -1. The second has id
                // 67 and its parent set to 0, so it hangs under the first.
                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.setChannel_id(0);
                channelInfo.setChannel_name("根目录");
                channelInfo.setParent_ID(-1);
                channelInfo.setParent_id(-1);
                getChannelInfo.add(channelInfo);
                ChannelInfo channelInfo02 = new ChannelInfo();
                channelInfo02.setChannel_id(67);
                channelInfo02.setChannel_name("课程频道");
                channelInfo02.setParent_ID(0);
                channelInfo02.setParent_id(0);
                getChannelInfo.add(channelInfo02);
                ChannelListItemInfo channelListItemInfo;
                // 有子频道的频道标记为分组
                for (ChannelInfo channel : getChannelInfo)
                {
                    // Items are built on the worker thread into myList; onPostExecute copies them
                    // into channelList, which the adapter reads.
                    channelListItemInfo = new ChannelListItemInfo(channel, true);
                    // A channel is a group if any channel in the list names it as a parent. For
                    // example, entry 0 becomes a group because entry 67 has parent 0. The check is
                    // quadratic in the number of channels.
                    for (ChannelInfo other : getChannelInfo)
                    {
                        if (channel.getChannel_id() == other.getParent_ID())
                        {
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
        protected void onPostExecute(String[] result)
        {
            super.onPostExecute(result);
            // channelList is appended to, not replaced. That is correct only because this task
            // runs once.
            if (myList.size() != 0)
            {
                channelList.addAll(myList);
                // The adapter is attached only here, so the channel ListView shows nothing until
                // the data exists.
                channelListView.setAdapter(channelListAdapter);
            }
        }
    }

}
