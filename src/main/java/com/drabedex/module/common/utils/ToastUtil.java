/*
 * Shows a short toast with the Context from AppContext, so no Activity is needed once AppContext
 * is set.
 */
package com.drabedex.module.common.utils;

import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
