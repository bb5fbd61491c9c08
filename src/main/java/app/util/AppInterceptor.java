/*
 * Watches every response for HTTP 401 and posts ErrorHandler.handleTokenExpired to the main
 * thread, returning the response unchanged.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Hands an HTTP 401 answer to ErrorHandler.handleTokenExpired, on the main thread.
 */
class AppInterceptor implements Interceptor {

  @Override
  public Response intercept(Chain chain) throws IOException {
    Response response = chain.proceed(chain.request());
    if (response.code() == 401) {
      // Posted, not called, because intercept runs on an OkHttp worker thread.
      new Handler(Looper.getMainLooper()).post(() -> ErrorHandler.handleTokenExpired(null));
    }
    return response;
  }
}
