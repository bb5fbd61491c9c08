/*
 * Shows one booking's details, fetched by the "id" intent extra, and lets the user act on it.
 * loadBookingDetail signs a request through AuthProvider, fetches the detail on an IO thread and
 * fills the views on the main thread, switching between the loading, content and error overlays.
 * The booking's status, clientStatus and nodeRole, plus the fromPush flag, decide the action
 * button's label, look and click handler. Cancel goes through withBookingService and
 * runBookingAction, and BookingActionSubscriber handles the result, reading fromPush and calling
 * exitToHome on this activity.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.BookingApi;
import app.util.ApiClient;
import app.util.LocaleUtil;

import rx.android.schedulers.AndroidSchedulers;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.BookingDetail;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import prefs.AppPrefs;

import rx.schedulers.Schedulers;

import rx.subscriptions.CompositeSubscription;

import java.util.Date;
import java.util.Locale;

import auth.AuthProvider;
import auth.SignCallback;

import rx.Observable;
import rx.Subscriber;

public class BookingResultActivity extends BaseActivity {

    // --- content views (populated from API) ---
    private View rootView;
    private ImageView backButton;
    private ImageView deviceIcon;
    private ImageView avatarView;
    private TextView trackerNameText;
    private TextView introText;
    private TextView deviceText;
    private TextView dateText;
    private TextView meetUrlText;
    private TextView timeZoneText;
    private TextView secondaryActionText;
    private TextView cancelButton;
    private LinearLayout actionButton;
    private TextView actionButtonText;
    private TextView statusText;
    private View divider;
    private ImageView arrowIcon;
    private TextView noticeView;
    private TextView noticeText;

    // --- overlay views (loading / error) ---
    private View contentLayout;
    private ProgressBar loadingBar;
    private View errorLayout;
    private TextView reloadButton;

    // --- state ---
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Every load or retry adds one more detail subscription here, and all of them are held until
     * onDestroy unsubscribes them together.
     */
    private CompositeSubscription detailSubscriptions = new CompositeSubscription();
    /**
     * Boxed and package-visible so BookingActionSubscriber can read it; onCreate sets it before
     * the back button or any load result reads it.
     */
    Boolean fromPush;

    @Override
    public void onBackPressed() {
        // exitToHome runs afterwards in both cases, so the screen always finishes, and
        // MainActivity is started first when this is the task's root.
        if (fromPush) {
            super.onBackPressed();
        }
        exitToHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_result_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // bind views — content
        rootView = findViewById(R.id.app_frame);
        backButton = (ImageView) findViewById(R.id.back);
        deviceIcon = (ImageView) rootView.findViewById(R.id.device_icon);
        avatarView = (ImageView) rootView.findViewById(R.id.room_avatar);
        trackerNameText = (TextView) rootView.findViewById(R.id.tracker_name_text);
        introText = (TextView) rootView.findViewById(R.id.intro_text);
        deviceText = (TextView) rootView.findViewById(R.id.device_text);
        dateText = (TextView) rootView.findViewById(R.id.date_text);
        meetUrlText = (TextView) rootView.findViewById(R.id.meet_url_text);
        timeZoneText = (TextView) rootView.findViewById(R.id.time_zone_text);
        secondaryActionText = (TextView) rootView.findViewById(R.id.secondary_action_text);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel_text);
        actionButton = (LinearLayout) rootView.findViewById(R.id.action_button);
        actionButtonText = (TextView) rootView.findViewById(R.id.action_button_text);
        statusText = (TextView) rootView.findViewById(R.id.status_text);
        divider = rootView.findViewById(R.id.divider);
        arrowIcon = (ImageView) rootView.findViewById(R.id.arrow_icon);
        noticeView = (TextView) findViewById(R.id.notice);
        noticeText = (TextView) findViewById(R.id.notice_text);

        // bind views — overlays
        contentLayout = findViewById(R.id.content_layout);
        loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
        errorLayout = findViewById(R.id.error_layout);
        reloadButton = (TextView) findViewById(R.id.reload);

        // read id from intent
        String bookingId = getIntent().getStringExtra("id");
        // getBooleanExtra falls back to false, so a launch without "isPush" behaves as an ordinary
        // in-app open.
        fromPush = getIntent().getBooleanExtra("isPush", false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromPush) {
                    exitToHome();
                } else {
                    finish();
                }
            }
        });

        // The lambda captures bookingId, so every retry reloads the same booking; with a null id a
        // retry does nothing.
        reloadButton.setOnClickListener(v -> onRetryClicked(bookingId, v));

        // Without an id no request is made and no overlay helper is called.
        if (bookingId != null) {
            loadBookingDetail(bookingId);

            // Sends the same refresh action that BookingActionSubscriber sends after a successful
            // join or cancel, here on every open that has an id.
            Intent intent = new Intent("com.jalvedor.app.Sushi.REFRESH_BOOKING_ACTION");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private void onRetryClicked(String bookingId, View v) {
        if (bookingId != null) {
            loadBookingDetail(bookingId);
        }
    }

    @Override
    protected void onDestroy() {
        detailSubscriptions.unsubscribe();
        super.onDestroy();
    }

    private void loadBookingDetail(String bookingId) {
        // The loading overlay goes up before signing, so content or an error from an earlier
        // attempt is hidden during the whole sign and fetch.
        showLoading();
        // Sign failure ends at the error overlay; success builds a signed BookingApi and fetches
        // the detail, which ends at the content or the error overlay.
        AuthProvider.requestSign(new SignCallback() {
            private void reportError() {
                showError();
            }

            @Override
            public void onFailure() {
                // runOnUiThread keeps the overlay change on the main thread, whichever thread
                // calls onFailure.
                runOnUiThread(this::reportError);
            }

            @Override
            public void onSuccess(String sign) {
                // The same millisecond timestamp string is passed both to sign and to the API
                // client, so the two values always match.
                String timestamp = System.currentTimeMillis() + "";
                // sign gets a null first argument plus the sign value and timestamp; its result
                // and the raw sign value both go to the client as separate parameters.
                String appSign = AuthProvider.sign((String) null, sign, timestamp);
                BookingApi api = ApiClient.createServiceWithParams(
                        BookingApi.class,
                        AppPrefs.getToken(BookingResultActivity.this),
                        appSign,
                        AuthProvider.getAppKey(),
                        timestamp,
                        sign);
                // Unlike runBookingAction's, this subscription ends at onDestroy.
                detailSubscriptions.add(api.getBookingDetail(bookingId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseV2Response<BookingDetail>>() {
                            // Any stream error only switches to the error overlay, whose reload
                            // button can start the load again.
                            @Override
                            public void onError(Throwable throwable) {
                                showError();
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onNext(BaseV2Response<BookingDetail> response) {
                                BookingDetail booking = response.getData();
                                // A reply without data is treated the same as a failed request.
                                if (booking == null) {
                                    showError();
                                    return;
                                }

                                // Content is shown before the fields are filled; observeOn keeps
                                // every view update below on the main thread.
                                showContent();

                                // avatar is only checked for empty; a non-empty value goes to
                                // Glide, which shows the default avatar while loading and if
                                // loading fails.
                                if (!booking.trackerInfo.avatar.isEmpty()) {
                                    Glide.with(BookingResultActivity.this)
                                            .load(booking.trackerInfo.avatar)
                                            .error(R.drawable.default_avatar)
                                            .placeholder(R.drawable.default_avatar)
                                            .into(avatarView);
                                } else {
                                    avatarView.setImageResource(R.drawable.default_avatar);
                                }
                                // A null or empty name or introduction is shown as "-".
                                trackerNameText.setText(!TextUtils.isEmpty(booking.trackerInfo.name) ? booking.trackerInfo.name : "-");
                                introText.setText(!TextUtils.isEmpty(booking.trackerInfo.introduction) ? booking.trackerInfo.introduction : "-");
                                deviceText.setText(String.format(getString(R.string.device_type), booking.deviceText));
                                dateText.setText(String.format("%s %s", booking.date, booking.time));

                                // Fills timeZoneText with the offset and zone name picked from
                                // nodeRole.
                                showTimeZone(timeZoneText, booking.nodeRole);

                                // The copy button and the join button use this same meetUrl value.
                                meetUrlText.setText(booking.meetUrl);
                                statusText.setText(booking.statusText);

                                // Matching uses the upper-cased value, so "android" or "Ios" match
                                // too. IOS and ANDROID are substring checks, while LINE, PC and SP
                                // must match exactly. Any other value, or null (turned into ""),
                                // leaves the icon as it was.
                                String device = booking.device == null ? "" : booking.device.toUpperCase();
                                if (device.contains("IOS") || device.contains("ANDROID")) {
                                    deviceIcon.setImageResource(R.drawable.icon_device_app);
                                } else if (device.equals("LINE")) {
                                    deviceIcon.setImageResource(R.drawable.icon_device_line);
                                } else if (device.equals("PC") || device.equals("SP")) {
                                    deviceIcon.setImageResource(R.drawable.icon_device_pc);
                                }

                                // This comparison is case-sensitive, while showTimeZone ignores
                                // case. The flag picks the notice text, the action button's role
                                // and the action row layout below.
                                boolean isShanghai = "shanghai".equals(booking.nodeRole);
                                if (noticeText != null) {
                                    if (isShanghai) {
                                        noticeText.setText(HtmlCompat.fromHtml(getString(R.string.booking_notice_shanghai), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                    } else {
                                        noticeText.setText(HtmlCompat.fromHtml(getString(R.string.booking_notice_japan), HtmlCompat.FROM_HTML_MODE_LEGACY));
                                    }
                                }

                                // 设置按钮初始状态
                                actionButton.setOnClickListener(null);

                                // The listener was cleared just above because the disabled
                                // branches below set none; otherwise a handler from an earlier
                                // load would stay active. For status 1, Shanghai bookings contact
                                // the tracker through WeChat, and other bookings join the meeting,
                                // enabled only when isToday.
                                if (booking.status == 1) {
                                    statusText.setTextColor(Color.parseColor("#F06206"));
                                    statusText.setBackground(ContextCompat.getDrawable(statusText.getContext(), R.drawable.booking_status_pending));
                                    arrowIcon.setVisibility(isShanghai ? View.VISIBLE : View.GONE);
                                    if (isShanghai) {
                                        actionButtonText.setText(getString(R.string.btn_contact_tracker));
                                        secondaryActionText.setText(getString(R.string.btn_view_tracker));
                                        actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.btn_blue_lock));
                                        actionButtonText.setTextColor(Color.parseColor("#FFFFFF"));
                                        // Each lambda captures this load's booking, so a click
                                        // acts on the data shown by this result.
                                        actionButton.setOnClickListener(v -> openWechatProfile(booking.trackerInfo.wechatUrl));
                                    } else {
                                        actionButtonText.setText(getString(R.string.btn_join_meet));
                                        if (booking.isToday) {
                                            actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.btn_blue_lock));
                                            actionButtonText.setTextColor(Color.parseColor("#FFFFFF"));
                                            actionButton.setOnClickListener(v -> openUrl(booking.meetUrl));
                                        } else {
                                            actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.bg_round_border_disabled));
                                            actionButtonText.setTextColor(Color.parseColor("#8E8E8E"));
                                        }
                                    }
                                } else if (booking.status == 2) {
                                    statusText.setTextColor(Color.parseColor("#2FA9AF"));
                                    statusText.setBackground(ContextCompat.getDrawable(statusText.getContext(), R.drawable.booking_status_accepted));

                                    // clientStatus 0 or 1 offers cancel, enabled only when
                                    // isTomorrow. clientStatus 2 gets the same buttons as status
                                    // 1. Any other clientStatus sets no label, style or listener,
                                    // so those keep their earlier values.
                                    if (booking.clientStatus == 0 || booking.clientStatus == 1) {
                                        actionButtonText.setText(getString(R.string.btn_cancel));
                                        arrowIcon.setVisibility(View.GONE);
                                        if (booking.isTomorrow) {
                                            actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.btn_blue_lock));
                                            actionButtonText.setTextColor(Color.parseColor("#FFFFFF"));
                                            actionButton.setOnClickListener(v -> cancelBooking(booking));
                                        } else {
                                            actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.bg_round_border_disabled));
                                            actionButtonText.setTextColor(Color.parseColor("#8E8E8E"));
                                        }
                                    } else if (booking.clientStatus == 2) {
                                        arrowIcon.setVisibility(isShanghai ? View.VISIBLE : View.GONE);
                                        if (isShanghai) {
                                            actionButtonText.setText(getString(R.string.btn_contact_tracker));
                                            secondaryActionText.setText(getString(R.string.btn_view_tracker));
                                            actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.btn_blue_lock));
                                            actionButtonText.setTextColor(Color.parseColor("#FFFFFF"));
                                            actionButton.setOnClickListener(v -> openWechatProfile(booking.trackerInfo.wechatUrl));
                                        } else {
                                            actionButtonText.setText(getString(R.string.btn_join_meet));
                                            if (booking.isToday) {
                                                actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.btn_blue_lock));
                                                actionButtonText.setTextColor(Color.parseColor("#FFFFFF"));
                                                actionButton.setOnClickListener(v -> openUrl(booking.meetUrl));
                                            } else {
                                                actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.bg_round_border_disabled));
                                                actionButtonText.setTextColor(Color.parseColor("#8E8E8E"));
                                            }
                                        }
                                    }
                                } else if (booking.status == 4) {
                                    //"cancelled" row
                                    statusText.setTextColor(Color.parseColor("#D6000F"));
                                    statusText.setBackground(ContextCompat.getDrawable(statusText.getContext(), R.drawable.booking_status_cancelled));

                                    // Rebook opens date selection with fromRebook true. Status 4
                                    // sets no button background or text colour, so those stay as
                                    // an earlier load or the layout left them.
                                    actionButtonText.setText(getString(R.string.btn_rebook));
                                    arrowIcon.setVisibility(View.GONE);
                                    actionButton.setOnClickListener(v -> openDateSelection(booking, true));
                                }

                                // This is reached for every status; values other than 1, 2 and 4
                                // get no label, colour or listener above. The copy handler is
                                // rebound with this load's booking.
                                rootView.findViewById(R.id.copy_meet_url)
                                        .setOnClickListener(v -> copyMeetUrl(booking, v));

                                if (noticeView != null) {
                                    noticeView.setVisibility(View.VISIBLE);
                                }
                                if (noticeText != null) {
                                    noticeText.setVisibility(View.VISIBLE);
                                }

                                // action row and divider visibility
                                if (isShanghai) {
                                    // Runs after the status branches. Shanghai bookings show the
                                    // secondary text, overwritten here with the view-tracker
                                    // label, and the action button, and hide the divider.
                                    secondaryActionText.setVisibility(View.VISIBLE);
                                    secondaryActionText.setText(getString(R.string.btn_view_tracker));
                                    actionButton.setVisibility(View.VISIBLE);
                                    cancelButton.setVisibility(View.GONE);
                                    divider.setVisibility(View.GONE);
                                } else {
                                    // Non-Shanghai bookings hide the action button configured
                                    // above and show only the divider, unless the push branch
                                    // below makes the button visible again.
                                    secondaryActionText.setVisibility(View.GONE);
                                    actionButton.setVisibility(View.GONE);
                                    cancelButton.setVisibility(View.GONE);
                                    divider.setVisibility(View.VISIBLE);
                                }

                                // A push launch overrides everything above. The button is visible,
                                // styled as enabled and cancels the booking, whatever the status,
                                // isTomorrow or nodeRole.
                                if (fromPush) {
                                    actionButton.setVisibility(View.VISIBLE);
                                    cancelButton.setVisibility(View.GONE);
                                    secondaryActionText.setVisibility(View.GONE);
                                    noticeText.setVisibility(View.GONE);
                                    noticeView.setVisibility(View.GONE);
                                    arrowIcon.setVisibility(View.GONE);
                                    actionButtonText.setText(getString(R.string.btn_cancel));
                                    actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.btn_blue_lock));
                                    actionButtonText.setTextColor(Color.parseColor("#FFFFFF"));
                                    actionButton.setOnClickListener(v -> cancelBooking(booking));
                                }
                            }
                        }));
            }
        });
    }

    /**
     * Shows the current UTC offset and long name of the booking's zone. Shanghai and japan, in any
     * case, map to Asia/Shanghai and Asia/Tokyo; any other nodeRole uses the device's default
     * zone. The parameter named deviceIcon is the text view that receives the result.
     */
    private void showTimeZone(TextView deviceIcon, String nodeRole) {
        java.util.TimeZone timeZone = java.util.TimeZone.getDefault();
        if ("shanghai".equalsIgnoreCase(nodeRole)) {
            timeZone = java.util.TimeZone.getTimeZone("Asia/Shanghai");
        } else if ("japan".equalsIgnoreCase(nodeRole)) {
            timeZone = java.util.TimeZone.getTimeZone("Asia/Tokyo");
        }

        Date now = new Date();

        // getOffset includes daylight saving at this moment; for example, Asia/Tokyo gives
        // 32400000 ms, which is 540 minutes.
        int offsetMilliseconds = timeZone.getOffset(now.getTime());
        int offsetMinutes = offsetMilliseconds / (60 * 1000);

        // Division keeps the sign and abs removes it, with the sign printed separately. For
        // example, -210 minutes gives 3 and 30 and prints GMT-03:30, while 540 prints GMT+09:00.
        int hours = Math.abs(offsetMinutes / 60);
        int minutes = Math.abs(offsetMinutes % 60);
        String sign = offsetMinutes >= 0 ? "+" : "-";
        // Locale.US keeps the digits ASCII whatever the device locale is.
        String offsetString = String.format(Locale.US, "GMT%s%02d:%02d", sign, hours, minutes);

        // The daylight flag picks the summer or standard long name. The name is always rendered in
        // Chinese: simplified when LocaleUtil reports a Chinese locale, traditional otherwise.
        boolean isDaylightTime = timeZone.inDaylightTime(now);
        Locale displayLocale = LocaleUtil.isChineseLocale() ? Locale.SIMPLIFIED_CHINESE : Locale.TRADITIONAL_CHINESE;
        String timeZoneName = timeZone.getDisplayName(isDaylightTime, java.util.TimeZone.LONG, displayLocale);

        deviceIcon.setText(String.format("(%s) %s", offsetString, timeZoneName));
    }

    /**
     * Starts SelectDateActivity with the booking's date, time, id, device and room. fromRebook is
     * sent as no_sales, and "from" and "form" carry fixed values. Here it is called only from the
     * rebook button, with true.
     */
    private void openDateSelection(BookingDetail item, boolean fromRebook) {
        Intent intent = new Intent(BookingResultActivity.this, SelectDateActivity.class);
        intent.putExtra("date_string", item.date);
        intent.putExtra("time", item.time);
        intent.putExtra("booking_id", item.id);
        intent.putExtra("no_sales", fromRebook);
        intent.putExtra("from", 2);
        intent.putExtra("device", item.device);
        intent.putExtra("form", "booking_list_page");
        intent.putExtra("room_id", item.roomId);
        startActivity(intent);
    }


    /**
     * Receives a BookingApi already built with the token and signed parameters.
     */
    interface ServiceCallback {
        void accept(BookingApi api);
    }

    /**
     * On key failure the callback never runs and the error overlay is shown.
     */
    private void withBookingService(ServiceCallback callback) {
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onFailure() {
                runOnUiThread(BookingResultActivity.this::showError);
            }

            @Override
            public void onSuccess(String text) {
                // These are the same signing steps as in loadBookingDetail; both places must
                // change together if the sign parameters change.
                String timestamp = System.currentTimeMillis() + "";
                String encrypted = AuthProvider.sign((String) null, text, timestamp);
                BookingApi api = ApiClient.createServiceWithParams(
                        BookingApi.class,
                        AppPrefs.getToken(BookingResultActivity.this),
                        encrypted,
                        AuthProvider.getAppKey(),
                        timestamp,
                        text);
                // The callback runs inside onSuccess, on whichever thread AuthProvider calls it;
                // the request it starts then subscribes on the IO scheduler.
                callback.accept(api);
            }
        });
    }

    private void submitBookingAction(String bookingId, boolean isJoin) {
        // Signs first, then sends join or cancel. If signing fails, the error overlay replaces the
        // booking already on screen.
        withBookingService(api -> runBookingAction(isJoin, bookingId, api));
    }

    private void runBookingAction(boolean isJoin, String bookingId, BookingApi api) {
        // isJoin picks joinBooking or cancelBooking; both replies go to one
        // BookingActionSubscriber that is told which request it was.
        Observable<BaseV2Response<Object>> request = isJoin
                ? api.joinBooking(bookingId)
                : api.cancelBooking(bookingId);

        // Subscribed on IO and observed on the main thread, so the subscriber can show toasts,
        // broadcast and finish this activity.
        subscriptions.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookingActionSubscriber(BookingResultActivity.this, isJoin)));
    }


    private void cancelBooking(BookingDetail bookingItem) {
        // Every cancel button in this screen ends here with isJoin false.
        submitBookingAction(bookingItem.id, false);
    }

    /**
     * Package-visible so BookingActionSubscriber can call it. When this activity is the task's
     * root, MainActivity is started before finishing, so the task still has a screen.
     */
    final void exitToHome() {
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }


    /**
     * Copies meetUrl as plain text labelled meet_url, then confirms with a toast.
     */
    private void copyMeetUrl(BookingDetail booking, View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("meet_url", booking.meetUrl);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.meet_url_copy_success), Toast.LENGTH_SHORT).show();
    }


    /**
     * Opens the tracker's WeChat profile via the deep link weixin://biz/ww/profile/{url}.
     * Without WeChat the url itself is opened if it has a scheme; otherwise a toast is shown.
     */
    private void openWechatProfile(String url) {
        // The literal "wechat_url" is handled the same as an empty value.
        if (TextUtils.isEmpty(url) || "wechat_url".equals(url)) {
            Toast.makeText(this, getString(R.string.toast_no_wechat_info), Toast.LENGTH_SHORT).show();
            return;
        }

        String wechatDeepLink = "weixin://biz/ww/profile/" + url;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(wechatDeepLink));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setPackage limits the intent to that one package, so without it installed startActivity
        // throws ActivityNotFoundException instead of offering other apps.
        intent.setPackage("com.tencent.mm");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException notInstalled) {
            // WeChat not installed — fall back to opening the url itself
            try {
                Uri httpUri = Uri.parse(url);
                // A url with no scheme, such as "abc123", cannot be opened as a link, so the
                // no-info toast is shown instead.
                if (httpUri == null || TextUtils.isEmpty(httpUri.getScheme())) {
                    Toast.makeText(this, getString(R.string.toast_no_wechat_info), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent httpIntent = new Intent(Intent.ACTION_VIEW, httpUri);
                httpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(httpIntent);
            } catch (Exception e) {
                // Any failure of the fallback shows the message of the first
                // ActivityNotFoundException, not of this exception.
                Toast.makeText(this, notInstalled.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Opens the given URL with a VIEW intent; if no activity handles it, the same intent is tried once more.
     */
    private void openUrl(String url) {
        // This is called only from the isToday branches, with the booking's meetUrl parsed as
        // given.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The retry is inside a try, so a second ActivityNotFoundException shows a toast.
            try {
                Intent fallback = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                fallback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(fallback);
            } catch (ActivityNotFoundException again) {
                Toast.makeText(this, again.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ==================== overlay helpers ====================

    public void showLoading() {
        // Each of the three helpers makes exactly one of the loading bar, content layout and error
        // layout visible and hides the other two.
        loadingBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showContent() {
        loadingBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showError() {
        // The error layout's reload button calls onRetryClicked, which leads back through
        // showLoading.
        loadingBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }
}
