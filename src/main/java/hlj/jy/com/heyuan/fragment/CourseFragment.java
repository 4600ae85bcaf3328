/*
 * Shows a paged course list next to a slide-out channel tree, and opens a player when a course is
 * tapped. onCreateView inflates the view, then initview looks up widgets and registers the
 * MainActivity callback, and initdata wires the listeners and starts GetChannelListTask; onStart
 * then loads page 1 through GetDataTask. The channel task turns the server's flat channel list
 * into ChannelListItemInfo rows, and TreeData fills channelList, which ChannelListAdapter draws.
 * Every course load shares three fields: mCourseInfoList, pageIndex and channedId. Callers set
 * these before executing GetDataTask, because the task reads them when it runs and when it
 * finishes.
 */
package hlj.jy.com.heyuan.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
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
import hlj.jy.com.heyuan.activity.MainActivity;
import hlj.jy.com.heyuan.activity.PlayH5Activity;
import hlj.jy.com.heyuan.activity.PlayVideoActivity;
import hlj.jy.com.heyuan.activity.SearchActivity;
import hlj.jy.com.heyuan.adapter.CourseListAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.ChannelInfo;
import hlj.jy.com.heyuan.bean.ChannelListItemInfo;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.db.DownFinishCourseDao;
import hlj.jy.com.heyuan.http.GetChannelInfoList;
import hlj.jy.com.heyuan.http.GetCourseInfoList;
import hlj.jy.com.heyuan.http.UpdateUserCourse;
import hlj.jy.com.heyuan.utils.AnimUtils;
import hlj.jy.com.heyuan.utils.NetworkStatus;
import hlj.jy.com.heyuan.utils.ToastUtil;
import hlj.jy.com.heyuan.utils.TreeData;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends  Fragment {

    private PullToRefreshListView mPullToRefreshListView;
    private CourseListAdapter mAdapter;
    private View view;
    private ImageView icon_back;
    private ImageView icon_search;
    public TextView titie;
    private ProgressDialog progressDialog;
    private final int RIGHT = 0;
    private final int LEFT = 1;
    private FrameLayout frameLayout = null;
    private GestureDetector gestureDetector;

    /**
     * Horizontal offset of frameLayout. It is 0 while the course list fills the screen and the
     * channel panel is hidden, and the screen width while the panel is open. cateLat toggles it;
     * picking a leaf channel and the MainActivity callback reset it to 0.
     */
    private int offse = 0;
    /**
     * 1-based page number sent to the server. GetDataTask reads it in the background to request
     * that page, and again in onPostExecute to choose between replacing and appending.
     */
    private int pageIndex = 1;
    protected ListView channelListView;
    private ChannelListAdapter channelListAdapter = null;
    /**
     * Text of the leaf channel picked last. The leaf click handler compares against it to tell a
     * repeated pick from a new one.
     */
    private String Channel_name = "";
    LinearLayout cateLat;
    RelativeLayout searchRat;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached and reused until onDestroyView sets it back to null.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_course_list_acitivity, null);
        }
        // Used by the course click handler to check whether a course is already downloaded, so it
        // can play without network.
        downFinishDao=new DownFinishCourseDao(getActivity());
        initview();

        initdata();
        return view;
    }

    /**
     * Looks up widgets, opens the loading dialog for the first load, and registers the
     * MainActivity refresh callback. It must run before initdata, which uses
     * mPullToRefreshListView, cateLat and channelListView.
     */
    private void initview() {
        courseNodata=(ImageView) view.findViewById(R.id.courseNodata);
        courseNodata.setVisibility(View.GONE);
        searchRat= (RelativeLayout) view.findViewById(R.id.searchRat);
        cateLat= (LinearLayout) view.findViewById(R.id.cateLat);
        cateLat.setVisibility(View.VISIBLE);
        // GetDataTask.onPostExecute dismisses this dialog. It cannot be cancelled by the back key
        // (cancelable is false), but a touch outside it cancels it.
        progressDialog= ProgressDialog.show(getActivity(), "", "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);
        titie=(TextView) view.findViewById(R.id.titie);
        titie.setText("课程中心");
        LinearLayout headLat= (LinearLayout) view.findViewById(R.id.headLat);
        headLat.setVisibility(View.GONE);
        icon_search=(ImageView) view.findViewById(R.id.icon_search);
        icon_search.setVisibility(View.VISIBLE);
        searchRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(getActivity(),
                        SearchActivity.class);
                intent.putExtra("search","course");
                startActivity(intent);
            }
        });
        frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
        AnimUtils.setLayoutX(frameLayout, offse);
        mPullToRefreshListView = (PullToRefreshListView)view.findViewById(R.id.pull_to_refresh_listview);
        // The divider colour is ARGB black with alpha 0x20, a faint grey line one pixel high.
        mPullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(Color.parseColor("#20000000")));
        mPullToRefreshListView.getRefreshableView().setDividerHeight(1);

        channelListView =(ListView)view.findViewById(R.id.channelList);
        channelListView.setDivider(new ColorDrawable(Color.parseColor("#20000000")));
        channelListView.setDividerHeight(1);
        // The cast requires the host activity to be MainActivity.
        MainActivity mainActivity=(MainActivity) getActivity();
        // When MainActivity fires this callback, it slides the panel closed if it is open,
        // switches back to all courses (channedId 0) and reloads page 1.
        mainActivity.setClickCourse(new MainActivity.SetCourseFlash() {
            @Override
            public void reflash() {
                if(offse != 0){
                    offse = 0;
                    AnimUtils.setLayoutX(frameLayout, offse);
                    AnimUtils.anim(frameLayout,
                            AnimUtils.getWidth(getActivity()), 0);
                }
                titie.setText("全部课程");
                // Channel id 0 stands for all courses. GetDataTask then receives an empty string
                // instead of an id.
                channedId = 0;
                mCourseInfoList.clear();
                pageIndex = 1;
                new GetDataTask().execute("");
            }
        });
    }
    private DownFinishCourseDao downFinishDao;
    private void initdata() {
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page
        // into the same list.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down clears the list and restarts from page 1 for the current channel.
                // onPostExecute also replaces the list when pageIndex is 1.
                mCourseInfoList.clear();
                pageIndex = 1;
                if(channedId == 0){
                    new GetDataTask().execute("");
                }else{
                    new GetDataTask().execute(channedId+"");
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-up asks for the next page. For example, if pages 1 and 2 are already shown,
                // this requests page 3, and the results are appended.
                pageIndex ++;
                if(channedId == 0){
                    new GetDataTask().execute("");
                }else{
                    new GetDataTask().execute(channedId+"");
                }
            }
        });

        ListView listView = mPullToRefreshListView.getRefreshableView();
        mAdapter = new CourseListAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return false;
            }
        });
        //设置ListView item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The pull-to-refresh list counts its loading header as row 0, so adapter
                // positions are one less than list positions.
                CourseInfo info = mAdapter.getItem(position-1);
                boolean findCourse=downFinishDao.findFinishCourse(info.getCourse_Name());
                // A course opens only if the network status is positive or the course name is in
                // the finished-downloads table. Otherwise a no-network toast is shown.
                if(NetworkStatus.getNetWorkStatus(getActivity()) > 0 || findCourse) {
                    toPlay(info);
                }else{
                    ToastUtil.showToast("当前无网络，请检查网络设置");
                }

            }
        });
        cateLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel sets the offset to the screen width, moves the frame there,
                // animates it, and plays push_down on the channel list. Closing it returns the
                // frame to 0.
                if(offse == 0){
                    offse =  AnimUtils.getWidth(getActivity());
                    AnimUtils.setLayoutX(frameLayout, offse);
                    AnimUtils.anim(frameLayout, -offse, 0);
                    channelListView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_down));
                }else{
                    offse = 0;
                    AnimUtils.setLayoutX(frameLayout, offse);
                    AnimUtils.anim(frameLayout,
                            AnimUtils.getWidth(getActivity()), 0);
                }
            }
        });
        // The adapter is attached to channelListView only in GetChannelListTask.onPostExecute,
        // after tree and channelList exist. Channel clicks therefore cannot happen before the tree
        // is ready.
        channelListAdapter=new ChannelListAdapter();
        new GetChannelListTask().execute();
        channelListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //设置ListView item点击事件
        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The channel list has no header row, so position indexes channelList directly.
                ChannelListItemInfo channelListItemInfo = channelListAdapter.getItem(position);
                titie.setText(channelListItemInfo.getText());
                if(!channelListItemInfo.isGroup()){
                    // Highlights the picked leaf by its channel id.
                    channelListAdapter.setBackGround(channelListItemInfo.getId());

                    offse = 0;
                    AnimUtils.setLayoutX(frameLayout, offse);
                    AnimUtils.anim(frameLayout,
                            AnimUtils.getWidth(getActivity()), 0);
                    // Picking the same leaf again reloads page 1 and leaves the adapter as it is.
                    // Picking a different leaf also empties the adapter at once, so the old
                    // channel's courses disappear before the new load finishes.
                    if(Channel_name.equals(channelListItemInfo.getText())){
                        mCourseInfoList.clear();
                        pageIndex = 1;
                        channedId = channelListItemInfo.getId();
                        progressDialog= ProgressDialog.show(getActivity(), "", "Loading...", true, false);
                        progressDialog.setCanceledOnTouchOutside(true);
                        new GetDataTask().execute(channelListItemInfo.getId()+"");
                        Log.e("----------------", "-----------------dd");
                    }else{
                        Channel_name = channelListItemInfo.getText();
                        mCourseInfoList.clear();
                        pageIndex = 1;
                        mAdapter.setData(new ArrayList<CourseInfo>());
                        channedId = channelListItemInfo.getId();
                        Log.e("----------------", "-----------------");
                        progressDialog= ProgressDialog.show(getActivity(), "", "Loading...", true, false);
                        progressDialog.setCanceledOnTouchOutside(true);
                        new GetDataTask().execute(channelListItemInfo.getId()+"");
                    }
                }else{
                    Log.e("----------------","--------------ddff");
                    // Tapping a group toggles it open or closed through TreeData. Only opening it
                    // may also load courses.
                    if(channelListItemInfo.isOpen()){
                        tree.close(channelListItemInfo);
                    }else{
                        tree.open(channelListItemInfo);
                        // On the first group expansion only, every level-1 node is closed, so
                        // their subgroups start collapsed.
                        if(isFirst){
                            isFirst = false;
                            for(int i=0;i<channelList.size();i++){
                                ChannelListItemInfo temp = channelList.get(i);
                                Log.e("onPostExecute: ", channelList.get(i).toString());
                                if(temp.getLevel()==1 ){
                                    Log.e("onPostExecute: ", temp.getText());
                                    tree.close(temp);
                                }
                            }
                        }
                        // Expanding the root node only changes the tree; any other group also
                        // loads courses for its own id, which later refreshes reuse.
                        if(!channelListItemInfo.getText().equals("根目录")){
                            mCourseInfoList.clear();
                            pageIndex = 1;
                            channedId = channelListItemInfo.getId();
                            progressDialog= ProgressDialog.show(getActivity(), "", "Loading...", true, false);
                            progressDialog.setCanceledOnTouchOutside(true);
                            new GetDataTask().execute(channelListItemInfo.getId()+"");
                            Log.e("----------------","--------------fffff");
                        }
                    }

                    // Redraws the rows so the open and closed icons and the visible children match
                    // the tree.
                    channelListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Built in GetChannelListTask.onPostExecute from the fetched items, and null until then.
     */
    TreeData tree = null;
    /**
     * Fetches channels off the main thread, adds a synthetic root with id 0 and parent -1, and
     * marks each item as a group if any channel names it as parent. Results are passed through the
     * myList field, and the String[] result is always null.
     */
    private class GetChannelListTask extends AsyncTask<Void, Void, String[]> {
        List<ChannelListItemInfo> myList = new ArrayList<ChannelListItemInfo>();
        @Override
        protected String[] doInBackground(Void... params) {
            List<ChannelInfo> getChannelInfoList = new GetChannelInfoList().connect();
            if(getChannelInfoList != null){
                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.setChannel_id(0);
                channelInfo.setChannel_name("全部课程");
                channelInfo.setParent_ID(-1);
                channelInfo.setParent_id(-1);
                // The synthetic root's id 0 matches channedId 0, which means all courses.
                getChannelInfoList.add(channelInfo);
                for(ChannelInfo channel:getChannelInfoList){
                    ChannelListItemInfo tempListItemInfo = new ChannelListItemInfo(channel,true);
                    // Group detection compares every pair of channels. For example, with A(id 5,
                    // parent 0) and B(id 7, parent 5): the root is a group through A, A is a group
                    // through B, and B is a leaf.
                    for(ChannelInfo other:getChannelInfoList){
                        if(channel.getChannel_id() == other.getParent_ID()){
                            tempListItemInfo.setGroup(true);
                            break;
                        }
                    }
                    myList.add(tempListItemInfo);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // myList stays empty when the fetch returns null. In that case no tree is built and
            // the channel list gets no adapter.
            if(myList.size()!=0){
                // TreeData fills channelList, the same list the adapter reads, from myList.
                tree = new TreeData(myList, channelList);

                // Collapses the first visible row so the tree starts closed.
                tree.close(channelList.get(0));

                channelListView.setAdapter(channelListAdapter);
            }
        }
    }
    /**
     * All pages loaded so far for the current channel. It is handed to the adapter on every load.
     */
    List<CourseInfo> mCourseInfoList = new ArrayList<CourseInfo>();
    /**
     * params[0] is an empty string for all courses or a channel id as text. Each request asks for
     * 20 courses of page pageIndex for the current user.
     */
    private class GetDataTask extends AsyncTask<String, Void, List<CourseInfo>> {
        @Override
        protected List<CourseInfo> doInBackground(String... params) {
            // This reads MyApplication.myUser without a null check, so a user must be set before
            // any course load.
            List<CourseInfo> getCourseInfoList = new GetCourseInfoList(params[0], 20, pageIndex, "",MyApplication.myUser.getUserID()).connect();
            return getCourseInfoList;
        }

        @Override
        protected void onPostExecute(List<CourseInfo> getCourseInfos) {
            if(progressDialog != null){
                progressDialog.dismiss();
            }
            if(getCourseInfos != null){
                // Page 1 replaces the list and later pages append. For example, 20 courses from
                // page 1 and then 20 from page 2 give 40 rows.
                if(pageIndex == 1){
                    mCourseInfoList.clear();
                    mCourseInfoList.addAll(getCourseInfos);
                }else{
                    mCourseInfoList.addAll(mCourseInfoList.size(),getCourseInfos);
                }
                mAdapter.setData(mCourseInfoList);
            }else{
                // When the result is null, the rows already shown stay, and a "nothing more to
                // refresh" toast is shown.
                mAdapter.setData(mCourseInfoList);
                ToastUtil.showToast("已经没有可供刷新的内容了");
            }
            // Shows the no-data image when the adapter has zero rows, and hides it otherwise.
            setEmpty(mAdapter.getCount());

            // Ends the pull animation whether or not data arrived.
            mPullToRefreshListView.onRefreshComplete();
            super.onPostExecute(getCourseInfos);
        }
    }

    ImageView courseNodata;
    private List<ChannelListItemInfo> channelList = new ArrayList<ChannelListItemInfo>();
    /**
     * 0 for all courses, otherwise the id of the chosen channel. Pull refresh and onStart reuse
     * it.
     */
    private int channedId;
    /**
     * Cleared after the first group expansion, so the level-1 collapse runs once.
     */
    private boolean isFirst = true;

    public class ChannelListAdapter extends BaseAdapter {
        /**
         * Id of the highlighted channel. While it is 0, getView does not touch row backgrounds at
         * all.
         */
        public int id = 0;
        /**
         * Set select item
         * @param id
         */
        public void setBackGround(int id) {
            this.id = id;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            Log.e("getCount:", channelList.size() + "");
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
            ChannelListItemInfo channelListItemInfo = getItem(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_channellist_adapter, parent,false);
                holder = new ViewHolder();
                holder.image = (ImageView)convertView.findViewById(R.id.image);
                holder.text = (TextView)convertView.findViewById(R.id.text);
                holder.imageParent = (LinearLayout)convertView.findViewById(R.id.imageParent);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            if(channelListItemInfo.isGroup()){
                if(channelListItemInfo.isOpen()){
                    holder.image.setImageResource(R.drawable.item_channel_open);
                }else{
                    holder.image.setImageResource(R.drawable.item_channel_close);
                }
            }else{
                holder.image.setImageResource(R.drawable.item_channel_point);
            }

            if(channelListItemInfo.isGroup()){
                holder.text.setText(channelListItemInfo.getText());
            }else{
                holder.text.setText(channelListItemInfo.getText());
            }

            // Indents 40 px per tree level. For example, a level-2 row is padded 80 px.
            holder.imageParent.setPadding(channelListItemInfo.getLevel() * 40, 0, 0, 0);

            // Once a selection exists, the matching row gets a translucent dark background and
            // every other row is set to white. This also resets recycled rows.
            if (id != 0){
                if (id == channelListItemInfo.getId()){
                    convertView.setBackgroundColor(Color.parseColor("#30000000"));
                }else{
                    convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
            return convertView;
        }

        private class ViewHolder {
            public ImageView image;
            public TextView text;
            public LinearLayout imageParent;
        }

    }

    /**
     * Each start reloads page 1 for the current channel, so the list is fetched again whenever the
     * fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        mCourseInfoList.clear();
        pageIndex = 1;
        if(channedId == 0){
            new GetDataTask().execute("");
        }else{
            new GetDataTask().execute(channedId+"");
        }
    }

    /**
     * If a user is logged in, records the course for that user on a separate thread without
     * waiting for the result. It then chooses a player by course type: "bytime" opens the H5 page
     * with the online URL, and any other type opens the video activity with the whole CourseInfo
     * serialized.
     */
    public void toPlay (CourseInfo info) {
        if(MyApplication.myUser != null){
            new UpdateUserCourseThread(MyApplication.myUser.getUserID(),info.getCourseNumber()).start();
        }

        Intent intent;
        if(info.getCourseType().equals("bytime")){
            intent= new Intent(getActivity(),PlayH5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", info.getONLINE_URL());
            intent.putExtras(bundle);
        }else{
            intent= new Intent(getActivity(),PlayVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    public void setEmpty(int count){
        if(count==0){
            courseNodata.setVisibility(View.VISIBLE);
        }else{
            courseNodata.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Dropping the cached view makes the next onCreateView inflate a fresh layout instead of
        // reusing one from a destroyed view.
        view = null;
    }
    /**
     * A plain thread that sends one update request and ignores its response.
     */
    class UpdateUserCourseThread extends Thread{

        String UserID;
        String CourseNumber;

        public UpdateUserCourseThread(String UserID,String CourseNumber){
            this.CourseNumber = CourseNumber;
            this.UserID = UserID;
        }

        @Override
        public void run() {
            // Sends the user id and course number with action "add".
            new UpdateUserCourse(UserID,CourseNumber,"add").connect();
        }

    }
}
