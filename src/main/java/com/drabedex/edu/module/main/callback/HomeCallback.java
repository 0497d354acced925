/*
 * Callback that receives the home page data once it has loaded.
 */
package com.drabedex.edu.module.main.callback;

import com.drabedex.edu.module.main.model.HomeEntity;
import com.drabedex.module.common.base.BaseView;

/**
 * 首页
 */
public interface HomeCallback extends BaseView {

    void onHomeLoaded(HomeEntity entity);
}
