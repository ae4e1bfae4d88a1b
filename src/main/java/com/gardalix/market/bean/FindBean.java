/*
 * Puts one FindDataBean under BaseBean, and getData returns null until setData runs.
 */
package com.gardalix.market.bean;

public class FindBean extends BaseBean {

    private FindDataBean data;

    public FindDataBean getData() {
        return data;
    }

    public void setData(FindDataBean data) {
        this.data = data;
    }

}
