/*
 * Extends BaseBean with a list of YouhuiDataBean and its own name, desc, int img, time and boolean
 * isover.
 */
package com.gardalix.market.bean;

import java.util.List;

public class YouhuiBean extends BaseBean {

    /**
     * The getter returns the stored list itself, not a copy, and the setter keeps the reference it
     * is given.
     */
    private List<YouhuiDataBean> data;
    private String name;
    private String desc;
    private int img;
    private String time;
    /**
     * isover defaults to false; its getter is named isIsover.
     */
    private boolean isover;

    public List<YouhuiDataBean> getData() {
        return data;
    }

    public void setData(List<YouhuiDataBean> data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isIsover() {
        return isover;
    }

    public void setIsover(boolean isover) {
        this.isover = isover;
    }
}
