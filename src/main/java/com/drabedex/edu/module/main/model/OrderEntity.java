/*
 * Order returned after creation; only the order number and price have getters, and these are read
 * for display.
 */
package com.drabedex.edu.module.main.model;

/**
 * 订单，status 为 0 表示未支付
 */
public class OrderEntity {

    private String order_no;
    private int product_id;
    private String price;
    private int status;

    public String getOrder_no() {
        return order_no;
    }

    public String getPrice() {
        return price;
    }
}
