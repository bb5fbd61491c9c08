/*
 * Shows one profile entry that the list screen passes in as a Parcelable under "profileItemData".
 * onCreate copies the entry's title and four texts into the views. By the entry's type string it
 * then shows zero, one or two action buttons that open other screens, and most of these buttons
 * are gated on login. Each onResume calls loadProfileStats, which fetches the personal statistics
 * on an io thread, rewrites the entry's info text for the types it knows, and shows the result on
 * the main thread. The request is held in statsSubscription and cancelled in onPause, so a reply
 * never lands while the page is out of view, and every return to the page fetches again.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.PersonalProfileItemData;
import com.jalvedor.app.Sushi.Models.SystemPersonalResp;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import app.api.EstateApi;

import app.util.ApiClient;
import app.util.ApiRequests;

import prefs.AppPrefs;

import rx.schedulers.Schedulers;

import rx.Subscriber;
import rx.Subscription;

public class PersonalProfileItemIntroActivity extends BaseActivity {
    /**
     * The entry read from the intent. It is null when the extra is missing; then the views keep
     * their layout defaults and any stats reply changes nothing.
     */
    private PersonalProfileItemData itemData;
    /**
     * The running stats request. It is set by loadProfileStats and cancelled and cleared in
     * onPause.
     */
    private Subscription statsSubscription;

    private TextView sceneText;
    private TextView reasonText;
    private TextView infoText;
    private TextView detailText;
    private TextView primaryButton;
    private TextView secondaryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile_item_intro);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        sceneText = findViewById(R.id.tv_profile_item_scene);
        reasonText = findViewById(R.id.tv_profile_item_reason);
        infoText = findViewById(R.id.tv_profile_item_info);
        detailText = findViewById(R.id.tv_profile_item_detail);
        primaryButton = findViewById(R.id.tv_profile_item_button_primary);
        secondaryButton = findViewById(R.id.tv_profile_item_button_secondary);

        if (getIntent() != null) {
            // The key must match the one PersonalProfileListActivity uses with putExtra. Any other
            // key yields null and leaves the page as the bare layout.
            itemData = getIntent().getParcelableExtra("profileItemData");
            if (itemData != null) {
                setTitle(itemData.getTitle());
                sceneText.setText(itemData.getScene());
                reasonText.setText(itemData.getReason());
                infoText.setText(itemData.getInfo());
                // The detail text is filled for every entry, but it stays visible only when the
                // type is empty. Entries with a type hide it below.
                detailText.setText(itemData.getDetail());

                // Entries built without a type, such as the phone and UUID entries from the list
                // screen, take the else branch. That branch shows the detail text and no buttons,
                // so the detail carries their content.
                if (!TextUtils.isEmpty(itemData.getType())) {
                    // 默认隐藏所有可能用到的按钮，后续再根据 type 做精细化控制
                    primaryButton.setVisibility(View.GONE);
                    // Hiding the detail here means a typed entry never shows it, whichever case
                    // follows.
                    secondaryButton.setVisibility(View.GONE);
                    detailText.setVisibility(View.GONE);

                    // An unrecognised type reaches the default case with both buttons and the
                    // detail still hidden. The page then shows only scene, reason and info.
                    String type = itemData.getType();
                    // Only completeProfile shows two buttons. The zhaoFang button and the
                    // speed-consult button open their screens without a login check. Every other
                    // primary button sends the user to the login prompt when AppPrefs reports no
                    // login.
                    switch (type) {
                        case "booking":
                            // 预约
                            primaryButton.setVisibility(View.VISIBLE);
                            secondaryButton.setVisibility(View.GONE);
                            primaryButton.setText(getString(R.string.btn_booking_list));
                            primaryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 仅在已登录时允许跳转预约列表，否则弹登录提示
                                    if (AppPrefs.isLoggedIn(PersonalProfileItemIntroActivity.this)) {
                                        // Login state is read at click time, not in onCreate, so a
                                        // user who logs in from the prompt and comes back can use
                                        // the button without the page being recreated.
                                        startActivity(new Intent(PersonalProfileItemIntroActivity.this, BookingListActivity.class));
                                    } else {
                                        ApiRequests.redirectToLoginPrompt(PersonalProfileItemIntroActivity.this);
                                    }
                                }
                            });
                            break;
                        case "fav":
                            // 收藏
                            primaryButton.setVisibility(View.VISIBLE);
                            secondaryButton.setVisibility(View.GONE);
                            primaryButton.setText(getString(R.string.btn_view_favorites));
                            primaryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 仅在已登录时允许进入我的收藏，否则弹登录提示
                                    if (AppPrefs.isLoggedIn(PersonalProfileItemIntroActivity.this)) {
                                        startActivity(new Intent(PersonalProfileItemIntroActivity.this, MyFavoriteActivity.class));
                                    } else {
                                        ApiRequests.redirectToLoginPrompt(PersonalProfileItemIntroActivity.this);
                                    }
                                }
                            });
                            break;
                        case "history":
                            // 浏览历史
                            primaryButton.setVisibility(View.VISIBLE);
                            secondaryButton.setVisibility(View.GONE);
                            primaryButton.setText(getString(R.string.btn_view_history));
                            primaryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 仅在已登录时允许进入浏览历史，否则弹登录提示
                                    if (AppPrefs.isLoggedIn(PersonalProfileItemIntroActivity.this)) {
                                        startActivity(new Intent(PersonalProfileItemIntroActivity.this, HistoryTabActivity.class));
                                    } else {
                                        ApiRequests.redirectToLoginPrompt(PersonalProfileItemIntroActivity.this);
                                    }
                                }
                            });
                            break;
                        case "zhaoFang":
                            // 找房
                            primaryButton.setVisibility(View.VISIBLE);
                            secondaryButton.setVisibility(View.GONE);
                            primaryButton.setText(getString(R.string.btn_view_needs));
                            primaryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This is the one primary button that opens its screen without
                                    // checking login.
                                    startActivity(new Intent(PersonalProfileItemIntroActivity.this, NeedsListActivity.class));
                                }
                            });
                            break;
                        case "personalInfoData":
                            // 认证
                            primaryButton.setVisibility(View.VISIBLE);
                            secondaryButton.setVisibility(View.GONE);
                            // The resource id is passed straight to setText, which resolves it.
                            // The other cases resolve it with getString, with the same shown text.
                            primaryButton.setText(R.string.btn_personal_info);
                            primaryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (AppPrefs.isLoggedIn(PersonalProfileItemIntroActivity.this)) {
                                        startActivity(new Intent(PersonalProfileItemIntroActivity.this, PersonalInfoActivity.class));
                                    } else {
                                        ApiRequests.redirectToLoginPrompt(PersonalProfileItemIntroActivity.this);
                                    }
                                }
                            });
                            break;
                        case "completeProfile":
                            // 完善资料
                            primaryButton.setVisibility(View.VISIBLE);
                            secondaryButton.setVisibility(View.VISIBLE);
                            primaryButton.setText(getString(R.string.btn_complete_profile));
                            primaryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 仅在已登录时允许进入完善资料页，否则弹登录提示
                                    if (AppPrefs.isLoggedIn(PersonalProfileItemIntroActivity.this)) {
                                        startActivity(new Intent(PersonalProfileItemIntroActivity.this, CompleteProfileActivity.class));
                                    } else {
                                        ApiRequests.redirectToLoginPrompt(PersonalProfileItemIntroActivity.this);
                                    }
                                }
                            });
                            secondaryButton.setText(getString(R.string.btn_speed_consult));
                            secondaryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The consult screen opens regardless of login state.
                                    startActivity(new Intent(PersonalProfileItemIntroActivity.this, SpeedConsultActivity.class));
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } else {
                    // The type is null or empty here, so the detail text, for example the phone
                    // number or UUID sent by the list screen, is the content shown.
                    primaryButton.setVisibility(View.GONE);
                    secondaryButton.setVisibility(View.GONE);
                    detailText.setVisibility(View.VISIBLE);
                }


            }
        }
    }

    /**
     * Fetches the statistics and turns one field into the info line for this entry's type. Only
     * fav, history, zhaoFang and completeProfile are handled. booking, personalInfoData and
     * untyped entries keep the info they arrived with, though infoText is still set again.
     */
    private void loadProfileStats() {
        EstateApi api = ApiClient.createService(EstateApi.class, null);
        // Delivery on the main thread is what lets handleResponse write to infoText directly. Each
        // call replaces statsSubscription with the new request.
        statsSubscription = api
                .getSystemPersonal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void handleResponse(BaseV2Response response) {
                        // A null response or missing data leaves the info text as it was.
                        if (response != null && response.getData() != null) {
                            // The cast assumes this endpoint's data payload is a
                            // SystemPersonalResp.
                            SystemPersonalResp data = (SystemPersonalResp) response.getData();

                            // Without an entry from the intent there is no type to switch on, so
                            // nothing is updated.
                            if (itemData != null) {
                                String type = itemData.getType();
                                // Every case follows the same rule. An empty or null value gives
                                // the profile_stat_empty text. A value that parses as an int
                                // becomes "已收集" + value + profile_stat_suffix, so "12" gives
                                // "已收集12" plus the suffix. Anything else, including a number
                                // beyond int range such as "3000000000", makes parseInt throw and
                                // is shown unchanged.
                                switch (type) {
                                    case "fav":
                                        if (TextUtils.isEmpty(data.getCollect_total())) {
                                            // 为空时显示默认文案
                                            itemData.setInfo(getString(R.string.profile_stat_empty));
                                        } else {
                                            try {
                                                // 是数字就按"已收集xx"格式显示
                                                Integer.parseInt(data.getCollect_total());
                                                // This line runs only when parseInt above succeeded.
                                                // The parsed int is discarded and the original
                                                // string is shown, so "007" gives "已收集007".
                                                itemData.setInfo("已收集" + data.getCollect_total() + getString(R.string.profile_stat_suffix));
                                            } catch (Exception e) {
                                                // 非数字就按原字符串格式显示
                                                itemData.setInfo(data.getCollect_total());
                                            }
                                        }
                                        break;
                                    case "history":
                                        if (TextUtils.isEmpty(data.getHistory_total())) {
                                            // 为空时显示默认文案
                                            itemData.setInfo(getString(R.string.profile_stat_empty));
                                        } else {
                                            try {
                                                // 是数字就按"已收集xx"格式显示
                                                Integer.parseInt(data.getHistory_total());
                                                itemData.setInfo("已收集" + data.getHistory_total() + getString(R.string.profile_stat_suffix));
                                            } catch (Exception e) {
                                                // 非数字就按原字符串格式显示
                                                itemData.setInfo(data.getHistory_total());
                                            }
                                        }
                                        break;
                                    case "zhaoFang":
                                        if (TextUtils.isEmpty(data.getNeed_total())) {
                                            // 为空时显示默认文案
                                            itemData.setInfo(getString(R.string.profile_stat_empty));
                                        } else {
                                            try {
                                                // 是数字就按"已收集xx"格式显示
                                                Integer.parseInt(data.getNeed_total());
                                                itemData.setInfo("已收集" + data.getNeed_total() + getString(R.string.profile_stat_suffix));
                                            } catch (Exception e) {
                                                // 非数字就按原字符串格式显示
                                                itemData.setInfo(data.getNeed_total());
                                            }
                                        }
                                        break;
                                    // completeProfile takes its number from the consult total, the
                                    // same field the list screen uses for this entry.
                                    case "completeProfile":
                                        if (TextUtils.isEmpty(data.getConsult_total())) {
                                            // 为空时显示默认文案
                                            itemData.setInfo(getString(R.string.profile_stat_empty));
                                        } else {
                                            try {
                                                // 是数字就按"已收集xx"格式显示
                                                Integer.parseInt(data.getConsult_total());
                                                itemData.setInfo("已收集" + data.getConsult_total() + getString(R.string.profile_stat_suffix));
                                            } catch (Exception e) {
                                                // 非数字就按原字符串格式显示
                                                itemData.setInfo(data.getConsult_total());
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }

                                // This runs for every type, including those the switch skips, so
                                // after a reply infoText always matches itemData.
                                infoText.setText(itemData.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber receives Object, so each emission is cast to
                        // BaseV2Response before handling.
                        handleResponse((BaseV2Response) o);
                    }

                    // On a failed request the info text keeps the value from the list screen or
                    // from the last successful reply.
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
        // The up arrow just finishes this page and returns to the screen beneath it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This refreshes each time the page comes back into view, so counts changed on the screens
        // the buttons open show up on return.
        loadProfileStats();
    }

    @Override
    public void onPause() {
        // Cancelling here pairs with the restart in onResume. Clearing the field records that no
        // request is running.
        if (statsSubscription != null) {
            statsSubscription.unsubscribe();
            statsSubscription = null;
        }
        super.onPause();
    }
}
