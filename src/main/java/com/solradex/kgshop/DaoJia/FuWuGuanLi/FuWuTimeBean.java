/*
 * Holds one time slot as a start string and an end string. Nothing checks their format or that the
 * start comes before the end.
 */
package com.solradex.kgshop.DaoJia.FuWuGuanLi;

public class FuWuTimeBean {
    String start_at;
    String end_at;

    public FuWuTimeBean(String start_at, String end_at) {
        this.start_at = start_at;
        this.end_at = end_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }
}
