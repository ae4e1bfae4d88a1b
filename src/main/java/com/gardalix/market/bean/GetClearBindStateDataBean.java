/*
 * Holds one string, status, with a plain getter and setter.
 */
package com.gardalix.market.bean;

public class GetClearBindStateDataBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
