/*
 * Extends BaseBean with a list of ProductDataBean as its payload, which reads null until set.
 */
package com.gardalix.market.bean;

import java.util.List;

public class HotSaleBean extends BaseBean {

    private List<ProductDataBean> data;

    public List<ProductDataBean> getData() {
        return data;
    }

    public void setData(List<ProductDataBean> data) {
        this.data = data;
    }
}
