/*
 * Holds one String per order action, fifteen in all, with a getter and a setter for each. The
 * class only stores the strings; callers decide which buttons appear from them.
 */
package com.solradex.kgshop.Bean;

/**
 * ================================================
 * 订单按钮显示
 * <p>
 * ================================================
 */

public class ShowButton {
    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly, bypassing the accessors.
     */
    String apply_make;
    String cancel;
    String refuse;
    String seeComment;
    String  replyComment;
    /**
     * setpei and setSpend are field names that begin with "set", which produces the accessor names
     * getSetpei, setSetpei, getSetSpend and setSetSpend below.
     */
    String setpei;
    String agree;
    String setSpend;
    String delivered;
    String toSpend;
    String print_again;
    String replyCui;
    String makeProduct;
    String jiedan;
    /**
     * lack_goods is the last of the fifteen; a new action needs a field plus both accessors to
     * keep the pattern.
     */
    String lack_goods;

    /**
     * Each getter returns the stored string as is, null until the matching setter or a direct
     * field write assigns it.
     */
    public String getAgree() {
        return agree;
    }

    public String getApply_make() {
        return apply_make;
    }

    public String getCancel() {
        return cancel;
    }

    public String getDelivered() {
        return delivered;
    }

    public String getJiedan() {
        return jiedan;
    }

    public String getLack_goods() {
        return lack_goods;
    }

    public String getMakeProduct() {
        return makeProduct;
    }

    public String getPrint_again() {
        return print_again;
    }

    public String getRefuse() {
        return refuse;
    }

    public String getReplyComment() {
        return replyComment;
    }

    public String getReplyCui() {
        return replyCui;
    }

    public String getSeeComment() {
        return seeComment;
    }

    public String getSetSpend() {
        return setSpend;
    }

    public String getSetpei() {
        return setpei;
    }

    public String getToSpend() {
        return toSpend;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public void setApply_make(String apply_make) {
        this.apply_make = apply_make;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setDelivered(String delivered) {
        this.delivered = delivered;
    }

    public void setJiedan(String jiedan) {
        this.jiedan = jiedan;
    }

    public void setLack_goods(String lack_goods) {
        this.lack_goods = lack_goods;
    }

    public void setMakeProduct(String makeProduct) {
        this.makeProduct = makeProduct;
    }

    public void setPrint_again(String print_again) {
        this.print_again = print_again;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public void setReplyComment(String replyComment) {
        this.replyComment = replyComment;
    }

    public void setReplyCui(String replyCui) {
        this.replyCui = replyCui;
    }

    public void setSeeComment(String seeComment) {
        this.seeComment = seeComment;
    }

    /**
     * Writes the setSpend field; despite the doubled prefix, it is an ordinary setter.
     */
    public void setSetSpend(String setSpend) {
        this.setSpend = setSpend;
    }

    /**
     * Writes the setpei field, not a field called pei.
     */
    public void setSetpei(String setpei) {
        this.setpei = setpei;
    }

    public void setToSpend(String toSpend) {
        this.toSpend = toSpend;
    }
}
