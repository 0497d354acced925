/*
 * Receives the holder and the dialog itself, for binding views and acting on the dialog.
 */
package com.drabedex.module.common.dialog;

/**
 * 弹框布局绑定回调
 */
public interface DialogCallback {

    void convertView(DialogViewHolder holder, BaseDialog dialog);
}
