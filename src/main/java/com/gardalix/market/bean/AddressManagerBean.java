/*
 * Holds a list of AddressDetailsBean entries in a BaseBean subclass, and getData returns null
 * until setData stores a list.
 */
package com.gardalix.market.bean;

import java.util.List;

public class AddressManagerBean extends BaseBean {

    private List<AddressDetailsBean> data;

    public List<AddressDetailsBean> getData() {
        return data;
    }

    public void setData(List<AddressDetailsBean> data) {
        this.data = data;
    }
}
