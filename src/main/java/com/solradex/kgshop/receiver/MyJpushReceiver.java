/*
 * Reacts to JPush notifications for the shop app. When a notification arrives it vibrates and
 * reads the "type" field from the extras JSON. It then posts an OrderPrint event for type
 * "autojiedan" or a ShopEvent for "closed_by_admin", and after that posts a Voice event carrying
 * the type for every push that has one. When the user taps a notification, the same type field
 * chooses which screen to start. A separate overlay path shares wm, params and timer:
 * initWindowManager fills wm and params and checks the overlay permission before ShowPopWindow
 * adds a banner that stays up for ten seconds unless its click area dismisses it sooner.
 */
package com.solradex.kgshop.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.solradex.kgshop.Bean.OrderPrint;
import com.solradex.kgshop.Bean.ShopEvent;
import com.solradex.kgshop.Bean.Voice;
import com.solradex.kgshop.GongYingLian.Order.OrderActivity;
import com.solradex.kgshop.GongYingLian.Order.OrderDetailsActivity;
import com.solradex.kgshop.GxCode.MainActivity;
import com.solradex.kgshop.GxCode.Order.AfterSalesDetailActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.permission.rom.HuaweiUtils;
import com.solradex.kgshop.util.permission.rom.MeizuUtils;
import com.solradex.kgshop.util.permission.rom.MiuiUtils;
import com.solradex.kgshop.util.permission.rom.OppoUtils;
import com.solradex.kgshop.util.permission.rom.QikuUtils;
import com.solradex.kgshop.util.permission.rom.RomUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送自定义接收器
 */
public class MyJpushReceiver extends JPushMessageReceiver {
	/**
	 * Window settings built by initWindowManager and read by the popup thread in ShowPopWindow
	 * when it adds the view.
	 */
	private WindowManager.LayoutParams params;
	/**
	 * Assigned on the popup thread once the view is added; the click listener calls its onFinish
	 * to remove the view early.
	 */
	CountDownTimer timer;
	private WindowManager wm;

	@Override
	public void onMessage(Context context, CustomMessage customMessage) {
		super.onMessage(context, customMessage);
	}

	@Override
	public void onNotifyMessageArrived(Context context, NotificationMessage message) {
		super.onNotifyMessageArrived(context, message);

		LogUtils.e("MyJpushReceiver.onNotifyMessageArrived()", "" + message.toString());
		//震动
		Vibrator vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
		// Vibrates for 500 ms on every arrival, before the extras are checked, so pushes that are
		// ignored below still buzz.
		vibrator.vibrate(500);

		String notificationExtras = message.notificationExtras;
		if (EmptyUtils.isEmpty(notificationExtras)) {
			return;
		}
		// Pushes without extras or without a type stop here, with no events posted.
		String type = GsonUtil.getFieldValue(notificationExtras, "type");
		if (EmptyUtils.isEmpty(type)) {
			return;
		}
		if (type.equals("autojiedan")) {
			String order_ids = GsonUtil.getFieldValue(notificationExtras, "order_ids");

			// When order_ids is missing or empty the single order_id is used; otherwise order_ids
			// is parsed as a JSON array of strings, e.g. ["12","13"] gives a two-item list in one
			// OrderPrint.
			if (order_ids == null || order_ids.isEmpty()) {
				String order_id = GsonUtil.getFieldValue(notificationExtras, "order_id");
				LogUtils.e("EventBus", "OrderPrint：" + order_id);
				EventBus.getDefault().post(new OrderPrint(order_id));
			} else {
				LogUtils.e("EventBus", "OrderPrint：" + order_ids);
				EventBus.getDefault().post(new OrderPrint(GsonUtil.parseJsonToList(order_ids, new TypeToken<List<String>>() {
				}.getType())));
			}
		} else if (type.equals("closed_by_admin")) {
			EventBus.getDefault().post(new ShopEvent("refreshMine"));
		}

		// Posted for every push that has a type, after any OrderPrint or ShopEvent, so subscribers
		// get the type even when no branch above matched.
		EventBus.getDefault().post(new Voice(GsonUtil.getFieldValue(notificationExtras, "type")));
	}

