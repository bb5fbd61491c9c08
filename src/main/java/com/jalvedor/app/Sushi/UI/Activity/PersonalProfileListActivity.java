/*
 * Lists the user's profile entries as tappable rows. onCreate builds one PersonalProfileItemData
 * per row with its title, texts and type, and each row opens PersonalProfileItemIntroActivity with
 * its entry as the "profileItemData" extra. loadProfileStats fetches the personal statistics and
 * rewrites the info of seven entries, plus the phone entry's detail, so a row tapped after a reply
 * carries the latest values. Requests run on an io thread and are delivered on the main thread.
 * Each new request replaces any earlier one in statsSubscription, and the last one is cancelled in
 * onDestroy.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.PersonalProfileItemData;
import com.jalvedor.app.Sushi.Models.SystemPersonalResp;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import app.api.EstateApi;

import app.util.ApiClient;
import app.util.PrefsStore;

import rx.schedulers.Schedulers;

import rx.Subscriber;
import rx.Subscription;

public class PersonalProfileListActivity extends BaseActivity {

    /**
     * These entries hold the default texts from onCreate until a stats reply overwrites their
     * info. Nothing on this screen displays them; they are read only when a row is tapped.
     */
    private PersonalProfileItemData phoneItem;
    private PersonalProfileItemData completeProfileItem;
    private PersonalProfileItemData personalInfoItem;
    private PersonalProfileItemData needsItem;
    private PersonalProfileItemData historyItem;
    private PersonalProfileItemData favItem;
    private PersonalProfileItemData bookingItem;

    private RelativeLayout phoneRow;
    private RelativeLayout completeProfileRow;
    private RelativeLayout personalInfoRow;
    private RelativeLayout needsRow;
    private RelativeLayout historyRow;
    private RelativeLayout favRow;
    private RelativeLayout bookingRow;
    private TextView uuidText;
    private Subscription statsSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        phoneItem = new PersonalProfileItemData();
        phoneItem.setTitle(getString(R.string.profile_item_phone_title));
        phoneItem.setScene(getString(R.string.profile_item_phone_scene));
        phoneItem.setReason(getString(R.string.profile_item_phone_reason));
        phoneItem.setInfo(getString(R.string.profile_stat_empty));
        // phoneItem gets no type, so the detail page hides its buttons and shows the detail text.
        // That text is the phone number once a reply arrives, and profile_stat_empty before then.
        phoneItem.setDetail(getString(R.string.profile_stat_empty));

        completeProfileItem = new PersonalProfileItemData();
        completeProfileItem.setTitle(getString(R.string.profile_item_complete_title));
        completeProfileItem.setScene(getString(R.string.profile_item_complete_scene));
        completeProfileItem.setReason(getString(R.string.profile_item_complete_reason));
        completeProfileItem.setInfo(getString(R.string.profile_stat_empty));
        // Typed entries get an empty detail because the detail page hides the detail view whenever
        // a type is set.
        completeProfileItem.setDetail("");
        // Type strings must match the case labels in PersonalProfileItemIntroActivity exactly. A
        // mismatch falls to its default case and shows no buttons.
        completeProfileItem.setType("completeProfile");

        personalInfoItem = new PersonalProfileItemData();
        personalInfoItem.setTitle(getString(R.string.personal_info));
        personalInfoItem.setScene(getString(R.string.profile_item_personal_info_scene));
        personalInfoItem.setReason(getString(R.string.profile_item_personal_info_reason));
        personalInfoItem.setInfo(getString(R.string.profile_stat_empty));
        personalInfoItem.setDetail("");
        // The detail page's own stats refresh skips "personalInfoData" and "booking". For those
        // two entries it keeps the info this screen sends.
        personalInfoItem.setType("personalInfoData");

        needsItem = new PersonalProfileItemData();
        needsItem.setTitle(getString(R.string.zhaofang));
        needsItem.setScene(getString(R.string.zhaofang_scene));
        needsItem.setReason(getString(R.string.zhaofang_reason));
        needsItem.setInfo(getString(R.string.profile_stat_empty));
        needsItem.setDetail("");
        needsItem.setType("zhaoFang");

        historyItem = new PersonalProfileItemData();
        historyItem.setTitle(getString(R.string.history));
        historyItem.setScene(getString(R.string.history_scene));
        historyItem.setReason(getString(R.string.history_reason));
        historyItem.setInfo(getString(R.string.profile_stat_empty));
        historyItem.setDetail("");
        historyItem.setType("history");

        favItem = new PersonalProfileItemData();
        favItem.setTitle(getString(R.string.fa));
        favItem.setScene(getString(R.string.fav_scene));
        favItem.setReason(getString(R.string.fav_reason));
        favItem.setInfo(getString(R.string.profile_stat_empty));
        favItem.setDetail("");
        favItem.setType("fav");

        bookingItem = new PersonalProfileItemData();
        bookingItem.setTitle(getString(R.string.yu));
        bookingItem.setScene(getString(R.string.booking_scene));
        bookingItem.setReason(getString(R.string.booking_reason));
        bookingItem.setInfo(getString(R.string.profile_stat_empty));
        bookingItem.setDetail("");
        bookingItem.setType("booking");

        // This entry is a final local because only the anonymous click listener reads it. No stats
        // reply touches it, so its info always stays the fixed literal.
        final PersonalProfileItemData uuidItem = new PersonalProfileItemData();
        uuidItem.setTitle(getString(R.string.profile_item_uuid_title));
        uuidItem.setScene(getString(R.string.profile_item_uuid_scene));
        uuidItem.setReason(getString(R.string.profile_item_uuid_reason));
        uuidItem.setInfo("返UUID值");
        // The detail is the device id from PrefsStore. With no type set, the detail page shows it
        // as the content.
        uuidItem.setDetail(PrefsStore.getUniqueUdid());


        phoneRow = findViewById(R.id.row_phone);
        phoneRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is put into the extra at tap time, so the detail page gets whatever
                // the latest reply wrote. It receives its own parceled copy, and its changes do
                // not reach this screen's entry.
                Intent intent = new Intent(PersonalProfileListActivity.this, PersonalProfileItemIntroActivity.class);
                intent.putExtra("profileItemData", phoneItem);
                startActivity(intent);
            }
        });

        completeProfileRow = findViewById(R.id.row_complete_profile);
        completeProfileRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalProfileListActivity.this, PersonalProfileItemIntroActivity.class);
                intent.putExtra("profileItemData", completeProfileItem);
                startActivity(intent);
            }
        });

        needsRow = findViewById(R.id.row_needs);
        needsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalProfileListActivity.this, PersonalProfileItemIntroActivity.class);
                intent.putExtra("profileItemData", needsItem);
                startActivity(intent);
            }
        });

        personalInfoRow = findViewById(R.id.row_personal_info);
        personalInfoRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalProfileListActivity.this, PersonalProfileItemIntroActivity.class);
                intent.putExtra("profileItemData", personalInfoItem);
                startActivity(intent);
            }
        });

        historyRow = findViewById(R.id.row_history);
        historyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalProfileListActivity.this, PersonalProfileItemIntroActivity.class);
                intent.putExtra("profileItemData", historyItem);
                startActivity(intent);
            }
        });

        favRow = findViewById(R.id.row_fav);
        favRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalProfileListActivity.this, PersonalProfileItemIntroActivity.class);
                intent.putExtra("profileItemData", favItem);
                startActivity(intent);
            }
        });

        bookingRow = findViewById(R.id.row_booking);
        bookingRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalProfileListActivity.this, PersonalProfileItemIntroActivity.class);
                intent.putExtra("profileItemData", bookingItem);
                startActivity(intent);
            }
        });

        // The UUID row is a TextView, not a RelativeLayout, but it opens the detail page the same
        // way.
        uuidText = findViewById(R.id.row_uuid);
        uuidText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalProfileListActivity.this, PersonalProfileItemIntroActivity.class);
                intent.putExtra("profileItemData", uuidItem);
                startActivity(intent);
            }
        });

        setTitle(getString(R.string.fields_complete_issue_title));

        // onResume runs right after onCreate and calls loadProfileStats again, which cancels this
        // first request. On launch, normally only the second request delivers.
        loadProfileStats();
    }

    /**
     * Maps each returned field to one entry. The phone field goes to phoneItem's detail.
     * phone_total, consult_total, need_total, certification, history_total, collect_total and
     * reserve go to the info of the phone, completeProfile, needs, personalInfo, history, fav and
     * booking entries in that order. No view here is refreshed.
     */
    private void loadProfileStats() {
        EstateApi api = ApiClient.createService(EstateApi.class, null);
        // Cancelling any running request first keeps at most one reply pending, so an older reply
        // cannot overwrite newer values.
        if (statsSubscription != null) {
            statsSubscription.unsubscribe();
        }
        statsSubscription = api
                .getSystemPersonal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void handleResponse(BaseV2Response response) {
                        // A null response or missing data leaves every entry as it was.
                        if (response != null && response.getData() != null) {
                            SystemPersonalResp data = (SystemPersonalResp) response.getData();

                            // The phone value is used as is, with no number check, because it is
                            // shown as text, not counted.
                            if (TextUtils.isEmpty(data.getPhone())) {
                                // 为空时显示默认文案
                                phoneItem.setDetail(getString(R.string.profile_stat_empty));
                            } else {
                                phoneItem.setDetail(data.getPhone());
                            }

                            // Each count follows the same rule. Empty or null gives
                            // profile_stat_empty. An int-parseable value gives "已收集" + value +
                            // profile_stat_suffix, so "3" gives "已收集3" plus the suffix. Anything
                            // else, including values above int range such as "3000000000", is
                            // shown raw.
                            if (TextUtils.isEmpty(data.getPhone_total())) {
                                // 为空时显示默认文案
                                phoneItem.setInfo(getString(R.string.profile_stat_empty));
                            } else {
                                try {
                                    // 是数字就按"已收集xx"格式显示
                                    Integer.parseInt(data.getPhone_total());
                                    // This line runs only after a successful parse. The parsed int
                                    // is discarded and the original string is kept, so "05"
                                    // becomes "已收集05".
                                    phoneItem.setInfo("已收集" + data.getPhone_total() + getString(R.string.profile_stat_suffix));
                                } catch (Exception e) {
                                    // 非数字就按原字符串格式显示
                                    phoneItem.setInfo(data.getPhone_total());
                                }
                            }

                            // consult_total feeds completeProfileItem, the same field the detail
                            // page reads for completeProfile, so both screens show the same info.
                            if (TextUtils.isEmpty(data.getConsult_total())) {
                                // 为空时显示默认文案
                                completeProfileItem.setInfo(getString(R.string.profile_stat_empty));
                            } else {
                                try {
                                    // 是数字就按"已收集xx"格式显示
                                    Integer.parseInt(data.getConsult_total());
                                    completeProfileItem.setInfo("已收集" + data.getConsult_total() + getString(R.string.profile_stat_suffix));
                                } catch (Exception e) {
                                    // 非数字就按原字符串格式显示
                                    completeProfileItem.setInfo(data.getConsult_total());
                                }
                            }

                            // need_total feeds needsItem, matching the zhaoFang case on the detail
                            // page.
                            if (TextUtils.isEmpty(data.getNeed_total())) {
                                // 为空时显示默认文案
                                needsItem.setInfo(getString(R.string.profile_stat_empty));
                            } else {
                                try {
                                    // 是数字就按"已收集xx"格式显示
                                    Integer.parseInt(data.getNeed_total());
                                    needsItem.setInfo("已收集" + data.getNeed_total() + getString(R.string.profile_stat_suffix));
                                } catch (Exception e) {
                                    // 非数字就按原字符串格式显示
                                    needsItem.setInfo(data.getNeed_total());
                                }
                            }

                            // Only this screen sets the certification value. The detail page
                            // leaves personalInfoData entries unchanged.
                            if (TextUtils.isEmpty(data.getCertification())) {
                                // 为空时显示默认文案
                                personalInfoItem.setInfo(getString(R.string.profile_stat_empty));
                            } else {
                                try {
                                    // 是数字就按"已收集xx"格式显示
                                    Integer.parseInt(data.getCertification());
                                    personalInfoItem.setInfo("已收集" + data.getCertification() + getString(R.string.profile_stat_suffix));
                                } catch (Exception e) {
                                    // 非数字就按原字符串格式显示
                                    personalInfoItem.setInfo(data.getCertification());
                                }
                            }

                            if (TextUtils.isEmpty(data.getHistory_total())) {
                                // 为空时显示默认文案
                                historyItem.setInfo(getString(R.string.profile_stat_empty));
                            } else {
                                try {
                                    // 是数字就按"已收集xx"格式显示
                                    Integer.parseInt(data.getHistory_total());
                                    historyItem.setInfo("已收集" + data.getHistory_total() + getString(R.string.profile_stat_suffix));
                                } catch (Exception e) {
                                    // 非数字就按原字符串格式显示
                                    historyItem.setInfo(data.getHistory_total());
                                }
                            }

                            if (TextUtils.isEmpty(data.getCollect_total())) {
                                // 为空时显示默认文案
                                favItem.setInfo(getString(R.string.profile_stat_empty));
                            } else {
                                try {
                                    // 是数字就按"已收集xx"格式显示
                                    Integer.parseInt(data.getCollect_total());
                                    favItem.setInfo("已收集" + data.getCollect_total() + getString(R.string.profile_stat_suffix));
                                } catch (Exception e) {
                                    // 非数字就按原字符串格式显示
                                    favItem.setInfo(data.getCollect_total());
                                }
                            }

                            // The reserve value is likewise set only here, since the detail page
                            // does not refresh booking entries.
                            if (TextUtils.isEmpty(data.getReserve())) {
                                // 为空时显示默认文案
                                bookingItem.setInfo(getString(R.string.profile_stat_empty));
                            } else {
                                try {
                                    // 是数字就按"已收集xx"格式显示
                                    Integer.parseInt(data.getReserve());
                                    bookingItem.setInfo("已收集" + data.getReserve() + getString(R.string.profile_stat_suffix));
                                } catch (Exception e) {
                                    // 非数字就按原字符串格式显示
                                    bookingItem.setInfo(data.getReserve());
                                }
                            }

                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber receives Object, so each emission is cast to
                        // BaseV2Response before handling.
                        handleResponse((BaseV2Response) o);
                    }

                    // On failure the entries keep their defaults or the values from the last
                    // successful reply.
                    @Override
                    public void onError(Throwable throwable) {
                        // 静默失败即可
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the list fetches again, so counts changed on screens reached through the
        // detail page are current on the next tap.
        loadProfileStats();
    }

    @Override
    protected void onDestroy() {
        // Only onDestroy cancels, so a reply that arrives while the screen is paused still updates
        // the entries.
        if (statsSubscription != null) {
            statsSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
