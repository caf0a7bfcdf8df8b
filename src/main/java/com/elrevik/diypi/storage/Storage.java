/*
 * Static wrappers over one private SharedPreferences file named after this class's fully qualified
 * name, looked up from the Embrace.app() context on every call. Getters return the default when a
 * key is absent; putters use apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.elrevik.diypi.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrevik.invasion.Embrace;

public class Storage {

    private static SharedPreferences preferences() {
        return Embrace.app().getSharedPreferences(Storage.class.getName(), Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // Reading a key that was stored with a different type throws ClassCastException.
        return preferences().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
