/*
 * Loads the levels of one category through MainApi and passes them to the attached
 * CategoryLevelView, storing a non-empty result in LocalDataStore under the category id first. The
 * call is skipped when no view is attached, and every callback checks attachment again because the
 * response arrives later, when the view may have gone.
 */
package com.drabedex.edu.module.main.presenter;

import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.callback.CategoryLevelView;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.model.CategoryLeveEntity;
import com.drabedex.module.common.base.BasePresenter;
import com.drabedex.module.common.base.RequestCallback;

import java.util.List;

/**
 * 课程关卡Presenter
 */
public class CategoryLevelPresenter extends BasePresenter<CategoryLevelView> {

    /**
     * 加载课程关卡
     *
     * @param categoryId 课程ID
     * @param token 用户token
     * @param userId 用户id
     */
    public void loadCategoryLevels(final int categoryId, final String token, final int userId) {
        if (!isViewAttached()) return;
        getView().showLoading();
        // token and userId are passed to MainApi unchanged and are not checked here.
        MainApi.getCheckpoints(categoryId, token, userId, new RequestCallback<List<CategoryLeveEntity>>() {
            @Override
            public void onSuccess(List<CategoryLeveEntity> entities) {
                if (isViewAttached()) {
                    if (entities != null && entities.size() > 0) {
                        // Keyed by categoryId, read from the final parameter captured by this
                        // anonymous callback, so loading category 3 and then category 5 stores two
                        // separate lists rather than one replacing the other.
                        LocalDataStore.saveCategoryLeves(categoryId, entities);
                    }
                    // The view gets the list even when it is null or empty; only the save above is
                    // skipped in that case.
                    getView().onCategoryLevelsLoaded(entities);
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
