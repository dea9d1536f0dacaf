/*
 * Runs the group-buying merchant home screen: a pager of four fragments (orders, shop, write-off,
 * mine) switched by four bottom tabs. Tapping a tab moves the pager, and the page-change listener
 * restyles the tab icons and labels and tells the write-off fragment to show or hide its capture
 * view. doBusiness builds this pager, then the listener asks for floating-window, notification and
 * battery permissions. The write-off fragment is kept in a field so the adapter, the listener and
 * onDestroy all use the same instance. Back must be pressed twice within 2000 ms to exit.
 */
package com.solradex.kgshop.TuanGou;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.widget.MsgView;
import com.solradex.kgshop.Adapter.AdapterFragment;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.GxCode.Notification.NotificationDetailActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.Home.TgShopManageFragment;
import com.solradex.kgshop.TuanGou.Home.TuanGouDingDanGuanLiFragment;
import com.solradex.kgshop.TuanGou.Me.TuanGouMeFragment;
import com.solradex.kgshop.TuanGou.writeoff.WriteOffManageFragment;
import com.solradex.kgshop.View.NoScrollViewPager;
import com.solradex.kgshop.business.CommonBusiness;
import com.solradex.kgshop.util.CheckDoubleUtil;
import com.solradex.kgshop.util.RichText;
import com.solradex.kgshop.util.permission.FloatWindowManager;
import com.solradex.kgshop.util.permission.SelfPermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab indexes 0–3 used by the click listeners and by onPageSelected must match the order fragments
 * are added in initViewPaper.
 */
public class TuanGouMainActivity extends BaseActivity {

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    NoScrollViewPager viewpager;
    RelativeLayout rl_order, rl_shop, rl_write_off, rl_mine;
    RelativeLayout empty_view;
    /**
     * Created with the activity, so it is non-null from the start; this same object is placed at
     * page index 2.
     */
    WriteOffManageFragment writeOffManageFragment = new WriteOffManageFragment();

    ImageView iv_order, iv_shop, iv_write_off, iv_mine;
    TextView tv_order, tv_shop, tv_write_off, tv_mine;
    /**
     * Starts at 0, so the first back press always finds more than 2000 ms elapsed and only shows
     * the toast.
     */
    long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_tuangou_main;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    /**
     * Every view field used by setListener, the page listener and DialogShow is bound here, so
     * this must run before those use them.
     */
    @Override
    public void initView() {
        viewpager = (NoScrollViewPager) $(R.id.viewpager);

        iv_shop = (ImageView) $(R.id.iv_shop);
        iv_order = (ImageView) $(R.id.iv_order);
        iv_mine = (ImageView) $(R.id.iv_mine);
        rl_write_off = (RelativeLayout) $(R.id.rl_write_off);

        tv_mine = (TextView) $(R.id.tv_mine);
        tv_shop = (TextView) $(R.id.tv_shop);
        tv_write_off = (TextView) $(R.id.tv_write_off);
        tv_order = (TextView) $(R.id.tv_order);

        empty_view = (RelativeLayout) $(R.id.empty_view);

        rl_order = (RelativeLayout) $(R.id.rl_order);
        rl_shop = (RelativeLayout) $(R.id.rl_shop);
        iv_write_off = (ImageView) $(R.id.iv_write_off);
        rl_mine = (RelativeLayout) $(R.id.rl_mine);

        mvNum = (MsgView) $(R.id.mv_num);

    }

