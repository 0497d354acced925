/*
 * Submits the user's profile fields (sex, nickname, enrollment time and enrollment city) to
 * MainApi.saveUserInfo and reports the returned text to the attached SharePraiseCallback view
 * through onSharePraise.
 */
package com.drabedex.edu.module.main.presenter;

import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.callback.SharePraiseCallback;
import com.drabedex.module.common.base.BasePresenter;
import com.drabedex.module.common.base.RequestCallback;

/**
 * 提交个人信息Presenter
 */
public class SubmitPresenter extends BasePresenter<SharePraiseCallback> {

    public void submitData(String accessToken, int user_id, int sex, String nickname, String enrollment_time, String enrollment_city) {
        if (!isViewAttached()) return;
        getView().showLoading();
        // All six values pass through unchanged; none is checked here, so null or empty strings go
        // straight to MainApi.
        MainApi.saveUserInfo(accessToken, user_id, sex, nickname, enrollment_time, enrollment_city, new RequestCallback<String>() {
            @Override
            public void onSuccess(String ret) {
                onSharePraise(ret);
            }

            // Extra method on the anonymous callback rather than an override; it re-checks that
            // the view is still attached before forwarding the text.
            public void onSharePraise(String ret) {
                if (isViewAttached()){
                    getView().onSharePraise(ret);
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
