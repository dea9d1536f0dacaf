/*
 * Holds one bill record: its ids and serial, city and shop ids, a dateline, a status and a set of
 * money figures such as amount, fee, freight, taxes and the shop and user amounts. Every figure is
 * a String, so any sum or difference needs parsing first, and nothing here checks that the parts
 * add up to amount. MoneyOrderDetailBean repeats all seventeen of these fields and adds more, but
 * the two classes share no parent, so a field added to one must be added to the other by hand.
 */
package com.solradex.kgshop.Bean;

public class MoenyOrderBean {


    private String added_value_tax;
    /**
     * Text keeps the figure exactly as received; turning it into a double would round values such
     * as 0.1, while BigDecimal keeps them exact.
     */
    private String amount;
    private String bills_id;
    private String bills_sn;
    private String city_id;
    private String dateline;
    private String fax_amount;
    private String fee;
    private String freight;
    /**
     * reduce_freight is its own field beside freight, so any net freight has to be worked out by
     * the caller.
     */
    private String reduce_freight;
    private String remit_tax;
    private String roof_amount;
    private String shop_amount;
    private String shop_id;
    /**
     * A raw status string; no mapping to display text lives in this class.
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

    public String getBills_sn() {
        return bills_sn;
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

    public void setBills_sn(String bills_sn) {
        this.bills_sn = bills_sn;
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
