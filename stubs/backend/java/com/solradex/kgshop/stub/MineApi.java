package com.solradex.kgshop.stub;

/** Part of the backend stand-in (see Backend): notifications and mine: branch shops, map and city look-ups, account actions. */
final class MineApi {
    MineApi(Backend b) {
    }
}
