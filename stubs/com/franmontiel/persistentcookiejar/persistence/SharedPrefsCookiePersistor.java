// Stand-in for PersistentCookieJar (not served here): persistent cookies kept in a
// SharedPreferences file as Set-Cookie strings under their URL.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String url = entry.getKey().substring(entry.getKey().indexOf('|') + 1);
            Cookie cookie = Cookie.parse(HttpUrl.get(url), (String) entry.getValue());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void save(Cookie cookie) {
        // This stores cookie.toString(), a Set-Cookie string, which loadAll parses back against
        // the URL in the key. The library stores its own encoded form instead.
        prefs.edit().putString(key(cookie), cookie.toString()).apply();
    }

    public void remove(Cookie cookie) {
        prefs.edit().remove(key(cookie)).apply();
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path();
    }
}
