package com.solradex.kgshop.stub;

/** Part of the backend stand-in (see Backend): takeout orders beyond the list: detail actions, out-of-stock, after-sales, printing. */
final class OrderApi {
    OrderApi(Backend b) {
    }
}
