/*
 * Static holder for a Context set through init. getContext returns null until init has run, and
 * PreferenceUtil and ToastUtil both read it.
 */
package com.drabedex.module.common.utils;

import android.content.Context;

/**
 * 全局Context，Application启动时设置
 */
public class AppContext {

    private static Context context;

    public static void init(Context context) {
        AppContext.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
