/*
 * Requests the user's category groups through MainApi and hands the outcome to the attached
 * CategoryGroupView, caching a non-empty result in LocalDataStore first. The request is sent only
 * while a view is attached, and each of the four callback outcomes (success, failure, empty,
 * timeout) checks attachment again before touching the view. The presenter keeps no fields, so
 * every call sends a new request and none cancels an earlier one.
 */
package com.drabedex.edu.module.main.presenter;

import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.callback.CategoryGroupView;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.model.CategoryGroupEntity;
import com.drabedex.module.common.base.BasePresenter;
import com.drabedex.module.common.base.RequestCallback;

import java.util.List;

/**
 * 分类（课程类别）Presenter
 */
public class CategoryGroupPresenter extends BasePresenter<CategoryGroupView> {

    /**
     * 加载分类及课程
     *
     * @param token  用户token
     * @param userId 用户id
     */
    public void loadCategoryGroups(final String token, final int userId) {
        if (!isViewAttached()) return;
        getView().showLoading();
        MainApi.getCategories(token, userId, new RequestCallback<List<CategoryGroupEntity>>() {
            @Override
            public void onSuccess(List<CategoryGroupEntity> entities) {
                if (isViewAttached()) {
                    // A null or empty list skips the save, so whatever set was cached earlier
                    // stays in place; e.g. a list of 0 groups still reaches the view below but
                    // overwrites nothing.
                    if (entities != null && entities.size() > 0) {
                        // Saved as a single set, not keyed by token or userId.
                        LocalDataStore.saveCategories(entities);
                    }
                    // Runs after the save, so the cache is already updated when the view receives
                    // the list.
                    getView().onCategoryGroupsLoaded(entities);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().showError(error);
                    getView().hideLoading();
                }
            }

            @Override
            public void onEmpty() {
                if (isViewAttached()) {
                    getView().showEmpty();
                    getView().hideLoading();
                }
            }

            @Override
            public void onTimeout() {
                if (isViewAttached()) {
                    getView().showTimeout();
                }
            }
        });
    }
}
