package com.solradex.kgshop.Bean;

/**
 * One refunded product line of an after-sales order, as the server sends it.
 */
public class AfterSalesProductBean {

    private String product_name;
    private String product_photo;
    /**
     * num and amount arrive as strings and are not parsed here; amount goes with currency.
     */
    private String num;
    private String amount;
    private String currency;

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_photo() {
        return product_photo;
    }

    public String getNum() {
        return num;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
