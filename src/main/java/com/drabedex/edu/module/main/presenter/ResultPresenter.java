/*
 * Sends a praise record through MainApi.savePraise with the user's token, id and a type value, and
 * shows the text the request returns on the attached ResultView.
 */
package com.drabedex.edu.module.main.presenter;

import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.callback.ResultView;
import com.drabedex.module.common.base.BasePresenter;
import com.drabedex.module.common.base.RequestCallback;

/**
 * 结果Presenter
 */
public class ResultPresenter extends BasePresenter<ResultView> {
    /**
     * 提交结果
     *
     * @param token  用户token
     * @param userId 用户id
     * @param type   类型
     */
    public void loadResult(String token, int userId, int type) {
        if (!isViewAttached()) return;
        getView().showLoading();
        // userId and type are forwarded as plain ints without any range checks here.
        MainApi.savePraise(token, userId, type, new RequestCallback<String>() {
            @Override
            public void onSuccess(String ret) {
                showResult(ret);
            }

            // Helper declared in the anonymous callback, not part of RequestCallback; onSuccess
            // delegates to it, and it re-checks attachment before calling the view's showResult
            // with the raw text.
            public void showResult(String ret) {
                if (isViewAttached()){
                    getView().showResult(ret);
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
