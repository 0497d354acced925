/*
 * Holds one view between attachView and detachView. getView returns null before attach and after
 * detach, and isViewAttached reports which case applies.
 */
package com.drabedex.module.common.base;

/**
 * Presenter基类，持有View
 */
public class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }
}
