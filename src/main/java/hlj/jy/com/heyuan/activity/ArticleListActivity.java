/*
 * Shows a pull-to-refresh list of articles for the channel named in the launching intent, loaded
 * ten at a time by GetArticleInfoList inside an AsyncTask. The pageIndex field is shared:
 * pull-down sets it to 1, pull-up raises it, and each GetDataTask reads it both when fetching and
 * when merging. A result for page 1 replaces the list, and later pages append to it. A failed
 * later page lowers pageIndex again. Tapping a row opens ArticleWebPageActivity with that
 * article's content, and the search icon opens SearchActivity.
 */
package hlj.jy.com.heyuan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.ArticleListAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.ArticleInfo;
import hlj.jy.com.heyuan.http.GetArticleInfoList;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseActivity {
    private RelativeLayout icon_back;
    private PullToRefreshListView mPullToRefreshListView;
    private ArticleListAdapter mAdapter;
    private Intent intent;
    ImageView articleNoDataIv;
    ImageView icon_search;
    private ProgressDialog progressDialog;
    /**
     * Replaced in onCreate by the "Channel_id" extra, which is null when the extra is absent; it
     * is passed as the channel argument of every fetch.
     */
    private String Channel_id = "";
    List<ArticleInfo> mArticleInfoList = new ArrayList<ArticleInfo>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 1-based page number that GetDataTask reads when doInBackground runs and again in
     * onPostExecute, not when execute is called, so a pull made while a fetch is running changes
     * the page that fetch merges under.
     */
    private int pageIndex = 1;     // 分页查询

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        MyApplication.getInstance().addActivity(this);

        intent = getIntent();
        Channel_id = intent.getStringExtra("Channel_id");

        // initview must run first: initdata uses the list view it looks up, and the progress
        // dialog it shows is only dismissed by the task initdata starts.
        initview();
        initdata();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initview() {
        articleNoDataIv=(ImageView) findViewById(R.id.articleNoDataIv);
        // Starts visible so the no-data image shows until the first result arrives and setEmpty
        // decides.
        articleNoDataIv.setVisibility(View.VISIBLE);
        LinearLayout headLat=(LinearLayout) findViewById(R.id.headLat);
        headLat.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.titie)).setText(intent.getStringExtra("title"));

        icon_back = (RelativeLayout) findViewById(R.id.icon_back);
        ImageView backIv=(ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);
        icon_back.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        // BOTH enables pull-down and pull-up, which route to the two callbacks of the
        // OnRefreshListener2 set in initdata.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        icon_search = (ImageView) findViewById(R.id.icon_search);

        // The back key cannot cancel it (last argument false), but the next line lets a touch
        // outside the dialog dismiss it.
        progressDialog = ProgressDialog.show(this, "", "Loading...", true,
                false);
        progressDialog.setCanceledOnTouchOutside(true);

        icon_search.setVisibility(View.VISIBLE);
        icon_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArticleListActivity.this,SearchActivity.class);
                intent.putExtra("search", "news");
                startActivity(intent);

            }
        });
    }

    private void initdata() {
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Formats the current time with abbreviated date and time for the last-updated
                // label in the pull header.
                String label = DateUtils.formatDateTime(
                        ArticleListActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The list stays until onPostExecute replaces it with page 1.
                pageIndex = 1;
                // Each pull starts a new task even if one is still running, and both tasks read
                // the same pageIndex.
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        ArticleListActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Page number goes up by one per pull-up; the fetch asks for that page.
                pageIndex++;
                new GetDataTask().execute();
            }
        });

        // The PullToRefreshListView wraps an ordinary ListView; the adapter and click listener go
        // on that inner view.
        ListView listView = mPullToRefreshListView.getRefreshableView();

        mAdapter = new ArticleListAdapter(this, mArticleInfoList);
        listView.setAdapter(mAdapter);
        // 添加listView点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(ArticleListActivity.this,ArticleWebPageActivity.class);
                // Subtracting one from position maps list position 1 to adapter item 0; the
                // article content is passed under the key "url".
                Bundle bundle = new Bundle();
                //传递网址url
                bundle.putSerializable("url",mAdapter.getItem(position-1).getArticleContent());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // First load, with pageIndex still 1, so its result replaces the empty list.
        new GetDataTask().execute();
    }

    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        /**
         * Filled in doInBackground and read in onPostExecute; each task instance has its own,
         * starting null.
         */
        List<ArticleInfo> articleInfoList = null;

        @Override
        protected String[] doInBackground(Void... params) {
            // Runs off the main thread; a null result means the request failed or the page has no
            // rows, and onPostExecute shows the no-refresh toast instead of changing the list.
            articleInfoList = new GetArticleInfoList(10, pageIndex, Channel_id).connect();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (articleInfoList != null) {
                // Example: with pages 1 and 2 shown (20 rows), a pull-down resets pageIndex to 1,
                // and a 10-row result leaves exactly those 10 rows.
                if (pageIndex == 1) {
                    mArticleInfoList.clear();
                    mArticleInfoList.addAll(articleInfoList);
                } else {
                    // Inserting at the current size appends the new page after the rows already
                    // shown.
                    mArticleInfoList.addAll(mArticleInfoList.size(),articleInfoList);
                }
                mAdapter.notifyDataSetChanged();
            }else {
                // Example: if page 3 fails, pageIndex drops back to 2; a failed page 1 leaves it
                // at 1.
                if (pageIndex > 1) {
                    pageIndex--; // the next pull-up asks for the same page again
                }
                Toast.makeText(ArticleListActivity.this, R.string.No_Refresh, Toast.LENGTH_SHORT).show();
            }
            // Updates the no-data image from the adapter's count. onRefreshComplete then runs on
            // both branches, so the pull header or footer leaves its loading state even after a
            // failure.
            setEmpty(mAdapter.getCount());
            // Call onRefreshComplete when the list has been refreshed.
            mPullToRefreshListView.onRefreshComplete();

            super.onPostExecute(result);
        }
    }
    /**
     * A count of 0 shows the no-data image and leaves the list as it is; any other count hides the
     * image and makes the list visible.
     */
    public void setEmpty(int count) {
        if (count == 0) {
            articleNoDataIv.setVisibility(View.VISIBLE);
        } else {
            articleNoDataIv.setVisibility(View.GONE);
            mPullToRefreshListView.setVisibility(View.VISIBLE);
        }
    }
}
