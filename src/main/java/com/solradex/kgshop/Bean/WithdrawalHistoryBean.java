/*
 * Holds one withdrawal record with amount, status, id and dateline, all as strings that are set
 * and returned unchanged.
 */
package com.solradex.kgshop.Bean;

/**
 * ================================================
 * 店铺提现记录
 * <p>
 * ================================================
 */

public class WithdrawalHistoryBean {


    /**
     * money : 0.01
     * status : 1
     * tixian_id : 6
     * dateline : 1517475864
     */

    private String money; //提现金额
    /**
     * Stored as text with sample value 1. No code here maps it to a meaning, so compare it as a
     * string.
     */
    private String status;
    private String tixian_id;
    private String dateline;

    public String getDateline() {
        return dateline;
    }

    /**
     * Returns text such as 0.01; parse it with a decimal type before adding amounts.
     */
    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }

    public String getTixian_id() {
        return tixian_id;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTixian_id(String tixian_id) {
        this.tixian_id = tixian_id;
    }
}
