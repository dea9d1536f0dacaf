/*
 * Fetches the first page of status-1 orders and posts the raw response as an OrderDataEvent. When
 * asked, it alerts by vibration and voice if count_obj.wait_jiedan is non-zero. The constructor
 * registers the instance on the default EventBus, and unRegister must be called to release it.
 * Voice events come back in through onEvent, which refreshes silently for "newOrder" and plays the
 * named voice.
 */
package com.solradex.kgshop.GxCode.business.services;

import android.content.Context;
import android.os.Vibrator;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.Bean.Voice;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.PlayVoiceUtils;
import com.solradex.kgshop.util.ToastUtil;
import com.solradex.kgshop.util.event.OrderDataEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderBusiness {
    /**
     * Held weakly, so getContext returns null once the context has been collected.
     */
    private WeakReference<Context> contextWeakReference;

    //这里使用弱引用持有context
    public OrderBusiness(Context context) {
        contextWeakReference = new WeakReference<>(context);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    private Context getContext() {
        return contextWeakReference.get();
    }

    public void getData(final boolean isPlayVoice) {
        String token = BaseApplication.getInstance().getSharedPreferencesForCustom("token");
        // With no stored token nothing is requested, so no event is posted.
        if (token == null || token.length() <= 0) {
            return;
        }
        String params = "{\"status\":\"1\",\"page\":\"1\"}";
        AppApi.getInstance().items(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Any RuntimeException while handling the response is caught and dropped without
                // logging.
                try {
                    String errCode = GsonUtil.getFieldValue(s, "error");
                    if (EmptyUtils.isNotEmpty(errCode) && errCode.equals("0")) {
                        String strData = GsonUtil.getFieldValue(s, "data");
                        if (EmptyUtils.isNotEmpty(strData)) {

                            // The whole response string, not only the data field, is posted with
                            // tag "service".
                            OrderDataEvent orderDataEvent = new OrderDataEvent("service", s);
                            EventBus.getDefault().post(orderDataEvent);


                            if (isPlayVoice) {


                                List<String> listVoice = new ArrayList<>();

                                String strCountObj = GsonUtil.getFieldValue(strData, "count_obj");
                                String waitJiedan = GsonUtil.getFieldValue(strCountObj, "wait_jiedan");
                                // For example, "3" adds one "newOrder" entry, while "0", empty or
                                // missing adds none and skips the alert.
                                if (EmptyUtils.isNotEmpty(waitJiedan) && !waitJiedan.equals("0")) {
                                    listVoice.add("newOrder");
                                }

                                if (listVoice.size() > 0) {
                                    // Vibrates for 500 ms, then plays the collected voices.
                                    Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator.vibrate(500);
                                    PlayVoiceUtils.playVoiceShort(getContext(), listVoice, null);

                                }
                            }
                        }
                    } else {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        // Codes 401 and 101 clear the stored token and AppApi.token and switch the
                        // service to logout. Other codes only show the server message.
                        if (EmptyUtils.isNotEmpty(errCode) &&
                                (errCode.equals("401") || errCode.equals("101"))) {
                            BaseApplication.getInstance().putSharedPreferencesForCustom("token", "");
                            AppApi.token = "";
                            BaseApplication.getInstance().changeServiceStatus("logout");
                        }

                    }
                } catch (RuntimeException e) {

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Runs on a background thread. A "newOrder" voice triggers getData(false), which refreshes
     * without a further alert, and every voice name is then played in the stored language.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Voice voice) {
        if (voice.getName().equals("newOrder")) {
            getData(false);
        }
        final String strLang = BaseApplication.getInstance().getSharedPreferencesForCustom("lang_new");

        PlayVoiceUtils.playVoiceShort(getContext(), voice.getName(), strLang);
    }


}
