/*
 * Base DialogFragment. Subclasses supply a layout id and bind its views in convertView, which
 * receives a DialogViewHolder wrapping the inflated view. The chained setters store the dim
 * amount, outside-cancel and animation style. onStart applies them to the dialog window each time
 * the dialog starts, so they should be set before show.
 */
package com.drabedex.module.common.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹框基类
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * The default dim of 0.5 applies unless setDimAmount is called.
     */
    private float dimAmount = 0.5f;
    private boolean outCancel = true;
    private int animStyle;

    protected abstract int getLayoutId();

    protected abstract void convertView(DialogViewHolder holder, BaseDialog dialog);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        convertView(new DialogViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart, so values changed after show take effect on the
        // next start.
        getDialog().setCanceledOnTouchOutside(outCancel);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Zero means no animation style was set, so the window keeps its default.
        if (animStyle != 0) window.setWindowAnimations(animStyle);
    }

    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    // false时点击外部和返回键都不关闭
    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        // setCancelable controls the back key, and setCanceledOnTouchOutside in onStart controls
        // outside taps; one flag drives both.
        setCancelable(outCancel);
        return this;
    }

    public BaseDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public void show(FragmentManager manager) {
        // The current time in milliseconds becomes the fragment tag, so two shows within the same
        // millisecond get the same tag.
        show(manager, String.valueOf(System.currentTimeMillis()));
    }
}
