/*
 * Response envelope where the user sits one level deeper, under data.user, so parsing goes through
 * the nested GsonUserData class.
 */
package com.drabedex.edu.module.main.model;

public class GsonUserInfo extends BaseResult {

    private GsonUserData data;

    public GsonUserData getData() {
        return data;
    }

    /**
     * data 里的 user
     */
    public static class GsonUserData {

        private UserEntity user;

        public UserEntity getUser() {
            return user;
        }
    }
}
