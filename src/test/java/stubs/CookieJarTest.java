package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.api.AuthApi;
import app.util.ApiClient;
import app.util.PrefsStore;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The cookie jar ApiClient holds, against a local server that sets cookies. ApiClient reads the
 * base URL once per JVM, so this stays apart from the tests that use the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieJarTest {
    private static volatile String cookieSent;
    private static final List<String> toSet = new ArrayList<>();

    @Test
    public void cookiesTheServerSetsGoBackAndPersistentOnesOutliveTheJar() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            cookieSent = exchange.getRequestHeaders().getFirst("Cookie");
            exchange.getResponseHeaders().put("Set-Cookie", new ArrayList<>(toSet));
            toSet.clear();
            byte[] bytes = "{\"code\":200,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        PrefsStore.setTestBaseAppUrl(base);
        ((NeoXApplication) RuntimeEnvironment.getApplication()).onCreate();
        AuthApi api = ApiClient.createService(AuthApi.class);
        try {
            toSet.add("sid=s1; Max-Age=3600; Path=/");
            toSet.add("tmp=t1; Path=/");
            api.getTimestamp().toBlocking().first();
            assertNull(cookieSent);
            api.getTimestamp().toBlocking().first();
            assertEquals("sid=s1; tmp=t1", cookieSent);
            assertEquals("only the persistent cookie outlives the jar", "[sid=s1]", names(base));

            toSet.add("sid=; Max-Age=0; Path=/");
            api.getTimestamp().toBlocking().first();
            api.getTimestamp().toBlocking().first();
            assertEquals("a cookie the server expires is dropped", "tmp=t1", cookieSent);
            assertEquals("[]", names(base));
        } finally {
            server.stop(0);
        }
    }

    /** The cookies a jar made anew (as at the next app start) sends to the server. */
    private static String names(String base) {
        List<String> cookies = new ArrayList<>();
        for (Cookie cookie : new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(NeoXApplication.getAppContext())).loadForRequest(HttpUrl.get(base + "/api/v5/timestamp"))) {
            cookies.add(cookie.name() + "=" + cookie.value());
        }
        return cookies.toString();
    }
}
