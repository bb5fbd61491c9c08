package config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.UI.Activity.ContactV4Activity;

import java.util.TimeZone;

/**
 * Where the API is and what the device says of itself in each request's headers. On the dev
 * channel the stored test base URL replaces the production one. Also converts dp to px and reads
 * the app's notification state.
 */
public class DimenUtil {

    public static String baseUrl = "https://www.service.example";

    public static boolean testDebug;

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static boolean isDebugMode() {
        return testDebug;
    }

    public static String getSystemName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) NeoXApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * Rounds to the nearest pixel with the app's display density.
     */
    public static int dpToPx(float dp) {
        float density = NeoXApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * No setting hides the consult entry, so it is always offered.
     */
    public static boolean isConsultHidden(Context context) {
        return false;
    }

    /**
     * The consult promotion leads to the inquiry form, as the inquire tab does.
     */
    public static void openPromoLink(Activity activity) {
        activity.startActivity(new Intent(activity, ContactV4Activity.class));
    }

    public static boolean isPushEnabled(Context context) {
        return isNotificationEnabled(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system notification settings of this app; before Android 8 its app details page.
     */
    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
