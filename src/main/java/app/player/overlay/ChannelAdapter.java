/*
 * Binds one channel group to rows showing channel number, name, day info and favourite mark. a()
 * reports the row count, a(ViewGroup,int) inflates a ChannelHolder, and a(s.z,int) fills it and
 * wires click, long-click, favourite and key callbacks that each receive the bound position. The
 * highlight reads ChannelListPopup's static focusLevel and channelIndex, and setSelectedPosition
 * hands focus to a row the next time that row is bound.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import b.l.c.s;

import app.playlist.Channel;
import app.playlist.ChannelGroup;

import com.player.diyp2020.DanyProxy;
import com.player.diyp2020.R;

import setting.MySettings;

public class ChannelAdapter extends s.e {
    public Context context;
    public ChannelGroup group;
    /**
     * Called after onItemClick when a row is clicked; either may be null.
     */
    public ItemClickListener listener;
    public ViewListener onItemClick;
    public ViewListener onItemLongClick;
    public ViewListener onFavoriteClick;
    public KeyListener onKeyEvent;
    /**
     * Row that should request focus on its next bind; -1 means none is pending.
     */
    public int selectedPosition = -1;

    public interface ViewListener {
        void onView(View view, int position);
    }

    public interface KeyListener {
        boolean onKey(View view, int keyCode, KeyEvent event, int position);
    }

    public ChannelAdapter(Context context, ChannelGroup group) {
        this.context = context;
        this.group = group;
    }

    // Moves the focus to the item at position
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        refreshItem(position);
    }

    @Override
    public int a() {
        return group.channels.size();
    }

    @Override
    public s.z a(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row gets layout params that
        // ChannelHolder then resizes; viewType is ignored because every row uses the same layout.
        return new ChannelHolder(LayoutInflater.from(context).inflate(R.layout.layout0042, parent, false));
    }

    @Override
    public void a(s.z holder, int position) {
        ChannelHolder item = (ChannelHolder) holder;
        Channel channel = group.channels.get(position);
        item.number.setText(channel.number);
        item.number.setVisibility(MySettings.get().isChannelNumHide() ? View.GONE : View.VISIBLE);
        item.name.setText(channel.name);
        item.program.setText(channel.getDayInfo());
        item.favorite.setSelected(channel.favored);
        int color = b.e.e.a.a(context, R.color.color004b);
        item.name.setTextColor(color);
        item.program.setTextColor(color);
        DanyProxy.updateTelecast(channel, item, color);

        // A row is highlighted only while no key handler is set; for example focusLevel 1 with
        // channelIndex 3 highlights row 3 and clears every other row.
        boolean chosen = onKeyEvent == null && ChannelListPopup.focusLevel == 1 && ChannelListPopup.channelIndex == position;
        // Both branches assign a background, so a row that stops being chosen loses the highlight
        // on its next bind.
        item.a_3.setBackground(chosen ? b.e.e.a.c(context, R.drawable.draw0063) : new ColorDrawable(Color.TRANSPARENT));
        item.a_3.setFocusable(true); // the panel sets onKeyEvent only after the list is bound; the popup keeps the focus itself
        item.a_3.setOnFocusChangeListener((v, hasFocus) -> v.setBackground(hasFocus
                ? b.e.e.a.c(context, R.drawable.draw0063) : new ColorDrawable(Color.TRANSPARENT)));
        // The lambdas capture the position from this bind, so callbacks report that index until
        // the row is bound again.
        item.a_3.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onView(v, position);
            }
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        item.a_3.setOnLongClickListener(v -> {
            if (onItemLongClick != null) {
                onItemLongClick.onView(v, position);
            }
            // A long click counts as handled only when a handler is set, so without one the press
            // is not consumed.
            return onItemLongClick != null;
        });
        item.favorite.setOnClickListener(v -> {
            if (onFavoriteClick != null) {
                onFavoriteClick.onView(v, position);
            }
        });
        // With no onKeyEvent the listener returns false and keys get their default handling.
        item.a_3.setOnKeyListener((v, keyCode, event) -> onKeyEvent != null && onKeyEvent.onKey(v, keyCode, event, position));
        if (position == selectedPosition) {
            // Cleared before the post so focus is requested once, not on every later bind of this
            // row; post defers requestFocus until after this bind returns.
            selectedPosition = -1;
            item.a_3.post(item.a_3::requestFocus);
        }
    }

    public static class ChannelHolder extends s.z {
        public TextView number;
        public TextView name;
        public TextView program;
        public ImageView favorite;

        public ChannelHolder(View v) {
            super(v);
            number = v.findViewById(R.id.id0300);
            name = v.findViewById(R.id.id013d);
            program = v.findViewById(R.id.id014b);
            favorite = v.findViewById(R.id.id0301);
            // Sizes are raw pixels from Dimens, so Dimens.init must run first or they are 0; with
            // textSize 40 the program line gets 40 * 3 / 5 = 24.
            number.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize);
            program.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize * 3 / 5);
            // The params exist because the row was inflated against its parent in
            // a(ViewGroup,int).
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = Dimens.rowHeight;
            v.setLayoutParams(lp);
        }
    }
}
