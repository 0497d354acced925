/*
 * Dialog whose layout and binding come from outside: setLayoutId gives the layout and
 * setConvertListener the binding code. Both are chained after newInstance and before show.
 */
package com.drabedex.module.common.dialog;

/**
 * 通用弹框：布局由setLayoutId指定
 */
public class CommonDialog extends BaseDialog {

    private int layoutId;
    private DialogCallback convertListener;

    public static CommonDialog newInstance() {
        return new CommonDialog();
    }

    public CommonDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public CommonDialog setConvertListener(DialogCallback convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 if setLayoutId was never called.
        return layoutId;
    }

    @Override
    protected void convertView(DialogViewHolder holder, BaseDialog dialog) {
        // With no listener, the layout is shown without any binding.
        if (convertListener != null) convertListener.convertView(holder, dialog);
    }
}
