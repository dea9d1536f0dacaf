/*
 * Signals that a request has finished, on success or failure.
 */
package com.solradex.kgshop.business;

public interface RequestFinishListener {

    void onFinished();

}
