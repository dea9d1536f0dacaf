/*
 * Runs as a foreground service whose single ongoing notification shows the shop's state. onCreate
 * starts a BusinessRunnable on its own thread, shows a notification with the check_open_status
 * text and registers with EventBus. Actions arrive from start intents, from
 * BusinessServiceEventBean events and from BusinessRunnable.getShopData. All of them pass through
 * serviceStatus, which rewrites the notification title and text and enables the runnable's polling
 * only for "open". getServiceAction lets callers derive the matching action from the saved token
 * and BaseApplication.isOpen.
 */
package com.solradex.kgshop.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.LogUtils;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessService extends Service {
    /**
     * One id for every foreground notification, so each startForeground call replaces the previous
     * notification instead of adding another.
     */
    private final int NOTIFICATION_ID = 1001;
    private BusinessRunnable runnable;
    private Thread thread;

    /**
     * Last action taken from a start intent; only intents are filtered by it, so EventBus events
     * and direct calls always run.
     */
    private String lastAction;

    /**
     * Lets only the first "init" start a shop-info request; later ones fall through to "normal".
     */
    private boolean isFirst = true;

    @Override
    public void onCreate() {
        LogUtils.e("BusinessServices onCreate");
        super.onCreate();
        this.runnable = new BusinessRunnable(this);
        thread = new Thread(this.runnable);
        thread.start();
        // Puts the service in the foreground before any action arrives.
        this.loadNotifyForServicesStart(getApplicationContext().getString(R.string.app_name), getApplicationContext().getString(R.string.check_open_status), false);

        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            String action = intent.getStringExtra("action");
            if (action == null) {
                action = "";
            }
            LogUtils.e("BusinessServices onStartCommand [action=" + action + ",message=" + intent.getStringExtra("message") + "]");
            // Repeated identical intents are ignored: "open", "open" runs once, while "open",
            // "close", "open" runs all three. An empty action is recorded but not run.
            if (this.lastAction == null || !this.lastAction.equals(action)) {
                this.lastAction = action;
                if (action.length() > 0) {
                    LogUtils.e("BusinessServices run action=" + action + "]");
                    this.serviceStatus(action, intent.getStringExtra("message"));
                }
            }

        }

        // If the process is killed, the system recreates the service and redelivers the last
        // intent; the new instance has no lastAction, so that action runs again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Delivered on the main thread and not subject to the lastAction filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusinessServiceEventBean eventBusBean) {
        LogUtils.e("BusinessServices onEvent [action=" + eventBusBean.getAction() + ",message=" + eventBusBean.getOtherMessage() + "]");
        this.serviceStatus(eventBusBean.getAction(), eventBusBean.getOtherMessage());
    }

    public void serviceStatus(String action, String otherMessage) {
        // Actions not listed are ignored; only "open" enables polling, and "other" leaves the flag
        // as it is.
        switch (action) {
            case "logout":
                this.loadNotifyForServicesStart(getApplicationContext().getString(R.string.app_name) + "(" + getApplicationContext().getString(R.string.no_login) + ")", otherMessage != null && otherMessage.length() > 0 ? otherMessage : getApplicationContext().getString(R.string.service_stop_notify), false);
                runnable.setOpen(false);
                break;
            case "init":
                if (this.isFirst) {
                    this.isFirst = false;
                    LogUtils.e("BusinessServices run action=" + action + (",isFirst=" + this.isFirst) + "]");
                    // getShopData runs off the main thread and later calls serviceStatus again
                    // with the action it derives, e.g. "open" when yy_status is "1".
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runnable.getShopData();
                        }
                    }).start();
                    break;
                }
                // 非首次 init 按 normal 处理
            case "normal":
                // An empty or null message falls back to do_not_delete_notify.
                this.loadNotifyForServicesStart(getApplicationContext().getString(R.string.app_name), otherMessage != null && otherMessage.length() > 0 ? otherMessage : getApplicationContext().getString(R.string.do_not_delete_notify), false);
                runnable.setOpen(false);
                break;
            case "close":
                this.loadNotifyForServicesStart(getApplicationContext().getString(R.string.app_name) + "(" + getApplicationContext().getString(R.string.daiyingye) + ")", getApplicationContext().getString(R.string.service_stop_notify), false);
                runnable.setOpen(false);
                break;
            case "stop":
                // stopSelf leads to onDestroy, which stops the polling loop.
                this.stopSelf();
                break;
            case "connectivity_change":
                this.loadNotifyForServicesStart(getApplicationContext().getString(R.string.app_name) + getNotifySubType(), getApplicationContext().getString(R.string.network_is_not_very_smooth), false);
                runnable.setOpen(false);
                break;
            case "open":
                // Skipped when already open, so repeated "open" events do not re-post the
                // notification.
                if (!runnable.isOpen()) {
                    this.loadNotifyForServicesStart(getApplicationContext().getString(R.string.app_name) + "(" + getApplicationContext().getString(R.string.yingyezhong) + ")", getApplicationContext().getString(R.string.service_start_notify), false);
                    runnable.setOpen(true);
                }
                break;
            case "other":
                this.loadNotifyForServicesStart(getApplicationContext().getString(R.string.app_name) + getNotifySubType(), otherMessage, false);
                break;
        }
    }

    /**
     * Builds the title suffix: no token gives the no_login text, isOpen "true" or "false" gives
     * yingyezhong or daiyingye, and a token with any other isOpen gives no suffix.
     */
    private String getNotifySubType() {
        String token = BaseApplication.getInstance().getSharedPreferencesForCustom("token");
        if (token == null || token.length() <= 0) {
            return "(" + getApplicationContext().getString(R.string.no_login) + ")";
        } else if (BaseApplication.getInstance().isOpen != null && BaseApplication.getInstance().isOpen.equals("true")) {
            return "(" + getApplicationContext().getString(R.string.yingyezhong) + ")";
        } else if (BaseApplication.getInstance().isOpen != null && BaseApplication.getInstance().isOpen.equals("false")) {
            return "(" + getApplicationContext().getString(R.string.daiyingye) + ")";
        } else {
            return "";
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.e("BusinessServices.onDestroy()");
        // The polling thread sees the stop flag only after its current sleep, so it can live up to
        // 20 more seconds; it keeps its own reference to the runnable after the field is cleared.
        runnable.setStop(true);
        this.runnable.onDestroy();
        this.runnable = null;
        this.thread = null;

        // Removes the ongoing notification along with the foreground state.
        this.stopForeground(true);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    public void loadNotifyForServicesStart(String title, String content, boolean isPushForCreate) {//开启服务，设置前台通知
        // With isPushForCreate false the built notification is returned and used for
        // startForeground; with true, createNotify posts it itself and returns null, so the
        // foreground state is left unchanged.
        Notification notification = this.createNotify(this.getPackageName(), NOTIFICATION_ID, 10000, title, content, null, isPushForCreate);
        if (notification != null) {
            // From API 33 the call also declares the data-sync and media-playback foreground
            // service types.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                this.startForeground(NOTIFICATION_ID, notification);
            } else {
                this.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC | ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            }
        }
    }

    public Notification createNotify(String channelId, int notifyId, int mainTaskCode, String title, String content, Bundle bundle, boolean isPushForCreate) {
        // Tapping the notification opens the app's launch activity; the optional bundle is
        // attached under "parameter".
        Intent intent = this.getApplicationContext().getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        //附带信息
        if (bundle != null) {
            intent.putExtra("parameter", bundle);
        }

        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on; UPDATE_CURRENT
        // refreshes the extras of an existing intent with the same request code.
        int notificationFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent contentIntent = PendingIntent.getActivity(this.getApplicationContext(), mainTaskCode, intent, notificationFlag);
        Notification notification = null;

        notification = new NotificationCompat.Builder(this.getApplicationContext(), channelId).setContentTitle(title)
                .setAutoCancel(false)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.logo_web)
                .setVibrate(new long[]{0, 300, 500, 700})
                .setContentIntent(contentIntent)
                .setOngoing(true)   //设置为true表示 它为一个正在进行的通知
                .build();

        //收到信息后默认提示音
        notification.defaults = Notification.DEFAULT_SOUND;

        final NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(this.NOTIFICATION_SERVICE);

        // On Android O and later the channel named by channelId, here the package name, must exist
        // before the notification can show; creating an existing channel again does not duplicate
        // it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "shop_notify", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        if (isPushForCreate) {
            notificationManager.notify(notifyId, notification);//创建新的消息通知
            return null;
        } else {
            return notification;
        }
    }


    //判断服务的运行状态
    public static String getServiceAction() {
        // Mirrors getNotifySubType: no token gives "logout", isOpen "true" gives "open", "false"
        // gives "close", and a token with any other isOpen keeps "default".
        String action = "default";
        String token = BaseApplication.getInstance().getSharedPreferencesForCustom("token");
        if (token == null || token.length() <= 0) {
            //未登录
            action = "logout";
        } else if (BaseApplication.getInstance().isOpen != null && BaseApplication.getInstance().isOpen.equals("true")) {
            action = "open";
        } else if (BaseApplication.getInstance().isOpen != null && BaseApplication.getInstance().isOpen.equals("false")) {
            action = "close";
        }

        return action;
    }
}
