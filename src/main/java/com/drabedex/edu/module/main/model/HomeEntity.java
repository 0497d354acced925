/*
 * Home page payload with two lists of the same item type: carousel banners and activity entries.
 */
package com.drabedex.edu.module.main.model;

import java.util.List;

/**
 * 首页数据
 */
public class HomeEntity {

    private List<BannerEntity> banners;
    private List<BannerEntity> activitys;

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public List<BannerEntity> getActivitys() {
        return activitys;
    }
}
