// Stand-in for the pull-to-refresh library's base view: wraps a refreshable view, calls the listeners.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉（到顶后继续下拉）调 pullDown()，上拉（到底后继续上拉）调 pullUp()；测试可直接调这两个方法。
 * 刷新中不再触发，onRefreshComplete() 结束刷新。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has DISABLED and MANUAL_REFRESH_ONLY, which this stub lacks.
     */
    public enum Mode { PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 刷新提示：显示最后更新时间。 */
    public class LoadingLayoutProxy {
        public void setLastUpdatedLabel(CharSequence label) {
            mLabel.setText(label);
        }
    }

    protected final TextView mLabel;
    private final T mView;
    private final LoadingLayoutProxy mProxy = new LoadingLayoutProxy();
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;
    private boolean mRefreshing;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLabel = new TextView(context);
        mView = createRefreshableView(context, attrs);
        addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mView;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return mProxy;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    /**
     * Both listener kinds are kept here, and refresh() prefers OnRefreshListener2. In the library,
     * setting one kind clears the other.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }

    /** 下拉刷新；Mode 不允许或正在刷新时返回 false。 */
    public boolean pullDown() {
        return refresh(mMode != Mode.PULL_FROM_END, true);
    }

    /** 上拉加载；Mode 不允许或正在刷新时返回 false。 */
    public boolean pullUp() {
        return refresh(mMode != Mode.PULL_FROM_START, false);
    }

    private boolean refresh(boolean allowed, boolean down) {
        if (!allowed || mRefreshing) return false;
        mRefreshing = true;
        if (mListener2 != null) {
            if (down) mListener2.onPullDownToRefresh(this);
            else mListener2.onPullUpToRefresh(this);
        } else if (mListener != null) {
            mListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY, min = 60 * getResources().getDisplayMetrics().density;
            if (dy > min && !mView.canScrollVertically(-1) && pullDown()
                    || dy < -min && !mView.canScrollVertically(1) && pullUp()) {
                mDownY = Float.NaN; // 一次手势只触发一次
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
