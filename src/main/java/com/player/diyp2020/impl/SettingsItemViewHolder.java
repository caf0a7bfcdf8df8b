/*
 * Adapts a settings list row to the ViewHolder interface, exposing only the row's title TextView.
 * One adapter per row is cached in the title's tag, so repeated lookups on a recycled row return
 * the same object.
 */
package com.player.diyp2020.impl;

import android.view.View;
import android.widget.TextView;

import app.player.overlay.SettingsAdapter;

import com.elrevik.diypi.adapter.ViewHolder;
import com.player.diyp2020.R;

import n.NPStringFog;

class SettingsItemViewHolder implements ViewHolder {
    private final SettingsAdapter.ItemHolder item;

    SettingsItemViewHolder(SettingsAdapter.ItemHolder holder) {
        this.item = holder;
    }

    /**
     * The first call stores the new adapter under id00d7, and later calls for the same row find it
     * there; any ViewHolder already in that tag is returned as it is.
     */
    static ViewHolder get(SettingsAdapter.ItemHolder holder) {
        final ViewHolder viewHolder;
        final Object tag = holder.title.getTag(R.id.id00d7);
        if (tag instanceof ViewHolder) {
            viewHolder = (ViewHolder) tag;
        } else {
            viewHolder = new SettingsItemViewHolder(holder);
            holder.title.setTag(R.id.id00d7, viewHolder);
        }
        return viewHolder;
    }

    @Override
    public TextView getItemView() {
        return item.title;
    }

    @Override
    public <V extends View> V findViewById(int id) {
        TextView textView = item.title;
        // Only the title can be found: any other id yields null.
        if (textView.getId() == id) {
            //noinspection unchecked
            return (V) textView;
        }
        return null;
    }

    /**
     * Returns the title only when attr equals the fixed string, and null otherwise, including for
     * a null attr.
     */
    @Override
    public <V extends View> V findViewByAttr(String attr) {
        //noinspection ConstantConditions,unchecked
        return NPStringFog.decode(new byte[]{}, "", true, false).equals(attr) ? (V) item.title : null;
    }
}
