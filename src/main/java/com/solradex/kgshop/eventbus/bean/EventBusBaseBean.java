package com.solradex.kgshop.eventbus.bean;

/**
 * Base of the EventBus messages that name what receivers should do, for example "refresh".
 */
public class EventBusBaseBean {
    /**
     * Receivers compare this string. It is null when never set.
     */
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
