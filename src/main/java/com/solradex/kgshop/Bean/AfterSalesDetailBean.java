/*
 * Holds the full detail of one after-sales case: the order id, status, the apply reason with its
 * extra text, feedback and a refund intro. It also has three lists: log entries
 * (AfterSalesLogBean), picture strings and products (AfterSalesProductBean). The list setters
 * store the reference passed in and the getters return that same list, so no copy stands between
 * caller and bean.
 */
package com.solradex.kgshop.Bean;

import java.util.List;

public class AfterSalesDetailBean {

    private String apply_reason;
    private String apply_reason_ext;
    private String feedback;
    private String order_id;
    private String refund_intro;
    private String status;
    /**
     * Null until setLogs is called, so a missing list and an empty list are distinct states here.
     */
    private List<AfterSalesLogBean> logs;
    /**
     * Plain strings with no type of their own; their form is decided by whoever fills the list.
     */
    private List<String> pics;
    /**
     * Stored by reference like the other lists, and null until setProducts runs.
     */
    private List<AfterSalesProductBean> products;

    public String getApply_reason() {
        return apply_reason;
    }

    public String getApply_reason_ext() {
        return apply_reason_ext;
    }

    public String getFeedback() {
        return feedback;
    }

    public List<AfterSalesLogBean> getLogs() {
        return logs;
    }

    public String getOrder_id() {
        return order_id;
    }

    public List<String> getPics() {
        return pics;
    }

    public List<AfterSalesProductBean> getProducts() {
        return products;
    }

    public String getRefund_intro() {
        return refund_intro;
    }

    public String getStatus() {
        return status;
    }

    public void setApply_reason(String apply_reason) {
        this.apply_reason = apply_reason;
    }

    public void setApply_reason_ext(String apply_reason_ext) {
        this.apply_reason_ext = apply_reason_ext;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setLogs(List<AfterSalesLogBean> logs) {
        this.logs = logs;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public void setProducts(List<AfterSalesProductBean> products) {
        this.products = products;
    }

    public void setRefund_intro(String refund_intro) {
        this.refund_intro = refund_intro;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
