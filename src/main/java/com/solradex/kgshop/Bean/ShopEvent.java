package com.solradex.kgshop.Bean;

/**
 * EventBus message about the shop, e.g. "refreshMine" when the admin closed it.
 */
public class ShopEvent {

    private String action;

    /**
     * Fixed at construction; receivers act on it, e.g. "refreshMine".
     */
    public ShopEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
