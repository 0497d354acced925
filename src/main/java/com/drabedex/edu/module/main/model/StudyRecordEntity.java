/*
 * Study progress for one category: the name to show and a float progress value.
 */
package com.drabedex.edu.module.main.model;

/**
 * 学习记录，study_loading 为进度百分比
 */
public class StudyRecordEntity {

    private int cate_id;
    private String cate;
    private float study_loading;

    public String getCate() {
        return cate;
    }

    public float getStudy_loading() {
        return study_loading;
    }
}
