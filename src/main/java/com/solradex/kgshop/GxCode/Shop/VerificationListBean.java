/*
 * One row of the list in VerificationListActivity. Each row is built by GsonUtil.jsonToArrayList
 * from the "items" value of a reply page, so field names must match the keys in those items.
 * Values are strings passed to the row views without parsing.
 */
package com.solradex.kgshop.GxCode.Shop;

/**
 * *作用：核销列表
 */
public class VerificationListBean {

    private String product_name;
    private String shop_id;
    private String shop_title;
    private String status_label;
    private String num;
    /**
     * Shown as-is in the row's time view, with no date formatting.
     */
    private String finish_time;
    private String dateline;
    /**
     * Also the value put into the "order_id" extra when the row is tapped, so a null here starts
     * the detail screen with a null extra.
     */
    private String order_id;
    private String order_status;

    public String getProduct_name() {
        return product_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getStatus_label() {
        return status_label;
    }

    public String getNum() {
        return num;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getDateline() {
        return dateline;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public void setStatus_label(String status_label) {
        this.status_label = status_label;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }
}
