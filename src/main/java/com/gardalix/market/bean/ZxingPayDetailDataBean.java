/*
 * Holds money, storeName and orderNum as strings and is Serializable, so the three travel together
 * through an object stream.
 */
package com.gardalix.market.bean;

import java.io.Serializable;

public class ZxingPayDetailDataBean implements Serializable {

    /**
     * money is text; any arithmetic on it needs parsing and a null check first.
     */
    private String money;
    private String storeName;
    private String orderNum;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
