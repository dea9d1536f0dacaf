/*
 * Carries three mutable integers, a coupon amount, an order amount and a day count, filled by the
 * constructor and read or replaced singly through getters and setters.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.LingJuan;

public class LingJuanBean {

    /**
     * These fields are package-private, so code in the same package can change them without the
     * setters, and no value is range-checked.
     */
    int coupon_amount;
    int order_amount;
    int day;

    public LingJuanBean(int coupon_amount, int order_amount, int day) {
        this.coupon_amount = coupon_amount;
        this.order_amount = order_amount;
        this.day = day;
    }

    public int getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(int coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public int getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(int order_amount) {
        this.order_amount = order_amount;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
