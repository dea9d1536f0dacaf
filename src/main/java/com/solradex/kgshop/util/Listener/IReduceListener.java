package com.solradex.kgshop.util.Listener;

import com.solradex.kgshop.Bean.Norms;

import java.util.ArrayList;

/**
 * Calls from a spec group page to the screen that hosts all group pages. position is the page's
 * index.
 */
public interface IReduceListener {
    void update(int position, String title);

    void delItemFragment(int position, String title, Norms norms);

    void leftMove(int position, String title, ArrayList<Norms> list);

    void rightMove(int position, String title, ArrayList<Norms> list);

    /**
     * Hands the group list to the host. The host already shares the same list object, so by
     * default nothing more is needed.
     */
    default void valueReturnActivity(ArrayList<Norms> list) {
    }
}
