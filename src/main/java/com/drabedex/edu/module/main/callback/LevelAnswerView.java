/*
 * Callback that receives one level's question data for the answer screen.
 */
package com.drabedex.edu.module.main.callback;

import com.drabedex.edu.module.main.model.LeveAnswerData;
import com.drabedex.module.common.base.BaseView;

/**
 * 关卡答题
 */
public interface LevelAnswerView extends BaseView {

    void onLevelAnswerLoaded(LeveAnswerData data);
}
