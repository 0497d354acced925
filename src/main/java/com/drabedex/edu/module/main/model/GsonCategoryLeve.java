/*
 * Response envelope whose data field holds the level list of one course.
 */
package com.drabedex.edu.module.main.model;

import java.util.List;

public class GsonCategoryLeve extends BaseResult {

    private List<CategoryLeveEntity> data;

    public List<CategoryLeveEntity> getData() {
        return data;
    }
}
