/*
 * Keeps the app's chosen language: it saves a Locale as Gson JSON in private SharedPreferences,
 * reads it back with a zh-CN fallback, and applies it to the resource configuration, the JVM
 * default and OkGo's common request headers. updateLocale drives setLocale, while needUpdateLocale
 * lets callers skip an update when the configuration's first locale already equals the candidate.
 */
package com.solradex.kgshop.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.util.Locale;

public class LanguageUtil {

    public static final Locale LOCALE_CHINESE = new Locale("zh");
    public static final Locale TRADITIONAL_CHINESE = new Locale("In");
    public static final Locale LOCALE_ENGLISH = new Locale("en");
    public static final Locale LOCALE_TAILAND = new Locale("th");
    public static final Locale LOCALE_VIETNAMESE = new Locale("vi");
    public static final Locale LOCALE_KHMER = new Locale("km");
    public static final Locale LOCALE_KOREAN = new Locale("ko");

    private static final String LOCALE_SP = "LOCALE_SP";
    private static final String LOCALE_SP_KEY = "LOCALE_SP_KEY";


    /**
     * 读取已存储的语言
     *
     * @param context
     */
    public static Locale getLocale(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LOCALE_SP, 0);
        // An empty string is the default when no language has been saved yet.
        String language = prefs.getString(LOCALE_SP_KEY, "");
        Gson gson = new Gson();
        try {
            if (EmptyUtils.isNotEmpty(gson.fromJson(language, Locale.class))) {
                return gson.fromJson(language, Locale.class);
            } else {
                //未存储语言时默认显示中文
                return new Locale("zh", "CN");
            }
        } catch (RuntimeException e) {
            // Any runtime failure while parsing the stored JSON falls back to the same zh-CN
            // default as the empty case.
            return new Locale("zh", "CN");
        }

    }

    private static void setLocale(Context context, Locale language) {
        SharedPreferences.Editor editor = context.getSharedPreferences(LOCALE_SP, 0).edit();
        Gson gson = new Gson();
        // Stored as JSON so getLocale can rebuild the Locale with Gson.
        editor.putString(LOCALE_SP_KEY, gson.toJson(language));
        editor.apply();
        HttpHeaders headers = new HttpHeaders();
        // Locale.toString() joins language and country, e.g. "zh_CN" for new Locale("zh", "CN")
        // and just "en" for LOCALE_ENGLISH.
        headers.put("Accept-Language", language.toString());
        headers.put("ACCEPT-OVERSEAS", "thai");
        // Common headers are attached by OkGo to later requests, not only the current one.
        OkGo.getInstance().addCommonHeaders(headers);
    }


    public static boolean updateLocale(Context context, Locale locale) {
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        context.createConfigurationContext(config);
        Locale.setDefault(locale);
        setLocale(context, locale);
        return true;
    }


    public static boolean needUpdateLocale(Context context, Locale newLocale) {
        // Locale.equals also compares country, so a current zh_CN against LOCALE_CHINESE ("zh")
        // counts as different and needs an update.
        return newLocale != null && !getCurrentLocale(context).equals(newLocale);
    }


    public static Locale getCurrentLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.getLocales().get(0);
    }


}
