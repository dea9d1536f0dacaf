/*
 * One row of the promotion's config: an order amount and a paired text, both kept as strings. Row
 * editors write into it as the user types, and its field names become the JSON keys.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ManZeng;

public class ManZengBean {
    String things;
    String order_amount;

    public ManZengBean(String things, String order_amount) {
        this.things = things;
        this.order_amount = order_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getThings() {
        return things;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setThings(String things) {
        this.things = things;
    }
}
