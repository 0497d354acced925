/*
 * Lists the course category groups vertically and sends each category tap to the level screen, the
 * VIP screen or login. Groups come either from LocalDataStore or from CategoryGroupPresenter
 * depending on a preference flag; a successful load sets the flag, and CourseReceiver clears it
 * and reloads on logout, login or a payment broadcast. The adapter shares the categoryGroups list
 * that this fragment refills in place and announces with notifyDataSetChanged. An error layout
 * with a retry button appears when loading ends with no groups.
 */
package com.drabedex.edu.module.main.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.adapter.CourseGroupAdapter;
import com.drabedex.edu.module.main.callback.CategoryGroupView;
import com.drabedex.edu.module.main.helper.AppConstants;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.helper.PreferenceStore;
import com.drabedex.edu.module.main.model.CategoryEntity;
import com.drabedex.edu.module.main.model.CategoryGroupEntity;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.edu.module.main.presenter.CategoryGroupPresenter;
import com.drabedex.edu.module.main.ui.course.CourseLeveActivity;
import com.drabedex.edu.module.main.ui.pay.VipActivity;
import com.drabedex.edu.module.main.ui.user.LoginActivity;
import com.drabedex.module.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment implements CategoryGroupView {

    /**
     * Error area: the message text shows the loading or network-error state, and the retry button
     * shows only after a failed load.
     */
    private View errorLayout;
    private TextView messageText;
    private Button retryButton;

    private RecyclerView recyclerView;
    private CourseGroupAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled, never
     * replaced.
     */
    private List<CategoryGroupEntity> categoryGroups = new ArrayList<>();
    private CategoryGroupPresenter presenter;

    /**
     * Stays null until registerReceivers runs, which uses that to register only once.
     */
    private CourseReceiver receiver;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        errorLayout = rootView.findViewById(R.id.layout_error);
        messageText = errorLayout.findViewById(R.id.tv_msg);
        retryButton = errorLayout.findViewById(R.id.btn_reset);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the retry button and shows a loading message until hideLoading or a
                // successful load updates the error area.
                retryButton.setVisibility(View.GONE);
                messageText.setText("加载中...");

                loadData();
            }
        });

        recyclerView = rootView.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new CourseGroupAdapter(context, categoryGroups, R.layout.item_course_fragment);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new CourseGroupAdapter.OnCourseClickListener() {
            @Override
            public void onCategoryClick(int position, CategoryGroupEntity gEntity, CategoryEntity itemEntity) {

                // Only is_vip 2 opens the level list, titled by concatenating the category's level
                // and the group's cate; any other value sends the user to the VIP screen if a
                // login code is stored, otherwise to login.
                if (itemEntity.getIs_vip() == 2) {
                    Intent intent = new Intent(context, CourseLeveActivity.class);
                    intent.putExtra("title", itemEntity.getLevel() + gEntity.getCate());
                    intent.putExtra("item", itemEntity);
                    startActivity(intent);
                } else {
                    LoginCodeEntity loginCodeEntity = LocalDataStore.findLoginCode();
                    if (loginCodeEntity != null) {
                        Intent intent = new Intent(context, VipActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });

        // The adapter exists before loadData runs, so onCategoryGroupsLoaded can notify it, and
        // the presenter is attached first because loadData may call it.
        registerReceivers();

        presenter = new CategoryGroupPresenter();
        presenter.attachView(this);

        loadData();
    }

    /**
     * isCourseListUiShown reads true while the flag is unset. So while it is unset (first launch, or
     * after each reset by the receiver) data comes from the presenter; once a load has set it, data
     * comes from the local store.
     */
    private void loadData() {

        if (!PreferenceStore.isCourseListUiShown()) {
            List<CategoryGroupEntity> data = LocalDataStore.findCategories();
            // A non-empty local result sets the flag again, so the next load also reads the store.
            this.onCategoryGroupsLoaded(data);
        } else {
            LoginCodeEntity loginCodeEntity = LocalDataStore.findLoginCode();
            if (loginCodeEntity != null) {
                // A stored login sends its token and user id; without one the request goes out
                // with an empty token and user id 0.
                presenter.loadCategoryGroups(loginCodeEntity.getToken(), loginCodeEntity.getUser_id());
            } else {
                presenter.loadCategoryGroups("", 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from the activity it was registered on and detaches the
        // presenter so it stops calling back into this view.
        getActivity().unregisterReceiver(receiver);
        presenter.detachView();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        // Whether the error area shows depends only on whether categoryGroups already holds data,
        // so a failed refresh keeps an earlier list visible.
        if (categoryGroups != null && categoryGroups.size() > 0) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            messageText.setText("网络异常...");
        }
    }

    @Override
    public void onCategoryGroupsLoaded(List<CategoryGroupEntity> data) {
        // Null or empty data changes nothing: the flag, the list and the error area stay as they
        // were.
        if (data != null && data.size() > 0) {

            // Any value here other than the reset value 0 marks the list as loaded, so the next
            // loadData reads the local store.
            PreferenceStore.setCourseListUiShown(100);
            categoryGroups.clear();
            categoryGroups.addAll(data);
            adapter.notifyDataSetChanged();
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each handled broadcast resets the flag to 0 and reloads, so the next load comes from the
     * presenter with the current login.
     */
    private class CourseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (AppConstants.ACTION_USER_EXIT.equals(action)) {//退出登录
                PreferenceStore.setCourseListUiShown(0);
                loadData();
            } else if (AppConstants.ACTION_USER_LOGINED.equals(action)) {//登录成功
                PreferenceStore.setCourseListUiShown(0);
                loadData();
            } else if ("zfb_vip_guli_action".equals(action)) {//支付宝支付成功
                PreferenceStore.setCourseListUiShown(0);
                loadData();
            } else if ("com.drabedex.edu.wxapi.WXPayEntryActivity".equals(action)) {
                String paycode = intent.getStringExtra("PAYCODE");
                // A WeChat payment broadcast reloads only when its PAYCODE extra is "0".
                if ("0".equals(paycode)) {//微信支付成功
                    PreferenceStore.setCourseListUiShown(0);
                    loadData();
                }
            }

        }
    }

    private void registerReceivers() {
        // 视图重建时 onActivityCreated 会再次调用，已注册的接收器不再重复注册
        if (receiver != null) return;
        // Listens for the two payment actions and the logout and login actions that CourseReceiver
        // handles.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("zfb_vip_guli_action");
        intentFilter.addAction("com.drabedex.edu.wxapi.WXPayEntryActivity");
        intentFilter.addAction(AppConstants.ACTION_USER_EXIT);
        intentFilter.addAction(AppConstants.ACTION_USER_LOGINED);

        receiver = new CourseReceiver();

        getActivity().registerReceiver(receiver, intentFilter);
    }
}
