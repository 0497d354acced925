/*
 * Single callback receiving the server's string reply to a submission.
 */
package com.drabedex.edu.module.main.callback;

import com.drabedex.module.common.base.BaseView;

/**
 * 提交个人信息
 */
public interface SharePraiseCallback extends BaseView {

    void onSharePraise(String result);
}
