/*
 * Shows a paged list of notices with pull-to-refresh. initview sets the title and back button and
 * opens a loading dialog. initdata starts the first GetDataTask, then wires the pull listener and
 * the adapter backed by mNoticeInfoList. Each task asks GetNoticeInfoList for the next page of 10,
 * appends it to the shared list and notifies the adapter, so pulls grow the list rather than
 * replace it. Tapping a row opens NoticeContentActivity with the chosen NoticeInfo in the "info"
 * extra. pageIndex acts as the paging cursor: each request increments it first, and a null result
 * rolls it back.
 */
package hlj.jy.com.heyuan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.NoticeListAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.NoticeInfo;
import hlj.jy.com.heyuan.http.GetNoticeInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知页面
 */
public class NoticeListAcitivity extends BaseActivity {

    /**
     * PullToRefreshListView
     */
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * ListView
     */
    protected ListView listView;

    /**
     * Backing list shared with the adapter; tasks only append to it and nothing here clears it, so
     * it grows page by page.
     */
    private List<NoticeInfo> mNoticeInfoList = new ArrayList<NoticeInfo>();

    private NoticeListAdapter mAdapter;

    private ProgressDialog progressDialog;

    /**
     * Number of the last page requested; starting at 0 makes the first request ask for page 1.
     */
    private int pageIndex = 0;

    private RelativeLayout icon_back;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list_acitivity);
        initview();
        MyApplication.getInstance().addActivity(this);
        initdata();
    }

    private void initview() {
        LinearLayout headLat = (LinearLayout) findViewById(R.id.headLat);
        headLat.setVisibility(View.GONE);
        TextView titie = (TextView) findViewById(R.id.titie);
        titie.setText("干教资讯");
        icon_back = (RelativeLayout) findViewById(R.id.icon_back);
        ImageView backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);

        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headLat.setVisibility(View.GONE);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        // Closed by the first task's onPostExecute; later tasks call dismiss on the already closed
        // dialog.
        progressDialog = ProgressDialog.show(NoticeListAcitivity.this, "", "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);
    }


    private void initdata() {
        // Started before mAdapter is created below; onPostExecute runs on the main thread only
        // after onCreate returns, so the adapter is set by the time it is used.
        new GetDataTask().execute();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Builds an abbreviated date-and-time label for the current moment to show as the
                // last-updated text in the pull header.
                String label = DateUtils.formatDateTime(NoticeListAcitivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Load the next page
                new GetDataTask().execute();
            }
        });

        ListView listView = mPullToRefreshListView.getRefreshableView();
        mAdapter = new NoticeListAdapter(NoticeListAcitivity.this, mNoticeInfoList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NoticeListAcitivity.this, NoticeContentActivity.class);
                Bundle bundle = new Bundle();
                // Positions here count a header row ahead of the data, so position - 1 picks the
                // adapter item; for example, a tap at position 1 opens the first notice.
                bundle.putSerializable("info", mAdapter.getItem(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        List<NoticeInfo> noticeInfoList = null;

        @Override
        protected String[] doInBackground(Void... params) {
            // The increment happens on the worker thread before the request; for example, after
            // pages 1 and 2 have loaded pageIndex is 2, a pull asks for page 3, and a null result
            // sets it back to 2.
            noticeInfoList = new GetNoticeInfoList(10, ++pageIndex).connect();
            return null;
        }


        @Override
        protected void onPostExecute(String[] result) {

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // A non-null but empty page appends nothing and does not roll back pageIndex, so the
            // next pull asks for the page after it.
            if (noticeInfoList != null) {
                Log.e("notice", "" + noticeInfoList.size());
                mNoticeInfoList.addAll(noticeInfoList);
                mAdapter.notifyDataSetChanged();
            } else {
                pageIndex--; // the next pull asks for the same page again
                Toast.makeText(NoticeListAcitivity.this, R.string.No_Refresh, Toast.LENGTH_LONG).show();
            }

            // Called on both paths so the pull header always leaves its refreshing state.
            mPullToRefreshListView.onRefreshComplete();

            super.onPostExecute(result);
        }
    }


}
