/*
 * Holds the start and end time strings, stime and ltime, that ZheKouDetailBean keeps as its
 * period_times value, with no parsing or checks.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou;

public class PeriodTimesBean {
    private String ltime;
    private String stime;

    public String getLtime() {
        return ltime;
    }

    public String getStime() {
        return stime;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }
}
