/*
 * Groups a WalletLogsDataBean, a handmoney amount and a tipmsg string, each with a plain getter
 * and setter.
 */
package com.gardalix.market.bean;

public class WalletDataBean {
    private WalletLogsDataBean logsdata;
    /**
     * handmoney is a boxed Double, so it can be null, and unboxing a null into a double throws
     * NullPointerException.
     */
    private Double handmoney;
    private String tipmsg;

    public WalletLogsDataBean getLogsdata() {
        return logsdata;
    }

    public void setLogsdata(WalletLogsDataBean logsdata) {
        this.logsdata = logsdata;
    }

    public Double getHandmoney() {
        return handmoney;
    }

    public void setHandmoney(Double handmoney) {
        this.handmoney = handmoney;
    }

    public String getTipmsg() {
        return tipmsg;
    }

    public void setTipmsg(String tipmsg) {
        this.tipmsg = tipmsg;
    }
}
