/*
 * Holds one store's listing: id, name, img, phone, startTime, endTime, mile, address parts, xNum
 * and yNum as strings, plus a boolean check. Nothing is parsed or validated; check is the only
 * non-text field and reads false until set.
 */
package com.gardalix.market.bean;

public class StoreLocationDataBean {

    private String id;
    private String name;
    private String img;
    /**
     * position is a string of its own, separate from xNum and yNum; nothing here keeps them
     * consistent.
     */
    private String position;
    private String phone;
    /**
     * startTime and endTime are text; no format or order between them is enforced.
     */
    private String startTime;
    private String endTime;
    /**
     * mile is text, so sorting stores by it needs numeric parsing first; compared as strings, "10"
     * comes before "9".
     */
    private String mile;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String blockName;
    private String detail;
    /**
     * xNum and yNum are strings; their accessors keep the lowercase x and y, as getxNum and
     * getyNum.
     */
    private String xNum;
    private String yNum;
    /**
     * check is tied to no other field; the bean alone does not stop several stores from having it
     * set at once.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getxNum() {
        return xNum;
    }

    public void setxNum(String xNum) {
        this.xNum = xNum;
    }

    public String getyNum() {
        return yNum;
    }

    public void setyNum(String yNum) {
        this.yNum = yNum;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
