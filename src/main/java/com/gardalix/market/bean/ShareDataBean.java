/*
 * Plain mutable holder for one record: an int id, the strings phone, wxname, wximage and
 * createtime, and four int flag fields, each with a getter and setter that store and return the
 * value unchanged. It implements Serializable, so every field must stay a serializable type. No
 * constructor is declared, so the ints start at 0 and the strings at null until a setter runs.
 */
package com.gardalix.market.bean;

import java.io.Serializable;

public class ShareDataBean implements Serializable {
    private int id;
    private String phone;
    private String wxname;
    private String wximage;
    /**
     * createtime is stored as a raw String, and nothing here parses or validates it.
     */
    private String createtime;
    /**
     * The meaning of each flag value is not defined in this class, and every setter accepts any
     * int.
     */
    private int isperfect;
    private int ordertype;
    private int isbinding;
    private int rechargetype;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    public String getWximage() {
        return wximage;
    }

    public void setWximage(String wximage) {
        this.wximage = wximage;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getIsperfect() {
        return isperfect;
    }

    public void setIsperfect(int isperfect) {
        this.isperfect = isperfect;
    }

    public int getIsbinding() {
        return isbinding;
    }

    public void setIsbinding(int isbinding) {
        this.isbinding = isbinding;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public int getRechargetype() {
        return rechargetype;
    }

    public void setRechargetype(int rechargetype) {
        this.rechargetype = rechargetype;
    }
}
