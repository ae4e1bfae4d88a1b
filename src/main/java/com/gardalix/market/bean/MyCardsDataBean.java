/*
 * Holds one card entry as six text fields and is Serializable, so an instance can be written to an
 * object stream whole.
 */
package com.gardalix.market.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's members; adding,
 * removing or retyping a field changes it, and copies serialized before then no longer read back.
 */
public class MyCardsDataBean implements Serializable {

    /** The card's id, the backId an unbinding names. */
    private String id;
    private String backName;
    private String cardNo;
    /**
     * isHad and isPassWord are Strings, not booleans, so tests on them compare text.
     */
    private String isHad;
    private String isPassWord;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBackName() {
        return backName;
    }

    public void setBackName(String backName) {
        this.backName = backName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIsHad() {
        return isHad;
    }

    public void setIsHad(String isHad) {
        this.isHad = isHad;
    }

    public String getIsPassWord() {
        return isPassWord;
    }

    public void setIsPassWord(String isPassWord) {
        this.isPassWord = isPassWord;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
