/*
 * The channel name is BuildConfig.FLAVOR, fixed when the app is built.
 */
package com.drabedex.module.common.utils;

import android.content.Context;

import com.drabedex.edu.BuildConfig;

/**
 * 渠道信息
 */
public class PackageUtils {

    /**
     * 渠道名，取自打包的flavor
     */
    public static String getChannel(Context context) {
        return BuildConfig.FLAVOR;
    }
}
