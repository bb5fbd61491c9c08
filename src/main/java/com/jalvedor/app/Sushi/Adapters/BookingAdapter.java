/*
 * Binds a list of BookingDetail reservations to card views and decides, per card, the status
 * badge, the bottom action button's style and what a tap on it does, from status, clientStatus,
 * nodeRole and the isToday/isTomorrow flags. A tap ends in one of four places: opening the meeting
 * URL, opening a WeChat chat, starting SelectDateActivity to reschedule or rebook, or calling the
 * host through OnBookingActionListener (contact action or cancel via the detail popup). Every
 * helper uses the context captured in onCreateViewHolder, so they work only after at least one row
 * has been created. Click lambdas capture the bind-time position, which is why removeItem rebinds
 * the rows that follow. readOnly is applied last in each bind and hides the status badge, label,
 * divider, info and bottom areas.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.BookingDetail;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.SelectDateActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.util.LocaleUtil;

/**
 * 预约列表适配器
 */
public class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.BookingViewHolder> {

    /**
     * Callbacks to the hosting screen. onTomorrowAction fires from the contact-info button of
     * status 2 cards with clientStatus 0 or 1, only when isTomorrow is set. onCancelBooking fires
     * from the Cancel entry of the detail popup; both receive the position captured when the row
     * was last bound.
     */
    public interface OnBookingActionListener {
        void onTomorrowAction(int position, BookingDetail detail);

        void onCancelBooking(int position, BookingDetail detail);

    }



    // 预约数据源
    private List<BookingDetail> details = new ArrayList<>();

    // Context，在 onCreateViewHolder 中获取
    private Context context;

    // 只读模式：隐藏状态标签及操作区域
    private boolean readOnly = false;
    /**
     * May stay null; every callback site checks it first, so without a listener those buttons do
     * nothing.
     */
    private OnBookingActionListener bookingActionListener;

    /**
     * 删除指定位置的预约数据
     */
    public void removeItem(int position) {
        // Out-of-range positions are ignored. For example, removing position 2 from 5 items leaves
        // 4, then rebinds rows 2 and 3.
        if (details != null && position >= 0 && position < details.size()) {
            details.remove(position);
            notifyItemRemoved(position);
            // The rows after the removed one shift up, but their click lambdas still hold their
            // old positions; rebinding them refreshes those captured positions before they reach
            // the listener.
            notifyItemRangeChanged(position, details.size() - position);
        }
    }

