package com.solradex.kgshop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.LogUtils;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.service.BusinessService;

/**
 * Watches connectivity. When the network is lost the business service is told
 * "connectivity_change", which shows the network warning and pauses order polling; when it comes
 * back the service gets its current state again ("open", "close" or "logout").
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * The receiver is registered on the given context and must be unregistered on that same
     * context.
     */
    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast delivered on registration is the current state, not a change.
        if (isInitialStickyBroadcast()) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, or no active network, counts as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        LogUtils.e("NetworkChangeReceiver connected=" + connected);
        if (connected) {
            // On reconnect the service's current action is sent again, so it returns to whatever
            // state it had before the loss.
            BaseApplication.getInstance().changeServiceStatus(BusinessService.getServiceAction());
        } else {
            BaseApplication.getInstance().changeServiceStatus("connectivity_change");
        }
    }
}
