/*
 * A BaseBean subclass holding a list of MyCardsDataBean, which stays null until setData runs.
 */
package com.gardalix.market.bean;

import java.util.List;

public class MyCardsBean extends BaseBean {

    private List<MyCardsDataBean> data;

    public List<MyCardsDataBean> getData() {
        return data;
    }

    public void setData(List<MyCardsDataBean> data) {
        this.data = data;
    }
}
