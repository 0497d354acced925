/*
 * Binds a BannerEntity to a banner page: a() supplies the item_banner_net layout, and a(view,
 * entity, position, size) loads the entity's picture into banner_image through
 * ImageLoader.loadBannerImage, differing from Banner2NetHolder only in layout and loader.
 */
package com.drabedex.edu.module.main.helper;

import android.view.View;
import android.widget.ImageView;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.model.BannerEntity;
import com.drabedex.module.common.glide.ImageLoader;
import com.zhpan.bannerview.d.b_2;

public class BannerNetHolder implements b_2<BannerEntity> {

    @Override
    public int a() {
        return R.layout.item_banner_net;
    }

    @Override
    public void a(View view, BannerEntity entity, int position, int size) {
        ImageView imageView = view.findViewById(R.id.banner_image);
        ImageLoader.loadBannerImage(entity.getPic(), R.drawable.red_background_image, imageView);
    }
}
