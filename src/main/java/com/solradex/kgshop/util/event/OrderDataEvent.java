package com.solradex.kgshop.util.event;

/**
 * EventBus message with an order list response; action tells where it came from, for example
 * "service" for the background order poll.
 */
public class OrderDataEvent {
    /**
     * Both fields are set once in the constructor and never changed.
     */
    private String action;
    /**
     * The response body as text; receivers parse it themselves.
     */
    private String dataString;

    public OrderDataEvent(String action, String dataString) {
        this.action = action;
        this.dataString = dataString;
    }

    public String getAction() {
        return action;
    }

    public String getDataString() {
        return dataString;
    }
}
