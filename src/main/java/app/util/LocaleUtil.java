/*
 * Maps the stored language tag to a Locale for the app's resources and picks Chinese or English
 * logo and banner drawables. It also restarts the app task. The tag comes from PrefsStore, which
 * LanguageInit fills in.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.jalvedor.app.Sushi.R;

import java.util.Locale;

public abstract class LocaleUtil {

    public static void applyLocale(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        Locale locale = Locale.getDefault();
        String currentLangTag =  PrefsStore.getLanguage();

        // "zh-CN" and "zh-HK" map to simplified and traditional Chinese; an empty or unknown tag
        // keeps the device default.
        if (!TextUtils.isEmpty(currentLangTag)) {
            switch (currentLangTag) {
                case "zh-CN":
                    locale = Locale.SIMPLIFIED_CHINESE;
                    break;

                case "zh-HK":
                    locale = Locale.TRADITIONAL_CHINESE;
                    break;

                default:
                    locale = Locale.getDefault();
                    break;
            }
        }

        config.setLocale(locale);
        // Rewrites the resources' configuration in place, so resources loaded afterwards use the
        // new locale.
        resources.updateConfiguration(config, dm);
    }

    public static int getLogoResource() {
        return isChineseLocale() ? R.drawable.home_logo:R.drawable.home_logo_eng;
    }

    public static int getBannerResource() {
        return isChineseLocale() ? R.drawable.home_banner: R.drawable.home_banner_eng;
    }


    /**
     * True only for an empty tag or "zh-CN". "zh-HK" returns false, so that setting gets the _eng
     * logo and banner.
     */
    public static boolean isChineseLocale() {
        String currentLangTag =  PrefsStore.getLanguage();
        if (TextUtils.isEmpty(currentLangTag)) {
            return true;
        }
        if ("zh-CN".equals(currentLangTag)) {
            return true;
        }

        return false;
    }

    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage( activity.getPackageName() );
        // Clearing the task drops the existing activity stack, so the launcher activity starts
        // fresh.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        activity.startActivity( intent );
        activity.finish();
    }
}
