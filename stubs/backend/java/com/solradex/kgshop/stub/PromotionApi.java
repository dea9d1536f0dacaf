package com.solradex.kgshop.stub;

/** Part of the backend stand-in (see Backend): the takeout shop's promotions (biz/huodong). */
final class PromotionApi {
    PromotionApi(Backend b) {
    }
}
