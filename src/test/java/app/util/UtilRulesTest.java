/*
 * Pins the rules of several app.util helpers: date formatting from seconds or milliseconds, hex
 * and MD5 hashing and the signed token, the locale chosen from the stored language,
 * RetryWithDelay's limit on resubscribing, and the toast texts ErrorHandler shows. Tests that
 * touch global state either restore it or set it explicitly before checking.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void dateFormatterTakesSecondsOrMillisAndZeroIsEmpty() {
        // The default zone is saved and set to UTC so the formatted dates don't depend on the
        // machine; the finally block restores it for later tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // formatDate takes seconds: 86,400 s is one day after the epoch, the second of January
            // 1970.
            assertEquals("1970\u5e7401\u670802\u65e5", DateFormatter.formatDate(86400));
            assertEquals("", DateFormatter.formatDate(0));
            // formatDateWithPattern takes milliseconds, so the same day is 86,400,000.
            assertEquals("1970-01-02", DateFormatter.formatDateWithPattern(86400000L, "yyyy-MM-dd"));
            // Zero gives an empty string in both methods rather than the epoch date.
            assertEquals("", DateFormatter.formatDateWithPattern(0, "yyyy-MM-dd"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void hashUtilHexMd5AndSignedToken() {
        // Each byte becomes two lowercase hex digits with its leading zero kept: 0x0A gives 0a,
        // and -1 (0xFF) gives ff.
        assertEquals("0aff", HashUtil.toHexString(new byte[]{0x0A, -1}));
        assertEquals("", HashUtil.toHexString(null));
        // The MD5 of abc, in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5("abc"));
        assertEquals("", HashUtil.generateSignedToken(""));
        // The token is a prefix ending in 026162, followed by the 32 hex digits of that prefix's
        // MD5; the last line checks that tail.
        String token = HashUtil.generateSignedToken("ab");
        String prefix = token.substring(0, token.length() - 32);
        assertTrue(token, prefix.endsWith("026162"));
        assertEquals(HashUtil.md5(prefix), token.substring(prefix.length()));
    }

    @Test
    public void localeFollowsTheStoredLanguage() {
        PrefsStore.setLanguage("zh-CN");
        // zh-CN counts as Chinese and uses the home_logo drawable.
        assertTrue(LocaleUtil.isChineseLocale());
        assertEquals(R.drawable.home_logo, LocaleUtil.getLogoResource());
        LocaleUtil.applyLocale(NeoXApplication.getAppContext());
        assertEquals(Locale.SIMPLIFIED_CHINESE, NeoXApplication.getAppContext().getResources().getConfiguration().getLocales().get(0));

        PrefsStore.setLanguage("zh-HK");
        // zh-HK does not count as Chinese here, and it gets the English banner and a traditional
        // Chinese locale.
        assertFalse(LocaleUtil.isChineseLocale());
        assertEquals(R.drawable.home_banner_eng, LocaleUtil.getBannerResource());
        LocaleUtil.applyLocale(NeoXApplication.getAppContext());
        assertEquals(Locale.TRADITIONAL_CHINESE, NeoXApplication.getAppContext().getResources().getConfiguration().getLocales().get(0));

        PrefsStore.setLanguage("");
        // An empty stored language is treated as Chinese.
        assertTrue("no stored language counts as Chinese", LocaleUtil.isChineseLocale());
    }

    @Test
    public void retryWithDelayResubscribesUntilTheLimit() {
        AtomicInteger calls = new AtomicInteger();
        // defer runs the lambda again on each resubscription, so calls 1 and 2 fail and call 3
        // succeeds.
        Observable<String> failsTwice = Observable.defer(() -> calls.incrementAndGet() < 3
                ? Observable.<String>error(new RuntimeException("down")) : Observable.just("up"));
        assertEquals("up", failsTwice.retryWhen(new RetryWithDelay(3, 10)).toBlocking().single());
        // Three calls show that two failures were retried.
        assertEquals(3, calls.get());

        calls.set(0);
        // Every call fails here, so only the retry limit ends the loop.
        Observable<String> alwaysFails = Observable.defer(() -> {
            calls.incrementAndGet();
            return Observable.error(new RuntimeException("down"));
        });
        try {
            alwaysFails.retryWhen(new RetryWithDelay(3, 10)).toBlocking().single();
            // AssertionError is an Error, not a RuntimeException, so the catch below does not
            // swallow it.
            throw new AssertionError("the error should pass on after the last retry");
        } catch (RuntimeException e) {
            // The last error arrives unchanged, with its original message.
            assertEquals("down", e.getMessage());
        }
        // With a first argument of 3, the source is subscribed at most three times before the
        // error passes on.
        assertEquals("the third error is passed on", 3, calls.get());
    }

    private static HttpException httpError(int status, String body) {
        // Builds the Retrofit HttpException that a failed call with this status and JSON body
        // would raise.
        return new HttpException(Response.error(status, ResponseBody.create(MediaType.get("application/json"), body)));
    }

    private static String latestToast() {
        // Reads R.id.message from the toast's own view, since the app's toasts use a custom
        // layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void errorHandlerShowsTheServersMessageOrTheGenericOne() {
        NeoXApplication app = (NeoXApplication) RuntimeEnvironment.getApplication();
        // A JSON error body with a message shows that message.
        ErrorHandler.handleError(app, httpError(422, "{\"code\":422,\"message\":\"phone taken\"}"));
        assertEquals("phone taken", latestToast());
        // A body that is not JSON falls back to the generic invalid_request text.
        ErrorHandler.handleError(app, httpError(500, "not json"));
        assertEquals(app.getString(R.string.invalid_request), latestToast());
        // An error that is not an HttpException also gets the generic text.
        ErrorHandler.handleError(app, new RuntimeException("offline"));
        assertEquals(app.getString(R.string.invalid_request), latestToast());
        // An empty message in the JSON counts as no message.
        ErrorHandler.handleApiErrorMessage(app, httpError(401, "{\"code\":401,\"message\":\"\"}"));
        assertEquals("no message falls back to the generic one", app.getString(R.string.invalid_request), latestToast());
        // A 401 passed to handleApiErrorMessage starts no activity, so it does not lead to a login
        // screen.
        assertNull("handleApiErrorMessage never logs out", shadowOf(app).getNextStartedActivity());
    }
}
