/*
 * ListView with a tappable footer and a pull-down gesture that onTouchEvent detects. It adds no
 * header. Two flags stop repeat callbacks: mPullRefreshing stays set until stopRefresh, and
 * mPullLoading until stopLoadMore. The listener must call these when its load ends, or no further
 * refresh or load-more can fire.
 */
package hlj.jy.com.heyuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、加载更多的ListView：在顶部下拉后松手回调onRefresh()，点击底部"加载更多"回调onLoadMore()。
 */
public class XListView extends ListView {

    private IXListViewListener mListener;
    private TextView mFooterView;
    private boolean mPullLoading;
    private boolean mPullRefreshing;
    /**
     * -1 means that no press is being tracked.
     */
    private float mDownY = -1;
    private String mRefreshTime;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels: at density 2.0 this is 24.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(pad, pad, pad, pad);
        mFooterView.setText("加载更多");
        mFooterView.setVisibility(GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // 隐藏时只隐藏里面的TextView，免得空footer占一行高度
        FrameLayout footer = new FrameLayout(context);
        footer.addView(mFooterView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added with no data and not selectable, so tapping the footer row does not count as an
        // item click.
        addFooterView(footer, null, false);
    }

    public void setPullLoadEnable(boolean enable) {
        // A hidden footer also makes startLoadMore return early through its visibility check.
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    public void stopRefresh() {
        // Nothing on screen changes here; it only lets startRefresh run again.
        mPullRefreshing = false;
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterView.setText("加载更多");
    }

    /** 没有头部视图，只记下时间。 */
    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void startRefresh() {
        if (mPullRefreshing) return;
        mPullRefreshing = true;
        if (mListener != null) mListener.onRefresh();
    }

    public void startLoadMore() {
        // A second tap while a load is running is ignored, and so is a call made while the footer
        // is hidden.
        if (mPullLoading || mFooterView.getVisibility() != VISIBLE) return;
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) mListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 在顶部下拉超过60dp后松手
                boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
                // The list counts as at the top when its first row is not scrolled above the top
                // edge, or when it has no rows. The drag must pass 60 dp, which is 180 px at
                // density 3.0. mDownY >= 0 requires that a press was recorded for this gesture.
                if (mDownY >= 0 && atTop && ev.getY() - mDownY > 60 * getResources().getDisplayMetrics().density) {
                    startRefresh();
                }
                // Cleared so that a later release without a press cannot reuse this starting
                // point.
                mDownY = -1;
                break;
        }
        // The event still goes to ListView, so scrolling and item clicks work as usual.
        return super.onTouchEvent(ev);
    }

    /**
     * Implemented by the owner of the list to do the actual loading.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
