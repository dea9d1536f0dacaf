/*
 * Holds one row of the activity's list as four integers: paid_amount, coupon_amount, order_amount
 * and day. The activity edits these through the setters and serializes the list for the create
 * request.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ManFan;

public class ManFanBean {
    int paid_amount;
    int coupon_amount;
    int order_amount;

    public int getCoupon_amount() {
        return coupon_amount;
    }

    public int getDay() {
        return day;
    }

    public int getOrder_amount() {
        return order_amount;
    }

    public int getPaid_amount() {
        return paid_amount;
    }

    int day;

    public void setCoupon_amount(int coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setOrder_amount(int order_amount) {
        this.order_amount = order_amount;
    }

    public void setPaid_amount(int paid_amount) {
        this.paid_amount = paid_amount;
    }

    /**
     * Arguments go in field order. The activity passes four zeros for a blank row.
     */
    public ManFanBean(int paid_amount, int coupon_amount, int order_amount, int day) {
        this.paid_amount = paid_amount;
        this.coupon_amount = coupon_amount;
        this.order_amount = order_amount;
        this.day = day;
    }
}
