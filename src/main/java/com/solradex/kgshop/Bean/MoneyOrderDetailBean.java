/*
 * Holds the detail of one bill as twenty-three Strings: every field of MoenyOrderBean plus
 * bills_number, bl, card_amount, hongbao_package_amount, log_id and online_pay. Each field has a
 * plain getter and setter and is not parsed, checked or defaulted, so an unset field reads back as
 * null and money figures keep the exact text they were set with. The class does not extend
 * MoenyOrderBean. Code that handles both must read each through its own getters, and turning one
 * into the other means copying field by field.
 */
package com.solradex.kgshop.Bean;

public class MoneyOrderDetailBean {


    private String added_value_tax;
    private String amount;
    private String bills_id;
    /**
     * A second identifier next to bills_id and bills_sn; the three are independent and none is
     * derived from another here.
     */
    private String bills_number;
    private String bills_sn;
    /**
     * Separate from waimai_bl; the two are set and read on their own, and nothing keeps them
     * equal.
     */
    private String bl;
    /**
     * Like the other amounts this is text only; card_amount, online_pay and hongbao_package_amount
     * are never summed or compared against amount in this class.
     */
    private String card_amount;
    private String city_id;
    private String dateline;
    private String fax_amount;
    private String fee;
    private String freight;
    private String hongbao_package_amount;
    /**
     * log_id exists only in this detail bean and not in MoenyOrderBean, so copying a detail into
     * the summary type drops it.
     */
    private String log_id;
    private String online_pay;
    private String reduce_freight;
    private String remit_tax;
    private String roof_amount;
    private String shop_amount;
    private String shop_id;
    /**
     * A raw status string with no mapping to display text here, so it is compared as a string.
     */
    private String status;
    private String user_amount;
    private String waimai_bl;

    public String getAdded_value_tax() {
        return added_value_tax;
    }

    public String getAmount() {
        return amount;
    }

    public String getBills_id() {
        return bills_id;
    }

    public String getBills_number() {
        return bills_number;
    }

    public String getBills_sn() {
        return bills_sn;
    }

    public String getBl() {
        return bl;
    }

    public String getCard_amount() {
        return card_amount;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getDateline() {
        return dateline;
    }

    public String getFax_amount() {
        return fax_amount;
    }

    public String getFee() {
        return fee;
    }

    public String getFreight() {
        return freight;
    }

    public String getHongbao_package_amount() {
        return hongbao_package_amount;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getOnline_pay() {
        return online_pay;
    }

    public String getReduce_freight() {
        return reduce_freight;
    }

    public String getRemit_tax() {
        return remit_tax;
    }

    public String getRoof_amount() {
        return roof_amount;
    }

    public String getShop_amount() {
        return shop_amount;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_amount() {
        return user_amount;
    }

    public String getWaimai_bl() {
        return waimai_bl;
    }

    public void setAdded_value_tax(String added_value_tax) {
        this.added_value_tax = added_value_tax;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBills_id(String bills_id) {
        this.bills_id = bills_id;
    }

    public void setBills_number(String bills_number) {
        this.bills_number = bills_number;
    }

    public void setBills_sn(String bills_sn) {
        this.bills_sn = bills_sn;
    }

    public void setBl(String bl) {
        this.bl = bl;
    }

    public void setCard_amount(String card_amount) {
        this.card_amount = card_amount;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setFax_amount(String fax_amount) {
        this.fax_amount = fax_amount;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setHongbao_package_amount(String hongbao_package_amount) {
        this.hongbao_package_amount = hongbao_package_amount;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setOnline_pay(String online_pay) {
        this.online_pay = online_pay;
    }

    public void setReduce_freight(String reduce_freight) {
        this.reduce_freight = reduce_freight;
    }

    public void setRemit_tax(String remit_tax) {
        this.remit_tax = remit_tax;
    }

    public void setRoof_amount(String roof_amount) {
        this.roof_amount = roof_amount;
    }

    public void setShop_amount(String shop_amount) {
        this.shop_amount = shop_amount;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_amount(String user_amount) {
        this.user_amount = user_amount;
    }

    public void setWaimai_bl(String waimai_bl) {
        this.waimai_bl = waimai_bl;
    }
}
