/*
 * Holds one payment-method entry from the payment-types response; GsonUtil.jsonToArrayList fills
 * it. PayOrderActivity matches code against cash, paymentdays or service_pay_KsPromptPay and shows
 * the option only when is_able is "1".
 */
package com.solradex.kgshop.GongYingLian.PayGYL;

public class PayWayBean {
    private String balance;
    private String code;
    private String img;
    private String is_able;
    private String reason;
    private String sort;
    private String text;

    /**
     * The balance is displayed only for the payment-days entry.
     */
    public String getBalance() {
        return balance;
    }

    public String getCode() {
        return code;
    }

    public String getImg() {
        return img;
    }

    /**
     * This is compared as the string "1", not as a boolean.
     */
    public String getIs_able() {
        return is_able;
    }

    public String getReason() {
        return reason;
    }

    public String getSort() {
        return sort;
    }

    public String getText() {
        return text;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_able(String is_able) {
        this.is_able = is_able;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setText(String text) {
        this.text = text;
    }
}
