/*
 * Abstract base for the app's screens. onCreate registers the activity with BaseApplication and
 * MActivityManager, inflates the layout from bindLayout, binds views, registers with EventBus,
 * builds a non-cancelable progress dialog and styles the system bars. It then locks portrait and
 * calls the subclass hooks initParms, initView, setListener and doBusiness in that order.
 * Lifecycle callbacks track visibility in isCurrentActivit and canShow, dismiss the dialog, and on
 * destroy cancel the OkGo request tags collected by addRequestTagList. Login state lives in string
 * preferences, the logout methods send the user to LoginActivity on a fresh task, and the base
 * context is re-localized on API 26+.
 */
package com.solradex.kgshop.Base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.solradex.kgshop.Bean.User;
import com.solradex.kgshop.GxCode.LoginActivity;
import com.solradex.kgshop.GxCode.Mine.LanguageBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.LanguageUtil;
import com.solradex.kgshop.util.MActivityManager;
import com.solradex.kgshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements
        View.OnClickListener {

    public static final int VIDEO_PERMISSIONS_CODE = 1;
    public static final String[] VIDEO_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final int PERMISSIONS_REQUEST_CODE = 1002;



    /**
     * Taken from the runtime class, so log lines name the concrete subclass rather than
     * BaseActivity.
     */
    protected final String TAG = this.getClass().getSimpleName();

    private boolean isSetStatusBar = true;

    private boolean mAllowFullScreen = true;

    private boolean isAllowScreenRoate = true;

    private boolean sysUiColor = true;

    /**
     * Created once per instance in onCreate with this activity as owner; show and dismiss read the
     * owner back from the dialog.
     */
    private ProgressDialog mDialog;
    /**
     * Reassigned to the dialog's owner on every show or dismiss call.
     */
    private Activity activity;
    /**
     * True from onRestart, onStart and onResume, and false from onPause onward, so it is true only
     * while the screen is started or resumed.
     */
    public boolean isCurrentActivit = false;

    private IntentFilter intentFilter;

    /**
     * Holds OkGo request tags that onDestroy cancels; addRequestTagList keeps each tag at most
     * once.
     */
    protected List<String> requestTagList = new ArrayList<>();

    /**
     * BaseApplication.addActivity and the soft input mode run before super.onCreate, and
     * everything that touches views runs after setContentView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.i("BaseActivity onCreate",getClass().getSimpleName());
        BaseApplication.getInstance().addActivity(this);
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens;
        // ImmersionBar's keyboardEnable in init handles the keyboard instead.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // inflated hierarchy.
        setContentView(bindLayout());
        ButterKnife.bind(this);
        // Null when the launching intent carries no extras; it is passed unchanged to initParms.
        Bundle bundle = getIntent().getExtras();

        // The guard means a second registration of the same instance is never attempted.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().register(this);
        }

        if (EmptyUtils.isEmpty(mDialog)) {
            mDialog = new ProgressDialog(this, R.style.mydialog21);
            mDialog.setCancelable(false);
            mDialog.setOwnerActivity(this);
        }

        // isSetStatusBar is read only here, so setSteepStatusBar has an effect only if it is
        // called before super.onCreate.
        if (isSetStatusBar){
            steepStatusBar();
        }
        init();

        // Sets the decor view's system UI visibility value as a whole: content may draw under the
        // status bar, and the status bar uses dark icons.
        if (sysUiColor) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // 固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The subclass hooks run after the layout is bound and the bars are styled, so every hook
        // can use the views.
        initParms(bundle);
        initView();
        setListener();
        doBusiness(this);
        MActivityManager.getInstance().addActivity(this);

    }


    private void steepStatusBar() {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

    }

    /**
     * The cast is unchecked; asking for the wrong view type fails with ClassCastException at the
     * caller's assignment.
     */
    protected <T extends View> T $(int viewID) {
        return (T) super.findViewById(viewID);
    }

    @Override
    public void onClick(View v) {
        // Subclasses that register this activity as a click listener receive every click in
        // widgetClick.
        widgetClick(v);
    }


    /**
     * 跳转Activity
     *
     * @param cls
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 跳转Activity
     *
     * @param cls
     * @param bundle
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle simply starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public String getSharedPreferences(String key) {
        return BaseApplication.getInstance().getSharedPreferencesForCustom(key);
    }


    public void putSharedPreferences(String key, String value) {
        BaseApplication.getInstance().putSharedPreferencesForCustom(key, value);
    }


    public User getUser_2() {
        // Reads the JSON string stored under "User" and maps it to a User through GsonUtil.
        String userString = getSharedPreferences("User");
        User user = GsonUtil.parseJsonToBean(userString, User.class);
        return user;
    }

    /**
     * 判断是否登录 返回登陆状态
     *
     * @return
     */
    public boolean isLogin(String type) {
        // "waimai" checks "token" and "tuangou" checks "tuanGouToken"; any other type returns
        // false, and a null type throws NullPointerException here. For example, "waimai" with a
        // null stored token writes "" back and returns false, while the "tuangou" branch never
        // writes.
        if (type.equals("waimai")) {
            String token = getSharedPreferences("token");
            if (token == null || token.equals("")) {
                //未登录
                putSharedPreferences("token", "");
                return false;
            } else {
                //已登录
                return true;
            }
        } else if (type.equals("tuangou")) {
            String token = getSharedPreferences("tuanGouToken");

            if (token == null || token.equals("")) {
                //未登录
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 清空本地存储
     */
    public void logout() {
        // Clears both the stored token and the in-memory AppApi.token and resets two application
        // flags, then hands off to logoutCommon("WM").
        putSharedPreferences("token", "");
        AppApi.token="";
        BaseApplication.getInstance().isOpen = "false";
        BaseApplication.getInstance().isZidong = false;
        logoutCommon("WM");
    }

    /**
     * 退出团购登录
     */
    public void logoutTG() {
        // Passing "TG" makes logoutCommon skip the service status change and the push alias
        // removal, which belong only to the "WM" logout.
        putSharedPreferences("tuanGouToken", "");
        AppApi.tuanGouToken="";
        logoutCommon("TG");

    }

    /**
     * 退出之前的操作
     *
     * @param type
     */
    public void logoutCommon(String type) {
        // Any RuntimeException in these steps ends the process with System.exit(0) instead of
        // leaving a half-logged-out screen.
        try {
            if (type.equals("WM")) {
                BaseApplication.getInstance().changeServiceStatus("logout");

                //移出推送绑定通道
                JPushInterface.deleteAlias(BaseApplication.getInstance().getApplicationContext(), 0);

            }

            Intent intent = new Intent(BaseApplication.getInstance().getApplicationContext(), LoginActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so LoginActivity becomes the only
            // screen; the application context needs NEW_TASK to start an activity at all.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }catch (RuntimeException e){
            System.exit(0);
        }
    }

    /**
     * 跳转Activity
     *
     * @param cls
     * @param bundle
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void onRestart() {
        super.onRestart();
        isCurrentActivit = true;
        Log.d(TAG, "onRestart()");
    }

    protected void onStart() {
        super.onStart();
        isCurrentActivit = true;
        // canShow is true only between onStart and onStop.
        canShow = true;
        Log.d(TAG, "onStart()");
    }

    protected void onResume() {
        super.onResume();
        isCurrentActivit = true;
        Log.d(TAG, "onResume()");
    }

    protected void onPause() {
        super.onPause();
        isCurrentActivit = false;
        // The dialog is dismissed on pause, stop and destroy so it is never left showing for a
        // screen that is going away.
        dismissProgressDialog();
        Log.d(TAG, "onPause()");
    }

    protected void onStop() {
        super.onStop();
        isCurrentActivit = false;
        dismissProgressDialog();
        canShow = false;
        Log.d(TAG, "onStop()");
    }

    protected void onDestroy() {
        super.onDestroy();
        isCurrentActivit = false;
        dismissProgressDialog();

        //移除EventBus
        EventBus.getDefault().unregister(this);
        //移除沉侵
        ImmersionBar.with(this).destroy();
        Log.d(TAG, "onDestroy()");

        MActivityManager.getInstance().removeActivity(this);

        //取消接口
        if (!requestTagList.isEmpty()) {
            for (String s : requestTagList) {
                OkGo.getInstance().cancelTag(s);
            }
            requestTagList.clear();
        }
    }

    //加入接口tag
    protected void addRequestTagList(String tag) {
        // A linear scan rejects duplicates: adding "a" twice leaves the list as ["a"].
        if (requestTagList != null) {
            boolean isFinded = false;
            for (String t : requestTagList) {
                if (t.equals(tag)) {
                    isFinded = true;
                }
            }

            if (!isFinded) {
                requestTagList.add(tag);
            }

        }
    }

    //移除接口
    protected void removeRequestTagList(String tag) {
        if (requestTagList != null) {
            // Only the first match is removed, which is enough because addRequestTagList never
            // stores a tag twice.
            for (int i = 0; i < requestTagList.size(); i++) {
                if (requestTagList.get(i).equals(tag)) {
                    requestTagList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 适配Android8.0以上的系统语言的切换 例如 英文 中文
     *
     * @param context 上下文
     */
    @Override
    protected void attachBaseContext(Context context) {
        // attachBaseContext runs before onCreate, so every resource the screen loads already uses
        // the chosen locale.
        super.attachBaseContext(languageWork(context));
    }

    /**
     * 设置语言
     *
     * @param context 上下文
     * @return 设置语言后的上下文
     */
    private Context languageWork(Context context) {
        // Below API 26 the context is returned unchanged.
        if (Build.VERSION.SDK_INT >= 26) {
            return updateResources(context);
        } else {
            return context;
        }
    }

    /**
     * 更新资源
     *
     * @param context 上下文
     * @return 更新语言后的上下文
     */
    private Context updateResources(Context context) {

        Resources resources = context.getResources();
        Locale locale = LanguageUtil.getLocale(context);
        // With no saved language, LanguageUtil returns null and the system locale stays in use.
        if (locale == null) {
            return context;
        }
        // Changes the default locale for the whole process, not just this activity.
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    protected void showToast(String content) {
        // The toast is created with an empty text and filled in afterwards through setText.
        Toast toast = Toast.makeText(BaseActivity.this, "", Toast.LENGTH_SHORT);
        toast.setText(content);
        toast.show();
    }


    /**
     * toast方法
     *
     * @param contentResId
     */
    protected void showToast(int contentResId) {
        Toast toast = Toast.makeText(BaseActivity.this, "", Toast.LENGTH_SHORT);
        toast.setText(contentResId);
        toast.show();
    }

    /**
     * 自定义修改方法
     */
    private void init() {
        // keyboardEnable makes ImmersionBar adjust the layout for the soft keyboard, and
        // statusBarDarkFont gives dark status-bar text.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    public abstract View bindView();

    public abstract int bindLayout();

    public abstract void initParms(Bundle parms);

    public abstract void initView();

    public abstract void setListener();

    public abstract void doBusiness(Context mContext);

    public abstract void widgetClick(View v);

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard without extra conditions; the view must be attached to supply
        // a window token.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示软件盘
     *
     */
    public void showSoftInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so calling this while the keyboard is
        // showing hides it.
        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 是否允许点击
     *
     * @return
     */
    private long lastClickTime;
    /**
     * lastClickTime starts at 0, so the first call to isClickAllowed is always allowed.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * This returns true when at least 1000 ms have passed since the previous call. lastClickTime
     * is updated on every call, rejected ones included, so repeated taps 600 ms apart are all
     * rejected after the first.
     */
    public boolean isClickAllowed() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentTime;
        return flag;
    }


    /**
     * The dialog is shown only if it exists, is not already showing and its owner is not
     * finishing. The content view and the Glide loading image are set again on every call, the
     * show is routed through runOnUiThread, and exceptions from it are swallowed.
     */
    public void showProgressDialog() {
        if (EmptyUtils.isNotEmpty(mDialog) && mDialog.isShowing() == false) {
            if (EmptyUtils.isNotEmpty(activity = mDialog.getOwnerActivity())) {
                if (!activity.isFinishing()) {
                    mDialog.setContentView(R.layout.public_dialog);
                    ImageView imageView = (ImageView) mDialog
                            .findViewById(R.id.img_anime_show);
                    Glide.with(activity).load(R.mipmap.loading_dongtai)
                            .into(imageView);
                    try {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mDialog.show();
                            }
                        });
                    } catch (Exception e) {

                    }

                }
            }
        }
    }

    /**
     * Mirrors showProgressDialog: it dismisses through runOnUiThread and does nothing once the
     * owner activity is finishing.
     */
    public void dismissProgressDialog() {
        if (EmptyUtils.isNotEmpty(mDialog) || mDialog.isShowing()) {
            if (EmptyUtils.isNotEmpty(activity = mDialog.getOwnerActivity())) {
                if (!activity.isFinishing()) {
                    try {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {

                    }

                }
            }
        }
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当前应用进程是否在前台
     */
    private boolean isTopActivity() {
        // Returns true only if a running process named like this package has foreground
        // importance; a null process list counts as background.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回按钮：关闭页面并隐藏软键盘
     */
    public void initBackBtn() {
        // Requires a layout with R.id.iv_back; without that view, the setOnClickListener call
        // throws NullPointerException.
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the button is still attached when the
                // keyboard is hidden right after.
                finish();
                hideSoftInput(iv_back);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(int i) {

    }


    /**
     * 设置是否允许全屏
     *
     * @param allowFullScreen
     */
    public void setAllowFullScreen(boolean allowFullScreen) {
        this.mAllowFullScreen = allowFullScreen;
    }

    /**
     * Must be called before super.onCreate, since the flag is read only there.
     */
    public void setSteepStatusBar(boolean isSetStatusBar) {
        this.isSetStatusBar = isSetStatusBar;
    }


    /**
     * 设置是否允许横竖屏切换
     *
     * @param isAllowScreenRoate
     */
    public void setScreenRoate(boolean isAllowScreenRoate) {
        this.isAllowScreenRoate = isAllowScreenRoate;
    }

    /**
     * Like setSteepStatusBar, this only takes effect before super.onCreate.
     */
    public void setSysUiColor(boolean isLightSysUiColor) {
        this.sysUiColor = isLightSysUiColor;
    }

    @Subscribe
    public void onEvent(LanguageBean event) {
        // recreate runs attachBaseContext again, which applies the newly chosen locale; with no
        // threadMode set, this runs on the posting thread.
        recreate();
    }


    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The override takes the base context's full configuration, keeping the locale set in
        // attachBaseContext, but keeps its own uiMode so the night mode still applies; a null
        // override passes straight through.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            // 设置为自己的模式;
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }


    /**
     * 获取 当前货币单位
     *
     * @return
     */
    public String getCurrency() {
        // Falls back to "THB" when no currency has been stored.
        String currency = BaseApplication.getInstance().getSharedPreferencesForCustom("currency", "THB");
        return currency;
    }

    public boolean canShow=false;

    public void addPush() {
        // The millisecond time is cut to its low 32 bits, which may be negative, and the string
        // round trip yields that same int.
        int sequence = Integer.parseInt(""+(int) System.currentTimeMillis());

        User user = getUser_2();
        // The shop id is the push alias; without a user or shop id, a long toast is shown instead.
        if (user != null && user.getShop_id() != null) {
            JPushInterface.setAlias(this, sequence, user.getShop_id());
        }else {
            ToastUtil.showToastLong(R.string.do_not_write);
        }
        // Stores the full millisecond time, not the truncated sequence, and writes it whether or
        // not an alias was set.
        putSharedPreferences("sequence", System.currentTimeMillis() + "");
    }



}
