/*
 * Holds the home page content lists: homedata and recommenddata share the HomeDataDetailBean type,
 * while prodata holds ProductDataBean entries.
 */
package com.gardalix.market.bean;

import java.util.List;

public class HomeDataBean {

    /**
     * Each list is stored and returned as the same reference, with no copying and no replacement
     * of null, so callers must check for null.
     */
    private List<HomeDataDetailBean> homedata;
    private List<ProductDataBean> prodata;
    private List<HomeDataDetailBean> recommenddata;

    public List<HomeDataDetailBean> getHomedata() {
        return homedata;
    }

    public void setHomedata(List<HomeDataDetailBean> homedata) {
        this.homedata = homedata;
    }

    public List<ProductDataBean> getProdata() {
        return prodata;
    }

    public void setProdata(List<ProductDataBean> prodata) {
        this.prodata = prodata;
    }

    public List<HomeDataDetailBean> getRecommenddata() {
        return recommenddata;
    }

    public void setRecommenddata(List<HomeDataDetailBean> recommenddata) {
        this.recommenddata = recommenddata;
    }
}
