/*
 * Holds the summary of one after-sales case: its service and order ids, the reason given, refuse
 * reasons from the shop and from the platform, a status with its display text, an overtime value
 * and kefu_bak. All nine fields are Strings with plain getters and setters, and an unset field
 * reads back as null.
 */
package com.solradex.kgshop.Bean;

public class AfterSalesBean {


    private String kefu_bak;
    private String order_id;
    private String overtime;
    /**
     * Kept apart from shop_refuse_reason, so code that shows a refusal has to check both fields.
     */
    private String platform_refuse_reason;
    private String reason;
    private String service_id;
    private String shop_refuse_reason;
    /**
     * status and status_text are set independently, and nothing here keeps the text in step with
     * the code, so whoever fills one must also fill the other.
     */
    private String status;
    private String status_text;

    public String getKefu_bak() {
        return kefu_bak;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOvertime() {
        return overtime;
    }

    public String getPlatform_refuse_reason() {
        return platform_refuse_reason;
    }

    public String getReason() {
        return reason;
    }

    public String getService_id() {
        return service_id;
    }

    public String getShop_refuse_reason() {
        return shop_refuse_reason;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setKefu_bak(String kefu_bak) {
        this.kefu_bak = kefu_bak;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public void setPlatform_refuse_reason(String platform_refuse_reason) {
        this.platform_refuse_reason = platform_refuse_reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setShop_refuse_reason(String shop_refuse_reason) {
        this.shop_refuse_reason = shop_refuse_reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }
}
