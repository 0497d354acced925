package com.drabedex.module.common.http;

/**
 * 网络请求回调（主线程）
 */
public interface HttpCallback<T> {

    // 2xx返回的内容
    void onSuccess(T response);

    // 非2xx状态码
    void onError(int code, String msg);

    // 连接不上服务器
    void onFailure(String msg);
}
