/*
 * Common response fields, a status code and a message; each Gson wrapper extends it to add a typed
 * data field.
 */
package com.drabedex.edu.module.main.model;

/**
 * 接口返回：code 为 0 表示成功
 */
public class BaseResult {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
