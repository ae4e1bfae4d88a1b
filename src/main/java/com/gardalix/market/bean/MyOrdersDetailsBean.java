/*
 * Has the same store, storeImg and handMoney strings as MyOrdersBean, but its data is one
 * MyOrderDetailsBean instead of a list.
 */
package com.gardalix.market.bean;

public class MyOrdersDetailsBean extends BaseBean {

    private String handMoney;
    private String store;
    private String storeImg;



    /**
     * data is a single MyOrderDetailsBean and reads null until setData is called.
     */
    private MyOrderDetailsBean data;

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


    public MyOrderDetailsBean getData() {
        return data;
    }

    public void setData(MyOrderDetailsBean data) {
        this.data = data;
    }

    public String getHandMoney() {
        return handMoney;
    }

    public void setHandMoney(String handMoney) {
        this.handMoney = handMoney;
    }
}
