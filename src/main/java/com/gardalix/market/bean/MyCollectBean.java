/*
 * Extends BaseBean with a ProductDataBean list as its payload, and getData returns null before
 * setData is called.
 */
package com.gardalix.market.bean;

import java.util.List;

public class MyCollectBean extends BaseBean {

    private List<ProductDataBean> data;

    public List<ProductDataBean> getData() {
        return data;
    }

    public void setData(List<ProductDataBean> data) {
        this.data = data;
    }
}
