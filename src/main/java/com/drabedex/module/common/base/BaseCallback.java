/*
 * Generic request result: success with data, failure with a message, then completion.
 */
package com.drabedex.module.common.base;

/**
 * 请求结果回调
 */
public interface BaseCallback<T> {

    void onSuccess(T data);

    void onFailure(String error);

    void onComplete();
}
