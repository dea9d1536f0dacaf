/*
 * Pairs a spec value with an optional previous value. The one-argument constructor leaves oldval
 * null, so readers must check for it.
 */
package com.solradex.kgshop.Bean;

public class SpecVal {
    String val; //规格
   String oldval;
    public SpecVal(String val) {
        this.val = val;
    }
    public SpecVal(String val,String oldval) {
        this.val = val;
        this.oldval=oldval;
    }

    public String getOldval() {
        return oldval;
    }

    public String getVal() {
        return val;
    }

    public void setOldval(String oldval) {
        this.oldval = oldval;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
