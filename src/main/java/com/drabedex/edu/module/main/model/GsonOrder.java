/*
 * Response envelope carrying the order created for a product.
 */
package com.drabedex.edu.module.main.model;

public class GsonOrder extends BaseResult {

    private OrderEntity data;

    public OrderEntity getData() {
        return data;
    }
}
