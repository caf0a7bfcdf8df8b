// Stand-in for IndicatorSeekBar's stay layout (com.warkiz.widget.IndicatorStayLayout): a vertical layout that,
// once shown, keeps each of its seek bars' indicators above the bar.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorStayLayout extends LinearLayout {

    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof IndicatorSeekBar && ((IndicatorSeekBar) child).indicator == null) {
                addView(((IndicatorSeekBar) child).stayIndicator(), index++);
            }
        }
    }
}
