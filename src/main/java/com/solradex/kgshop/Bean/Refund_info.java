/*
 * Holds a refund's reflect text and dateline as plain strings, stored and returned unchanged
 * through accessors with no parsing.
 */
package com.solradex.kgshop.Bean;

public class Refund_info {
    private String reflect;
    private String dateline;

    public String getDateline() {
        return dateline;
    }
    public String getReflect() {
        return reflect;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setReflect(String reflect) {
        this.reflect = reflect;
    }

}
