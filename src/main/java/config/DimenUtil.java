package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.jalvedor.app.Sushi.NeoXApplication;

import java.util.TimeZone;

/**
 * Where the API is and what the device says of itself in each request's headers. On the dev
 * channel the stored test base URL replaces the production one.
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
}
