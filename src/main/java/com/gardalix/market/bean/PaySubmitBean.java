/*
 * Extends BaseBean with one MyOrderDataBean as its data and a handMoney string, both null until
 * set. The amount stays as text for callers to parse.
 */
package com.gardalix.market.bean;

public class PaySubmitBean extends BaseBean {

    private String handMoney;
    private MyOrderDataBean data;

    public MyOrderDataBean getData() {
        return data;
    }

    public void setData(MyOrderDataBean data) {
        this.data = data;
    }

    public String getHandMoney() {
        return handMoney;
    }

    public void setHandMoney(String handMoney) {
        this.handMoney = handMoney;
    }
}
