/*
 * Extends BaseBean with one ZxingPayDataBean data field and is Serializable, so a non-null payload
 * must also be serializable.
 */
package com.gardalix.market.bean;

import java.io.Serializable;

public class ZxingPayBean extends BaseBean implements Serializable {

    private ZxingPayDataBean data;

    public ZxingPayDataBean getData() {
        return data;
    }

    public void setData(ZxingPayDataBean data) {
        this.data = data;
    }
}
