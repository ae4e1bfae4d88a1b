/*
 * Cart request body with setters only: app version, platform and sign strings; int user, coupon,
 * replacement coupon and store ids; and the line items in shopJson. Nothing here reads the values
 * back, so whatever consumes the object must read the fields directly.
 */
package com.gardalix.market.bean;

import java.util.List;

public class BuyCarEntity {

    private String app_version;
    private String app_platform;
    private int userId;
    /**
     * The int ids read 0 until set.
     */
    private int couponId;
    private int replaceCouponId;
    private int storeId;
    private List<BuyCarShopEntity> shopJson;
    private String app_sign;

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setApp_platform(String app_platform) {
        this.app_platform = app_platform;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setReplaceCouponId(int replaceCouponId) {
        this.replaceCouponId = replaceCouponId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setShopJson(List<BuyCarShopEntity> shopJson) {
        this.shopJson = shopJson;
    }

    public void setApp_sign(String app_sign) {
        this.app_sign = app_sign;
    }
}
