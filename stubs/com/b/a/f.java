// Stand-in for the logger library's shrunk logging class (com.b.a.f): only b(String, Object...), which logs an error.
package com.b.a;

import android.util.Log;

public final class f {

    public static void b(String message, Object... args) {
        Log.e("Logger", args != null && args.length > 0 ? String.format(message, args) : message);
    }
}
