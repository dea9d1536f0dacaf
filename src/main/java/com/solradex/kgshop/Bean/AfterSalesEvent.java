package com.solradex.kgshop.Bean;

/**
 * EventBus message between the after-sales screens; the action names what the receiver should do.
 */
public class AfterSalesEvent {

    /**
     * Receivers compare it as a string; it is null until set.
     */
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
