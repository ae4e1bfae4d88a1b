/*
 * Holds pc and id strings and a proData list of ProductDataBean, each with plain accessors; the
 * list is null until set, so callers must check it before iterating.
 */
package com.gardalix.market.bean;

import java.util.List;

public class HomeUnderDataBean {

    private String pc;
    private String id;
    private List<ProductDataBean> proData;

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ProductDataBean> getProData() {
        return proData;
    }

    public void setProData(List<ProductDataBean> proData) {
        this.proData = proData;
    }
}
