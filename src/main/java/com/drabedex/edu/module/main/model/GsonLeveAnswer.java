/*
 * Response envelope carrying one level with its question list.
 */
package com.drabedex.edu.module.main.model;

public class GsonLeveAnswer extends BaseResult {

    private LeveAnswerData data;

    public LeveAnswerData getData() {
        return data;
    }
}
