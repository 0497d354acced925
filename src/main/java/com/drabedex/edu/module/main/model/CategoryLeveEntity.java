/*
 * One level of a course as shown in the level grid. CourseLeveActivity fills its adapter with
 * these and, when a tile is not locked, opens the answer screen with this level's leve_id.
 * Persisted by LitePal so a saved copy can be shown when loading fails.
 */
package com.drabedex.edu.module.main.model;

import org.litepal.crud.LitePalSupport;

/**
 * 课程关卡
 */
public class CategoryLeveEntity extends LitePalSupport {

    private int id;
    /**
     * leve_id, not id, is the value the answer screen uses to load and store its questions.
     */
    private int leve_id;
    private int cate_id;
    private String name;
    private String image;
    private int is_vip;
    private boolean is_pass;

    public int getId() {
        return id;
    }

    public int getLeve_id() {
        return leve_id;
    }

    public void setLeve_id(int leve_id) {
        this.leve_id = leve_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public boolean isIs_pass() {
        return is_pass;
    }
}
