package com.solradex.kgshop.Bean;

/**
 * One label/value row of an order's money summary, shown as the server words it.
 */
public class OrderInfo {

    private String key;
    /**
     * Value text as the server sends it; never parsed here.
     */
    private String val;

    public String getKey() {
        return key;
    }

    public String getVal() {
        return val;
    }
}
