/*
 * Holds one orderNum string and is Serializable, so the object can pass through an object stream
 * whole.
 */
package com.gardalix.market.bean;

import java.io.Serializable;

public class ZxingPayDataBean implements Serializable {

    private String orderNum;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
