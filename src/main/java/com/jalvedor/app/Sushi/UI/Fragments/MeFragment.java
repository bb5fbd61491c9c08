/*
 * Builds the account page: profile header, verification statuses, needs count, speed-consult tag
 * and a single booking card, plus links to other screens. onResume drives loading. It switches
 * between logged-in and logged-out views and calls loadProfile, loadBookingCount and
 * fetchSignedProfile, and it calls loadBookingRecord when the previous resume was not logged in.
 * Signed requests first get a nonce from AuthProvider, sign it with the current millisecond time,
 * and pass sign, app key, time and nonce to ApiClient. A local broadcast, sent by
 * BookingActionSubscriber after a join or cancel, reaches refresh, which clears wasLoggedIn and
 * reloads the booking card.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.BookingDetail;
import com.jalvedor.app.Sushi.Models.BookingHomeResp;
import com.jalvedor.app.Sushi.Models.MyProfile;
import com.jalvedor.app.Sushi.Models.UserV7Profile;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.BookingListActivity;
import com.jalvedor.app.Sushi.UI.Activity.CancelMakeActivity;
import com.jalvedor.app.Sushi.UI.Activity.DepositActivity;
import com.jalvedor.app.Sushi.UI.Activity.FontChangeActivity;
import com.jalvedor.app.Sushi.UI.Activity.HistoryTabActivity;
import com.jalvedor.app.Sushi.UI.Activity.InquiryRecordsActivity;
import com.jalvedor.app.Sushi.UI.Activity.LoginActivity;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.MsgCenterActivity;
import com.jalvedor.app.Sushi.UI.Activity.MyFavoriteActivity;
import com.jalvedor.app.Sushi.UI.Activity.NeedsListActivity;
import com.jalvedor.app.Sushi.UI.Activity.NeedsLogActivity;
import com.jalvedor.app.Sushi.UI.Activity.NewMansionNotifyActivity;
import com.jalvedor.app.Sushi.UI.Activity.NotifyActivity;
import com.jalvedor.app.Sushi.UI.Activity.PersonalCertActivity;
import com.jalvedor.app.Sushi.UI.Activity.PersonalInfoActivity;
import com.jalvedor.app.Sushi.UI.Activity.SaleHouseConsultActivity;
import com.jalvedor.app.Sushi.UI.Activity.SelectDateActivity;
import com.jalvedor.app.Sushi.UI.Activity.SettingsListActivity;
import com.jalvedor.app.Sushi.UI.Activity.SpeedConsultActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.umeng.analytics.MobclickAgent;

import popup.SharePopup;

import prefs.AppPrefs;

import app.api.BookingApi;
import app.api.EstateApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.util.ApiClient;
import app.util.ApiRequests;
import app.util.LocaleUtil;
import app.util.ToastUtil;
import app.util.WechatShareManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import auth.AuthProvider;
import auth.SignCallback;

import rx.Observer;
import rx.Subscriber;

public class MeFragment extends BaseFragment
    implements View.OnClickListener {
  /**
   * The view fields are all bound in initViews, which runs from onCreateView; every method that
   * touches them needs a view to have been created first.
   */
  private ImageView avatarImage;
  private TextView userNameText;
  private TextView requestStatusText;
  private TextView infoStatusText;
  private TextView certStatusText;
  private ScrollView scrollView;
  private TextView certCardStatusText;
  private ImageView certStatusImage;
  private LinearLayout certCardLayout;
  private LinearLayout certBackgroundLayout;
  private TextView gotoProfileText;
  private TextView notLoggedInText;
  private View recommendRedDot;
  /**
   * Registered in initViews and unregistered in onDestroyView for the refresh-booking action; it
   * calls refresh on each broadcast.
   */
  private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      MeFragment.this.refresh();
    }
  };
  private ImageView settingsButton;
  private ImageView msgCenterButton;
  private View msgRedDot;
  private RelativeLayout consultLayout;
  private RelativeLayout depositLayout;
  private RelativeLayout mansionNotifyLayout;
  private RelativeLayout languageLayout;
  private CardView invitationCard;
  private RelativeLayout invitationLayout;
  private RelativeLayout personalInfoLayout;
  private RelativeLayout personalCertLayout;
  private RelativeLayout needsLayout;

  private TextView needsCountText;
  private TextView gotoNeedsText;
  private TextView speedConsultText;
  private TextView speedConsultTagText;
  private TextView newBookingButton;
  private LinearLayout bookingEmptyLayout;
  private RelativeLayout speedConsultLayout;
  private TextView gotoBookingsText;
  private TextView bookingCountText;
  private ImageView bookingsImage;
  private View bookingCardView;

  /**
   * Login state seen by the last onResume. False makes the next logged-in onResume load the
   * booking record, and refresh resets it to false so the following resume loads it again.
   */
  private boolean wasLoggedIn = false;

  private void openDeposit(View view) {
    startActivity(new Intent(this.getContext(), DepositActivity.class));
  }

  private void openMansionNotify(View view) {
    Intent intent = new Intent(this.getActivity(), NotifyActivity.class);
    intent.putExtra("notifytype", "mansionrecommend");
    this.startActivity(intent);
    // The open time is stored in seconds, the millisecond clock divided by 1000.
    AppPrefs.setMansionReadTime(this.getActivity(), System.currentTimeMillis() / 1000L);
  }

  /**
   * Dismisses the popup menu first, then opens date selection in reschedule mode with noSales
   * false.
   */
  private void onUpdateTimeClick(PopupWindow window, BookingDetail detail, View view) {
    window.dismiss();
    MobclickAgent.onEvent(requireActivity(), "预约商谈", "update_time_start(开始更改时间)");
    this.openDateSelect(detail, false);
  }

  /**
   * Closes the menu and opens the cancellation screen with the whole booking detail as an extra.
   */
  private void onCancelTimeClick(PopupWindow window, BookingDetail detail, View view) {
    window.dismiss();
    MobclickAgent.onEvent(requireActivity(), "预约商谈", "cancle_time_start(取消时间)");
    Intent intent = new Intent(this.getContext(), CancelMakeActivity.class);
    intent.putExtra("extra_booking_detail", detail);
    this.startActivity(intent);
  }

  /**
   * Any failure to start a viewer, including having no app for the URL's scheme, ends in a
   * browser-error toast instead of a crash.
   */
  private void openUrl(String url) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      this.startActivity(intent);
    } catch (Exception e) {
      Toast.makeText(this.getContext(), this.getString(R.string.text_open_browser_error),
          Toast.LENGTH_SHORT).show();
    }
  }

  private void openWechat(String wechatUrl) {
    MobclickAgent.onEvent(requireActivity(), "预约商谈", "appointment_wecha_click(点击微信添加)");
    // The link must be non-empty and must not be the literal text "wechat_url"; otherwise only the
    // broken-link toast is shown.
    if (!TextUtils.isEmpty(wechatUrl) && !"wechat_url".equals(wechatUrl)) {
      String profileUrl = "weixin://biz/ww/profile/" + wechatUrl;

      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(profileUrl));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Pinning the WeChat package makes a missing WeChat throw ActivityNotFoundException, which
      // leads into the fallback below.
      intent.setPackage("com.tencent.mm");

      try {
        this.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        // WeChat is not available, so let any app handle the plain link
        try {
          Intent fallback = new Intent(Intent.ACTION_VIEW, Uri.parse(wechatUrl));
          fallback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          this.startActivity(fallback);
        } catch (Exception again) {
          // If the fallback also fails, the exception message itself is shown as the toast.
          Toast.makeText(this.getContext(), again.getMessage(), Toast.LENGTH_SHORT).show();
        }
      }
    } else {
      Toast.makeText(this.getContext(), this.getString(R.string.err_wechat_link_broken),
          Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Carries the booking's date, time, id, device and room along with noSales. "from" is 2 for
   * entries from the booking card, while onNewBookingClick sends 1 and no booking. "from" and
   * "form" are separate keys and both are set.
   */
  private void openDateSelect(BookingDetail detail, boolean noSales) {
    Intent intent = new Intent(this.getContext(), SelectDateActivity.class);
    intent.putExtra("date_string", detail.date);
    intent.putExtra("time", detail.time);
    intent.putExtra("booking_id", detail.id);
    intent.putExtra("no_sales", noSales);
    intent.putExtra("from", 2);
    intent.putExtra("device", detail.device);
    intent.putExtra("form", "personal_center_page");
    intent.putExtra("room_id", detail.roomId);
    this.startActivity(intent);
  }

  /**
   * Used for the logged-out state: hides the list link, count, arrow image and card, and leaves
   * only the empty-booking layout.
   */
  private void hideBookingViews() {
    this.gotoBookingsText.setVisibility(View.GONE);
    this.bookingCountText.setVisibility(View.GONE);
    this.bookingsImage.setVisibility(View.GONE);
    this.bookingCardView.setVisibility(View.GONE);
    this.bookingEmptyLayout.setVisibility(View.VISIBLE);
  }

  // Shows the GMT offset and the zone name of the booking's node.
  private void showTimezone(TextView view, String nodeRole) {
    String zoneId;
    // Only the "shanghai" and "japan" roles map to fixed zones, matched case-insensitively. Any
    // other role, including null, falls back to the device's default zone.
    if ("shanghai".equalsIgnoreCase(nodeRole)) {
      zoneId = "Asia/Shanghai";
    } else if ("japan".equalsIgnoreCase(nodeRole)) {
      zoneId = "Asia/Tokyo";
    } else {
      zoneId = TimeZone.getDefault().getID();
    }

    TimeZone timeZone = TimeZone.getTimeZone(zoneId);
    Date now = new Date();
    // The offset is taken at the current instant, so daylight saving is included. For example,
    // Asia/Tokyo gives 32400000 ms, which is 540 minutes.
    int offsetMinutes = timeZone.getOffset(now.getTime()) / 60000;
    // The division results are made positive and the sign is added separately. For example, -330
    // minutes gives hours 5 and minutes 30, shown as GMT-05:30; 540 gives GMT+09:00.
    int hours = Math.abs(offsetMinutes / 60);
    int minutes = Math.abs(offsetMinutes % 60);
    String sign = offsetMinutes >= 0 ? "+" : "-";
    // The zone name is rendered in Simplified Chinese when LocaleUtil reports a Chinese locale,
    // and in Traditional Chinese otherwise.
    Locale locale = LocaleUtil.isChineseLocale() ? Locale.SIMPLIFIED_CHINESE : Locale.TRADITIONAL_CHINESE;
    // Locale.US for the numeric part keeps ASCII digits. The result reads like "(GMT+09:00) "
    // followed by the localized zone name.
    view.setText(String.format("(%s) %s",
        String.format(Locale.US, "GMT%s%02d:%02d", sign, hours, minutes),
        timeZone.getDisplayName(timeZone.inDaylightTime(now), TimeZone.LONG, locale)));
  }

  /**
   * Unlike hideBookingViews, this leaves the list link and its image as loadBookingRecord set them
   * from showAll.
   */
  private void showEmptyBooking() {
    this.bookingEmptyLayout.setVisibility(View.VISIBLE);
    this.bookingCardView.setVisibility(View.GONE);
    this.bookingCountText.setVisibility(View.GONE);
  }

  private void showBookingMenu(View anchor, BookingDetail detail) {
    View menuView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_booking_menu, null);
    // -2 is WRAP_CONTENT for both width and height, and the window is focusable.
    PopupWindow window = new PopupWindow(menuView, -2, -2, true);
    window.setBackgroundDrawable(new ColorDrawable(0));
    menuView.findViewById(R.id.layout_update_time).setOnClickListener(v -> this.onUpdateTimeClick(window, detail, v));
    menuView.findViewById(R.id.layout_cancel_time).setOnClickListener(v -> this.onCancelTimeClick(window, detail, v));
    // measure(0, 0) measures with UNSPECIFIED specs, so the menu's size is known before showing.
    // For example, an anchor of 100x40 and a menu of 160x80 give an x offset of 50-80 = -30 and a
    // y offset of -(80+40) = -120, counted from the anchor's bottom-left.
    menuView.measure(0, 0);
    // centered horizontally above the anchor
    window.showAsDropDown(anchor, anchor.getWidth() / 2 - menuView.getMeasuredWidth() / 2, -(menuView.getMeasuredHeight() + anchor.getHeight()));
  }

  /**
   * Fills the card from one BookingDetail and wires its buttons. The action button's label, colors
   * and click target depend on status, clientStatus, nodeRole and the isToday or isTomorrow flag.
   * The notice, right icon and action handler are reset before the status branches, so a branch
   * that sets no handler leaves the button inert.
   */
  private void bindBookingCard(BookingDetail detail) {
    // A null detail leaves the card exactly as it was last bound.
    if (detail == null) return;

    ImageView trackerAvatar = this.bookingCardView.findViewById(R.id.img_tracker_avatar);
    ImageView deviceImage = this.bookingCardView.findViewById(R.id.img_join_device);
    ImageView copyButton = this.bookingCardView.findViewById(R.id.btn_copy_meet_url);
    ImageView rightIcon = this.bookingCardView.findViewById(R.id.img_tracker_right_icon);
    TextView trackerNameText = this.bookingCardView.findViewById(R.id.tv_tracker_name);
    TextView trackerDescText = this.bookingCardView.findViewById(R.id.tv_tracker_desc);
    TextView joinDeviceText = this.bookingCardView.findViewById(R.id.tv_join_device);
    TextView dateTimeText = this.bookingCardView.findViewById(R.id.tv_date_time);
    TextView timezoneText = this.bookingCardView.findViewById(R.id.tv_timezone);
    TextView meetUrlText = this.bookingCardView.findViewById(R.id.tv_meet_url);
    TextView statusText = this.bookingCardView.findViewById(R.id.tv_booking_status_text);
    TextView noticeText = this.bookingCardView.findViewById(R.id.tv_booking_notice);
    TextView actionText = this.bookingCardView.findViewById(R.id.tv_reschedule);
    TextView changeTimeText = this.bookingCardView.findViewById(R.id.tv_calendar_more);
    ConstraintLayout timezoneLayout = this.bookingCardView.findViewById(R.id.layout_item_booking_timezone);
    LinearLayout actionButton = this.bookingCardView.findViewById(R.id.btn_reschedule);
    BookingDetail.TrackerInfo trackerInfo = detail.trackerInfo;
    // Without tracker info, the avatar, name and introduction keep whatever they showed before.
    if (trackerInfo != null) {
      // An empty avatar string shows the default head directly; Glide also uses that image as
      // placeholder and on load error.
      if (!trackerInfo.avatar.isEmpty()) {
        Glide.with(this.requireActivity()).load(detail.trackerInfo.avatar).error(R.drawable.ic_default_head)
            .placeholder(R.drawable.ic_default_head).into(trackerAvatar);
      } else {
        trackerAvatar.setImageResource(R.drawable.ic_default_head);
      }

      // Empty or null name and introduction are shown as "-".
      trackerNameText.setText(!TextUtils.isEmpty(detail.trackerInfo.name) ? detail.trackerInfo.name : "-");
      trackerDescText.setText(!TextUtils.isEmpty(detail.trackerInfo.introduction) ? detail.trackerInfo.introduction : "-");
    }

    // The device text is inserted into a format string resource.
    joinDeviceText.setText(String.format(this.getString(R.string.title_join_devices_temp), detail.deviceText));
    dateTimeText.setText(String.format("%s %s", detail.date, detail.time));

    this.showTimezone(timezoneText, detail.nodeRole);

    meetUrlText.setText(detail.meetUrl);

    // This match is case-sensitive. The Shanghai node hides the timezone row and, below, switches
    // the action to contacting the tracker on WeChat.
    boolean isShanghai = "shanghai".equals(detail.nodeRole);
    timezoneLayout.setVisibility(isShanghai ? View.GONE : View.VISIBLE);
    rightIcon.setVisibility(View.GONE);

    String device;
    // Device is uppercased for matching, and null becomes empty. For example, "ios" contains IOS
    // and gets the mobile image, and "line" equals LINE. Unmatched values, including empty, keep
    // the previous image.
    if (detail.device == null) device = "";
    else device = detail.device.toUpperCase();

    if (device.contains("IOS") || device.contains("ANDROID")) {
      deviceImage.setImageResource(R.drawable.img_device_mobile);
    } else if (device.equals("LINE")) {
      deviceImage.setImageResource(R.drawable.img_device_line);
    } else if (device.equals("PC") || device.equals("SP")) {
      deviceImage.setImageResource(R.drawable.img_device_pc);
    }

    statusText.setText(detail.statusText);
    noticeText.setVisibility(View.GONE);
    actionButton.setOnClickListener(null);

    // Status 1 and 2 show the change-time link, and status 4 hides it and offers rebooking. Any
    // other status changes none of the action button's label, colors or link visibility, apart
    // from the cleared handler.
    int status = detail.status;
    // Status 1: Shanghai bookings show a notice, the right icon and an orange button that opens
    // the tracker's WeChat. Other nodes get the reschedule label, which is orange and opens the
    // meet URL only when isToday, and gray with no handler otherwise.
    if (status == 1) {
      changeTimeText.setVisibility(View.VISIBLE);
      changeTimeText.setText(this.getString(R.string.btn_booking_action_change_time));
      statusText.setTextColor(Color.parseColor("#F06206"));
      statusText.setBackground(
          ContextCompat.getDrawable(statusText.getContext(), R.drawable.bg_booking_status));
      rightIcon.setVisibility(isShanghai ? View.VISIBLE : View.GONE);
      if (isShanghai) {
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(this.getString(R.string.msg_booking_shanghai_to_be_processed));
        actionText.setText(this.getString(R.string.btn_booking_action_tracker));
        actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.bg_button_orange));
        actionText.setTextColor(Color.parseColor("#FFFFFF"));
        actionButton.setOnClickListener(v -> this.onWechatAddClick(detail, v));
      } else {
        noticeText.setVisibility(View.GONE);
        actionText.setText(this.getString(R.string.btn_reschedule));
        if (detail.isToday) {
          actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.bg_button_orange));
          actionText.setTextColor(Color.parseColor("#FFFFFF"));
          actionButton.setOnClickListener(v -> this.onJoinMeetClick(detail, v));
        } else {
          actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.bg_button_gray));
          actionText.setTextColor(Color.parseColor("#8E8E8E"));
        }
      }
    } else if (status == 2) {
      changeTimeText.setVisibility(View.VISIBLE);
      changeTimeText.setText(this.getString(R.string.btn_booking_action_change_time));
      statusText.setTextColor(Color.parseColor("#2FA9AF"));
      statusText.setBackground(
          ContextCompat.getDrawable(statusText.getContext(), R.drawable.bg_booking_status_confirmed));
      int clientStatus = detail.clientStatus;
      if (clientStatus != 0 && clientStatus != 1) {
        if (clientStatus == 2) {
          rightIcon.setVisibility(isShanghai ? View.VISIBLE : View.GONE);
          if (isShanghai) {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(this.getString(R.string.msg_booking_shanghai_to_be_processed));
            actionText.setText(this.getString(R.string.btn_booking_action_tracker));
            actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.bg_button_orange));
            actionText.setTextColor(Color.parseColor("#FFFFFF"));
            actionButton.setOnClickListener(v -> this.onWechatContactClick(detail, v));
          } else {
            noticeText.setVisibility(View.GONE);
            actionText.setText(this.getString(R.string.btn_reschedule));
            if (detail.isToday) {
              actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.bg_button_orange));
              actionText.setTextColor(Color.parseColor("#FFFFFF"));
              actionButton.setOnClickListener(v -> this.onMeetUrlClick(detail, v));
            } else {
              actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.bg_button_gray));
              actionText.setTextColor(Color.parseColor("#8E8E8E"));
            }
          }
        }
      } else {
        actionText.setText(this.getString(R.string.btn_join_meet));
        noticeText.setVisibility(View.GONE);
        if (detail.isTomorrow) {
          actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.bg_button_orange));
          actionText.setTextColor(Color.parseColor("#FFFFFF"));
          actionButton.setOnClickListener(v -> this.onJoinBookingClick(detail, v));
        } else {
          actionButton.setBackground(ContextCompat.getDrawable(actionButton.getContext(), R.drawable.bg_button_gray));
          actionText.setTextColor(Color.parseColor("#8E8E8E"));
        }
      }
    } else if (status == 4) {
      noticeText.setVisibility(View.VISIBLE);
      noticeText.setText(this.getString(R.string.msg_booking_canceled));
      statusText.setTextColor(Color.parseColor("#D6000F"));
      statusText.setBackground(
          ContextCompat.getDrawable(statusText.getContext(), R.drawable.bg_booking_status_canceled));
      changeTimeText.setVisibility(View.GONE);
      actionText.setText(this.getString(R.string.btn_rebook));
      actionButton.setOnClickListener(v -> this.onRebookClick(detail, v));
    }

    // These two handlers are set for every status, including one that hides the change-time link.
    changeTimeText.setOnClickListener(v -> this.onBookingMenuClick(detail, v));
    copyButton.setOnClickListener(v -> this.copyMeetUrl(detail, v));
  }

  /**
   * Signing is asynchronous: the request itself is sent from BookingActionCallback.onSuccess, and
   * a sign failure sends nothing.
   */
  private void submitBookingAction(String bookingId, boolean join) {
    AuthProvider.requestSign(new BookingActionCallback(this, join, bookingId));
  }

  /**
   * Unsigned profile request. The authenticate, information and request codes each map 1 to a gray
   * "not set" look and higher listed codes to primary-colored states. A code with no case leaves
   * that view as it was. This also runs when logged out.
   */
  private void loadProfile() {
    EstateApi api = ApiClient.createService(EstateApi.class);
    api.getMyProfile().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber() {
          public void handleResponse(BaseV2Response profile) {
            MyProfile response = (MyProfile) profile.getData();
            // Nothing on the page changes when the profile data is null.
            if (response != null) {
              switch (response.getAuthenticate()) {
                case 1:
                  MeFragment.this.certStatusText.setTextColor(Color.parseColor("#CCCCCC"));
                  MeFragment.this.certStatusText.setText(R.string.status_cert_n);
                  MeFragment.this.certStatusText.setBackground(
                      ContextCompat.getDrawable(MeFragment.this.certStatusText.getContext(),
                          R.drawable.bg_btn_border));
                  break;
                case 2:
                  MeFragment.this.certStatusText.setTextColor(Color.parseColor("#2FA9AF"));
                  MeFragment.this.certStatusText.setText(R.string.status_cert_verifying);
                  MeFragment.this.certStatusText.setBackground(
                      ContextCompat.getDrawable(MeFragment.this.certStatusText.getContext(),
                          R.drawable.bg_btn_border_primary));
                  break;
                case 3:
                  MeFragment.this.certStatusText.setTextColor(Color.parseColor("#2FA9AF"));
                  MeFragment.this.certStatusText.setText(R.string.status_cert_verified);
                  MeFragment.this.certStatusText.setBackground(
                      ContextCompat.getDrawable(MeFragment.this.certStatusText.getContext(),
                          R.drawable.bg_btn_border_primary));
                  break;
              }
              switch (response.getInformation()) {
                case 1:
                  MeFragment.this.infoStatusText.setTextColor(Color.parseColor("#CCCCCC"));
                  MeFragment.this.infoStatusText.setText(R.string.status_n);
                  MeFragment.this.infoStatusText.setBackground(
                      ContextCompat.getDrawable(MeFragment.this.certStatusText.getContext(),
                          R.drawable.bg_btn_border));
                  break;
                case 2:
                  MeFragment.this.infoStatusText.setTextColor(Color.parseColor("#2FA9AF"));
                  MeFragment.this.infoStatusText.setText(
                      MeFragment.this.getString(R.string.status_info_verifying)
                          + response.getSchedule()
                          + "%");
                  MeFragment.this.infoStatusText.setBackground(
                      ContextCompat.getDrawable(MeFragment.this.certStatusText.getContext(),
                          R.drawable.bg_btn_border_primary));
                  break;
                case 3:
                  MeFragment.this.infoStatusText.setTextColor(Color.parseColor("#2FA9AF"));
                  MeFragment.this.infoStatusText.setText(R.string.status_info_verified);
                  MeFragment.this.infoStatusText.setBackground(
                      ContextCompat.getDrawable(MeFragment.this.certStatusText.getContext(),
                          R.drawable.bg_btn_border_primary));
                  break;
              }
              switch (response.getRequest()) {
                case 1:
                  MeFragment.this.requestStatusText.setTextColor(Color.parseColor("#CCCCCC"));
                  MeFragment.this.requestStatusText.setText(R.string.status_n);
                  MeFragment.this.requestStatusText.setBackground(
                      ContextCompat.getDrawable(MeFragment.this.certStatusText.getContext(),
                          R.drawable.bg_btn_border));
                  break;
                case 2:
                  MeFragment.this.requestStatusText.setTextColor(Color.parseColor("#2FA9AF"));
                  MeFragment.this.requestStatusText.setText(R.string.status_info_verified);
                  MeFragment.this.requestStatusText.setBackground(
                      ContextCompat.getDrawable(MeFragment.this.certStatusText.getContext(),
                          R.drawable.bg_btn_border_primary));
                  break;
              }
              // For a certified user the card prompt is hidden; otherwise it is shown with the
              // unverified image and background.
              if (response.isCertification()) {
                MeFragment.this.certCardLayout.setVisibility(View.GONE);
                MeFragment.this.certCardStatusText.setText(R.string.i_cert_card_status_verified);
                MeFragment.this.certCardStatusText.setTextColor(Color.parseColor("#95722A"));
                MeFragment.this.certStatusImage.setImageResource(R.drawable.ic_personal_cert_verified);
                MeFragment.this.certBackgroundLayout.setBackground(
                    ContextCompat.getDrawable(MeFragment.this.certBackgroundLayout.getContext(),
                        R.drawable.bg_personal_cert_verified));
              } else {
                MeFragment.this.certCardStatusText.setText(R.string.i_cert_card_status_verifying);
                MeFragment.this.certCardStatusText.setTextColor(Color.parseColor("#CCCCCC"));
                MeFragment.this.certCardLayout.setVisibility(View.VISIBLE);
                MeFragment.this.certStatusImage.setImageResource(R.drawable.ic_personal_cert_card_2);
                MeFragment.this.certBackgroundLayout.setBackground(
                    ContextCompat.getDrawable(MeFragment.this.certBackgroundLayout.getContext(),
                        R.drawable.bg_personal_cert_unverified));
              }
              // The name is saved to AppPrefs as well as shown in the header.
              AppPrefs.saveUserName(MeFragment.this.getContext(), response.getName());
              MeFragment.this.userNameText.setText(response.getName());
              // Without an avatar URL the default image is set directly; with one, Glide crops it
              // to a circle and uses the default on load or error.
              if (!TextUtils.isEmpty(response.getAvatar())) {
                Glide.with(MeFragment.this.getActivity()).load(response.getAvatar())
                    .placeholder(R.drawable.default_image).error(R.drawable.default_image)
                    .circleCrop().into(MeFragment.this.avatarImage);
              } else {
                MeFragment.this.avatarImage.setImageResource(R.drawable.default_image);
              }
            }
          }

          @Override public void onError(Throwable e) {
            // Errors are toasted only while attached, because getString needs the fragment added.
            if (!MeFragment.this.isAdded()) return;

            ToastUtil.showToast(MeFragment.this.getActivity(),
                MeFragment.this.getString(R.string.msg_network_error), Gravity.CENTER);
          }

          @Override public void onNext(Object o) {
            handleResponse((BaseV2Response) o);
          }

          @Override public void onCompleted() {}
        });
  }

  /**
   * Loads the user's requests and shows their count as the needs badge. The badge text "0" is also
   * what onNeedsClick and onNeedsLinkClick read to choose NeedsLogActivity.
   */
  private void loadBookingCount() {
    EstateApi api = ApiClient.createService(EstateApi.class);
    api.getUserRequests().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer() {
          public void handleResponse(BaseV2Response response) {
            if (response == null) {
              ToastUtil.showToast(MeFragment.this.getActivity(),
                  MeFragment.this.getString(R.string.msg_network_error), 17);
            } else {
              ArrayList data = (ArrayList) response.getData();
              // For example, three items show "3". An empty or missing list hides the badge but
              // still writes "0", so the click handlers take the needs-log path.
              if (data != null && data.size() > 0) {
                MeFragment.this.needsCountText.setText("" + data.size());
                MeFragment.this.needsCountText.setVisibility(View.VISIBLE);
              } else {
                MeFragment.this.needsCountText.setText("0");
                MeFragment.this.needsCountText.setVisibility(View.GONE);
              }
            }
          }

          @Override public void onError(Throwable e) {
            if (!MeFragment.this.isAdded()) return;

            ToastUtil.showToast(MeFragment.this.getActivity(),
                MeFragment.this.getString(R.string.msg_network_error), 17);
          }

          @Override public void onNext(Object o) {
            handleResponse((BaseV2Response) o);
          }

          @Override public void onCompleted() {}
        });
  }

  /**
   * Gets a nonce, signs it with the current millisecond time and passes sign, time and nonce to
   * loadUserStatus. A sign failure skips the request.
   */
  private void fetchSignedProfile() {
    AuthProvider.requestSign(new SignCallback() {
      @Override
      public void onFailure() {

      }

      @Override public void onSuccess(String nonce) {
        long timestamp = System.currentTimeMillis();
        String sign =
            AuthProvider.sign(null, nonce, timestamp + "");

        loadUserStatus(sign, timestamp + "", nonce);
      }
    });
  }

  private void loadUserStatus(String sign, String time, String nonce) {
    // Unlike the booking calls, no token is passed here; only the signature parameters go along.
    EstateApi api = ApiClient.createServiceWithParams(EstateApi.class, null, sign,
        AuthProvider.getAppKey(), time, nonce);
    api.getSystemPersonal().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber() {

          // Errors are ignored, so the consult tag keeps its last text.
          @Override public void onError(Throwable e) {

          }

          public void handleResponse(BaseV2Response profile) {
            if (profile != null) {
              UserV7Profile response = (UserV7Profile) profile.getData();
              if (response != null) {
                Drawable drawable;
                // Status 0 clears the icon. Status 1 and 2 set an icon whose bounds are set to its
                // intrinsic size, which setCompoundDrawables needs to draw it; status 2 also
                // switches the tag text. Other values change nothing.
                switch (response.getStatus()) {
                  case 0:
                    MeFragment.this.speedConsultText.setCompoundDrawables(null, null, null, null);
                    MeFragment.this.speedConsultTagText.setText(MeFragment.this.getString(R.string.title_401));
                    break;
                  case 1:
                    drawable = MeFragment.this.getContext().getDrawable(R.drawable.ic_consult_status_1);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                    MeFragment.this.speedConsultText.setCompoundDrawables(null, null, drawable,
                        null);
                    MeFragment.this.speedConsultTagText.setText(MeFragment.this.getString(R.string.title_401));
                    break;
                  case 2:
                    drawable = MeFragment.this.getContext().getDrawable(R.drawable.ic_consult_status_2);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                    MeFragment.this.speedConsultText.setCompoundDrawables(null, null, drawable,
                        null);
                    MeFragment.this.speedConsultTagText.setText(MeFragment.this.getString(R.string.title_402));
                    break;
                }
              }
            }
          }

          @Override public void onNext(Object o) {
            handleResponse((BaseV2Response) o);
          }

          @Override public void onCompleted() {}
        });
  }

  private void initViews(View root) {
    // Registered on each view creation and removed in onDestroyView, so each view lifetime holds
    // one registration.
    LocalBroadcastManager.getInstance(requireActivity())
        .registerReceiver(this.refreshReceiver, new IntentFilter("com.jalvedor.app.Sushi.REFRESH_BOOKING_ACTION"));
    // The host is cast to MainActivity. The action bar is hidden here, and again in
    // onHiddenChanged when the fragment becomes visible.
    if (this.getActivity() != null) {
      if (((MainActivity)this.getActivity()).getSupportActionBar() != null) {
        ((MainActivity)this.getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
        ((MainActivity)this.getActivity()).getSupportActionBar().hide();
      }
    }

    this.speedConsultText = root.findViewById(R.id.tv_goto_speed_consult);
    this.speedConsultTagText = root.findViewById(R.id.tv_speed_consult_tag);
    this.speedConsultLayout = root.findViewById(R.id.layout_speed_consult);
    this.speedConsultLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        MeFragment.this.startActivity(
            new Intent(MeFragment.this.getContext(), SpeedConsultActivity.class));
      }
    });
    this.needsCountText = root.findViewById(R.id.tv_favorite_count);
    this.gotoNeedsText = root.findViewById(R.id.tv_goto_needs);
    this.personalInfoLayout = root.findViewById(R.id.layout_i_personal_info);
    this.personalCertLayout = root.findViewById(R.id.layout_i_personal_cert);
    this.certCardStatusText = root.findViewById(R.id.tv_cert_verify_status);
    this.gotoProfileText = root.findViewById(R.id.tv_goto_profile);
    this.certStatusImage = root.findViewById(R.id.img_status);
    this.certCardLayout = root.findViewById(R.id.layout_cert_card);
    this.certBackgroundLayout = root.findViewById(R.id.img_personal_cert_background);
    this.scrollView = root.findViewById(R.id.sv_me_container);
    this.requestStatusText = root.findViewById(R.id.tv_request_verify_status);
    this.infoStatusText = root.findViewById(R.id.tv_info_verify_status);
    this.certStatusText = root.findViewById(R.id.tv_personal_cert_verify_status);
    this.newBookingButton = root.findViewById(R.id.btn_booking_new);
    this.bookingEmptyLayout = root.findViewById(R.id.layout_booking_empty_temp);
    // This listener is replaced further down by onNewBookingClick, so the login-checked version is
    // the one that stays.
    this.newBookingButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        MeFragment.this.startActivity(
            new Intent(MeFragment.this.requireActivity(), BookingListActivity.class));
      }
    });

    // Tapping the cert card scrolls to the invitation card instead of opening a screen.
    this.certCardLayout.setOnClickListener(v -> MeFragment.this.scrollToCard(v));
    this.personalInfoLayout.setOnClickListener(v -> MeFragment.this.onPersonalInfoClick(v));
    this.personalCertLayout.setOnClickListener(v -> MeFragment.this.onCertClick(v));
    this.needsLayout = root.findViewById(R.id.layout_i_needs);
    this.needsLayout.setOnClickListener(v -> MeFragment.this.onNeedsClick(v));
    this.gotoNeedsText.setOnClickListener(v -> MeFragment.this.onNeedsLinkClick(v));
    this.settingsButton = root.findViewById(R.id.btn_settings);
    this.settingsButton.setOnClickListener(v -> MeFragment.this.onSettingsClick(v));
    this.msgRedDot = root.findViewById(R.id.msg_inquiry_red_dot);
    this.msgCenterButton = root.findViewById(R.id.btn_msg_center);
    this.msgCenterButton.setOnClickListener(v -> MeFragment.this.onMsgCenterClick(v));
    this.avatarImage = root.findViewById(R.id.img_avatar);
    this.userNameText = root.findViewById(R.id.tv_username);
    this.notLoggedInText = root.findViewById(R.id.tv_not_logged_in);
    this.recommendRedDot = root.findViewById(R.id.msg_recommend_red_dot);
    this.consultLayout = root.findViewById(R.id.layout_i_consult);
    this.consultLayout.setOnClickListener(v -> MeFragment.this.onConsultClick(v));
    this.depositLayout = root.findViewById(R.id.layout_i_deposit);
    this.depositLayout.setOnClickListener(v -> MeFragment.this.openDeposit(v));
    this.mansionNotifyLayout = root.findViewById(R.id.layout_i_mansion_notify);
    this.mansionNotifyLayout.setOnClickListener(v -> MeFragment.this.openMansionNotify(v));
    this.languageLayout = root.findViewById(R.id.layout_i_language);
    this.languageLayout.setOnClickListener(v -> MeFragment.this.onLanguageClick(v));
    this.invitationCard = root.findViewById(R.id.cv_invitation);
    this.invitationLayout = root.findViewById(R.id.layout_i_invitation);
    this.invitationLayout.setOnClickListener(v -> MeFragment.this.showShareDialog(v));
    this.gotoBookingsText = root.findViewById(R.id.tv_goto_bookings);
    this.bookingCountText = root.findViewById(R.id.tv_booking_count);
    this.bookingsImage = root.findViewById(R.id.img_bookings);
    this.bookingCardView = root.findViewById(R.id.layout_booking_entity_temp);
    // The list link, the count and the arrow image share one listener.
    View.OnClickListener bookingListListener = v -> MeFragment.this.onBookingListClick(v);
    this.gotoBookingsText.setOnClickListener(bookingListListener);
    this.bookingCountText.setOnClickListener(bookingListListener);
    this.bookingsImage.setOnClickListener(bookingListListener);
    this.newBookingButton.setOnClickListener(v -> MeFragment.this.onNewBookingClick(v));
    // These views go through onClick(View) and are told apart by id.
    root.findViewById(R.id.btn_inquiry_record).setOnClickListener(this);
    root.findViewById(R.id.btn_collection_page).setOnClickListener(this);
    root.findViewById(R.id.btn_mansion_notify).setOnClickListener(this);
    root.findViewById(R.id.btn_certificate_page).setOnClickListener(this);
    this.notLoggedInText.setOnClickListener(this);
  }

  /**
   * Both WeChat handlers read trackerInfo without a null check; bindBookingCard attaches them only
   * for Shanghai bookings in status 1, or status 2 with clientStatus 2.
   */
  private void onWechatAddClick(BookingDetail detail, View view) {
    this.openWechat(detail.trackerInfo.wechatUrl);
  }

  private void onJoinMeetClick(BookingDetail detail, View view) {
    this.openUrl(detail.meetUrl);
  }

  /**
   * Join is sent only from status 2 with clientStatus 0 or 1 and isTomorrow; the result comes back
   * through BookingActionSubscriber.
   */
  private void onJoinBookingClick(BookingDetail detail, View view) {
    this.submitBookingAction(detail.id, true);
  }

  private void onWechatContactClick(BookingDetail detail, View view) {
    this.openWechat(detail.trackerInfo.wechatUrl);
  }

  private void onMeetUrlClick(BookingDetail detail, View view) {
    this.openUrl(detail.meetUrl);
  }

  /**
   * Rebooking logs an analytics event and opens date selection with noSales true.
   */
  private void onRebookClick(BookingDetail detail, View view) {
    MobclickAgent.onEvent(this.requireActivity(), "预约商谈", "reappointment_time_start(重新预约)");
    this.openDateSelect(detail, true);
  }

  private void onBookingMenuClick(BookingDetail detail, View view) {
    this.showBookingMenu(view, detail);
  }

  private void copyMeetUrl(BookingDetail detail, View view) {
    // The clipboard service is looked up by its string name; the clip is labeled "meet_url".
    ClipboardManager clipboard = (ClipboardManager)this.requireContext().getSystemService("clipboard");
    ClipData clip = ClipData.newPlainText("meet_url", detail.meetUrl);
    clipboard.setPrimaryClip(clip);
    Toast.makeText(this.getContext(), this.getString(R.string.msg_meet_url_copied), Toast.LENGTH_SHORT).show();
  }

  private void scrollToCard(View view) {
    // Scrolls vertically to the invitation card's top offset.
    this.scrollView.smoothScrollTo(0, this.invitationCard.getTop());
  }

  private void onPersonalInfoClick(View view) {
    if (AppPrefs.isLoggedIn(this.getContext())) {
      Intent intent = new Intent(this.getActivity(), PersonalInfoActivity.class);
      this.startActivity(intent);
    } else {
      ApiRequests.redirectToLoginPrompt(this.getContext());
    }
  }

  private void onLanguageClick(View view) {
    MobclickAgent.onEvent(this.getContext(), "LanguageSwitch_page");
    Intent intent = new Intent(this.getActivity(), FontChangeActivity.class);
    this.startActivity(intent);
  }

  /**
   * Created on the first share tap and reused afterwards. ShareMenuListener reads this
   * package-visible field to dismiss the popup.
   */
  SharePopup sharePopup;

  private void showShareDialog(View view) {
    if (sharePopup == null) {
      WechatShareManager wechatShareManager = WechatShareManager.getInstance(this.getActivity());
      sharePopup = new SharePopup(this.getActivity());

      sharePopup.setOnItemClickListener(new ShareMenuListener(this, wechatShareManager));
    }

    // Shown at the bottom of the activity's decor view.
    sharePopup.getPopupWindow().showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  private void onBookingListClick(View view) {
    if (AppPrefs.isLoggedIn(this.getContext())) {
      this.startActivity(new Intent(this.getActivity(), BookingListActivity.class));
    } else {
      // Logged-out users go straight to LoginActivity here, rather than through ApiRequests'
      // prompt.
      this.startActivity(new Intent(this.getActivity(), LoginActivity.class));
    }
  }

  private void onNewBookingClick(View view) {
    if (AppPrefs.isLoggedIn(this.getContext())) {
      Intent intent = new Intent(this.requireActivity(), SelectDateActivity.class);
      // "from" 1 with no booking id starts a new booking; entries from the booking card use 2.
      intent.putExtra("from", 1);
      intent.putExtra("form", "personal_center_page");
      this.startActivity(intent);
    } else {
      this.startActivity(new Intent(this.requireActivity(), LoginActivity.class));
    }
  }

  private void onCertClick(View view) {
    if (AppPrefs.isLoggedIn(this.getContext())) {
      Intent intent = new Intent(this.getActivity(), PersonalCertActivity.class);
      this.startActivity(intent);
    } else {
      ApiRequests.redirectToLoginPrompt(this.getContext());
    }
  }

  private void onNeedsClick(View view) {
    // Routing depends on the badge text written by loadBookingCount: "0" opens the needs log with
    // goEstateListPage, and any other text opens the needs list.
    if ("0".equals(this.needsCountText.getText().toString())) {
      Intent intent = new Intent(this.getActivity(), NeedsLogActivity.class);
      intent.putExtra("goEstateListPage", true);
      this.startActivity(intent);
    } else {
      Intent intent = new Intent(this.getActivity(), NeedsListActivity.class);
      this.startActivity(intent);
    }
  }

  private void onNeedsLinkClick(View view) {
    // Same routing as onNeedsClick, used for the link text.
    if ("0".equals(this.needsCountText.getText().toString())) {
      Intent intent = new Intent(this.getActivity(), NeedsLogActivity.class);
      intent.putExtra("goEstateListPage", true);
      this.startActivity(intent);
    } else {
      Intent intent = new Intent(this.getActivity(), NeedsListActivity.class);
      this.startActivity(intent);
    }
  }

  private void onSettingsClick(View view) {
    this.startActivity(new Intent(this.getActivity(), SettingsListActivity.class));
  }

  private void onMsgCenterClick(View view) {
    this.startActivity(new Intent(this.getActivity(), MsgCenterActivity.class));
  }

  private void onConsultClick(View view) {
    Intent intent = new Intent(this.getContext(), SaleHouseConsultActivity.class);
    this.startActivity(intent);
  }

  public void refresh() {
    // Clearing the flag makes the next onResume load the booking record too. The immediate reload
    // below runs only when attached and logged in.
    this.wasLoggedIn = false;
    if (this.isAdded() && this.getContext() != null && AppPrefs.isLoggedIn(this.getContext())) {
      this.loadBookingRecord();
    }
  }

  public void refreshCounts() {
    this.loadBookingCount();
  }

  public void updateBadges() {
    // The recommend dot shows when MainActivity's recommendStamp is newer than the stored one.
    // INVISIBLE keeps the dot's space in the layout.
    if (((MainActivity)this.getActivity()).recommendStamp > AppPrefs.getRecommendStamp(this.getActivity())) {
      this.recommendRedDot.setVisibility(View.VISIBLE);
    } else {
      this.recommendRedDot.setVisibility(View.INVISIBLE);
    }

    // The message dot shows when either the information stamp or the activities stamp is newer
    // than its stored read time.
    if (((MainActivity)this.getActivity()).informationStamp > AppPrefs.getInformationReadTime(this.getActivity()) || ((MainActivity)this.getActivity()).activitiesStamp > AppPrefs.getActivitiesReadTime(this.getActivity())) {
      this.msgRedDot.setVisibility(View.VISIBLE);
    } else {
      this.msgRedDot.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Signed, token-bearing request for the booking shown on the card. With data, it sets the list
   * link from showAll, shows the count only above 1, and binds the card when an item with a
   * non-empty id exists; otherwise it shows the empty layout. BookingActionSubscriber calls this
   * after a join or cancel.
   */
  public void loadBookingRecord() {

    AuthProvider.requestSign(new SignCallback() {
      @Override
      public void onFailure() {

      }
      @Override public void onSuccess(String nonce) {
        long timestamp = System.currentTimeMillis();
        String sign =
            AuthProvider.sign(null, nonce, timestamp + "");
        BookingApi api = ApiClient.createServiceWithParams(BookingApi.class, AppPrefs.getToken(MeFragment.this.getContext()), sign,
            AuthProvider.getAppKey(), timestamp + "", nonce);
        api.getBookingRecord().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber() {
          public void handleResponse(BaseV2Response booking) {
            Log.d("MeFragment", "getBookingRecord onNext. Data present: " + (booking.getData() != null));
            // When detached or when the body has no data, the else branch below shows the empty
            // layout.
            if (MeFragment.this.isAdded() && booking.getData() != null) {
              BookingHomeResp home = (BookingHomeResp) booking.getData();
              if (home.showAll) {
                MeFragment.this.gotoBookingsText.setVisibility(View.VISIBLE);
                MeFragment.this.bookingsImage.setVisibility(View.VISIBLE);
              } else {
                MeFragment.this.gotoBookingsText.setVisibility(View.GONE);
                MeFragment.this.bookingsImage.setVisibility(View.GONE);
              }

              // For example, count 1 hides the number and count 3 shows "3".
              if (home.count > 1) {
                MeFragment.this.bookingCountText.setVisibility(View.VISIBLE);
                MeFragment.this.bookingCountText.setText(String.valueOf(home.count));
              } else {
                MeFragment.this.bookingCountText.setVisibility(View.GONE);
              }

              // An item with an empty id counts as no booking.
              if (home.item != null && !home.item.id.isEmpty()) {
                MeFragment.this.bookingEmptyLayout.setVisibility(View.GONE);
                MeFragment.this.bookingCardView.setVisibility(View.VISIBLE);
                MeFragment.this.bindBookingCard(home.item);
              } else {
                MeFragment.this.showEmptyBooking();
              }
            } else {
              MeFragment.this.showEmptyBooking();
            }
          }

          // On error the empty layout is shown, while the count and list link keep their previous
          // state.
          @Override public void onError(Throwable e) {
            MeFragment.this.bookingEmptyLayout.setVisibility(View.VISIBLE);
            MeFragment.this.bookingCardView.setVisibility(View.GONE);
          }

          @Override public void onNext(Object o) {
            handleResponse((BaseV2Response) o);
          }

          @Override public void onCompleted() {}
        });
      }
    });
  }

  public void onClick(View view) {
    // Most entries require login and otherwise show ApiRequests' login prompt; the collection
    // entry uses the session-invalid redirect instead.
    switch (view.getId()) {
      case R.id.btn_certificate_page:
        if (AppPrefs.isLoggedIn(this.getContext())) {
          this.startActivity(new Intent(this.getContext(), HistoryTabActivity.class));
        } else {
          ApiRequests.redirectToLoginPrompt(this.getContext());
        }
        break;
      case R.id.btn_information_center: {
        Intent intent = new Intent(this.getActivity(), NotifyActivity.class);
        intent.putExtra("notifytype", "informationcenter");
        this.startActivity(intent);
        break;
      }
      case R.id.btn_inquiry_record:
        if (AppPrefs.isLoggedIn(this.getContext())) {
          this.startActivity(new Intent(this.getContext(), InquiryRecordsActivity.class));
        } else {
          ApiRequests.redirectToLoginPrompt(this.getContext());
        }
        break;
      case R.id.btn_collection_page:
        if (AppPrefs.isLoggedIn(this.getContext())) {
          MobclickAgent.onEvent(this.getActivity(), "Me_page", "Me_page_MyCollection");
          Intent intent = new Intent(this.getActivity(), MyFavoriteActivity.class);
          this.startActivity(intent);
        } else {
          ApiRequests.redirectToLoginSessionInvalid(this.getContext());
        }
        break;
      case R.id.btn_mansion_notify:
        if (AppPrefs.isLoggedIn(this.getContext())) {
          Intent intent = new Intent(this.getContext(), NewMansionNotifyActivity.class);
          // The new-mansion screen gets a type key and a title word taken from the inquiry title
          // string.
          intent.putExtra("key", "EXTRA_TYPE_NEW_MANSION");
          intent.putExtra("word", this.getString(R.string.inquiry_title));
          this.startActivity(intent);
        } else {
          ApiRequests.redirectToLoginPrompt(this.getContext());
        }
        break;
      case R.id.tv_not_logged_in:
        this.startActivity(new Intent(this.getContext(), LoginActivity.class));
        break;
      default:
        break;
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflating with a null root means the layout's root parameters are not resolved against a
    // container.
    View view = inflater.inflate(R.layout.fragment_me, null);
    this.initViews(view);
    return view;
  }

  public void onDestroyView() {
    super.onDestroyView();
    // Removes the receiver added in initViews, so a broadcast after the view is gone does not call
    // refresh.
    LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(this.refreshReceiver);
  }

  public void onHiddenChanged(boolean hidden) {
    // Each time the fragment becomes visible again, the host's action bar is hidden without
    // animation.
    if (!hidden) {
      if (this.getActivity() != null) {
        if (((MainActivity)this.getActivity()).getSupportActionBar() != null) {
          ((MainActivity)this.getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
          ((MainActivity)this.getActivity()).getSupportActionBar().hide();
        }
      }
    }

    super.onHiddenChanged(hidden);
  }

  public void onResume() {
    super.onResume();
    // Login state is read fresh on each resume, from AppPrefs.
    boolean loggedIn = AppPrefs.isLoggedIn(this.getContext());
    if (loggedIn) {
      this.notLoggedInText.setVisibility(View.GONE);
      this.userNameText.setVisibility(View.VISIBLE);
      this.loadProfile();
      // Bookings load here only if the previous resume was logged out or refresh cleared the flag.
      if (!this.wasLoggedIn) {
        this.loadBookingRecord();
      }
    } else {
      // The logged-out path resets the avatar and booking views and still calls loadProfile.
      this.avatarImage.setImageResource(R.drawable.ic_defau_avatar);
      this.notLoggedInText.setVisibility(View.VISIBLE);
      this.userNameText.setVisibility(View.GONE);
      this.hideBookingViews();
      this.loadProfile();
    }
    // Storing the state after the branch causes this sequence: a logged-in resume loads, the next
    // resume skips, a refresh broadcast clears the flag, and the resume after that loads again.
    this.wasLoggedIn = loggedIn;
    // Badges, needs count and consult status are refreshed on every resume, whether or not the
    // user is logged in.
    this.updateBadges();
    this.loadBookingCount();
    fetchSignedProfile();
  }
}
