/*
 * Address record: a numeric id and isdefault, the address split into province, city, district,
 * block and detail strings, and the consignee's name and phone, all with plain accessors.
 */
package com.gardalix.market.bean;

import java.io.Serializable;

/**
 * Serializable, so a record can travel whole in an Intent extra or a Bundle; every field is an int
 * or a String, and both are serializable.
 */
public class AddressDetailsBean implements Serializable {

    /**
     * Both ints read 0 until set, while the string fields read null.
     */
    private int id;
    private int isdefault;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String blockName;
    private String detail;
    private String consignee;
    /**
     * phone is a String, so leading zeros or a plus sign are kept exactly as given.
     */
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
