/*
 * Level grid for one course. onCreate reads the course from the "item" extra, builds a
 * three-column grid over the levels list, then asks CategoryLevelPresenter for levels, passing the
 * saved token and user id when logged in. Results arrive in onCategoryLevelsLoaded, which refills
 * the list in place; on error the saved copy for the same catId is shown instead. A tap routes by
 * whether the tile's lock icon is showing, so the adapter's binding decides access, not the data
 * in this class.
 */
package com.drabedex.edu.module.main.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.adapter.LevelAdapter;
import com.drabedex.edu.module.main.callback.CategoryLevelView;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.model.CategoryEntity;
import com.drabedex.edu.module.main.model.CategoryLeveEntity;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.edu.module.main.presenter.CategoryLevelPresenter;
import com.drabedex.edu.module.main.ui.pay.VipActivity;
import com.drabedex.edu.module.main.ui.user.LoginActivity;
import com.drabedex.module.common.utils.ToastUtil;
import com.drabedex.module.common.widget.recycler.adapter.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程关卡列表，"item" 的 cat_id 决定课程
 */
public class CourseLeveActivity extends FragmentActivity implements CategoryLevelView {

    private int catId;
    /**
     * Passed to the adapter once in onCreate and afterwards only cleared and refilled, never
     * replaced.
     */
    private List<CategoryLeveEntity> levels = new ArrayList<>();
    private LevelAdapter adapter;
    private CategoryLevelPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_leve);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // The "item" extra must be a CategoryEntity; if it is missing the cast gives null and
        // getCat_id throws, so every launcher has to supply it.
        catId = ((CategoryEntity) getIntent().getSerializableExtra("item")).getCat_id();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new LevelAdapter(this, levels, R.layout.item_course_leve);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<CategoryLeveEntity>() {
            @Override
            public void onItemClick(View view, int layoutPosition, int position, CategoryLeveEntity item) {
                // 显示锁的关卡：已登录去开通会员，未登录去登录
                if (view.findViewById(R.id.iv_icon_lock).getVisibility() == View.VISIBLE) {
                    // Being logged in is judged only by whether a saved login record exists; the
                    // token itself is not checked here.
                    if (LocalDataStore.findLoginCode() != null) {
                        startActivity(new Intent(CourseLeveActivity.this, VipActivity.class));
                    } else {
                        startActivity(new Intent(CourseLeveActivity.this, LoginActivity.class));
                    }
                } else {
                    Intent intent = new Intent(CourseLeveActivity.this, CourseLeveAnswerActivity.class);
                    // leve_id, not id, is sent under the "cate_id" key; the answer screen loads
                    // its questions by this value.
                    intent.putExtra("cate_id", item.getLeve_id());
                    startActivity(intent);
                }
            }
        });

        presenter = new CategoryLevelPresenter();
        // The view is attached before the request is made, and onDestroy detaches it to pair with
        // this.
        presenter.attachView(this);
        LoginCodeEntity loginCode = LocalDataStore.findLoginCode();
        // A logged-out user still requests the list, with an empty token and user id 0.
        if (loginCode != null) {
            presenter.loadCategoryLevels(catId, loginCode.getToken(), loginCode.getUser_id());
        } else {
            presenter.loadCategoryLevels(catId, "", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到本页时刷新，已完成的关卡显示完成
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onCategoryLevelsLoaded(List<CategoryLeveEntity> data) {
        // A null result keeps the rows already shown; an empty list does clear the grid.
        if (data != null) {
            levels.clear();
            levels.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载失败：显示本地保存的关卡
     */
    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
        // Falls back to the saved levels for this course; if the store returns null, the current
        // rows stay as they are.
        onCategoryLevelsLoaded(LocalDataStore.findCategoryLeves(catId));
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
