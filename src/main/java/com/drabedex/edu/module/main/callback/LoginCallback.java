/*
 * Two-step login callback: one method reports that a code was sent, the other delivers the login
 * token.
 */
package com.drabedex.edu.module.main.callback;

import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.module.common.base.BaseView;

/**
 * 登录：onCodeSent 收到验证码发送结果
 */
public interface LoginCallback extends BaseView {

    void onCodeSent(String msg);

    void onLoginLoaded(LoginCodeEntity entity);
}
