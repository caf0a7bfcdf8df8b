/*
 * Contract for a row holder: its root view and child lookup by id or attribute.
 */
package com.elrevik.diypi.adapter;

import android.view.View;

public interface ViewHolder {

    View getItemView();

    <V extends View> V findViewById(int id);

    <V extends View> V findViewByAttr(String attr);
}
