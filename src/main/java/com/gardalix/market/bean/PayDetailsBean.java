/*
 * A BaseBean subclass whose payload is a list of PayDetailsDataBean, which reads null until set.
 */
package com.gardalix.market.bean;

import java.util.List;

public class PayDetailsBean extends BaseBean {

    private List<PayDetailsDataBean> data;

    public List<PayDetailsDataBean> getData() {
        return data;
    }

    public void setData(List<PayDetailsDataBean> data) {
        this.data = data;
    }
}
