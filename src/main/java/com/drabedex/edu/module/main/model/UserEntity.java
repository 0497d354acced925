/*
 * User profile stored through LitePal. Only nickname, sex, enrollment time and enrollment city
 * have setters, so these are the fields a caller can fill in; id, user_id and mobile come only
 * from parsing.
 */
package com.drabedex.edu.module.main.model;

import org.litepal.crud.LitePalSupport;

/**
 * 用户信息
 */
public class UserEntity extends LitePalSupport {

    private int id;
    private int user_id;
    private String mobile;
    private String nickname;
    private int sex;
    private String enrollment_time;
    private String enrollment_city;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setEnrollment_time(String enrollment_time) {
        this.enrollment_time = enrollment_time;
    }

    public void setEnrollment_city(String enrollment_city) {
        this.enrollment_city = enrollment_city;
    }
}
