/*
 * Robolectric tests for main-module helpers. They cover the subclass group adapter with its nested
 * three-column grids and click listener, the network banner holder, and the WeChat share helper
 * when WeChat is not installed. They also cover every PreferenceStore flag before and after its
 * setter, and LocalDataStore's save-as-replace with lookup by key. The fixtures are compact JSON
 * with single quotes and unquoted names, which the tests expect GsonHelper to parse.
 */
package com.drabedex.edu.module.main.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.adapter.SubclassGroupAdapter;
import com.drabedex.edu.module.main.model.BannerEntity;
import com.drabedex.edu.module.main.model.CategoryEntity;
import com.drabedex.edu.module.main.model.CategoryGroupEntity;
import com.drabedex.edu.module.main.model.CategoryLeveEntity;
import com.drabedex.edu.module.main.model.LeveAnswerData;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.module.common.http.GsonHelper;
import com.drabedex.module.common.utils.PreferenceUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.drabedex.edu.module.main.helper.PreferenceStore.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Short alias that keeps each JSON fixture on one line.
     */
    private static <T> T g(String json, Class<T> cls) {
        return GsonHelper.fromJson(json, cls);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Forces an exact 1080x1920 measure and layout so a RecyclerView that is not attached to a
     * window still creates and binds its rows.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    // 分组行各带三列网格，点子项报告分组和子项；Banner2NetHolder 绑定
    @Test
    public void subclassGroupsAndBanner2() {
        Application app = RuntimeEnvironment.getApplication();
        // Group B has subclasses with is_vip 2, 1 and 1. The asserts expect the lock icon hidden
        // on the first cell and shown on the second.
        List<CategoryGroupEntity> groups = Arrays.asList(g("[{cate:'A',subclass:[{id:1,level:'a',is_vip:2}]},"
                + "{cate:'B',subclass:[{id:4,level:'d',is_vip:2},{id:5,level:'e',is_vip:1},{id:6,level:'f',is_vip:1}]}]",
                CategoryGroupEntity[].class));
        Object[] hit = new Object[3];
        SubclassGroupAdapter adapter = new SubclassGroupAdapter(app, groups, R.layout.item_subclass_group);
        // A lambda cannot reassign locals, so the listener copies its three arguments (grid
        // position, group, subclass) into the captured array.
        adapter.setListener((i, group, sub) -> System.arraycopy(new Object[]{i, group, sub}, 0, hit, 0, 3));
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        layout(list);
        View row = list.getChildAt(1);
        assertEquals("B", text(row, R.id.tv_dy));
        RecyclerView grid = row.findViewById(R.id.recycler);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        assertEquals("e", text(grid.getChildAt(1), R.id.tv_title));
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_icon_lock).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.iv_icon_lock).getVisibility());
        // Clicking the third cell must report index 2 together with the very same group and
        // subclass objects, checked by identity.
        grid.getChildAt(2).performClick();
        assertEquals(2, hit[0]);
        assertSame(groups.get(1), hit[1]);
        assertSame(groups.get(1).getSubclass().get(2), hit[2]);

        Banner2NetHolder holder = new Banner2NetHolder();
        // The no-argument a() supplies the layout to inflate, and the four-argument a() binds a
        // banner entity into that view.
        View banner = LayoutInflater.from(app).inflate(holder.a(), null);
        holder.a(banner, g("{pic:'http://127.0.0.1:1/b.png'}", BannerEntity.class), 0, 1);
        assertNotNull(((ImageView) banner.findViewById(R.id.banner_image)).getDrawable());
    }

    // 微信分享（未装微信）：助手吞掉的异常会打印到 System.err，文件请求交给微信
    @Test
    public void shareLinkAndFileToWeChat() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = File.createTempFile("notes", ".pdf");
        // The real stderr is saved and restored in finally, so a throwing share call cannot leave
        // output redirected for later tests.
        PrintStream err = System.err;
        ByteArrayOutputStream caught = new ByteArrayOutputStream();
        System.setErr(new PrintStream(caught));
        try {
            WeChatShareHelper.shareToWeChatByScene(activity, 1, 0, "t", "http://127.0.0.1:1/page/a", "s", null, null);
            WeChatShareHelper.shareToWeChatByScene(activity, 2, 1, "t", null, "s", null, file);
        } finally {
            System.setErr(err);
        }
        // An empty capture means neither call printed an exception that the helper caught.
        assertEquals("", caught.toString());
        // Confirms that WeChat is not installed here, so the file share is judged only by the
        // intent it starts.
        assertFalse(WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled());
        // The file share must still start an activity in the WeChat package, with the file path
        // and scene 1 as extras.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(file.getPath(), sent.getStringExtra("_wxfileobject_filePath"));
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    // 各标志设置前后；按用户和关卡的键（7_3 与 73）互不影响
    @Test
    public void preferenceFlags() {
        // Each block reads a flag's default, calls its setter, then reads it again. The asserted
        // values, not the method names, fix what each getter returns.
        assertTrue(isPrivacyAgreed());
        setPrivacyAgreed(1);
        assertFalse(isPrivacyAgreed());

        assertFalse(isNetwork3g4gDownload());
        enable3g4gDownload();
        assertTrue(isNetwork3g4gDownload());
        disable3g4gDownload();
        assertFalse(isNetwork3g4gDownload());

        // Per-user flags are independent: setting user 7 leaves user 8 at its default.
        assertTrue(isUserPrivacyAgreed(7));
        setUserPrivacyAgreed(7);
        assertFalse(isUserPrivacyAgreed(7));
        assertTrue(isUserPrivacyAgreed(8));

        assertTrue(isUserLoggedIn(7));
        setUserLoggedIn(7);
        assertFalse(isUserLoggedIn(7));

        // Setting (3, 7) leaves (7, 3) and game 73 at their defaults, so these keys never collide.
        assertTrue(isLeveGameFinished(3, 7));
        setLeveGameFinished(3, 7);
        assertFalse(isLeveGameFinished(3, 7));
        assertTrue(isLeveGameFinished(7, 3));
        assertTrue(isGameFinished(73));
        setGameFinished(73);
        assertFalse(isGameFinished(73));

        assertEquals(0, getGameLeveId());
        setGameLeveId(12);
        assertEquals(12, getGameLeveId());

        assertTrue(isGameUserPaid(7));
        setGameUserPaid(7);
        assertFalse(isGameUserPaid(7));
        setGameUserShared(7);
        // The share setter is checked through its raw per-user key, which must hold 100.
        assertEquals(100, PreferenceUtil.getInstance().getIntValue("game_user_share_7"));
        assertTrue(isGameUserPraised(7));
        setGameUserPraised(7);
        assertFalse(isGameUserPraised(7));

        assertTrue(isCourseListUiShown());
        setCourseListUiShown(1);
        assertFalse(isCourseListUiShown());
        // Level UI flags are kept per level, so setting level 2 leaves level 3 unchanged.
        assertTrue(isCourseLeveUiShown(2));
        setCourseLeveUiShown(2, 1);
        assertFalse(isCourseLeveUiShown(2));
        assertTrue(isCourseLeveUiShown(3));
        assertTrue(isCourseLeveAnswerUiShown(5));
        setCourseLeveAnswerUiShown(5, 1);
        assertFalse(isCourseLeveAnswerUiShown(5));
    }

    /**
     * Lists a group's subclass cat ids in the order they were stored.
     */
    private static List<Integer> catIds(CategoryGroupEntity group) {
        List<Integer> ids = new ArrayList<>();
        for (CategoryEntity c : group.getSubclass()) ids.add(c.getCat_id());
        return ids;
    }

    /**
     * Reads one category's levels back from the store as leve ids. The fixtures' "id" field is
     * what comes back as leve_id.
     */
    private static List<Integer> leveIds(int cateId) {
        List<Integer> ids = new ArrayList<>();
        for (CategoryLeveEntity l : LocalDataStore.findCategoryLeves(cateId)) ids.add(l.getLeve_id());
        return ids;
    }

    // 本地存储：保存即替换，按键查找
    @Test
    public void localStoreReplacesAndFindsByKey() {
        LocalDataStore.saveLoginCode(g("{token:'a',user_id:1}", LoginCodeEntity.class));
        LocalDataStore.saveLoginCode(g("{token:'b',user_id:2}", LoginCodeEntity.class));
        // The second save replaces the first, leaving a single row that holds the newer token.
        assertEquals(1, LitePal.findAll(LoginCodeEntity.class).size());
        assertEquals("b", LocalDataStore.findLoginCode().getToken());

        LocalDataStore.saveCategories(Arrays.asList(g("[{cate:'A',subclass:[{id:1},{id:2}]},{cate:'B',subclass:[{id:3}]}]",
                CategoryGroupEntity[].class)));
        // The second list replaces every group and subclass from the first, so only C and D
        // remain, with subclasses 4, 5 and 6.
        LocalDataStore.saveCategories(Arrays.asList(g("[{cate:'C',subclass:[{id:4}]},{cate:'D',subclass:[{id:5},{id:6}]}]",
                CategoryGroupEntity[].class)));
        List<CategoryGroupEntity> groups = LocalDataStore.findCategories();
        assertEquals(2, groups.size());
        assertEquals("D", groups.get(1).getCate());
        assertEquals(Arrays.asList(4), catIds(groups.get(0)));
        assertEquals(Arrays.asList(5, 6), catIds(groups.get(1)));

        // Levels are replaced per category. The third save swaps category 1's ids 1 and 2 for 3,
        // while category 2 keeps 4.
        LocalDataStore.saveCategoryLeves(1, Arrays.asList(g("[{id:1,cate_id:1},{id:2,cate_id:1}]", CategoryLeveEntity[].class)));
        LocalDataStore.saveCategoryLeves(2, Arrays.asList(g("[{id:4,cate_id:2}]", CategoryLeveEntity[].class)));
        LocalDataStore.saveCategoryLeves(1, Arrays.asList(g("[{id:3,cate_id:1}]", CategoryLeveEntity[].class)));
        assertEquals(Arrays.asList(3), leveIds(1));
        assertEquals(Arrays.asList(4), leveIds(2));

        // A nested answer record with tips audio, category info and one question, stored and then
        // looked up by checkpoint id.
        LocalDataStore.saveLeveAnswer(g("{checkpoint:{id:9,cate_id:3,name:'n',tips_audio:[{audio:'a.wav',text:'看'}],"
                + "cate_info:{name:'c'}},question_list:[{checkpoint_id:9,content:['1'],option:['1','2'],answer:['1']}]}",
                LeveAnswerData.class));
        LeveAnswerData data = LocalDataStore.findLeveAnswer(9);
        // An unknown checkpoint id yields null rather than an exception.
        assertNull(LocalDataStore.findLeveAnswer(8));
        // The fixture's "id" 9 comes back as checkpoint_id. cate_info serializes with cat_id 3,
        // matching the checkpoint's cate_id, although the input cate_info held only a name.
        assertEquals(9, data.getCheckpoint().getCheckpoint_id());
        assertEquals("看", data.getCheckpoint().getTips_audio().get(0).getText());
        assertEquals("{\"cat_id\":3,\"name\":\"c\"}", new Gson().toJson(data.getCheckpoint().getCate_info()));
        assertEquals(1, data.getQuestion_list().size());
        // Only the tail of the question's JSON is compared, so fields serialized before content
        // are not pinned.
        assertTrue(new Gson().toJson(data.getQuestion_list().get(0))
                .endsWith("\"content\":[\"1\"],\"option\":[\"1\",\"2\"],\"answer\":[\"1\"]}"));
    }
}
