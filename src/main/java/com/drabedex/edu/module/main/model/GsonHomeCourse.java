/*
 * Response envelope carrying the home page course block.
 */
package com.drabedex.edu.module.main.model;

public class GsonHomeCourse extends BaseResult {

    private HomeCourseEntity data;

    public HomeCourseEntity getData() {
        return data;
    }
}
