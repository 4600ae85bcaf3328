/*
 * A FrameLayout that builds a video player around an IjkVideoView once it is inflated from XML,
 * and routes clicks, seek bar drags and player callbacks to itself. start(url) begins playback,
 * and onPrepared then sizes the seek bar to the duration and starts a one-second Timer. The
 * Timer's task posts to videoHandler, which copies the play position into the seek bar.
 * onProgressChanged turns each position into the time label, and for the "nstdc" type it sends
 * progress to the server through two chained network threads. A tap on viewBox slides the
 * controller bar out or back in, with the animation flag blocking overlapping slides.
 */
package hlj.jy.com.heyuan.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.activity.PlayVideoActivity;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.bean.Node;
import hlj.jy.com.heyuan.http.UpdateUserCourse;
import hlj.jy.com.heyuan.http.UploadTimeNode;
import hlj.jy.com.heyuan.interf.CallBack;
import hlj.jy.com.heyuan.presenter.PlayVideoPresenter;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoControlView extends FrameLayout implements View.OnClickListener, Animator.AnimatorListener, SeekBar.OnSeekBarChangeListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

    ImageView videoBackIv;

    RelativeLayout headRat;
    CourseInfo info;
    private FrameLayout viewBox;

    public IjkVideoView videoView;
    private LinearLayout videoPauseBtn;
    private LinearLayout videoController;
    private ImageView videoPlayImg;
    public ProgressBar progressBar;
    private TextView videoCurTimeText;
    private TextView videoTotalTimeText;
    public SeekBar videoSeekBar;
    private LinearLayout screenSwitchBtn;
    private ImageView videoPauseImg;
    private String formatTotalTime;
    private LinearLayout videoControllerLayout;
    private Context context;
    private LinearLayout touchStatusView;
    private ImageView touchStatusImg;
    private TextView touchStatusTime;
    private TextView Videotitle;

    /**
     * Video length in milliseconds, also used as the seek bar maximum, so progress values are
     * milliseconds.
     */
    private int duration;
    private int position;
    private float touchLastX;
    private Node node;
    /**
     * The only message code videoHandler acts on.
     */
    private final int UPDATE_VIDEO_SEEKBAR = 1000;
    /**
     * Assigned in the instance initializer below, so it exists before any constructor body runs.
     */
    private Handler videoHandler;
    private PlayVideoPresenter presenter = null;
    private String videoType = "";
    private String videoName;
    private String videoID;
    /**
     * Created once by the first onPrepared and cancelled when the view is detached.
     */
    private Timer timer = null;
    private int touchStep = 1000;
    private int touchPosition = -1;
    /**
     * True while the controller bar is in view; it is flipped only when a slide animation ends.
     */
    private boolean videoControllerShow = true;
    /**
     * True while a slide runs, so taps during those 200 ms are ignored.
     */
    private boolean animation = false;
    /**
     * onCompletion calls this without a null check, so it must be set before any video can end.
     */
    private CallBack.VideoCompelteInterface videoCompelteInterface;

    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Child views exist only from this point on, so this view must be inflated from a layout; when
     * built with new in code, initView never runs.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_control_, null);
        videoBackIv = (ImageView) view.findViewById(R.id.videoBackIv);
        viewBox = (FrameLayout) view.findViewById(R.id.viewBox);
        videoView = (IjkVideoView) view.findViewById(R.id.videoView);
        headRat = (RelativeLayout) view.findViewById(R.id.headRat);
        videoPauseBtn = (LinearLayout) view.findViewById(R.id.videoPauseBtn);
        videoController = (LinearLayout) view.findViewById(R.id.videoController);
        screenSwitchBtn = (LinearLayout) view.findViewById(R.id.screen_status_btn);
        videoControllerLayout = (LinearLayout) view.findViewById(R.id.videoControllerLayout);
        touchStatusView = (LinearLayout) view.findViewById(R.id.touch_view);
        touchStatusImg = (ImageView) view.findViewById(R.id.touchStatusImg);
        touchStatusTime = (TextView) view.findViewById(R.id.touch_time);
        videoCurTimeText = (TextView) view.findViewById(R.id.videoCurTime);
        videoTotalTimeText = (TextView) view.findViewById(R.id.videoTotalTime);
        videoSeekBar = (SeekBar) view.findViewById(R.id.videoSeekBar);
        videoPlayImg = (ImageView) view.findViewById(R.id.videoPlayImg);
        // The big play overlay stays hidden until the user pauses or a video ends.
        videoPlayImg.setVisibility(GONE);
        videoPauseImg = (ImageView) view.findViewById(R.id.videoPauseImg);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        videoPauseBtn.setOnClickListener(this);
        videoSeekBar.setOnSeekBarChangeListener(this);
        videoPauseBtn.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        screenSwitchBtn.setOnClickListener(this);
        videoPlayImg.setOnClickListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        viewBox.setOnClickListener(this);
        // In portrait the context must be a PlayVideoActivity, which is finished; in landscape the
        // back button only returns to portrait.
        videoBackIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 竖屏下的返回按钮
                    ((PlayVideoActivity) context).finish();
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        Videotitle = (TextView) view.findViewById(R.id.Videotitle);

        addView(view);

    }

    public void setData(String title) {
        Videotitle.setText(title);
    }

    boolean isFullScan = false;
    boolean isNormalScreen = false;


    /**
     * E.g. 3,725,000 ms gives 3725 s, which is 62 min 5 s and then 1 h 2 min 5 s, so the result is
     * {1, 2, 5}.
     */
    private int[] getMinuteAndSecondAndHour(int mils) {
        int seconds = mils / 1000;// ms
        int hour = 0;
        int minute = 0;
        int second = seconds;

        int[] time = new int[3];
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }

        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        time[0] = hour;
        time[1] = minute;
        time[2] = second;
        return time;
    }

    /**
     * Minutes are not capped at 59: 3,725,000 ms gives {62, 5}, which is shown as "62:05".
     */
    private int[] getMinuteAndSecond(int mils) {
        int seconds = mils / 1000;// ms
        int minute = 0;
        int second = seconds; // 假如要显示超过59分59秒的视频时长，把minute的值设为这个数量的话，并且增加一个hour来当作计量单位来用
        minute = second / 60;
        second = second % 60;
        int[] time = new int[2];
        time[0] = minute;
        time[1] = second;
        Log.e("getMinuteAndSecond: ", "" + (time[0] + time[1]));
        return time;
    }

    //视频跳转播放
    public void seekTo(int seek) {
        videoView.seekTo(seek);
    }

    //开始播放视频
    public void start(String PlayVideoUrl) {
        Log.e("PlayVideoUrl", "" + PlayVideoUrl);
        videoPauseBtn.setEnabled(false);
        videoView.setVideoURI(Uri.parse(PlayVideoUrl));
        videoView.start();
    }

    /**
     * Must be called before playback when the type is "nstdc", because onProgressChanged then
     * reads info.getCourseNumber(). With the default type "" no progress is ever sent.
     */
    public void setUpdateSigleTime(CourseInfo info, String videoType, String videoName, String videoID, Node node) {
        this.info = info;
        this.videoType = videoType;
        this.videoName = videoName;
        this.videoID = videoID;
        this.node = node;
    }

    //发送SeekBar进度(当前播放）
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 120,400 ms shows "02:00", and for an "nstdc" video it sends
        // "000200", because only timer-driven updates whose seconds field is zero are sent.
        int[] time = getMinuteAndSecond(progress);
        int[] upTime = getMinuteAndSecondAndHour(progress);
        videoCurTimeText.setText(String.format("%02d:%02d", time[0], time[1]));

        if (!fromUser && videoType.equals("nstdc") && time[1] == 0) {
            updateSigleTime(String.format("%02d%02d%02d", upTime[0], upTime[1], upTime[2]), info.getCourseNumber());
        }
    }


    public void setVideoCompelteListener(CallBack.VideoCompelteInterface videoCompelteListener) {
        this.videoCompelteInterface = videoCompelteListener;
    }

    //播放下一集
    public void startNextVideo() {
        // Acts like a tap on the play overlay, so it only calls videoView.start() and hides the
        // overlay; it never changes the video URI.
        videoPlayImg.performClick();
    }

    //单击屏幕时选择控制器显示
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videoPauseBtn: {
                // The icon and overlay follow the new state: the play icon and overlay appear when
                // the video is paused, and the pause icon when it plays.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    videoPauseImg.setImageResource(R.drawable.video_play);
                    videoPlayImg.setVisibility(VISIBLE);
                } else {
                    videoView.start();
                    videoPauseImg.setImageResource(R.drawable.video_pause);
                    videoPlayImg.setVisibility(INVISIBLE);
                }
                break;
            }
            case R.id.screen_status_btn: {
                // Only requests an orientation change; setFullScreen and setNormalScreen, which
                // resize this view, are never called from this class.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 竖屏下的全屏按钮
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏下的小屏按钮
                    videoView.setAspectRatio(3);
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            }
            case R.id.videoPlayImg:
                videoView.start();
                videoPlayImg.setVisibility(INVISIBLE);
                videoPauseImg.setImageResource(R.drawable.video_pause);
                break;
            case R.id.viewBox:
                // Hiding moves the bar down by its own height and showing moves it up by the same
                // amount, so repeated toggles return it to its start.
                float curY = videoControllerLayout.getY();
                if (!animation && videoControllerShow) {
                    animation = true;
                    //控制器隐藏
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this.videoControllerLayout,
                            "y", curY, curY + this.videoControllerLayout.getHeight());
                    animator.setDuration(200);
                    animator.start();
                    animator.addListener(this);
                } else if (!animation) {
                    //控制器显示
                    animation = true;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this.videoControllerLayout,
                            "y", curY, curY - this.videoControllerLayout.getHeight());
                    animator.setDuration(200);
                    animator.start();
                    animator.addListener(this);
                }
                break;

        }
    }


    /**
     * Sends the user id, course number and hhmmss position with UploadTimeNode on its own thread;
     * MyApplication.myUser must already be set.
     */
    class UpLoadTimeThread extends Thread {
        String upTime;
        String CourseNumber;

        public UpLoadTimeThread(String upTime, String CourseNumber) {
            this.upTime = upTime;
            this.CourseNumber = CourseNumber;
        }

        @Override
        public void run() {
            UploadTimeNode tNode = new UploadTimeNode(MyApplication.myUser.getUserID(), CourseNumber, upTime);
            tNode.connect();
        }
    }

    //更新播放时间，
    public void updateSigleTime(String upTime, String CourseNumber) {
        // "000000" means a position under one second, so nothing is sent at the very start of a
        // video.
        if (!upTime.equals("000000"))
            new UpdateProgeres(upTime, CourseNumber).start();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // getDuration is in milliseconds, so the seek bar runs from 0 to duration in the same unit
        // as getCurrentPosition.
        duration = videoView.getDuration(); //获取SeekBar的最大值
        int[] time = getMinuteAndSecond(duration); //获取视频时长
        videoTotalTimeText.setText(String.format("%02d:%02d", time[0], time[1]));
        formatTotalTime = String.format("%02d:%02d", time[0], time[1]);
        videoSeekBar.setMax(duration);
        progressBar.setVisibility(GONE);
        iMediaPlayer.start();

        videoPauseBtn.setEnabled(true);
        videoPauseImg.setImageResource(R.drawable.video_pause);

        // A TimerTask can be scheduled only once, so the timer is created on the first prepare
        // alone; later videos reuse the running timer.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 0, 1000);
            return;
        }
    }

    /**
     * Sends the course update first and only then starts the time upload. The upload thread is
     * started through a Handler made in the constructor, so it starts on the thread that created
     * this object, after connect returns.
     */
    class UpdateProgeres extends Thread {
        String result;
        String upTime;
        String CourseNumber;
        Handler handler;


        public UpdateProgeres(String upTime, String CourseNumber) {
            this.upTime = upTime;
            this.CourseNumber = CourseNumber;
            handler = new Handler();
        }

        @Override
        public void run() {
            // 更新课程进度
            UpdateUserCourse tNode = new UpdateUserCourse(MyApplication.myUser.getUserID(), CourseNumber, "add");
            tNode.connect();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    new UpLoadTimeThread(upTime, CourseNumber).start();
                }
            });
        }
    }


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        videoPauseImg.setImageResource(R.drawable.video_play);
        videoPlayImg.setVisibility(VISIBLE);
        videoCompelteInterface.VideoCompelteListener();

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        Toast.makeText(context, "视频播放地址错误", Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // A spinner shows while the player buffers and hides when buffering ends.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START://701
                progressBar.setVisibility(VISIBLE);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END://702
                progressBar.setVisibility(GONE);
                break;
        }
        return false;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: its seek bar timer stops with it.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Runs on the Timer's own thread, so it only posts a message; the view is changed in
     * videoHandler.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
        }
    };

    {
        // Built during construction, so the Handler is bound to the constructing thread's Looper,
        // which is normally the UI thread.
        videoHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_VIDEO_SEEKBAR: //这样写视频条更新得比较顺滑
                        // Skipped while paused, so a drag that paused playback is not pulled back
                        // by the timer.
                        if (videoView.isPlaying()) {
                            videoSeekBar.setProgress(videoView.getCurrentPosition());
                        }
                        break;
                }
            }
        };
    }


    /**
     * Fills the parent in both directions and swaps the touch status icon; isFullScan records the
     * mode.
     */
    public void setFullScreen() {
        this.isFullScan = true;
        videoBackIv.setVisibility(VISIBLE);
        touchStatusImg.setImageResource(R.drawable.video_full_screen_exit);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.requestLayout();
    }

    /**
     * hight is used as the layout height in pixels, with the width still matching the parent.
     */
    public void setNormalScreen(int hight) {
        this.isFullScan = false;
        touchStatusImg.setImageResource(R.drawable.video_full_screen);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hight));
        videoView.requestLayout();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is flipped only here, so it matches where the bar ended up even if taps came in
        // during the slide.
        this.animation = false;
        videoControllerShow = !videoControllerShow;
        if (videoControllerShow) {
            videoController.setVisibility(VISIBLE);
            videoBackIv.setVisibility(VISIBLE);

        } else {
            videoController.setVisibility(GONE);
            videoBackIv.setVisibility(GONE);

        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing stops videoHandler from moving the thumb while the user drags it.
        videoView.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the dragged millisecond position and always resumes, even if the video was
        // paused before the drag.
        videoView.seekTo(videoSeekBar.getProgress());
        videoView.start();
        videoPlayImg.setVisibility(INVISIBLE);
        videoPauseImg.setImageResource(R.drawable.video_pause);
    }


}
