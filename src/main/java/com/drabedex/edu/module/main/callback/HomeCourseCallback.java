/*
 * Callback that receives the home page course block after the presenter loads it.
 */
package com.drabedex.edu.module.main.callback;

import com.drabedex.edu.module.main.model.HomeCourseEntity;
import com.drabedex.module.common.base.BaseView;

/**
 * 首页课程
 */
public interface HomeCourseCallback extends BaseView {

    void onHomeCourseLoaded(HomeCourseEntity entity);
}
