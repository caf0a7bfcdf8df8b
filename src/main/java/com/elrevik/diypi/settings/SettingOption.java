/*
 * A named setting with an ordered list of child item strings that keeps duplicates and insertion
 * order.
 */
package com.elrevik.diypi.settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SettingOption {

    public final String name;
    private final List<String> items = new ArrayList<>();

    public SettingOption(String name) {
        this.name = name;
    }

    public void addItem(String item) {
        items.add(item);
    }

    public void addItems(Collection<String> names) {
        items.addAll(names);
    }

    public String getChildName(int index) {
        // Throws IndexOutOfBoundsException outside 0 to getChildSize() - 1.
        return items.get(index);
    }

    public int getChildSize() {
        return items.size();
    }

    public List<String> getItems() {
        // Returns the backing list itself, so changes made through it alter this option.
        return items;
    }
}
