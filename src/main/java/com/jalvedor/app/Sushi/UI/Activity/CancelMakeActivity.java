/*
 * Cancels one viewing booking with a reason. onCreate reads the BookingDetail extra, closes at
 * once if it or its id is missing, and builds one radio button per entry of a string array with
 * the first one checked. submit() joins the checked reason and the optional note into a single
 * "reason" value, then asks AuthProvider for a nonce; only inside that callback does it sign,
 * build BookingApi with the token, signature, app key, time and nonce, and call the cancel
 * endpoint. Success broadcasts a refresh action, sets RESULT_OK and finishes; every failure path
 * goes through onCancelFailed.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalvedor.app.Sushi.Models.BookingDetail;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import app.api.BookingApi;
import app.util.ApiClient;
import auth.AuthProvider;
import auth.SignCallback;
import prefs.AppPrefs;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Cancels one viewing booking (the "extra_booking_detail" extra) with a reason picked from a list
 * plus an optional note.
 */
public class CancelMakeActivity extends BaseActivity {

    private BookingDetail booking;
    private RadioGroup reasonGroup;
    private EditText remarkEdit;
    private TextView submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_make);
        setTitle(getString(R.string.title_cancel_make));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        booking = (BookingDetail) getIntent().getSerializableExtra("extra_booking_detail");
        // Every later step uses booking.id, so without it the screen closes before any view is
        // bound.
        if (booking == null || TextUtils.isEmpty(booking.id)) {
            finish();
            return;
        }

        TextView timeText = findViewById(R.id.tv_booking_time);
        timeText.setText(String.format("%s %s", booking.date, booking.time));

        reasonGroup = findViewById(R.id.rg_cancel_reason);
        String[] reasons = getResources().getStringArray(R.array.cancel_make_reasons);
        for (int i = 0; i < reasons.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids run from 1 to reasons.length, so check(1) below selects the first reason.
            button.setId(i + 1);
            button.setText(reasons[i]);
            reasonGroup.addView(button);
        }
        reasonGroup.check(1);

        remarkEdit = findViewById(R.id.et_cancel_remark);
        submitButton = findViewById(R.id.btn_cancel_submit);
        submitButton.setOnClickListener(v -> submit());
    }

    private void submit() {
        // The checked id is looked up on the whole activity; when no matching button is found, the
        // reason starts empty.
        RadioButton checked = findViewById(reasonGroup.getCheckedRadioButtonId());
        String reason = checked != null ? checked.getText().toString() : "";
        String remark = remarkEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(remark)) {
            // For example, reason "Schedule changed" with note "next week" becomes "Schedule
            // changed: next week"; with no reason the note alone is sent, and with an empty note
            // the reason alone.
            reason = TextUtils.isEmpty(reason) ? remark : reason + ": " + remark;
        }
        Map<String, String> body = new HashMap<>();
        body.put("reason", reason);
        // Disabled until onCancelFailed turns it back on; on success the activity finishes
        // instead.
        submitButton.setEnabled(false);
        showLoading();
        // The signature needs a nonce from AuthProvider, so the service and request can only be
        // built once onSuccess delivers it.
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onSuccess(String nonce) {
                // The same millisecond timestamp goes into the signature and the request.
                String time = System.currentTimeMillis() + "";
                String sign = AuthProvider.sign(null, nonce, time);
                BookingApi api = ApiClient.createServiceWithParams(BookingApi.class, AppPrefs.getToken(CancelMakeActivity.this),
                        sign, AuthProvider.getAppKey(), time, nonce);
                api.cancelBookingWithReason(booking.id, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseV2Response<Object>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                onCancelFailed();
                            }

                            @Override
                            public void onNext(BaseV2Response<Object> response) {
                                // A reply with null data counts as a failure even though the call
                                // itself succeeded.
                                if (response == null || response.getData() == null) {
                                    onCancelFailed();
                                    return;
                                }
                                hideLoading();
                                MobclickAgent.onEvent(CancelMakeActivity.this, "预约商谈", "cancle_time_finish(取消成功)");
                                Toast.makeText(CancelMakeActivity.this, getString(R.string.txt_cancel_onsuccess), Toast.LENGTH_SHORT).show();
                                // The booking lists and the Me tab reload on this broadcast.
                                LocalBroadcastManager.getInstance(CancelMakeActivity.this)
                                        .sendBroadcast(new Intent("com.jalvedor.app.Sushi.REFRESH_BOOKING_ACTION"));
                                // The result is set before finish() so the caller receives
                                // RESULT_OK.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }

            @Override
            public void onFailure() {
                onCancelFailed();
            }
        });
    }

    /**
     * Shared by the nonce failure, the network error and the empty-data reply; it re-enables the
     * button so the user can try again.
     */
    private void onCancelFailed() {
        hideLoading();
        submitButton.setEnabled(true);
        Toast.makeText(this, getString(R.string.err_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
