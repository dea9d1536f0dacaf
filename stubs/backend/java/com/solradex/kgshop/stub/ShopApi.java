package com.solradex.kgshop.stub;

/** Part of the backend stand-in (see Backend): the shop's products, categories, reviews, voucher verification, business hours, settings and support pages. */
final class ShopApi {
    ShopApi(Backend b) {
    }
}
