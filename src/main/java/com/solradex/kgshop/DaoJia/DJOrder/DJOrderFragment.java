/*
 * Shows an order screen: a tab strip over a pager of six order-list pages, with count badges on
 * the first four tabs. onCreateView binds the views, subscribes to EventBus, builds the pages and
 * then requests the counts. The String events "cancle_order" and "jiedan" repeat that request. A
 * nonzero first count posts "refreshWait", plays a sound, vibrates, wakes the screen and disables
 * the keyguard; onDestroy undoes the last two.
 */
package com.solradex.kgshop.DaoJia.DJOrder;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Adapter.AdapterFragment;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.Bean.Voice;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.PlayVoiceUtils;
import com.solradex.kgshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DJOrderFragment extends BaseFragment {

    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    View view;
    /**
     * The service handles and locks are kept in fields so that repeated count refreshes reuse a
     * single wake lock and keyguard lock, and so that onDestroy can reach them.
     */
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.ui_order, container, false);
        // Binding has to happen before initView and getData, because both use stl and viewpager.
        ButterKnife.bind(this, view);

        // The check keeps the same instance from being registered twice when its view is created
        // again while the fragment object survives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The pages and titles must be attached to the tab strip before getData sets badges on tab
        // positions 0 to 3.
        initView();

        getData();
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String bean) {
        // Any other string is ignored. Either of these two strings fetches the counts again.
        if (bean.equals("cancle_order") || bean.equals("jiedan")) {
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Voice bean) {
        // The language is read from the "lang_new" preference and passed along with the voice name
        // carried by the event.
        String lang = getSharedPreferences("lang_new");
        PlayVoiceUtils.playVoiceShort(requireActivity(), bean.getName(), lang);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lock is released only while it is held, so a destroy without any alert, or a second
        // release, is skipped.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // keyguardLock exists only if a nonzero first count ever arrived.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
    }

    public void getData() {
        // The request body is fixed: status "1", the first page, and a limit of 15.
        String data = "{\"status\":\"1\",\"page\":\"1\",\"limit\":\"15\"}";
        addRequestTagList(AppApi.getInstance().djitems(data, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // The badges are read only when the "error" field is exactly "0". Any other value,
                // or an empty one, shows the server's "message" as a toast instead.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String dat = GsonUtil.getFieldValue(s, "data");
                    // An empty "data" leaves all badges as they were.
                    if (EmptyUtils.isNotEmpty(dat)) {
                        String number = GsonUtil.getFieldValue(dat, "number");
                        // Example: number {"status_1":"3","status_2":"0"} puts badge 3 on tab 0
                        // and hides tab 1. A status that is empty or "0" hides its badge.
                        String status_1 = GsonUtil.getFieldValue(number, "status_1");
                        if (EmptyUtils.isNotEmpty(status_1) && !status_1.equals("0")) {
                            // The count is parsed with Integer.parseInt, so the value must be a
                            // plain integer string.
                            stl.showMsg(0, Integer.parseInt(status_1));
                            stl.setMsgMargin(0, 0, 10);
                            // Other EventBus subscribers receive "refreshWait" on every refresh
                            // whose first count is nonzero, not only when the count changes.
                            EventBus.getDefault().post("refreshWait");
                            PlayVoiceUtils.playVoiceShort(requireActivity(), "newOrder", null);
                            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
                            // Vibrates for 500 milliseconds.
                            vibrator.vibrate(500);

                            powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the alert arrives.
                            // The lock is acquired with no timeout, is held at most once, and is
                            // released in onDestroy.
                            if (wakeLock == null) {
                                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
                            }
                            if (!wakeLock.isHeld()) {
                                wakeLock.acquire();
                            }

                            keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                            if (keyguardLock == null) {
                                keyguardLock = keyguardManager.newKeyguardLock("unLock");
                            }
                            // Disabling the keyguard lets the order screen show over the lock
                            // screen. One KeyguardLock is kept in the field and re-enabled in
                            // onDestroy.
                            keyguardLock.disableKeyguard();
                        } else {
                            stl.hideMsg(0);
                        }
                        // status_2, status_3 and status_5 map to tabs 1, 2 and 3. Tabs 4 and 5
                        // never get a badge.
                        String status_2 = GsonUtil.getFieldValue(number, "status_2");
                        if (EmptyUtils.isNotEmpty(status_2) && !status_2.equals("0")) {
                            stl.showMsg(1, Integer.parseInt(status_2));
                            stl.setMsgMargin(1, 0, 10);
                        } else {
                            stl.hideMsg(1);
                        }
                        String status_3 = GsonUtil.getFieldValue(number, "status_3");
                        if (EmptyUtils.isNotEmpty(status_3) && !status_3.equals("0")) {
                            stl.showMsg(2, Integer.parseInt(status_3));
                            stl.setMsgMargin(2, 0, 10);
                        } else {
                            stl.hideMsg(2);
                        }
                        String status_5 = GsonUtil.getFieldValue(number, "status_5");
                        if (EmptyUtils.isNotEmpty(status_5) && !status_5.equals("0")) {
                            stl.showMsg(3, Integer.parseInt(status_5));
                            stl.setMsgMargin(3, 0, 10);
                        } else {
                            stl.hideMsg(3);
                        }
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failed requests go only to the default callback handling, and the badges stay
                // unchanged.
                super.onError(call, response, e);
            }
        }));
    }

    public void initView() {
        List<Fragment> list = new ArrayList<>();
        // Skipping 4, 6 and 7 leaves the indices 1, 2, 3, 5, 8 and 9, which gives six pages. This
        // is why status_5 belongs to the fourth tab.
        for (int i = 1; i < 10; i++) {
            if (i == 4 || i == 6 || i == 7) {
                continue;
            }
            Fragment fragment = new DJOrderListFragment();
            Bundle bundle = new Bundle();
            // Each page receives its index as a string under the key "index".
            bundle.putString("index", "" + i);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        final AdapterFragment mAdapters = new AdapterFragment(fm, list);
        viewpager.setAdapter(mAdapters);
        viewpager.setOffscreenPageLimit(6);//预加载页面(如果有6个就预加载6个)
        // The six titles pair with the six pages by position, so their order must match the index
        // order built above.
        String[] titles = {getString(R.string.daifukuan), getString(R.string.daiqueren), getString(R.string.fuwuzhong), getString(R.string.yonghuqingtuikuan), getString(R.string.yiwancheng), getString(R.string.yituikuan)};
        stl.setViewPager(viewpager, titles);
    }
}
