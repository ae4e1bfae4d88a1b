/*
 * Holds one payment record: an int addType next to its text addTypeName, plus storeName,
 * createTime, payTypeName and money as strings.
 */
package com.gardalix.market.bean;

public class PayDetailsDataBean {

    /**
     * addType and addTypeName are set separately; nothing keeps the name in step with the code.
     */
    private int addType;
    private String storeName;
    private String createTime;
    private String payTypeName;
    /**
     * money is text, so summing over records needs each value parsed first.
     */
    private String money;
    private String addTypeName;

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAddTypeName() {
        return addTypeName;
    }

    public void setAddTypeName(String addTypeName) {
        this.addTypeName = addTypeName;
    }
}
