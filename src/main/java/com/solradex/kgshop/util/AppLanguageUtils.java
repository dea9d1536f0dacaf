package com.solradex.kgshop.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies an in-app language code to the resources of the given context and of the application,
 * and saves it through LanguageUtil so that activities created later pick it up.
 */
public class AppLanguageUtils {

    /**
     * Codes are those of the language screen and the "lang_new" preference: "cn", "en", "th" or
     * "thai", "vi", "km", "ko" and "in". An empty or unknown code falls back to Chinese, the app's
     * default language.
     */
    public static void changeAppLanguage(Context context, String lang) {
        Locale locale = getLocale(lang);
        updateResources(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        // The application's resources are updated too, so strings loaded through it match. This is
        // skipped when the context is already the application.
        if (appContext != null && appContext != context) {
            updateResources(appContext.getResources(), locale);
        }
        LanguageUtil.updateLocale(context, locale);
    }

    private static Locale getLocale(String lang) {
        if (lang == null) {
            return LanguageUtil.LOCALE_CHINESE;
        }
        switch (lang) {
            case "en":
                return LanguageUtil.LOCALE_ENGLISH;
            case "th":
            case "thai":
                return LanguageUtil.LOCALE_TAILAND;
            case "vi":
                return LanguageUtil.LOCALE_VIETNAMESE;
            case "km":
                return LanguageUtil.LOCALE_KHMER;
            case "ko":
                return LanguageUtil.LOCALE_KOREAN;
            case "in":
                // Java's Locale uses "in" as the code for Indonesian. The locale is built here
                // directly.
                return new Locale("in");
            default:
                return LanguageUtil.LOCALE_CHINESE;
        }
    }

    private static void updateResources(Resources resources, Locale locale) {
        // The configuration is copied so that the shared one is not changed in place before
        // updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
