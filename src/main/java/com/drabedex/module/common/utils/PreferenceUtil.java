/*
 * Singleton over the SharedPreferences file "edu_config". Every access fetches the file through
 * AppContext, so AppContext.init must run first. Writes use apply, which updates the in-memory
 * value at once and saves to disk in the background.
 */
package com.drabedex.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取，每次从当前Context读取
 */
public class PreferenceUtil {

    private static final PreferenceUtil instance = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return AppContext.getContext().getSharedPreferences("edu_config", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public int getIntValue(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
