/*
 * Hosts the four bottom tabs (home, estate list, news and me) as fragments in one container,
 * switching between them by hide and show so each fragment keeps its state, with currentFragment
 * marking the visible one. On creation it recovers or builds the fragments and wires the views. It
 * then starts a chain of RxJava requests: app update, profile completeness, recommended estate
 * cards and then the latest booking status dialog. A banner for tomorrow's booking and a
 * consultant entry share the home area; tomorrowBookingId and the login state decide which one
 * shows, and every other tab hides both. Notification clicks, a custom URL scheme and a local
 * broadcast trigger further navigation and banner refreshes.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import rx.android.schedulers.AndroidSchedulers;

import com.google.gson.Gson;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.AppUpdateInfoBundle;
import com.jalvedor.app.Sushi.Models.AppUpdateInfoData;
import com.jalvedor.app.Sushi.Models.AppUpdateInfoResp;
import com.jalvedor.app.Sushi.Models.BookingLatest;
import com.jalvedor.app.Sushi.Models.BookingTomorrowResp;
import com.jalvedor.app.Sushi.Models.CardEstateData;
import com.jalvedor.app.Sushi.Models.CardEstateResp;
import com.jalvedor.app.Sushi.Models.MyProfile;
import com.jalvedor.app.Sushi.Models.NotifyCustomMsg;
import com.jalvedor.app.Sushi.Models.TimeStamp;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.UI.Fragments.EstateListV2Fragment;
import com.jalvedor.app.Sushi.UI.Fragments.HomeV2Fragment;
import com.jalvedor.app.Sushi.UI.Fragments.InfoNewsFragment;
import com.jalvedor.app.Sushi.UI.Fragments.MeFragment;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.update.activity.GoAppMarketActivity;
import com.jalvedor.app.update.model.DownloadInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;
import com.zhy.autolayout.AutoRelativeLayout;

import app.api.AuthApi;
import app.api.BookingApi;
import app.api.EstateApi;
import app.api.ApiService;

import app.push.UmengPushHelper;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.LocaleUtil;
import app.util.PrefsStore;
import app.util.RetryWithDelay;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;
import config.DimenUtil;
import auth.AuthProvider;
import auth.SignCallback;
import rx.Observer;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * All clicks on tabs, the promo area, the banner buttons and the inquire icon come to onClick,
 * which branches on the view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Clicked by showEstateTab and openEstateList so that switching to the estate list goes
     * through the hot tab branch of onClick.
     */
    public AutoRelativeLayout hotTab;
    /**
     * Set to true at the end of onCreate and false in onDestroy; being static, it reflects
     * whichever instance ran one of these last.
     */
    public static boolean isRunning;  //是否正在运行
    private String tag = "MainActivity";
    private AutoRelativeLayout homeTab;
    private AutoRelativeLayout historyTab;
    private AutoRelativeLayout meTab;
    private TextView homeTabText;
    private TextView hotTabText;
    private TextView historyTabText;
    private TextView meTabText;
    private CheckBox homeTabCheck;
    private CheckBox hotTabCheck;
    private CheckBox historyTabCheck;
    private CheckBox meTabCheck;
    private CheckBox primaryTabCheck;
    private HomeV2Fragment homeFragment;
    /**
     * Can be replaced by openEstateList, by the first home tab show, or in onCreate. onBackPressed
     * asks the instance held here whether it consumes the back press.
     */
    public EstateListV2Fragment estateListFragment;
    private InfoNewsFragment infoNewsFragment;
    private MeFragment meFragment;
    /**
     * The fragment now shown in the container. It is null until the first tab click and is set to
     * null by openEstateList when the list it points to is removed. Each tab branch compares
     * against it to skip reselecting.
     */
    private BaseFragment currentFragment;
    private FragmentManager fragmentManager;

    private ConstraintLayout consultLayout;
    private ConstraintLayout promoLayout;
    private TextView promoText;
    private ImageView promoCloseIcon;
    private ImageView inquireIcon;

    /**
     * Bound in onCreate before initViews and before the first tab click, both of which read it.
     */
    private ConstraintLayout bookingBanner;
    private TextView bookingBannerText;
    private TextView bookingBannerHint;
    private ImageView closeBannerIcon;
    /**
     * Id of tomorrow's booking as returned by refreshTomorrowBooking. A non-empty value lets the
     * home tab show the banner at once without a new request. It is cleared on logout, on an empty
     * or failed response, and after the booking is closed or joined.
     */
    private String tomorrowBookingId;

    /**
     * Server stamps for information, recommendations and activities, written by
     * refreshMessageBadge and each compared with its stored read time to decide the unread
     * indicator; 0 until the first response.
     */
    public long informationStamp = 0;

    public long recommendStamp = 0;

    public long activitiesStamp = 0;

    /**
     * Set only by the close icon and never reset here, so updateConsultVisibility keeps the
     * consultant entry hidden for the rest of this activity's life.
     */
    private Boolean consultDismissed =false;

    /**
     * Login state as last read by onCreate or onResume; onResume compares it with the current
     * state to detect a login or logout since then.
     */
    private boolean loggedIn = false;

    /**
     * Prefecture last passed to openCity, sent to the estate list as the PROVINCE and
     * PROVINCE_NAME arguments.
     */
    private String prefectureCode = "13";
    private String prefectureName = "\u4e1c\u4eac";

    /**
     * Maps the screen's density bucket to a text size for the promo text, applied through
     * setTextSize in sp. 120 dpi gives 8, 160 gives 10, 240 gives 12 and 320 gives 14. Any other
     * value, such as 480, falls to the default 12.
     */
    float fontSizeForDensity(Context context) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        Log.d(tag, "getFontSizeBasedOnDensity: " + densityDpi);

        switch ((int)densityDpi) {
            case 120: // LDPI
                return 8;
            case 160: // MDPI
                return 10;
            case 240: // HDPI
                return 12;
            case 320: // XHDPI
                return 14;
            default:
                return 12; // Default value
        }
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    /**
     * Binds the tab, promo and consultant views and their listeners, then starts the update check
     * and the profile load. When PrefsStore reports notifications off, it opens the notification
     * switch screen on top. It must run after bookingBanner is bound and before the first tab
     * click, which reads these views.
     */
    private void initViews() {
        fragmentManager = getSupportFragmentManager();

        homeTab = findViewById(R.id.tab_layout_1);
        hotTab = findViewById(R.id.tab_layout_2);
        inquireIcon = findViewById(R.id.btnInquire);
        historyTab = findViewById(R.id.tab_layout_3);
        meTab = findViewById(R.id.tab_layout_4);

        homeTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        inquireIcon.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        meTab.setOnClickListener(this);

        homeTabText = findViewById(R.id.tab_title_1);
        hotTabText = findViewById(R.id.tab_title_2);
        historyTabText = findViewById(R.id.tab_title_3);
        meTabText = findViewById(R.id.tab_title_4);
        homeTabCheck = findViewById(R.id.tab_check_1);
        hotTabCheck = findViewById(R.id.tab_check_2);
        historyTabCheck = findViewById(R.id.tab_check_3);
        meTabCheck = findViewById(R.id.tab_check_4);
        primaryTabCheck = homeTabCheck;

        //顾问图标
        consultLayout = findViewById(R.id.consultLayout);
        //推广文案
        promoLayout = findViewById(R.id.promoLayout);
        promoText = findViewById(R.id.promoText);
        promoCloseIcon = findViewById(R.id.closeIcon);

        promoLayout.setOnClickListener(this);
        promoText.setOnClickListener(this);
        promoCloseIcon.setOnClickListener(this);

        float fontSize = fontSizeForDensity(this);
        promoText.setTextSize(fontSize);

        // Sets the starting visibility only; later changes go through updateConsultVisibility,
        // which also honours consultDismissed.
        if(DimenUtil.isConsultHidden(this)){
            consultLayout.setVisibility(View.GONE);
        }else{
            consultLayout.setVisibility(View.VISIBLE);
        }

        // The inquire icon depends on the device locale; resetTabs repeats the same choice on
        // every tab switch.
        if (LocaleUtil.isChineseLocale()) {
            inquireIcon.setImageResource(R.mipmap.img_te_qq);
        } else {
            inquireIcon.setImageResource(R.mipmap.img_te_whatsapp);
        }

        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        checkAppUpdate();

        loadUserProfile();
        // This check runs on every onCreate, so the switch screen reappears on each launch while
        // notifications stay off.
        if(!PrefsStore.isNotifyMessage()) startActivity(new Intent(this, NotifySwitchActivity.class));
    }

    /**
     * Opens GoAppMarketActivity only when the server says an update is needed and the bundle
     * carries a non-empty download URL. The force flag, version and description are passed through
     * unchanged. Empty responses and request errors are dropped with no message.
     */
    private void checkAppUpdate(){
        AuthApi api = ApiClient.createService(AuthApi.class);
        api.checkAppVersion().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    // Runs on the main thread because of observeOn, so it can start an activity
                    // directly.
                    public void onUpdateInfo(AppUpdateInfoResp data) {
                        if (data == null || data.getData() == null) return;
                        AppUpdateInfoData updateData = data.getData();
                        if (updateData == null) return;
                        if (updateData.isUpdate()) {
                            AppUpdateInfoBundle bundle = updateData.getBundle();
                            if (bundle != null && !TextUtils.isEmpty(bundle.getUrl())) {
                                GoAppMarketActivity.start(MainActivity.this, new DownloadInfo()
                                        .force(updateData.isForce())
                                        .version(bundle.getVersion())
                                        .url(bundle.getUrl())
                                        .description(bundle.getDescription())
                                );
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object, so the API must emit AppUpdateInfoResp
                        // for this cast to succeed; the other request callbacks in this class rely
                        // on the same kind of cast.
                        onUpdateInfo((AppUpdateInfoResp) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 加载用户数据
     */
    private void loadUserProfile() {
        // Runs only for a logged-in user. It copies the profile into PrefsStore, storing the login
        // status as a string, and opens CompleteProfileActivity when the profile is not marked
        // complete. It is called from initViews and again from onNewIntent, so that screen can
        // open on each new intent.
        if(!AppPrefs.isLoggedIn(this)) return;

        EstateApi api = ApiClient.createService(EstateApi.class);
        api.getMyProfile().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onProfile(BaseV2Response data) {
                        MyProfile profile = (MyProfile) data.getData();
                        if (profile == null) return;
                        PrefsStore.setName(profile.getName());
                        PrefsStore.setRegionCode(profile.getRegion_code());
                        PrefsStore.setPhone(profile.getPhone());
                        PrefsStore.setStatus("" + profile.getLogin_status());

                        //已经登陆,检查是否完善信息
                        if (!profile.isIs_completed()) {
                            Intent intent = new Intent(MainActivity.this, CompleteProfileActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onProfile((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Closes tomorrow's booking in two async steps. AuthProvider.requestSign first yields a sign
     * value, then a BookingApi is built with the token, signature, app key and timestamp, and
     * closeBooking is sent with no id. The same millisecond timestamp string feeds both
     * AuthProvider.sign and the service parameters. If signing fails, nothing happens and the
     * banner stays.
     */
    private void closeTomorrowBooking() {
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onSuccess(String sign) {
                long timestamp = System.currentTimeMillis();
                String sig = AuthProvider.sign(null, sign, timestamp + "");
                BookingApi api = ApiClient.createServiceWithParams(BookingApi.class,
                        AppPrefs.getToken(MainActivity.this), sig, AuthProvider.getAppKey(),
                        timestamp + "", sign);
                api.closeBooking().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            // Any non-null response counts as success. The Me fragment is looked
                            // up by its tag, not through the field, and is refreshed only if it
                            // exists.
                            public void onDismissed(BaseV2Response data) {
                                if (data == null) {
                                    return;
                                }

                                // 取消成功，隐藏 banner，刷新个人页
                                tomorrowBookingId = null;
                                bookingBanner.setVisibility(View.GONE);
                                Toast.makeText(MainActivity.this,
                                        getString(R.string.booking_cancelled), Toast.LENGTH_SHORT).show();

                                // 刷新个人页面（如果已被创建）
                                MeFragment meFragment = (MeFragment) getSupportFragmentManager()
                                        .findFragmentByTag("meFragment");
                                if (meFragment != null) {
                                    meFragment.refresh();
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                onDismissed((BaseV2Response) o);
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error's message is shown as a toast and the banner is left
                                // as it was.
                                Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Uses the same signing sequence as closeTomorrowBooking but sends bookingId to joinBooking.
     * On a non-null response it hides the banner and, if the Me fragment held in the field is
     * attached, reloads its booking record.
     */
    private void joinTomorrowBooking(String bookingId) {
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onSuccess(String sign) {
                long timestamp = System.currentTimeMillis();
                String sig = AuthProvider.sign(null, sign, timestamp + "");
                BookingApi api = ApiClient.createServiceWithParams(BookingApi.class,
                        AppPrefs.getToken(MainActivity.this), sig, AuthProvider.getAppKey(),
                        timestamp + "", sign);
                api.joinBooking(bookingId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            public void onJoined(BaseV2Response data) {
                                if (data == null) {
                                    return;
                                }

                                // 隐藏 banner，刷新个人页
                                tomorrowBookingId = null;
                                bookingBanner.setVisibility(View.GONE);
                                Toast.makeText(MainActivity.this,
                                        getString(R.string.booking_confirmed_title), Toast.LENGTH_SHORT).show();

                                if(meFragment != null && meFragment.isAdded()){
                                    meFragment.loadBookingRecord();
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                onJoined((BaseV2Response) o);
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Unchecks every tab, sets every title to black and resets the inquire icon by locale, before
     * the caller highlights one tab. onClick calls it only after its reselect check, so
     * reselecting a tab leaves the highlight untouched.
     */
    private void resetTabs() {
        homeTabCheck.setChecked(false);
        homeTabText.setTextColor(getResources().getColor(R.color.text_black));
        hotTabCheck.setChecked(false);
        hotTabText.setTextColor(getResources().getColor(R.color.text_black));
        if (LocaleUtil.isChineseLocale()) {
            inquireIcon.setImageResource(R.mipmap.img_te_qq);
        } else {
            inquireIcon.setImageResource(R.mipmap.img_te_whatsapp);
        }
        historyTabCheck.setChecked(false);
        historyTabText.setTextColor(getResources().getColor(R.color.text_black));
        meTabCheck.setChecked(false);
        meTabText.setTextColor(getResources().getColor(R.color.text_black));
    }

    /**
     * 查询最近预约，状态变化时弹窗提示
     */
    private void checkLatestBooking() {
        // Shows a dialog only for a booking with a non-empty id whose status is 2 (confirmed) or 4
        // (cancelled); any other status returns silently. The message is the prefix, then date,
        // zone label and time separated by spaces, then the suffix; on a device in a Chinese zone
        // the middle reads date, GMT+8, time. The positive button opens BookingListActivity and
        // the negative one only closes the dialog.
        BookingApi api = ApiClient.createService(BookingApi.class);
        api.getLatestBooking().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onLatestBooking(BaseV2Response data) {
                        if (data == null || data.getData() == null) return;
                        BookingLatest booking = (BookingLatest) data.getData();
                        if (TextUtils.isEmpty(booking.id)) return;

                        String zone = getTimeZoneLabel();
                        int status = booking.status;
                        String title;
                        String message;
                        if (status == 2) {
                            title = getString(R.string.booking_confirmed_title);
                            message = getString(R.string.booking_confirmed_msg_prefix) + booking.date + " " + zone + " " + booking.time
                                    + getString(R.string.booking_confirmed_msg_suffix);
                        } else {
                            if (status != 4) return;
                            title = getString(R.string.booking_cancelled_title);
                            message = getString(R.string.booking_cancelled_msg_prefix) + booking.date + " " + zone + " " + booking.time
                                    + getString(R.string.booking_cancelled_msg_suffix);
                        }
                        new AlertDialog.Builder(MainActivity.this).setTitle(title).setMessage(message)
                                .setNegativeButton(getString(R.string.got_it), null)
                                .setPositiveButton(getString(R.string.view_booking), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(MainActivity.this, BookingListActivity.class);
                                        startActivity(intent);
                                    }
                                }).create().show();
                    }

                    @Override
                    public void onNext(Object o) {
                        onLatestBooking((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 有推荐房源卡片时弹出卡片页，否则检查最近预约
     */
    private void checkCardEstates() {
        // When the server returns a non-empty card list with the pop-up flag set, this opens
        // CardStackActivity with the list under request code 1001, and onActivityResult runs
        // checkLatestBooking afterwards. In every other success case checkLatestBooking runs at
        // once, so the booking dialog follows the card page rather than appearing beneath it. A
        // request error ends the chain and skips the booking check as well.
        EstateApi api = ApiClient.createService(EstateApi.class);
        api.getCardRecommendations().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onCardEstates(BaseV2Response data) {
                        if (data != null && data.getData() != null) {
                            CardEstateResp cardData = (CardEstateResp) data.getData();
                            ArrayList<CardEstateData> items = cardData.getItems();
                            if (items != null && !items.isEmpty() && cardData.isPopUp()) {
                                Intent intent = new Intent(MainActivity.this, CardStackActivity.class);
                                intent.putParcelableArrayListExtra("cardEstateList", items);
                                startActivityForResult(intent, 1001);
                            } else {
                                checkLatestBooking();
                            }
                        } else {
                            checkLatestBooking();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onCardEstates((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    // 中国时区按北京时间显示，其余按东京时间显示
    private String getTimeZoneLabel() {
        // Chooses Asia/Shanghai when the device zone is one of the listed Chinese zone ids and
        // Asia/Tokyo otherwise. It then takes that zone's current offset in minutes and keeps
        // whole hours: Shanghai gives 480 minutes, so GMT+8, and Tokyo gives 540, so GMT+9. The
        // device's own zone only decides the choice, not the offset shown.
        String id = TimeZone.getDefault().getID();
        int offsetMinutes = TimeZone.getTimeZone(!id.equals("Asia/Shanghai") && !id.equals("Asia/Chongqing")
                && !id.equals("Asia/Harbin") && !id.equals("Asia/Urumqi") && !id.equals("PRC") ? "Asia/Tokyo"
                : "Asia/Shanghai").getOffset(System.currentTimeMillis()) / 60000;
        // Integer division drops any remaining minutes and abs removes the sign, which the next
        // line puts back from offsetMinutes.
        int hours = Math.abs(offsetMinutes / 60);
        String sign = offsetMinutes >= 0 ? "+" : "-";
        return String.format(Locale.US, "GMT%s%d", sign, hours);
    }

    /**
     * These helpers switch tabs by simulating a click, so the analytics event, the reselect guard
     * and the banner rules in onClick all apply.
     */
    public void openHistoryTab() {
        historyTab.performClick();
    }

    public void showEstateTab() {
        hotTab.performClick();
    }

    /**
     * Opens the estate tab filtered by a home entry code. "Apartment", "Large" and "Villa" map to
     * the list's estate types; any other code opens the list with no type.
     */
    public void openTab(String entryCode) {
        // For example, Large puts ESTATE_TYPE 2 with the new apartment building label, and Villa
        // puts 1 with the new building label; an unknown code leaves the bundle empty.
        Bundle args = new Bundle();
        switch (entryCode) {
            case "Apartment":
                args.putString("ESTATE_TYPE", "0");
                args.putString("ESTATE_TYPE_LABEL", getString(R.string.apartment));
                break;
            case "Large":
                args.putString("ESTATE_TYPE", "2");
                args.putString("ESTATE_TYPE_LABEL", getString(R.string.apartment_new_building));
                break;
            case "Villa":
                args.putString("ESTATE_TYPE", "1");
                args.putString("ESTATE_TYPE_LABEL", getString(R.string.new_building));
                break;
        }
        openEstateList(args);
    }

    /**
     * Uses a new Bundle, so any type filter set by openTab is not carried into the list opened for
     * the city.
     */
    public void openCity(String cityId, String cityName) {
        prefectureCode = cityId;
        prefectureName = cityName;
        Bundle args = new Bundle();
        args.putString("PROVINCE", prefectureCode);
        args.putString("PROVINCE_NAME", prefectureName);
        openEstateList(args);
    }

    /**
     * The old side drawer's entries now live on the Me tab.
     */
    public void openDrawer() {
        meTab.performClick();
    }

    /**
     * The list reads its arguments only when its view is built, so a new list fragment replaces
     * the old one before the estate tab is shown.
     */
    private void openEstateList(Bundle args) {
        // Nulling currentFragment when it is the old list keeps the hot tab branch from hiding a
        // fragment that this transaction removes. The new list is added hidden under the tag
        // estateListFragment. The hot tab click then hides whatever tab was current and shows it,
        // and the reselect guard cannot match because the list is a new instance.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (estateListFragment != null) {
            if (currentFragment == estateListFragment) {
                currentFragment = null;
            }
            transaction.remove(estateListFragment);
        }
        estateListFragment = new EstateListV2Fragment();
        estateListFragment.setArguments(args);
        transaction.add(R.id.container, estateListFragment, "estateListFragment").hide(estateListFragment).commit();
        hotTab.performClick();
    }

    /**
     * Request code 1001 is the card page opened by checkCardEstates; whatever its result code, the
     * latest booking check follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            checkLatestBooking();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab branch follows the same steps. It logs the analytics event, even on a reselect,
        // and returns early if its fragment is already current. It then resets all tabs,
        // highlights its own, adds its fragment on first use, and in one transaction hides the
        // current fragment and shows the new one.
        switch (v.getId()) {
            case R.id.tab_layout_1:
                MobclickAgent.onEvent(this, "Tab", "tab_home_page");
                if (currentFragment != null && homeFragment != null && currentFragment == homeFragment)
                    return;

                resetTabs();
                homeTabCheck.setChecked(true);
                homeTabText.setTextColor(getResources().getColor(R.color.primary));
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The first home show adds both the home fragment and an estate list, the list
                // under the tag estateListV2Fragment, and the transaction below keeps the list
                // hidden.
                if (homeFragment == null) {
                    homeFragment = new HomeV2Fragment();
                    estateListFragment = new EstateListV2Fragment();
                    transaction.add(R.id.container, homeFragment,"homeV2Fragment")
                    .add(R.id.container, estateListFragment,"estateListV2Fragment");
                    Log.e(tag, "onClick: "+homeFragment.getTag());
                }
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }

                currentFragment = homeFragment;
                transaction.hide(estateListFragment)
                        .show(homeFragment).commit();

                // 检查是否有明天的预约
                if (AppPrefs.isLoggedIn(this)) {
                    // When logged in with a stored id, the banner shows at once and the consultant
                    // entry is hidden. When logged in without one, the server is asked, and its
                    // reply shows the banner later if home is still current. When logged out, the
                    // id is cleared and the banner hidden.
                    if (!TextUtils.isEmpty(tomorrowBookingId)) {
                        bookingBanner.setVisibility(View.VISIBLE);
                        consultLayout.setVisibility(View.GONE);
                    } else {
                        refreshTomorrowBooking();
                    }
                } else {
                    tomorrowBookingId = null;
                    bookingBanner.setVisibility(View.GONE);
                    updateConsultVisibility();
                }

                // 如果预约条没显示，恢复 consult
                if (bookingBanner.getVisibility() != View.VISIBLE)
                    updateConsultVisibility();
                break;

            case R.id.tab_layout_2:
                MobclickAgent.onEvent(this, "Tab", "tab_hot");
                if (currentFragment != null && estateListFragment != null && currentFragment == estateListFragment)
                    return;

                resetTabs();
                hotTabText.setTextColor(getResources().getColor(R.color.primary));
                hotTabCheck.setChecked(true);
                FragmentTransaction hotTransaction = fragmentManager.beginTransaction();
                if (estateListFragment == null) {
                    estateListFragment = new EstateListV2Fragment();
                    // pendingAction is demandGoRoomTap only when onCreate saw the go2RoomTab
                    // extra; the launch intent's extras then become the list's arguments. Any
                    // other value creates the list with no arguments.
                    switch (pendingAction) {
                        case "demandGoRoomTap":
                            estateListFragment.setArguments(getIntent().getExtras());
                            break;
                    }
                    hotTransaction.add(R.id.container, estateListFragment,"estateListFragment");
                }
                if (currentFragment != null) {
                    hotTransaction.hide(currentFragment);
                }
                currentFragment = estateListFragment;
                hotTransaction.show(estateListFragment).commit();
                // The estate, news and me tabs all hide both the consultant entry and the booking
                // banner.
                consultLayout.setVisibility(View.GONE);
                bookingBanner.setVisibility(View.GONE);

                break;
            // Opens the contact page at the base URL's /m/contactus path without changing the
            // current tab.
            case R.id.btnInquire:
                MobclickAgent.onEvent(this, "Tab", "tab_Inquire");
                Intent i = new Intent(this, ContactV4Activity.class);
                i.putExtra("url", DimenUtil.getBaseUrl() + "/m/contactus");
                i.putExtra("title", getString(R.string.t_contact_us));
                i.putExtra("home", true);
                startActivity(i);
                break;
            case R.id.tab_layout_3:
                MobclickAgent.onEvent(this, "Tab", "tab_history");

                if (currentFragment != null && infoNewsFragment != null && currentFragment == infoNewsFragment)
                    return;

                resetTabs();
                historyTabText.setTextColor(getResources().getColor(R.color.primary));
                historyTabCheck.setChecked(true);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (infoNewsFragment == null) {
                    infoNewsFragment = new InfoNewsFragment();
                    fragmentTransaction.add(R.id.container, infoNewsFragment,"infoNewsFragment");
                }
                if (currentFragment != null) {
                    fragmentTransaction.hide(currentFragment);
                }
                currentFragment = infoNewsFragment;
                fragmentTransaction.show(currentFragment).commit();
                consultLayout.setVisibility(View.GONE);
                bookingBanner.setVisibility(View.GONE);


                break;
            case R.id.tab_layout_4:
                MobclickAgent.onEvent(this, "Tab", "tab_me_page");
                // Reselecting the me tab still refreshes its counts instead of doing nothing.
                if (currentFragment != null && meFragment != null && currentFragment == meFragment){
                    meFragment.refreshCounts();
                    return;
                }

                resetTabs();
                meTabText.setTextColor(getResources().getColor(R.color.primary));
                meTabCheck.setChecked(true);
                FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
                if (meFragment == null){
                    meFragment = new MeFragment();
                    fragmentTransaction1.add(R.id.container,meFragment,"meFragment");
                }

                if (currentFragment != null){
                    fragmentTransaction1.hide(currentFragment);
                }
                currentFragment = meFragment;
                fragmentTransaction1.show(meFragment).commit();
                meFragment.refreshCounts();
                consultLayout.setVisibility(View.GONE);
                bookingBanner.setVisibility(View.GONE);

                break;

            // Both the promo container and its text open the same promo link through DimenUtil.
            case R.id.promoLayout:
            case R.id.promoText:
                // 跳转到对应链接
                DimenUtil.openPromoLink(this);
                break;
            // The promo close icon hides the consultant entry and sets consultDismissed, so
            // updateConsultVisibility keeps it hidden afterwards.
            case R.id.closeIcon:
                consultDismissed = true;
                consultLayout.setVisibility(View.GONE);
                break;
            case R.id.btnCloseBanner:
                closeTomorrowBooking();
                break;
            // A join is sent only when an id is stored; with none, the tap does nothing.
            case R.id.btnJoinClosed:
                if (!TextUtils.isEmpty(tomorrowBookingId))
                    joinTomorrowBooking(tomorrowBookingId);
                break;
        }
    }

    /**
     * Handles notification clicks handed over in onCreate and onNewIntent. On the UI thread it
     * first returns to the home tab if another tab is showing. It then parses the message's custom
     * JSON into NotifyCustomMsg and, when that yields an object, opens NotifyActivity with its
     * url. Types 0 and 2 add notifytype informationcenter, type 1 adds mansionrecommend, and other
     * types send the url alone.
     */
    private final UmengNotifyClick notifyClickHandler = new UmengNotifyClick() {
        @Override
        public void onMessage(UMessage msg) {
            Log.d(tag, "body: " + msg.getRaw());
            //点击通知只走开始activity,然后由activity控制是否打开webview

            runOnUiThread(new Runnable() {
                public void run() {
                    //检查点击item后是否是当前homefragment,不是则跳转过去并刷新
                    if (homeTab != null && currentFragment != null && homeFragment != null) {
                        if (currentFragment != homeFragment) {
                            homeTab.performClick();
                        }
                    }

                    Log.e(tag, "dealWithCustomAction: " + msg.custom);
                    NotifyCustomMsg customBean = new Gson().fromJson(msg.custom, NotifyCustomMsg.class);
                    Log.e(tag, String.valueOf("dealWithCustomAction: " + customBean));
                    Log.e(tag, String.valueOf("dealWithCustomAction: " + (msg.custom != null)));

                    Intent intent = new Intent(MainActivity.this, NotifyActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (customBean != null) {
                        switch (customBean.getType()){
                            case 0:
                                //消息中心
                                intent.putExtra("notifytype","informationcenter");
                                break;
                            case 1:
                                intent.putExtra("notifytype","mansionrecommend");
                                //楼盘推荐
                                break;
                            case 2:
                                intent.putExtra("notifytype","informationcenter");
                                break;

                        }
                        intent.putExtra("url", customBean.getUrl());
                        startActivity(intent);
                    }
                }
            });
        }
    };

    // 顾问入口未被隐藏且未被关闭时显示
    private void updateConsultVisibility() {
        // Every caller runs this only where the booking banner is hidden, since the banner and the
        // consultant entry share the home area.
        boolean isVisit = DimenUtil.isConsultHidden(MainActivity.this);
        if (!isVisit && !consultDismissed) {
            consultLayout.setVisibility(View.VISIBLE);
        } else {
            consultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters here. Fragments are recovered by tag before setContentView, and the banner
     * views are bound before initViews and the first tab click. The tab click comes near the end
     * so that onClick finds every view it touches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();
        // 当配置改变时自动调用 onCreate 的时候，根据 savedInstanceState 为 null 的特性来判断该行为，从而保证 Fragment 只会被初始化一次
        if (savedInstanceState != null) {
            Log.e(tag, "onCreate: savedInstanceState != null");
            // An estate list may be stored under estateListV2Fragment, when added with home, or
            // estateListFragment, when added by the hot tab or openEstateList, so both tags are
            // tried. All recovered fragments except home are hidden until a tab click decides
            // which one shows.
            homeFragment = (HomeV2Fragment) fragmentManager.findFragmentByTag("homeV2Fragment");
            estateListFragment = (EstateListV2Fragment) fragmentManager.findFragmentByTag("estateListV2Fragment");
            if (estateListFragment == null) estateListFragment = (EstateListV2Fragment) fragmentManager.findFragmentByTag("estateListFragment");
            infoNewsFragment = (InfoNewsFragment) fragmentManager.findFragmentByTag("infoNewsFragment");
            meFragment = (MeFragment) fragmentManager.findFragmentByTag("meFragment");

            FragmentTransaction ft = fragmentManager.beginTransaction();
            if(estateListFragment != null)   ft.hide(estateListFragment);
            if(infoNewsFragment != null)     ft.hide(infoNewsFragment);
            if(meFragment != null)           ft.hide(meFragment);
            ft.commit();
        }

        setContentView(R.layout.activity_main);

        // Passes the launch intent both to the notification click handler and to the custom scheme
        // check before any network request starts.
        notifyClickHandler.onCreate(this, getIntent());
        handleSchemeIntent(getIntent());

        // On the dev channel with no saved test base URL, this opens the test setup screen and
        // finishes this activity. Otherwise the saved URL and debug flag replace DimenUtil's
        // values before any request below is built.
        if ("dev".equals(UmengPushHelper.getChannel(NeoXApplication.getAppContext()))) {
            if (TextUtils.isEmpty(PrefsStore.getTestBaseAppUrl())) {
                startActivity(new Intent(this, SimpleForTestActivity.class));
                finish();
            } else {
                DimenUtil.baseUrl = PrefsStore.getTestBaseAppUrl();
                DimenUtil.testDebug = PrefsStore.isTestDebug();
            }
        }

        // 预约 banner
        bookingBanner = findViewById(R.id.bookingBanner);
        bookingBannerText = findViewById(R.id.bookingBannerText);
        bookingBannerHint = findViewById(R.id.bookingBannerHint);
        closeBannerIcon = findViewById(R.id.btnCloseBanner);
        closeBannerIcon.setOnClickListener(this);
        findViewById(R.id.btnJoinClosed).setOnClickListener(this);

        // Snapshot taken for the login change check in onResume.
        loggedIn = AppPrefs.isLoggedIn(MainActivity.this);

        initViews();
        checkCardEstates();

        // 是否直接进入房源页
        if(getIntent() != null){
            // With go2RoomTab set, pendingAction and a null estateListFragment make the hot tab
            // branch build a new list from the intent extras; otherwise the home tab opens first.
            boolean isTapGo2Room = getIntent().getBooleanExtra("go2RoomTab", false);
            if(isTapGo2Room){
                pendingAction = "demandGoRoomTap";
                estateListFragment = null;
                hotTab.performClick();
            }else{
                homeTab.performClick();
            }
        }else{
            homeTab.performClick();
        }

        isRunning = true; //程序已启动，记录状态

        // 监听预约刷新广播
        LocalBroadcastManager.getInstance(this).registerReceiver(
                bookingRefreshReceiver, new IntentFilter("com.jalvedor.app.Sushi.REFRESH_BOOKING_ACTION"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false; //程序已停止，记录状态
        // Clears the shared AppUtils reference only if it still points here, so a newer instance
        // set in its own onResume is not wiped.
        if (AppUtils.mainActivity == this) AppUtils.mainActivity = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bookingRefreshReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    //fragment处理
    private String pendingAction = "";

    /**
     * setIntent makes getIntent return the new intent for later reads in onClick. The profile is
     * reloaded and the scheme checked on each new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        notifyClickHandler.onNewIntent(intent);
        setIntent(intent);
        loadUserProfile();

        // 处理 URL Scheme 跳转
        handleSchemeIntent(intent);
    }

    /**
     * Opens WebViewActivity only when the intent's data uses the app's custom scheme and carries a
     * url query parameter that passes isAppSiteUrl; all other data is ignored.
     */
    private void handleSchemeIntent(Intent intent) {
        Uri data = intent.getData();
        if (data != null && "shenjumiaosuan".equals(data.getScheme())) {
            String url = data.getQueryParameter("url");
            if (!TextUtils.isEmpty(url) && isAppSiteUrl(url)) {
                Intent webIntent = new Intent(this, WebViewActivity.class);
                webIntent.putExtra("url", url);
                startActivity(webIntent);
            }
        }
    }

    /**
     * Accepts http or https in any letter case and requires the host to equal the base URL's host,
     * ignoring case, so a subdomain does not match. A bare path with no scheme has a null host and
     * is rejected.
     */
    private boolean isAppSiteUrl(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(DimenUtil.getBaseUrl());
        String scheme = target.getScheme();
        String host = target.getHost();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(base.getHost());
    }

    // 收到广播后刷新预约状态
    private BroadcastReceiver bookingRefreshReceiver = new BroadcastReceiver() {
        // Registered at the end of onCreate and unregistered in onDestroy, so a local broadcast
        // with the refresh-booking action reruns refreshTomorrowBooking only while this activity
        // exists.
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshTomorrowBooking();
        }
    };

    /**
     * Sets this instance as AppUtils.mainActivity and refreshes the unread badge on every resume.
     * A login or logout since the last check clears the stored id and either fetches tomorrow's
     * booking or hides the banner. The banner is kept only on the home tab, where a logged-out
     * user gets the consultant entry back.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppUtils.mainActivity = this;
        refreshMessageBadge();

        boolean isNowLoggedIn = AppPrefs.isLoggedIn(MainActivity.this);
        if (isNowLoggedIn != loggedIn) {
            loggedIn = isNowLoggedIn;
            tomorrowBookingId = null;
            if (isNowLoggedIn) {
                refreshTomorrowBooking();
            } else {
                bookingBanner.setVisibility(View.GONE);
            }
        }

        // 仅在首页时展示
        if(currentFragment != null && homeFragment != null && currentFragment == homeFragment){
            if (!isNowLoggedIn) {
                bookingBanner.setVisibility(View.GONE);
                updateConsultVisibility();
            }
            return;
        }
        bookingBanner.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // The estate list may consume the back press, for example to close its own panel.
        // Otherwise PrefsStore.resetTestConfig runs and the activity finishes instead of calling super.
        if (estateListFragment != null && estateListFragment.handleBackPress()) {
            return;
        }
        PrefsStore.resetTestConfig();
        finish();
    }

    /**
     * Fetches the three server stamps, resubscribing through retryWhen with the RetryWithDelay
     * policy before any error reaches onError. The indicator shows when any stamp is newer than
     * its stored read time. For example, an information stamp of 500 against a read time of 400
     * shows it even when the other two are older. If all three are at or below their read times,
     * the indicator is hidden with INVISIBLE, which keeps its layout space.
     */
    private void refreshMessageBadge() {
        ApiService webService = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        webService.getTimeStamp()
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onTimeStamp(TimeStamp result) {
                        if (result == null || result.getResult() == null) return;
                        informationStamp = result.getResult().getInformation();
                        recommendStamp = result.getResult().getRecommend();
                        activitiesStamp = result.getResult().getActivities();
                        long n1 = AppPrefs.getInformationReadTime(MainActivity.this);
                        long n2 = AppPrefs.getRecommendStamp(MainActivity.this);
                        long n3 = AppPrefs.getActivitiesReadTime(MainActivity.this);

                        if (informationStamp <= n1 && activitiesStamp <= n3 && recommendStamp <= n2) {
                            findViewById(R.id.message_num_indicator)
                                    .setVisibility(View.INVISIBLE);
                        } else {
                            findViewById(R.id.message_num_indicator)
                                    .setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.e(tag, "getUnReadMsgCount onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(tag, "getUnReadMsgCount onError: " + e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        onTimeStamp((TimeStamp) o);
                    }
                });
    }

    /**
     * 刷新明天预约 banner
     */
    private void refreshTomorrowBooking() {
        // Every failure path clears the id and hides the banner: not logged in, a signing failure,
        // empty data, an empty id or a request error. A found id is always stored, but the banner
        // only replaces the consultant entry while home is the current tab; otherwise the home
        // tab's click shows it later from the stored id.
        if (!AppPrefs.isLoggedIn(this)) {
            tomorrowBookingId = null;
            bookingBanner.setVisibility(View.GONE);
            return;
        }

        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onSuccess(String sign) {
                long timestamp = System.currentTimeMillis();
                String sig = AuthProvider.sign(null, sign, timestamp + "");
                BookingApi api = ApiClient.createServiceWithParams(BookingApi.class,
                        AppPrefs.getToken(MainActivity.this), sig, AuthProvider.getAppKey(),
                        timestamp + "", sign);
                api.getTomorrowBooking().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            public void onTomorrowBooking(BaseV2Response data) {
                                if (data == null || data.getData() == null) {
                                    tomorrowBookingId = null;
                                    bookingBanner.setVisibility(View.GONE);
                                    return;
                                }
                                BookingTomorrowResp booking = (BookingTomorrowResp) data.getData();
                                if (TextUtils.isEmpty(booking.id)) {
                                    tomorrowBookingId = null;
                                    bookingBanner.setVisibility(View.GONE);
                                    // An empty id means there is no booking tomorrow; the
                                    // consultant entry returns only while home is current.
                                    if(currentFragment == homeFragment)
                                        updateConsultVisibility();
                                    return;
                                }

                                // 有预约，显示 banner
                                tomorrowBookingId = booking.id;
                                if(currentFragment == homeFragment){
                                    bookingBanner.setVisibility(View.VISIBLE);
                                    consultLayout.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                onTomorrowBooking((BaseV2Response) o);
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                tomorrowBookingId = null;
                                bookingBanner.setVisibility(View.GONE);
                            }
                        });
            }

            @Override
            public void onFailure() {
                tomorrowBookingId = null;
                bookingBanner.setVisibility(View.GONE);
            }
        });
    }
}
