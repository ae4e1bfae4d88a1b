/*
 * Holds three strings, rechargeTime, money and type, and is Serializable so the whole object can
 * go through an object stream.
 */
package com.gardalix.market.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, changing the fields changes the one the runtime derives,
 * and older serialized copies stop matching.
 */
public class PaySuccessInfoBean implements Serializable {

    private String rechargeTime;
    private String money;
    private String type;

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
