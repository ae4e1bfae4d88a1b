/*
 * Carries a cart or checkout result: the product list, several price figures, the coupons in play,
 * the delivery address, a send product and store info. Each value is stored exactly as its setter
 * receives it. Every money field is a String, so callers must parse it before doing arithmetic.
 * Every field reads as null until it is set.
 */
package com.gardalix.market.bean;

import java.util.List;

public class BuyCarBean extends BaseBean {

    /**
     * The two pairs of time strings, startTimeApp/endTimeApp and sendstartTimeApp/sendendTimeApp,
     * are stored separately, and nothing here checks them against each other.
     */
    private String startTimeApp;
    private String endTimeApp;
    private String sendstartTimeApp;
    private String sendendTimeApp;
    private String sumPrice;
    private List<ProductDataBean> data;
    /**
     * sumPriceAfter is stored independently of sumPrice, and nothing here derives one from the
     * other or from discountmoney.
     */
    private String sumPriceAfter;
    /**
     * replaceCouponLog and couponLog are two separate slots, so setting one leaves the other
     * unchanged.
     */
    private CouponLogBean replaceCouponLog;
    private CouponLogBean couponLog;
    private String postPrice;
    private AddressDetailsBean userAddress;
    /**
     * sendprodata is a single ProductDataBean, kept apart from the data list.
     */
    private ProductDataBean sendprodata;
    private String discountmoney;
    private StoreInfo storeinfo;

    /**
     * Returns the stored StoreInfo reference itself, so changes made through it show up in this
     * bean.
     */
    public StoreInfo getStoreinfo() {
        return storeinfo;
    }

    public void setStoreinfo(StoreInfo storeinfo) {
        this.storeinfo = storeinfo;
    }

    public String getStartTimeApp() {
        return startTimeApp;
    }

    public void setStartTimeApp(String startTimeApp) {
        this.startTimeApp = startTimeApp;
    }

    public String getEndTimeApp() {
        return endTimeApp;
    }

    public void setEndTimeApp(String endTimeApp) {
        this.endTimeApp = endTimeApp;
    }

    public String getSendstartTimeApp() {
        return sendstartTimeApp;
    }

    public void setSendstartTimeApp(String sendstartTimeApp) {
        this.sendstartTimeApp = sendstartTimeApp;
    }

    public String getSendendTimeApp() {
        return sendendTimeApp;
    }

    public void setSendendTimeApp(String sendendTimeApp) {
        this.sendendTimeApp = sendendTimeApp;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public List<ProductDataBean> getData() {
        return data;
    }

    public void setData(List<ProductDataBean> data) {
        this.data = data;
    }

    public String getSumPriceAfter() {
        return sumPriceAfter;
    }

    public void setSumPriceAfter(String sumPriceAfter) {
        this.sumPriceAfter = sumPriceAfter;
    }

    public CouponLogBean getReplaceCouponLog() {
        return replaceCouponLog;
    }

    public void setReplaceCouponLog(CouponLogBean replaceCouponLog) {
        this.replaceCouponLog = replaceCouponLog;
    }

    public CouponLogBean getCouponLog() {
        return couponLog;
    }

    public void setCouponLog(CouponLogBean couponLog) {
        this.couponLog = couponLog;
    }

    public String getPostPrice() {
        return postPrice;
    }

    public void setPostPrice(String postPrice) {
        this.postPrice = postPrice;
    }

    public AddressDetailsBean getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(AddressDetailsBean userAddress) {
        this.userAddress = userAddress;
    }

    public ProductDataBean getSendprodata() {
        return sendprodata;
    }

    public void setSendprodata(ProductDataBean sendprodata) {
        this.sendprodata = sendprodata;
    }

    public String getDiscountmoney() {
        return discountmoney;
    }

    public void setDiscountmoney(String discountmoney) {
        this.discountmoney = discountmoney;
    }
}
