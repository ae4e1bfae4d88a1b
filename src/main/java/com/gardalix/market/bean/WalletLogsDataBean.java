/*
 * Holds six numbered showmoney/sendmoney int pairs, an isfirst int and the starttime and endtime
 * strings, all with plain getters and setters. The pairs are separate fields rather than an array,
 * so code reading them must call each numbered getter. For example, the third pair is read with
 * getShowmoney3 and getSendmoney3. Adding a seventh pair means adding two fields and four
 * accessors. The pairs share their names with the showmoney and sendmoney fields of
 * WalletItemBean, but nothing here converts between the two classes.
 */
package com.gardalix.market.bean;

public class WalletLogsDataBean {
    private int id;
    /**
     * The suffix digit ties each showmoney to the sendmoney with the same number, and nothing
     * checks one value against the other.
     */
    private int showmoney1;
    private int sendmoney1;
    private int showmoney2;
    private int sendmoney2;
    private int showmoney3;
    private int sendmoney3;
    private int showmoney4;
    private int sendmoney4;
    private int showmoney5;
    private int sendmoney5;
    private int showmoney6;
    private int sendmoney6;
    /**
     * isfirst is an int flag whose values are not defined in this class.
     */
    private int isfirst;
    /**
     * Both times are raw strings, and nothing here parses them or checks that starttime comes
     * before endtime.
     */
    private String starttime;
    private String endtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShowmoney1() {
        return showmoney1;
    }

    public void setShowmoney1(int showmoney1) {
        this.showmoney1 = showmoney1;
    }

    public int getSendmoney1() {
        return sendmoney1;
    }

    public void setSendmoney1(int sendmoney1) {
        this.sendmoney1 = sendmoney1;
    }

    public int getShowmoney2() {
        return showmoney2;
    }

    public void setShowmoney2(int showmoney2) {
        this.showmoney2 = showmoney2;
    }

    public int getSendmoney2() {
        return sendmoney2;
    }

    public void setSendmoney2(int sendmoney2) {
        this.sendmoney2 = sendmoney2;
    }

    public int getShowmoney3() {
        return showmoney3;
    }

    public void setShowmoney3(int showmoney3) {
        this.showmoney3 = showmoney3;
    }

    public int getSendmoney3() {
        return sendmoney3;
    }

    public void setSendmoney3(int sendmoney3) {
        this.sendmoney3 = sendmoney3;
    }

    public int getShowmoney4() {
        return showmoney4;
    }

    public void setShowmoney4(int showmoney4) {
        this.showmoney4 = showmoney4;
    }

    public int getSendmoney4() {
        return sendmoney4;
    }

    public void setSendmoney4(int sendmoney4) {
        this.sendmoney4 = sendmoney4;
    }

    public int getShowmoney5() {
        return showmoney5;
    }

    public void setShowmoney5(int showmoney5) {
        this.showmoney5 = showmoney5;
    }

    public int getSendmoney5() {
        return sendmoney5;
    }

    public void setSendmoney5(int sendmoney5) {
        this.sendmoney5 = sendmoney5;
    }

    public int getShowmoney6() {
        return showmoney6;
    }

    public void setShowmoney6(int showmoney6) {
        this.showmoney6 = showmoney6;
    }

    public int getSendmoney6() {
        return sendmoney6;
    }

    public void setSendmoney6(int sendmoney6) {
        this.sendmoney6 = sendmoney6;
    }

    public int getIsfirst() {
        return isfirst;
    }

    public void setIsfirst(int isfirst) {
        this.isfirst = isfirst;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
