/*
 * Data holder of eleven string fields (id, two picture paths, name, description, two discount
 * values, start and end dates, type and isDown), each with a plain getter and setter.
 */
package com.gardalix.market.bean;

public class HomeDataDetailBean {

    private String id;
    /**
     * picpath and topPath are separate paths; nothing here joins them to a server address.
     */
    private String picpath;
    private String topPath;
    private String name;
    private String description;
    /**
     * Both discount values are strings, so callers must parse them before any arithmetic, and both
     * stay null until set.
     */
    private String discutCash;
    private String discutPercent;
    /**
     * The dates are plain strings with no format enforced here, so comparing or parsing them is
     * left to callers.
     */
    private String startDate;
    private String endDate;
    private String type;
    /**
     * isDown is a string flag, so any check on it compares text.
     */
    private String isDown;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getTopPath() {
        return topPath;
    }

    public void setTopPath(String topPath) {
        this.topPath = topPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscutCash() {
        return discutCash;
    }

    public void setDiscutCash(String discutCash) {
        this.discutCash = discutCash;
    }

    public String getDiscutPercent() {
        return discutPercent;
    }

    public void setDiscutPercent(String discutPercent) {
        this.discutPercent = discutPercent;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsDown() {
        return isDown;
    }

    public void setIsDown(String isDown) {
        this.isDown = isDown;
    }
}
