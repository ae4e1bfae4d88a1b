/*
 * Inheriting keeps every cart field, so one object carries the cart plus the address id, remark,
 * delivery type, appointment start and end strings and phone, all set through setters only.
 */
package com.gardalix.market.bean;

/**
 * The cart body (BuyCarEntity) with what submitting the order adds.
 */
public class BuyCarSubmitEntity extends BuyCarEntity {

    private int addressId;
    private String remark;
    /**
     * deliverType and addressId read 0 until set, like the inherited ints.
     */
    private int deliverType;
    private String appointStartTime;
    private String appointEndTime;
    private String phone;

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public void setAppointStartTime(String appointStartTime) {
        this.appointStartTime = appointStartTime;
    }

    public void setAppointEndTime(String appointEndTime) {
        this.appointEndTime = appointEndTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
