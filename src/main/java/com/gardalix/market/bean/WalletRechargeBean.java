/*
 * Extends BaseBean with a sendmoney String, unlike the int sendmoney fields in WalletItemBean.
 */
package com.gardalix.market.bean;

public class WalletRechargeBean extends BaseBean{
    private String sendmoney;

    public String getSendmoney() {
        return sendmoney;
    }

    public void setSendmoney(String sendmoney) {
        this.sendmoney = sendmoney;
    }
}
