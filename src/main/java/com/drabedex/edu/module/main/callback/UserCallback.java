/*
 * Callback that receives the loaded user profile for display.
 */
package com.drabedex.edu.module.main.callback;

import com.drabedex.edu.module.main.model.UserEntity;
import com.drabedex.module.common.base.BaseView;

/**
 * 用户
 */
public interface UserCallback extends BaseView {

    void onUserLoaded(UserEntity entity);
}
