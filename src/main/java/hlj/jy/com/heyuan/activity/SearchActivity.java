/*
 * Runs a keyword search for either courses or articles, chosen by the "search" intent extra read
 * once in initViews, and shows results in a single ListView with an empty-state panel beside it.
 * searchContent checks the keyword, opens a progress dialog, hides the keyboard and starts one of
 * two worker threads. Each thread refills a list field on its own thread, then posts back through
 * a Handler to dismiss the dialog and switch between the list and the empty panel. Course results
 * go through the adapter installed at startup, while article results replace the ListView's
 * adapter with a new ArticleListAdapter, so item clicks must read from the adapter that matches
 * type.
 */
package hlj.jy.com.heyuan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.ArticleListAdapter;
import hlj.jy.com.heyuan.adapter.CourseListAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.ArticleInfo;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.bean.TrainClassInfo;
import hlj.jy.com.heyuan.http.GetCourseInfoList;
import hlj.jy.com.heyuan.http.SearchArticle;

import java.util.ArrayList;
import java.util.List;

/*
* 搜索界面
* */
public class SearchActivity extends Activity {

    Button searchBtn;
    EditText searchEt;
    ListView searchCourseLv;
    RelativeLayout icon_back, backIv;
    RelativeLayout noDataRat;

    /**
     * Shared by both worker threads, which dismiss it from their posted callbacks; each search
     * replaces it with a new dialog.
     */
    private ProgressDialog progressDialog;

    private CourseListAdapter mCourseAdapter;
    /**
     * Backing list for mCourseAdapter; the course thread clears and refills this same instance
     * rather than replacing it, and the item click handler indexes into it by position.
     */
    private List<CourseInfo> mCourseInfoList;

    /**
     * Stays null until a news search returns at least one article; it is then rebuilt on each such
     * search and set as the ListView's adapter.
     */
    ArticleListAdapter mAdapter;
    private List<ArticleInfo> mArticleInfoList;

    TextView titieTv;
    RelativeLayout searchRat;
    private InputMethodManager mInputMethodManager;

    // 用来标记具体搜索内容
    String type; // course news pxb；

