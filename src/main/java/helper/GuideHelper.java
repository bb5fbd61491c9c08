package helper;

import android.content.Context;

/**
 * Remembers whether the rent detail guide overlay should still be shown.
 */
public class GuideHelper {

    private static final String PREFS = "System";
    private static final String KEY = "GUIDE_RENT_HOUSE_DETAIL";

    /**
     * True until setGuideShown stores false.
     */
    public static boolean shouldShowGuide(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, true);
    }

    /**
     * show false keeps the guide from appearing again.
     */
    public static void setGuideShown(Context context, boolean show) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, show).apply();
    }
}
