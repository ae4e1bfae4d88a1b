/*
 * A BaseBean subclass whose payload is a list of ProductDataBean, which stays null until setData
 * is called.
 */
package com.gardalix.market.bean;

import java.util.List;

public class HomeProductBean extends BaseBean {

    private List<ProductDataBean> data;

    public List<ProductDataBean> getData() {
        return data;
    }

    public void setData(List<ProductDataBean> data) {
        this.data = data;
    }
}
