/*
 * Holds a single integralNum string with a getter and setter that neither parse nor check it.
 */
package com.gardalix.market.bean;

public class JifenDataBean {

    private String integralNum;

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }
}
