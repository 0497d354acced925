/*
 * Response envelope carrying a list of per-category study progress records.
 */
package com.drabedex.edu.module.main.model;

import java.util.List;

public class GsonStudyRecord extends BaseResult {

    private List<StudyRecordEntity> data;

    public List<StudyRecordEntity> getData() {
        return data;
    }
}
