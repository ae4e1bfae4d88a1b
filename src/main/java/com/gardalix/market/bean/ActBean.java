package com.gardalix.market.bean;

import java.util.List;

/**
 * The payload is a list that stays null until it is set.
 */
public class ActBean extends BaseBean {

    private List<ActDataBean> data;

    public List<ActDataBean> getData() {
        return data;
    }

    public void setData(List<ActDataBean> data) {
        this.data = data;
    }
}
