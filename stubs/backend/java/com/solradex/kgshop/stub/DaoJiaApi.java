package com.solradex.kgshop.stub;

/** Part of the backend stand-in (see Backend): the home-service merchant (biz/daojia). */
final class DaoJiaApi {
    DaoJiaApi(Backend b) {
    }
}
