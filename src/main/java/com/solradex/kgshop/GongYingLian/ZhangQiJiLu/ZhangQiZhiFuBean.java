/*
 * One payment record row, built by GsonUtil.jsonToArrayList from the items array of the list
 * response. The list adapter shows order_id, amount, expire_day and status_lable as text and uses
 * pay_status to pick the status color.
 */
package com.solradex.kgshop.GongYingLian.ZhangQiJiLu;

public class ZhangQiZhiFuBean {

    private String amount;
    private String expire_day;
    private String order_id;
    /**
     * An int, unlike the other fields; the adapter colors 0, 1 and -2 and sets no color for other
     * values.
     */
    private int pay_status;
    private String pay_time;
    private String status_lable;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpire_day() {
        return expire_day;
    }

    public void setExpire_day(String expire_day) {
        this.expire_day = expire_day;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getStatus_lable() {
        return status_lable;
    }

    public void setStatus_lable(String status_lable) {
        this.status_lable = status_lable;
    }
}
