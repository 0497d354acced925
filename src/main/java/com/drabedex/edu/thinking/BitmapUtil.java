/*
 * Converts a bitmap into PNG bytes held in memory.
 */
package com.drabedex.edu.thinking;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * 图片转为 PNG 字节数组，needRecycle 为 true 时回收原图
     */
    public static byte[] toByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress has written the image into the stream; the caller
            // must not use the bitmap once it is recycled.
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
