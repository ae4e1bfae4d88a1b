/*
 * Holds one message record: numeric id and msgType next to text fields for title, introduction,
 * createTime and sourceid, each with a direct getter and setter.
 */
package com.gardalix.market.bean;

public class MessageDataBean {

    /**
     * id and msgType are ints, so until set they read 0 rather than null, and any value is
     * accepted.
     */
    private int id;
    private String title;
    private String introduction;
    private String createTime;
    private int msgType;
    /**
     * sourceid is text while id is an int, so comparing the two needs a conversion.
     */
    private String sourceid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }
}
