package com.solradex.kgshop.stub;

/** Part of the backend stand-in (see Backend): the supply-chain store (biz/supplychain, payments). */
final class SupplyChainApi {
    SupplyChainApi(Backend b) {
    }
}
