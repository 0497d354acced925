/*
 * Tests RouteHelper.startRoute with "type;value" route strings on a plain Robolectric activity,
 * reading each started intent from the shadow. Type 3 opens VIP, type 2 opens WebActivity with
 * title and URL extras, and type 1 with "cat,flag" opens the level list. Flag 1 instead opens VIP
 * until the logged-in user is marked paid. Malformed strings start nothing.
 */
package com.drabedex.edu.module.main.helper;

import android.app.Activity;
import android.content.Intent;

import com.drabedex.edu.module.main.model.CategoryEntity;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.edu.module.main.ui.WebActivity;
import com.drabedex.edu.module.main.ui.course.CourseLeveActivity;
import com.drabedex.edu.module.main.ui.pay.VipActivity;
import com.drabedex.module.common.http.GsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouteHelperTest {

    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns null when the route started no activity, which the final loop checks for.
     */
    private Intent route(String r) {
        RouteHelper.startRoute(a, r, "T");
        return shadowOf(a).getNextStartedActivity();
    }

    private static void level(Intent i, int catId) {
        assertEquals(CourseLeveActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(catId, ((CategoryEntity) i.getSerializableExtra("item")).getCat_id());
    }

    @Test
    public void startRouteRules() {
        assertEquals(VipActivity.class.getName(), route("3;vip").getComponent().getClassName());
        Intent web = route("2;page/about");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("T", web.getStringExtra("title"));
        assertEquals("page/about", web.getStringExtra("loadURL"));
        level(route("1;5,2"), 5);
        // 付费分类：未登录、未付款都到会员页
        assertEquals(VipActivity.class.getName(), route("1;3,1").getComponent().getClassName());
        LocalDataStore.saveLoginCode(GsonHelper.fromJson("{\"token\":\"t\",\"user_id\":9}", LoginCodeEntity.class));
        assertEquals(VipActivity.class.getName(), route("1;3,1").getComponent().getClassName());
        // Marks user 9, whose login code was just saved, so the same paid route now reaches the
        // level list for category 3.
        PreferenceStore.setGameUserPaid(9);
        level(route("1;3,1"), 3);
        // A missing separator, an empty string, null, a missing second number and category 0 must
        // all start nothing.
        for (String r : new String[]{"3", "", null, "1;5", "1;0,2"}) {
            assertNull(r, route(r));
        }
    }
}
