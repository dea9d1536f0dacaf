/*
 * Holds one after-sales log entry as four Strings: a dateline, an intro, a reason and a status.
 * AfterSalesDetailBean keeps a list of these, and nothing here sorts the entries or parses the
 * dateline.
 */
package com.solradex.kgshop.Bean;

public class AfterSalesLogBean {

    private String dateline;
    private String intro;
    private String reason;
    private String status;

    public String getDateline() {
        return dateline;
    }

    public String getIntro() {
        return intro;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
