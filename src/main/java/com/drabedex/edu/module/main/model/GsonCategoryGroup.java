/*
 * Response envelope whose data field holds the list of category groups.
 */
package com.drabedex.edu.module.main.model;

import java.util.List;

public class GsonCategoryGroup extends BaseResult {

    private List<CategoryGroupEntity> data;

    public List<CategoryGroupEntity> getData() {
        return data;
    }
}
