/*
 * Lets the user pick a day and a time slot, then either creates a new booking or updates an
 * existing one. The "from" extra picks the path: 2 edits the booking named by "booking_id", and
 * any other value creates. onCreate wires the views, starts the calendar request and reads the
 * extras. The calendar response selects a day, and each change of day or tracker reloads that
 * day's slots through refreshTimeSlots. The account's tracker and email (when editing, the
 * booking's tracker plus the account email) fill trackerId and email, which decide the booking
 * type, the slot query and whether the request carries an email.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.api.BookingApi;
import app.util.ApiClient;

import rx.android.schedulers.AndroidSchedulers;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Adapters.BookingDayListAdapter;
import com.jalvedor.app.Sushi.Adapters.BookingTimeListAdapter;
import com.jalvedor.app.Sushi.Adapters.GridSpacingItem10Decoration;
import com.jalvedor.app.Sushi.Adapters.HorizontalSpaceItemDecoration;
import com.jalvedor.app.Sushi.Models.BookingBody;
import com.jalvedor.app.Sushi.Models.BookingCalendar;
import com.jalvedor.app.Sushi.Models.BookingDetail;
import com.jalvedor.app.Sushi.Models.BookingEditBody;
import com.jalvedor.app.Sushi.Models.MeetingSchedule;
import com.jalvedor.app.Sushi.Models.TimeSalesItem;
import com.jalvedor.app.Sushi.RequestEntity.UserInfoRep;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.view.EditTextWithDel;
import com.umeng.analytics.MobclickAgent;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;

import java.util.List;

import auth.AuthProvider;
import auth.SignCallback;

/**
 * Selection state (selectedDate, selectedTimeSlot) and account data (trackerId, email) are fields
 * shared by the request callbacks. Every Rx subscriber here is observed on the main thread, so
 * these fields are read and written without locking.
 */
public class SelectDateActivity extends BaseActivity {

    private LinearLayout noSalesLayout;
    /**
     * When true, the tracker card stays hidden, trackerId stays null and getBookingType returns 2.
     */
    private boolean noSales = false;//是否已经点击无商谈继续
    private RecyclerView dayRecyclerView;
    private RecyclerView timeRecyclerView;
    /**
     * Null until the first non-empty calendar response reaches showDates.
     */
    private BookingDayListAdapter dayAdapter;
    /**
     * Created in setupDayList. showDates and centerDayItem use it, so setupDayList must run before
     * either of them.
     */
    private LinearLayoutManager dayLayoutManager;
    private ImageView backButton;
    private View trackerView;
    private View emailHintView;
    private ShapeableImageView trackerAvatar;
    private TextView trackerNameText;
    private TextView trackerIntroText;
    private EditTextWithDel contactInput;
    private Button submitButton;
    /**
     * Null when there is no tracker or in no-sales mode. It is passed to the daily-slot query and
     * decides the booking type.
     */
    private String trackerId;
    /**
     * The day's date string from the calendar. getStartTime joins it with the slot's time.
     */
    private String selectedDate;
    /**
     * Cleared on every day change, so a slot can only belong to the currently selected day.
     */
    private TimeSalesItem selectedTimeSlot;
    /**
     * The account's email. When non-empty, getContactText returns it in place of the typed text,
     * and the request bodies send no email.
     */
    private String email;

    //传入的数据
    private BookingCalendar.CalendarDate calendarDate;
    /**
     * Second choice in findSelectedDateIndex, used after calendarDate.
     */
    private String date_string;
    /**
     * 2 takes the edit path in submitBooking and loads the booking in onCreate; 1 loads the
     * account's tracker.
     */
    private Integer from;
    /**
     * Fixed in onCreate to the same value for every request, and sent as the form field of both
     * bodies.
     */
    private String form;
    /**
     * Only the edit body reads this; the create body always sends "ANDROID".
     */
    private String device;
    private String room_id;
    private String booking_id;//订单ID
    private String time;

    private String startTime;//预约时间

