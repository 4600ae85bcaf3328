/*
 * Returns the device id from TelephonyManager through the application context, so MyApplication
 * must already be created.
 */
package hlj.jy.com.heyuan.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import hlj.jy.com.heyuan.application.MyApplication;

public class AppUtils {

    /** 设备号, 作为登录的 mac */
    public static String getImei() {
        TelephonyManager tm = (TelephonyManager) MyApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
}
