/*
 * Shows a paged list of comment entries fetched 20 at a time by GetCommectList in an AsyncTask,
 * and lets a logged-in user post a reply to one entry. An AiscussEvent received through EventBus
 * records the target id and list position and opens the input bar. Submitting sends an
 * InsertComment call through Retrofit and, on success, inserts the reply at the top of that
 * entry's nested reply list without reloading. The page field is shared by onStart,
 * pull-to-refresh, load-more and the list task, which replaces the list for page 1 and appends
 * otherwise.
 */
package hlj.jy.com.heyuan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.AiscussAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.AiscussEvent;
import hlj.jy.com.heyuan.bean.CommentbackInfo;
import hlj.jy.com.heyuan.bean.comments;
import hlj.jy.com.heyuan.http.GetCommectList;
import hlj.jy.com.heyuan.http.retrofit.AppClient;
import hlj.jy.com.heyuan.http.retrofit.ResponseInfoApi;
import hlj.jy.com.heyuan.interf.CheckDoubleClickListener;
import hlj.jy.com.heyuan.interf.OnCheckDoubleClick;
import hlj.jy.com.heyuan.utils.ToastUtil;
import hlj.jy.com.heyuan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommectActivity extends Activity implements XListView.IXListViewListener {
    /**
     * Request code that onActivityResult answers by opening PutQuestionActivity; 3001 has no case
     * there.
     */
    private static final int LOGIN_REDIRECT_INSIDE = 3000;
    private static final int LOGIN_REDIRECT_OUTSIDE = 3001;
    XListView commectLv;
    LinearLayout commectRat;
    RelativeLayout Xlv_Rat;
    EditText commectEt;
    private Handler mHandler;
    RelativeLayout commectCancelRat;
    RelativeLayout commectSubRat;
    ImageView commectBackIv;
    ImageView newNoDataIv;
    private ProgressDialog progressDialog;
    //键盘控制
    private InputMethodManager mInputMethodManager;
    AiscussAdapter aiscussAdapter;
    /**
     * Target id from the last AiscussEvent, sent as a string in the InsertComment call.
     */
    int Id = 0;
    /**
     * Index into commentsAllList of the entry whose reply list gets the new reply after a
     * successful post.
     */
    int poistion = 0;
    /**
     * 1-based page number, reset to 1 in onStart and onRefresh and raised in onLoadMore. The list
     * task reads it in onPostExecute to choose between replace and append.
     */
    int page = 1;
    List<comments> commentsAllList = new ArrayList<comments>();
    LinearLayout commectL;
    Button putQueBtn;
    /**
     * Toggles the soft keyboard when a message with what 1001 arrives; returning false leaves the
     * message unconsumed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e(";;;;;;;;;;", "ppppppppppp");
            if (msg.what == 1001) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commect);
        // Used only to run refresh and load-more one second after the gesture.
        mHandler = new Handler();

        // Dismissed by the first list task that completes, whether or not it got data.
        progressDialog = ProgressDialog.show(this, "", "Loading...", true,
                false);
        progressDialog.setCanceledOnTouchOutside(true);
        // Registered here and unregistered in onDestroy, so AiscussEvents reach onEventMainThread
        // for the whole lifetime of the activity.
        EventBus.getDefault().register(this);
        initViews();
        initListener();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so coming back from another screen reloads page
        // 1 and drops any extra pages loaded before.
        page = 1;
        loadDatas();
    }

    /**
     * Enables load-more only when the items' total height exceeds the container's height. It
     * builds every row with getView and a null convertView, measures it unconstrained, and adds
     * the divider height. Example: three rows of 100 px with a 1 px divider total 303, so in a 500
     * px container load-more is turned off. Before layout the container height is 0, so any
     * non-empty list turns it on.
     */
    public void setLoadMore(XListView listView, BaseAdapter adapter, RelativeLayout Xlv_Rat) {
        int totalHeight = 0;
        int Height = Xlv_Rat.getHeight();
        int len = adapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);  // 计算子项View 的宽高
            int list_child_item_height = listItem.getMeasuredHeight() + listView.getDividerHeight();
            totalHeight += list_child_item_height; // 统计所有子项的总高度

        }
        if (totalHeight > Height) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
    }

    //初始化控件
    public void initViews() {
        newNoDataIv = (ImageView) findViewById(R.id.newNoDataIv);
        newNoDataIv.setVisibility(View.GONE);
        Xlv_Rat = (RelativeLayout) findViewById(R.id.Xlv_Rat);
        commectCancelRat = (RelativeLayout) findViewById(R.id.commectCancelRat);
        commectL = (LinearLayout) findViewById(R.id.commectL);

        putQueBtn = (Button) findViewById(R.id.putQueBtn);

        commectSubRat = (RelativeLayout) findViewById(R.id.commectSubRat);
        commectRat = (LinearLayout) findViewById(R.id.commectRat);
        commectEt = (EditText) findViewById(R.id.commectEt);
        commectBackIv = (ImageView) findViewById(R.id.commectBackIv);
        commectLv = (XListView) findViewById(R.id.commectLv);
        commectLv.setPullLoadEnable(false);
        // Ends enabled; setLoadMore recomputes this after every data change.
        commectLv.setPullLoadEnable(true);
        commectRat.setVisibility(View.GONE);

        // 获取InputMethodManager服务
        mInputMethodManager = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
    }

    //初始化点击事件
    public void initListener() {
        commectLv.setXListViewListener(this);
        // Any touch on the list discards the draft and closes the input bar. The result of the
        // keyboard hide call is returned, so when it is true the touch is consumed and the list
        // does not receive it.
        commectLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                commectEt.setText("");
                commectRat.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View focus = CommectActivity.this.getCurrentFocus();
                if (focus == null) {
                    return false;
                }
                return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        });
        commectBackIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commectSubRat.setOnClickListener(new CheckDoubleClickListener(new OnCheckDoubleClick() {
            @Override
            public void onCheckDoubleClick(View view) {
                String contect = commectEt.getText().toString().trim();
                // 判断软键盘是否活动
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(commectEt.getWindowToken(), 0);
                }
                // Whitespace-only input counts as empty, so nothing is sent.
                if (TextUtils.isEmpty(contect)) {
                    Toast.makeText(CommectActivity.this, "请输入", Toast.LENGTH_SHORT).show();
                } else {
                    // Keeps the field from regaining focus while the post runs; onEventMainThread
                    // makes it focusable again before the next reply.
                    commectEt.setFocusable(false);
                    postReply();
                }
            }
        }));

        commectCancelRat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commectEt.setText("");
                commectRat.setVisibility(View.GONE);
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(commectEt.getWindowToken(), 0);
                }
            }
        });
        putQueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user the click does nothing.
                if (MyApplication.myUser == null || TextUtils.isEmpty(MyApplication.myUser.getUserID())) {

                } else {
                    Intent intent = new Intent(CommectActivity.this, PutQuestionActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    // 去除字符串中的所有空格字符
    public static String removeTrim(String pwd) {
        // Null or whitespace-only input gives ""; otherwise every whitespace character is removed,
        // including those between words, so " a b " becomes "ab".
        return pwd == null || "".equals(pwd.trim()) ? "" : pwd.replaceAll("\\s+", "");
    }

    //评论回复提交
    public String contect;

    public void postReply() {
        // The contect field is read later in the async callback, so a second post before the first
        // response overwrites the text the first callback inserts.
        contect = commectEt.getText().toString().trim();
        ResponseInfoApi responseInfoApi = AppClient.retrofit().create(ResponseInfoApi.class);
        // The server receives the text with all whitespace removed, while the reply inserted
        // locally keeps contect as typed: "hello world" is sent as "helloworld" but shown as
        // "hello world".
        Call<CommentbackInfo> commentbackIn = responseInfoApi.getCommentbackInfo("InsertComment", MyApplication.myUser.getUserID(), Id + "", removeTrim(contect));
        // On Android, Retrofit delivers enqueue callbacks on the main thread, which is why the
        // callback can change views directly.
        commentbackIn.enqueue(new Callback<CommentbackInfo>() {
            @Override
            public void onResponse(Call<CommentbackInfo> call, Response<CommentbackInfo> response) {
                CommentbackInfo body = response.body();
                // body() is null for a non-success HTTP response; only a body with type 1 counts
                // as a successful post.
                if (body != null && body.getType() == 1) {
                    commectEt.setText("");
                    //添加该条评论
                    comments comments = new comments();
                    comments.setUser_name(MyApplication.myUser.getUsername());
                    comments.setUserId(MyApplication.myUser.getUserID());
                    comments.setContent1(contect);
                    // Adds at index 0 so the newest reply shows first. poistion must still point
                    // at the entry the event named, since a reload in between changes what sits at
                    // that index.
                    List<comments> commentses = commentsAllList.get(poistion).getCommentsList();
                    commentses.add(0, comments);
                    commentsAllList.get(poistion).setCommentsList(commentses);
                    setDataAdapter(commentsAllList);
                    commectRat.setVisibility(View.GONE);
                    Toast.makeText(CommectActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                } else {
                    commectRat.setVisibility(View.GONE);
                    Toast.makeText(CommectActivity.this, "评论失败,请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommentbackInfo> call, Throwable t) {
                // Only logs; the input bar stays open and no toast appears.
                Log.e("onFailure", t.toString());
            }
        });
    }

    /**
     * 回复
     */
    public CommentbackInfo commentbackInfo;

    public void loadDatas() {
        getCommectListRequest();
    }

    public void getCommectListRequest() {
        // Passes the page as a string and a page size of 20; for merging, the task reads the page
        // field when it finishes rather than this argument.
        new GetCommectListTask().execute(page + "", "20");
    }

    public void setEmpty(int count) {
        if (count == 0) {
            newNoDataIv.setVisibility(View.VISIBLE);
        } else {
            newNoDataIv.setVisibility(View.GONE);
        }
    }

    /**
     * 点击评论后弹出输入框
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(AiscussEvent event) {
        // Stored even when no user is logged in, though no reply can follow then.
        Id = event.getIndex();
        poistion = event.getPosition();
        Log.e("kkkkkkkkk", "............");
        // With no logged-in user the event is ignored and no input bar opens, which is what keeps
        // postReply from running without a user.
        if (MyApplication.myUser == null || TextUtils.isEmpty(MyApplication.myUser.getUserID())) {
        } else {
            commectRat.setVisibility(View.VISIBLE);
            commectEt.setFocusable(true);
            commectEt.setFocusableInTouchMode(true);
            commectEt.requestFocus();
            // The keyboard is then shown with SHOW_FORCED, so it stays up until hidden explicitly,
            // as the cancel, submit and list-touch handlers do.
            commectEt.findFocus();
// 弹出软键盘
            mInputMethodManager.showSoftInput(commectEt, InputMethodManager.SHOW_FORCED);
        }
    }


    /**
     * The first call creates and attaches the adapter. Every call, including the first, hands the
     * list to changeDataAdapter and then rechecks load-more and the no-data image.
     */
    public void setDataAdapter(List<comments> commentsList) {
        if (aiscussAdapter == null) {
            aiscussAdapter = new AiscussAdapter(this, commentsList);
            commectLv.setAdapter(aiscussAdapter);
        }
        aiscussAdapter.changeDataAdapter(commentsList);
        setLoadMore(commectLv, aiscussAdapter, Xlv_Rat);
        setEmpty(aiscussAdapter.getCount());
    }
    /*---------------上下拉刷新------------------------*/

    private void onLoad() {
        // Called right after the request is started, so the refresh and load-more indicators stop
        // before the data arrives.
        commectLv.stopRefresh();
        commectLv.stopLoadMore();
        commectLv.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getCommectListRequest();
                onLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page stays raised even when that page comes back empty or null, so the next
                // load-more asks for the page after it.
                page++;
                getCommectListRequest();
                onLoad();
            }
        }, 1000);
    }


    /**
     * 评论列表数据
     */
    class GetCommectListTask extends AsyncTask<String, Void, List<comments>> {


        @Override
        protected List<comments> doInBackground(String... params) {
            List<comments> commectList = new GetCommectList(params[0], params[1]).connect();
            return commectList;
        }


        @Override
        protected void onPostExecute(List<comments> commentses) {
            // Dismissed on every result, including null.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A null result changes nothing and shows no message; the list keeps what it had.
            if (commentses != null) {
                if (page == 1) {
                    commentsAllList.clear();
                    commentsAllList.addAll(commentses);
                } else {
                    // Example: on page 3, a result of 0 rows shows the end-of-data toast and
                    // appends nothing, while a 5-row result is appended after the existing rows.
                    if (commentses.size() == 0) {
                        ToastUtil.showToast("数据已加载完毕");
                    }
                    commentsAllList.addAll(commentsAllList.size(), commentses);
                }
                setDataAdapter(commentsAllList);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 3000 does anything: it opens PutQuestionActivity.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOGIN_REDIRECT_INSIDE:
                    Intent intent = new Intent(this, PutQuestionActivity.class);
                    startActivity(intent);
                    break;
            }

        }
    }
}
