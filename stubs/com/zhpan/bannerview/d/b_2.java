// Stand-in for the banner library's shrunk view holder (com.zhpan.bannerview.d.b_2).
package com.zhpan.bannerview.d;

import android.view.View;

public interface b_2<T> {
    /** 页面布局 */
    int a();

    /** 绑定一页 */
    void a(View view, T item, int position, int size);
}
