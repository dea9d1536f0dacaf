/*
 * Sets up process-wide state when the app starts and hands it to the rest of the program through a
 * static instance. onCreate stores the instance and opens the "load_cache" preferences. It then
 * configures dialogs, the HTTP client, crash reporting, push services and listeners, and asks for
 * the business service with an "init" action. That service starts only from a permission callback
 * and is stopped by posting a "stop" event on EventBus; a screen receiver is registered alongside
 * it. The same preferences object and its single editor back the get/put helpers used by
 * fragments, so onCreate must run before any of them.
 */
package com.solradex.kgshop.Base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.style.IOSStyle;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.solradex.kgshop.Bean.SunmiPrintBean;
import com.solradex.kgshop.GxCode.business.sunmi.oldsdk.SunMiHelper;
import com.solradex.kgshop.R;
import com.solradex.kgshop.business.CommonBusiness;
import com.solradex.kgshop.crash.CrashHandler;
import com.solradex.kgshop.crash.CrashJobBusiness;
import com.solradex.kgshop.receiver.NetworkChangeReceiver;
import com.solradex.kgshop.receiver.ScreenReceiver;
import com.solradex.kgshop.service.BusinessService;
import com.solradex.kgshop.service.BusinessServiceEventBean;
import com.solradex.kgshop.service.CrashJobService;
import com.solradex.kgshop.util.AppLanguageUtils;
import com.solradex.kgshop.util.BrandUtil;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlobalCodeInterceptor;
import com.solradex.kgshop.util.IMEIUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;
import com.solradex.kgshop.util.permission.SelfPermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends Application {
    /**
     * Set to the running Application in onCreate; getInstance hands this same object to fragments
     * and helpers so they share its preferences and state.
     */
    private static BaseApplication instance;
    /**
     * Activities registered through addActivity; the list only shrinks in exit, which finishes
     * every entry and then empties it.
     */
    private List<Activity> activityList = new ArrayList<>();
    private SharedPreferences sp;
    /**
     * One editor reused by every putSharedPreferencesForCustom call; each put commits at once.
     */
    private SharedPreferences.Editor editor;

    public String APP_CHANNEL;
    public String isOpen;
    public boolean isZidong;
    /**
     * Flipped by the app status listener registered in onCreate: true on entering the foreground,
     * false on leaving it; starts as true.
     */
    private boolean ifForeground = true;
    /**
     * Created lazily by the first startService call and reused afterwards, so later calls register
     * the same receiver object again.
     */
    private ScreenReceiver screenReceiver;
    public static BaseApplication getInstance() {
        if (EmptyUtils.isEmpty(instance)) {
            synchronized (BaseApplication.class) {
                if (EmptyUtils.isEmpty(instance)) {
                    instance = new BaseApplication();
                }
            }
        }
        return instance;
    }

    public String travel_country_id;
    public String travel_city_id;



    public static final int SDKAPPID = 0;
    public static String WXAPPID = "YOUR_WX_APP_ID"; //微信APPID
    /**
     * Only created when the manifest channel matches the value checked in onCreate; for every
     * other channel it stays null.
     */
    public ConcurrentHashMap<String,SunmiPrintBean> sunmiPrintCount;
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so anything later in onCreate that goes through getInstance gets this
        // live object.
        instance = this;
        // Opened before initOkGo and the travel id reads below, both of which read from sp.
        sp = getSharedPreferences("load_cache", MODE_PRIVATE);
        editor = sp.edit();

        DialogX.init(this);

        DialogX.globalStyle = new IOSStyle();

        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            // Reads the APP_CHANNEL entry from the application's manifest meta-data.
            APP_CHANNEL = appInfo.metaData.getString("APP_CHANNEL");

            if (APP_CHANNEL.equals("Sunmi")){
                sunmiPrintCount = new ConcurrentHashMap<>();
                SunMiHelper.getInstance().init(getApplicationContext());
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
       // Configures the shared HTTP client; it reads the stored language from sp, so it must
       // follow the preference setup above.
       initOkGo();
       new CrashHandler();
        // Queues the crash upload job; the thread below also uploads stored exception logs right
        // away, off the main thread.
        startCrashJobService();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CrashJobBusiness.getInstance().upLoadAppExceptionLog();
            }
        }).start();
        // Starts the business service with action "init"; through the one-argument overload a
        // toast appears if the permission check is denied.
        Bundle bundle = new Bundle();
        bundle.putString("action", "init");
        startService(bundle);

        NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
        // 在Application中注册广播接收器
        try {
            // Registration failures are caught and only printed, so startup continues without
            // network change events.
            networkChangeReceiver.registerReceiver(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Saved travel ids fall back to "0" when nothing has been stored yet.
        travel_country_id = sp.getString("travel_country_id","0");
        travel_city_id = sp.getString("travel_city_id","0");
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // 初始化极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        MultiDex.install(this);

        FirebaseApp.initializeApp(this);
        // The FCM token is only requested when BrandUtil reports Google services support; a failed
        // task is logged and ignored, and a successful one hands its token to ThirdPushTokenMgr.
        if (BrandUtil.isGoogleServiceSupport()) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                Log.w("nnnnnn", "getInstanceId failed exception = " + task.getException());
                                return;
                            }
                            String token = task.getResult().getToken();
                            Log.i("nnnnnn", "google fcm getToken success");
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
                        }
                    });
        }
        String sysInfo = getSystemInfo();
        Log.e("BaseAppliction", sysInfo);

        // Stores the localized network error text in KeyParams for code that has no Context at
        // hand.
        KeyParams.NotWork = getString(R.string.network_is_not_very_smooth);
        // Entering the foreground sets ifForeground and calls CommonBusiness.getVersion with the
        // activity now in front; going to the background only logs and clears the flag.
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                //切到前台
                ifForeground = true;
                CommonBusiness.getVersion(activity,false,null);

            }

            @Override
            public void onBackground(Activity activity) {
                LogUtils.i("前后台调试   切换到后台"+activity.getClass().getSimpleName());
                ifForeground =false;
            }
        });
    }


    /**
     * Builds a multi-line device report from Build fields, the default locale's language and the
     * configured system locale list, ending with the Android release and SDK level; onCreate logs
     * it at startup.
     */
    public String getSystemInfo() {
        StringBuilder infoBuilder = new StringBuilder();

        infoBuilder.append("Device: ").append(Build.DEVICE).append("\\n");
        infoBuilder.append("Model: ").append(Build.MODEL).append("\\n");
        infoBuilder.append("Manufacturer: ").append(Build.MANUFACTURER).append("\\n");
        infoBuilder.append("Brand: ").append(Build.BRAND).append("\\n");
        infoBuilder.append("Board: ").append(Build.BOARD).append("\\n");
        infoBuilder.append("Serial: ").append(Build.SERIAL).append("\\n");
        infoBuilder.append("Product: ").append(Build.PRODUCT).append("\\n");
        infoBuilder.append("CPU Abi: ").append(Build.CPU_ABI).append("\\n");
        infoBuilder.append("User: ").append(Build.USER).append("\\n");
        infoBuilder.append("Host: ").append(Build.HOST).append("\\n");
        infoBuilder.append("Tags: ").append(Build.TAGS).append("\\n");
        infoBuilder.append("Time: ").append(Build.TIME).append("\\n");
        infoBuilder.append("Type: ").append(Build.TYPE).append("\\n");
        infoBuilder.append("Radio Version: ").append(Build.getRadioVersion()).append("\\n");
        infoBuilder.append("Bootloader: ").append(Build.BOOTLOADER).append("\\n");
        infoBuilder.append("Hardware: ").append(Build.HARDWARE).append("\\n");
        infoBuilder.append("Device Code Name: ").append(Build.DEVICE).append("\\n");
        infoBuilder.append("Serial: ").append(Build.SERIAL).append("\\n");
        infoBuilder.append("ID: ").append(Build.ID).append("\\n");
        infoBuilder.append("Display: ").append(Build.DISPLAY).append("\\n");
        infoBuilder.append("Fingerprint: ").append(Build.FINGERPRINT).append("\\n");
        infoBuilder.append("Board: ").append(Build.BOARD).append("\\n");
        infoBuilder.append("User: ").append(Build.USER).append("\\n");
        infoBuilder.append("Host: ").append(Build.HOST).append("\\n");
        infoBuilder.append("Time: ").append(Build.TIME).append("\\n");
        // 获取应用语言
        String appLanguage = Locale.getDefault().getLanguage();
        infoBuilder.append("App Language: ").append(appLanguage).append("\\n");

        // 获取系统语言
        StringBuilder systemLanguage = new StringBuilder();
        // Collects each configured locale's language followed by a comma, then drops the trailing
        // comma: for locales en-US and zh-CN the loop yields "en,zh," and the result is "en,zh".
        LocaleList localeList = getApplicationContext().getResources().getConfiguration().getLocales();
        for (int i = 0; i < localeList.size(); i++) {
            systemLanguage.append(localeList.get(i).getLanguage()).append(",");
        }
        // 删除最后一个逗号
        systemLanguage.deleteCharAt(systemLanguage.length() - 1);
        infoBuilder.append("System Language: ").append(systemLanguage).append("\\n");
        infoBuilder.append("Android version: ").append(Build.VERSION.RELEASE).append("\\n");
        infoBuilder.append("Android SDK version: ").append(Build.VERSION.SDK_INT).append("\\n");

        return infoBuilder.toString();
    }


    /**
     * Sets request defaults once for the whole process: four common parameters, a language header,
     * no caching, 15000 ms connect, read and write timeouts, and an interceptor constructed with
     * 401.
     */
    public void initOkGo(){

        HttpParams params = new HttpParams();
        params.put("VERSION", "1.7.8.6");
        params.put("CLIENT_SOURCE", "HTEU");
        params.put("CLIENT_OS", "ANDROID");
        // DID is the UUID that IMEIUtil returns for this context.
        params.put("DID", IMEIUtil.getInstance().getUUID(this));
        HttpHeaders headers = new HttpHeaders();
        // The language header takes the "lang_new" value saved at this moment, falling back to
        // "cn" when none is saved.
        headers.put("Accept-Lang", sp.getString("lang_new","cn"));
        OkGo.init(this);
        OkGo.getInstance().addCommonHeaders(headers)
                .debug("okgo", false)
                .addCommonParams(params)
                .setCacheMode(CacheMode.NO_CACHE)
                .setConnectTimeout(15000)
                .setReadTimeOut(15000)
                .setWriteTimeOut(15000)
                .addInterceptor(new GlobalCodeInterceptor(401));
    }

    /**
     * Both user getters return the value saved under "User", or the text "is Null" when the key is
     * absent; this one only adds a label and a line ending.
     */
    public String getUserInfoString(){
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("User Data: ").append(getSharedPreferencesForCustom("User","is Null")).append("\\n");

        return stringBuilder.toString();
    }

    public String getUserInfo(){
        return getSharedPreferencesForCustom("User","is Null");
    }
    /**
     * Schedules CrashJobService with job id 0, to run no sooner than 5000 ms from now and only
     * when some network is available; scheduling again with the same id replaces the pending job.
     */
    private void startCrashJobService() {
        JobScheduler jobScheduler = getSystemService(JobScheduler.class);
        ComponentName serviceName = new ComponentName(this, CrashJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceName);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);  // 设置网络状态为任何网络
        builder.setMinimumLatency(5000);  // 设置最小延迟为5000毫秒
        jobScheduler.schedule(builder.build());  // 调度任务
        Log.e("StartCrashJobServices","scheduleCrashJob...");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the language saved under "lang_new" after any configuration change, passing an
        // empty string when none is saved.
        onLanguageChange();
    }

    private void onLanguageChange() {
        String language = getSharedPreferencesForCustom("lang_new","");
        AppLanguageUtils.changeAppLanguage(this,language);
    }

    /**
     * Shortcut that shows the denial toast.
     */
    public void startService(Bundle bundle){
        startService(bundle,true);
    }

    /**
     * Asks SelfPermissionUtils for location permission and starts BusinessService as a foreground
     * service from the granted callback; the screen receiver is registered right away, whatever
     * the permission outcome.
     */
    public void startService(Bundle bundle ,boolean showToast){
        PermissionUtils.SimpleCallback simpleCallback = new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(BaseApplication.this.getApplicationContext(), BusinessService.class);
                if (bundle != null){
                    // Caller extras, such as the "init" action, reach the service only when a
                    // bundle was given.
                    intent.putExtras(bundle);
                }
                try {
                    ContextCompat.startForegroundService(BaseApplication.this.getApplicationContext(), intent);

                } catch (Exception e) {
                    // On Android 12 and later the system may refuse a foreground start while the
                    // app is in the background; that case turns into a stop, while any other
                    // exception is rethrown from onGranted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            && e instanceof ForegroundServiceStartNotAllowedException) {
                        // App not in a valid state to start foreground service
                        LogUtils.e("App not in a valid state to start foreground service");
                        BaseApplication.this.stopService();
                    }else{
                        throw e;
                    }
                }

            }

            @Override
            public void onDenied() {
                // A denial is silent when showToast is false.
                if (showToast) {
                    ToastUtil.showToastLong(R.string.do_not_foreground_service_permission_alert);
                }
            }
        };



        SelfPermissionUtils.haveLocationPermission(this,simpleCallback);

        if (screenReceiver == null) {
            screenReceiver = new ScreenReceiver();
        }
        screenReceiver.registerReceiver(getApplicationContext());
    }

    /**
     * Service control goes through EventBus: the action string is wrapped in a
     * BusinessServiceEventBean for subscribers.
     */
    public void changeServiceStatus(String action){
        EventBus.getDefault().post(new BusinessServiceEventBean(action));
    }

    /**
     * Posts the "stop" action, then unregisters the screen receiver; unregisterReceiver throws for
     * a receiver that is not registered, and that exception is swallowed so repeated stops don't
     * crash.
     */
    public void stopService() {
        EventBus.getDefault().post(new BusinessServiceEventBean("stop"));

        if (screenReceiver != null) {
            try {
                unregisterReceiver(screenReceiver);
            } catch (RuntimeException exception) {

            }
        }

    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * Missing keys read as an empty string.
     */
    public String getSharedPreferencesForCustom(String key) {

        return sp.getString(key, "");
    }

    public String getSharedPreferencesForCustom(String key, String value) {

        return sp.getString(key, value);
    }

    /**
     * commit writes synchronously on the calling thread before returning.
     */
    public void putSharedPreferencesForCustom(String key, String value) {

        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns true when a running service's class name equals serviceClassName, which must be the
     * fully qualified name; a null context gives false. Since Android 8 getRunningServices only
     * reports the caller's own services.
     */
    public boolean isServiceRunning(Context context, String serviceClassName) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClassName.equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
