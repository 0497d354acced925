/*
 * Everything one answer screen needs: the level header and its ordered questions.
 * CourseLeveAnswerActivity picks a fragment from the first question's option count and hands this
 * object whole to it, hence Serializable. The setters let a copy be assembled from separately
 * stored parts.
 */
package com.drabedex.edu.module.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * 关卡答题数据：关卡及题目列表
 */
public class LeveAnswerData implements Serializable {

    private CheckLeveEntity checkpoint;
    private List<QuestionLeveEntity> question_list;

    public CheckLeveEntity getCheckpoint() {
        return checkpoint;
    }

    public void setCheckpoint(CheckLeveEntity checkpoint) {
        this.checkpoint = checkpoint;
    }

    public List<QuestionLeveEntity> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<QuestionLeveEntity> question_list) {
        this.question_list = question_list;
    }
}
