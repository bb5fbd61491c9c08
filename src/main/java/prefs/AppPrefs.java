package prefs;

import android.content.Context;
import android.text.TextUtils;

import com.jalvedor.app.Sushi.Models.Token;
import com.jalvedor.app.Sushi.Models.WeChatV3Token;

import app.api.AuthToken;
import app.util.PrefsStore;

/**
 * The login state, kept by PrefsStore, and the times (in seconds) the message lists were last
 * read. The read times live in SP_USER, so logging out clears them with the account data.
 */
public class AppPrefs {

    private static final String SPU_USER = "SP_USER";
    private static final String INFORMATION_READ_TIME = "INFORMATION_READ_TIME";
    private static final String RECOMMEND_READ_TIME = "RECOMMEND_READ_TIME";
    private static final String ACTIVITIES_READ_TIME = "ACTIVITIES_READ_TIME";

    public static void clearLoginState(Context context) {
        PrefsStore.clearUserData();
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(PrefsStore.getAccessToken());
    }

    public static AuthToken getToken(Context context) {
        return new AuthToken(PrefsStore.getAccessToken());
    }

    /**
     * Stores a sign-in result the way the login screen does: no refresh token comes with it.
     */
    public static void saveUserToken(Context context, WeChatV3Token token) {
        PrefsStore.setAccessToken(token.getAccess_token());
        PrefsStore.setRefreshToken("");
        if (token.getExpires_in() != null) {
            PrefsStore.setExpiresIn(String.valueOf(token.getExpires_in()));
        }
    }

    /**
     * Stores a token built by the WeChat login callback.
     */
    public static void saveToken(Context context, Token token) {
        PrefsStore.setAccessToken(token.getAccessToken());
        PrefsStore.setRefreshToken(token.getRefreshToken());
        if (token.getExpiresIn() != null) {
            PrefsStore.setExpiresIn(String.valueOf(token.getExpiresIn()));
        }
    }

    public static void saveUserName(Context context, String name) {
        PrefsStore.setName(name);
    }

    public static long getInformationReadTime(Context context) {
        return getTime(INFORMATION_READ_TIME);
    }

    public static void setInfoCenterReadTime(Context context, long time) {
        putTime(INFORMATION_READ_TIME, time);
    }

    public static long getRecommendStamp(Context context) {
        return getTime(RECOMMEND_READ_TIME);
    }

    public static void setMansionReadTime(Context context, long time) {
        putTime(RECOMMEND_READ_TIME, time);
    }

    public static long getActivitiesReadTime(Context context) {
        return getTime(ACTIVITIES_READ_TIME);
    }

    public static void setPromotionReadTime(Context context, long time) {
        putTime(ACTIVITIES_READ_TIME, time);
    }

    /**
     * A time never stored reads 0, so any stamp from the server counts as unread.
     */
    private static long getTime(String key) {
        return Long.parseLong(PrefsStore.getString(key, "0", SPU_USER));
    }

    private static void putTime(String key, long time) {
        PrefsStore.putString(key, String.valueOf(time), SPU_USER);
    }
}
