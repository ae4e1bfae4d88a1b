/*
 * Extends BaseBean with a nested PersonDataBean and an int icon; the int stays 0 until set.
 */
package com.gardalix.market.bean;

public class PersonBean extends BaseBean {

    private PersonDataBean data;
    private int icon;

    public PersonDataBean getData() {
        return data;
    }

    public void setData(PersonDataBean data) {
        this.data = data;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
