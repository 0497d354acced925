/*
 * Group of courses parsed with its nested subclass list. LitePal stores the group row, and
 * group_id is the key that links it to the CategoryEntity rows kept apart. setSubclass lets the
 * list be put back after groups are read from the database.
 */
package com.drabedex.edu.module.main.model;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * 课程分类组，subclass 不入库（按 group_id 另存）
 */
public class CategoryGroupEntity extends LitePalSupport {

    private int id;
    private int group_id;
    private String cate;
    private List<CategoryEntity> subclass;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getCate() {
        return cate;
    }

    public List<CategoryEntity> getSubclass() {
        return subclass;
    }

    public void setSubclass(List<CategoryEntity> subclass) {
        this.subclass = subclass;
    }
}
