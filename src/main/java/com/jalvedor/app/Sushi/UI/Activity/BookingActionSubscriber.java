/*
 * Handles the reply to a join or cancel booking request started from BookingResultActivity. When
 * the reply carries data, it broadcasts the refresh action and shows a success toast. A join then
 * closes the screen, through exitToHome when the screen was opened from a push. Any stream error
 * only shows a network toast.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/** Subscribes to join/cancel booking API calls */
class BookingActionSubscriber extends Subscriber<BaseV2Response> {

    final BookingResultActivity activity;
    final boolean isJoin;

    BookingActionSubscriber(BookingResultActivity activity, boolean isJoin) {
        this.activity = activity;
        this.isJoin = isJoin;
    }

    public void handleResult(BaseV2Response response) {
        // A null response or null data does nothing at all: no broadcast, no toast, and the screen
        // stays open.
        if (response != null && null != response.getData()) {
            Intent intent = new Intent("com.jalvedor.app.Sushi.REFRESH_BOOKING_ACTION");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

            Toast.makeText(activity,
                    activity.getString(isJoin ? R.string.book_date_sucess : R.string.booking_has_cencel),
                    Toast.LENGTH_SHORT).show();

            if (isJoin) {
                if (activity.fromPush) {
                    activity.exitToHome();
                } else {
                    activity.finish();
                }
            } else {
                // A successful cancel only logs an analytics event and leaves the activity open.
                MobclickAgent.onEvent(activity, "\u9884\u7ea6\u5546\u8c08", "cancle_time_finish(\u53d6\u6d88\u6210\u529f)");
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        Toast.makeText(activity, com.jalvedor.app.Sushi.R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(BaseV2Response response) {
        handleResult(response);
    }

    @Override
    public void onCompleted() {

    }
}
