/*
 * Category attached to a level, storable through LitePal and serializable so it can travel with
 * its level data.
 */
package com.drabedex.edu.module.main.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * 关卡所属分类
 */
public class CategoryAnswerEntity extends LitePalSupport implements Serializable {

    private int cat_id;
    private String name;

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }
}
