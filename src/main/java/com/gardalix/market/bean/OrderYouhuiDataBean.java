/*
 * Holds a couponnum count and two lists of OrderYouhuiDataDetailsBean, djData and couponData,
 * which share one element type.
 */
package com.gardalix.market.bean;

import java.util.List;

public class OrderYouhuiDataBean {

    /**
     * couponnum is stored on its own, and nothing here keeps it equal to the size of either list.
     */
    private int couponnum;
    private List<OrderYouhuiDataDetailsBean> djData;
    private List<OrderYouhuiDataDetailsBean> couponData;

    public int getCouponnum() {
        return couponnum;
    }

    public void setCouponnum(int couponnum) {
        this.couponnum = couponnum;
    }

    public List<OrderYouhuiDataDetailsBean> getDjData() {
        return djData;
    }

    public void setDjData(List<OrderYouhuiDataDetailsBean> djData) {
        this.djData = djData;
    }

    public List<OrderYouhuiDataDetailsBean> getCouponData() {
        return couponData;
    }

    public void setCouponData(List<OrderYouhuiDataDetailsBean> couponData) {
        this.couponData = couponData;
    }
}
