/*
 * Holds one order line as seven text fields: amount, productName, costPrice, cksaleprice, path,
 * type and sum.
 */
package com.gardalix.market.bean;

public class MyOrderDataItemBean {

    /**
     * Every field, numbers included, is a String, so totals and price comparisons need parsing by
     * the caller; null and non-numeric text pass through unchanged.
     */
    private String amount;
    private String productName;
    private String costPrice;
    private String cksaleprice;
    private String path;
    /**
     * type is free text; nothing here limits it to a set of values.
     */
    private String type;
    private String sum;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getCksaleprice() {
        return cksaleprice;
    }

    public void setCksaleprice(String cksaleprice) {
        this.cksaleprice = cksaleprice;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
