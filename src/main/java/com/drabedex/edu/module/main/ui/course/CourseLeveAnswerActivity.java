/*
 * Answer screen for one level. onCreate reads the level id, records it with PreferenceStore as the
 * current game level, and asks LevelAnswerPresenter for the level's data. When data arrives, from
 * the server or from the local copy after an error, it chooses one of two fragments and places it
 * in fl_fragment.
 */
package com.drabedex.edu.module.main.ui.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.callback.LevelAnswerView;
import com.drabedex.edu.module.main.course.AnswerFragment;
import com.drabedex.edu.module.main.course.LeveAnswerFragment;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.helper.PreferenceStore;
import com.drabedex.edu.module.main.model.LeveAnswerData;
import com.drabedex.edu.module.main.model.QuestionLeveEntity;
import com.drabedex.edu.module.main.presenter.LevelAnswerPresenter;
import com.drabedex.module.common.utils.ToastUtil;

import java.util.List;

/**
 * 关卡答题，"cate_id" 是关卡id
 */
public class CourseLeveAnswerActivity extends FragmentActivity implements LevelAnswerView {

    private int leveId;
    private LevelAnswerPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_leve_answer);
        // A missing extra gives 0, which is still stored and requested.
        leveId = getIntent().getIntExtra("cate_id", 0);
        // Stored before the request, so the value is set even when loading fails.
        PreferenceStore.setGameLeveId(leveId);

        presenter = new LevelAnswerPresenter();
        presenter.attachView(this);
        presenter.loadLevelAnswer(leveId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onLevelAnswerLoaded(LeveAnswerData data) {
        // A null result, including a missing local copy after an error, leaves the container
        // empty.
        if (data == null) return;
        // 第一题三个选项用图片答题，其余用文字答题
        List<QuestionLeveEntity> questions = data.getQuestion_list();
        Fragment fragment;
        // Example: a first question with options [a, b, c] gets LeveAnswerFragment; four options,
        // no options or no questions all go to AnswerFragment.
        if (questions != null && questions.size() > 0 && questions.get(0).getOption() != null
                && questions.get(0).getOption().size() == 3) {
            fragment = LeveAnswerFragment.newInstance(data);
        } else {
            fragment = AnswerFragment.newInstance(data);
        }
        // replace swaps out any earlier fragment. commitAllowingStateLoss lets the swap go through
        // even if the result arrives after the activity has saved its state, where a plain commit
        // would throw, at the cost of the change not being kept on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment).commitAllowingStateLoss();
    }

    /**
     * 加载失败：用本地保存的关卡
     */
    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
        // Shows the saved copy of this level; a null from the store is caught by the null check in
        // onLevelAnswerLoaded.
        onLevelAnswerLoaded(LocalDataStore.findLeveAnswer(leveId));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showTimeout() {
    }

    @Override
    public void onLoadComplete() {
    }
}
