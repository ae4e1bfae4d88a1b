/*
 * Holds the request side of a cart coupon lookup: the user, the order total, the store and the
 * shop items, plus app version, platform and sign strings. It implements Serializable so it can
 * pass through Java serialization. For that to succeed, the list in shopJson and its elements must
 * also be serializable.
 */
package com.gardalix.market.bean;

import java.io.Serializable;
import java.util.List;

public class BuyCarCouponEntity implements Serializable{
    private String app_version;
    private String app_platform;
    /**
     * userId and orderSum are primitives, so an unset bean reads 0 and 0.0 rather than null.
     */
    private int userId;//用户id
    private double orderSum;//订单总金额
    /**
     * storeId is a String here, unlike the numeric userId.
     */
    private String storeId;
    private List<BuyCarShopEntity> shopJson;//订单下商品信息
    private String app_sign;

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getApp_platform() {
        return app_platform;
    }

    public void setApp_platform(String app_platform) {
        this.app_platform = app_platform;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(double orderSum) {
        this.orderSum = orderSum;
    }

    public List<BuyCarShopEntity> getShopJson() {
        return shopJson;
    }

    public void setShopJson(List<BuyCarShopEntity> shopJson) {
        this.shopJson = shopJson;
    }

    public String getApp_sign() {
        return app_sign;
    }

    public void setApp_sign(String app_sign) {
        this.app_sign = app_sign;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
