/*
 * Builds a GET or form-POST request from a base URL, a path and ordered string parameters. It runs
 * the request on OkHttp threads through one shared client and delivers the outcome to an
 * HttpCallback on the main thread. A 2xx reply goes to onSuccess with the body text, other
 * statuses go to onError, and a connection or body-read failure goes to onFailure. The edu.baseUrl
 * system property is read on every request and overrides the builder's base URL; the tests use it
 * to aim calls at local servers.
 */
package com.drabedex.module.common.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：后台线程执行，主线程回调
 */
public class HttpRequest {

    /**
     * One client for all requests, so its connections and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final String baseUrl;
    private final String path;
    private final Map<String, String> params;

    private HttpRequest(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.path = builder.path;
        // The builder's map is assigned directly, so addParam on the same builder after build
        // changes this request's parameters.
        this.params = builder.params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * 表单POST
     */
    public void post(HttpCallback<String> callback) {
        FormBody.Builder body = new FormBody.Builder();
        // Fields go out in insertion order, since the builder's map is a LinkedHashMap.
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        enqueue(new Request.Builder().url(url()).post(body.build()).build(), callback);
    }

    /**
     * GET，参数放在查询串里
     */
    public void get(HttpCallback<String> callback) {
        // HttpUrl.get throws IllegalArgumentException if the combined string is not an http or
        // https URL.
        HttpUrl.Builder url = HttpUrl.get(url()).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        enqueue(new Request.Builder().url(url.build()).build(), callback);
    }

    // 系统属性edu.baseUrl优先于Builder的baseUrl，中间只留一个斜杠
    private String url() {
        String base = System.getProperty("edu.baseUrl");
        if (base == null || base.isEmpty()) base = baseUrl;
        return base.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }

    private static void enqueue(Request request, final HttpCallback<String> callback) {
        // OkHttp calls both methods on its own threads, so every HttpCallback call is posted to
        // the main looper.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                final String body;
                try {
                    // The body is read here, off the main thread, because string() does blocking
                    // I/O; it can be read only once.
                    body = response.body().string();
                } catch (IOException e) {
                    // A body-read error is reported like a connection failure, through onFailure
                    // with the exception message.
                    onFailure(call, e);
                    return;
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // isSuccessful means a status from 200 to 299. For any other status, the
                        // body read above is not passed on, only the code and the reason phrase.
                        if (response.isSuccessful()) {
                            callback.onSuccess(body);
                        } else {
                            callback.onError(response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // A new Handler on the main looper for each post. Tests deliver these posts by idling the
        // main looper.
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Collects the base URL, path and parameters. A repeated addParam key replaces the earlier
     * value but keeps its original position.
     */
    public static class Builder {
        private String baseUrl;
        private String path;
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