    //传入的日期字符串
    private String initialDateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_date_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        MobclickAgent.onEvent(this, "预约商谈", "appointment_selectTime_page(预约页面)");
        // 初始化视图
        backButton = findViewById(R.id.backButton);
        trackerView = findViewById(R.id.trackerCard);
        emailHintView = findViewById(R.id.emailHint);
        trackerAvatar = findViewById(R.id.trackerAvatar);
        trackerNameText = findViewById(R.id.trackerNameText);
        trackerIntroText = findViewById(R.id.trackerIntroText);
        contactInput = findViewById(R.id.contactInput);
        noSalesLayout = findViewById(R.id.noSalesLayout);
        dayRecyclerView = findViewById(R.id.dayRecyclerView);
        timeRecyclerView = findViewById(R.id.timeRecyclerView);

        trackerView.setVisibility(View.GONE);
        emailHintView.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this::onSubmitClick);

        //无商谈继续
        noSalesLayout.setOnClickListener(this::onNoSalesClick);

        //输入邮箱
        contactInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Runs before any data arrives, so the button starts disabled and grey.
        updateSubmitButton();

        // 初始化日期列表
        setupDayList();
        // 初始化时间列表
        setupTimeList();
        // 加载日历数据
        loadCalendar();
        // 获取传入的日期和时间
        calendarDate = getIntent().getSerializableExtra("date") instanceof BookingCalendar.CalendarDate
                ? (BookingCalendar.CalendarDate) getIntent().getSerializableExtra("date") : null;
        // These extras are read after loadCalendar has been called. This still works because the
        // calendar response is delivered through the main-thread scheduler after onCreate returns,
        // by which time calendarDate, date_string and initialDateText are set for
        // findSelectedDateIndex. A "date" extra that is not a CalendarDate leaves calendarDate
        // null.
        date_string = getIntent().getStringExtra("date_string");
        // An absent extra defaults to 1, the create path.
        from = getIntent().getIntExtra("from", 1);
        form = "android_appointment_time";
        device = getIntent().getStringExtra("device");
        room_id = getIntent().getStringExtra("room_id");
        booking_id = getIntent().getStringExtra("booking_id");
        // Set by onNoSalesClick when this screen restarts itself without a tracker.
        noSales = getIntent().getBooleanExtra("no_sales", false);
        // Clears the tracker up front so the slot query and booking type ignore any tracker before
        // the user request returns.
        if (noSales) {
            trackerView.setVisibility(View.GONE);
            trackerId = null;
        }

        time = getIntent().getStringExtra("time");
        initialDateText = getIntent().getStringExtra("date");
        if (!TextUtils.isEmpty(time) && time.contains("~")) {
            startTime = time.split("~")[0].trim();
        } else if (!TextUtils.isEmpty(time) && time.contains("-")) {
            startTime = time.split("-")[0].trim();
        }


        // 1 loads the account's tracker and email. 2 loads the existing booking, whose callback
        // then loads the account email. Any other value loads neither, so the contact must be
        // typed.
        if (from == 1) {
            loadUserInfo(from);//获取用户信息
        } else if (from == 2) {
            loadBookingDetail(booking_id);
        }

    }

    //绘制日历
    private void showDates(List<BookingCalendar.CalendarDate> days) {
        // With no days, nothing is selected and no slots load, so the submit button stays
        // disabled.
        if (days == null || days.isEmpty()) return;

        dayAdapter = new BookingDayListAdapter(days, this::onDateSelected);
        dayRecyclerView.setAdapter(dayAdapter);

        // Picks the day that matches the passed-in date, or the first day if none matches.
        int index = findSelectedDateIndex(days);
        dayAdapter.setSelectedPosition(index);
        selectedDate = days.get(index).getDate();

        // The offset keeps the chosen day 15dp from the start edge rather than flush. At density 3
        // that is 45px.
        if (dayLayoutManager != null) {
            dayLayoutManager.scrollToPositionWithOffset(index, dpToPx(15f));

        }
        // A day is now selected, so its slots can be fetched for the current trackerId.
        refreshTimeSlots();
    }


    private void showTimeSlots(List<TimeSalesItem> items) {
        // A fresh adapter replaces the old list. The selected slot is only set again when the user
        // taps an item.
        BookingTimeListAdapter adapter = new BookingTimeListAdapter(items, this::onTimeSelected);
        timeRecyclerView.setAdapter(adapter);
        updateSubmitButton();
    }

    /**
     * Handles the create path's user response. It sets email and the hint, sets the tracker card
     * from the account's tracker unless in no-sales mode, then reloads slots because trackerId may
     * have changed. A null response hides both views and clears trackerId and email, so the
     * contact must then be typed.
     */
    private void applyTrackerInfo(UserInfoRep userInfo) {
        if (userInfo == null) {
            trackerView.setVisibility(View.GONE);
            emailHintView.setVisibility(View.GONE);//加载0-保证view的显示和隐藏
            trackerId = null;
            email = null;
            updateSubmitButton();
            return;
        }

        email = userInfo.getEmail();
        boolean hasEmail = !TextUtils.isEmpty(email);
        // With an account email the hint is hidden and that email is the contact. Without one the
        // hint shows and the input is cleared for the user to type.
        emailHintView.setVisibility(hasEmail ? View.GONE : View.VISIBLE);
        if (!hasEmail) {
            contactInput.setText("");
        }

        if (noSales) {
            trackerId = null;
            trackerView.setVisibility(View.GONE);//加载1-保证view的显示和隐藏
        } else {
            UserInfoRep.TrackerInfo tracker = userInfo.getTracker_info();
            // A tracker only counts when it has a non-empty id. Otherwise the card is hidden and
            // trackerId is null, which makes the booking type 2.
            if (tracker != null && !TextUtils.isEmpty(tracker.get_id())) {
                trackerId = tracker.get_id();
                trackerView.setVisibility(View.VISIBLE);//加载2-保证view的显示和隐藏
                String avatar = tracker.getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    // The loading drawable shows while the avatar loads and stays if the load
                    // fails.
                    Glide.with(this)
                            .load(avatar)
                            .error(R.drawable.loading)
                            .placeholder(R.drawable.loading)
                            .into(trackerAvatar);
                } else {
                    trackerAvatar.setImageResource(R.drawable.loading);
                }

                // Missing name or introduction is shown as "-".
                String displayName = !TextUtils.isEmpty(tracker.getName())
                        ? tracker.getName()
                        : "-";

                trackerNameText.setText(displayName);
                trackerIntroText.setText(!TextUtils.isEmpty(tracker.getIntroduction()) ? tracker.getIntroduction() : "-");
            } else {
                trackerId = null;
                trackerView.setVisibility(View.GONE);//加载3-保证view的显示和隐藏
            }
        }

        // 不管是否有 tracker，都需要拉取当天的可预约时间
        refreshTimeSlots();
        // Needed because email may have changed the contact used by the button check.
        updateSubmitButton();
    }

    /**
     * Builds the new-booking request. Email is filled from the typed contact only when the account
     * has no email; otherwise it is null. The room id is left unset when empty. Device is always
     * "ANDROID".
     */
    private BookingBody buildCreateBody(String contact) {
        BookingBody body = new BookingBody();
        body.setDevice("ANDROID");
        body.setForm(form);
        if (TextUtils.isEmpty(email)) body.setEmail(contact);
        else body.setEmail(null);
        if (!TextUtils.isEmpty(room_id)) body.setRoomId(room_id);
        // Date and slot time joined by a space. submitBooking has already rejected an empty value.
        body.setStartTime(getStartTime());
        body.setType(getBookingType());
        body.setSalesInfo(buildSalesInfo());
        return body;
    }

    /**
     * Same fields as buildCreateBody, except the device comes from the "device" extra and falls
     * back to "ANDROID" when it is empty.
     */
    private BookingEditBody buildEditBody(String contact) {
        BookingEditBody body = new BookingEditBody();
        if (TextUtils.isEmpty(device)) body.setDevice("ANDROID");
        else body.setDevice(device);
        body.setForm(form);
        if (TextUtils.isEmpty(email)) body.setEmail(contact);
        else body.setEmail(null);
        if (!TextUtils.isEmpty(room_id)) body.setRoomId(room_id);
        body.setStartTime(getStartTime());
        body.setType(getBookingType());
        body.setSalesInfo(buildSalesInfo());
        return body;
    }

    /**
     * Turns each non-null sale of the selected slot into one SalesInfo with its event id, tracker
     * id and Google URL. No slot or no sales gives an empty list. For example, sales [A, null, B]
     * give two entries.
     */
    private java.util.List buildSalesInfo() {
        java.util.List salesInfoList = new java.util.ArrayList();
        if (selectedTimeSlot == null) return salesInfoList;
        java.util.List<TimeSalesItem.Sale> salesSource = selectedTimeSlot.getSales();
        if (salesSource == null || salesSource.isEmpty()) return salesInfoList;
        for (TimeSalesItem.Sale entry : salesSource) {
            if (entry == null) continue;
            BookingBody.SalesInfo info = new BookingBody.SalesInfo();
            info.setEventId(entry.getEvent_id());
            info.setTrackerId(entry.getTracker_id());
            info.setGoogleUrl(entry.getGoogle_url());
            salesInfoList.add(info);
        }
        return salesInfoList;
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. 10dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Called by the day adapter with the tapped day and its position.
     */
    private void onDateSelected(BookingCalendar.CalendarDate date, int pos) {
        scrollToDay(pos);
        selectedDate = date.getDate();
        // The old slot and list are cleared before the new day's slots load. Until then no slot
        // from the previous day can be submitted, and the button turns disabled at once.
        selectedTimeSlot = null;
        timeRecyclerView.setAdapter(null);
        updateSubmitButton();
        refreshTimeSlots();
    }

    private void onTimeSelected(TimeSalesItem item) {
        // Only stores the slot. Whether it can be submitted is decided in updateSubmitButton.
        selectedTimeSlot = item;
        updateSubmitButton();
    }

    private void onSubmitClick(View view) {
        submitBooking();
    }

    /**
     * Restarts this screen in no-sales mode with the same date, device, room, booking and time
     * extras. The current instance is then finished, so back returns to the screen that opened it.
     */
    private void onNoSalesClick(View view) {
        Intent intent = new Intent(SelectDateActivity.this, SelectDateActivity.class);
        // 保留日期和设备相关信息
        intent.putExtra("from", from != null ? from : 1);
        intent.putExtra("form", form);
        intent.putExtra("device", device);
        intent.putExtra("room_id", room_id);
        intent.putExtra("booking_id", booking_id); // 添加booking_id
        intent.putExtra("date", calendarDate);
        intent.putExtra("date_string", date_string);
        intent.putExtra("time", time);
        intent.putExtra("no_sales", true);
        startActivity(intent);
        finish();
    }

    /**
     * Tries three sources in order: calendarDate's date, then date_string, then initialDateText.
     * Each is compared for exact string equality with each day's date, and the first match wins.
     * If nothing matches, or a source is empty, it falls through and finally returns 0. For
     * example, if only date_string is set and equals the third day's date, the result is 2.
     */
    private int findSelectedDateIndex(List<BookingCalendar.CalendarDate> days) {
        if (days == null || days.isEmpty()) return 0;
        if (calendarDate != null && !TextUtils.isEmpty(calendarDate.getDate())) {
            String target = calendarDate.getDate();
            for (int i = 0; i < days.size(); i++) {
                if (target.equals(days.get(i).getDate())) {
                    return i;
                }
            }
        }
        if (!TextUtils.isEmpty(date_string)) {
            for (int i = 0; i < days.size(); i++) {
                if (date_string.equals(days.get(i).getDate())) {
                    return i;
                }
            }
        }
        if (!TextUtils.isEmpty(initialDateText)) {
            for (int i = 0; i < days.size(); i++) {
                if (initialDateText.equals(days.get(i).getDate())) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void scrollToDay(int position) {
        dayRecyclerView.smoothScrollToPosition(position);
        // Centering is posted so it runs after the queued scroll and layout work, when the target
        // view is more likely to be on screen.
        dayRecyclerView.post(() -> centerDayItem(position));
    }

    /**
     * Scrolls so the item's center lines up with the list's center, but only in a direction the
     * list can still scroll.
     */
    private void centerDayItem(int position) {
        View target = dayLayoutManager.findViewByPosition(position);
        // Null when the item is not currently laid out, in which case nothing is centered.
        if (target == null) return;
        boolean canScrollLeft = dayRecyclerView.canScrollHorizontally(-1);
        boolean canScrollRight = dayRecyclerView.canScrollHorizontally(1);
        if (!canScrollLeft && !canScrollRight) {
            return; // 不需要滚动
        }
        // Example: list width 1080 gives center 540. An item spanning 700 to 900 has center 800,
        // so dis is 260 and the list scrolls 260px toward the end.
        int px = dayRecyclerView.getWidth() / 2;
        int dis = (target.getLeft() + target.getRight()) / 2 - px;
        if (dis == 0) return;
        // At an edge the item stays off-center rather than scrolling past the content.
        if (dis < 0 && !canScrollLeft) return;
        if (dis > 0 && !canScrollRight) return;
        dayRecyclerView.smoothScrollBy(dis, 0);
    }

    private void updateSubmitButton() {
        boolean hasDate = !TextUtils.isEmpty(selectedDate);
        // A slot only counts when it has a time and at least one sale. submitBooking itself checks
        // only the time.
        boolean hasTime = selectedTimeSlot != null
                && !TextUtils.isEmpty(selectedTimeSlot.getTime())
                && selectedTimeSlot.getSales() != null
                && !selectedTimeSlot.getSales().isEmpty();
        boolean hasContact = !TextUtils.isEmpty(getContactText());
        boolean enabled = hasDate && hasTime && hasContact;
        submitButton.setEnabled(enabled);
        // The enabled and disabled states use different backgrounds and text colors as well as
        // setEnabled.
        submitButton.setBackgroundResource(enabled ? R.drawable.feedback_button_bg : R.drawable.round_bg);
        submitButton.setTextColor(Color.parseColor(enabled ? "#FFFFFF" : "#8E8E8E"));
    }

    /**
     * The account email wins over the typed text. The typed text is trimmed, so input of only
     * spaces counts as empty.
     */
    private String getContactText() {
        if (!TextUtils.isEmpty(email)) return email;
        return contactInput.getText() == null ? "" : contactInput.getText().toString().trim();
    }

    private void setupDayList() {
        dayLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dayRecyclerView.setLayoutManager(dayLayoutManager);
        // Nested scrolling is off and the item animator is removed, so selection changes redraw
        // the day list without animation.
        dayRecyclerView.setNestedScrollingEnabled(false);
        dayRecyclerView.setItemAnimator(null);
        int spacing = dpToPx(15f);
        int itemWidth = dpToPx(10f);
        dayRecyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(spacing, itemWidth));
        // With clipping off, items scroll through the padding area instead of being cut at it.
        dayRecyclerView.setClipToPadding(false);
    }

    private void setupTimeList() {
        // Two columns of slots with 10dp spacing.
        timeRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        timeRecyclerView.setItemAnimator(null);
        int spacing = dpToPx(10f);
        timeRecyclerView.addItemDecoration(new GridSpacingItem10Decoration(2, spacing, false));
    }

    private void loadCalendar() {
        // The calendar is fetched without a token.
        BookingApi provider = ApiClient.createService(BookingApi.class, null);
        provider.getCalendar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    // Not part of the Subscriber contract. onNext forwards each emitted response
                    // here after casting it.
                    public void onSuccess(BaseV2Response response) {
                        List<BookingCalendar.CalendarDate> dates = null;
                        // The response data is cast to BookingCalendar. A null response or null
                        // data gives a null list, which showDates ignores.
                        BookingCalendar calendar = response != null ? (BookingCalendar) response.getData() : null;
                        if (calendar != null) {
                            dates = calendar.getCalendarDates();
                        }
                        showDates(dates);
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((BaseV2Response) o);
                    }

                    // A failed request leaves the day list as it was.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Fetches the booking being edited with a signed request. A salt is requested first; then a
     * sign is computed from the salt and the current time in milliseconds, and it is sent with the
     * token, app key, timestamp and salt. If getting the salt fails, nothing is loaded.
     */
    private void loadBookingDetail(String bookingId) {
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onSuccess(String salt) {
                long timestamp = System.currentTimeMillis();
                String sign = AuthProvider.sign(null, salt, timestamp + "");
                BookingApi apiService = ApiClient.createServiceWithParams(BookingApi.class, AppPrefs.getToken(SelectDateActivity.this), sign, AuthProvider.getAppKey(), timestamp + "", salt);
                apiService.getBookingDetail(bookingId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber() {
                            public void onSuccess(BaseV2Response response) {
                                // A booking with no data stops here, so neither email nor slots
                                // are loaded.
                                BookingDetail booking = (BookingDetail) response.getData();
                                if (booking == null) {
                                    return;
                                }
                                // from is 2 on this path, so the user response only updates the
                                // email through applyEmailInfo. The tracker comes from the booking
                                // below instead of the account.
                                loadUserInfo(from);//获取用户信息
                                if (noSales) {
                                    trackerId = null;
                                    trackerView.setVisibility(View.GONE);//加载4-保证view的显示和隐藏
                                } else {
                                    // Same display rules as applyTrackerInfo: a non-empty id is
                                    // required, and the loading drawable and "-" are used as
                                    // fallbacks.
                                    if (booking.trackerInfo != null && !TextUtils.isEmpty(booking.trackerInfo.id)) {
                                        trackerId = booking.trackerInfo.id;
                                        trackerView.setVisibility(View.VISIBLE);//加载5-保证view的显示和隐藏
                                        if (!TextUtils.isEmpty(booking.trackerInfo.avatar)) {
                                            Glide.with(SelectDateActivity.this)
                                                    .load(booking.trackerInfo.avatar)
                                                    .error(R.drawable.loading)
                                                    .placeholder(R.drawable.loading)
                                                    .into(trackerAvatar);
                                        } else {
                                            trackerAvatar.setImageResource(R.drawable.loading);
                                        }
                                        String displayName = !TextUtils.isEmpty(booking.trackerInfo.name)
                                                ? booking.trackerInfo.name
                                                : "-";

                                        trackerNameText.setText(displayName);
                                        trackerIntroText.setText(!TextUtils.isEmpty(booking.trackerInfo.introduction) ? booking.trackerInfo.introduction : "-");
                                    } else {
                                        trackerId = null;
                                        trackerView.setVisibility(View.GONE);//加载6-保证view的显示和隐藏
                                    }
                                }
                                // Reloads slots for the booking's tracker once trackerId is known.
                                refreshTimeSlots();
                                updateSubmitButton();
                            }

                            @Override
                            public void onNext(Object o) {
                                onSuccess((BaseV2Response) o);
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * data selects the handler. 1 applies tracker and email through applyTrackerInfo; any other
     * value applies only the email through applyEmailInfo, which leaves trackerId as the booking
     * detail set it.
     */
    private void loadUserInfo(int data) {
        ApiService service = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        service.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    public void onSuccess(BaseV2Response response) {
                        if (data == 1) {
                            UserInfoRep userInfo = null;
                            if (response != null) {
                                userInfo = (UserInfoRep) response.getData();
                            }
                            applyTrackerInfo(userInfo);
                        } else {

                            UserInfoRep userInfo = null;
                            if (response != null) {
                                userInfo = (UserInfoRep) response.getData();
                            }
                            applyEmailInfo(userInfo);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((BaseV2Response) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * The email-only counterpart of applyTrackerInfo. It sets email and the hint the same way, but
     * never touches trackerId or the tracker card.
     */
    private void applyEmailInfo(UserInfoRep userInfo) {
        if (userInfo == null) {
            emailHintView.setVisibility(View.GONE);
            email = null;
            updateSubmitButton();
            return;
        }

        email = userInfo.getEmail();
        boolean hasEmail = !TextUtils.isEmpty(email);
        emailHintView.setVisibility(hasEmail ? View.GONE : View.VISIBLE);
        if (!hasEmail) {
            contactInput.setText("");
        }
        updateSubmitButton();
    }

    /**
     * Checks run in order: date, then slot time, then contact, then start time. Each failed check
     * shows a toast and stops before any request is sent.
     */
    private void submitBooking() {
        if (TextUtils.isEmpty(selectedDate)) {
            Toast.makeText(this, getString(R.string.please_select_date), Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedTimeSlot == null || TextUtils.isEmpty(selectedTimeSlot.getTime())) {
            Toast.makeText(this, getString(R.string.please_select_time), Toast.LENGTH_SHORT).show();
            return;
        }
        String contact = getContactText();
        if (TextUtils.isEmpty(contact)) {
            Toast.makeText(this, getString(R.string.please_select_email), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(getStartTime())) {
            Toast.makeText(this, getString(R.string.selectDateActivity_1), Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled while the request runs so a second tap cannot send it twice. Every response and
        // error path turns it back on.
        submitButton.setEnabled(false);
        BookingApi apiService = ApiClient.createService(BookingApi.class, AppPrefs.getToken(this));
        // The edit path needs booking_id. Without it the button is turned back on and a toast is
        // shown.
        if (from != null && from == 2) {
            if (TextUtils.isEmpty(booking_id)) {
                submitButton.setEnabled(true);
                Toast.makeText(this, "booking_id null", Toast.LENGTH_SHORT).show();
                return;
            }
            BookingEditBody editBody = buildEditBody(contact);
            Log.d("修改预约单", "onSubmitClicked: " + editBody.toString());
            apiService.updateBooking(booking_id, editBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber() {
                        public void onSuccess(BaseV2Response response) {
                            submitButton.setEnabled(true);
                            // Success needs a non-null response with code 0 and non-null data.
                            // Otherwise the server message is shown, or a generic error if there
                            // is none.
                            if (response == null || response.getCode() != 0 || response.getData() == null) {
                                if (response != null && response.getMessage() != null) {
                                    Toast.makeText(SelectDateActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(SelectDateActivity.this, getString(R.string.data_error), Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                            // The analytics event depends on whether this edit came from the
                            // no-sales restart.
                            if (noSales) {
                                MobclickAgent.onEvent(SelectDateActivity.this, "预约商谈", "reappointment_time_finish(重新预约完成)");
                            } else {
                                MobclickAgent.onEvent(SelectDateActivity.this, "预约商谈", "update_time_finish(完成更改时间)");
                            }
                            Intent intent = new Intent(SelectDateActivity.this, BookingResultActivity.class);
                            // The result screen gets the id of the returned MeetingSchedule.
                            // RESULT_OK is then set for the caller before this screen finishes.
                            intent.putExtra("id", ((MeetingSchedule) response.getData()).getId());
                            startActivity(intent);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            submitButton.setEnabled(true);
                            Toast.makeText(SelectDateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Object o) {
                            onSuccess((BaseV2Response) o);
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        } else {
            BookingBody body = buildCreateBody(contact);
            Log.d("创建预约单", "onSubmitClicked: " + body.toString());
            apiService.createBooking(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber() {
                        public void onSuccess(BaseV2Response response) {
                            submitButton.setEnabled(true);
                            // The same success test as the edit path, with a different fallback
                            // message.
                            if (response == null || response.getCode() != 0 || response.getData() == null) {
                                if (response != null && response.getMessage() != null) {
                                    String header = response.getMessage();
                                    Toast.makeText(SelectDateActivity.this, header, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(SelectDateActivity.this, getString(R.string.reservation_failed), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                MobclickAgent.onEvent(SelectDateActivity.this, "预约商谈", "appointment_time_finish(新建商谈完成)");
                                Intent intent = new Intent(SelectDateActivity.this, BookingResultActivity.class);
                                intent.putExtra("id", ((MeetingSchedule) response.getData()).getId());
                                startActivity(intent);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            submitButton.setEnabled(true);
                            Toast.makeText(SelectDateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Object o) {
                            onSuccess((BaseV2Response) o);
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }
    }

    private void refreshTimeSlots() {
        // Without a selected day there is nothing to query. Callers include day selection, the
        // calendar load and both tracker updates, because the slots depend on both the day and the
        // tracker.
        if (TextUtils.isEmpty(selectedDate)) return;
        String trackerKey = trackerId;
        loadTimeSlots(trackerKey, selectedDate);
    }

    private String getStartTime() {
        // Returns the date and slot time joined by one space. It is empty when either part is
        // missing.
        String timeValue = selectedTimeSlot != null ? selectedTimeSlot.getTime() : "";
        if (TextUtils.isEmpty(selectedDate) || TextUtils.isEmpty(timeValue)) {
            return "";
        }
        return selectedDate + " " + timeValue;
    }

    private int getBookingType() {
        // 2 covers no-sales mode and the case with no tracker; 1 covers a booking with a tracker.
        if (noSales) return 2;
        return TextUtils.isEmpty(trackerId) ? 2 : 1;
    }

    /**
     * Queried without a token. trackerId is passed as is, including null.
     */
    private void loadTimeSlots(String trackerId, String formatDate) {
        BookingApi provider = ApiClient.createService(BookingApi.class, null);
        provider.getDailyCalendar(trackerId, formatDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    public void onSuccess(BaseV2Response response) {
                        // The data is cast to a list of TimeSalesItem. A null response shows a
                        // null list.
                        List<TimeSalesItem> salesItem = response != null ? (List<TimeSalesItem>) response.getData() : null;
                        showTimeSlots(salesItem);
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((BaseV2Response) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
