/*
 * Reads the app's versionName from the package manager. Any exception, such as the package not
 * being found, returns an empty string instead.
 */
package com.drabedex.module.common.utils;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 客户端版本号，如 2.0.1
     */
    public static String getClientInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
