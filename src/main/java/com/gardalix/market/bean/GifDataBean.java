/*
 * Describes one group by a name, an id and an int type, with a list of YouhuiDataBean entries.
 * LoginDataBean keeps a list of these groups.
 */
package com.gardalix.market.bean;

import java.util.List;

public class GifDataBean {

    private String gifsname;
    private String gifsid;
    /**
     * type is a primitive int, so an unset value reads 0, while gifsid holds the id as a String.
     */
    private int type;
    private List<YouhuiDataBean> gifsdata;

    public String getGifsname() {
        return gifsname;
    }

    public void setGifsname(String gifsname) {
        this.gifsname = gifsname;
    }

    public String getGifsid() {
        return gifsid;
    }

    public void setGifsid(String gifsid) {
        this.gifsid = gifsid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<YouhuiDataBean> getGifsdata() {
        return gifsdata;
    }

    public void setGifsdata(List<YouhuiDataBean> gifsdata) {
        this.gifsdata = gifsdata;
    }
}
