package com.gardalix.market.bean;

public class PaySuccessBean extends BaseBean {

    /**
     * The payload is a single PaySuccessInfoBean that stays null until it is set.
     */
    private PaySuccessInfoBean data;

    public PaySuccessInfoBean getData() {
        return data;
    }

    public void setData(PaySuccessInfoBean data) {
        this.data = data;
    }
}