    // 培训班
    List<TrainClassInfo> trainClassInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        initViews();
        MyApplication.getInstance().addActivity(this);
    }

    public void initViews() {
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        icon_back = (RelativeLayout) findViewById(R.id.icon_back);
        searchRat = (RelativeLayout) findViewById(R.id.searchRat);
        titieTv = (TextView) findViewById(R.id.titie);
        backIv = (RelativeLayout) findViewById(R.id.icon_back);
        // This local ImageView shadows the backIv field, so from here on backIv refers to the
        // image view, and the click listener below is attached to it rather than to the icon_back
        // layout.
        ImageView backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);
        mCourseInfoList = new ArrayList<>();
        mCourseAdapter = new CourseListAdapter(this);
        mCourseAdapter.setData(mCourseInfoList);
        mArticleInfoList = new ArrayList<>();
        noDataRat = (RelativeLayout) findViewById(R.id.noDataRat);
        searchEt = (EditText) findViewById(R.id.searchEt);
        searchCourseLv = (ListView) findViewById(R.id.searchCourseLv);
        searchCourseLv.setAdapter(mCourseAdapter);
        searchBtn = (Button) findViewById(R.id.searchBtn);
        titieTv.setText("搜索");
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContent();
            }
        });

        // Only the change to empty text matters: clearing the field empties the course list and
        // shows the no-data panel, without touching article results or any thread already running.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mCourseInfoList.clear();
                    mCourseAdapter.setData(mCourseInfoList);
                    noDataRat.setVisibility(View.VISIBLE);
                    searchCourseLv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Read once here; every later branch compares it with "course", "news" or "pxb".
        type = getIntent().getStringExtra("search");

        searchCourseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Course rows hand the whole CourseInfo to the player, while news rows pass the
                // article's content string under the "url" key; mAdapter is read here because
                // article results are shown only through that adapter.
                if (type.equals("course")) {
                    Intent intent = new Intent(SearchActivity.this, PlayVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", mCourseInfoList.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (type.equals("news")) {
                    Intent intent = new Intent(SearchActivity.this, ArticleWebPageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("url", mAdapter.getItem(position).getArticleContent());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (type.equals("pxb")) {

                }
            }
        });
    }

    public void searchContent() {
        String content = searchEt.getText().toString();
        // An empty field gives a toast and starts no request; text made only of spaces is not
        // empty and is sent as the keyword.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入关键词", Toast.LENGTH_SHORT).show();
        } else {
            // Created non-cancelable, but setCanceledOnTouchOutside(true) lets a tap outside the
            // dialog dismiss it.
            progressDialog = ProgressDialog
                    .show(SearchActivity.this, "", "Loading...", true, false);
            progressDialog.setCanceledOnTouchOutside(true);

            if (type.equals("course")) {
                // Requests page 1 with 50 results per page and an empty channel name, so at most
                // the first 50 matches can appear.
                new GetCourseInfoListThread("", 50, 1, content).start();

                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
                }
            } else if (type.equals("news")) {
                new GetArticleInfoListThread(50, 1, content).start();

                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
                }
            } else if (type.equals("pxb")) {

            }
        }
    }


    class GetCourseInfoListThread extends Thread {
        /**
         * Built when the thread object is constructed inside searchContent on the UI thread, so
         * this Handler is bound to the main looper and Runnables posted to it run where views may
         * be touched.
         */
        private Handler handler = new Handler();
        private String channelname;
        private int PageCount;
        private int Page;
        private String Keyword;

        public GetCourseInfoListThread(String channelname, int PageCount,
                                       int Page, String Keyword) {
            this.channelname = channelname;
            this.PageCount = PageCount;
            this.Page = Page;
            this.Keyword = Keyword;
        }

        @Override
        public void run() {
            // With no logged-in user the thread returns without requesting or posting anything.
            if (MyApplication.myUser != null) {
                final List<CourseInfo> lCourseInfoList = new GetCourseInfoList(
                        "", PageCount, Page, Keyword, MyApplication.myUser.getUserID()).connect();
                // The list is cleared before the response is checked, so a null or empty result
                // leaves it empty and the posted callback shows the no-data panel.
                mCourseInfoList.clear();
                if (lCourseInfoList != null && lCourseInfoList.size() > 0) {
                    mCourseInfoList.addAll(lCourseInfoList);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (mCourseInfoList != null && mCourseInfoList.size() > 0) {
                            mCourseAdapter.setData(mCourseInfoList);
                            noDataRat.setVisibility(View.GONE);
                            searchCourseLv.setVisibility(View.VISIBLE);
                        } else {
                            noDataRat.setVisibility(View.VISIBLE);
                            searchCourseLv.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    class GetArticleInfoListThread extends Thread {
        private int PageCount;
        private int Page;
        private String keyword;
        private Handler handler = new Handler();

        public GetArticleInfoListThread(int PageCount, int Page, String KeyWord) {
            this.PageCount = PageCount;
            this.Page = Page;
            this.keyword = KeyWord;
        }

        @Override
        public void run() {
            // Sends the keyword with an empty third argument, asking for page Page with PageCount
            // results, which searchContent sets to 1 and 50.
            List<ArticleInfo> lArticleInfos = new SearchArticle(PageCount, Page, "", keyword).connect();
            mArticleInfoList.clear();
            if (lArticleInfos != null && lArticleInfos.size() > 0) {
                mArticleInfoList.addAll(lArticleInfos);
            }
            handler.post(new Runnable() {
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (mArticleInfoList != null && mArticleInfoList.size() > 0) {
                        // A fresh adapter over the refilled list replaces the course adapter
                        // installed in initViews as the ListView's adapter.
                        mAdapter = new ArticleListAdapter(SearchActivity.this, mArticleInfoList);
                        searchCourseLv.setAdapter(mAdapter);
                        noDataRat.setVisibility(View.GONE);
                        searchCourseLv.setVisibility(View.VISIBLE);
                    } else {
                        noDataRat.setVisibility(View.VISIBLE);
                        searchCourseLv.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
