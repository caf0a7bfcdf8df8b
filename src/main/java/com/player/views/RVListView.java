/*
 * A scrolling list of item holders, built on s and driven by a remote's keys. scrollTo(int) moves
 * the view by the least amount that shows an item, and d adds focus on top of that.
 * dispatchKeyEvent turns a center or enter press on a focused item into an ItemClickListener call.
 * Every scroll change is reported to changeListener.
 */
package com.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import b.l.c.s;

import app.player.overlay.ItemClickListener;

public class RVListView extends s {
    /**
     * Both listeners are optional; while null, that event is simply not reported.
     */
    public ItemClickListener itemClickListener;
    public OnChangeListener changeListener;

    public interface OnChangeListener {
        void onChange(RVListView list);
    }

    public RVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    // Scrolls just enough to show the item at position
    public void scrollTo(int position) {
        // Out-of-range positions, such as -1, are ignored without scrolling.
        if (position < 0 || position >= holders.size()) {
            return;
        }
        View item = holders.get(position).a_3;
        // Example: the viewport is at scrollY 500 with height 600. An item spanning 300–400
        // scrolls to 300. One spanning 1000–1200 scrolls to 600 so its bottom meets the lower
        // edge. One inside 500–1100 leaves the scroll alone.
        if (item.getTop() < getScrollY()) {
            scrollTo(0, item.getTop());
        } else if (item.getBottom() > getScrollY() + getHeight()) {
            scrollTo(0, item.getBottom() - getHeight());
        }
    }

    // Scrolls to the item at position and gives it the focus
    @Override
    public void d(int position) {
        scrollTo(position);
        if (position >= 0 && position < holders.size()) {
            holders.get(position).a_3.requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only key-down counts, so one press fires one click; key-up and other keys fall through
        // to super.
        if (itemClickListener != null && event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            View focused = findFocus();
            for (z holder : holders) {
                // Matched by identity with the focused view; if focus sits on a child of an item
                // or outside the list, nothing matches and super gets the key.
                if (holder.a_3 == focused) {
                    itemClickListener.onItemClick(holder.c());
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first; the listener then gets the list itself and reads its scroll state from
        // it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (changeListener != null) {
            changeListener.onChange(this);
        }
    }
}
