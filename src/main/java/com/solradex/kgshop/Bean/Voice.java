package com.solradex.kgshop.Bean;

/**
 * EventBus message asking for a voice prompt; the name is the push type, e.g. "newOrder".
 */
public class Voice {

    private String name;

    /**
     * The name must match a push type exactly, e.g. "newOrder".
     */
    public Voice(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
