package prefs;

import android.content.Context;

import app.util.PrefsStore;

/**
 * The login state, kept by PrefsStore.
 */
public class AppPrefs {

    public static void clearLoginState(Context context) {
        PrefsStore.clearUserData();
    }
}
