package com.gardalix.market.bean;

public class PaySuccessBean extends BaseBean {

    /**
     * The payload is a single PaySuccessInfoBean that stays null until setData assigns it.
     */
    private PaySuccessInfoBean data;

    public PaySuccessInfoBean getData() {
        return data;
    }

    public void setData(PaySuccessInfoBean data) {
        this.data = data;
    }
}
