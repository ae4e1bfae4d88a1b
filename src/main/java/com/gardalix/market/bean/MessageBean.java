/*
 * Extends BaseBean with a list of MessageDataBean; the getter hands back the stored list itself,
 * so changes made through it show in the bean.
 */
package com.gardalix.market.bean;

import java.util.List;

public class MessageBean extends BaseBean {

    private List<MessageDataBean> data;

    public List<MessageDataBean> getData() {
        return data;
    }

    public void setData(List<MessageDataBean> data) {
        this.data = data;
    }
}
