/*
 * Callback through which a presenter hands the level list of one course to its view.
 */
package com.drabedex.edu.module.main.callback;

import com.drabedex.edu.module.main.model.CategoryLeveEntity;
import com.drabedex.module.common.base.BaseView;

import java.util.List;

/**
 * 课程关卡
 */
public interface CategoryLevelView extends BaseView {

    void onCategoryLevelsLoaded(List<CategoryLeveEntity> data);
}
