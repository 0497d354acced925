/*
 * One course within a category group, persisted by LitePal and serializable so CourseLeveActivity
 * can receive it as the "item" extra and read its cat_id. setGroup_id lets each entry be tied to
 * its group when a group's subclass list is stored on its own, and setCat_id lets the key be set
 * before saving.
 */
package com.drabedex.edu.module.main.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * 课程分类，is_vip 为 2 表示不锁
 */
public class CategoryEntity extends LitePalSupport implements Serializable {

    /**
     * Own record id, distinct from cat_id, which is the value used to request levels.
     */
    private int id;
    private int cat_id;
    private int group_id;
    private String level;
    private String image;
    private int is_vip;

    public int getId() {
        return id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getLevel() {
        return level;
    }

    public String getImage() {
        return image;
    }

    public int getIs_vip() {
        return is_vip;
    }
}
