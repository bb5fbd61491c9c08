/*
 * Builds the single OkHttp client and Retrofit instance that API service interfaces are created
 * from. Application interceptors run in the order added, so every call passes through logging,
 * then HeaderInterceptor, which stamps locale, auth, device and signing headers read from
 * PrefsStore and DimenUtil, then AppInterceptor. Cookies are kept through PersistentCookieJar in
 * memory and in shared preferences. All fields are static and built on first use of the class, so
 * NeoXApplication.getAppContext() must already return a context by then.
 */
package app.util;

import android.text.TextUtils;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.jalvedor.app.Sushi.NeoXApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.api.AuthToken;
import app.push.UmengPushHelper;
import auth.AuthProvider;
import config.DimenUtil;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClient {

  private static final ClearableCookieJar cookieJar =
      new PersistentCookieJar(new SetCookieCache(),
          new SharedPrefsCookiePersistor(NeoXApplication.getAppContext()));

  /**
   * BODY logs full requests and responses, but only in debug mode; NONE turns logging off.
   */
  private static final HttpLoggingInterceptor loggingInterceptor =
      new HttpLoggingInterceptor()
          .setLevel(DimenUtil.isDebugMode()
              ? HttpLoggingInterceptor.Level.BODY
              : HttpLoggingInterceptor.Level.NONE);

  private static class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
      final Request original = chain.request();
      LanguageInit.initLanguage();
      // The nonce is a second clock reading plus a random int from 0 to 999, so a reading of t
      // gives a value from t to t+999; both values are signed and then sent unchanged in the nonce
      // and timestamp headers below, so the headers match what was signed.
      String mTimestamp = String.valueOf(System.currentTimeMillis());
      String nonce = String.valueOf(System.currentTimeMillis() + ((int) (Math.random() * 1000)));
      String appKey = AuthProvider.getAppKey();
      // 取 sign
      String sign = AuthProvider.sign(null, mTimestamp, nonce);

      // removeHeader before addHeader leaves exactly one User-Agent, the escaped one, even if a
      // service method set its own.
      Request.Builder requestBuilder = original.newBuilder()
          .header("Accept", "application/json")
          .removeHeader("User-Agent")
          .header("Accept-Language", PrefsStore.getLanguage())
          .addHeader("User-Agent", getUserAgent());

      // These headers are added only when the push channel is "dev" and debug mode is on; X-Branch
      // carries the stored test feature, "" by default.
      if ("dev".equals(UmengPushHelper.getChannel(NeoXApplication.getAppContext())) && DimenUtil.isDebugMode()) {
        requestBuilder.header("X-Web-Access-Token",
                "YOUR_WEB_ACCESS_TOKEN");
        requestBuilder.header("X-Branch", PrefsStore.getTestFeature());
      }

      // PrefsStore returns "" when no token is stored, so a logged-out request gets an empty
      // Authorization header, which also replaces any Authorization a service method declared.
      String accessToken = PrefsStore.getAccessToken();
      if (!TextUtils.isEmpty(accessToken)) {
        AuthToken authToken =
            new AuthToken(accessToken);
        requestBuilder.header("Authorization", authToken.getScheme() + " " + authToken.getToken());
      } else {
          requestBuilder.header("Authorization", "");
      }
      String udid = PrefsStore.getUniqueUdid();
      if (!TextUtils.isEmpty(udid)) {
          requestBuilder.header("UDID", udid);
      }

      requestBuilder.header("Platform", "Android");
      requestBuilder.header("App-Version", "4.3.9");
      requestBuilder.header("System", DimenUtil.getSystemName());
      requestBuilder.header("Device", DimenUtil.getDeviceModel());
      requestBuilder.header("Network", DimenUtil.getNetworkType());
      requestBuilder.header("X-User-Timezone", DimenUtil.getTimezone());

      if (!TextUtils.isEmpty(sign)) {
          requestBuilder.header("sign", sign);
      }
      if (!TextUtils.isEmpty(appKey)) {
          requestBuilder.header("appkey", appKey);
      }
      requestBuilder.header("nonce", nonce);
      requestBuilder.header("timestamp", mTimestamp);

      Request request = requestBuilder.build();
      return chain.proceed(request);
    }
  }

  /**
   * The logger runs first, so it records the request before HeaderInterceptor and AppInterceptor
   * add to it.
   */
  private static final OkHttpClient httpClient = new OkHttpClient.Builder()
      .cookieJar(cookieJar)
      .addInterceptor(loggingInterceptor)
      .addInterceptor(new HeaderInterceptor())
      .addInterceptor(new AppInterceptor())
      .connectTimeout(30, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .build();

  /**
   * createService points a copy of it at the current base URL, so a switched server takes effect
   * with the next request.
   */
  private static final Retrofit retrofit = new Retrofit.Builder()
      .baseUrl(DimenUtil.getBaseUrl())
      .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
      .addConverterFactory(GsonConverterFactory.create())
      .client(httpClient)
      .build();

  /**
   * Each call builds a fresh Retrofit from the shared one, so every service uses httpClient with
   * its cookies, interceptors and timeouts.
   */
  public static <S> S createService(Class<S> serviceClass) {
    return retrofit.newBuilder().baseUrl(DimenUtil.getBaseUrl()).build().create(serviceClass);
  }

  public static <S> S createService(Class<S> serviceClass, AuthToken authToken) {
    return createService(serviceClass);
  }

  public static <S> S createServiceWithParams(Class<S> serviceClass, AuthToken authToken, String mRequestID, String signature, String appKey, String env) {
    return createService(serviceClass);
  }

  static String getUserAgent() {
    return getEscapedUserAgent();
  }

  // Escapes non-printable characters of the system user agent as \\uXXXX.
  private static String getEscapedUserAgent() {
    String userAgent = System.getProperty("http.agent");
    if (userAgent == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    int length = userAgent.length();
    for (int i = 0; i < length; i++) {
      char c = userAgent.charAt(i);
      if (c > '\u001f' && c < '\u007f') {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }
}
