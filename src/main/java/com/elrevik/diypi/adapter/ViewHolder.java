package com.elrevik.diypi.adapter;

import android.view.View;

// A menu row as the plug-ins see it.
public interface ViewHolder {

    View getItemView();

    <V extends View> V findViewById(int id);

    <V extends View> V findViewByAttr(String attr);
}
