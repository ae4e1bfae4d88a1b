/*
 * Holds three text slots (left, centre and right) plus an int id. HomePosterDataBean keeps one of
 * these as its tips data.
 */
package com.gardalix.market.bean;

public class HomeTipDataBean {

    /**
     * id is a primitive, so an unset value reads 0, while the three strings read null.
     */
    private int id;
    private String tipsLeft;
    private String tipsCentre;
    private String tipsRight;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTipsLeft() {
        return tipsLeft;
    }

    public void setTipsLeft(String tipsLeft) {
        this.tipsLeft = tipsLeft;
    }

    public String getTipsCentre() {
        return tipsCentre;
    }

    public void setTipsCentre(String tipsCentre) {
        this.tipsCentre = tipsCentre;
    }

    public String getTipsRight() {
        return tipsRight;
    }

    public void setTipsRight(String tipsRight) {
        this.tipsRight = tipsRight;
    }
}
