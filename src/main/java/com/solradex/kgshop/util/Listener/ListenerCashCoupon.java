package com.solradex.kgshop.util.Listener;

/**
 * Tells the cash coupon list whether to show listed or unlisted coupons.
 */
public interface ListenerCashCoupon {
    /**
     * true asks for listed coupons, false for unlisted ones.
     */
    void getAlreadyListed(boolean alreadyListed);
}
