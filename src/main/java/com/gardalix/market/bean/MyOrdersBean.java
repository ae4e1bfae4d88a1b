/*
 * Extends BaseBean with store name and image strings, a handMoney string and a list of
 * MyOrderDetailsBean. MyOrdersDetailsBean has the same fields but holds a single details bean.
 */
package com.gardalix.market.bean;

import java.util.List;

public class MyOrdersBean extends BaseBean {

    /**
     * handMoney is a String, so the caller must parse any amount stored in it.
     */
    private String handMoney;
    private String store;
    private String storeImg;
    private List<MyOrderDetailsBean> data;

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public List<MyOrderDetailsBean> getData() {
        return data;
    }

    public void setData(List<MyOrderDetailsBean> data) {
        this.data = data;
    }

    public String getHandMoney() {
        return handMoney;
    }

    public void setHandMoney(String handMoney) {
        this.handMoney = handMoney;
    }
}
