package com.solradex.kgshop.stub;

/** Part of the backend stand-in (see Backend): the group-buy API (coupons, orders, write-off). */
final class GroupBuyApi {
    GroupBuyApi(Backend b) {
    }
}
