/*
 * Base fragment that inflates the layout a subclass names, then calls initView so the subclass can
 * find its views in rootView. It keeps the Context it is attached to and gives default BaseView
 * behaviour: errors show as a toast, hideLoading forwards to onLoadComplete, and the other
 * callbacks do nothing.
 */
package com.drabedex.module.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.module.common.utils.ToastUtil;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    protected Context context;
    protected View rootView;

    public abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set in onAttach, which runs before onCreateView, so it is available inside initView.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initView runs after rootView is assigned, so subclasses can look up child views through
        // it.
        initView(savedInstanceState);
        return rootView;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        onLoadComplete();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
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
