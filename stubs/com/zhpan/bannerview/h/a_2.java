// Stand-in for the banner library's shrunk size helper (com.zhpan.bannerview.h.a_2): dp to pixels.
package com.zhpan.bannerview.h;

import android.content.res.Resources;

public final class a_2 {

    public static int a(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
