/*
 * Wraps a click handler so that only the first click in any one-second window reaches it.
 */
package hlj.jy.com.heyuan.interf;

import android.os.SystemClock;
import android.view.View;

/**
 * 1 秒内的重复点击只响应第一次
 */
public class CheckDoubleClickListener implements View.OnClickListener {
    private static final long INTERVAL = 1000;
    /**
     * Starting at -INTERVAL lets the very first click through even when uptime is below one
     * second: 500 - (-1000) = 1500, which is at least 1000.
     */
    private long lastClickTime = -INTERVAL;
    private OnCheckDoubleClick checkDoubleClick;

    public CheckDoubleClickListener(OnCheckDoubleClick checkDoubleClick) {
        this.checkDoubleClick = checkDoubleClick;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // Clicks at 0, 600 and 1200 ms fire at 0 and 1200 only; ignored clicks do not move
        // lastClickTime.
        if (now - lastClickTime >= INTERVAL) {
            lastClickTime = now;
            checkDoubleClick.onCheckDoubleClick(v);
        }
    }
}
