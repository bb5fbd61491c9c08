/*
 * Runs the app's API calls against an in-process HTTP server. The first setup starts one server on
 * a free port. Every setup then points the app's dev-server URL at that server and reruns the
 * Application's onCreate. The server's handler copies each request into the static fields and
 * answers with the answer and status the test set beforehand, so a test sets answer, makes the
 * call, then checks what was sent.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.jalvedor.app.Sushi.Models.BookingBody;
import com.jalvedor.app.Sushi.Models.MeetingSchedule;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.LoginActivity;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.api.BookingApi;

/**
 * The app's API jobs against a local HTTP server, reached through the app's own dev-server
 * setting. One server serves every test here.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static HttpServer server;
    /**
     * Volatile because the handler writes these on the server's thread while the test thread reads
     * them after the call returns.
     */
    private static volatile String method, path, body, answer;
    private static volatile int status;
    private static volatile Headers headers;

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        // Later setups reuse the server already started, so every test talks to the same port.
        if (server == null) {
            // Port 0 lets the system choose a free port, which is read back below through
            // getAddress.
            server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.createContext("/", exchange -> {
                method = exchange.getRequestMethod();
                path = exchange.getRequestURI().getPath();
                headers = exchange.getRequestHeaders();
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // body as one token.
                body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }
        // The URL is stored before onCreate runs again, so the Application sets itself up with the
        // server's address.
        PrefsStore.setTestBaseAppUrl("http://localhost:" + server.getAddress().getPort());
        ((NeoXApplication) RuntimeEnvironment.getApplication()).onCreate();
        // Set after the reset above, so each test starts with a 200 reply unless it changes
        // status.
        status = 200;
    }

    @Test
    public void createBookingSendsSignedRequestAndParsesTheAnswer() {
        // The reply must be set before the call, because the handler sends whatever answer holds
        // at that moment.
        answer = "{\"code\":200,\"message\":\"ok\",\"data\":{\"_id\":\"b7\",\"date\":\"12-20\",\"time\":\"10:00\"}}";
        PrefsStore.setAccessToken("tok");
        BookingBody booking = new BookingBody();
        booking.setRoomId("r42");
        // toBlocking().first() waits on the test thread until the server has replied and the body
        // is parsed.
        BaseV2Response<MeetingSchedule> response = ApiClient.createService(BookingApi.class)
                .createBooking(booking).toBlocking().first();

        assertEquals("POST", method);
        assertEquals("/api/v7/booking", path);
        // The body is passed as the message, so a failure shows the JSON that was actually sent.
        assertTrue(body, body.contains("\"room_id\":\"r42\""));
        assertEquals("Bearer tok", headers.getFirst("Authorization"));
        assertEquals("Android", headers.getFirst("Platform"));
        assertEquals("com.jalvedor.app.Sushi", headers.getFirst("appkey"));
        // Only the presence of the signing headers is checked, not their values.
        assertTrue("signed", headers.containsKey("sign") && headers.containsKey("timestamp") && headers.containsKey("nonce"));
        assertEquals(200, response.getCode());
        assertEquals("b7", response.getData().getId());
        assertEquals("10:00", response.getData().getTime());
    }

    @Test
    public void passwordLoginStoresTheToken() throws Exception {
        answer = "{\"code\":200,\"data\":{\"access_token\":\"T1\",\"expires_in\":3600}}";
        // An empty token starts the screen logged out.
        PrefsStore.setAccessToken("");
        LoginActivity screen = Robolectric.setupActivity(LoginActivity.class);
        screen.findViewById(R.id.rb_password_login).performClick();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.password)).setText("secret1");
        screen.findViewById(R.id.btn_login).performClick();
        // Polls for up to 100 rounds of 20 ms (about 2 s): the sleep lets the background request
        // finish, and idling the main looper delivers its result to the screen, which finishes
        // after a successful login.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/api/v4/auth/signin/password", path);
        assertTrue(body, body.contains("\"username\":\"13800000000\""));
        assertEquals("T1", PrefsStore.getAccessToken());
        // The phone number typed into the form is stored along with the token.
        assertEquals("13800000000", PrefsStore.getPhone());
        assertTrue(screen.isFinishing());
    }
}
