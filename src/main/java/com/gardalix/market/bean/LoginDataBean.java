/*
 * Carries the data part of a login result: a code string, an int isHad value, an address and a
 * list of GifDataBean groups.
 */
package com.gardalix.market.bean;

import java.util.List;

public class LoginDataBean {

    private String code;
    /**
     * isHad is a primitive int and reads 0 when never set; callers decide what each value means.
     */
    private int isHad;

    public List<GifDataBean> getTipsCouponData() {
        return tipsCouponData;
    }

    public void setTipsCouponData(List<GifDataBean> tipsCouponData) {
        this.tipsCouponData = tipsCouponData;
    }

    private List<GifDataBean> tipsCouponData;

    public int getIsHad() {
        return isHad;
    }

    public void setIsHad(int isHad) {
        this.isHad = isHad;
    }

    public AddressDetailsBean getAddressData() {
        return addressData;
    }

    public void setAddressData(AddressDetailsBean addressData) {
        this.addressData = addressData;
    }

    private AddressDetailsBean addressData;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
