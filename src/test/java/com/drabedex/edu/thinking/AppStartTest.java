/*
 * Robolectric test of start-up against the server from TestSupport.server(). It checks that the
 * Application is App, launches the first screen with TestSupport.launch() and waits until the
 * marquee has children. It then gathers the pager titles, the texts under the window's decor view,
 * the marquee lines and the banner page count into one list and prints it. Finally it asserts the
 * tab titles, one marquee notice and the visible scroll view, then sends ACTION_COURSE_LIST and
 * waits for the pager to move to page 1.
 */
package com.drabedex.edu.thinking;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drabedex.edu.TestSupport;
import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.helper.AppConstants;
import com.drabedex.edu.module.main.widget.marqueeview.MarqueeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 应用启动：Application、启动页、首页数据；README 的启动命令也跑这个类
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsHomeFromServerAndTurnsToCourses() {
        TestSupport.server();
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Activity activity = TestSupport.launch();
        final MarqueeView marquee = activity.findViewById(R.id.marqueeView);
        // Marquee children appear only after the home data has loaded, so this wait keeps the
        // later reads from seeing an empty screen.
        TestSupport.waitFor(() -> marquee.getChildCount() > 0);

        ViewPager pager = activity.findViewById(R.id.viewPager);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            texts.add(pager.getAdapter().getPageTitle(i).toString());
        }
        TestSupport.texts(activity.getWindow().getDecorView(), texts);
        for (int i = 0; i < marquee.getChildCount(); i++) {
            texts.add(((android.widget.TextView) marquee.getChildAt(i)).getText().toString());
        }
        View banner = activity.findViewById(R.id.banner_view);
        // The banner's first child is its inner ViewPager, whose adapter has one page per banner
        // item.
        texts.add("轮播 " + ((ViewPager) ((android.view.ViewGroup) banner).getChildAt(0)).getAdapter().getCount() + " 张");
        System.out.println("==== 首屏文字 ====");
        for (String text : texts) System.out.println(text);

        assertTrue(texts.contains("首页") && texts.contains("课程"));
        assertTrue(texts.contains("看图进阶课程上线"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());

        activity.sendBroadcast(new Intent(AppConstants.ACTION_COURSE_LIST));
        // The broadcast must switch the pager to its second page; waitFor polls because the change
        // need not happen at once.
        TestSupport.waitFor(() -> pager.getCurrentItem() == 1);
    }
}
