/*
 * Holds a list of ShareDataBean over BaseBean and is Serializable, which requires the list and its
 * elements to be serializable too.
 */
package com.gardalix.market.bean;

import java.io.Serializable;
import java.util.List;

public class ShareBean extends BaseBean implements Serializable {
    private List<ShareDataBean> data;

    public List<ShareDataBean> getData() {
        return data;
    }

    public void setData(List<ShareDataBean> data) {
        this.data = data;
    }
}
