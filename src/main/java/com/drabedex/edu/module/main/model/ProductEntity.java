/*
 * Membership product. VipActivity shows its name and price on a button and sends its id when
 * ordering.
 */
package com.drabedex.edu.module.main.model;

/**
 * VIP 商品
 */
public class ProductEntity {

    private int id;
    private String name;
    private String price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
