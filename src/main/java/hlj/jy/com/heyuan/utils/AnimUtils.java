/*
 * Helpers for horizontal sliding. anim plays a 300 ms translate between two pixel offsets relative
 * to the view, getWidth returns the screen width, and setLayoutX shifts a view through its
 * margins.
 */
package hlj.jy.com.heyuan.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

/**
 * 课程频道抽屉的滑动：setLayoutX 移动布局位置，anim 从相对偏移 from 平移到 to。
 */
public class AnimUtils {

    public static void anim(View view, float fromX, float toX) {
        // The translation only moves the drawing; the view's layout position changes only through
        // setLayoutX.
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 左边距设为 x，右边距设为 -x，视图宽度不变只整体右移。
     */
    public static void setLayoutX(View view, int x) {
        // The cast requires the parent's layout params to be margin-based.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = x;
        params.rightMargin = -x;
        view.setLayoutParams(params);
    }
}
