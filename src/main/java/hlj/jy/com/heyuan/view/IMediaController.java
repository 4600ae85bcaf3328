package hlj.jy.com.heyuan.view;

import android.view.View;
import android.widget.MediaController;

/**
 * The first seven methods have the same names and parameters as the platform MediaController's.
 * showOnce is the extra one.
 */
public interface IMediaController {
    /**
     * 隐藏
     */
    void hide();

    /**
     * 是否正在显示
     * @return
     */
    boolean isShowing();

    /**
     * 设置可用
     * @param enabled
     */
    void setEnabled(boolean enabled);

    /**
     * 设置锚点位置
     * @param view
     */
    void setAnchorView(View view);

    /**
     * 设置mediaPlayer
     * @param player
     */
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    /**
     * 显示控制器，兼容IjkVideoView
     */
    void show();

    /**
     * 显示控制器，兼容IjkVideoView
     * @param timeout
     */
    void show(int timeout);

    /**
     * 某个时间显示一次
     * @param view
     */
    void showOnce(View view);
}
