/*
 * Robolectric tests for the home fragment, found by its "HomeFragment" tag in the launched main
 * activity. They cover the error panel's retry that reveals the scroll view, and the banner pager
 * and marquee that fill from the server and turn on a timer. They also cover the route strings
 * behind banner and marquee taps, the buttons that open other pages, and the start label that
 * depends on the stored level. The last test checks how the go button maps a stored level id to
 * either login or the answer screen with a cate_id extra.
 */
package com.drabedex.edu.module.main.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabedex.edu.TestSupport;
import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.helper.PreferenceStore;
import com.drabedex.edu.module.main.model.CategoryEntity;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.edu.module.main.ui.ContactCustomerActivity;
import com.drabedex.edu.module.main.ui.GiftCenterActivity;
import com.drabedex.edu.module.main.ui.course.CourseLeveActivity;
import com.drabedex.edu.module.main.ui.course.CourseLeveAnswerActivity;
import com.drabedex.edu.module.main.ui.pay.VipActivity;
import com.drabedex.edu.module.main.ui.user.LoginActivity;
import com.drabedex.module.common.http.GsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * findFragmentByTag returns null if the fragment was never added, which would surface here as
     * a NullPointerException.
     */
    private static View home(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
    }

    /**
     * The banner widget holds its ViewPager as its first child. The tests reach into that pager to
     * count and click pages.
     */
    private static ViewPager banner(View home) {
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_view)).getChildAt(0);
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The level is stored before the click so the go button reads the new value. The started
     * intent is then consumed and returned.
     */
    private static Intent go(Activity a, View home, int leve) {
        PreferenceStore.setGameLeveId(leve);
        home.findViewById(R.id.iv_btn_go).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void errorPanelRetryThenBannersTurnAndMarquee() {
        TestSupport.serverDown();
        View home = home(TestSupport.launch());
        View error = home.findViewById(R.id.layout_error);
        View scroll = home.findViewById(R.id.scrollView);
        // Both the panel and its retry button must be visible before the retry is tapped.
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE
                && error.findViewById(R.id.btn_reset).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, scroll.getVisibility());

        TestSupport.server();
        error.findViewById(R.id.btn_reset).performClick();
        TestSupport.waitFor(() -> scroll.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());

        ViewGroup marquee = home.findViewById(R.id.marqueeView);
        assertEquals(3, marquee.getChildCount());
        assertEquals("看图进阶课程上线", ((TextView) marquee.getChildAt(0)).getText().toString());
        ViewPager pager = banner(home);
        assertEquals(3, pager.getAdapter().getCount());
        int page = pager.getCurrentItem();
        // Idling the main looper for 5.1 seconds of fake time must turn the banner exactly one
        // page. The modulo covers wrapping: from page 2 of 3, the expected page is (2 + 1) % 3 =
        // 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals((page + 1) % 3, pager.getCurrentItem());
    }

    @Test
    public void bannerAndMarqueeTapsRoute() {
        TestSupport.server();
        Activity a = TestSupport.launch();
        View home = home(a);
        ViewGroup marquee = home.findViewById(R.id.marqueeView);
        ViewPager pager = banner(home);
        TestSupport.waitFor(() -> marquee.getChildCount() > 0 && pager.getChildCount() > 0);

        // The trailing comments give each item's route. "3;vip" opens the VIP page, and "1;2,2"
        // opens the level list for category 2.
        pager.getChildAt(0).performClick(); // "3;vip"
        assertTrue(TestSupport.next(a) instanceof VipActivity);
        marquee.getChildAt(1).performClick(); // "1;2,2"
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseLeveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((CategoryEntity) intent.getSerializableExtra("item")).getCat_id());
    }

    @Test
    public void buttonsOpenPagesAndLabels() {
        TestSupport.server();
        Activity a = TestSupport.launch();
        View home = home(a);
        assertEquals("开始学习", ((TextView) home.findViewById(R.id.tv_start)).getText().toString());
        home.findViewById(R.id.iv_fuli).performClick();
        assertEquals(GiftCenterActivity.class.getName(), started(a));
        home.findViewById(R.id.iv_vip).performClick();
        assertEquals(VipActivity.class.getName(), started(a));
        home.findViewById(R.id.iv_lxkf).performClick();
        assertEquals(ContactCustomerActivity.class.getName(), started(a));

        // This is the main activity's own pager. With no stored level, the go button switches it
        // to page 1 instead of starting an activity.
        ViewPager main = a.findViewById(R.id.viewPager);
        home.findViewById(R.id.iv_btn_go).performClick();
        TestSupport.waitFor(() -> main.getCurrentItem() == 1);

        // The label is read when a fresh activity builds the fragment, so a new launch is needed
        // to see the stored level take effect.
        PreferenceStore.setGameLeveId(3);
        home = home(TestSupport.launch());
        assertEquals("继续学习", ((TextView) home.findViewById(R.id.tv_start)).getText().toString());
    }

    @Test
    public void goButtonMapsStoredLevel() {
        TestSupport.server();
        Activity a = TestSupport.launch();
        View home = home(a);
        // Level 7 with no saved login code leads to login, and a toast explains why.
        Intent i = go(a, home, 7);
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("请先登录...", ShadowToast.getTextOfLatestToast());
        // Pairs of stored level and expected cate_id that open without login; for example, level
        // 25 opens category 28. None of these intents carries a "type" extra.
        int[][] free = {{25, 28}, {2, 3}};
        for (int[] c : free) {
            i = go(a, home, c[0]);
            assertEquals(CourseLeveAnswerActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(c[1], i.getIntExtra("cate_id", 0));
            assertFalse(i.hasExtra("type"));
        }
        LocalDataStore.saveLoginCode(GsonHelper.fromJson("{\"token\":\"t\",\"user_id\":9}", LoginCodeEntity.class));
        // After a login code is saved, level 7 maps to category 8, 38 to 41, and 159 to 1.
        int[][] logged = {{7, 8}, {38, 41}, {159, 1}};
        for (int[] c : logged) {
            i = go(a, home, c[0]);
            assertEquals(CourseLeveAnswerActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(c[1], i.getIntExtra("cate_id", 0));
        }
    }
}
