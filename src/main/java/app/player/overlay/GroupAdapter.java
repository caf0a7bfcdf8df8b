/*
 * Lists group titles from either a MenuData or a ChannelList, chosen by constructor. Binding marks
 * the current row by text color and the focused row by background, reading shared static state
 * from ChannelOverlay or ChannelListPopup, and a click forwards the bound position to listener.
 */
package app.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import b.l.c.s;

import app.playlist.ChannelList;

import com.player.diyp2020.R;

public class GroupAdapter extends s.e {
    public Context context;
    public MenuData menu;
    public ChannelList groups;
    public ItemClickListener listener;

    public GroupAdapter(Context context, MenuData menu) {
        this.context = context;
        this.menu = menu;
    }

    public GroupAdapter(Context context, ChannelList groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int a() {
        // Each constructor leaves the other source null, and menu wins whenever it is set.
        return menu != null ? menu.size() : groups.size();
    }

    @Override
    public s.z a(ViewGroup parent, int viewType) {
        return new SettingsAdapter.ItemHolder(LayoutInflater.from(context).inflate(R.layout.app_name, parent, false));
    }

    @Override
    public void a(s.z holder, int position) {
        SettingsAdapter.ItemHolder item = (SettingsAdapter.ItemHolder) holder;
        boolean current;
        boolean focused;
        if (menu != null) {
            item.title.setText(menu.get(position).title);
            current = position == ChannelOverlay.selectedGroup;
            // Example: selectedGroup 2 with focusColumn 1 gives row 2 the current color and the
            // focus background; with another column, row 2 keeps only the color. The popup branch
            // below works the same with groupIndex and focusLevel 0.
            focused = current && ChannelOverlay.focusColumn == 1;
        } else {
            item.title.setText(groups.get(position).groupName);
            current = position == ChannelListPopup.groupIndex;
            focused = current && ChannelListPopup.focusLevel == 0;
        }
        item.title.setTextColor(b.e.e.a.a(context, current ? R.color.color0047 : R.color.color004b));
        item.a_3.setBackground(focused ? b.e.e.a.c(context, R.drawable.draw0063) : new ColorDrawable(Color.TRANSPARENT));
        item.a_3.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }
}
