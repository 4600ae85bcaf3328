/*
 * Posts runnables to a main-looper Handler, so they run later on the UI thread even when called
 * from it.
 */
package hlj.jy.com.heyuan.utils;

import android.os.Handler;
import android.os.Looper;

public class CommonUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行
     */
    public static void runOnUIThread(Runnable runnable) {
        handler.post(runnable);
    }
}
