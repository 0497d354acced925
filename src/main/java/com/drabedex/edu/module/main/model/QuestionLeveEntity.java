/*
 * One question of a level; content, option and answer are each a list of strings. The option count
 * of the first question decides the answer screen: exactly three selects the image-based fragment.
 * checkpoint_id links the question to its level.
 */
package com.drabedex.edu.module.main.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.List;

/**
 * 关卡题目：内容、选项、答案
 */
public class QuestionLeveEntity extends LitePalSupport implements Serializable {

    private int id;
    private int checkpoint_id;
    private List<String> content;
    private List<String> option;
    private List<String> answer;

    public List<String> getContent() {
        return content;
    }

    public List<String> getOption() {
        return option;
    }

    public List<String> getAnswer() {
        return answer;
    }
}
