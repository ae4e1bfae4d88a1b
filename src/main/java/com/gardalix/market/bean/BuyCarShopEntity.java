/*
 * One cart line for shopJson: an int product id and a count, set through setters only and
 * Serializable.
 */
package com.gardalix.market.bean;

import java.io.Serializable;

public class BuyCarShopEntity implements Serializable {

    private int proId;
    private int count;

    public void setProId(int proId) {
        this.proId = proId;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
