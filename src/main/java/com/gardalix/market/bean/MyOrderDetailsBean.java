/*
 * Holds one order in full: identifiers and money amounts as text, status codes as ints,
 * appointment times, contact and address parts, store details, and nested beans for its items, a
 * single sendprodata item and the coupons used. Nested values are kept by reference: getters
 * return the stored objects and lists themselves and setters store what they are given, so a
 * caller editing a returned list edits this order. Nothing is validated or derived; a field never
 * set stays null, or 0 for the int ones.
 */
package com.gardalix.market.bean;

import java.util.List;

public class MyOrderDetailsBean {

    /**
     * id and orderNum are separate strings; nothing here ties one to the other or requires either
     * to be set.
     */
    private String id;
    private String orderNum;
    /**
     * sum, discountMoney and summoney are kept as text, not numbers, and no relation between them
     * is computed or checked here; a caller that totals them must parse each and handle null or
     * malformed text.
     */
    private String sum;
    private String discountMoney;
    private String summoney;
    private String remark;
    private String createTime;
    /**
     * deliverType, orderStatus, payStatus and runType are ints read as given; an absent value
     * stays 0, which cannot be told apart from an explicit 0.
     */
    private int deliverType;
    private int orderStatus;
    private int payStatus;
    private int runType;
    /**
     * orderStatusName is a separate string from orderStatus and is not derived from it, so the two
     * can disagree.
     */
    private String orderStatusName;
    private String code;
    private String sequenceNumber;
    /**
     * The appointment start and end are plain strings; no date format or ordering between them is
     * enforced.
     */
    private String appointStartTime;
    private String appointEndTime;
    private String payTypeName;
    private String sendPhone;
    private String getThingsAddress;
    private String telephone;
    private String consignee;
    /**
     * The address is split across provinceName, cityName, districtName, blockName and
     * addressDetail; joining them for display is left to callers.
     */
    private String provinceName;
    private String cityName;
    private String districtName;
    private String blockName;
    private String addressDetail;
    private String storeImg;
    private String storeName;
    private MyOrderDetailsOdBean od;
    /**
     * orderItem holds the order's lines and sendprodata a single line of the same type, kept
     * outside the list; either stays null if never set.
     */
    private List<MyOrderDataItemBean> orderItem;
    private MyOrderDataItemBean sendprodata;
    /**
     * couponUseLogItem lists the coupons by name only, through MyOrderCouponBean.
     */
    private List<MyOrderCouponBean> couponUseLogItem;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getSummoney() {
        return summoney;
    }

    public void setSummoney(String summoney) {
        this.summoney = summoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getRunType() {
        return runType;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getAppointStartTime() {
        return appointStartTime;
    }

    public void setAppointStartTime(String appointStartTime) {
        this.appointStartTime = appointStartTime;
    }

    public String getAppointEndTime() {
        return appointEndTime;
    }

    public void setAppointEndTime(String appointEndTime) {
        this.appointEndTime = appointEndTime;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getGetThingsAddress() {
        return getThingsAddress;
    }

    public void setGetThingsAddress(String getThingsAddress) {
        this.getThingsAddress = getThingsAddress;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public MyOrderDetailsOdBean getOd() {
        return od;
    }

    public void setOd(MyOrderDetailsOdBean od) {
        this.od = od;
    }

    /**
     * Returns the list itself rather than a copy, so adding or removing items through it changes
     * this order.
     */
    public List<MyOrderDataItemBean> getOrderItem() {
        return orderItem;
    }

    /**
     * Stores the given reference; a later change to that list by the caller shows here too.
     */
    public void setOrderItem(List<MyOrderDataItemBean> orderItem) {
        this.orderItem = orderItem;
    }

    public MyOrderDataItemBean getSendprodata() {
        return sendprodata;
    }

    public void setSendprodata(MyOrderDataItemBean sendprodata) {
        this.sendprodata = sendprodata;
    }

    public List<MyOrderCouponBean> getCouponUseLogItem() {
        return couponUseLogItem;
    }

    public void setCouponUseLogItem(List<MyOrderCouponBean> couponUseLogItem) {
        this.couponUseLogItem = couponUseLogItem;
    }
}
