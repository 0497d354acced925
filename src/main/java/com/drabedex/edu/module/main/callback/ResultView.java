/*
 * Callback that receives a submission result as a plain string.
 */
package com.drabedex.edu.module.main.callback;

import com.drabedex.module.common.base.BaseView;

/**
 * 提交结果
 */
public interface ResultView extends BaseView {

    void showResult(String result);
}
