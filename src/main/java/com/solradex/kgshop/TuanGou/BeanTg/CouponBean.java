/*
 * Flat coupon record holding an id, title, type, price, stock counts, status codes and time
 * strings, read and written only through getters and setters. Its fields are a subset of those in
 * CheckCouponBean.DataBean, without origin_price, the package rules, the photo URL or the file
 * fields. Nothing converts one to the other. Unlike DataBean, it does not implement Serializable.
 */
package com.solradex.kgshop.TuanGou.BeanTg;

/**
 * 优惠券
 */
public class CouponBean {

//  优惠券主要属性、便于列表展示
    private int id;
    private String title;
    //卡包消费记录
    private String type;
    private String tips;
    /**
     * price is a String and must be parsed before any arithmetic. currency is kept separately.
     */
    private String price;
    private String currency;
    private int month_sale;
    /**
     * stock and origin_stock default to 0 when they are not filled. Nothing here checks that stock
     * stays at or below origin_stock.
     */
    private int stock;
    private int origin_stock;
    private String create_time;
    private String expire_time;
    /**
     * status and online_status are independent int codes, and status_text is stored apart from
     * them.
     */
    private int status;
    private int online_status;
    private String refuse_reason;
    private String icon_url;
    private String status_text;

    public String getCreate_time() {
        return create_time;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getId() {
        return id;
    }

    public int getMonth_sale() {
        return month_sale;
    }

    public int getOnline_status() {
        return online_status;
    }

    public int getOrigin_stock() {
        return origin_stock;
    }

    public String getPrice() {
        return price;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public int getStock() {
        return stock;
    }
    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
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

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth_sale(int month_sale) {
        this.month_sale = month_sale;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public void setOrigin_stock(int origin_stock) {
        this.origin_stock = origin_stock;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
