/*
 * Hosts a two-page ViewPager (home first, courses second) and reacts to two broadcasts while the
 * activity exists. A course-list broadcast switches the pager to the courses page. A game-finished
 * broadcast first reads the current level id from PreferenceStore and marks it finished on the
 * device. When a login record exists, it also marks the level finished for that user and reports
 * the pass through MainApi.savePass. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.drabedex.edu.thinking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.adapter.MainPagerAdapter;
import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.course.CourseFragment;
import com.drabedex.edu.module.main.course.HomeFragment;
import com.drabedex.edu.module.main.helper.AppConstants;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.helper.PreferenceStore;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.module.common.base.BaseCallback;
import com.drabedex.module.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：首页和课程两页
 */
public class MainActivity extends FragmentActivity {

    private ViewPager viewPager;

    /**
     * Runs on the main thread. The viewPager field it uses is assigned in onCreate before the
     * receiver is registered, so it is set whenever a broadcast arrives.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConstants.ACTION_COURSE_LIST.equals(intent.getAction())) {//切到课程页
                // Index 1 is CourseFragment, because the fragments list in onCreate adds
                // HomeFragment first.
                viewPager.setCurrentItem(1);
            } else if (AppConstants.ACTION_GAME_FINISHED.equals(intent.getAction())) {//关卡完成
                int leveId = PreferenceStore.getGameLeveId();
                PreferenceStore.setGameFinished(leveId);
                // Without a login record only the device-wide finished flag is written; the
                // per-user flag and the server report are skipped.
                LoginCodeEntity login = LocalDataStore.findLoginCode();
                if (login != null) {
                    PreferenceStore.setLeveGameFinished(leveId, login.getUser_id());
                    // The server reply is only logged. A failed report leaves the local flags,
                    // already written above, in place.
                    MainApi.savePass(login.getToken(), login.getUser_id(), leveId, new BaseCallback<String>() {
                        @Override
                        public void onSuccess(String ret) {
                            Logger.debug("====savePass==" + ret);
                        }

                        @Override
                        public void onFailure(String error) {
                            Logger.debug("====savePass==" + error);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new CourseFragment());
        // No reference to the adapter is kept; the ViewPager is passed to its constructor, and the
        // titles array pairs with the fragments by position.
        new MainPagerAdapter(getSupportFragmentManager(), viewPager, fragments, getResources().getStringArray(R.array.main_titles));

        IntentFilter filter = new IntentFilter(AppConstants.ACTION_COURSE_LIST);
        filter.addAction(AppConstants.ACTION_GAME_FINISHED);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver stops getting broadcasts once
        // the activity is destroyed.
        unregisterReceiver(receiver);
    }
}
