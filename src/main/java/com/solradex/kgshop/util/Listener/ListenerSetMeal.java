package com.solradex.kgshop.util.Listener;

/**
 * Tells the set meal list whether to show listed or unlisted set meals.
 */
public interface ListenerSetMeal {
    /**
     * true asks for listed set meals, false for unlisted ones.
     */
    void getAlreadyListed(boolean alreadyListed);
}
