/*
 * Holds one record of four text fields, shopName, ordernum, createTime and integralNum, each
 * stored and returned as given with no parsing or checks.
 */
package com.gardalix.market.bean;

public class JifenDetailDataBean {

    private String shopName;
    private String ordernum;
    private String createTime;
    /**
     * integralNum is a String, like createTime, so any arithmetic or date handling falls to the
     * caller, which must also allow for null.
     */
    private String integralNum;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }
}