	@Override
	public void onNotifyMessageOpened(final Context context, NotificationMessage message) {
		// As in onNotifyMessageArrived, a push without extras or without a type opens nothing.
		if (EmptyUtils.isEmpty(message.notificationExtras)) {
			return;
		}
		String s1 = message.notificationExtras.toString();
		String type = GsonUtil.getFieldValue(s1, "type");
		if (EmptyUtils.isEmpty(type)) {
			return;
		}
		// Each check compares the same type, so at most one screen starts per tap; unknown types
		// start nothing.
		if (type.equals("scOrderDetail")) {
			//订单详情
			Intent intent = new Intent(context, OrderDetailsActivity.class);
			// The detail screen receives order_id as an int, so the extras must carry it as a
			// numeric string; the after-sales screen below gets it as a String.
			intent.putExtra("order_id", Integer.parseInt(GsonUtil.getFieldValue(message.notificationExtras.toString(), "order_id")));

			// NEW_TASK is needed because the start comes from a receiver context rather than an
			// activity; CLEAR_TOP removes activities above an existing instance of the target.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityUtils.startActivity(intent);
		}
		if (type.equals("scOrderIndex")) {
			//订单列表
			Intent intents = new Intent(context, OrderActivity.class);
			intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intents);
		}
		if (type.equals("newOrder")) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityUtils.startActivity(intent);
		}
		if (type.equals("tuiOrder")) {
			String order_id = GsonUtil.getFieldValue(s1, "order_id");
			Intent intent = new Intent(context, AfterSalesDetailActivity.class);
			intent.putExtra("order_id", order_id);
			ActivityUtils.startActivity(intent);
		}
	}

	/**
	 *@Description 重置WindowManager.LayoutParams参数
	 */
	private void initWindowManager(Context context, NotificationMessage message) {
		wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams();
		// From Android O onward apps can only use TYPE_APPLICATION_OVERLAY for windows over other
		// apps; older versions fall back to TYPE_SYSTEM_ERROR.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		}
		params.format = PixelFormat.TRANSLUCENT;
		// NOT_TOUCH_MODAL lets touches outside the banner reach the windows behind it; the banner
		// spans the full width and sits at the top.
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.TOP;
		// The banner is shown only when the overlay permission check passes; otherwise nothing is
		// displayed.
		if (checkPermission(context)) {
			//授权直接打开
			ShowPopWindow(context, message.notificationContent, message.notificationTitle, GsonUtil.getFieldValue(message.notificationExtras, "type"));
		}
	}

	/**
	 *@Description 打开一个悬浮框
	 */
	public void ShowPopWindow(Context context, String content, String title, String Type) {
		final View view = LayoutInflater.from(context).inflate(R.layout.toast_xml, null);
		((TextView) view.findViewById(R.id.tv_title_toast)).setText(title);
		((TextView) view.findViewById(R.id.tv_info_toast)).setText(content);
		LinearLayout ll = view.findViewById(R.id.ll_click);
		// The worker thread prepares its own Looper because CountDownTimer delivers its callbacks
		// through a Handler on the thread that creates it; Looper.loop keeps that thread alive to
		// run them.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				if (EmptyUtils.isNotEmpty(wm) && EmptyUtils.isNotEmpty(view)) {
					wm.addView(view, params);
				}
				// Counts down 10,000 ms in 1,000 ms ticks; ticks do nothing and onFinish removes
				// the view when the ten seconds end.
				timer = new CountDownTimer(10000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						if (EmptyUtils.isNotEmpty(wm) && EmptyUtils.isNotEmpty(view)) {
							wm.removeViewImmediate(view);
							this.cancel();
						}
					}
				}.start();
				Looper.loop();
			}
		}).start();
		// Tapping the click area calls onFinish directly, removing the view before the ten seconds
		// elapse.
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timer.onFinish();
			}
		});
	}

	/**
	 * True only when a process named like the package has foreground importance; a null process
	 * list counts as not on top.
	 */
	private boolean isTopActivity(Context context) {
		String packageName = context.getPackageName();

		ActivityManager activityManager = (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	private boolean checkPermission(Context context) {
		return commonROMPermissionCheck(context);
	}

	private boolean huaweiPermissionCheck(Context context) {
		return HuaweiUtils.checkFloatWindowPermission(context);
	}

	private boolean miuiPermissionCheck(Context context) {
		return MiuiUtils.checkFloatWindowPermission(context);
	}

	private boolean meizuPermissionCheck(Context context) {
		return MeizuUtils.checkFloatWindowPermission(context);
	}

	private boolean qikuPermissionCheck(Context context) {
		return QikuUtils.checkFloatWindowPermission(context);
	}

	private boolean oppoROMPermissionCheck(Context context) {
		return OppoUtils.checkFloatWindowPermission(context);
	}

	private boolean commonROMPermissionCheck(Context context) {
		//魅族系统单独检查
		if (RomUtils.checkIsMeizuRom()) {
			return meizuPermissionCheck(context);
		} else {
			// Starts as true, so if the reflective call throws, as where Settings has no
			// canDrawOverlays method, the check reports the permission as granted.
			Boolean result = true;
			try {
				Class clazz = Settings.class;
				Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
				result = (Boolean) canDrawOverlays.invoke(null, context);
			} catch (Exception e) {
				Log.e("shuju", Log.getStackTraceString(e));
			}
			return result;
		}
	}


}
