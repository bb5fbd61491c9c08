// Stand-in for PersistentCookieJar (not served here): the cookie jar type ApiClient holds.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
