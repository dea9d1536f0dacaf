/*
 * Read-only holder of four string fields filled from the server's JSON by field name; price is
 * kept as text exactly as sent.
 */
package com.solradex.kgshop.GongYingLian.ShouChang;

/**
 * One favourite product of the supply-chain store.
 */
public class ShouChangBean {

    private String product_id;
    private String title;
    private String photo;
    private String price;

    public String getProduct_id() {
        return product_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }
}
