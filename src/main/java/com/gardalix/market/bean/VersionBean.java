/*
 * Extends BaseBean with one update string, kept as given.
 */
package com.gardalix.market.bean;

public class VersionBean extends BaseBean {

    private String update;

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
