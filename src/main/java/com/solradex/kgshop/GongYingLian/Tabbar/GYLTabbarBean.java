package com.solradex.kgshop.GongYingLian.Tabbar;

/**
 * EventBus message asking the supply-chain tab bar to switch to the tab at index.
 */
public class GYLTabbarBean {

    /**
     * Not range-checked here; the receiving tab bar must accept the value.
     */
    public int index;

    public GYLTabbarBean(int index) {
        this.index = index;
    }
}