    /**
     * Does not notify the adapter, so rows already on screen change only when they are next bound;
     * call it before setDetails or refresh afterwards.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Keeps the caller's list object itself, so later removeItem, updateItem and appendItems calls
     * change that same list.
     */
    public void setDetails(List<BookingDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    /**
     * Replaces one item in place and redraws only that row; an invalid position is ignored.
     */
    public void updateItem(int position, BookingDetail detail) {
        if (position >= 0 && position < details.size()) {
            details.set(position, detail);
            notifyItemChanged(position);
        }
    }

    /**
     * A null list is ignored; otherwise the whole list is redrawn rather than just the inserted
     * range.
     */
    public void appendItems(List<BookingDetail> newItems) {
        if (newItems != null) {
            details.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    public void setOnBookingActionListener(OnBookingActionListener listener) {
        this.bookingActionListener = listener;
    }

    @Override
    public BookingViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // Saved for onBindViewHolder and every click helper, which all read this field instead of
        // a view's own context.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing parent with attachToRoot false gives the card the RecyclerView's layout params
        // without adding it to the parent yet.
        View view = inflater.inflate(R.layout.item_reservation_card, parent, false);
        return new BookingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BookingViewHolder holder, int position) {
        BookingDetail d = details.get(position);

        // 头像：TrackerInfo 里若没有提供 icon，这里使用默认头像
        if (!d.trackerInfo.avatar.isEmpty()) {
            // Glide shows the default avatar while loading and also if the load fails, so a bad
            // avatar URL still leaves a picture.
            Glide.with(context).load(d.trackerInfo.avatar)
                    .error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar)
                    .into(holder.avatarView);

        } else {
            holder.avatarView.setImageResource(R.drawable.default_avatar);
        }

        // Empty or null name and introduction are shown as "-" so the text never collapses to
        // blank.
        holder.nameText.setText(TextUtils.isEmpty(d.trackerInfo.name) ? "-" : d.trackerInfo.name);
        holder.introText.setText(TextUtils.isEmpty(d.trackerInfo.introduction) ? "-" : d.trackerInfo.introduction);
        // R.string.device is used as a format pattern and receives deviceText as its single
        // argument.
        holder.deviceText.setText(String.format(context.getString(R.string.device), d.deviceText));
        holder.dateTimeText.setText(String.format("%s %s", d.date, d.time));
        // 根据 nodeRole 展示时区信息
        showTimezone(holder.timezoneText, d.nodeRole);
        // The URL shown here is the same value copyMeetUrl puts on the clipboard.
        holder.meetUrlText.setText(d.meetUrl);

        // 默认隐藏展开图标；shanghai 时隐藏额外信息，其余角色正常展示
        holder.expandIcon.setVisibility(View.GONE);
        // Exact, case-sensitive match, while showTimezone compares case-insensitively; a value
        // such as "Shanghai" gets the Shanghai time zone but not the shanghai layout.
        boolean isShanghai = "shanghai".equals(d.nodeRole);
        holder.infoLayout.setVisibility(isShanghai ? View.GONE : View.VISIBLE);

        // 根据设备类型动态设置右上角平台图标
        String device = d.device == null ? "" : d.device.toUpperCase();
        // The device is upper-cased and null becomes empty. IOS and ANDROID match anywhere in the
        // string, whereas LINE, PC and SP must match exactly; any other value leaves the platform
        // icon unchanged here.
        if (device.contains("IOS") || device.contains("ANDROID")) {
            holder.platformIcon.setImageResource(R.drawable.mobile);
        } else if (device.equals("LINE")) {
            holder.platformIcon.setImageResource(R.drawable.line_icon);
        } else if (device.equals("PC") || device.equals("SP")) {
            holder.platformIcon.setImageResource(R.drawable.pc);
        }

        // In read-only mode the status text is hidden, though its text is still set below.
        holder.statusText.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        holder.statusText.setText(d.statusText);
        // Cleared first because holders are recycled; the disabled-style branches set no listener,
        // so without this a disabled button would keep the previous row's action.
        holder.actionButton.setOnClickListener(null);
        // Hidden by default; only shanghai cards in status 1, status 2 with clientStatus 2, and
        // cancelled cards show it again.
        holder.statusLabel.setVisibility(View.GONE);
        // Status values handled are 1, 2 and 4; for any other value no branch runs and the action
        // button keeps the listener cleared above.
        switch (d.status) {
            case 1:
                holder.detailText.setVisibility(View.VISIBLE);
                holder.detailText.setText(context.getString(R.string.reservation_detail));
                holder.statusText.setTextColor(Color.parseColor("#F06206"));
                holder.statusText.setBackground(ContextCompat.getDrawable(holder.statusText.getContext(),
                        R.drawable.reservation_card_top_bg));

                // The expand icon appears only for shanghai cards, the same cards whose info
                // layout was hidden above.
                holder.expandIcon.setVisibility(isShanghai ? View.VISIBLE : View.GONE);
                if (isShanghai) {
                    // shanghai：显示微信联系按钮和标签
                    holder.actionText.setText(context.getString(R.string.contact_wechat));
                    holder.statusLabel.setVisibility(View.VISIBLE);
                    holder.statusLabel.setText(context.getString(R.string.contact_wechat_status));
                    holder.actionButton.setBackground(ContextCompat.getDrawable(holder.actionButton.getContext(),
                            R.drawable.reservation_card_main_bg));
                    holder.actionText.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.actionButton.setOnClickListener(v -> onWechatTodayClick(d, v));
                } else {
                    // 非 shanghai：默认隐藏标签
                    holder.statusLabel.setVisibility(View.GONE);
                    // 根据 isToday 决定按钮样式
                    holder.actionText.setText(context.getString(R.string.join_meeting_action));
                    // Joining is possible only on the meeting day; on other days the button gets
                    // the disabled background and no listener.
                    if (d.isToday) {
                        holder.actionButton.setBackground(ContextCompat.getDrawable(holder.actionButton.getContext(),
                                R.drawable.reservation_card_main_bg));
                        holder.actionText.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.actionButton.setOnClickListener(v -> onMeetTodayClick(d, v));
                    } else {
                        holder.actionButton.setBackground(ContextCompat.getDrawable(holder.actionButton.getContext(),
                                R.drawable.reservation_card_disable_bg));
                        holder.actionText.setTextColor(Color.parseColor("#8E8E8E"));
                    }

                }
                break;
            case 2:
                holder.detailText.setVisibility(View.VISIBLE);
                holder.detailText.setText(context.getString(R.string.reservation_detail));
                holder.statusText.setTextColor(Color.parseColor("#2FA9AF"));
                holder.statusText.setBackground(ContextCompat.getDrawable(holder.statusText.getContext(),
                        R.drawable.reservation_card_top_meeted_bg));

                // For clientStatus 0 and 1 the button looks and behaves the same, enabled only
                // when isTomorrow; both click paths reach onTomorrowAction.
                if (d.clientStatus == 0) {
                    // clientStatus = 0：底部显示联系信息按钮，仅 isTomorrow 时可点击
                    holder.actionText.setText(context.getString(R.string.contact_info_action));
                    holder.statusLabel.setVisibility(View.GONE);
                    if (d.isTomorrow) {
                        holder.actionButton.setBackground(ContextCompat.getDrawable(holder.actionButton.getContext(),
                                R.drawable.reservation_card_main_bg));
                        holder.actionText.setTextColor(Color.parseColor("#FFFFFF"));
                        // The position passed here is the one captured at this bind, kept current
                        // by removeItem's range rebind.
                        holder.actionButton.setOnClickListener(v -> onClientStatus0Click(position, d, v));
                    } else {
                        holder.actionButton.setBackground(ContextCompat.getDrawable(holder.actionButton.getContext(),
                                R.drawable.reservation_card_disable_bg));
                        holder.actionText.setTextColor(Color.parseColor("#8E8E8E"));
                    }
                } else if (d.clientStatus == 1) {
                    // clientStatus = 1：同上，底部显示联系信息按钮
                    holder.actionText.setText(context.getString(R.string.contact_info_action));
                    holder.statusLabel.setVisibility(View.GONE);
                    if (d.isTomorrow) {
                        holder.actionButton.setBackground(ContextCompat.getDrawable(holder.actionButton.getContext(),
                                R.drawable.reservation_card_main_bg));
                        holder.actionText.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.actionButton.setOnClickListener(v -> onClientStatus1Click(position, d, v));
                    } else {
                        holder.actionButton.setBackground(ContextCompat.getDrawable(holder.actionButton.getContext(),
                                R.drawable.reservation_card_disable_bg));
                        holder.actionText.setTextColor(Color.parseColor("#8E8E8E"));
                    }
                } else if (d.clientStatus == 2) {
                    // clientStatus = 2：shanghai 时底部显示微信按钮和标签，否则显示参加会议按钮
                    holder.expandIcon.setVisibility(isShanghai ? View.VISIBLE : View.GONE);
                    // A shanghai card offers WeChat contact regardless of day; other cards offer
                    // joining, enabled only when isToday.
                    if (isShanghai) {
                        holder.actionText.setText(context.getString(R.string.contact_wechat));
                        holder.statusLabel.setVisibility(View.VISIBLE);
                        holder.statusLabel.setText(context.getString(R.string.contact_wechat_status));
                        holder.actionButton.setBackground(ContextCompat.getDrawable(holder.actionButton.getContext(),
                                R.drawable.reservation_card_main_bg));
                        holder.actionText.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.actionButton
                                .setOnClickListener(v -> onWechatAfterMeetingClick(d, v));

                    } else {
                        holder.actionText.setText(context.getString(R.string.join_meeting_action));
                        holder.statusLabel.setVisibility(View.GONE);
                        if (d.isToday) {
                            holder.actionButton.setBackground(ContextCompat.getDrawable(holder.actionButton.getContext(),
                                    R.drawable.reservation_card_main_bg));
                            holder.actionText.setTextColor(Color.parseColor("#FFFFFF"));
                            holder.actionButton.setOnClickListener(v -> onMeetClick(d, v));
                        } else {
                            holder.actionButton.setBackground(ContextCompat.getDrawable(holder.actionButton.getContext(),
                                    R.drawable.reservation_card_disable_bg));
                            holder.actionText.setTextColor(Color.parseColor("#8E8E8E"));
                        }
                    }
                }
                break;
            // Cancelled booking: red-badge styling, a label, and an always-enabled rebook button
            // that opens the date picker with noSales true.
            case 4:
                // 4) 底部显示重新预约，点击跳转至选择时间页面（且 no_sales=true）
                holder.statusLabel.setVisibility(View.VISIBLE);
                holder.statusLabel.setText(context.getString(R.string.cancelled));
                holder.statusText.setTextColor(Color.parseColor("#D6000F"));
                holder.statusText.setBackground(ContextCompat.getDrawable(holder.statusText.getContext(),
                        R.drawable.reservation_card_top_cancel_bg));
                // Hiding the detail text also removes the only way to open the change-time/cancel
                // popup for a cancelled booking.
                holder.detailText.setVisibility(View.GONE);

                holder.actionText.setText(context.getString(R.string.rebook));
                holder.actionButton.setBackground(ContextCompat.getDrawable(holder.actionButton.getContext(),
                        R.drawable.reservation_card_main_bg));
                holder.actionText.setTextColor(Color.parseColor("#FFFFFF"));
                holder.actionButton.setOnClickListener(v -> onReappointClick(d, v));
                break;
        }

        // Runs after the switch so it overrides any visibility a status branch set; moving it
        // earlier would let those branches reveal the label again.
        if (readOnly) {
            holder.statusLabel.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.infoLayout.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.GONE);
        }

        // 详细信息文案：点击弹出更改时间 / 取消菜单
        holder.detailText.setOnClickListener(v -> onDetailClick(holder, d, position, v));

        // 复制按钮：复制 meetUrl 并提示
        holder.copyIcon.setOnClickListener(v -> copyMeetUrl(d, v));

    }

