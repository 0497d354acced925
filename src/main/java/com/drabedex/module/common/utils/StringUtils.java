/*
 * String helpers: a null-or-empty check, an int parse that falls back to 0, and mm:ss formatting.
 */
package com.drabedex.module.common.utils;

import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 转int，不是数字返回0
     */
    public static int toInt(String str) {
        try {
            // Null, empty and out-of-range input also throw NumberFormatException here and return
            // 0.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 毫秒转 mm:ss
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // Minutes are not capped at 59: 3725000 ms is 3725 s, shown as 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
