/*
 * Home course block holding a title and a list of courses.
 */
package com.drabedex.edu.module.main.model;

import java.util.List;

/**
 * 首页课程（Gson 直接填字段）
 */
public class HomeCourseEntity {

    private String title;
    private List<CategoryEntity> list;
}
