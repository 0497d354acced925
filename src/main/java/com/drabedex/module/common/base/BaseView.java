/*
 * Common view callbacks for the loading, error, empty, timeout and completion states.
 */
package com.drabedex.module.common.base;

/**
 * 所有View的公共回调
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showEmpty();

    void showTimeout();

    void onLoadComplete();
}
