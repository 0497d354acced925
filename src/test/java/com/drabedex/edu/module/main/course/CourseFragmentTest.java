/*
 * Robolectric tests for the course tab. Each test starts the TestSupport server, launches the main
 * activity and finds the CourseFragment among its support fragments. The first test checks that
 * two category groups reach both the list and LocalDataStore, and that grid slots route according
 * to login state. It then checks that the login broadcast reloads categories and that a
 * detach/attach cycle leaves a single receiver. The second test starts with the server down and
 * drives the error panel's retry button.
 */
package com.drabedex.edu.module.main.course;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabedex.edu.TestSupport;
import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.helper.AppConstants;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.model.CategoryEntity;
import com.drabedex.edu.module.main.model.CategoryGroupEntity;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.edu.module.main.ui.course.CourseLeveActivity;
import com.drabedex.edu.module.main.ui.pay.VipActivity;
import com.drabedex.edu.module.main.ui.user.LoginActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

    /**
     * Fragment.getView is null until the fragment's view exists, so this is only called after
     * launch.
     */
    private static View course(Activity main) {
        return courseFragment(main).getView();
    }

    /**
     * Scans the current fragments instead of looking one up by tag, and fails the test outright if
     * none is a CourseFragment.
     */
    private static Fragment courseFragment(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseFragment) return f;
        }
        throw new AssertionError("no CourseFragment");
    }

    /**
     * Returns the next started intent recorded by the shadow, or null if the click started
     * nothing. Each call consumes that intent.
     */
    private static Intent tap(Activity main, View slot) {
        slot.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void coursePageShowsGroupsAndOpensSlots() {
        TestSupport.server();
        Activity main = TestSupport.launch();
        RecyclerView list = course(main).findViewById(R.id.recyclerView);
        // Waiting until both rows are bound ensures the same load has already filled the store.
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals(2, LocalDataStore.findCategories().size());
        View first = list.getChildAt(0);

        Intent open = tap(main, first.findViewById(R.id.iv_kc1_cj_high));
        assertEquals(CourseLeveActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, ((CategoryEntity) open.getSerializableExtra("item")).getCat_id());
        assertEquals("看图入门思维训练", open.getStringExtra("title"));
        // With no saved login code this slot opens login. After a code is saved, the same slot
        // opens the VIP page.
        assertEquals(LoginActivity.class.getName(), tap(main, first.findViewById(R.id.iv_kc1_gj)).getComponent().getClassName());
        LocalDataStore.saveLoginCode(new Gson().fromJson("{token:'t',user_id:1}", LoginCodeEntity.class));
        assertEquals(VipActivity.class.getName(), tap(main, first.findViewById(R.id.iv_kc1_gj)).getComponent().getClassName());

        // 登录广播：重新向服务器加载并保存
        LitePal.deleteAll(CategoryGroupEntity.class);
        main.sendBroadcast(new Intent(AppConstants.ACTION_USER_LOGINED));
        TestSupport.waitFor(() -> LocalDataStore.findCategories().size() == 2);

        // 视图重建（detach 再 attach）后仍只有一个接收器
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        Fragment fragment = courseFragment(main);
        // commitNow applies each transaction synchronously, so the view is destroyed and recreated
        // before receivers are counted.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        // A count of one means the rebuilt view did not register a second receiver beside the
        // first.
        assertEquals(1, shadowOf(main.getApplication()).getReceiversForIntent(
                new Intent(AppConstants.ACTION_USER_LOGINED)).size());
    }

    @Test
    public void errorPanelRetryLoads() {
        TestSupport.serverDown();
        View page = course(TestSupport.launch());
        View error = page.findViewById(R.id.layout_error);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        TestSupport.server();
        error.findViewById(R.id.btn_reset).performClick();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waits on the adapter's item count, which proves that the retry fetched both groups.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, error.getVisibility());
    }
}
