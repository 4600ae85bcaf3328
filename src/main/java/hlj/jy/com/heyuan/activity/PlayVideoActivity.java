/*
 * Plays one course video inside an activity and shows the course's details, a chapter list and a
 * paged comment list, and lets the user download the course for offline play. A course is either a
 * single file ("nstdc") or a list of chapter Node items ("jyzxnews"). The course arrives as the
 * "info" intent extra, and initdata asks PlayVideoPresenter for server progress. The presenter
 * answers through onNstdcList or onNodeList, which choose where to resume and start playback by
 * simulating a click in the chapter list. Position is kept in local DAOs in milliseconds and sent
 * to the server as encrypted JSON from worker threads whenever the chapter changes or the activity
 * pauses. A separate loop polls the login state every 30 seconds and forces a logout dialog when
 * it ends. The fields node, nodePosition and infoTotal are read and written both on the UI thread
 * and on these worker threads.
 */
package hlj.jy.com.heyuan.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.ItemCommentAdapter;
import hlj.jy.com.heyuan.adapter.NodeItemAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CommentInfo;
import hlj.jy.com.heyuan.bean.CommentbackInfo;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.bean.Node;
import hlj.jy.com.heyuan.bean.SyncUserStudyData;
import hlj.jy.com.heyuan.bean.UserStudyInfoList;
import hlj.jy.com.heyuan.db.DownCourseIndoDao;
import hlj.jy.com.heyuan.db.DownFinishCourseDao;
import hlj.jy.com.heyuan.db.NodeProgressDao;
import hlj.jy.com.heyuan.db.NstdcProgressDao;
import hlj.jy.com.heyuan.db.VedioProgressDao;
import hlj.jy.com.heyuan.downmanager.DownFileInfo;
import hlj.jy.com.heyuan.downmanager.DownManager;
import hlj.jy.com.heyuan.http.CheckLoginStatus;
import hlj.jy.com.heyuan.http.GetCommentInfoList;
import hlj.jy.com.heyuan.http.GobalConstants;
import hlj.jy.com.heyuan.http.UpdateLoginStatus;
import hlj.jy.com.heyuan.http.UploadTimeNode;
import hlj.jy.com.heyuan.http.retrofit.AppClient;
import hlj.jy.com.heyuan.http.retrofit.ResponseInfoApi;
import hlj.jy.com.heyuan.interf.CallBack;
import hlj.jy.com.heyuan.presenter.PlayVideoPresenter;
import hlj.jy.com.heyuan.sharedPreferences.UserPreferences;
import hlj.jy.com.heyuan.utils.AppUtils;
import hlj.jy.com.heyuan.utils.Filehelper;
import hlj.jy.com.heyuan.utils.GsonFactory;
import hlj.jy.com.heyuan.utils.NetworkStatus;
import hlj.jy.com.heyuan.utils.Operator;
import hlj.jy.com.heyuan.utils.ToastUtil;
import hlj.jy.com.heyuan.view.VideoControlView;
import hlj.jy.com.heyuan.view.XListView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayVideoActivity extends Activity implements CallBack.PlayVideoCallBack,XListView.IXListViewListener {
    TextView ParticularsTv,PingTv;
    TextView titie;
    TextView muTv, xiangTv;
    private TextView teacher, courseClass, time,hour, speed, down;
    private TextView courseName;
    View commectView;
    LinearLayout comt_layout;
    Button commectSubBtn;
    TextView  jianjieTv;
    LinearLayout detail_layout;
    private LinearLayout detailButton;
    private LinearLayout VideoreviewButton;
    private LinearLayout nodeListButton;

    TextView btt1, btt2, btt3;
    ImageView backIv;
    EditText commectEt;
    private VideoControlView videoControlView;
    /**
     * Prefix joined in front of any video path that is relative and not an absolute URL, both for
     * playback and for download.
     */
    private String uriHead = "";
    /**
     * Set from the intent in initdata; nearly every method dereferences it, so it must be non-null
     * after onCreate.
     */
    private CourseInfo info = null;
    private DownCourseIndoDao downCourseIndoDao;
    private VedioProgressDao vedioProgressDao;
    private NodeProgressDao nodeProgressDao;
    private DownFinishCourseDao downFinishDao;
    private NstdcProgressDao nstdcProgressDao;

    /**
     * The chapter that is playing now. The chapter click handler replaces it, and onPause and the
     * worker threads write progress into it.
     */
    private Node node = new Node();
    /**
     * True while a chapter click comes from code rather than the user. It lets the handler replay
     * the chapter that is already current, and the handler then resets it to false.
     */
    private boolean auto = false;

    private PlayVideoPresenter playVideoPresenter;
    private RelativeLayout videoBack;

    private LinearLayout nodeView, messageView,menu;

    private ListView nodeListView;
    private NodeItemAdapter nodeItemAdapter;
    /**
     * Set by the onResume worker once the number of local files matches the number of expected
     * videos; the download button then only reports completion.
     */
    private boolean isDown = false;
    /**
     * Height of the video view in portrait, captured on the first switch to landscape and handed
     * back to setNormalScreen when returning to portrait.
     */
    private int hight = 0;
    private List<Node> nodeList = new ArrayList<Node>();
    /**
     * Study record sent to the server. Its node list is the full chapter list after onNodeList,
     * but PostUserStudyInfoListThread replaces it with a one-chapter list before each upload.
     */
    private UserStudyInfoList infoTotal = new UserStudyInfoList();
    private boolean isStartTask;
    /**
     * Adapter index of the current chapter, -1 until one is chosen. The completion dialog advances
     * it by one, and offline progress records store it.
     */
    private int nodePosition = -1;
    /**
     * Chapter index from the "NODEPOSITION" extra, -1 when absent; only the offline start path in
     * playVideo reads it.
     */
    private int intentPosition = -1;
    /**
     * Server resume point for a single-file course, converted from seconds to milliseconds in
     * onNstdcList.
     */
    private int lastLocation = 0;
    int pageType=0;//0详情，1视频列表，2评论列表

    private int pageIndex01=1;
    /**
     * Page of comments being requested. getVideoCommentTask replaces the list when it is 1 and
     * appends otherwise.
     */
    int pageIndex = 1;
    private int num = 10;
    private int mVisibleItemCount = Integer.MAX_VALUE;
    private GoogleApiClient client;
    private Handler mHandler;
    private boolean isLoading;

    ItemCommentAdapter itemCommentAdapter;
    /**
     * All comments loaded so far, newest local post first. The adapter is always given this same
     * list instance.
     */
    List<CommentInfo> commentInfoAllList = new ArrayList<>();
    /**
     * Total comment count reported by the server, raised by one locally after each successful
     * post.
     */
    int totalCount;
    private XListView videoCommentLv;
    private int currentPage = 1;

    private Toast toast = null;
    private InputMethodManager mInputMethodManager;
    /**
     * Text of the comment being submitted; the response callback reads it to build the local copy
     * of the posted comment.
     */
    public String commectContent;
    /**
     * Cleared in onDestroy. The login poll loop checks it to stop, and its final runnable checks
     * it to decide whether to show the logout dialog.
     */
    private boolean Activity_Survive = true;

    /**
     * Assigned from show() in showDialog so the dialog's own button can dismiss it.
     */
    private AlertDialog dialog = null;
    private PullToRefreshListView mPullToRefreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible, so playback is not interrupted by the
        // screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_video);
        // Registers the activity with the application so that MyApplication.exit(), called on
        // forced logout, can close it.
        MyApplication.getInstance().addActivity(this);

        downCourseIndoDao = new DownCourseIndoDao(this);
        vedioProgressDao = new VedioProgressDao(this);
        downFinishDao = new DownFinishCourseDao(PlayVideoActivity.this);
        nstdcProgressDao = new NstdcProgressDao(PlayVideoActivity.this);
        nodeProgressDao = new NodeProgressDao(PlayVideoActivity.this);
        mHandler = new Handler();
        // The presenter reports back through this activity's PlayVideoCallBack methods
        // (onNstdcList, onNodeList).
        playVideoPresenter = new PlayVideoPresenter(this);

        //服务器地址
        uriHead = "http://course-video.example";
        // Views must exist before initdata, which fills them and also starts playback; initdata in
        // turn must set info before the comment request below reads its course number.
        initview();
        initdata();

        // Built here and connected in onStart, which always runs after onCreate.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Loads the first page of comments at startup.
        getVideoCommentRequest(info.getCourse_Number(), MyApplication.myUser.getUserID(), pageIndex);
    }


    /**
     * Creates and attaches the adapter on first use; every call, the first included, then pushes
     * the list through changeDataAdapter.
     */
    public void  setDataAdapter(List<CommentInfo> commentInfoList){
        if (itemCommentAdapter==null){
            itemCommentAdapter=new ItemCommentAdapter(commentInfoList,this);
            videoCommentLv.setAdapter(itemCommentAdapter);
        }

        itemCommentAdapter.changeDataAdapter(commentInfoList);
    }

    /**
     * Binds the views, wires the comment submit button and opens on the details tab. No course
     * data is touched here, because info is not set yet.
     */
    private void initview() {
        videoCommentLv = (XListView) findViewById(R.id.videoComment_Lv);
        videoCommentLv.setPullLoadEnable(false);
        videoCommentLv.setPullLoadEnable(true);
        videoCommentLv.setXListViewListener(this);
        // itemCommentAdapter is still null at this point; setDataAdapter attaches the real adapter
        // once the first comments arrive.
        videoCommentLv.setAdapter(itemCommentAdapter);
        comt_layout = (LinearLayout) findViewById(R.id.comt_layout);
        comt_layout.setVisibility(View.GONE);
        commectSubBtn = (Button) findViewById(R.id.commectBtn);
        commectEt = (EditText) findViewById(R.id.commectEt);
        commectSubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a comment made only of spaces is treated as empty and
                // is not posted.
                String commectContent = commectEt.getText().toString().trim();
                // The keyboard is hidden before validation, so it closes even when the empty-input
                // toast is shown.
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(commectEt.getWindowToken(), 0);
                }
                if (TextUtils.isEmpty(commectContent)) {
                    Toast.makeText(PlayVideoActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    // postComment reads the text field again itself rather than taking this local
                    // value.
                    postComment();
                }
            }
        });
        btt1 = (TextView) findViewById(R.id.button11);
        btt2 = (TextView) findViewById(R.id.button22);
        btt3 = (TextView) findViewById(R.id.button33);
        xiangTv = (TextView) findViewById(R.id.xiangTv);
        ParticularsTv = (TextView) findViewById(R.id.ParticularTv);
        PingTv = (TextView) findViewById(R.id.PingTv);
        muTv = (TextView) findViewById(R.id.muTv);
        headRat = (RelativeLayout) findViewById(R.id.headRat);
        videoControlView = (VideoControlView) findViewById(R.id.common_videoView);
        detailButton = (LinearLayout) findViewById(R.id.detail);
        VideoreviewButton = (LinearLayout) findViewById(R.id.Videoreview);
        nodeListButton = (LinearLayout) findViewById(R.id.nodeList);

        jianjieTv = (TextView) findViewById(R.id.jianjieTv);
        messageView = (LinearLayout) findViewById(R.id.messageView);
        nodeView = (LinearLayout) findViewById(R.id.nodeView);

        courseClass = (TextView) findViewById(R.id.courseClass);
        hour = (TextView) findViewById(R.id.hours);
        time = (TextView) findViewById(R.id.time);
        courseName = (TextView) findViewById(R.id.courseName);
        teacher = (TextView) findViewById(R.id.teacher);
        speed = (TextView) findViewById(R.id.speed);
        nodeListView = (ListView) findViewById(R.id.nodeListView);

        // 按键处理
        menu= (LinearLayout) findViewById(R.id.menu);
        down = (TextView) findViewById(R.id.down);

        // Starts on the details tab: the first tab is highlighted and the download button is shown
        // while the comment input menu stays hidden.
        button1Backgroud();
        down.setVisibility(View.VISIBLE);
        menu.setVisibility(View.GONE);

    }

    /**
     * Reads the course from the intent, fills the detail labels, requests server progress for the
     * course type, and wires the tabs, the chapter list and the download button. It then starts
     * playback and the login poll. Throws if the "info" extra is missing, since info is
     * dereferenced at once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initdata() {

        info = (CourseInfo) getIntent().getSerializableExtra("info");
        intentPosition = getIntent().getIntExtra("NODEPOSITION", -1);
        Log.e("intentPosition", intentPosition + "");
        jianjieTv.setText(info.getDESCRIPTION());


        courseName.setText("课程名:" + info.getCourse_Name());
        teacher.setText("讲师:" + info.getTeachername());
        time.setText("时长:" + info.getDuration() + "分钟");
        String s;
        // The credit label falls back to getCourseCredit when getCredit is null.
        if (info.getCredit() == null) {
            s = info.getCourseCredit();
        } else {
            s = info.getCredit();
        }
        hour.setText("学分:" + s);
        // Adds a percent sign only when the value lacks one: "45" shows as 45%, and "45%" is left
        // as it is.
        if (info.getCurrentProgress().endsWith("%")) {
            speed.setText("进度:" + info.getCurrentProgress());
        } else {
            speed.setText("进度:" + info.getCurrentProgress() + "%");
        }
        courseClass.setText("课程分类:" + info.getChannelname());
        videoControlView.setData(info.getCourse_Name());
        // Only the two known course types request server progress. Any other type requests nothing
        // here, and playVideo shows a wrong-type toast for it.
        if (info.getCourseType().equals("jyzxnews")) {
            xiangTv.setTextColor(Color.parseColor("#438ce7"));
            muTv.setTextColor(Color.parseColor("#333333"));
            nodeListButton.setVisibility(View.VISIBLE);
            playVideoPresenter.getNodeVieo(info.getCourse_Number());
        } else if (info.getCourseType().equals("nstdc")) {
            xiangTv.setTextColor(Color.parseColor("#438ce7"));
            muTv.setTextColor(Color.parseColor("#333333"));
            nodeListButton.setVisibility(View.GONE);
            playVideoPresenter.getNstdcVieo(info.getCourse_Number());
        }
        // Each tab listener records pageType so onConfigurationChanged can restore the same tab
        // after leaving landscape.
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageType=0;
                xiangTv.setTextColor(Color.parseColor("#438ce7"));
                muTv.setTextColor(Color.parseColor("#333333"));
                PingTv.setTextColor(Color.parseColor("#333333"));
                messageView.setVisibility(View.VISIBLE);
                nodeView.setVisibility(View.GONE);
                videoCommentLv.setVisibility(View.GONE);
                comt_layout.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
                down.setVisibility(View.VISIBLE);
            }
        });
        nodeListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chapter tab only opens while nodeList is non-null; playVideo can set it from
                // info.getNodeList() when offline.
                if (nodeList != null) {
                    pageType=1;
                    muTv.setTextColor(Color.parseColor("#438ce7"));
                    xiangTv.setTextColor(Color.parseColor("#333333"));
                    PingTv.setTextColor(Color.parseColor("#333333"));
                    messageView.setVisibility(View.GONE);
                    nodeView.setVisibility(View.VISIBLE);
                    videoCommentLv.setVisibility(View.GONE);
                    comt_layout.setVisibility(View.GONE);
                    menu.setVisibility(View.GONE);
                    down.setVisibility(View.VISIBLE);
                }
            }
        });
        // VideoreviewButton 评论点击。
        VideoreviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment tab is guarded by the same nodeList check as the chapter tab, and it
                // is the only tab that shows the comment input menu.
                if (nodeList != null) {
                    pageType=2;
                    muTv.setTextColor(Color.parseColor("#333333"));
                    xiangTv.setTextColor(Color.parseColor("#333333"));
                    PingTv.setTextColor(Color.parseColor("#438ce7"));
                    messageView.setVisibility(View.GONE);
                    nodeView.setVisibility(View.GONE);
                    videoCommentLv.setVisibility(View.VISIBLE);
                    comt_layout.setVisibility(View.VISIBLE);
                    menu.setVisibility(View.VISIBLE);
                    down.setVisibility(View.GONE);
                }
            }
        });
        nodeItemAdapter = new NodeItemAdapter();
        nodeListView.setAdapter(nodeItemAdapter);
        // Switches playback to the clicked chapter. It saves the old chapter's position, picks a
        // local file or a URL, and either restarts completed chapters from zero with seeking
        // allowed or resumes unfinished ones with seeking locked.
        nodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // User clicks are ignored until onNodeList or playVideo has chosen a chapter with
                // an id.
                if (node == null || node.getNodeID() == null) return;
                // A user click on the chapter already playing only shows a toast. When auto is
                // true, the same chapter is replayed instead, which is how the first chapter gets
                // started.
                if (node != null && node.getNodeID().equals(nodeItemAdapter.getItem(position).getNodeID()) && auto == false) {
                    ToastUtil.showToast("该课程已经在播放了！");
                } else {

                    videoControlView.progressBar.setVisibility(View.VISIBLE);

                    auto = false;
                    // Progress is saved only when leaving a different chapter. Seconds go into the
                    // node and milliseconds into the thread: 754321 ms becomes time "754".
                    if (!node.getNodeID().equals(nodeItemAdapter.getItem(position).getNodeID())) {
                        int currentPosition = videoControlView.videoView.getCurrentPosition();
                        node.setTime(currentPosition / 1000 + "");
                        // The thread keeps a reference to the outgoing node before node is
                        // reassigned below.
                        new SaveNodeProgressThread(infoTotal, info, node, currentPosition).start();
                    }
                    nodePosition = position;
                    nodeItemAdapter.selected(position);
                    node = nodeItemAdapter.getItem(position);

                    Log.e("下一个node", node.toString() + "#" + nodePosition);
                    String extensionName = Filehelper.getInstance().getExtensionName(node.getMp4());
                    // The local copy is looked up as downrootPath + course name + "/" + nodeID +
                    // "." + extension of the chapter's mp4 path.
                    boolean isExit2 = Filehelper.getInstance().fileIsExists(GobalConstants.URL.downrootPath + info.getCourse_Name() + "/" + node.getNodeID() + "." + extensionName);

                    // Source order: a downloaded local file first, then the mp4 value itself if it
                    // contains "http", otherwise uriHead joined with the relative path.
                    if (isExit2) {
                        videoControlView.start(GobalConstants.URL.downrootPath + info.getCourse_Name() + "/" + node.getNodeID() + "." + extensionName);  //本地是否存在文件，存在直接播放  设置路径
                    } else if (nodeItemAdapter.getItem(position).getMp4().contains("http")) {
                        videoControlView.start(nodeItemAdapter.getItem(position).getMp4());
                    } else {
                        videoControlView.start(uriHead + nodeItemAdapter.getItem(position).getMp4());      //设置路径
                    }
                    // Status "C" marks a completed chapter; getProgress_moreVideo counts the same
                    // value.
                    if (node.getStatus().equals("C")) {
                        videoControlView.seekTo(0);
                        videoControlView.videoSeekBar.setEnabled(true);
                    } else {
                        videoControlView.videoSeekBar.setEnabled(false);
                        //提供一个普通的时间然后和数据库中的进行对比如果大，就去内存中上一次播放的时间，么有就去数据的时间以便于连播。
                        int seekTime = 0;
                        // Node time is in seconds and is scaled to milliseconds; an empty or null
                        // time leaves the start at 0.
                        if (node.getTime() != null && !node.getTime().equals("")) {
                            seekTime = Integer.parseInt(node.getTime()) * 1000;
                        }

                        // The larger of the server and local positions wins: time "90" gives
                        // 90000, and a stored 120000 seeks to 120000. A missing DAO row returns
                        // -1, so the server value is kept.
                        int nodeProgress = nodeProgressDao.findNodeProgress(info.getCourse_Number(), node.getNodeID());
                        Log.e("查询node视频进度", node.getNodename() + ":seekTime" + seekTime + "nodeProgress" + nodeProgress);
                        int targetPosition = (seekTime > nodeProgress) ? seekTime : nodeProgress;
                        videoControlView.seekTo(targetPosition);
                    }
                    // Hands the control view the course and chapter it reports time against.
                    videoControlView.setUpdateSigleTime(info, info.getCourseType(), node.getNodename(), node.getNodeID(), node);
                }

            }
        });

        // Queues the course for download through DownManager and records it in downCourseIndoDao.
        // A course already in the table only has its unfinished tasks restarted.
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads need a non-empty online URL; an already finished download only shows a
                // toast.
                if (info.getONLINE_URL() != null && !info.getONLINE_URL().equals("")) {
                    if (isDown) {
                        Toast.makeText(PlayVideoActivity.this, "已经下载完成!", Toast.LENGTH_LONG).show();
                    } else {

                        // Requires a non-empty course name and a non-null download URL before
                        // either course type is handled.
                        if (!info.getCourse_Name().equals("") && info.getDOWNLOAD_URL() != null) {

                            if (info.getCourseType().equals("nstdc")) {
                                DownFileInfo downfile;
                                ArrayList<DownFileInfo> list = new ArrayList<>();
                                // An empty download URL is replaced with the online URL so the
                                // file extension below can still be taken from it.
                                if (info.getDOWNLOAD_URL() == null || info.getDOWNLOAD_URL().equals("")) {
                                    info.setDOWNLOAD_URL(info.getONLINE_URL());
                                }
                                String downloadurl;
                                if (info.getONLINE_URL().startsWith("http")) {
                                    downloadurl = info.getONLINE_URL();
                                } else {
                                    // A relative online URL is joined to uriHead.
                                    downloadurl = uriHead + info.getONLINE_URL();
                                }
                                // A row for this course name in the download table means the
                                // course was queued before.
                                CourseInfo findCourseInfo = downCourseIndoDao.findCourseInfo(info.getCourse_Name());
                                if (findCourseInfo == null) {
                                    // A single-file course has one download entry with no node.
                                    downfile = new DownFileInfo(info.getCourse_Name(), null, downloadurl);
                                    Log.e("downloadurl", downloadurl + "pppppppppppp");
                                    downfile.setState(DownManager.STATE_PAUSE);
                                    DownManager.getInstance().download(downfile);
                                    String extensionName = Filehelper.getInstance().getExtensionName(info.getDOWNLOAD_URL());
                                    info.setExtensionName(extensionName);
                                    list.add(downfile);
                                    ToastUtil.showToast("正在下载.....");
                                    downCourseIndoDao.insertDownCoureseInfo(MyApplication.myUser.getUserID(), info.getCourse_Name(), info, list);
                                } else {
                                    Toast.makeText(PlayVideoActivity.this, "已在下载列表中", Toast.LENGTH_SHORT).show();
                                    // Tasks in MyApplication.downMap are keyed by course name +
                                    // course name for single files, and by course name + nodeID
                                    // for chapters.
                                    downfile = MyApplication.downMap.get(info.getCourse_Name() + info.getCourse_Name());
                                    if (downfile != null) {
                                        // A download in progress is left alone; any other state is started again.
                                        if (downfile.getState() != DownManager.STATE_DOWNLOADING) {
                                            DownManager.getInstance().download(downfile);
                                        }
                                    } else {
                                        downfile = new DownFileInfo(info.getCourse_Name(), null, downloadurl);
                                        downfile.setState(DownManager.STATE_PAUSE);
                                        DownManager.getInstance().download(downfile);

                                    }
                                }

                            } else if (info.getCourseType().equals("jyzxnews")) {
                                // The chapter list is stored on info so the database row written
                                // below carries it.
                                info.setNodeList(nodeList);
                                if (nodeList != null) {
                                    if (nodeList.size() > 0) {
                                        CourseInfo findCourseInfo2 = downCourseIndoDao.findCourseInfo(info.getCourse_Name());
                                        if (findCourseInfo2 == null) {
                                            ToastUtil.showToast("正在下载.....");
                                            DownFileInfo downfile;
                                            ArrayList<DownFileInfo> list = new ArrayList<>();
                                            // Every chapter gets an entry in the list saved to the
                                            // database, but only chapters with no file yet at the
                                            // local path are handed to DownManager.
                                            for (int i = 0; i < nodeList.size(); i++) {
                                                Node node = nodeList.get(i);
                                                Log.e("down", node.toString());
                                                String downloadurl;
                                                if (node.getMp4().startsWith("http")) {
                                                    downloadurl = node.getMp4();

                                                } else {
                                                    downloadurl = uriHead + node.getMp4();
                                                }
                                                downfile = new DownFileInfo(info.getCourse_Name(), node, downloadurl);

                                                downfile.setState(DownManager.STATE_PAUSE);
                                                list.add(downfile);
                                                String extensionName = Filehelper.getInstance().getExtensionName(node.getMp4());
                                                // The extension stored on info ends up as the one
                                                // taken from the last chapter in the loop.
                                                info.setExtensionName(extensionName);
                                                boolean isExit = Filehelper.getInstance().fileIsExists(GobalConstants.URL.downrootPath + "/" + info.getCourse_Name() + "/" + node.getNodeID() + "." + extensionName);

                                                if (isExit == false) {

                                                    DownManager.getInstance().download(downfile);
                                                }
                                            }
                                            downCourseIndoDao.insertDownCoureseInfo(MyApplication.myUser.getUserID(), info.getCourse_Name(), info, list);
                                        } else {
                                            ToastUtil.showToast("已在下载列表中");
                                            // For a course already queued, each chapter whose
                                            // local file is missing has its known task restarted
                                            // unless it is downloading, or a new task is created
                                            // when none is known.
                                            if (nodeList != null) {
                                                for (int i = 0; i < nodeList.size(); i++) {
                                                    Node node = nodeList.get(i);
                                                    Log.e("down", node.toString());
                                                    String extensionName = Filehelper.getInstance().getExtensionName(node.getMp4());
                                                    boolean isExit = Filehelper.getInstance().fileIsExists(GobalConstants.URL.downrootPath + "/" + info.getCourse_Name() + "/" + node.getNodeID() + "." + extensionName);
                                                    if (isExit == false) {
                                                        DownFileInfo downfile = MyApplication.downMap.get(info.getCourse_Name() + node.getNodeID());
                                                        if (downfile != null) {
                                                            if (downfile.getState() != DownManager.STATE_DOWNLOADING) {
                                                                DownManager.getInstance().download(downfile);
                                                            }
                                                        } else {
                                                            String downloadurl;
                                                            if (node.getMp4().startsWith("http")) {
                                                                downloadurl = node.getMp4();
                                                            } else {
                                                                downloadurl = uriHead + node.getMp4();
                                                            }
                                                            downfile = new DownFileInfo(info.getCourse_Name(), node, downloadurl);
                                                            downfile.setState(DownManager.STATE_PAUSE);
                                                            DownManager.getInstance().download(downfile);

                                                        }

                                                    }
                                                }
                                            }


                                        }
                                    }

                                }
                            } else {
                                Toast.makeText(PlayVideoActivity.this, "视频类型不正确", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(PlayVideoActivity.this, "没有可以下载的视频", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(PlayVideoActivity.this, "下载链接异常", Toast.LENGTH_LONG).show();
                }

            }
        });


        // Starts playback at once for single files, or for chapter courses when offline; online
        // chapter courses wait for onNodeList.
        playVideo(info);
        init_node_video();


        // The login poll starts only with a network connection and a signed-in user.
        if (NetworkStatus.getNetWorkStatus(this) > 0 && MyApplication.myUser != null) {// 有网就开一个监听
            CheckLoginThread ct = new CheckLoginThread(PlayVideoActivity.this);
            ct.start();
        }


    }

    private RelativeLayout headRat;

    /**
     * Returns true when the last item is visible and its bottom edge fits inside the list's
     * height, meaning the list is scrolled fully down.
     */
    public boolean isListViewReachBottomEdge(ListView listView) {

        boolean result = false;

        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {

            View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());

            if (listView.getHeight() >= bottomChildView.getBottom())

                result = true;

        } else result = false;

        return result;
    }

    /**
     * Marks the details tab as selected: blue text and a white background for the first tab, and
     * grey text for the others.
     */
    private void button1Backgroud() {
        xiangTv.setTextColor(Color.parseColor("#438ce7"));
        btt1.setBackgroundResource(R.drawable.pingluleft_write_drawable);
        btt2.setBackgroundResource(R.drawable.pingluleft_blue_drawable);
        btt3.setBackgroundResource(R.drawable.pingluleft_blue_drawable);
        muTv.setTextColor(Color.parseColor("#333333"));
        PingTv.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Marks the chapter tab as selected, in the same way as button1Backgroud.
     */
    private void button2Backgroud() {
        muTv.setTextColor(Color.parseColor("#438ce7"));
        btt2.setBackgroundResource(R.drawable.pingluleft_write_drawable);
        btt1.setBackgroundResource(R.drawable.pingluright_blue_drawable);
        btt3.setBackgroundResource(R.drawable.pingluright_blue_drawable);
        xiangTv.setTextColor(Color.parseColor("#333333"));
        PingTv.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Marks the comment tab as selected, in the same way as button1Backgroud.
     */
    private void button3Backgroud() {
        PingTv.setTextColor(Color.parseColor("#438ce7"));
        muTv.setTextColor(Color.parseColor("#333333"));
        btt3.setBackgroundResource(R.drawable.pingluright_write_drawable);
        btt1.setBackgroundResource(R.drawable.pingluleft_blue_drawable);
        btt2.setBackgroundResource(R.drawable.pingluleft_blue_drawable);
        xiangTv.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Posts the comment text with a fixed score of "5". On a result of 1 it adds a local copy at
     * the top of the list instead of reloading from the server.
     */
    public void postComment(){
        commectContent = commectEt.getText().toString().trim();
        ResponseInfoApi responseInfoApi = AppClient.retrofit().create(ResponseInfoApi.class);
        Call<CommentbackInfo> CourseComment = responseInfoApi.getCourseCommentInfo("CourseComment",
               info.getCourse_Number(),MyApplication.myUser.getUserID(),
                "false",
                "5",
                commectContent);
        CourseComment.enqueue(new Callback<CommentbackInfo>() {
            @Override
            public void onResponse(Call<CommentbackInfo> call, Response<CommentbackInfo> response) {
                CommentbackInfo body = response.body();
                if (body != null && body.getResult() == 1) {
                    Toast.makeText(PlayVideoActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                // The local copy is stamped with the device's current time in the
                                // "yyyy/MM/dd HH:mm:ss" form.
                                CommentInfo commentInfo=new CommentInfo();
                    commentInfo.setContent(commectContent);
                                commentInfo.setCourse_id(info.getCourse_Number());
                                commentInfo.setScore("5");
                                commentInfo.setUserID(MyApplication.myUser.getUserID());
                                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//设置日期格式
                                commentInfo.setPostDate(df.format(new Date()));
                                commentInfoAllList.add(0,commentInfo);
                          commectEt.setText("");
                    // The header count is raised locally so it matches the list without another
                    // request.
                    totalCount=totalCount+1;
                    ParticularsTv.setText("（ "+totalCount+" 人评论）");
                             setDataAdapter(commentInfoAllList);
                } else {
                    Toast.makeText(PlayVideoActivity.this, "评论失败", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<CommentbackInfo> call, Throwable t) {

            }

        });
    }

    /**
     * Runs the comment request off the UI thread. The task receives "" as its first argument, then
     * the course id, a page size of "10" and the page number; UserID is not passed on.
     */
    public void getVideoCommentRequest(String course_id, String UserID, int page) {
        new getVideoCommentTask().execute("", course_id, "10", page + "");
    }

    /**
     * Stops both list indicators right after a request is queued, without waiting for its result.
     */
    private void onLoad() {
        videoCommentLv.stopRefresh();
        videoCommentLv.stopLoadMore();
        videoCommentLv.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // After a one-second delay, page 1 is requested again, and the result replaces the whole
        // list.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                getVideoCommentRequest(info.getCourse_Number(), MyApplication.myUser.getUserID(), pageIndex);
                onLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page after a one-second delay; getVideoCommentTask appends that page
        // to the list.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex++;
                getVideoCommentRequest(info.getCourse_Number(), MyApplication.myUser.getUserID(), pageIndex);
                onLoad();
            }
        }, 1000);
    }




    /**
     * Checks download completion in the background, warns about mobile data, restores the stored
     * position, and resumes playback.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // Counts the local video files in the course folder and compares that count with the
        // expected number of videos. With 5 chapters and 5 files the course is recorded as
        // finished and isDown becomes true; a count of 0 never counts as finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //判断课程是否已经下载完成
                CourseInfo findCourseInfo1 = downCourseIndoDao.findCourseInfo(info.getCourse_Name());
                if (findCourseInfo1 != null) {
                    int mp4Num = 0;
                    int nodeNum = 0;
                    String downrootPath1 = GobalConstants.URL.downrootPath + "/" + info.getCourse_Name();
                    if (info.getCourseType().equals("nstdc")) {
                        String extensionName = Filehelper.getInstance().getExtensionName(info.getONLINE_URL());
                        mp4Num = Filehelper.getInstance().GetMp4Num(downrootPath1, extensionName);
                        nodeNum = 1;
                    } else if (info.getCourseType().equals("jyzxnews")) {
                        if (nodeList != null) {
                            if (nodeList.size() > 0) {
                                Node node = nodeList.get(0);
                                if (node != null && node.getMp4() != null) {
                                    // The file extension is taken from the first chapter only, and
                                    // every file in the folder is counted with it.
                                    String extensionName = Filehelper.getInstance().getExtensionName(node.getMp4());
                                    mp4Num = Filehelper.getInstance().GetMp4Num(downrootPath1, extensionName);
                                }
                            }

                            // The expected count comes from the list stored on info when present,
                            // otherwise from nodeList.
                            if (info.getNodeList() == null) {
                                nodeNum = nodeList.size();
                            } else {
                                nodeNum = info.getNodeList().size();
                            }
                        }
                    }
                    if (mp4Num == nodeNum && mp4Num != 0) {
                        boolean findFinishCourse = downFinishDao.findFinishCourse(info.getCourse_Name());
                        if (!findFinishCourse) {
                            downFinishDao.addFinishCourse(MyApplication.myUser.getUserID(), info.getCourse_Name());
                        }
                        isDown = true;
                    }
                }
            }
        }).start();
        NoWifiAlert(PlayVideoActivity.this);
        // The DAOs return -1 when nothing is stored, which is mapped to a start at 0.
        if (info.getCourseType().equals("nstdc")) {
            int progress = nstdcProgressDao.findProgress(info.getCourse_Number());
            if (progress == -1) {
                progress = 0;
            }
            videoControlView.seekTo(progress);
        } else if (info.getCourseType().equals("jyzxnews")) {
            if (node != null && node.getNodeID() != null) {
                int nodeProgress = nodeProgressDao.findNodeProgress(info.getCourse_Number(), node.getNodeID());
                if (nodeProgress == -1) {
                    nodeProgress = 0;
                }
                videoControlView.seekTo(nodeProgress);
            }
        }

        // Playback resumes on every return to the foreground, whatever the course type.
        videoControlView.videoView.start();
    }

    /**
     * Resumes a single-file course at the later of the server and local positions. For example, a
     * server "30" gives 30000 ms; against a local 45000 ms the seek goes to 45000.
     */
    @Override
    public void onNstdcList(List<CourseInfo> userList) {
        //获取进度条；
        if (userList != null) {
            int nestLocation;
            if (userList.size() > 0) {
                if (userList.get(0) != null) {
                    // A missing server position counts as 0, and it still wins over a local -1
                    // that means nothing is stored.
                    if (!TextUtils.isEmpty(userList.get(0).getLastLocation()) && !userList.get(0).getLastLocation().equals(""))
                        lastLocation = Integer.parseInt(userList.get(0).getLastLocation()) * 1000;
                    else
                        lastLocation = 0;
                    int progress = nstdcProgressDao.findProgress(info.getCourse_Number());
                    if (lastLocation > progress) {
                        nestLocation = lastLocation;
                    }else {
                        nestLocation = progress;
                    }
                    Log.e("单视频续播", "progress" + progress + "--nestLocation" + nestLocation);
                    videoControlView.videoView.seekTo(nestLocation);
                }

            }
        }
    }

    /**
     * Stores the server chapter list, computes course progress, finds the chapter the user last
     * watched and starts it through a simulated click.
     */
    @Override
    public void onNodeList(List<Node> list, List<UserStudyInfoList> userList) {
        if (list != null) {
            nodeList = list;
            infoTotal.setNodeList(list);
            nodeItemAdapter.setData(list);
            getProgress_moreVideo(infoTotal);
            Log.e("多视频lastNOde", userList.get(0).getLastNodeID() + "lastLocation" + userList.get(0).getLastLocation());
            // 通过最后停留的视频的nodeID在node列表中查找position
            for (int i = 0; i < list.size(); i++) {

                // With no last chapter on the server, the first chapter is chosen. If the last id
                // matches no chapter, node and nodePosition keep their earlier values.
                if (userList.get(0).getLastNodeID() == null || userList.get(0).getLastNodeID().equals("")) {
                    node = list.get(0);
                    nodePosition = 0;
                    break;
                }

                if (list.get(i).getNodeID().equals(userList.get(0).getLastNodeID())) {
                    node = list.get(i);
                    Log.e("第一次播放node", node.toString());
                    nodePosition = i;
                    break;
                }


            }

            // auto makes the handler accept the click even though node already equals the clicked
            // chapter. Because the ids match, no progress is saved for it. The handler only reads
            // the position, so a child view that is not laid out yet does not matter.
            auto = true;
            nodeListView.performItemClick(nodeListView.getChildAt(nodePosition), nodePosition, nodeListView.getItemIdAtPosition(nodePosition));

        } else {
            Toast.makeText(PlayVideoActivity.this, "无课程文件！", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Starts a single-file course at once and chooses its source. For chapter courses it only acts
     * when offline, using the chapter list saved on info.
     */
    public void playVideo(CourseInfo info) {

        if (info.getCourseType().equals("nstdc")) {
            // A single-file course reports time against the course number and has no node.
            videoControlView.setUpdateSigleTime(info, info.getCourseType(), info.getCourse_Name(), info.getCourse_Number() + "", null);

            String extensionName = Filehelper.getInstance().getExtensionName(info.getONLINE_URL());
            // The local copy is downrootPath + course name + "/" + course name + "." + extension
            // of the online URL.
            boolean isExit = Filehelper.getInstance().fileIsExists(GobalConstants.URL.downrootPath + info.getCourse_Name() + "/" + info.getCourse_Name() + "." + extensionName);

            if (isExit) {  //本地是否存在文件，存在直接播放
                videoControlView.start(GobalConstants.URL.downrootPath + info.getCourse_Name() + "/" + info.getCourse_Name() + "." + extensionName);
            } else {
                if (info.getONLINE_URL().contains("http")) {
                    videoControlView.start(info.getONLINE_URL());
                } else {
                    videoControlView.start(uriHead + info.getONLINE_URL());
                }
            }
            // Seeking is only unlocked when the progress text contains "100", for example "100%".
            if (info.getCurrentProgress().contains("100")) {
                videoControlView.videoSeekBar.setEnabled(true);
            } else {
                videoControlView.videoSeekBar.setEnabled(false);
            }
            //获取进度条；
            if (NetworkStatus.getNetWorkStatus(this) <= 0) {
                int progress = nstdcProgressDao.findProgress(info.getCourse_Number());
                videoControlView.videoView.seekTo(progress);
            }


        } else if (info.getCourseType().equals("jyzxnews")) {

            // Offline only: the chapter to start is the intent position if given, else the
            // position saved by vedioProgressDao, else nodePosition as it stands.
            if (NetworkStatus.getNetWorkStatus(this) < 0) {
                nodeList = info.getNodeList();
                nodeItemAdapter.setData(nodeList);


                if (intentPosition != -1) {
                    node = nodeList.get(intentPosition);
                    nodePosition = intentPosition;
                } else {
                    int position1 = vedioProgressDao.findPosition(info.getCourse_Name());
                    if (position1 != -1) {
                        node = nodeList.get(position1);
                        nodePosition = position1;
                    }
                }
                auto = true;
                nodeListView.performItemClick(nodeListView.getChildAt(nodePosition), nodePosition, nodeListView.getItemIdAtPosition(nodePosition));
            }

        } else {
            Toast.makeText(this, "视频类型不正确", Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Installs the end-of-video listener. It marks the current chapter "C", offers to move to the
     * next chapter of a chapter course, and unlocks seeking with a 100% label for a single-file
     * course.
     */
    public void init_node_video() {

        videoControlView.setVideoCompelteListener(new CallBack.VideoCompelteInterface() {

            @Override
            public void VideoCompelteListener() {
                if (node != null) {
                    node.setStatus("C");
                    nodeItemAdapter.notifyDataSetChanged();
                    if (info.getCourseType().equals("jyzxnews")) {
                        new AlertDialog.Builder(PlayVideoActivity.this).setTitle("温馨提示")
                                .setMessage("播放下一章节")
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // Advances only while a next chapter exists; after the
                                        // last chapter the dialog just closes. auto is false here,
                                        // so the click handler saves the finished chapter before
                                        // switching.
                                        if (nodePosition != -1) {
                                            if ((nodePosition + 1) < nodeItemAdapter.getCount()) {
                                                nodePosition = nodePosition + 1;

                                                videoControlView.progressBar.setVisibility(View.VISIBLE);
                                                Toast.makeText(PlayVideoActivity.this, "正在准备下一个章节", Toast.LENGTH_SHORT).show();
                                                nodeListView.performItemClick(nodeListView.getChildAt(nodePosition), nodePosition, nodeListView.getItemIdAtPosition(nodePosition));
                                                videoControlView.startNextVideo();
                                            }
                                        }

                                    }
                                }).show();

                    }
                }
                if (info.getCourseType().equals("nstdc")) {
                    speed.setText("进度:100%");
                    videoControlView.videoSeekBar.setEnabled(true);

                }
            }
        });
    }



    /**
     * Landscape hides everything but the video and goes full screen; portrait restores the header,
     * the normal height and the panels of the tab recorded in pageType.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// LANDSCAPE，横屏配置
            // The portrait height is taken once, before the first full-screen switch changes it.
            if (hight == 0)
                hight = videoControlView.getMeasuredHeight();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoControlView.setFullScreen();
            menu.setVisibility(View.GONE);
            down.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            headRat.setVisibility(View.GONE);
        } else {
            headRat.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoControlView.setNormalScreen(hight);
            if (pageType==0){
                button1Backgroud();
                nodeView.setVisibility(View.GONE);
                down.setVisibility(View.VISIBLE);
                menu.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
            }else if (pageType==1){
                button2Backgroud();
                down.setVisibility(View.VISIBLE);
                nodeView.setVisibility(View.VISIBLE);
                menu.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
            }else if (pageType==2){
                button3Backgroud();
                nodeView.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
                menu.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Pauses the video and saves progress locally and to the server. For chapter courses it also
     * refreshes the stored download row so it carries the current chapter states.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoControlView.videoView.pause();
        if (MyApplication.myUser != null) {
            if (nodeItemAdapter.getNodeList() != null && nodeItemAdapter.getNodeList().size() > 0) {
                // With a chapter list but no current node, onPause returns here, which also skips
                // the single-file save below.
                if (node == null) return;
                node.setTime(videoControlView.videoView.getCurrentPosition() / 1000 + "");
                infoTotal.setLastNodeID(node.getNodeID());
                infoTotal.setLastLocation(node.getTime());
                Log.i("yk", "vvDestoryTime:" + videoControlView.videoView.getCurrentPosition() / 1000);
                Log.i("yk", "ykvideoDestoryTime==" + node.getTime());

                // The date string has its dashes replaced, giving "yyyy/MM/dd    HH:mm:ss";
                // PostUserStudyInfoListThread requires it to be non-empty.
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
                String str = sDateFormat.format(new Date()).replace("-", "/");
                node.setDate(str);
                Log.e("onpause", nodePosition + node.getNodeID());
                //保存nodeProgress
                if (nodeProgressDao.findNodeProgress(info.getCourse_Number(), node.getNodeID()) != -1) {
                    nodeProgressDao.updateNodeProgress(info.getCourse_Number(), node.getNodeID(), videoControlView.videoView.getCurrentPosition());
                } else {
                    nodeProgressDao.addNodeProgress(MyApplication.myUser.getUserID(), "", info.getCourse_Number(), node.getNodeID(), videoControlView.videoView.getCurrentPosition());
                }
                new PostUserStudyInfoListThread(infoTotal, node, info.getCourseName()).start();
                CourseInfo findCourseInfo = downCourseIndoDao.findCourseInfo(info.getCourse_Name());
                if (findCourseInfo != null) {
                    Log.e("onPause: ", "updateDownCoureseInfo");

                    info.setNodeList(nodeItemAdapter.getNodeList());
                    downCourseIndoDao.updateDownCoureseInfo(MyApplication.myUser.getUserID(), info.getCourse_Name(), info);
                }
            }

            if (info.getCourseType().equals("nstdc")) {
                long ms = videoControlView.videoView.getCurrentPosition();
                int progress = videoControlView.videoView.getCurrentPosition();
                Log.e("fffffffffff", progress + "");
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                // Subtracting the default zone's raw offset makes the zone-aware formatter print
                // elapsed time: 3723000 ms becomes "01:02:03", and then "010203" once the colons
                // are removed.
                String hms = formatter.format(ms - TimeZone.getDefault().getRawOffset());
                String uptime = hms.replace(":", "").replace(" ", "");
                Log.e("aloneuptime", "ms==" + ms + " hms==" + hms + "uptime==" + uptime);
                String netStatus = "";
                // The record is tagged "offline" without a network and left "" otherwise.
                if (NetworkStatus.getNetWorkStatus(this) <= 0) {
                    netStatus = "offline";
                }
                if (nstdcProgressDao.findProgress(info.getCourse_Number()) != -1) {
                    nstdcProgressDao.updateProgress(info.getCourse_Number(), progress, uptime, netStatus);
                } else {
                    nstdcProgressDao.addNstdcProgress(MyApplication.myUser.getUserID(), info.getCourse_Number(), progress, uptime, netStatus);
                }
            }

        }


    }


    /**
     * Saves a chapter's position off the UI thread when the user switches chapters, then posts the
     * study record.
     */
    private class SaveNodeProgressThread extends Thread {

        UserStudyInfoList infoTotal;
        CourseInfo info;
        Node node;
        int currentPosition;

        public SaveNodeProgressThread(UserStudyInfoList infoTotal, CourseInfo info, Node node, int currentPosition) {

            this.infoTotal = infoTotal;
            this.info = info;
            this.node = node;
            this.currentPosition = currentPosition;
        }

        @Override
        public void run() {
            int findNodeProgress = nodeProgressDao.findNodeProgress(info.getCourse_Number(), node.getNodeID());
            if (findNodeProgress != -1) {
                // Keeps the furthest point reached: a stored 200000 and a current 150000 save
                // 200000.
                int savePosition = (findNodeProgress > currentPosition) ? findNodeProgress : currentPosition;
                nodeProgressDao.updateNodeProgress(info.getCourse_Number(), node.getNodeID(), savePosition);
            } else {
                nodeProgressDao.addNodeProgress(MyApplication.myUser.getUserID(), "", info.getCourse_Number(), node.getNodeID(), currentPosition);
            }
            infoTotal.setLastNodeID(node.getNodeID());
            // node.getTime() was set in seconds by the click handler before this thread started.
            infoTotal.setLastLocation(node.getTime());
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
            String str = sDateFormat.format(new Date()).replace("-", "/");
            node.setDate(str);
            new PostUserStudyInfoListThread(infoTotal, node, info.getCourseName()).start();
        }
    }


    /**
     * Builds the App Indexing view action that onStart and onStop report as a start and end pair.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("PlayVideo Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * Sets infoTotal's progress to the share of chapters with status "C", formatted with "#.00".
     * For example, 2 of 3 gives "66.67", 3 of 3 gives "100.00" and 0 of 3 gives ".00". The result
     * is written to the field, not to the parameter.
     */
    public void getProgress_moreVideo(UserStudyInfoList infop) {
        // 通过node进度算出课程的进度
        int completeCount = 0;
        for (int i = 0; i < infop.getNodeList().size(); i++) {
            Log.i("nodeStatus", infop.getNodeList().get(i).getStatus());
            if (infop.getNodeList().get(i).getStatus().equals("C")) {
                completeCount += 1;
            }
        }
        float progress = (float) completeCount / infop.getNodeList().size() * 100;
        DecimalFormat df = new DecimalFormat("#.00");
        String result = df.format(progress);
        infoTotal.setCurrentProgress(result);
    }


    //检测登录状态
    class CheckLoginThread extends Thread {

        /**
         * Polls the server every 30 seconds while the activity is alive. When polling ends it
         * pauses playback and forces a logout.
         */
        private Context context;
        private Handler handler;

        public CheckLoginThread(Context context) {

            this.context = context;
            // Created in the constructor, which runs on the UI thread from initdata, so the posted
            // runnable runs on the main thread.
            handler = new Handler();
        }

        @Override
        public void run() {
            String result;

            // Only the result "0" ends the loop early; any other result, null included, keeps
            // polling until Activity_Survive turns false.
            while (Activity_Survive) {
                try {
                    result = new CheckLoginStatus(MyApplication.myUser.getUserID(), AppUtils.getImei()).connect();
                    if (result != null && result.equals("0"))
                        break;
                    Thread.sleep(30 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            handler.post(new Runnable() {
                public void run() {
                    // The loop also ends when the activity is destroyed; the flag is checked again
                    // so no dialog is shown then.
                    if (Activity_Survive) {

                        videoControlView.videoView.pause();
                        // Calls onPause directly so the normal save path stores progress before
                        // the dialog appears.
                        onPause();

                        showDialog();

                    } else {
                        Log.i("PlayVideoActivity", "one Thread is stoped");
                    }

                }
            });

        }

    }

    /**
     * Sends an upload time for a course together with the signed-in user's id on a background
     * thread.
     */
    class UpLoadTimeThread extends Thread {

        String upTime;
        String CourseNumber;
        Handler handler;

        public UpLoadTimeThread(String upTime, String CourseNumber) {

            this.upTime = upTime;
            this.CourseNumber = CourseNumber;
            handler = new Handler();
        }

        @Override
        public void run() {
            new UploadTimeNode(MyApplication.myUser.getUserID(), CourseNumber, upTime).connect();
        }
    }

    /**
     * Reports a login state for a user together with the device IMEI on a background thread.
     */
    class updateLoginThread extends Thread {

        private Handler handler = new Handler();
        String userId;
        int isLogin;

        public updateLoginThread(String userId, int isLogin) {

            this.userId = userId;
            this.isLogin = isLogin;
        }

        @Override
        public void run() {
            String result = new UpdateLoginStatus(userId, isLogin + "", AppUtils.getImei()).connect();

            // A result other than "1" posts an empty runnable; nothing else reacts to it.
            if (!result.equals("1")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
            });
            }
            super.run();
        }
    }

    //提示框
    public void showDialog() {
        // Non-cancelable, so the user can only confirm. Confirming cancels every xutils download
        // task, reports the logout, clears saved preferences and opens LoginActivity. It then
        // closes all registered activities and this one.
        AlertDialog.Builder builder_mobile = new AlertDialog.Builder(PlayVideoActivity.this)
                .setTitle("您的账号在其他设备上登录")
                .setCancelable(false)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {

                                for (org.xutils.common.Callback.Cancelable value : MyApplication.downloadInfoMap.values()) {

                                    if (value != null) {
                                        value.cancel();
                                    }
                                }

                                new updateLoginThread(MyApplication.myUser.getUserID(), 0).start();
                                UserPreferences saveUserPreferences = new UserPreferences();
                                saveUserPreferences.clearPreferences(PlayVideoActivity.this);
                                dialog.dismiss();
                                Intent intent = new Intent(PlayVideoActivity.this, LoginActivity.class);
                                startActivity(intent);
                                MyApplication.getInstance().exit();
                                PlayVideoActivity.this.finish();

                            }
                        });
        // The builder shows the dialog and keeps it in the field that its own button later
        // dismisses.
        dialog = builder_mobile.show();
    }


    // 提示信息
    public void NoWifiAlert(Context context) {

        // Any positive network status other than 2 shows the mobile-data warning; status 2 and
        // offline statuses show nothing. Declining closes the activity.
        if (NetworkStatus.getNetWorkStatus(context) != 2) {
            if (NetworkStatus.getNetWorkStatus(context) > 0) {
                new AlertDialog.Builder(context)
                        .setTitle("警告")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("目前网络状态为:数据流量，是否继续播放视频?")
                        .setCancelable(false)
                        .setPositiveButton("继续播放",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }

                                })
                        .setNegativeButton("暂不播放",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        PlayVideoActivity.this.finish();

                                    }
                                })
                        .show();

            }
        }
    }

    /**
     * Clearing the flag lets the login loop stop after its current sleep; stopPlayback releases
     * the video resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Activity_Survive = false;
        videoControlView.videoView.stopPlayback(); // 释放视屏资源
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in portrait closes the activity. In landscape it forces portrait, which runs
        // onConfigurationChanged, instead of leaving. Other keys go to the default handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
                this.finish();
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

    /**
     * Recomputes course progress from the adapter's chapters, then sends the one chapter as
     * encrypted JSON when online, or stores the record through vedioProgressDao as "offline" when
     * not.
     */
    class PostUserStudyInfoListThread extends Thread {
        private UserStudyInfoList infoTotal;
        private List<Node> NodeTempList;
        private Node node;
        private String CourseName;

        public PostUserStudyInfoListThread(UserStudyInfoList infoTotal, Node node, String CourseName) {
            this.infoTotal = infoTotal;
            this.node = node;
            this.CourseName = CourseName;
        }

        @Override
        public void run() {
            // 通过node进度算出课程的进度
            List<Node> mnodeList = nodeItemAdapter.getNodeList();
            int completeCount = 0;
            for (int i = 0; i < mnodeList.size(); i++) {
                if (mnodeList.get(i).getStatus().equals("C"))
                    completeCount += 1;
            }
            // Course progress uses the same "#.00" percentage as getProgress_moreVideo, but is
            // counted over the adapter's chapter list.
            float progress = (float) completeCount / mnodeList.size() * 100;
            DecimalFormat df = new DecimalFormat("#.00");
            String result = df.format(progress);
            infoTotal.setCurrentProgress(result);

            // Nothing is sent or stored unless the node has both a date and a time.
            if (!node.getDate().equals("") && !node.getTime().equals("")) {
                node.setLength("13");
                // A chapter with no status is sent as "S".
                if (node.getStatus() == null || node.getStatus().equals(""))
                    node.setStatus("S");
                NodeTempList = new ArrayList<>();
                NodeTempList.add(node);
                // This replaces the node list on the infoTotal it was given, which is the
                // activity's own field, with a list holding only this chapter.
                infoTotal.setNodeList(NodeTempList);
                if (MyApplication.myUser != null) {
                    if (NetworkStatus.getNetWorkStatus(PlayVideoActivity.this) > 0) {
                        //retrofit 同步nodeList
                        try {

                            SyncUserStudyData syncdate = new SyncUserStudyData();
                            // The payload always holds one record, with totalCount set to 1.
                            syncdate.setTotalCount(1);
                            List<UserStudyInfoList> list = new ArrayList<UserStudyInfoList>();
                            list.add(infoTotal);
                            syncdate.setUserStudyInfoList(list);


                            Log.e("PostStudyInfo加密前", "id" + MyApplication.myUser.getUserID() + "num" + info.getCourseNumber() + "syncdate:" + syncdate.toString());
                            //加密
                            Gson gson = new Gson();
                            String data = gson.toJson(syncdate);

                            // The JSON payload, the user id and the course number are each
                            // encrypted separately with Operator before the call.
                            String courseListen = Operator.getInstance().encrypt(data);

                            String useIden = Operator.getInstance().encrypt(MyApplication.myUser.getUserID());
                            String coursenum = Operator.getInstance().encrypt(info.getCourse_Number());

                            Call<String> syncUserStudyDataCall = AppClient.retrofit().
                                    create(ResponseInfoApi.class).SyncUserStudyData("SyncUserStudyData", useIden, coursenum, courseListen);

                            // The response is ignored; only a failure is logged.
                            syncUserStudyDataCall.enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {

                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {

                                    Log.e("syncUserStudyDataCall", t.toString());
                                }

                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {   //如果没网，记录进度
                        // The offline record is keyed by course name + nodeID and stores
                        // nodePosition as read when this thread runs, not when it was created.
                        if (vedioProgressDao.isExite(info.getCourse_Name() + node.getNodeID()))
                            vedioProgressDao.updateVedioProgress(info.getCourseNumber(), info.getCourse_Name() + node.getNodeID(), nodePosition, infoTotal, nodeItemAdapter.getNodeList(), "offline");
                        else
                            vedioProgressDao.insertVedioProgress(MyApplication.myUser.getUserID(), info.getCourseNumber(), info.getCourse_Name() + node.getNodeID(), nodePosition, infoTotal, nodeItemAdapter.getNodeList(), "offline");
                    }

                }
            }
        }
    }

    //获取视频评论列表
    class getVideoCommentTask extends AsyncTask<String, Object, String> {
        /**
         * Expects four string arguments; the third and fourth must parse as integers (page size
         * and page).
         */
        @Override
        protected String doInBackground(String... params) {
            String commentInfoListStr = new GetCommentInfoList(params[0], params[1], Integer.parseInt(params[2]), Integer.parseInt(params[3])).connect();
            return commentInfoListStr;
        }

        /**
         * Reads totalCount and the "CourseComentList" array from the reply. A JSON error or a null
         * reply leaves commentInfos null, so the shown list is not changed.
         */
        @Override
        protected void onPostExecute(String commentInfosStr) {
            super.onPostExecute(commentInfosStr);
            List<CommentInfo> commentInfos = null;
            if (commentInfosStr != null) {
                try {
                    if (commentInfosStr.toString() != null) {
                        JSONObject jsonObject = new JSONObject(commentInfosStr.toString());
                        Gson gson = GsonFactory.getGsonInstance();
                        totalCount = jsonObject.getInt("totalCount");
                        Type type = new TypeToken<List<CommentInfo>>() {
                        }.getType();
                        commentInfos = gson.fromJson(jsonObject.get("CourseComentList").toString(), type);
                        ParticularsTv.setText("（ "+totalCount+" 人评论）");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (commentInfos != null) {
                // pageIndex is read when the result arrives: page 1 replaces the list, and later
                // pages append. An empty later page shows a toast that all data is loaded.
                if (pageIndex == 1) {
                    commentInfoAllList.clear();
                    commentInfoAllList.addAll(commentInfos);
                } else {
                      if (commentInfos.size()==0){
                          ToastUtil.showToast("数据已加载完毕");
                      }
                    commentInfoAllList.addAll(commentInfoAllList.size(), commentInfos);
                }

                setDataAdapter(commentInfoAllList);
                Log.e("commentInfoAllList", commentInfoAllList + "");
            }


        }
    }
}
