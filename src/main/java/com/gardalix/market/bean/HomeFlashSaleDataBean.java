/*
 * Holds a flash sale's id, its time strings and its products as a list of ProductDataBean, with
 * plain accessors.
 */
package com.gardalix.market.bean;

import java.util.List;

public class HomeFlashSaleDataBean {

    private String starttime;
    private String endtime;
    /**
     * endtime and endTime differ only in case and are separate fields with their own getters, so a
     * change must pick the one the data actually fills.
     */
    private String endTime;
    private String flashSaleId;
    private List<ProductDataBean> proData;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFlashSaleId() {
        return flashSaleId;
    }

    public void setFlashSaleId(String flashSaleId) {
        this.flashSaleId = flashSaleId;
    }

    public List<ProductDataBean> getProData() {
        return proData;
    }

    public void setProData(List<ProductDataBean> proData) {
        this.proData = proData;
    }
}
