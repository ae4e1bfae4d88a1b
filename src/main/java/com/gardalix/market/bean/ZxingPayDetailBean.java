/*
 * Extends BaseBean with one ZxingPayDetailDataBean data field. Unlike ZxingPayBean, it does not
 * itself declare Serializable.
 */
package com.gardalix.market.bean;

public class ZxingPayDetailBean extends BaseBean {
    private ZxingPayDetailDataBean data;

    public ZxingPayDetailDataBean getData() {
        return data;
    }

    public void setData(ZxingPayDetailDataBean data) {
        this.data = data;
    }
}
