/*
 * Holds a person's profile as eight strings, from name and headImg to payPassword and account,
 * each stored and returned without checks.
 */
package com.gardalix.market.bean;

public class PersonDataBean {

    private String name;
    /**
     * sex and birthday are free text; no format or set of values is enforced here.
     */
    private String sex;
    private String headImg;
    private String birthday;
    /**
     * isPush and isCard are Strings, not booleans, so tests of them compare text and must allow
     * for null.
     */
    private String isPush;
    private String payPassword;
    private String isCard;
    /**
     * account is separate from name; neither is required.
     */
    private String account;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getIsCard() {
        return isCard;
    }

    public void setIsCard(String isCard) {
        this.isCard = isCard;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
