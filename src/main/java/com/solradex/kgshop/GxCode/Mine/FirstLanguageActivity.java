/*
 * Drives the screen where the user picks the app language. Tapping a language row stores a code
 * under "lang_new", applies that locale through AppLanguageUtils, and registers "Accept-Lang" and
 * "ACCEPT-OVERSEAS" headers on the shared OkGo instance so later requests carry them. waityiqian
 * then finishes every tracked activity and relaunches the app from its launch intent, so all
 * screens are rebuilt in the new language. initPick sets the visibility of three tick-mark images
 * from the current locale.
 */
package com.solradex.kgshop.GxCode.Mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.R;
import com.solradex.kgshop.util.AppLanguageUtils;
import com.solradex.kgshop.util.CheckDoubleUtil;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.LanguageUtil;
import com.solradex.kgshop.util.MActivityManager;

import java.util.Locale;

public class FirstLanguageActivity extends BaseActivity {
    ImageView iv_back;
    boolean need = false;
    /**
     * Each row's listener, set in setListener, runs the whole switch for one language code.
     */
    RelativeLayout rl_cn;
    RelativeLayout rl_cn_fan;
    RelativeLayout rl_en;
    RelativeLayout rl_th;
    RelativeLayout rl_vi;
    RelativeLayout rl_khmer;
    RelativeLayout rl_korean;
    RelativeLayout rl_in;
    /**
     * These tick marks are only read and changed by initPick.
     */
    ImageView iv_cn;
    ImageView iv_en;
    ImageView iv_th;
    ImageView iv_cn_fan;


    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
    }

    @Override
    public void initView() {
        iv_back = (ImageView) $(R.id.iv_back);
        rl_cn = (RelativeLayout) $(R.id.rl_cn);
        rl_cn_fan = (RelativeLayout) $(R.id.rl_cn_fan);
        rl_en = (RelativeLayout) $(R.id.rl_en);
        rl_th = (RelativeLayout) $(R.id.rl_th);
        rl_vi = (RelativeLayout) $(R.id.rl_vi);
        rl_khmer = (RelativeLayout) $(R.id.rl_khmer);
        rl_korean = (RelativeLayout) $(R.id.rl_korean);
        rl_in=(RelativeLayout)$(R.id.rl_in);
    }

    @Override
    public void setListener() {

        // Every row listener uses the same order: saved preference, then locale, then network
        // headers, then restart. waityiqian runs last because it finishes this activity along with
        // the rest. For example, tapping the "cn" row saves "cn", sets locale "cn", sends
        // "Accept-Lang: cn" and then relaunches.
        rl_cn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putSharedPreferences("lang_new", "cn");
                AppLanguageUtils.changeAppLanguage(FirstLanguageActivity.this, "cn");
                // A new HttpHeaders is built on each tap and merged into the OkGo common headers,
                // so the latest tap's values are the ones later requests send.
                HttpHeaders httpHeaders = new HttpHeaders();
                httpHeaders.put("Accept-Lang", "cn");
                // Every row sends this header with the same fixed value "thai", whatever language
                // is chosen.
                httpHeaders.put("ACCEPT-OVERSEAS","thai");
                OkGo.getInstance().addCommonHeaders(httpHeaders);
                waityiqian();
            }
        });

        rl_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putSharedPreferences("lang_new", "en");
                AppLanguageUtils.changeAppLanguage(FirstLanguageActivity.this, "en");
                HttpHeaders httpHeaders = new HttpHeaders();
                httpHeaders.put("Accept-Lang", "en");
                httpHeaders.put("ACCEPT-OVERSEAS","thai");
                OkGo.getInstance().addCommonHeaders(httpHeaders);
                waityiqian();
            }
        });

        rl_th.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row saves "thai" under "lang_new" but passes "th" to the locale and to the
                // Accept-Lang header. Every other row uses one code for all three.
                putSharedPreferences("lang_new", "thai");
                AppLanguageUtils.changeAppLanguage(FirstLanguageActivity.this, "th");
                HttpHeaders httpHeaders = new HttpHeaders();
                httpHeaders.put("Accept-Lang","th");
                httpHeaders.put("ACCEPT-OVERSEAS","thai");
                OkGo.getInstance().addCommonHeaders(httpHeaders);
                waityiqian();
            }
        });

        rl_vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putSharedPreferences("lang_new", "vi");
                AppLanguageUtils.changeAppLanguage(FirstLanguageActivity.this, "vi");
                HttpHeaders httpHeaders = new HttpHeaders();
                httpHeaders.put("Accept-Lang", "vi");
                httpHeaders.put("ACCEPT-OVERSEAS","thai");
                OkGo.getInstance().addCommonHeaders(httpHeaders);
                waityiqian();
            }
        });

        rl_khmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putSharedPreferences("lang_new", "km");
                AppLanguageUtils.changeAppLanguage(FirstLanguageActivity.this, "km");
                HttpHeaders httpHeaders = new HttpHeaders();
                httpHeaders.put("Accept-Lang", "km");
                httpHeaders.put("ACCEPT-OVERSEAS","thai");
                OkGo.getInstance().addCommonHeaders(httpHeaders);
                waityiqian();
            }
        });

        rl_korean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putSharedPreferences("lang_new", "ko");
                AppLanguageUtils.changeAppLanguage(FirstLanguageActivity.this, "ko");
                HttpHeaders httpHeaders = new HttpHeaders();
                httpHeaders.put("Accept-Lang", "ko");
                httpHeaders.put("ACCEPT-OVERSEAS","thai");
                OkGo.getInstance().addCommonHeaders(httpHeaders);
                waityiqian();
            }
        });
        // The "in" row follows the same four steps with the code "in".
        rl_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putSharedPreferences("lang_new", "in");
                AppLanguageUtils.changeAppLanguage(FirstLanguageActivity.this, "in");
                HttpHeaders httpHeaders = new HttpHeaders();
                httpHeaders.put("Accept-Lang", "in");
                httpHeaders.put("ACCEPT-OVERSEAS","thai");
                OkGo.getInstance().addCommonHeaders(httpHeaders);
                waityiqian();
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_language;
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

    /**
     * Restarts the app after a language change. It finishes the activities known to
     * MActivityManager first, then starts the package's launch intent from the application
     * context, because this activity's own context is being finished.
     */
    public void waityiqian() {
        MActivityManager.getInstance().finishAllActivity();

        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        // If no PackageManager is returned, the method stops after the activities are finished and
        // starts nothing.
        if (pm == null) {
            return;
        }
        // The launch intent from PackageManager already carries FLAG_ACTIVITY_NEW_TASK, which a
        // start from the application context requires. A null result means the package has no
        // launcher entry, and nothing is started.
        Intent intent = pm.getLaunchIntentForPackage(BaseApplication.getInstance().getPackageName());
        if (intent != null) {
            // CLEAR_TOP removes any instance of the launcher activity that is still in the task,
            // so the start screen is created again with the new locale.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BaseApplication.getInstance().startActivity(intent);
        }

    }

    /**
     * Shows exactly one of the three tick images when the locale is Chinese, English or Thai. For
     * any other locale, or a null or empty one, the visibility of all three is left unchanged.
     */
    public void initPick() {
        Locale local = LanguageUtil.getLocale(this);
        if (EmptyUtils.isNotEmpty(local)) {
            if (local.equals(LanguageUtil.LOCALE_CHINESE)) {
                iv_cn.setVisibility(View.VISIBLE);
                iv_en.setVisibility(View.GONE);
                iv_th.setVisibility(View.GONE);
            } else if (local.equals(LanguageUtil.LOCALE_ENGLISH)) {
                iv_cn.setVisibility(View.GONE);
                iv_en.setVisibility(View.VISIBLE);
                iv_th.setVisibility(View.GONE);
            } else if (local.equals(LanguageUtil.LOCALE_TAILAND)) {
                iv_cn.setVisibility(View.GONE);
                iv_en.setVisibility(View.GONE);
                iv_th.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Every start-for-result from this activity, including plain startActivity calls routed
     * through here, goes ahead only when CheckDoubleUtil approves the intent. When it returns
     * false, the call is dropped without any message.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
