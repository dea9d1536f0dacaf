package com.solradex.kgshop.GxCode.Shop;

/**
 * One entry of the deposit log: id, kind, amount and time.
 */
public class BaoZhengJinBean {

    /**
     * There are no setters; parsing fills these fields by name, and money stays the string as
     * received.
     */
    private String id;
    private String type;
    private String money;
    private String dateline;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getDateline() {
        return dateline;
    }
}
