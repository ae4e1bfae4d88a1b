/*
 * Wraps one HomeDataBean in a BaseBean subclass, and data stays null until set.
 */
package com.gardalix.market.bean;

public class HomeBean extends BaseBean {

    private HomeDataBean data;

    public HomeDataBean getData() {
        return data;
    }

    public void setData(HomeDataBean data) {
        this.data = data;
    }
}
