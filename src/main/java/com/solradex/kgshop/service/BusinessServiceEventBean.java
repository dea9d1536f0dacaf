package com.solradex.kgshop.service;

/**
 * EventBus message to BusinessService: action is one of the cases of
 * BusinessService.serviceStatus, such as "open", "close", "logout" or "connectivity_change".
 */
public class BusinessServiceEventBean {
    private String action;
    private String otherMessage;

    /**
     * The action is passed on as is. It must be spelled exactly like the serviceStatus case it
     * targets.
     */
    public BusinessServiceEventBean(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getOtherMessage() {
        return otherMessage;
    }
}
