package com.solradex.kgshop.Bean;

/**
 * One entry of the withdrawal status filter: the server's status code and its label.
 */
public class WithdrawalHistoryStatusBean {

    private int status;
    private String statusString;

    /**
     * status is the server's code to filter by; statusString only labels it.
     */
    public WithdrawalHistoryStatusBean(int status, String statusString) {
        this.status = status;
        this.statusString = statusString;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusString() {
        return statusString;
    }
}
