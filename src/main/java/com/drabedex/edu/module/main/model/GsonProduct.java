/*
 * Response envelope carrying the list of membership products.
 */
package com.drabedex.edu.module.main.model;

import java.util.List;

public class GsonProduct extends BaseResult {

    private List<ProductEntity> data;

    public List<ProductEntity> getData() {
        return data;
    }
}
