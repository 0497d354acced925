/*
 * Loads a URL into an ImageView with Glide, showing the same resource while loading and on error.
 * Both banner methods delegate to loadImage unchanged.
 */
package com.drabedex.module.common.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    /**
     * 加载网络图片，加载中和失败时显示占位图
     */
    public static void loadImage(String url, int placeholderRes, ImageView imageView) {
        // Glide.with takes the ImageView's own Context, so no separate Context is needed.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    // 首页轮播图
    public static void loadBannerImage(String url, int placeholderRes, ImageView imageView) {
        // Same behaviour as loadImage.
        loadImage(url, placeholderRes, imageView);
    }

    // 第二种轮播图
    public static void loadBanner2Image(String url, int placeholderRes, ImageView imageView) {
        loadImage(url, placeholderRes, imageView);
    }
}
