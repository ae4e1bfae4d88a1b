/*
 * Wraps a list of AddProductDetailsBean entries on top of BaseBean, and the list stays null until
 * setData is called.
 */
package com.gardalix.market.bean;

import java.util.List;

public class AddProductBean extends BaseBean {

    private List<AddProductDetailsBean> data;

    public List<AddProductDetailsBean> getData() {
        return data;
    }

    public void setData(List<AddProductDetailsBean> data) {
        this.data = data;
    }
}
