// Stand-in for the segmented-control library: one tappable TextView per segment; texts from android:entries (a string-array) or setTexts().
package cn.carbs.android.segmentcontrolview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControlView extends LinearLayout {

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }

    private static final int COLOR = 0xFF438CE7;
    private int mSelected;
    private OnSegmentChangedListener mListener;

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int entries = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        if (entries != 0) setTexts(getResources().getStringArray(entries));
    }

    public void setTexts(String... texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(texts[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        update();
    }

    /** 选中项改变时回调监听器。 */
    public void setSelectedIndex(int index) {
        if (index == mSelected) return;
        mSelected = index;
        update();
        if (mListener != null) mListener.onSegmentChanged(index);
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        mListener = listener;
    }

    private void update() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setSelected(i == mSelected);
            tv.setTextColor(i == mSelected ? 0xFFFFFFFF : COLOR);
            tv.setBackgroundColor(i == mSelected ? COLOR : 0xFFFFFFFF);
        }
    }
}