    /**
     * Reads the list directly, so it relies on setDetails never receiving null.
     */
    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Holds the card's child views, looked up once per inflated card so each rebind reuses them.
     */
    public static class BookingViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        ImageView platformIcon;
        TextView nameText;
        TextView introText;
        TextView statusText;
        TextView statusLabel;
        TextView deviceText;
        TextView dateTimeText;
        TextView timezoneText;
        TextView meetUrlText;
        ImageView copyIcon;
        ImageView expandIcon;
        LinearLayout actionButton;
        TextView actionText;
        TextView detailText;
        ConstraintLayout bottomLayout;
        ConstraintLayout infoLayout;
        View divider;

        /**
         * Every id is looked up in R.layout.item_reservation_card; a view missing from that layout
         * would stay null and fail at bind time.
         */
        public BookingViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.img_head);
            platformIcon = itemView.findViewById(R.id.img_platform);
            nameText = itemView.findViewById(R.id.tv_person_name);
            introText = itemView.findViewById(R.id.tv_person_intro);
            deviceText = itemView.findViewById(R.id.tv_device_message);
            dateTimeText = itemView.findViewById(R.id.tv_time);
            timezoneText = itemView.findViewById(R.id.tv_timeone);
            meetUrlText = itemView.findViewById(R.id.tv_meeting_room);
            statusText = itemView.findViewById(R.id.tv_status);
            statusLabel = itemView.findViewById(R.id.tv_label);
            infoLayout = itemView.findViewById(R.id.layout_info);
            expandIcon = itemView.findViewById(R.id.img_right_expand);
            actionText = itemView.findViewById(R.id.action_text);
            detailText = itemView.findViewById(R.id.icon_detaile);
            copyIcon = itemView.findViewById(R.id.img_copy);
            actionButton = itemView.findViewById(R.id.action_button);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            divider = itemView.findViewById(R.id.v_line);
        }
    }

    /**
     * 在 TextView 上根据标识展示时区和 GMT 偏移
     */
    private void showTimezone(TextView target, String type) {
        // 优先使用与 type 对应的时区；未识别时回退到系统默认时区
        TimeZone tz;
        // "shanghai" and "japan" map to fixed zones ignoring case; every other value, null
        // included, falls back to the device's default zone.
        if ("shanghai".equalsIgnoreCase(type)) {
            tz = TimeZone.getTimeZone("Asia/Shanghai");
        } else if ("japan".equalsIgnoreCase(type)) {
            tz = TimeZone.getTimeZone("Asia/Tokyo");
        } else {
            tz = TimeZone.getTimeZone(TimeZone.getDefault().getID());
        }
        Date nowDate = new Date();
        // The offset is taken for the current moment, so it includes daylight saving if the zone
        // observes it now.
        int offsetMillis = tz.getOffset(nowDate.getTime());
        int offsetMinutes = offsetMillis / (60 * 1000);
        int offsetHours = offsetMinutes / 60;
        // The sign is taken from the whole offset and both parts are made positive. For -210
        // minutes, the hours are -3 by truncation, the minutes abs(-30) = 30, and the sign "-",
        // giving GMT-03:30; +480 minutes gives GMT+08:00.
        int offsetMins = Math.abs(offsetMinutes % 60);

        String sign = offsetMinutes >= 0 ? "+" : "-";
        // Locale.US keeps the digits ASCII whatever the device locale is.
        String gmt = String.format(Locale.US, "GMT%s%02d:%02d", sign, Math.abs(offsetHours), offsetMins);

        // 简体中文用简体时区名称
        Locale displayLocale = LocaleUtil.isChineseLocale()
                ? Locale.SIMPLIFIED_CHINESE
                : Locale.TRADITIONAL_CHINESE;
        // The daylight or standard long name is chosen to match the current moment, in simplified
        // Chinese when LocaleUtil.isChineseLocale() is true and traditional Chinese otherwise.
        String name = tz.getDisplayName(tz.inDaylightTime(nowDate), TimeZone.LONG, displayLocale);
        String text = String.format("(%s) %s", gmt, name);
        target.setText(text);
    }

    /**
     * 详细信息文案点击：弹出更改时间 / 取消菜单
     */
    private void onDetailClick(BookingViewHolder holder, BookingDetail d, int position, View anchor) {
        // The popup is anchored to the row's detail text, which is also the view that was tapped.
        showPopupMenu(holder.detailText, d, position);
    }

    /**
     * Rebooking always passes noSales true; the change-time path in onChangeTimeClick passes
     * false.
     */
    private void onReappointClick(BookingDetail d, View v) {
        // 触发重新预约：跳转到选择时间页面，并标记 no_sales=true
        openReschedule(d, true);
        MobclickAgent.onEvent(context, "预约商谈", "reappointment_time_start(重新预约)");
    }

    /**
     * Same action as onClientStatus0Click; both forward the bound position and item to
     * onTomorrowAction when a listener is set.
     */
    private void onClientStatus1Click(int position, BookingDetail d, View v) {
        if (bookingActionListener != null) {
            bookingActionListener.onTomorrowAction(position, d);
        }
    }

    /**
     * Forwards to onTomorrowAction only when a listener is set.
     */
    private void onClientStatus0Click(int position, BookingDetail d, View v) {
        if (bookingActionListener != null) {
            bookingActionListener.onTomorrowAction(position, d);
        }
    }

    /**
     * Used for status 2 cards with clientStatus 2 that are not shanghai and fall on the meeting
     * day.
     */
    private void onMeetClick(BookingDetail d, View v) {
        openMeetUrl(d.meetUrl);
    }

    /**
     * Shanghai cards in status 1; the URL goes through openWechatChat's empty-value checks.
     */
    private void onWechatTodayClick(BookingDetail d, View anchor) {
        openWechatChat(d.trackerInfo.wechatUrl);
    }

    /**
     * Shanghai cards in status 2 with clientStatus 2; same behaviour as onWechatTodayClick.
     */
    private void onWechatAfterMeetingClick(BookingDetail d, View v) {
        openWechatChat(d.trackerInfo.wechatUrl);
    }

    /**
     * Non-shanghai status 1 cards on the meeting day.
     */
    private void onMeetTodayClick(BookingDetail d, View v) {
        openMeetUrl(d.meetUrl);
    }

    /**
     * 打开 Meet 地址，尝试在浏览器或对应 App 中打开
     */
    private void openMeetUrl(String meetUrl) {
        // FLAG_ACTIVITY_NEW_TASK allows the start even if the stored context is not an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(meetUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // When no activity takes the intent directly, the same view intent is offered again
            // wrapped in a system chooser with no title.
            Intent intentDefault = new Intent(Intent.ACTION_VIEW, Uri.parse(meetUrl));
            intentDefault.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intentDefault, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 复制 meetUrl 到剪贴板并给出提示
     */
    private void copyMeetUrl(BookingDetail d, View anchor) {
        // The clip is labelled "meet_url" and holds the raw meetUrl; a toast confirms the copy.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = d.meetUrl;
        cm.setPrimaryClip(ClipData.newPlainText("meet_url", text));
        Toast.makeText(context, context.getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a small focusable popup with Change time and Cancel entries, shown centered above the
     * anchor.
     */
    private void showPopupMenu(View anchor, BookingDetail d, int position) {
        // 简单的浮动菜单：更改时间、取消
        View content = LayoutInflater.from(context).inflate(R.layout.reservation_card_detail_pop, null);
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置透明背景，使背景区域完全透明
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // 设置 elevation 为 0，取消阴影效果
        popup.setElevation(0f);

        // Each entry dismisses the popup before acting, so it never stays open over the next
        // screen.
        View change = content.findViewById(R.id.tv_change_time);
        View cancel = content.findViewById(R.id.tv_cancel);
        change.setOnClickListener(v -> onChangeTimeClick(popup, d, v));
        cancel.setOnClickListener(v -> onCancelClick(popup, position, d, v));

        // 测量视图尺寸
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The content is measured unconstrained because it is not laid out yet, which gives its
        // natural size for positioning.
        int popupHeight = content.getMeasuredHeight();
        int popupWidth = content.getMeasuredWidth();
        // showAsDropDown puts the popup below the anchor, so the y offset lifts it by its own
        // height plus the anchor's. For a 100x40 anchor and 200x80 popup, x = 50 - 100 = -50
        // centers it and y = -120 puts its bottom at the anchor's top.
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // 显示在 anchor 上方居中
        popup.showAsDropDown(anchor, anchorWidth / 2 - popupWidth / 2, -(popupHeight + anchorHeight));
    }

    /**
     * Opens the date picker with noSales false and records an analytics event.
     */
    private void onChangeTimeClick(PopupWindow popup, BookingDetail d, View v) {
        popup.dismiss();
        openReschedule(d, false);
        MobclickAgent.onEvent(context, "预约商谈", "update_time_start(开始更改时间)");
    }

    /**
     * The actual cancellation is left to the listener; the analytics event is recorded even when
     * no listener is set.
     */
    private void onCancelClick(PopupWindow popup, int position, BookingDetail d, View v) {
        popup.dismiss();
        if (bookingActionListener != null) {
            bookingActionListener.onCancelBooking(position, d);
        }
        MobclickAgent.onEvent(context, "预约商谈", "cancle_time_start(取消时间)");

    }

    /**
     * 打开重新预约/重新选择时间页面，携带当前 booking 信息以便预填
     */
    private void openReschedule(BookingDetail d, boolean noSales) {
        // Passes the booking's date, time, id, device and room as extras, plus the fixed source
        // markers "from" = 2 and "form" = "booking_list_page".
        Intent it = new Intent(context, SelectDateActivity.class);
        it.putExtra("date_string", d.date);
        it.putExtra("time", d.time);
        it.putExtra("booking_id", d.id);
        it.putExtra("no_sales", noSales);
        it.putExtra("from", 2);
        it.putExtra("device", d.device);
        it.putExtra("form", "booking_list_page");

        it.putExtra("room_id", d.roomId);
        context.startActivity(it);
    }

    /**
     * The analytics event is recorded before any checks, so it counts taps even when no chat can
     * be opened.
     */
    private void openWechatChat(String wechatUrl) {
        MobclickAgent.onEvent(context, "预约商谈", "appointment_wecha_click(点击微信添加)");
        // An empty value or the literal "wechat_url" shows the default WeChat-id toast and stops.
        if (TextUtils.isEmpty(wechatUrl) || "wechat_url".equals(wechatUrl)) {
            Toast.makeText(context, context.getString(R.string.wechat_id_default), Toast.LENGTH_SHORT).show();
            return;
        }

        // The value is appended to a weixin profile URI as is, without encoding.
        StringBuilder sb = new StringBuilder();
        sb.append("weixin://biz/ww/profile/");
        sb.append(wechatUrl);

        Uri uri = Uri.parse(sb.toString());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restricting the intent to this package makes the start fail when that app is missing,
        // which leads to the fallback below.
        it.setPackage("com.tencent.mm");
        try {
            context.startActivity(it);
        } catch (ActivityNotFoundException e) {
            try {
                // Fallback: the value itself is opened only if it parses as a URI with a scheme,
                // such as an http link; a bare id gets the default toast instead.
                Uri uri1 = Uri.parse(wechatUrl);
                if (uri1 != null && !TextUtils.isEmpty(uri1.getScheme())) {
                    Intent it1 = new Intent(Intent.ACTION_VIEW, uri1);
                    it1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it1);
                } else {
                    Toast.makeText(context, context.getString(R.string.wechat_id_default), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                // The toast shows the message of the first failure, the missing app, rather than
                // that of the fallback.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
