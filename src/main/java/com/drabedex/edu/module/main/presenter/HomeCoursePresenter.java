/*
 * Fetches home-page course data from MainApi, which takes no token or user id, and forwards the
 * resulting HomeCourseEntity unchanged to the attached HomeCourseCallback view; nothing is cached.
 */
package com.drabedex.edu.module.main.presenter;

import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.callback.HomeCourseCallback;
import com.drabedex.edu.module.main.model.HomeCourseEntity;
import com.drabedex.module.common.base.BasePresenter;
import com.drabedex.module.common.base.RequestCallback;

/**
 * 首页课程Presenter
 */
public class HomeCoursePresenter extends BasePresenter<HomeCourseCallback> {
    /**
     * 加载首页课程
     */
    public void loadHomeCourse() {
        // With no attached view the request is never sent, so no callback can fire against a
        // missing view.
        if (!isViewAttached()) return;
        getView().showLoading();
        MainApi.getHomeCourses(new RequestCallback<HomeCourseEntity>() {

            @Override
            public void onSuccess(HomeCourseEntity entity) {
                // Checked again because the response comes back later and the view may have been
                // detached in the meantime.
                if (isViewAttached()) {
                    getView().onHomeCourseLoaded(entity);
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
