package com.gardalix.market.bean;

public class OrderYouhuiBean extends BaseBean {

    /**
     * The payload is one OrderYouhuiDataBean that stays null until it is set.
     */
    private OrderYouhuiDataBean data;

    public OrderYouhuiDataBean getData() {
        return data;
    }

    public void setData(OrderYouhuiDataBean data) {
        this.data = data;
    }
}
