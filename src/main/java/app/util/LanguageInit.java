/*
 * Chooses the app language on first run from the device country and stores it, or reapplies the
 * stored choice on later runs. Both entry paths follow the same rule. Only initLanguageForCountry
 * also pushes the result into the resource configuration through LocaleUtil.applyLocale.
 */
package app.util;

import android.text.TextUtils;

import com.jalvedor.app.Sushi.NeoXApplication;

import java.util.Locale;

public abstract class LanguageInit {
    public static void initLanguage() {
        // Keys off the country code, not the language. "hk" and "tw" give "zh-HK", every other
        // non-empty country gives "zh-CN", and an empty country leaves nothing stored or set.
        String currentLangTag = Locale.getDefault().getCountry().toLowerCase();
        if (TextUtils.isEmpty(PrefsStore.getLanguage())) {
            if (!TextUtils.isEmpty(currentLangTag)) {
                switch (currentLangTag) {
                    case "hk":
                    case "tw":
                        NeoXApplication.setLanguage("zh-HK");
                        PrefsStore.setLanguage("zh-HK");
                        break;
                    default:
                        NeoXApplication.setLanguage("zh-CN");
                        PrefsStore.setLanguage("zh-CN");
                }
            }
        } else {
            NeoXApplication.setLanguage(PrefsStore.getLanguage());
        }
    }

    public static void initLanguageFromLocale() {
        String currentLangTag = Locale.getDefault().getCountry().toLowerCase();
        initLanguageForCountry(currentLangTag);
    }

    /**
     * The country must already be lowercase to match the cases; "TW" would fall through to
     * "zh-CN".
     */
    public static void initLanguageForCountry(String currentLangTag) {
        if (TextUtils.isEmpty(PrefsStore.getLanguage())) {
            if (!TextUtils.isEmpty(currentLangTag)) {
                switch (currentLangTag) {
                    case "hk":
                    case "tw":
                        NeoXApplication.setLanguage("zh-HK");
                        PrefsStore.setLanguage("zh-HK");
                        break;
                    default:
                        NeoXApplication.setLanguage("zh-CN");
                        PrefsStore.setLanguage("zh-CN");
                }
            }
        } else {
            NeoXApplication.setLanguage(PrefsStore.getLanguage());
        }

        app.util.LocaleUtil.applyLocale(NeoXApplication.getAppContext());
    }
}
