/*
 * Shows a pageable list of exams for the signed-in user and opens a chosen exam. onResume clears
 * the list, resets the page and calls initdata, which wires up the pull-to-refresh list and starts
 * a getTestInfoListThread. Pull-down and pull-up start further threads, for page 0 or for the next
 * page. Each thread fetches 20 rows off the main thread and posts the result back through a
 * Handler. There the result replaces or extends mTextList and toggles the no-data image.
 * showDialog_Test checks the remaining attempts and the exam's end date before launching
 * TestContentAcitivity with the same extras as a direct row tap.
 */
package hlj.jy.com.heyuan.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.ExamInfo;
import hlj.jy.com.heyuan.http.GetTestInfoList;
import hlj.jy.com.heyuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TestListAcitivity extends BaseActivity {
    private PullToRefreshListView mPullToRefreshListView;
    private RelativeLayout icon_back;
    private ProgressDialog progressDialog;
    private ItemAdapter adapter;
    /**
     * Page number passed to GetTestInfoList. Pull-down and onResume reset it to 0 and pull-up adds
     * 1, even when the load that follows returns no data.
     */
    private int index = 0;
    /**
     * The refresh listener sets this to "PullDown" or "PullUp" just before a load. Only "PullDown"
     * makes the result replace the list instead of extending it. It starts empty, so the first
     * load appends.
     */
    private String pullModel = "";
    /**
     * Rows behind ItemAdapter. They are changed only on the main thread, by the posted result
     * handler and by onResume.
     */
    private List<ExamInfo> mTextList = new ArrayList<>();
    /**
     * Pieces of the selected exam's END_DATE, split on '/' and read as year, month and day.
     */
    private String[] endTime;
    /**
     * Filled by getCurrentTime(). The month is 1-based so it can be compared with the month text
     * of the end date.
     */
    private int year;
    private int month;
    private int day;
    ImageView testNoDataIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list_acitivity);
        initview();
        MyApplication.getInstance().addActivity(this);
    }

    private void initview() {
        LinearLayout headLat = (LinearLayout) findViewById(R.id.headLat);
        headLat.setVisibility(View.GONE);
        // Shown once per activity creation. The first completed load dismisses it, and later loads
        // call dismiss on the same dialog.
        progressDialog = ProgressDialog.show(this, "", "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);
        testNoDataIv = (ImageView) findViewById(R.id.testNoDataIv);
        testNoDataIv.setVisibility(View.GONE);
        TextView textView = (TextView) findViewById(R.id.titie);
        textView.setText("考试");
        icon_back = (RelativeLayout) findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) findViewById(R.id.backIv);
        imageView.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
    }

    private void initdata() {
        // Rebuilt on every onResume. The click listener and the loader read the field, so they use
        // whichever adapter is current.
        adapter = new ItemAdapter();
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 上拉下啦
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(TestListAcitivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pullModel = "PullDown";
                // Pull-down restarts from page 0. The result handler then clears mTextList before
                // adding, because pullModel is PullDown.
                index = 0;
                new getTestInfoListThread().start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullModel = "PullUp";
                index = index + 1;
                new getTestInfoListThread().start();
            }
        });
        ListView listView = mPullToRefreshListView.getRefreshableView();
        ColorDrawable dr = new ColorDrawable(Color.parseColor("#20000000"));
        listView.setDivider(dr);
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(TestListAcitivity.this, TestContentAcitivity.class);
                // Rows are looked up at position - 1, so list position 1 maps to mTextList index
                // 0. ExamID is sent as a string, and Time_Limit keeps the type that getTime_Limit
                // returns.
                it.putExtra("ExamID", "" + adapter.getItem(position - 1).getExamID());
                it.putExtra("Time_Limit", adapter.getItem(position - 1).getTime_Limit());
                startActivity(it);
            }
        });
        // Initial load of page 0, using whatever pullModel the last pull left. onResume has
        // already emptied the list, so either appending or clearing gives a fresh list.
        new getTestInfoListThread().start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here and reloaded from the first page by initdata(), so returning to this screen
        // always shows the list from scratch.
        mTextList.clear();
        index = 0;
        initdata();


    }

    /**
     * Zero hides the list and shows the no-data image; any other row count does the reverse.
     */
    public void setEmpty(int count) {
        if (count == 0) {
            mPullToRefreshListView.setVisibility(View.GONE);
            testNoDataIv.setVisibility(View.VISIBLE);
        } else {
            testNoDataIv.setVisibility(View.GONE);
            mPullToRefreshListView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds mTextList rows to test_item_adapter views. Recycled rows are reused through a
     * ViewHolder stored in the view tag.
     */
    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTextList.size();
        }

        @Override
        public ExamInfo getItem(int position) {
            return mTextList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // A row is inflated only when no recycled view is passed in. Otherwise the holder
            // saved in its tag is reused, so the id lookups happen once per row view.
            if (convertView == null) {
                view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.test_item_adapter,
                        parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.endTime = (TextView) view.findViewById(R.id.endTime);
                holder.hightScore = (TextView) view.findViewById(R.id.hightscore);
                holder.lowScore = (TextView) view.findViewById(R.id.lowscore);
                holder.image = (ImageView) view.findViewById(R.id.image);
                // 存储数据到缓存中
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.endTime.setText("结束时间:" + mTextList.get(position).getEND_DATE());
            holder.hightScore.setText("考试最高分 :" + mTextList.get(position).gethighscore());
            holder.lowScore.setText("考试合格线 :" + mTextList.get(position).getPassScore());
            holder.title.setText(mTextList.get(position).getExamTitle());
            Glide.with(TestListAcitivity.this).load("")
                    .placeholder(R.drawable.onlinetest)
                    .error(R.drawable.onlinetest)
                    .crossFade()
                    .into(holder.image);
            return view;
        }

        private class ViewHolder {
            public TextView title;
            public TextView endTime;
            public TextView hightScore;
            public TextView lowScore;
            public ImageView image;
        }
    }

    /**
     * Loads one page of 20 exams on a background thread and applies it on the main thread.
     */
    class getTestInfoListThread extends Thread {
        List<ExamInfo> textList = null;
        /**
         * The field is initialised during construction, which happens on the UI thread that starts
         * the load. The Handler is therefore bound to the main looper, and the posted Runnable can
         * touch views.
         */
        private Handler handler = new Handler();

        public getTestInfoListThread() {
        }

        @Override
        public void run() {
            // Blocking network call made off the main thread, using the page in index at the time
            // run() executes. A null result is treated below as having no more data.
            textList = new GetTestInfoList(index, 20, MyApplication.myUser.getUserID()).connect();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Ends the pull animation whether or not data arrived.
                    mPullToRefreshListView.onRefreshComplete();
                    if (textList != null) {
                        // PullDown replaces the list. PullUp and the initial load append the page
                        // to it.
                        if (pullModel.equals("PullDown")) {
                            mTextList.clear();
                        }
                        mTextList.addAll(textList);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast("已经没有数据供刷新了");
                    }
                    // Runs after either branch, so the no-data image follows the row count held
                    // after this load.
                    setEmpty(adapter.getCount());
                }
            });
        }
    }

    //获取当前系统时间
    public void getCurrentTime() {
        Calendar c = Calendar.getInstance();
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);
        Log.i("当前系统时间", year + ":" + month + ":" + day);
    }

    /**
     * 提示是否进入考卷
     */
    public void  showDialog_Test(final int position){
        // position is a list position, one ahead of the mTextList index, as in the item click
        // handler.
        ExamInfo examInfo = mTextList.get(position - 1);
        String end_date = examInfo.getEND_DATE();
        Log.e("end_date",end_date);
        int lattemptnumber = examInfo.getLattemptnumber();//考试次数
        int attempt_limit = examInfo.getATTEMPT_LIMIT();//考试次数上限
        // An attempt limit of 0 means no limit and is shown as 不限. Otherwise the remainder is
        // shown. With a limit of 3 and 1 attempt used, number is "2". With 3 used it is "0", and
        // the exhausted dialog opens instead.
        String number="不限";
        if (attempt_limit!=0){
            number = String.valueOf(attempt_limit - lattemptnumber);
            if (number.equals("0")){
                showDialog_TestNumber();
                return;
            }
        }


        final AlertDialog.Builder  builder = new AlertDialog.Builder(this);
        builder.setTitle("提示！");
        builder.setMessage("您的考试次数为:"+lattemptnumber+"次,剩余次数:"+number+",确定要参加考试吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // END_DATE is read as year/month/day text. Only the first two characters of the
                // day part are parsed, so the day part needs at least two characters, and any text
                // after them is ignored.
                endTime = adapter.getItem(position - 1).getEND_DATE().split("/");
                //年月日
                Log.i("考试结束时间", endTime[0] + "--" + endTime[1] + "--" + endTime[2]);
                getCurrentTime();//获取当前系统时间

                // The exam is open in three cases: its end year is later than now; the year
                // matches and the end month is later; or year and month match and the end day is
                // today or later. Every other case shows the ended toast without starting the
                // exam.
                if (Integer.parseInt(endTime[0]) >= year) {
                    if (Integer.parseInt(endTime[0]) == year) {
                        if (Integer.parseInt(endTime[1]) < month) {
                            ToastUtil.showToast("考试时间已结束!");
                            return;
                        } else if (Integer.parseInt(endTime[1]) == month) {
                            if (Integer.parseInt(endTime[2].substring(0, 2)) < day) {
                                ToastUtil.showToast("考试时间已结束!");
                                return;
                            }
                        }
                    }
                    // Same extras as a direct row tap, so TestContentAcitivity gets identical
                    // input from both paths.
                    Intent it = new Intent(TestListAcitivity.this, TestContentAcitivity.class);
                    it.putExtra("ExamID", "" + adapter.getItem(position - 1).getExamID());
                    it.putExtra("Time_Limit", adapter.getItem(position - 1).getTime_Limit());
                    Log.i("Test_Time_Limit",""+adapter.getItem(position - 1).getTime_Limit());
                    startActivity(it);
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast("考试时间已结束!");
                }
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
    /**
     * Tells the user that no attempts remain. It only dismisses itself and starts nothing.
     */
    private void showDialog_TestNumber(){

        AlertDialog.Builder  builder = new AlertDialog.Builder(this);
        builder.setTitle("提示！");
        builder.setMessage("您的考试次数已到,不能参加考试!");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
}
