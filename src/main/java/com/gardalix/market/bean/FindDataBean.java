/*
 * Groups the lists behind a discovery screen: four lists of HomeDataDetailBean and one list of
 * ProductDataBean. Each list is set and read on its own, with no checks.
 */
package com.gardalix.market.bean;

import java.util.List;

public class FindDataBean {

    /**
     * hotdata, activitydata, coupondata and homedata share one element type, so only the field
     * they are stored in tells their entries apart.
     */
    private List<HomeDataDetailBean> hotdata;//热销排行
    private List<HomeDataDetailBean> activitydata;//活动类
    private List<HomeDataDetailBean> coupondata;//优惠券类
    private List<HomeDataDetailBean> homedata;
    /**
     * prodata is the only list of ProductDataBean, and like the others it stays null until set.
     */
    private List<ProductDataBean> prodata;

    public List<HomeDataDetailBean> getHotdata() {
        return hotdata;
    }

    public void setHotdata(List<HomeDataDetailBean> hotdata) {
        this.hotdata = hotdata;
    }

    public List<HomeDataDetailBean> getActivitydata() {
        return activitydata;
    }

    public void setActivitydata(List<HomeDataDetailBean> activitydata) {
        this.activitydata = activitydata;
    }

    public List<HomeDataDetailBean> getCoupondata() {
        return coupondata;
    }

    public void setCoupondata(List<HomeDataDetailBean> coupondata) {
        this.coupondata = coupondata;
    }

    public List<HomeDataDetailBean> getHomedata() {
        return homedata;
    }

    public void setHomedata(List<HomeDataDetailBean> homedata) {
        this.homedata = homedata;
    }

    public List<ProductDataBean> getProdata() {
        return prodata;
    }

    public void setProdata(List<ProductDataBean> prodata) {
        this.prodata = prodata;
    }
}
