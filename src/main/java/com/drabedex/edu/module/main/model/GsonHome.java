/*
 * Response envelope carrying the home page data object.
 */
package com.drabedex.edu.module.main.model;

public class GsonHome extends BaseResult {

    private HomeEntity data;

    public HomeEntity getData() {
        return data;
    }
}
