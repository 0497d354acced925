/*
 * Binds one row of LevelAdapter or CourseGroupAdapter and checks which icons show. shown reports
 * each requested view as V for visible or G otherwise, in argument order; "VG" means lock shown,
 * badge hidden. The level cases cover a guest, a logged-in user with VIP and non-VIP levels, pass
 * flags from the entity and from local preferences, and a praise flag. The course cases cover
 * three, two, one or no subclasses. State saved by LocalDataStore and PreferenceStore carries
 * forward, so assertion order matters.
 */
package com.drabedex.edu.module.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.helper.PreferenceStore;
import com.drabedex.edu.module.main.model.CategoryGroupEntity;
import com.drabedex.edu.module.main.model.CategoryLeveEntity;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.module.common.widget.recycler.adapter.CommonRecyclerAdapter;
import com.drabedex.module.common.widget.recycler.adapter.RecyclerViewHolder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

    private static final Context CTX = RuntimeEnvironment.getApplication();

    private static <T> T json(String s, Class<T> cls) {
        return new Gson().fromJson(s, cls);
    }

    /** 绑定一行，返回各 id 的可见性（V 可见，G 隐藏） */
    private static String shown(CommonRecyclerAdapter<?> adapter, int... ids) {
        View row = bind(adapter);
        StringBuilder out = new StringBuilder();
        // Anything not VISIBLE, INVISIBLE included, is recorded as G.
        for (int id : ids) out.append(row.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : 'G');
        return out.toString();
    }

    private static View bind(CommonRecyclerAdapter<?> adapter) {
        RecyclerView parent = new RecyclerView(CTX);
        parent.setLayoutManager(new LinearLayoutManager(CTX));
        // View type 0 picks the single layout id, and position 0 binds the one entity in the list.
        RecyclerViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static String lockAndBadge(String level) {
        return shown(new LevelAdapter(CTX, Collections.singletonList(json(level, CategoryLeveEntity.class)),
                R.layout.item_course_leve), R.id.iv_icon_lock, R.id.iv_bq);
    }

    @Test
    public void levelLockAndDoneBadge() {
        // 游客：3,4,5,29,30 锁
        for (int id : new int[]{1, 2, 3, 4, 5, 6, 28, 29, 30, 31}) {
            // With no login saved, these ids show the lock even with is_vip 1. The loop checks
            // only the lock character.
            boolean locked = id == 3 || id == 4 || id == 5 || id == 29 || id == 30;
            assertEquals("leve " + id, locked ? 'V' : 'G', lockAndBadge("{leve_id:" + id + ",is_vip:1}").charAt(0));
        }
        // From here on a login with user_id 7 is stored, and every later assertion depends on it.
        LocalDataStore.saveLoginCode(json("{token:'t',user_id:7}", LoginCodeEntity.class));
        // Logged in, level 3 with is_vip 1 still shows the lock and no badge. On the next line,
        // is_vip 2 hides both icons.
        assertEquals("VG", lockAndBadge("{leve_id:3,is_vip:1}"));
        assertEquals("GG", lockAndBadge("{leve_id:3,is_vip:2}"));
        assertEquals("GG", lockAndBadge("{leve_id:1,is_vip:1}"));
        // is_pass on the entity alone turns on the done badge.
        assertEquals("GV", lockAndBadge("{leve_id:1,is_vip:1,is_pass:true}"));
        PreferenceStore.setGameFinished(1);
        // The finished flag for level 1 plus the per-user flag for user 7 also show the badge.
        // MainActivity writes the same pair on a game-finished broadcast.
        PreferenceStore.setLeveGameFinished(1, 7);
        assertEquals("GV", lockAndBadge("{leve_id:1,is_vip:1}"));
        // Once the praise flag is set for user 7, level 3 with is_vip 1 is no longer locked.
        PreferenceStore.setGameUserPraised(7);
        assertEquals("GG", lockAndBadge("{leve_id:3,is_vip:1}"));
    }

    private static String slots(String group) {
        return shown(new CourseGroupAdapter(CTX, Collections.singletonList(json(group, CategoryGroupEntity.class)),
                R.layout.item_course_fragment), R.id.iv_kc1_cj_high, R.id.iv_kc1_cj,
                R.id.iv_kc1_zj_high, R.id.iv_kc1_zj, R.id.iv_kc1_gj_high, R.id.iv_kc1_gj);
    }

    @Test
    public void courseGroupSlots() {
        // 三个子类：is_vip 2 显示高亮图；少于三个：固定为第一个高亮
        assertEquals("VGGVVG", slots("{cate:'a',subclass:[{is_vip:2},{is_vip:1},{is_vip:2}]}"));
        assertEquals("GVVGGV", slots("{cate:'a',subclass:[{is_vip:1},{is_vip:2},{is_vip:1}]}"));
        // With two subclasses the is_vip values are ignored: slot 1 shows high, and slots 2 and 3
        // show normal.
        assertEquals("VGGVGV", slots("{cate:'a',subclass:[{is_vip:1},{is_vip:1}]}"));

        // 少于三个子类或没有子类：点到没有子类的槽位不报告，也不崩溃
        List<Integer> taps = new ArrayList<>();
        for (String group : new String[]{"{cate:'a',subclass:[{is_vip:1}]}", "{cate:'a'}"}) {
            CourseGroupAdapter adapter = new CourseGroupAdapter(CTX,
                    Collections.singletonList(json(group, CategoryGroupEntity.class)), R.layout.item_course_fragment);
            // Records only the index of each reported tap.
            adapter.setListener((index, entity, sub) -> taps.add(index));
            View row = bind(adapter);
            row.findViewById(R.id.iv_kc1_cj_high).performClick();
            row.findViewById(R.id.iv_kc1_zj).performClick();
        }
        // Across both groups, only the tap on slot 1 of the one-subclass group is reported, as
        // index 0.
        assertEquals(Collections.singletonList(0), taps);
    }
}
