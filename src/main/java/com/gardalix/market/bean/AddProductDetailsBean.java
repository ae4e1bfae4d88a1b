/*
 * Holds an id and a name as strings, plus an int isCheck that is 0 until set; the accessors store
 * and return values with no checks.
 */
package com.gardalix.market.bean;

public class AddProductDetailsBean {

    private String id;
    private String name;
    private int isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
