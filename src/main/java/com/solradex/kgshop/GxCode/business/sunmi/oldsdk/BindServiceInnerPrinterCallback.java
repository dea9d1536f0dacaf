/*
 * Binds to the Sunmi built-in printer service and rebinds after each disconnect, up to a fixed
 * number of consecutive failures. One shared instance is created through build, and then
 * bindService is called on it; the printer manager later calls onConnected or onDisconnected on
 * that same instance. onConnected resets the failure count and passes the service on to the
 * registered BindServiceCallBack. onDisconnected rebinds until the limit is reached and then
 * reports onDisconnectedMax instead.
 */
package com.solradex.kgshop.GxCode.business.sunmi.oldsdk;

import android.content.Context;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

public class BindServiceInnerPrinterCallback extends InnerPrinterCallback {

    /**
     * Receives the outcome of binding: either the connected service, or notice that rebinding has
     * stopped.
     */
    public interface BindServiceCallBack {
        void onConnected(SunmiPrinterService service);
        void onDisconnectedMax();
    }

    public static final int DEFAULT_FAILED_BIND_SERVICE_COUNT = 3;
    /**
     * Counts consecutive disconnects since the last successful connection; onConnected resets it
     * to zero.
     */
    private int failedBindServiceCount = 0;
    private BindServiceCallBack bindServiceCallBack;
    private Context context;

    private BindServiceInnerPrinterCallback(Context context, BindServiceCallBack bindServiceCallBack) {
        this.context = context;
        this.bindServiceCallBack = bindServiceCallBack;
    }
    private static BindServiceInnerPrinterCallback bindServiceInnerPrinterCallback;
    /**
     * Only the first call creates the instance; later calls return that instance and ignore their
     * own context and callback arguments.
     */
    public static BindServiceInnerPrinterCallback build(Context context, BindServiceCallBack bindServiceCallBack) {
        if (bindServiceInnerPrinterCallback == null) {
            bindServiceInnerPrinterCallback = new BindServiceInnerPrinterCallback(context, bindServiceCallBack);
        }
        return bindServiceInnerPrinterCallback;
    }
    public boolean bindService() {
        boolean result;
        try {
            // Returns the manager's result as is; an InnerPrinterException is rethrown wrapped in
            // an unchecked RuntimeException.
            result = InnerPrinterManager.getInstance().bindService(context, this);
        } catch (InnerPrinterException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public void unBindService() {
        try {
            InnerPrinterManager.getInstance().unBindService(context, this);
        } catch (InnerPrinterException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onConnected(SunmiPrinterService service) {
        failedBindServiceCount = 0;
        if(bindServiceCallBack!=null){
            bindServiceCallBack.onConnected(service);
        }
    }

    @Override
    protected void onDisconnected() {
        // With the limit of 3, the first and second disconnects (count 1 and 2) rebind, and the
        // third (count 3) calls onDisconnectedMax without rebinding.
        failedBindServiceCount++;
        if (failedBindServiceCount < DEFAULT_FAILED_BIND_SERVICE_COUNT) {
            try {
                InnerPrinterManager.getInstance().bindService(context, this);
            } catch (InnerPrinterException e) {
                throw new RuntimeException(e);
            }
        } else {
            if(bindServiceCallBack!=null){
                bindServiceCallBack.onDisconnectedMax();
            }
        }
    }
}
