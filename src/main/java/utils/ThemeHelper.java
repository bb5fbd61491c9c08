package utils;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.jalvedor.app.Sushi.NeoXApplication;

import app.util.LocaleUtil;

/**
 * Day or night look, and the image shown while a picture loads or when it fails.
 */
public class ThemeHelper {

    /**
     * A night mode set in the app wins; otherwise the system's night setting decides.
     */
    public static boolean isNight() {
        int mode = AppCompatDelegate.getDefaultNightMode();
        if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
            return true;
        }
        if (mode == AppCompatDelegate.MODE_NIGHT_NO) {
            return false;
        }
        int uiMode = NeoXApplication.getAppContext().getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The locale's logo, as the other image lists use.
     */
    public static int getPlaceHolder() {
        return LocaleUtil.getLogoResource();
    }
}
