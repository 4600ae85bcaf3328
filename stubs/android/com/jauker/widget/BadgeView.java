// Stand-in for the badge widget library: a rounded TextView showing a count, hidden at 0.
package com.jauker.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBadgeCount(0);
    }

    /** radius 为 dp。 */
    public void setBackground(int radius, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radius * getResources().getDisplayMetrics().density);
        d.setColor(color);
        setBackground(d);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
