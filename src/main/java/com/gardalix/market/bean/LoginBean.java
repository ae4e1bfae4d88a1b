/*
 * Extends BaseBean with a userid string and a nested LoginDataBean, both stored and returned by
 * reference without checks.
 */
package com.gardalix.market.bean;

public class LoginBean extends BaseBean {

    private String userid;
    private LoginDataBean data;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public LoginDataBean getData() {
        return data;
    }

    public void setData(LoginDataBean data) {
        this.data = data;
    }
}
