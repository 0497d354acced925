/*
 * Tip clip for a level, an audio reference with its text. setCheckpoint_id ties each clip to its
 * level, so the list can be stored apart from CheckLeveEntity and found again.
 */
package com.drabedex.edu.module.main.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * 关卡提示音频及文字
 */
public class TipsAudioEntity extends LitePalSupport implements Serializable {

    private int checkpoint_id;
    private String audio;
    private String text;

    public void setCheckpoint_id(int checkpoint_id) {
        this.checkpoint_id = checkpoint_id;
    }

    public String getAudio() {
        return audio;
    }

    public String getText() {
        return text;
    }
}
