/*
 * Callback through which a presenter hands the loaded list of course category groups to its view.
 */
package com.drabedex.edu.module.main.callback;

import com.drabedex.edu.module.main.model.CategoryGroupEntity;
import com.drabedex.module.common.base.BaseView;

import java.util.List;

/**
 * 分类（课程类别）
 */
public interface CategoryGroupView extends BaseView {

    void onCategoryGroupsLoaded(List<CategoryGroupEntity> data);
}
