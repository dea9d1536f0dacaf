/*
 * Pairs two time strings, stime and ltime, set at construction, with a boolean isCiRi that starts
 * false and changes only through setCiRi.
 */
package com.solradex.kgshop.Bean;

public class AddTime {


    /**
     * Not a constructor parameter, so every new instance begins false.
     */
    boolean isCiRi = false;

    String stime;

    String ltime;

    public AddTime(String stime, String ltime) {
        this.stime = stime;
        this.ltime = ltime;
    }

    public String getLtime() {
        return ltime;
    }

    public String getStime() {
        return stime;
    }

    public boolean isCiRi() {
        return isCiRi;
    }

    public void setCiRi(boolean ciRi) {
        isCiRi = ciRi;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }
}
