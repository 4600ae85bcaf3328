/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package hlj.jy.com.heyuan.utils;

import android.widget.Toast;

import hlj.jy.com.heyuan.application.MyApplication;

public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
