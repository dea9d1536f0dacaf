/*
 * One coupon order: the coupon title, a quantity num, order and spend identifiers, a shop_amount
 * String with its currency, three time Strings and the ordering user as a nested User. Values are
 * only stored and returned. Nothing derives an amount from num or checks that finish_time comes
 * after create_time.
 */
package com.solradex.kgshop.TuanGou.BeanTg;

import com.solradex.kgshop.Bean.User;

//优惠券订单管理的实体类
public class CouponOrderBean {

    private String coupon_title;
    private String currency;
    /**
     * num and user_order_num are separate ints, each 0 when not filled, and nothing here relates
     * them.
     */
    private int num;
    private String order_id;
    /**
     * shop_amount is a String, so totals across orders need parsing, and orders in different
     * currencies can't simply be added.
     */
    private String shop_amount;
    private String spend_id;
    private String create_time;
    private String expire_time;
    private String finish_time;
    private int user_order_num;
    /**
     * user is null when it is not filled, so reading its fields needs a null check.
     */
    private User user;

    public String getCoupon_title() {
        return coupon_title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public int getNum() {
        return num;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getShop_amount() {
        return shop_amount;
    }

    public String getSpend_id() {
        return spend_id;
    }

    public User getUser() {
        return user;
    }

    public int getUser_order_num() {
        return user_order_num;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setShop_amount(String shop_amount) {
        this.shop_amount = shop_amount;
    }

    public void setSpend_id(String spend_id) {
        this.spend_id = spend_id;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUser_order_num(int user_order_num) {
        this.user_order_num = user_order_num;
    }

}
