/*
 * Carries a print count and an order time as primitives, so both read 0 until set; the sample
 * lists printCount 3 and orderTime 2345678.
 */
package com.solradex.kgshop.Bean;

public class SunmiPrintBean {


    /**
     * printCount : 3
     * orderTime : 2345678
     */

    private int printCount;
    private long orderTime;

    public long getOrderTime() {
        return orderTime;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }
}
