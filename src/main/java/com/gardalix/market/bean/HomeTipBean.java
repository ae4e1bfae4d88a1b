/*
 * Holds one HomePosterDataBean as its payload over BaseBean, and getData returns null before
 * setData is called.
 */
package com.gardalix.market.bean;

public class HomeTipBean extends BaseBean {

    private HomePosterDataBean data;

    public HomePosterDataBean getData() {
        return data;
    }

    public void setData(HomePosterDataBean data) {
        this.data = data;
    }
}
