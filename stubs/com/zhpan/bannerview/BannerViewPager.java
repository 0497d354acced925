// Stand-in for the banner library's BannerViewPager (shrunk member names): only what HomeFragment calls.
// A ViewPager of one page per item, turned by a main-looper Handler, with a row of dot indicators.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends FrameLayout {

    /** 点击回调 */
    public interface a_2 {
        void a(int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private com.zhpan.bannerview.d.a_2 creator;
    private a_2 clickListener;
    private List<Object> items = new ArrayList<>();
    private int interval = 3000;
    private int normalColor = 0xFFCCCCCC, checkedColor = 0xFFFFFFFF;
    private int normalWidth, checkedWidth, dotHeight, dotGap;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
            }
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalWidth = checkedWidth = dotHeight = dotGap = com.zhpan.bannerview.h.a_2.a(6);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dotGap;
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public BannerViewPager a(com.zhpan.bannerview.d.a_2 creator) {
        this.creator = creator;
        return this;
    }

    public BannerViewPager a(a_2 listener) {
        this.clickListener = listener;
        return this;
    }

    /** 翻页间隔 (ms) */
    public BannerViewPager c(int interval) {
        this.interval = interval;
        return this;
    }

    /** 显示数据, 每项一页 */
    public void a(List<?> list) {
        items = new ArrayList<Object>(list);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                com.zhpan.bannerview.d.b_2<Object> holder = creator.b();
                View view = LayoutInflater.from(getContext()).inflate(holder.a(), container, false);
                holder.a(view, items.get(position), position, items.size());
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.a(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            indicator.addView(new View(getContext()));
        }
        updateDots(0);
    }

    /** 开始自动翻页 */
    public void a() {
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, interval);
    }

    /** 停止自动翻页 */
    public void b() {
        handler.removeCallbacks(turn);
    }

    // m, k, l: 其余指示器选项, 此处不用
    public BannerViewPager m(int value) {
        return this;
    }

    public BannerViewPager k(int value) {
        return this;
    }

    public BannerViewPager l(int value) {
        return this;
    }

    /** 指示器点间距 */
    public BannerViewPager i(int gap) {
        dotGap = gap;
        return this;
    }

    /** 指示器点高度 */
    public BannerViewPager h(int height) {
        dotHeight = height;
        return this;
    }

    /** 指示器颜色: 普通, 选中 */
    public BannerViewPager a(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    /** 指示器宽度: 普通, 选中 */
    public BannerViewPager c(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        return this;
    }

    private void updateDots(int current) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            boolean checked = i == current;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(checked ? checkedWidth : normalWidth, dotHeight);
            lp.leftMargin = dotGap / 2;
            lp.rightMargin = dotGap / 2;
            View dot = indicator.getChildAt(i);
            dot.setLayoutParams(lp);
            dot.setBackgroundColor(checked ? checkedColor : normalColor);
        }
    }
}
