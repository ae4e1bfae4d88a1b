/*
 * Wraps one JifenDataBean over BaseBean, and getData returns null until setData stores one.
 */
package com.gardalix.market.bean;

public class JifenBean extends BaseBean {

    private JifenDataBean data;

    public JifenDataBean getData() {
        return data;
    }

    public void setData(JifenDataBean data) {
        this.data = data;
    }
}
