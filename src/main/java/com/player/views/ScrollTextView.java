package com.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// A one-line text that scrolls (marquee) whenever its ellipsize is MARQUEE, focused or not
public class ScrollTextView extends TextView {

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
