/*
 * One selectable amount entry, made of showmoney and sendmoney ints and an isCheck flag that
 * starts at 0.
 */
package com.gardalix.market.bean;

public class WalletItemBean {
    private int showmoney;
    private int sendmoney;
    /**
     * isCheck为0时未选中，1为选中
     */
    private int isCheck = 0;

    public int getShowmoney() {
        return showmoney;
    }

    public void setShowmoney(int showmoney) {
        this.showmoney = showmoney;
    }

    public int getIsCheck() {
        return isCheck;
    }

    /**
     * setIsCheck accepts any int, while the field comment describes only 0 and 1.
     */
    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getSendmoney() {
        return sendmoney;
    }

    public void setSendmoney(int sendmoney) {
        this.sendmoney = sendmoney;
    }
}
