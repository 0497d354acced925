/*
 * Drives a two-step SMS login: loadLoginResult asks MainApi to send a code to the given mobile
 * number, and login then submits that number together with the received code. Both report to the
 * same LoginCallback view, through onCodeSent for the first step and onLoginLoaded for the second,
 * and share the same handling of failure, empty and timeout. The presenter stores neither the
 * number nor the code, so the caller supplies the mobile again when calling login.
 */
package com.drabedex.edu.module.main.presenter;

import com.drabedex.edu.module.main.api.MainApi;
import com.drabedex.edu.module.main.callback.LoginCallback;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.module.common.base.BasePresenter;
import com.drabedex.module.common.base.RequestCallback;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter<LoginCallback> {

    /**
     * 获取登录验证码
     *
     * @param mobile  手机号
     */
    public void loadLoginResult(final String mobile) {
        // Returning before the send means no code is requested while no view is attached to show
        // the result.
        if (!isViewAttached()) return;
        getView().showLoading();
        MainApi.sendSmsCode(mobile, new RequestCallback<String>() {
            @Override
            public void onSuccess(String ret) {
                // A successful send is reported through the view's onCodeSent with the returned text.
                onCodeSent(ret);
            }

            // A plain method of the anonymous callback, not an override of RequestCallback; it
            // holds the attachment check that onSuccess itself does not make.
            public void onCodeSent(String ret) {
                if (isViewAttached()){
                    getView().onCodeSent(ret);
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

    /**
     * 登录
     *
     * @param mobile  手机号
     * @param smscode 验证码
     */
    public void login(String mobile, String smscode) {
        if (!isViewAttached()) return;
        getView().showLoading();
        // Whatever LoginCodeEntity comes back is handed to the view unchanged; the presenter does
        // not store it.
        MainApi.login(mobile, smscode, new RequestCallback<LoginCodeEntity>() {

            @Override
            public void onSuccess(LoginCodeEntity entity) {
                if (isViewAttached()) {
                    getView().onLoginLoaded(entity);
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
