/*
 * Pairs a week label with its list of time slots. The constructor and setter store the given list
 * reference, so later changes to that list show through getTime.
 */
package com.solradex.kgshop.DaoJia.FuWuGuanLi;

import java.util.List;

public class FuWuDetailsBean {
    String week;
    List<FuWuTimeBean> time;

    public FuWuDetailsBean(String week, List<FuWuTimeBean> time) {
        this.week = week;
        this.time = time;
    }

    public List<FuWuTimeBean> getTime() {
        return time;
    }

    public String getWeek() {
        return week;
    }

    public void setTime(List<FuWuTimeBean> time) {
        this.time = time;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
