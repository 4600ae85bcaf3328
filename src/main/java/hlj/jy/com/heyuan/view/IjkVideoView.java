/*
 * Offers a VideoView-like API over one IjkMediaPlayer, which is created anew for each URI.
 * Listeners are stored in fields and handed to each new player in setVideoURI. While no player
 * exists, the control methods do nothing and the getters return 0 or false. stopPlayback releases
 * the player and drops it, which returns the view to that no-player state.
 */
package hlj.jy.com.heyuan.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放视图：不解码、不渲染画面（只显示黑色矩形），播放状态全部交给IjkMediaPlayer。
 */
public class IjkVideoView extends View {

    /**
     * Null until setVideoURI runs and again after stopPlayback.
     */
    private IMediaPlayer mMediaPlayer;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoURI(Uri uri) {
        // The previous player is released first so that two players never play at once.
        stopPlayback();
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        mMediaPlayer.setOnInfoListener(mOnInfoListener);
        mMediaPlayer.setDataSource(uri.toString());
        // Preparation runs in the background and this returns at once. The prepared listener
        // reports when the media is ready to play.
        mMediaPlayer.prepareAsync();
    }

    public void start() {
        if (mMediaPlayer != null) mMediaPlayer.start();
    }

    public void pause() {
        if (mMediaPlayer != null) mMediaPlayer.pause();
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null) mMediaPlayer.seekTo(msec);
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // The player reports milliseconds as a long. The cast to int holds up to Integer.MAX_VALUE
        // ms, about 24.8 days.
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getDuration();
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /** 没有画面可缩放，只重新布局。 */
    public void setAspectRatio(int aspectRatio) {
        requestLayout();
    }

    /**
     * A listener takes effect on the next setVideoURI; a player already created keeps the one it
     * was given.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }
}
