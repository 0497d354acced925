/*
 * Item with title, picture and action string, used for both home lists; it has no setters, so its
 * fields are filled directly by the parser.
 */
package com.drabedex.edu.module.main.model;

/**
 * 首页轮播/活动，action 为路由 "type;payload"
 */
public class BannerEntity {

    private String title;
    private String pic;
    private String action;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getAction() {
        return action;
    }
}
