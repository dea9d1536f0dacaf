package com.solradex.kgshop.DaoJia.FuWuGuanLi;

/**
 * One priced option (sku) of a home service: its name and price, both as typed.
 */
public class GuiGeBean {

    private String name;
    /**
     * Price stays as typed text; nothing here checks that it is a number or non-empty.
     */
    private String price;

    public GuiGeBean(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
