/*
 * Wraps a dialog's root view so bindings can set click listeners by view id. The id must exist in
 * that layout, because the findViewById result is used directly.
 */
package com.drabedex.module.common.dialog;

import android.view.View;

/**
 * 包装弹框布局
 */
public class DialogViewHolder {

    private final View convertView;

    public DialogViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        convertView.findViewById(viewId).setOnClickListener(listener);
    }
}
