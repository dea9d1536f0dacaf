package com.solradex.kgshop.stub;

/** Part of the backend stand-in (see Backend): finance: balance, bills, withdrawals, bank card, deposit and reserve fund. */
final class FinanceApi {
    FinanceApi(Backend b) {
    }
}
