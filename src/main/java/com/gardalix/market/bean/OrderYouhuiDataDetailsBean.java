/*
 * Describes one coupon-like entry with ids, text, an image path, many int amounts and counts, and
 * a check flag. Every field is set and read on its own: no setter validates or derives anything.
 * All int fields read 0 when unset, while the strings read null. OrderYouhuiDataBean keeps lists
 * of these entries.
 */
package com.gardalix.market.bean;

public class OrderYouhuiDataDetailsBean {

    private int id;//id
    private int couid;//优惠券id
    private String name;//名字
    private String description;//描述
    private String path;//图片路径
    private int buyNum;//购买商品个数
    private int sendNum;//赠送商品个数
    /**
     * The amounts and counts here are ints, so they cannot hold fractional values, and nothing
     * keeps them from being negative.
     */
    private int discountSum;//满多少
    /**
     * discountmoney and discountMoney are two separate fields with separate accessors,
     * getDiscountmoney and getDiscountMoney, so setting one never changes the other.
     */
    private int discountmoney;//减多少
    private int sendProId;//赠送商品id
    private int buyProId;//购买商品id
    private int discountCash;//现金
    private int discountPercent;//折扣
    private int applyType;//适合商品类型
    private int userType;
    private int isUser;
    private int superposition;
    private int discountMoney;
    /**
     * couponType and validateEnd are plain strings, and no parsing of the type or the end value
     * happens here.
     */
    private String couponType;
    private String validateEnd;
    private String storeName;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * isCheck starts at 0 explicitly, which is also the int default. It is reached through
     * getCheck and setCheck rather than through accessors named after the field.
     */
    private int isCheck =0;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCouid() {
        return couid;
    }

    public void setCouid(int couid) {
        this.couid = couid;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public int getDiscountSum() {
        return discountSum;
    }

    public void setDiscountSum(int discountSum) {
        this.discountSum = discountSum;
    }

    public int getDiscountmoney() {
        return discountmoney;
    }

    public void setDiscountmoney(int discountmoney) {
        this.discountmoney = discountmoney;
    }

    public int getSendProId() {
        return sendProId;
    }

    public void setSendProId(int sendProId) {
        this.sendProId = sendProId;
    }

    public int getBuyProId() {
        return buyProId;
    }

    public void setBuyProId(int buyProId) {
        this.buyProId = buyProId;
    }

    public int getDiscountCash() {
        return discountCash;
    }

    public void setDiscountCash(int discountCash) {
        this.discountCash = discountCash;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsUser() {
        return isUser;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    /**
     * Returns isCheck as stored, so a new instance returns 0 until setCheck is called.
     */
    public int getCheck() {
        return isCheck;
    }

    /**
     * Assigns isCheck directly with no range check, so any int is kept.
     */
    public void setCheck(int check) {
        isCheck = check;
    }

    public String getValidateEnd() {
        return validateEnd;
    }

    public void setValidateEnd(String validateEnd) {
        this.validateEnd = validateEnd;
    }

    /**
     * Returns superposition as a raw int, and this class gives its values no meaning.
     */
    public int getSuperposition() {
        return superposition;
    }

    public void setSuperposition(int superposition) {
        this.superposition = superposition;
    }

    /**
     * Reads discountMoney, the field with a capital M, not discountmoney.
     */
    public int getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(int discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }
}
