/*
 * Holds one product entry: ids, names, several prices as text, counts as ints, flags as strings, a
 * nested list of further products and a nested flash sale bean. Gson reads the id from either JSON
 * key proid or proId through the SerializedName alternate, and two accessor pairs,
 * getProid/setProid and getProId/setProId, reach that same field.
 */
package com.gardalix.market.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ProductDataBean {

    /**
     * On reading, Gson fills proid from a key named proid or proId; on writing it uses proid. If
     * both keys are present, the one read last wins.
     */
    @SerializedName(value = "proid", alternate = {"proId"})
    private String proid;
    /**
     * sum, count and sellOut are ints; when absent they stay 0, so a product with no count looks
     * the same as one with a count of zero.
     */
    private int sum;
    private int count;
    private String proName;
    private String name;
    /**
     * price, posprice and originalPrice are Strings and are not compared or checked against each
     * other here.
     */
    private String price;
    private String posprice;
    private String originalPrice;
    private String path;
    private String type;
    private int sellOut;
    private String cUnit;
    private String linkUrl;
    private String isTrueUpvote;
    private String isTrueCollct;
    /**
     * proData nests more ProductDataBean objects, so an entry can hold a tree of products; the
     * getter returns the stored list itself.
     */
    private List<ProductDataBean> proData;
    private String proportion;
    private String informationpc;
    private HomeFlashSaleDataBean flashSaleData;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPosprice() {
        return posprice;
    }

    public void setPosprice(String posprice) {
        this.posprice = posprice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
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

    public int getSellOut() {
        return sellOut;
    }

    public void setSellOut(int sellOut) {
        this.sellOut = sellOut;
    }

    public String getcUnit() {
        return cUnit;
    }

    public void setcUnit(String cUnit) {
        this.cUnit = cUnit;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getIsTrueUpvote() {
        return isTrueUpvote;
    }

    public void setIsTrueUpvote(String isTrueUpvote) {
        this.isTrueUpvote = isTrueUpvote;
    }

    public String getIsTrueCollct() {
        return isTrueCollct;
    }

    public void setIsTrueCollct(String isTrueCollct) {
        this.isTrueCollct = isTrueCollct;
    }

    public List<ProductDataBean> getProData() {
        return proData;
    }

    public void setProData(List<ProductDataBean> proData) {
        this.proData = proData;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getInformationpc() {
        return informationpc;
    }

    public void setInformationpc(String informationpc) {
        this.informationpc = informationpc;
    }

    public HomeFlashSaleDataBean getFlashSaleData() {
        return flashSaleData;
    }

    public void setFlashSaleData(HomeFlashSaleDataBean flashSaleData) {
        this.flashSaleData = flashSaleData;
    }

    /**
     * Same field as getProid, so the two getters always agree and either setter overwrites the
     * value the other wrote.
     */
    public String getProId() {
        return proid;
    }

    public void setProId(String proId) {
        this.proid = proId;
    }
}
