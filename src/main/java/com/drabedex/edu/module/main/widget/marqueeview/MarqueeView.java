/*
 * startWithList rebuilds the children from the titles and starts the cycle. The flip runnable
 * shows the next child and reposts itself, so the cycle runs until stopFlipping removes it. Clicks
 * are forwarded to a listener that may be set before or after the list.
 */
package com.drabedex.edu.module.main.widget.marqueeview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 滚动公告: 每个标题一个 TextView, 依次翻动; 点击当前标题回调其位置。
 * 翻动由自己的 Handler 驱动 (ViewFlipper 自带的翻动要等窗口可见, Robolectric 下不会发生)。
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Delay in milliseconds between flips, and also the delay before the first one.
     */
    private static final int INTERVAL = 3000;

    private OnItemClickListener onItemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            showNext();
            // Reposting from inside run keeps the cycle going; startFlipping and stopFlipping
            // cancel it by removing this runnable.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void startWithList(List<String> titles) {
        // Clears earlier titles, so calling again replaces the list; titles must not be null,
        // since its size is read directly.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            // Captured per view, so the third title reports position 2.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(titles.get(i));
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(0xFF000000);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after startWithList still
                    // receives clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
        startFlipping();
    }

    @Override
    public void startFlipping() {
        // Removing first keeps at most one pending flip, so repeated calls do not speed up the
        // cycle.
        handler.removeCallbacks(flip);
        handler.postDelayed(flip, INTERVAL);
    }

    @Override
    public void stopFlipping() {
        handler.removeCallbacks(flip);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
