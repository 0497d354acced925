// Stand-in for the banner library's shrunk holder creator (com.zhpan.bannerview.d.a_2).
package com.zhpan.bannerview.d;

public interface a_2 {
    /** 新建一页的 holder */
    b_2 b();
}
