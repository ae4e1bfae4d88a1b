package com.gardalix.market.bean;

/**
 * All four times are kept as raw strings. Nothing here parses them or checks that a start comes
 * before its end. Unlike the response wrappers, it does not extend BaseBean.
 */
public class StoreInfo {
    private String startTimeApp;
    private String endTimeApp;
    private String sendstartTimeApp;
    private String sendendTimeApp;

    public String getStartTimeApp() {
        return startTimeApp;
    }

    public void setStartTimeApp(String startTimeApp) {
        this.startTimeApp = startTimeApp;
    }

    public String getEndTimeApp() {
        return endTimeApp;
    }

    public void setEndTimeApp(String endTimeApp) {
        this.endTimeApp = endTimeApp;
    }

    public String getSendstartTimeApp() {
        return sendstartTimeApp;
    }

    public void setSendstartTimeApp(String sendstartTimeApp) {
        this.sendstartTimeApp = sendstartTimeApp;
    }

    public String getSendendTimeApp() {
        return sendendTimeApp;
    }

    public void setSendendTimeApp(String sendendTimeApp) {
        this.sendendTimeApp = sendendTimeApp;
    }
}
