/*
 * Adds empty and timeout outcomes to BaseCallback and gives onComplete a default that does
 * nothing.
 */
package com.drabedex.module.common.base;

/**
 * Presenter使用的回调，增加空数据和超时
 */
public abstract class RequestCallback<T> implements BaseCallback<T> {

    public abstract void onEmpty();

    public abstract void onTimeout();

    @Override
    public void onComplete() {
    }
}
