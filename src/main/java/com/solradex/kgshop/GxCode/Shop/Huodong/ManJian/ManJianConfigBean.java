/*
 * Plain holder for one tier's four amounts (coupon, order, roof and shop), each a String with a
 * getter and a setter and no checks or parsing.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ManJian;

public class ManJianConfigBean {

    /**
     * Amounts stay text exactly as set, so any numeric parsing or validation is up to the caller.
     */
    private String coupon_amount;
    private String order_amount;
    private String roof_amount;
    private String shop_amount;

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getRoof_amount() {
        return roof_amount;
    }

    public String getShop_amount() {
        return shop_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setRoof_amount(String roof_amount) {
        this.roof_amount = roof_amount;
    }

    public void setShop_amount(String shop_amount) {
        this.shop_amount = shop_amount;
    }


}
