/*
 * Loads one user's profile from MainApi.getUserInfo with an access token and user id and passes
 * the UserEntity to the attached UserCallback view. It uses the same attachment checks and the
 * same failure, empty and timeout routing as the other presenters in this package.
 */
package com.drabedex.edu.module.main.presenter;

import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.callback.UserCallback;
import com.drabedex.edu.module.main.model.UserEntity;
import com.drabedex.module.common.base.BasePresenter;
import com.drabedex.module.common.base.RequestCallback;

/**
 * 用户Presenter
 */
public class UserPresenter extends BasePresenter<UserCallback> {

    /**
     * 加载用户
     *
     * @param accessToken token
     * @param userId      用户id
     */
    public void loadUser(String accessToken, int userId) {
        // Returns before showLoading, so a detached presenter neither shows the loading state nor
        // sends the request.
        if (!isViewAttached()) return;
        getView().showLoading();
        MainApi.getUserInfo(accessToken, userId, new RequestCallback<UserEntity>() {
            @Override
            public void onSuccess(UserEntity entity) {
                // Checked again because the response returns later, when the view may have been
                // detached.
                if (isViewAttached()) {
                    getView().onUserLoaded(entity);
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
