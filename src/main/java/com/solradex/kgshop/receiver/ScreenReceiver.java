/*
 * Lights the screen when it turns off while the shop is open: after registerReceiver, each
 * screen-off broadcast calls CommonUtils.screenLight if BaseApplication's isOpen string equals
 * "true".
 */
package com.solradex.kgshop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.blankj.utilcode.util.LogUtils;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.util.CommonUtils;

public class ScreenReceiver extends BroadcastReceiver {

    /**
     * 注册广播
     */
    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered at runtime because screen-off broadcasts reach only dynamically registered
        // receivers, not ones declared in the manifest.
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("ScreenReceiver intent=" + intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // 营业中息屏时点亮屏幕
            if (BaseApplication.getInstance().isOpen !=null && BaseApplication.getInstance().isOpen.equals("true")) {
                CommonUtils.screenLight(context);
            }
        }
    }
}
