/*
 * Serves the views of a fixed list of Fragments as ViewPager pages and wires itself into the pager
 * from its constructor. instantiateItem adds a fragment to the FragmentManager under its simple
 * class name, with no container id. It then runs pending transactions so that getView is
 * available, and attaches that view to the container by hand. destroyItem only detaches the view,
 * so the fragment stays added. On each page change it pauses the previous fragment and resumes the
 * new one, tracked by currentPosition, and relays all three pager events to an optional
 * PageChangeCallback.
 */
package com.drabedex.edu.module.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MainPagerAdapter extends PagerAdapter  implements ViewPager.OnPageChangeListener  {

    /**
     * Parallel to titles: getPageTitle reads titles at the same position, so titles needs at least
     * as many entries as fragments.
     */
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private String[] titles;
    /**
     * Starts at 0 to match the pager's first page. onPageSelected treats it as the page being
     * left.
     */
    private int currentPosition = 0;

    public MainPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments, String[] titles) {
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
        this.viewPager = viewPager;
        this.titles=titles;
        // The fields are assigned before this call because setAdapter queries getCount on this
        // adapter.
        this.viewPager.setAdapter(this);
        // setOnPageChangeListener holds a single listener, so another listener set this way would
        // replace this adapter.
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment stays added, so a later instantiateItem finds isAdded true and only
        // re-attaches the same view.
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) { // 如果未被添加，则添加这个fragment
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commit();
            // 执行挂起的事务，确保fragment被真正添加进去
            fragmentManager.executePendingTransactions();
        }
        // The parent check avoids adding a view that is already attached, which addView rejects.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        // The fragment's view itself is the page key, which isViewFromObject compares by identity.
        return fragment.getView();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public PageChangeCallback getListener() {
        return listener;
    }

    public void setListener(PageChangeCallback listener) {
        this.listener = listener;
    }

    private PageChangeCallback listener;

    /**
     * An inner class whose methods do nothing; subclass it, override only the hooks needed, and
     * pass it to setListener.
     */
    public class PageChangeCallback {

        /**
         * 此方法是在状态改变的时候调用，其中state这个参数有三种状态（0，1，2）。state ==1的时辰默示正“在进行画面转变”；state
         * ==2的时辰默示“已经进入”画面状态中；state==0的时辰默示视图画面“什么都没有做”。
         */
        public void onPageScrollStateChanged2(int state) {

            // state ==1的时辰默示正在进行画面转变
            // state ==2的时辰默示已经进入画面状态中
            // state==0的时辰默示视图画面什么都没有做
        }

        /**
         * 此方法是页面跳转完后获得调用，此中position是说出被选中的页面的编号。
         */
        public void onPageSelected2(int position) {

        }

        /**
         * @param position :当前页面，及你点击滑动的页面
         * @param positionOffset :当前页面偏移的百分比
         * @param positionOffsetPixels :当前页面偏移的像素位置
         */
        public void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels) {

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled2(position, positionOffset, positionOffsetPixels);

        }
    }

    @Override
    public void onPageSelected(int position) {
        // Example, moving from page 0 to page 2: fragment 0 gets onPause, fragment 2 gets onResume
        // only if it is already added, and currentPosition becomes 2. These are direct calls on
        // the fragments.
        fragments.get(currentPosition).onPause(); // 调用切换前Fargment的onPause()
        if (fragments.get(position).isAdded()) {
            fragments.get(position).onResume(); // 调用切换后Fargment的onResume()
        }
        currentPosition = position;
        if (listener != null) {
            listener.onPageSelected2(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged2(state);

        }

    }


}
