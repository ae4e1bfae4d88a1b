/*
 * Extends BaseBean with one data field holding a single ProductDataBean, which is null until set.
 */
package com.gardalix.market.bean;

public class StoreDetailBean extends BaseBean {
    private ProductDataBean data;

    public ProductDataBean getData() {
        return data;
    }

    public void setData(ProductDataBean data) {
        this.data = data;
    }
}
