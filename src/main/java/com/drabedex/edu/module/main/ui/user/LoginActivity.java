/*
 * Phone-and-code login screen. The send button passes the typed phone number to
 * LoginPresenter.loadLoginResult, and success comes back as onCodeSent; the login button passes
 * phone and code to login. A non-null result is saved locally and announced with the
 * ACTION_USER_LOGINED broadcast, and then the screen closes; errors appear as a toast and in the
 * message line.
 */
package com.drabedex.edu.module.main.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.callback.LoginCallback;
import com.drabedex.edu.module.main.helper.AppConstants;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.edu.module.main.presenter.LoginPresenter;
import com.drabedex.module.common.utils.ToastUtil;

/**
 * 手机号 + 验证码登录
 */
public class LoginActivity extends FragmentActivity implements LoginCallback {

    private EditText phoneEdit, codeEdit;
    private TextView msgText;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        msgText = findViewById(R.id.tv_msg);

        presenter = new LoginPresenter();
        presenter.attachView(this);

        findViewById(R.id.btn_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No check is made here, so an empty field is sent as an empty string.
                presenter.loadLoginResult(phoneEdit.getText().toString());
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.login(phoneEdit.getText().toString(), codeEdit.getText().toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * 验证码已发送（LoginPresenter 由此报告发送成功）
     */
    @Override
    public void onCodeSent(String ret) {
        // The reply text is ignored; a fixed string resource is shown instead.
        msgText.setText(R.string.login_code_sent);
    }

    @Override
    public void onLoginLoaded(LoginCodeEntity entity) {
        if (entity != null) {
            // Saving comes before the broadcast, so any receiver that reads the saved login
            // already finds the new one.
            LocalDataStore.saveLoginCode(entity);
            sendBroadcast(new Intent(AppConstants.ACTION_USER_LOGINED));
            // Only a non-null entity closes the screen; a null one leaves it open for another try.
            finish();
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
        msgText.setText(msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showTimeout() {
    }

    @Override
    public void onLoadComplete() {
    }
}
