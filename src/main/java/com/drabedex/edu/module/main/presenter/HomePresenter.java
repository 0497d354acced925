/*
 * Fetches the main home data from MainApi and routes each outcome to the attached HomeCallback
 * view: the HomeEntity on success, the error text on failure, and separate empty and timeout
 * signals.
 */
package com.drabedex.edu.module.main.presenter;

import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.callback.HomeCallback;
import com.drabedex.edu.module.main.model.HomeEntity;
import com.drabedex.module.common.base.BasePresenter;
import com.drabedex.module.common.base.RequestCallback;

/**
 * 首页Presenter
 */
public class HomePresenter extends BasePresenter<HomeCallback> {

    /**
     * 加载首页数据
     */
    public void loadHome() {
        if (!isViewAttached()) return;
        getView().showLoading();
        MainApi.getHomeData(new RequestCallback<HomeEntity>() {
            @Override
            public void onSuccess(HomeEntity entity) {
                // The entity is passed on as received, null included; unlike the category
                // presenters, nothing is checked or cached here.
                if (isViewAttached()) {
                    getView().onHomeLoaded(entity);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached()) {
                    getView().showError(error);
                    getView().hideLoading();
                }
            }

            // onEmpty is a separate outcome from a successful but empty payload; it shows the
            // empty state and then hides loading.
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
