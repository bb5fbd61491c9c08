/*
 * Shows toasts for failed API calls and handles an expired login. handleError and
 * handleApiErrorMessage read a Retrofit HttpException's error body as JSON into BaseErrorResp and
 * toast its message, using the invalid_request string when the message is empty, parsing fails or
 * the error is not an HttpException; only handleError treats code 401 as an expired login. That
 * path and handleTokenExpired both clear the stored login state and default preferences and open
 * LoginActivity with tokenExpired set.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.Gson;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.LoginActivity;
import com.jalvedor.app.Sushi.response.BaseErrorResp;

import prefs.AppPrefs;
import retrofit2.adapter.rxjava.HttpException;

public abstract class ErrorHandler {

  public static void handleError(final Context context, Throwable e) {
    // A null context or throwable is ignored and no toast appears.
    if (e == null || context == null) {
      return;
    }

    if (e instanceof HttpException) {
      try {
        // string() reads and closes the body, so it can be consumed only once; a null body or
        // malformed JSON lands in the catch below, while an empty body makes Gson return null and
        // nothing is shown.
        String errorMsg =
            ((HttpException) e).response().errorBody().string();
        BaseErrorResp baseErrorResp =
            new Gson().fromJson(errorMsg, BaseErrorResp.class);
        if (baseErrorResp != null) {
          // The 401 test uses the code field of the JSON body, not the HTTP status.
          if (baseErrorResp.getCode() == 401) {
            ToastUtil.showToast(NeoXApplication.getAppContext(), context.getString(R.string.token_expired), Gravity.CENTER);
            // new Handler() binds to the calling thread's Looper, so the cleanup runs on that
            // thread 600 ms later; on a thread with no Looper the constructor throws and the catch
            // shows the generic toast.
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                AppPrefs.clearLoginState(context);
                // Removing the WeChat keys and then clear() leaves the default preference file
                // empty; commit() writes each change synchronously.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                preferences.edit().remove("EXTRA_WX_ACCESS_TOKEN").commit();
                preferences.edit().remove("EXTRA_WX_OPEN_ID").commit();
                preferences.edit().remove("EXTRA_WX_REFRESH").commit();
                preferences.edit().remove("EXTRA_WX_EXPIRE").commit();
                preferences.edit().remove("EXTRA_WX_NAME").commit();
                preferences.edit().remove("EXTRA_WX_AVATAR_IMAGE_URL").commit();
                preferences.edit().remove("EXTRA_WX_UNION_ID").commit();
                preferences.edit().clear().commit();
                // Started without FLAG_ACTIVITY_NEW_TASK, so the context passed in must be an
                // Activity.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("tokenExpired",true);
                context.startActivity(intent);
              }
            }, 600);
          } else {
            ToastUtil.showToast(NeoXApplication.getAppContext(), TextUtils.isEmpty(baseErrorResp.getMessage()) ?
                context.getString(R.string.invalid_request) : baseErrorResp.getMessage(), Gravity.CENTER);
          }
        }
      } catch (Exception x) {
        ToastUtil.showToast(NeoXApplication.getAppContext(), context.getString(R.string.invalid_request), Gravity.CENTER);
      }
    } else {
      ToastUtil.showToast(NeoXApplication.getAppContext(), context.getString(R.string.invalid_request), Gravity.CENTER);
    }
  }

  /**
   * Same parsing as handleError but with no 401 branch: whatever message the body carries is
   * toasted.
   */
  public static void handleApiErrorMessage(Context context, Throwable e) {
    if (e == null || context == null) {
      return;
    }

    if (e instanceof HttpException) {
      try {
        String errorMsg =
                ((HttpException) e).response().errorBody().string();
        BaseErrorResp baseErrorResp =
                new Gson().fromJson(errorMsg, BaseErrorResp.class);
        if (baseErrorResp != null) {
          {
            ToastUtil.showToast(NeoXApplication.getAppContext(), TextUtils.isEmpty(baseErrorResp.getMessage()) ?
                    context.getString(R.string.invalid_request) : baseErrorResp.getMessage(), Gravity.CENTER);
          }
        }
      } catch (Exception x) {
        ToastUtil.showToast(NeoXApplication.getAppContext(), context.getString(R.string.invalid_request), Gravity.CENTER);
      }
    } else {
      ToastUtil.showToast(NeoXApplication.getAppContext(), context.getString(R.string.invalid_request), Gravity.CENTER);
    }
  }

  /**
   * Set while an expiry is handled, so calls in the next 2 seconds return early and several
   * requests failing together open LoginActivity only once; resetExpiryFlag clears it on the main
   * looper.
   */
  private static boolean handlingExpiry = false;

  private static void resetExpiryFlag() {
    handlingExpiry = false;
  }

  public static void handleTokenExpired(Context context) {
    if (handlingExpiry) return;
    handlingExpiry = true;
    // With the application context as a fallback, the intent below needs FLAG_ACTIVITY_NEW_TASK to
    // start an activity outside an existing task.
    if (context == null) context = NeoXApplication.getAppContext();
    ToastUtil.showToast(NeoXApplication.getAppContext(),
            context.getString(R.string.token_expired),
            Gravity.CENTER);

    AppPrefs.clearLoginState(context);
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    preferences.edit().remove("EXTRA_WX_ACCESS_TOKEN").commit();
    preferences.edit().remove("EXTRA_WX_OPEN_ID").commit();
    preferences.edit().remove("EXTRA_WX_REFRESH").commit();
    preferences.edit().remove("EXTRA_WX_EXPIRE").commit();
    preferences.edit().remove("EXTRA_WX_NAME").commit();
    preferences.edit().remove("EXTRA_WX_AVATAR_IMAGE_URL").commit();
    preferences.edit().remove("EXTRA_WX_UNION_ID").commit();
    preferences.edit().clear().apply();

    Intent intent = new Intent(context, LoginActivity.class);
    // TOKEN过期，管它从哪里跳转啦，都是往登录界面跳。
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("tokenExpired", true);
    context.startActivity(intent);

    Handler mainHandler = new Handler(Looper.getMainLooper());
    mainHandler.postDelayed(() -> resetExpiryFlag(), 2000);
  }
}