    /**
     * Each tab jumps straight to its page without animation and forces the pager visible over
     * empty_view; indexes are 0 orders, 1 shop, 2 write-off, 3 mine.
     */
    @Override
    public void setListener() {
        rl_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(0, false);
                empty_view.setVisibility(View.GONE);
                viewpager.setVisibility(View.VISIBLE);
            }
        });
        rl_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1, false);
                empty_view.setVisibility(View.GONE);
                viewpager.setVisibility(View.VISIBLE);
            }
        });
        rl_write_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(2, false);
                empty_view.setVisibility(View.GONE);
                viewpager.setVisibility(View.VISIBLE);
            }
        });
        rl_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(3, false);
                empty_view.setVisibility(View.GONE);
                viewpager.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Push registration is checked first; the pager is built before the unread count is
        // refreshed.
        checkPush();
        initViewPaper();
        initUnreadMsg();
        CommonBusiness.getVersion(this, false, null);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards the destroy call to the write-off fragment held in the field.
        if (writeOffManageFragment != null) {
            writeOffManageFragment.onDestroy();
        }
        String loginTpye = getSharedPreferences("loginTpye");
        String token = BaseApplication.getInstance().getSharedPreferencesForCustom("tuanGouToken");
        // The service is stopped only when both hold; for example, login type "tuangou" with an
        // empty stored token leaves it running.
        if (loginTpye.equals("tuangou") && (token != null && token.length() > 0)) {
            BaseApplication.getInstance().stopService();
        }

    }

    public void initViewPaper() {

        List<Fragment> fragmentList = new ArrayList<>();

        fragmentList.add(new TuanGouDingDanGuanLiFragment());

        fragmentList.add(new TgShopManageFragment());
        // The field instance is added here rather than a new one, so calls from the listener reach
        // the fragment the pager actually shows.
        fragmentList.add(writeOffManageFragment);

        fragmentList.add(new TuanGouMeFragment());

        FragmentManager fragmentManager = getSupportFragmentManager();
        AdapterFragment adapter = new AdapterFragment(fragmentManager, fragmentList);

        viewpager.setAdapter(adapter);

        // With a limit of 4, every other page (at most 3 positions away) stays loaded; for
        // example, on page 0 pages 1–3 are all kept, so the write-off fragment's views survive tab
        // switches.
        viewpager.setOffscreenPageLimit(fragmentList.size());

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // Runs on every page change, before the tab styling is updated.
                getDianpushezhi();
                // Only the chosen tab gets its checked icon and the highlight colour; the other
                // three are reset to their plain icon and dark text.
                switch (index) {
                    case 0:
                        iv_order.setImageResource(R.mipmap.icon_menu_order_check);
                        iv_shop.setImageResource(R.mipmap.icon_menu_shop);
                        iv_mine.setImageResource(R.mipmap.icon_menu_mine);
                        iv_write_off.setImageResource(R.mipmap.icon_menu_write_off);
                        tv_order.setTextColor(Color.parseColor("#FFBC02"));
                        tv_shop.setTextColor(Color.parseColor("#1C1A15"));
                        tv_write_off.setTextColor(Color.parseColor("#1C1A15"));
                        tv_mine.setTextColor(Color.parseColor("#1C1A15"));
                        empty_view.setVisibility(View.GONE);
                        viewpager.setVisibility(View.VISIBLE);
                        writeOffManageFragment.hiddenView();
                        break;
                    case 1:
                        iv_order.setImageResource(R.mipmap.icon_menu_order);
                        iv_shop.setImageResource(R.mipmap.icon_menu_shop_check);
                        iv_mine.setImageResource(R.mipmap.icon_menu_mine);
                        iv_write_off.setImageResource(R.mipmap.icon_menu_write_off);
                        tv_order.setTextColor(Color.parseColor("#1C1A15"));
                        tv_shop.setTextColor(Color.parseColor("#FFBC02"));
                        tv_write_off.setTextColor(Color.parseColor("#1C1A15"));
                        tv_mine.setTextColor(Color.parseColor("#1C1A15"));
                        empty_view.setVisibility(View.GONE);
                        viewpager.setVisibility(View.VISIBLE);
                        writeOffManageFragment.hiddenView();
                        break;
                    case 2:
                        iv_order.setImageResource(R.mipmap.icon_menu_order);
                        iv_shop.setImageResource(R.mipmap.icon_menu_shop);
                        iv_mine.setImageResource(R.mipmap.icon_menu_mine);
                        iv_write_off.setImageResource(R.mipmap.icon_menu_write_off_check);
                        tv_order.setTextColor(Color.parseColor("#1C1A15"));
                        tv_shop.setTextColor(Color.parseColor("#1C1A15"));
                        tv_write_off.setTextColor(Color.parseColor("#FFBC02"));
                        tv_mine.setTextColor(Color.parseColor("#1C1A15"));
                        empty_view.setVisibility(View.GONE);
                        viewpager.setVisibility(View.VISIBLE);
                        // Page 2 is the only case that shows the capture view; every other case
                        // hides it so it is not left active on other tabs.
                        writeOffManageFragment.showCaptureView();
                        break;
                    case 3:
                        iv_order.setImageResource(R.mipmap.icon_menu_order);
                        iv_shop.setImageResource(R.mipmap.icon_menu_shop);
                        iv_mine.setImageResource(R.mipmap.icon_menu_mine_check);
                        iv_write_off.setImageResource(R.mipmap.icon_menu_write_off);
                        tv_order.setTextColor(Color.parseColor("#1C1A15"));
                        tv_shop.setTextColor(Color.parseColor("#1C1A15"));
                        tv_write_off.setTextColor(Color.parseColor("#1C1A15"));
                        tv_mine.setTextColor(Color.parseColor("#FFBC02"));
                        empty_view.setVisibility(View.GONE);
                        viewpager.setVisibility(View.VISIBLE);
                        writeOffManageFragment.hiddenView();
                        break;
                    default:
                        break;
                }
            }
        });
        // Permission prompts run after the pager is ready: floating window, notification setting,
        // then battery optimisation.
        FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
        SelfPermissionUtils.checkNotifySetting(TuanGouMainActivity.this);//弹窗权限

        // The whitelist request is shown only when the app is not already exempt.
        if (!isIgnoringBatteryOptimizations()) {
            requestIgnoreBatteryOptimizations();
        }
        CommonBusiness.getVersion(this, false, null);
        getDianpushezhi();
    }

    private TextView tvTile, btCheck;
    private RichText tvShowContent;
    private LinearLayout lnCancel;
    private Dialog dialog;

    /**
     * Builds a new dialog on each call and overwrites the dialog and view fields, so the check
     * button always dismisses the dialog it belongs to.
     */
    private void DialogShow(String text, String title, String mid) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_notification, null);

        dialog = new Dialog(this, R.style.mydialog2);
        dialog.setContentView(view);
        tvTile = view.findViewById(R.id.tv_tile);
        btCheck = view.findViewById(R.id.bt_check);
        tvShowContent = view.findViewById(R.id.tv_show_content);
        lnCancel = view.findViewById(R.id.ln_cancel);
        // Text is rendered as rich text while the title is set as plain text.
        tvShowContent.setRichText(text);
        tvTile.setText(title);
        dialog.show();
        btCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TuanGouMainActivity.this, NotificationDetailActivity.class);
                // The detail screen receives the message id under the "mid" key.
                intent.putExtra("mid", mid);
                startActivity(intent);
                dialog.dismiss();
            }
        });

    }

    private MsgView mvNum;

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the shop settings each time the screen returns to the foreground.
        getDianpushezhi();
    }

    PowerManager pm;
    PowerManager.WakeLock wakeLock;

    /**
     * Delivered on the main thread; any string other than "hasNewImMsg" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String EventType) {
        if (EventType.equals("hasNewImMsg")) {
            Vibrator mVibrator;
            // 获取系统震动服务
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);//震动
            // 震动500毫秒
            mVibrator.vibrate(500);
            // Vibration comes before the unread badge refresh.
            initUnreadMsg();
        }
    }

    public void initUnreadMsg() {
    }


    private void getDianpushezhi() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super, so the default finish does not happen; exit decides whether to
        // quit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: with mExitTime 10000, a press at 11500 gives 1500 ms, not over 2000, so the app
     * exits; a press at 12500 gives 2500 ms, so the toast shows again and mExitTime becomes 12500.
     * A gap of exactly 2000 ms counts as the second press.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {

            showToast(getResources().getString(R.string.logout_tip_again));
            mExitTime = System.currentTimeMillis();


        } else {
            BaseApplication.getInstance().exit();/*退出程序*/
        }
    }

    /**
     * Lint's BatteryLife warning for this intent is suppressed; startActivity can throw when no
     * settings screen handles the action, and that failure is printed and ignored.
     */
    @SuppressLint("BatteryLife")
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package URI names this app so the system prompt targets it.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测 Android 系统是否在电池优化白名单，是返回true，反之为false
     */
    private boolean isIgnoringBatteryOptimizations() {
        // If PowerManager is unavailable the result stays false, which leads the caller to request
        // the exemption.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * Activity.startActivity routes through this overload, so the double-click check also guards
     * plain launches such as the dialog's detail screen; when the check returns false the launch
     * is dropped without notice.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {

        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent))
            super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Push registration runs only for a "tuangou" login, and at most once per day based on the
     * millisecond timestamp stored under "sequence".
     */
    void checkPush() {
        if (isLogin("tuangou")) {
            String time = getSharedPreferences("sequence");
            long currentTime = System.currentTimeMillis();
            // A missing or empty timestamp registers immediately.
            if (time == null || time.equals("")) {
                addPush();
            } else {
                long lastTime = 0;
                try {
                    // An unparseable value leaves lastTime at 0, so the elapsed time is huge and
                    // registration runs.
                    lastTime = Long.parseLong(time);
                } catch (Exception e) {
                }
                // 1000*60*60*24 is 86,400,000 ms and fits in int; for example, stored 1,000,000
                // and now 90,000,000 gives 89,000,000, which is over a day, so addPush runs.
                if (currentTime - lastTime > 1000 * 60 * 60 * 24)
                    addPush();

            }


        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
