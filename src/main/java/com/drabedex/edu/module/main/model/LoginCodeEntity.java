/*
 * Login result saved through LitePal. Its token and user_id go with later requests, and the
 * presence of a saved record is what the screens treat as being logged in.
 */
package com.drabedex.edu.module.main.model;

import org.litepal.crud.LitePalSupport;

/**
 * 登录结果
 */
public class LoginCodeEntity extends LitePalSupport {

    private String token;
    private int user_id;

    public String getToken() {
        return token;
    }

    public int getUser_id() {
        return user_id;
    }
}
