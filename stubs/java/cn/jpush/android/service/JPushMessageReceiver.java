// Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver (library not served): a
// BroadcastReceiver that turns a broadcast into the push callbacks. The intent action picks the
// callback (ACTION_*); the extras EXTRA_TITLE / EXTRA_CONTENT / EXTRA_EXTRAS fill the message.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Only three callbacks are dispatched, unlike JPush's receiver, which also reports registration,
 * connection and alias or tag results.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_ARRIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_CONTENT = "cn.jpush.android.CONTENT";
    public static final String EXTRA_EXTRAS = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            CustomMessage m = new CustomMessage();
            m.title = intent.getStringExtra(EXTRA_TITLE);
            m.message = intent.getStringExtra(EXTRA_CONTENT);
            m.extra = intent.getStringExtra(EXTRA_EXTRAS);
            onMessage(context, m);
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action) || ACTION_NOTIFICATION_OPENED.equals(action)) {
            NotificationMessage m = new NotificationMessage();
            m.notificationTitle = intent.getStringExtra(EXTRA_TITLE);
            m.notificationContent = intent.getStringExtra(EXTRA_CONTENT);
            m.notificationExtras = intent.getStringExtra(EXTRA_EXTRAS);
            if (ACTION_NOTIFICATION_ARRIVED.equals(action)) onNotifyMessageArrived(context, m);
            else onNotifyMessageOpened(context, m);
        }
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
