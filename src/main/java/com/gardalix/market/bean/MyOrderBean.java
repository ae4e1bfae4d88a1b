/*
 * Holds a list of MyOrderDataBean over BaseBean, and the list reference is stored and returned as
 * it is.
 */
package com.gardalix.market.bean;

import java.util.List;

public class MyOrderBean extends BaseBean {

    private List<MyOrderDataBean> data;

    public List<MyOrderDataBean> getData() {
        return data;
    }

    public void setData(List<MyOrderDataBean> data) {
        this.data = data;
    }
}
