/*
 * Holds one entry of YouhuiBean's list: id, name, description, storeName, validate, coupontype,
 * effective and isDown as text, discountPercent, discountMoney and discountCash as ints,
 * percentage as a double and complimentaryProid as text.
 */
package com.gardalix.market.bean;

public class YouhuiDataBean {

    private String id;
    private String name;
    private String description;
    private String storeName;
    private String validate;
    /**
     * coupontype is a String, and nothing here picks which discount field applies for a given
     * type; callers choose.
     */
    private String coupontype;
    /**
     * discountPercent, discountMoney and discountCash are ints, so they hold whole numbers only
     * and read 0 when absent; a value like 9.5 cannot be stored in them.
     */
    private int discountPercent;
    private int discountMoney;
    private int discountCash;
    private String effective;
    /**
     * effective and isDown are Strings, so tests of them compare text.
     */
    private String isDown;
    /**
     * percentage is a double, unlike the int discount fields, so a value such as 0.85 keeps its
     * fraction here.
     */
    private double percentage;
    private String complimentaryProid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public String getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(String coupontype) {
        this.coupontype = coupontype;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public int getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(int discountMoney) {
        this.discountMoney = discountMoney;
    }

    public int getDiscountCash() {
        return discountCash;
    }

    public void setDiscountCash(int discountCash) {
        this.discountCash = discountCash;
    }

    public String getEffective() {
        return effective;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public String getIsDown() {
        return isDown;
    }

    public void setIsDown(String isDown) {
        this.isDown = isDown;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public String getComplimentaryProid() {
        return complimentaryProid;
    }

    public void setComplimentaryProid(String complimentaryProid) {
        this.complimentaryProid = complimentaryProid;
    }
}
