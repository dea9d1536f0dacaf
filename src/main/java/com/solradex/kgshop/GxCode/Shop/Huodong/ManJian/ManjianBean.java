/*
 * Holds one reduction rule as a pair of float amounts: an order threshold and the amount taken
 * off.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ManJian;

/**
 *描述：满减规则，订单金额与优惠金额
 */

public class ManjianBean
{
    float order_amount;
    float coupon_amount;

    /**
     * Integer arguments are widened to float, so (100, 10) gives 100.0 and 10.0.
     */
    public ManjianBean(int num, int zhekou)
    {
        this.order_amount = num;
        this.coupon_amount = zhekou;
    }

    public float getCoupon_amount()
    {
        return coupon_amount;
    }

    public float getOrder_amount()
    {
        return order_amount;
    }

    public void setCoupon_amount(float coupon_amount)
    {
        this.coupon_amount = coupon_amount;
    }

    public void setOrder_amount(float order_amount)
    {
        this.order_amount = order_amount;
    }
}
