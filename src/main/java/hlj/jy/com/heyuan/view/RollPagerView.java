/*
 * A ViewPager with an optional dot hint view laid over it. A main-thread Handler posts playTask
 * again after every delay ms while the adapter has more than one page. startPlay always removes
 * the pending task before posting, so at most one loop runs. setPlayDelay, adapter data changes
 * and attaching to a window restart the loop, detaching stops it, and each page selection moves
 * the dots.
 */
package hlj.jy.com.heyuan.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.lang.reflect.Field;

/**
 * 轮播图：ViewPager + 底部圆点，多于一页时每隔delay毫秒自动翻到下一页。
 */
public class RollPagerView extends FrameLayout {

    private ViewPager mViewPager;
    private ColorPointHintView mHintView;
    private PagerAdapter mAdapter;
    /**
     * Milliseconds between automatic page turns.
     */
    private int delay = 3000;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = getCount();
            if (count > 1) {
                // The modulo wraps around: with 3 pages the order is 0, 1, 2, 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                // Each run queues the next one. Once the count falls to 1 or 0 nothing is posted
                // and the loop ends.
                mHandler.postDelayed(this, delay);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The pager is added first, so a hint view added later draws on top of it.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) mHintView.setCurrent(position);
            }
        });
    }

    public void setPlayDelay(int delay) {
        this.delay = delay;
        // Restarting removes the pending turn, so the next one comes after the new delay rather
        // than the old one.
        startPlay();
    }

    /** 改ViewPager的Scroller，让翻页动画用固定时长。 */
    public void setAnimationDurtion(final int duration) {
        try {
            // ViewPager keeps its Scroller in a private field. If the lookup fails, the stack
            // trace is printed and the default animation stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    // The duration ViewPager computes for each page scroll is replaced by the
                    // fixed one.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHintView(ColorPointHintView hintView) {
        // The old hint view is removed so that only one set of dots is shown.
        if (mHintView != null) removeView(mHintView);
        mHintView = hintView;
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        initHint();
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // After notifyDataSetChanged the dots are rebuilt and the timer restarts, so a
                // banner that grows from one page to several starts rolling.
                initHint();
                startPlay();
            }
        });
        initHint();
        startPlay();
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void initHint() {
        if (mHintView == null) return;
        mHintView.initView(getCount());
        // The dots are set again to the pager's current page.
        mHintView.setCurrent(mViewPager.getCurrentItem());
    }

    private void startPlay() {
        mHandler.removeCallbacks(playTask);
        // With one page or none, nothing is posted.
        if (getCount() > 1) mHandler.postDelayed(playTask, delay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending task, so it has to be posted again when the view comes
        // back.
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the main-thread Handler would keep posting page turns and keep a reference
        // to the view while it is off screen.
        mHandler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
