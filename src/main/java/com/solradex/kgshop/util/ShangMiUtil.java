/*
 * Wraps the inner printer library in a lazily created singleton with two ways to print text.
 * initShangMi binds the printer service and later stores the connected service in a field, which
 * the one-argument setPrintText then uses. Calling that method before the connection callback has
 * fired only logs and returns. The two-argument setPrintText needs no prior setup: it binds its
 * own connection, prints once, toasts each result callback and unbinds from inside the connection
 * callback.
 */
package com.solradex.kgshop.util;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

@Deprecated
public class ShangMiUtil {
    /**
     * Public and mutable, so any caller can replace or clear the shared instance that getInstance
     * hands out.
     */
    public static ShangMiUtil shangMiUtil;


    /**
     * Assigned only from the connection callback registered in initShangMi and null until that
     * callback runs; the empty onDisconnected never resets it.
     */
    private SunmiPrinterService mService;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance and
     * overwrite the static field.
     */
    public static synchronized ShangMiUtil getInstance() {
        if (shangMiUtil == null) {
            shangMiUtil = new ShangMiUtil();
        }
        return shangMiUtil;
    }

    /**
     * 初始化设置商米机
     */
    public void initShangMi(Context mContext) {
        InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
            @Override
            protected void onConnected(SunmiPrinterService service) {
                mService = service;
            }

            @Override
            protected void onDisconnected() {

            }
        };
        try {
            // Binding completes asynchronously, so mService is set later in onConnected and not by
            // the time this call returns. Printing right after init can still find it null.
            InnerPrinterManager.getInstance().bindService(mContext,
                    innerPrinterCallback);
            Log.d("", "initShangMi: ");
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印文本
     */
    public void setPrintText(String text) {
        try {
            // Printing before initShangMi's connection has been delivered drops the text rather
            // than queueing it.
            if (mService == null) {
                Log.d("ShangMi", "请初始化商米打印机");
                return;
            }
            // Every result callback is empty, so the print outcome is never reported; only a
            // RemoteException thrown by the call itself is caught.
            mService.printText(text, new InnerResultCallback() {
                @Override
                public void onRunResult(boolean isSuccess) throws RemoteException {

                }

                @Override
                public void onReturnString(String result) throws RemoteException {

                }

                @Override
                public void onRaiseException(int code, String msg) throws RemoteException {

                }

                @Override
                public void onPrintResult(int code, String msg) throws RemoteException {

                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a fresh connection on every call, so it works without initShangMi and never touches
     * mService. Printing two texts means two separate bind, print and unbind cycles.
     */
    public void setPrintText(Context mContext, String text) {
        InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
            @Override
            protected void onConnected(SunmiPrinterService service) {
                try {
                    service.printText(text, new InnerResultCallback() {
                        @Override
                        public void onRunResult(boolean isSuccess) throws RemoteException {
                            ToastUtil.showToastLong("onRunResult:" + (isSuccess ? "成功" : "失败"));
                        }

                        @Override
                        public void onReturnString(String result) throws RemoteException {
                            ToastUtil.showToastLong("onReturnString:" + result);

                        }

                        @Override
                        public void onRaiseException(int code, String msg) throws RemoteException {
                            ToastUtil.showToastLong("onRaiseException:" + msg);

                        }

                        @Override
                        public void onPrintResult(int code, String msg) throws RemoteException {
                            ToastUtil.showToastLong("onPrintResult:" + msg);

                        }
                    });
                } catch (RemoteException e) {
                    ToastUtil.showToastLong("onPrintResult:" + e.getMessage());
                    e.printStackTrace();
                }
                // Unbinding sits in its own try after the print, so it runs even when printText
                // threw. It passes this callback to identify the connection.
                try {
                    InnerPrinterManager.getInstance().unBindService(mContext, this);
                } catch (InnerPrinterException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onDisconnected() {

            }
        };
        try {
            boolean isBind = InnerPrinterManager.getInstance().bindService(mContext,
                    innerPrinterCallback);
            // Toasts whether the bind request was accepted; the text itself is printed later, in
            // onConnected.
            ToastUtil.showToastLong(isBind ? "初始化成功" : "初始化失败");

            Log.d("", "initShangMi: ");
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }
    }
}
