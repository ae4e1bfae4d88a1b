/*
 * Extends BaseBean with a single path string, stored and returned as given.
 */
package com.gardalix.market.bean;

public class PersonalImageBean extends BaseBean {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
