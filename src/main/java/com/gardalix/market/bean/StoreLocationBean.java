/*
 * Extends BaseBean with one List of StoreLocationDataBean, stored and returned by reference, which
 * is null until set.
 */
package com.gardalix.market.bean;

import java.util.List;

public class StoreLocationBean extends BaseBean {
    private List<StoreLocationDataBean> data;

    public List<StoreLocationDataBean> getData() {
        return data;
    }

    public void setData(List<StoreLocationDataBean> data) {
        this.data = data;
    }
}
