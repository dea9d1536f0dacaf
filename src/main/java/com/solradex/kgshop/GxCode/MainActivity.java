package com.solradex.kgshop.GxCode;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.widget.MsgView;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Adapter.AdapterFragment;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.GxCode.Mine.MineFragment;
import com.solradex.kgshop.GxCode.Notification.NotificationDetailActivity;
import com.solradex.kgshop.GxCode.Notification.NotificationFragment;
import com.solradex.kgshop.GxCode.Order.OrderFragment;
import com.solradex.kgshop.GxCode.Shop.ShopFragment;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.NoScrollViewPager;
import com.solradex.kgshop.business.CommonBusiness;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.service.BusinessService;
import com.solradex.kgshop.util.CheckDoubleUtil;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.RichText;
import com.solradex.kgshop.util.ToastDialogNoInfo;
import com.solradex.kgshop.util.ToastUtil;
import com.solradex.kgshop.util.permission.FloatWindowManager;
import com.solradex.kgshop.util.permission.SelfPermissionUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen. It hosts four tab pages in a pager driven by the bottom bar, shows the unread badge
 * and any pending notice, and keeps the background service running.
 */
public class MainActivity extends BaseActivity {
    long mExitTime;

    @Override
    public int bindLayout() {
        return R.layout.ui_main;
    }
    NoScrollViewPager viewpager;
    RelativeLayout rl_shop,rl_mine,rl_order,rl_notification;
    ImageView iv_shop,iv_mine,iv_order,iv_notification;
    TextView tv_shop,tv_mine,tv_order,tv_notification;
    RelativeLayout empty_view;
    private MsgView mvNum;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        viewpager = (NoScrollViewPager) $(R.id.viewpager);
        iv_shop = (ImageView) $(R.id.iv_shop);
        iv_mine = (ImageView) $(R.id.iv_mine);
        iv_order = (ImageView) $(R.id.iv_order);
        iv_notification = (ImageView) $(R.id.iv_notification);
        tv_mine = (TextView) $(R.id.tv_mine);
        tv_shop = (TextView) $(R.id.tv_shop);
        tv_order = (TextView) $(R.id.tv_order);
        empty_view = (RelativeLayout) $(R.id.empty_view);
        tv_notification = (TextView) $(R.id.tv_notification);
        rl_order = (RelativeLayout) $(R.id.rl_order);
        rl_shop = (RelativeLayout) $(R.id.rl_shop);
        rl_mine = (RelativeLayout) $(R.id.rl_mine);
        rl_notification = (RelativeLayout) $(R.id.rl_notification);
        mvNum = (MsgView) $(R.id.mv_num);
    }

    @Override
    public void setListener() {
        rl_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page indexes must match the order of the list in initViewPaper: 0 order, 1 shop,
                // 2 notification, 3 mine. Icons and colours are updated by onPageSelected, not
                // here.
                viewpager.setCurrentItem(0,false);
                empty_view.setVisibility(View.GONE);
                viewpager.setVisibility(View.VISIBLE);
            }
        });
        rl_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1,false);
                empty_view.setVisibility(View.GONE);
                viewpager.setVisibility(View.VISIBLE);
            }
        });
        rl_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(2,false);
                empty_view.setVisibility(View.GONE);
                viewpager.setVisibility(View.VISIBLE);
            }
        });
        rl_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(3,false);
                empty_view.setVisibility(View.GONE);
                viewpager.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        checkPush();
        initViewPaper();
        initUnreadMsg();
        CommonBusiness.getVersion(this,false,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The key is read exactly as "loginTpye", so it must match the spelling used when it was
        // stored.
        String loginType = getSharedPreferences("loginTpye");
        String token = BaseApplication.getInstance().getSharedPreferencesForCustom("token");
        // The service is stopped only for a "waimai" login that still has a non-empty token.
        if(loginType.equals("waimai")){
            if(token != null && token.length()>0){
                BaseApplication.getInstance().stopService();
            }
        }
    }

    public void initViewPaper(){
        List<Fragment> list = new ArrayList<>();
        list.add(new OrderFragment());
        list.add(new ShopFragment());
        list.add(new NotificationFragment());
        list.add(new MineFragment());



        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        AdapterFragment fragment = new AdapterFragment(supportFragmentManager, list );

        viewpager.setAdapter(fragment);
        // With four pages, a limit of 4 keeps every fragment alive, so switching tabs never
        // rebuilds one.
        viewpager.setOffscreenPageLimit(4);// 缓存上界
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Shop settings are fetched again on every tab change, so the badge and notice
                // stay current.
                getDianpushezhi();
                switch (i){
                    case 0:
                        iv_order.setImageResource(R.mipmap.icon_menu_order_check);
                        iv_shop.setImageResource(R.mipmap.icon_menu_shop);
                        iv_notification.setImageResource(R.mipmap.icon_menu_notification);
                        iv_mine.setImageResource(R.mipmap.icon_menu_mine);
                        tv_order.setTextColor(Color.parseColor("#FFBC02"));
                        tv_shop.setTextColor(Color.parseColor("#1C1A15"));
                        tv_notification.setTextColor(Color.parseColor("#1C1A15"));
                        tv_mine.setTextColor(Color.parseColor("#1C1A15"));
                        empty_view.setVisibility(View.GONE);
                        viewpager.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        iv_order.setImageResource(R.mipmap.icon_menu_order);
                        iv_shop.setImageResource(R.mipmap.icon_menu_shop_check);
                        iv_notification.setImageResource(R.mipmap.icon_menu_notification);
                        iv_mine.setImageResource(R.mipmap.icon_menu_mine);
                        tv_order.setTextColor(Color.parseColor("#1C1A15"));
                        tv_shop.setTextColor(Color.parseColor("#FFBC02"));
                        tv_notification.setTextColor(Color.parseColor("#1C1A15"));
                        tv_mine.setTextColor(Color.parseColor("#1C1A15"));
                        empty_view.setVisibility(View.GONE);
                        viewpager.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // Subscribers match this exact string, including its spelling.
                        EventBus.getDefault().post("NoticationRefresh");
                        iv_order.setImageResource(R.mipmap.icon_menu_order);
                        iv_shop.setImageResource(R.mipmap.icon_menu_shop);
                        iv_notification.setImageResource(R.mipmap.icon_menu_notification_check);
                        iv_mine.setImageResource(R.mipmap.icon_menu_mine);
                        tv_order.setTextColor(Color.parseColor("#1C1A15"));
                        tv_shop.setTextColor(Color.parseColor("#1C1A15"));
                        tv_notification.setTextColor(Color.parseColor("#FFBC02"));
                        tv_mine.setTextColor(Color.parseColor("#1C1A15"));
                        empty_view.setVisibility(View.GONE);
                        viewpager.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        iv_order.setImageResource(R.mipmap.icon_menu_order);
                        iv_shop.setImageResource(R.mipmap.icon_menu_shop);
                        iv_notification.setImageResource(R.mipmap.icon_menu_notification);
                        iv_mine.setImageResource(R.mipmap.icon_menu_mine_check);
                        tv_order.setTextColor(Color.parseColor("#1C1A15"));
                        tv_shop.setTextColor(Color.parseColor("#1C1A15"));
                        tv_notification.setTextColor(Color.parseColor("#1C1A15"));
                        tv_mine.setTextColor(Color.parseColor("#FFBC02"));
                        empty_view.setVisibility(View.GONE);
                        viewpager.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
        SelfPermissionUtils.checkNotifySetting(this);
        boolean isIgnoring = isIgnoringBatteryOptimizations();
        // The system prompt is only opened when the app is not already exempt.
        if(!isIgnoring){
            requestIgnoreBatteryOptimizations();
        }

        getDianpushezhi();//获取配置

        //首次安装,弹窗提示 后台运行时刻获取通知
        String background_run_intro_show = getSharedPreferences("background_run_intro_show");
        // A missing, empty or "true" value shows the intro. Writing "false" afterwards means it
        // appears only once.
        if(background_run_intro_show == null || background_run_intro_show.length()==0 || background_run_intro_show.equals("true")){
            //弹窗
            new ToastDialogNoInfo(this, getString(R.string.tishi), getString(R.string.background_run_intro), getString(R.string.sure), null).show();
            //设置值
            putSharedPreferences("background_run_intro_show","false");
        }
    }

    private void getDianpushezhi() {
        addRequestTagList(AppApi.getInstance().dianpushezhi(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only an error value of "0" counts as success. Any other value, or none, goes to
                // the else branch.
                if(EmptyUtils.isNotEmpty(error) && error.equals("0")){
                    String data = GsonUtil.getFieldValue(s, "data");
                    if(EmptyUtils.isNotEmpty(data)){
                        // A count of "0" hides the badge. Any other value is shown as text.
                        if(!GsonUtil.getFieldValue(data, "message_noread").equals("0")){
                            mvNum.setVisibility(View.VISIBLE);
                            mvNum.setText(GsonUtil.getFieldValue(data, "message_noread"));
                        }else {
                            mvNum.setVisibility(View.GONE);
                        }
                        if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "message"))){
                            String message = GsonUtil.getFieldValue(data, "message");
                            String content = GsonUtil.getFieldValue(message, "content");
                            String title = GsonUtil.getFieldValue(message, "title");
                            String mid = GsonUtil.getFieldValue(message, "id");
                            try {
                                // Closes an earlier notice dialog before a new one is built, so
                                // only one stays on screen. The try also covers the case where no
                                // dialog has been created yet.
                                if ( dialog.isShowing()) {
                                    dialog.cancel();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            DialogShow(content,title, mid);
                        }

                    }

                }else {
                    if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                    // The server message is toasted first. Error codes 401 and 101 then log the
                    // user out.
                    if(EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))){//重新登录了
                        logout();
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }
    private Dialog dialog;
    private TextView tvTile;
    private TextView btCheck;
    private RichText tvShowContent;
    private LinearLayout lnCancel;
    /**
     * Each call inflates a fresh dialog and replaces the fields, so dialog always refers to the
     * latest one.
     */
    private void DialogShow(String content, String title, String mid) {
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_notification, null);
        dialog = new Dialog(this, R.style.mydialog2);
        dialog.setContentView(dialogView);

        tvTile =  dialogView.findViewById(R.id.tv_tile);
        btCheck =  dialogView.findViewById(R.id.bt_check);
        tvShowContent =  dialogView.findViewById(R.id.tv_show_content);
        lnCancel =  dialogView.findViewById(R.id.ln_cancel);

        tvShowContent.setRichText(content);
        tvTile.setText(title);
        dialog.show();
        btCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_nofi = new Intent(MainActivity.this, NotificationDetailActivity.class);
                // The detail screen receives the notice id under the key "mid".
                intent_nofi.putExtra("mid", mid);
                MainActivity.this.startActivity(intent_nofi);
                dialog.dismiss();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        //服务是否在运行
        boolean runService = BaseApplication.getInstance().isServiceRunning(this, BusinessService.class.getName());
        // Restarts the service whenever it is not running. "init" or "close" depends on whether
        // the global notification flag is "true".
        if(!runService){
            Bundle bundle = new Bundle();
            //是否开启了全局通知
            if(BaseApplication.getInstance().isOpen != null && BaseApplication.getInstance().isOpen.equals("true")){
                bundle.putString("action", "init");
            }else {
                bundle.putString("action", "close");
            }
            BaseApplication.getInstance().startService(bundle,false);
        }
        // Refreshes the badge and notice each time the screen returns to the foreground.
        getDianpushezhi();
    }
    /**
     * Runs on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        // Only "hasNewImMsg" reacts here. It vibrates for 500 ms and then refreshes the unread
        // state.
        if(action.equals("hasNewImMsg")){
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500);
            initUnreadMsg();
        }
    }

    public void initUnreadMsg(){

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // super is not called for Back, so the default finish never happens. exit() alone
            // decides whether to leave.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void exit() {
        // A second Back within 2000 ms exits the app. Otherwise it shows a hint and restarts the
        // window. mExitTime starts at 0, so the first press always shows the hint.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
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
            // Some devices have no activity for this intent. The catch keeps that from crashing
            // the screen.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 是否忽略电池优化
     *
     * @return true:忽略电池优化
     */
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager this returns false, so the exemption request is still made.
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // startActivity passes through startActivityForResult, so every launch from this screen is
        // gated by checkDoubleClick. A launch is dropped when it returns false.
        if(CheckDoubleUtil.getInstance().checkDoubleClick(intent)){
            super.startActivityForResult(intent, requestCode, options);
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
    }
    void checkPush(){
        //登录状态下
        if(isLogin("waimai")){
            String sequenceOld = getSharedPreferences("sequence");
            long sequenceNow = System.currentTimeMillis();
            //没有推送过或者距离上次推送已经过去一天，再次上报
            if(null == sequenceOld || sequenceOld.equals("")){
                addPush();
            }else {
                long sequenceLong = 0;
                try {
                    // An unparseable value leaves sequenceLong at 0. The elapsed time is then
                    // huge, so the report is sent.
                    sequenceLong = Long.parseLong(sequenceOld);
                }catch (Exception e){
                }
                // 24*3600*1000 = 86,400,000 ms, one day. This still fits in an int before being
                // compared as a long.
                if((sequenceNow - sequenceLong) > (24*3600*1000)){
                    addPush();
                }
            }
        }
    }
}
