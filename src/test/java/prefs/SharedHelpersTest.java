package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalvedor.app.Sushi.Models.WeChatV3Token;
import com.jalvedor.app.Sushi.NeoXApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util.HashUtil;
import app.util.PrefsStore;
import auth.AuthProvider;
import auth.SignCallback;
import helper.RequestHelper;
import helper.ResultCallback;
import server.BackendStandIn;

/** The login state, the message read times and the request signing that many screens share. */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void loginStateAndReadTimesLiveUntilLogout() {
        assertFalse(AppPrefs.isLoggedIn(ctx));
        assertEquals("", AppPrefs.getToken(ctx).getToken());

        WeChatV3Token signIn = new WeChatV3Token();
        signIn.setAccess_token("tok-1");
        signIn.setExpires_in(3600.0);
        PrefsStore.setRefreshToken("old-refresh");
        AppPrefs.saveUserToken(ctx, signIn);
        assertTrue(AppPrefs.isLoggedIn(ctx));
        assertEquals("tok-1", AppPrefs.getToken(ctx).getToken());
        assertEquals("Bearer", AppPrefs.getToken(ctx).getScheme());
        assertEquals("a sign-in brings no refresh token", "", PrefsStore.getString("refresh_token", "?", "SP_USER"));
        assertEquals("3600.0", PrefsStore.getString("expires_in", "?", "SP_USER"));

        assertEquals("never read counts everything as unread", 0, AppPrefs.getInformationReadTime(ctx));
        AppPrefs.setInfoCenterReadTime(ctx, 100);
        AppPrefs.setMansionReadTime(ctx, 200);
        AppPrefs.setPromotionReadTime(ctx, 300);
        assertEquals(100, AppPrefs.getInformationReadTime(ctx));
        assertEquals(200, AppPrefs.getRecommendStamp(ctx));
        assertEquals(300, AppPrefs.getActivitiesReadTime(ctx));

        AppPrefs.clearLoginState(ctx);
        assertFalse(AppPrefs.isLoggedIn(ctx));
        assertEquals("", AppPrefs.getToken(ctx).getToken());
        assertEquals(0, AppPrefs.getInformationReadTime(ctx));
        assertEquals(0, AppPrefs.getActivitiesReadTime(ctx));
    }

    @Test
    public void signCoversAppKeyTimestampNonceAndBody() {
        assertEquals("com.jalvedor.app.Sushi", AuthProvider.getAppKey());
        assertEquals(AuthProvider.getAppKey(), RequestHelper.getAppKey());
        String sign = AuthProvider.sign("{\"a\":1}", "1700000000000", "42");
        assertEquals(HashUtil.md5("com.jalvedor.app.Sushi170000000000042{\"a\":1}"), sign);
        assertEquals("no body signs like an empty one", AuthProvider.sign("", "1", "2"), AuthProvider.sign(null, "1", "2"));
        assertNotEquals(sign, AuthProvider.sign("{\"a\":2}", "1700000000000", "42"));
        assertNotEquals(sign, AuthProvider.sign("{\"a\":1}", "1700000000001", "42"));
        assertNotEquals(sign, AuthProvider.sign("{\"a\":1}", "1700000000000", "43"));
    }

    @Test
    public void requestSignAnswersFromTheServerOrReportsFailure() throws Exception {
        BackendStandIn backend = BackendStandIn.start(0);
        PrefsStore.setTestBaseAppUrl(backend.baseUrl());
        ((NeoXApplication) RuntimeEnvironment.getApplication()).onCreate();

        List<String> signs = new ArrayList<>(), keys = new ArrayList<>();
        long before = System.currentTimeMillis();
        RequestHelper.requestSign("{\"phone\":\"13800138000\"}", results(signs));
        AuthProvider.requestSign(keys(keys));
        settle(signs, keys);
        assertEquals("[key]", keys.toString());
        String[] signAndTime = signs.get(0).split(" ");
        long timestamp = Long.parseLong(signAndTime[1]);
        assertTrue(signs.toString(), timestamp >= before && timestamp <= System.currentTimeMillis());
        assertEquals(AuthProvider.sign("{\"phone\":\"13800138000\"}", signAndTime[1], ""), signAndTime[0]);

        backend.stop();
        signs.clear();
        keys.clear();
        RequestHelper.requestSign("{}", results(signs));
        AuthProvider.requestSign(keys(keys));
        settle(signs, keys);
        assertEquals("[failure]", signs.toString());
        assertEquals("[failure]", keys.toString());
    }

    private static ResultCallback results(List<String> got) {
        return new ResultCallback() {
            @Override public void onSuccess(String sign, String timestamp) { got.add(sign + " " + timestamp); }
            @Override public void onFailure() { got.add("failure"); }
            @Override public void onMessage(String message) { got.add("message " + message); }
        };
    }

    private static SignCallback keys(List<String> got) {
        return new SignCallback() {
            @Override public void onSuccess(String key) {
                String prefix = key.substring(0, key.length() - 32);
                got.add(prefix.endsWith(HashUtil.toHexString(AuthProvider.getAppKey().getBytes()))
                        && key.endsWith(HashUtil.md5(prefix)) ? "key" : "bad key " + key);
            }
            @Override public void onFailure() { got.add("failure"); }
        };
    }

    private static void settle(List<String> signs, List<String> keys) throws InterruptedException {
        for (int i = 0; i < 200 && (signs.isEmpty() || keys.isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
