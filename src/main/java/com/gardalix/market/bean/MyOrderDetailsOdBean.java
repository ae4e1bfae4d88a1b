/*
 * Holds three strings for one detail row: an icon value, a top line and a detail line. Each is
 * null until set and is never checked.
 */
package com.gardalix.market.bean;

public class MyOrderDetailsOdBean {
    private String icon;
    private String topDetail;
    private String detail;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTopDetail() {
        return topDetail;
    }

    public void setTopDetail(String topDetail) {
        this.topDetail = topDetail;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
