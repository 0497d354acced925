/*
 * Response envelope carrying the token and user id from login.
 */
package com.drabedex.edu.module.main.model;

public class GsonLoginCode extends BaseResult {

    private LoginCodeEntity data;

    public LoginCodeEntity getData() {
        return data;
    }
}
