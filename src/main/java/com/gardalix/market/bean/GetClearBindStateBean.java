package com.gardalix.market.bean;

public class GetClearBindStateBean extends BaseBean {

    /**
     * The payload is a single object that stays null until it is set.
     */
    private GetClearBindStateDataBean data;

    public GetClearBindStateDataBean getData() {
        return data;
    }

    public void setData(GetClearBindStateDataBean data) {
        this.data = data;
    }
}
