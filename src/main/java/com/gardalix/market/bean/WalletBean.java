/*
 * Extends BaseBean with one data field holding a WalletDataBean, which is null until set.
 */
package com.gardalix.market.bean;

public class WalletBean extends BaseBean {

    private WalletDataBean data;

    public WalletDataBean getData() {
        return data;
    }

    public void setData(WalletDataBean data) {
        this.data = data;
    }
}
