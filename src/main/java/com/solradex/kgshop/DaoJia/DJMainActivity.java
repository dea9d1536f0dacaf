/*
 * Hosts a three-tab home screen whose pages are an order fragment, a shop fragment and a mine
 * fragment, shown in a non-swiping view pager. Tab row clicks switch pages without animation, and
 * the pager's page-selected callback recolours the tab icons and labels. doBusiness builds the
 * pages, requests overlay, notification and battery-optimization exemptions, sets the shared OkGo
 * language headers and starts the wake lock and handler thread. onDestroy releases that wake lock
 * and stops that thread without null checks on the handler or thread, so it relies on doBusiness
 * having run. Back needs a second press within two seconds to exit the app.
 */
package com.solradex.kgshop.DaoJia;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.solradex.kgshop.Adapter.AdapterFragment;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.DaoJia.DJOrder.DJOrderFragment;
import com.solradex.kgshop.DaoJia.DJShop.DJShopFragment;
import com.solradex.kgshop.DaoJia.Mine.DjMineFragment;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.NoScrollViewPager;
import com.solradex.kgshop.business.CommonBusiness;
import com.solradex.kgshop.util.CheckDoubleUtil;
import com.solradex.kgshop.util.permission.FloatWindowManager;
import com.solradex.kgshop.util.permission.SelfPermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DJMainActivity extends BaseActivity {
    NoScrollViewPager viewpager;
    ImageView iv_shop;
    ImageView iv_mine;
    ImageView iv_order;

    TextView tv_mine;
    TextView tv_shop;
    TextView tv_order;
    RelativeLayout rl_order;
    RelativeLayout rl_shop;
    RelativeLayout rl_mine;
    private PowerManager.WakeLock backupWakeLock;

    private PowerManager backupPowerManager;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    private KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Created and started in doBusiness and stopped in onDestroy; the handler posts its work onto
     * this thread's looper.
     */
    private HandlerThread mThread = null;
    private Handler mHandler = null;

    @Override
    public int bindLayout() {
        return R.layout.ui_djmain;
    }



    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        viewpager = (NoScrollViewPager) $(R.id.viewpager);
        iv_shop = (ImageView) $(R.id.iv_shop);
        iv_mine = (ImageView) $(R.id.iv_mine);
        iv_order = (ImageView) $(R.id.iv_order);
        tv_mine = (TextView) $(R.id.tv_mine);
        tv_shop = (TextView) $(R.id.tv_shop);
        tv_order = (TextView) $(R.id.tv_order);
        rl_order = (RelativeLayout) $(R.id.rl_order);
        rl_shop = (RelativeLayout) $(R.id.rl_shop);
        rl_mine = (RelativeLayout) $(R.id.rl_mine);
    }

    @Override
    public void setListener() {

        rl_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page indexes follow the list order in initViewPaper: 0 order, 1 shop, 2 mine.
                // Making the pager visible undoes the GONE set in onCreate when state is restored.
                viewpager.setCurrentItem(0, false);
                viewpager.setVisibility(View.VISIBLE);
            }
        });

        rl_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewpager.setCurrentItem(1, false);
                viewpager.setVisibility(View.VISIBLE);

            }
        });

        rl_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewpager.setCurrentItem(2, false);
                viewpager.setVisibility(View.VISIBLE);

            }
        });

    }



    @Override
    public void widgetClick(View v) {

    }


    @Override
    public void doBusiness(Context mContext) {


        initViewPaper();
        initUnreadMsg();



        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // This partial wake lock keeps the CPU running. It is acquired with no timeout and is
        // released in onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
        wakeLock.acquire();


        // The suffix is a random digit from 0 to 9, e.g. Math.random() of 0.73 gives
        // "Thread_demo_7".
        mThread = new HandlerThread("Thread_demo_" + (int) (Math.random() * 10));
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                // Briefly turns the screen on
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, this.getClass().getName());
                // The one-second timeout releases the lock on its own. ON_AFTER_RELEASE lets the
                // screen stay on a little after that.
                wakeLock.acquire(1000L);
            }
        });
        setLanguage();



    }

    private void setLanguage() {
        HttpHeaders headers = new HttpHeaders();
        // The stored value "thai" is mapped to the code "th". An empty value falls back to the
        // device locale, e.g. "en". The thai check comes first, so it never hits the fallback.
        String language = getSharedPreferences("lang_new");
        if (language.equals("thai")) {
            language = "th";
        }
        if (language.equals("")) {
            language = Locale.getDefault().getLanguage();
        }
        headers.put("Accept-Language", language);
        headers.put("ACCEPT-OVERSEAS", "thai");
        // Added to OkGo's common headers, so every later request through OkGo carries both values.
        OkGo.getInstance().addCommonHeaders(headers);
    }



    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated. It selects the shop page and
        // hides the pager until a tab click or page selection makes it visible again. Any
        // exception here is ignored.
        if (savedInstanceState != null) {
            try {
                viewpager.setCurrentItem(1, false);
                viewpager.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isHeld check avoids releasing a lock that is not held, which throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Pending runnables are dropped before the looper quits, so the background thread can end.
        mHandler.removeCallbacksAndMessages(null);
        mThread.getLooper().quit();
    }

    public void initViewPaper() {

        // The order of this list fixes the page indexes used by the tab clicks and by
        // onPageSelected.
        List<Fragment> list_fragment = new ArrayList<>();
        list_fragment.add(new DJOrderFragment());
        list_fragment.add(new DJShopFragment());
        list_fragment.add(new DjMineFragment());


        FragmentManager fm = getSupportFragmentManager();

        AdapterFragment mAdapter = new AdapterFragment(fm, list_fragment);

        viewpager.setAdapter(mAdapter);

        // A limit of 3 is more than the two other pages, so all three fragments stay alive while
        // tabs switch.
        viewpager.setOffscreenPageLimit(3);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case gives the selected tab its checked icon and the colour #FFBC02, and
                // resets the other two to plain icons and #1C1A15. Other positions change nothing.
                switch (position) {
                    case 0:
                        iv_order.setImageResource(R.mipmap.icon_menu_order_check);
                        iv_shop.setImageResource(R.mipmap.icon_menu_shop);
                        iv_mine.setImageResource(R.mipmap.icon_menu_mine);

                        tv_order.setTextColor(Color.parseColor("#FFBC02"));
                        tv_shop.setTextColor(Color.parseColor("#1C1A15"));
                        tv_mine.setTextColor(Color.parseColor("#1C1A15"));
                        viewpager.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        iv_order.setImageResource(R.mipmap.icon_menu_order);
                        iv_shop.setImageResource(R.mipmap.icon_menu_shop_check);
                        iv_mine.setImageResource(R.mipmap.icon_menu_mine);

                        tv_order.setTextColor(Color.parseColor("#1C1A15"));
                        tv_shop.setTextColor(Color.parseColor("#FFBC02"));
                        tv_mine.setTextColor(Color.parseColor("#1C1A15"));

                        viewpager.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        iv_order.setImageResource(R.mipmap.icon_menu_order);
                        iv_shop.setImageResource(R.mipmap.icon_menu_shop);
                        iv_mine.setImageResource(R.mipmap.icon_menu_mine_check);

                        tv_order.setTextColor(Color.parseColor("#1C1A15"));
                        tv_shop.setTextColor(Color.parseColor("#1C1A15"));
                        tv_mine.setTextColor(Color.parseColor("#FFBC02"));

                        viewpager.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The overlay, notification and battery prompts run each time the pages are built, in this
        // order.
        FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
        SelfPermissionUtils.checkNotifySetting(this);
        //判断是否已经打开后台运行权限，如果没打开则跳转到设置去打开
        if (!isIgnoringBatteryOptimizations()) {
            requestIgnoreBatteryOptimizations();
        }

        CommonBusiness.getVersion(this, false, null);
    }

    public void initUnreadMsg() {
    }

    /**
     * Delivered on the main thread, so the vibration and UI refresh need no thread switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Only the string "hasNewImMsg" is acted on: it vibrates for 500 ms and then calls
        // initUnreadMsg.
        if (event.equals("hasNewImMsg")) {
            Vibrator m = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            m.vibrate(500);
            initUnreadMsg();
        }
    }



    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press always shows the toast.
     */
    long mExitTime;

    /**
     * 设置返回键监听，防误触，提示
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for back, so the default finish never runs. Leaving is decided only by
        // exit().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    //退出App
    public void exit() {
        // For example, a press at 10000 ms shows the toast and stores 10000. A press at 11500 is
        // 1500 apart, so the app exits. A press at 12500 would instead show the toast again and
        // store the new time.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            showToast(getResources().getString(R.string.logout_tip_again));
            mExitTime = System.currentTimeMillis();
        } else {
            BaseApplication.getInstance().exit();
        }
    }

    /**
     * 请求忽略电池优化
     */
    public void requestIgnoreBatteryOptimizations() {
        try {
            // Opens the system dialog for this app's own package via a "package:" URI. A failure
            // such as no matching settings screen is only printed.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否忽略了电池优化
     */
    private boolean isIgnoringBatteryOptimizations() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isIgnoring = false;
        // A null PowerManager counts as not ignoring, so the request is still shown.
        if (pm != null) {
            isIgnoring = pm.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        /**
         * 防暴击
         */
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, bundle);
        }
    }

}
