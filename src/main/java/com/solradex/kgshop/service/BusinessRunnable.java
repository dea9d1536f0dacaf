/*
 * Runs a polling loop on a thread owned by BusinessService. Every 20 seconds, if the open flag is
 * set, it calls OrderBusiness.getData(true) and, on the "Sunmi" channel, runs the Sunmi print
 * check. getShopData queries shop info and stores the open and auto_print state in
 * BaseApplication. It then reports an action such as "open", "close", "logout" or "other" back
 * through BusinessService.serviceStatus. The service drives the loop through setOpen, ends it with
 * setStop, then calls onDestroy to unregister the helpers.
 */
package com.solradex.kgshop.service;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.GxCode.business.services.OrderBusiness;
import com.solradex.kgshop.GxCode.business.services.SunMiPrintBusiness;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

public class BusinessRunnable implements Runnable {
    private boolean isStop = false;
    private boolean isOpen = false;
    /**
     * Held weakly; getShopData casts it to BusinessService, so the constructor must receive that
     * service.
     */
    private WeakReference<Context> contextWeakReference;

    private OrderBusiness orderBusiness;

    private SunMiPrintBusiness sunMiPrintBusiness;

    public BusinessRunnable(Context context) {
        LogUtils.e("BusinessRunnable", "BusinessRunnable init and BaseApplication.getInstance().APP_CHANNEL=" + BaseApplication.getInstance().APP_CHANNEL);
        this.contextWeakReference = new WeakReference<Context>(context);
        this.orderBusiness = new OrderBusiness(context);

        // Only the "Sunmi" channel gets a print helper; elsewhere it stays null and both the loop
        // and onDestroy skip it.
        if (BaseApplication.getInstance().APP_CHANNEL.equals("Sunmi")) {
            this.sunMiPrintBusiness = new SunMiPrintBusiness();
        }

    }

    @Override
    public void run() {
        while (!this.isStop) {
            try {
                // Sleeps before the first check, so the first poll runs 20 seconds after start; an
                // interrupt ends the thread with a RuntimeException.
                Thread.sleep(20 * 1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // While not open the loop keeps waking every 20 seconds but does no work.
            if (!this.isOpen) {
                continue;
            }

            this.orderBusiness.getData(true);

            if (this.sunMiPrintBusiness != null) {//商米打印的online
                this.sunMiPrintBusiness.sunminPrintCheck();
            }

        }
    }

    private Context getContext() {
        return contextWeakReference.get();
    }

    public void getShopData() {
        String token = BaseApplication.getInstance().getSharedPreferencesForCustom("token");
        // With no saved token this reports "normal" without making a network call.
        if (token == null || token.length() <= 0) {
            ((BusinessService) getContext()).serviceStatus("normal", null);
        } else {
            AppApi.getInstance().info(new StringCallback() {
                @Override
                public void onSuccess(String str, Call call, Response response) {
                    String error = GsonUtil.getFieldValue(str, "error");
                    String action = null;
                    String otherMessage = null;
                    if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                        String dataStr = GsonUtil.getFieldValue(str, "data");
                        if (EmptyUtils.isNotEmpty(dataStr)) {
                            // A yy_status of "1" means open and any other value means close;
                            // isOpen is stored as the string "true" or "false".
                            if (GsonUtil.getFieldValue(dataStr, "yy_status").equals("1")) {
                                action = "open";
                                BaseApplication.getInstance().isOpen = "true";
                            } else {
                                action = "close";
                                BaseApplication.getInstance().isOpen = "false";
                            }
                            // auto_print must be exactly "1" to set isZidong; a missing field
                            // clears it.
                            if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(dataStr, "auto_print")) && GsonUtil.getFieldValue(dataStr, "auto_print").equals("1")) {
                                BaseApplication.getInstance().isZidong = true;
                            } else {
                                BaseApplication.getInstance().isZidong = false;
                            }
                        }


                    } else if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                        action = "logout";
                        otherMessage = getContext().getString(R.string.login_time_out);
                        BaseApplication.getInstance().putSharedPreferencesForCustom("token", "");
                        AppApi.token = "";
                    }
                    // Any other code, or code "0" with empty data, becomes "other"; e.g. error
                    // "500" with message "busy" reports ("other", "busy"), and a blank message
                    // falls back to do_not_delete_notify.
                    if (action == null) {
                        action = "other";
                        otherMessage = GsonUtil.getFieldValue(str, "message");
                        if (!EmptyUtils.isNotEmpty(otherMessage)) {
                            otherMessage = getContext().getString(R.string.do_not_delete_notify);
                        }
                    }


                    ((BusinessService) getContext()).serviceStatus(action, otherMessage);
                }

                @Override
                public void onError(Call call, Response response, Exception exception) {
                    super.onError(call, response, exception);

                    // Network failures are reported only while not open, so a running shop's
                    // notification is not replaced by a network warning.
                    if (!BusinessRunnable.this.isOpen) {
                        String otherMessage = getContext().getString(R.string.network_is_not_very_smooth);
                        ((BusinessService) getContext()).serviceStatus("other", otherMessage);
                    }
                }
            });
        }
    }

    /**
     * Triggers one immediate fetch outside the loop, whatever the open flag says.
     */
    public void getData() {
        if (this.orderBusiness != null) {
            this.orderBusiness.getData(true);
        }
    }

    public void onDestroy() {
        this.orderBusiness.unRegister();

        if (this.sunMiPrintBusiness != null) {
            this.sunMiPrintBusiness.unRegister();
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }
}
