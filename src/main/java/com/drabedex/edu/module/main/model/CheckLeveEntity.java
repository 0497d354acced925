/*
 * Level header inside the answer data: ids, name, a list of tip audio clips and the owning
 * category. It is Serializable, as is everything it holds, so a LeveAnswerData can be passed whole
 * to the answer fragments. The setters for checkpoint_id, tips_audio and cate_info exist because
 * the two nested fields are kept apart from this row and must be put back after it is read from
 * local storage.
 */
package com.drabedex.edu.module.main.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.List;

/**
 * 关卡信息，tips_audio 和 cate_info 不入库（LocalDataStore 另存）
 */
public class CheckLeveEntity extends LitePalSupport implements Serializable {

    private int id;
    private int cate_id;
    private int checkpoint_id;
    private String name;
    private List<TipsAudioEntity> tips_audio;
    private CategoryAnswerEntity cate_info;

    public int getId() {
        return id;
    }

    public int getCate_id() {
        return cate_id;
    }

    public int getCheckpoint_id() {
        return checkpoint_id;
    }

    public void setCheckpoint_id(int checkpoint_id) {
        this.checkpoint_id = checkpoint_id;
    }

    public List<TipsAudioEntity> getTips_audio() {
        return tips_audio;
    }

    public void setTips_audio(List<TipsAudioEntity> tips_audio) {
        this.tips_audio = tips_audio;
    }

    public CategoryAnswerEntity getCate_info() {
        return cate_info;
    }

    public void setCate_info(CategoryAnswerEntity cate_info) {
        this.cate_info = cate_info;
    }
}
