package com.drabedex.edu.module.main.presenter;

import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.callback.SharePraiseCallback;
import com.drabedex.module.common.base.BasePresenter;
import com.drabedex.module.common.base.RequestCallback;

/**
 * 提交个人信息Presenter
 */
public class SubmitPresenter extends BasePresenter<SharePraiseCallback> {

    /**
     * All fields are passed to saveUserInfo as given; none is checked or trimmed here.
     */
    public void submitData(String accessToken, int user_id, int addr_id, String username, String mobile, String address) {
        if (!isViewAttached()) return;
        getView().showLoading();
        MainApi.saveUserInfo(accessToken, user_id, addr_id, username, mobile, address, new RequestCallback() {
            @Override
            public void onSuccess(Object ret) {
                // The raw callback gives Object; the result must be a String or this cast throws.
                onSharePraise((String) ret);
            }

            // Helper, not an override; it forwards only while a view is attached.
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
                    // Unlike failure and empty, timeout does not call hideLoading here.
                    getView().showTimeout();
                }
            }
        });
    }
}
