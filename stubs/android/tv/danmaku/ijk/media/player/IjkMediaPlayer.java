// Stand-in for the video player library's player: decodes nothing, only keeps time.
// prepareAsync() reports prepared on the main Looper; the position advances with SystemClock.uptimeMillis() while
// playing; completion is reported at the duration (10 min unless setDefaultDuration(ms) was called before prepareAsync()).
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class IjkMediaPlayer implements IMediaPlayer {

    private static long sDefaultDuration = 10 * 60 * 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mPath;
    private long mDuration;
    private long mPosition; // 暂停时的位置，或 mStartTime 时的位置
    private long mStartTime;
    private boolean mPrepared;
    private boolean mPlaying;
    private OnPreparedListener mOnPrepared;
    private OnCompletionListener mOnCompletion;

    private final Runnable mPreparedTask = new Runnable() {
        @Override
        public void run() {
            mPrepared = true;
            if (mOnPrepared != null) mOnPrepared.onPrepared(IjkMediaPlayer.this);
        }
    };

    private final Runnable mCompletionTask = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mPlaying = false;
            if (mOnCompletion != null) mOnCompletion.onCompletion(IjkMediaPlayer.this);
        }
    };

    public static void setDefaultDuration(long msec) {
        sDefaultDuration = msec;
    }

    @Override
    public void setDataSource(String path) {
        // Only stored; nothing opens or reads the path, unlike ijkplayer.
        mPath = path;
    }

    @Override
    public void prepareAsync() {
        // Duration is the static default, not the media's length as in ijkplayer.
        mDuration = sDefaultDuration;
        mHandler.post(mPreparedTask);
    }

    /** 未准备好时忽略；播放结束后再 start 从头播放。 */
    @Override
    public void start() {
        if (!mPrepared || mPlaying) return;
        if (mPosition >= mDuration) mPosition = 0;
        play();
    }

    private void play() {
        mPlaying = true;
        mStartTime = SystemClock.uptimeMillis();
        mHandler.postDelayed(mCompletionTask, mDuration - mPosition);
    }

    @Override
    public void pause() {
        if (!mPlaying) return;
        mPosition = getCurrentPosition();
        mPlaying = false;
        mHandler.removeCallbacks(mCompletionTask);
    }

    @Override
    public void seekTo(long msec) {
        boolean playing = mPlaying;
        pause();
        mPosition = Math.max(0, mDuration > 0 ? Math.min(msec, mDuration) : msec);
        if (playing) play();
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public long getCurrentPosition() {
        return mPlaying ? Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mStartTime) : mPosition;
    }

    @Override
    public long getDuration() {
        return mPrepared ? mDuration : 0;
    }

    @Override
    public void release() {
        mHandler.removeCallbacks(mPreparedTask);
        mHandler.removeCallbacks(mCompletionTask);
        mPrepared = mPlaying = false;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletion = listener;
    }

    /**
     * Listener ignored: no error is ever reported, unlike ijkplayer.
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
    }

    /**
     * Listener ignored: no info events such as buffering start or end ever arrive.
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }
}
