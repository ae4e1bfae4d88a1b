/*
 * Holds a single coupon name string with a plain getter and setter.
 */
package com.gardalix.market.bean;

public class MyOrderCouponBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
