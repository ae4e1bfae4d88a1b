/*
 * Bundles the poster section of a home screen: a tips bean, a home list, a flash sale bean and a
 * list of HomeUnderDataBean. HomeTipBean carries this bundle as its payload.
 */
package com.gardalix.market.bean;

import java.util.List;

public class HomePosterDataBean {

    private HomeTipDataBean tipsData;

    /**
     * The field is named homeData, while its accessors are getHomedata and setHomedata; both
     * accessors read and write this same list.
     */
    private List<HomeDataDetailBean> homeData;

    public HomeFlashSaleDataBean getFlashsaleData() {
        return flashsaleData;
    }

    public void setFlashsaleData(HomeFlashSaleDataBean flashsaleData) {
        this.flashsaleData = flashsaleData;
    }

    private HomeFlashSaleDataBean flashsaleData;

    private List<HomeUnderDataBean> underData;

    public HomeTipDataBean getTipsData() {
        return tipsData;
    }

    public void setTipsData(HomeTipDataBean tipsData) {
        this.tipsData = tipsData;
    }

    public List<HomeDataDetailBean> getHomedata() {
        return homeData;
    }

    public void setHomedata(List<HomeDataDetailBean> homedata) {
        this.homeData = homedata;
    }

    public List<HomeUnderDataBean> getUnderData() {
        return underData;
    }

    public void setUnderData(List<HomeUnderDataBean> underData) {
        this.underData = underData;
    }

}
