/*
 * Holds four strings for one action on an order: an index, an act, an order id and a status. The
 * constructor sets all four together, and each can be replaced later through its setter. Nothing
 * here checks or parses the values.
 */
package com.solradex.kgshop.Bean;

public class Action {

    String index;

    String act;

    String order_id;

    String status;

    /**
     * This is the only constructor, so there is no no-argument form and every instance starts with
     * values supplied by its creator.
     */
    public Action(String index, String act, String order_id, String status) {
        this.index = index;
        this.act = act;
        this.order_id = order_id;
        this.status = status;
    }

    public String getAct() {
        return act;
    }

    public String getIndex() {
        return index;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
