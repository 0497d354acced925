/*
 * Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is served in no package registry):
 * only save(), over the host's SQLite (see org.litepal.LitePal).
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /** 行号，0 表示未保存；transient，Gson 和序列化都不带它 */
    transient long baseObjId;

    /** 已保存或查出且行还在时更新，否则插入；之后 id 字段为行号 */
    public boolean save() {
        return LitePal.save(this);
    }
}
