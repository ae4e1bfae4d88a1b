package com.gardalix.market.bean;

import java.util.List;

public class JifenDetailBean extends BaseBean {

    /**
     * The payload list stays null until it is set, so check before iterating.
     */
    private List<JifenDetailDataBean> data;

    public List<JifenDetailDataBean> getData() {
        return data;
    }

    public void setData(List<JifenDetailDataBean> data) {
        this.data = data;
    }
}
