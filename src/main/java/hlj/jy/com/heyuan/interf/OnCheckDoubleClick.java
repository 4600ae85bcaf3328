/*
 * Declares a single click handler that receives the clicked View.
 */
package hlj.jy.com.heyuan.interf;

import android.view.View;

/**
 * 防止重复点击的接口
 */
public interface OnCheckDoubleClick {
    void onCheckDoubleClick(View v);
}
