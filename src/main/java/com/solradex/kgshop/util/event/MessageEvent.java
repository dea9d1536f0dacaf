package com.solradex.kgshop.util.event;

import com.solradex.kgshop.Bean.Norms;

import java.util.ArrayList;

/**
 * EventBus message carrying the edited spec groups back to the product screen.
 */
public class MessageEvent {
    /**
     * The list is held by reference, so the sender's later changes to it show up here.
     */
    private ArrayList<Norms> message;

    public MessageEvent(ArrayList<Norms> message) {
        this.message = message;
    }

    public ArrayList<Norms> getMessage() {
        return message;
    }
}
