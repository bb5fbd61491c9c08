/*
 * Lets the user edit a search filter in one of two modes chosen by the EXTRA_FILTER_TYPE extra: a
 * list filter kept in the local AppSession, or a push watch condition stored on the server.
 * onCreate wires the tag groups, range bars, spinner and switch; moving a range bar rewrites its
 * label TextViews, and those label changes (throttled), room tag clicks and spinner changes all
 * call refreshCountIfNeeded, which in list mode fetches a match count into the title.
 * restoreSettings pushes a saved Condition into the widgets and buildFilterCondition reads them
 * back, using the same index-to-value mappings, so the two must change together. Saving either
 * stores the condition locally and broadcasts BROADCAST_FILTER_SAVED, or posts it to the server.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.appyvet.materialrangebar.RangeBar;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jalvedor.app.Sushi.Models.Condition;
import com.jalvedor.app.Sushi.Models.CountResult;
import com.jalvedor.app.Sushi.Models.WatchCondition;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestListFilterCount;
import com.jalvedor.app.Sushi.RequestEntity.RequestTag;
import app.util.RetryWithDelay;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.CurrencyFormatter;
import app.util.ApiRequests;
import com.jalvedor.app.Sushi.data.AppSession;
import prefs.AppPrefs;
import app.api.ApiService;
import com.umeng.analytics.MobclickAgent;

import rx.Observer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function6;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.gujun.android.taggroup.TagGroup;

public class FilterSettingsActivity extends BaseActivity {
    /**
     * Tags not yet chosen; a click moves a tag into selectedRoomTags, and roomOptions and
     * selectedRooms are the lists each group is redrawn from.
     */
    TagGroup roomTags;
    TagGroup selectedRoomTags;
    List<String> roomOptions;
    List<String> selectedRooms;
    TagGroup areaTags;
    TagGroup selectedAreaTags;
    List<String> areaOptions;
    List<String> selectedAreas;
    /**
     * Last watch condition received from the server in push mode; assigned only in
     * fetchWatchCondition.
     */
    WatchCondition watchCondition;
    RangeBar priceRangeBar;
    RangeBar spaceRangeBar;
    RangeBar ageRangeBar;
    Switch notificationSwitch;
    Spinner returnRateSpinner;
    /**
     * True only when the EXTRA_FILTER_TYPE extra equals "push"; without extras it keeps its
     * default false and the screen runs in list mode.
     */
    boolean isPushFilter;
    /**
     * Stays false until 100 ms after restoreSettings runs; until then spinner selection callbacks
     * do not trigger a count refresh.
     */
    boolean settingsLoaded;
    /**
     * Assigned in onCreateOptionsMenu; the notification switch listener shows or hides it.
     */
    MenuItem saveMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_settings);
        overridePendingTransition(R.anim.enter_right_in, R.anim.enter_left_out);
        setTitle(R.string.filter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle args = getIntent().getExtras();
        if (args != null) {
            String filterType = args.getString("EXTRA_FILTER_TYPE");
            isPushFilter = filterType.equals("push");
        }
        // Touching the input pad hides the soft keyboard if a view has focus; returning true
        // consumes the touch.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.inputPad);
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                return true;
            }
        });
        roomTags = (TagGroup) findViewById(R.id.madoriTag);
        // Set tag click event..
        roomTags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Moves the tag from the options group to the selected group; both the list and
                // its TagGroup are updated because setTags redraws from the list passed in.
                roomOptions.remove(tag);
                roomTags.setTags(roomOptions);
                selectedRooms.add(tag);
                selectedRoomTags.setTags(selectedRooms);
                refreshCountIfNeeded();
            }
        });

        selectedRoomTags = (TagGroup) findViewById(R.id.madoriTagSelected);
        selectedRoomTags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // A deselected tag is appended to the end of roomOptions, so the option order can
                // drift from the resource order; buildFilterCondition walks the resource array, so
                // the room numbers it produces do not depend on this order.
                roomOptions.add(tag);
                roomTags.setTags(roomOptions);
                selectedRooms.remove(tag);
                selectedRoomTags.setTags(selectedRooms);
                refreshCountIfNeeded();
            }
        });

        areaTags = (TagGroup) findViewById(R.id.area_to_select);
        areaTags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Same move as the room tags, but without a count refresh.
                areaOptions.remove(tag);
                areaTags.setTags(areaOptions);
                selectedAreas.add(tag);
                selectedAreaTags.setTags(selectedAreas);
            }
        });

        selectedAreaTags = (TagGroup) findViewById(R.id.selected_area);
        selectedAreaTags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                areaOptions.add(tag);
                areaTags.setTags(areaOptions);
                selectedAreas.remove(tag);
                selectedAreaTags.setTags(selectedAreas);
            }
        });

        // Option lists start as the full resource arrays and the selected lists start empty;
        // restoreSettings later moves saved entries across.
        areaOptions = new ArrayList<>();
        areaOptions.addAll(Arrays.asList(getResources().getStringArray(R.array.areas)));
        areaTags.setTags(areaOptions);
        selectedAreas = new ArrayList<>();

        roomOptions = new ArrayList<>();
        roomOptions.addAll(Arrays.asList(getResources().getStringArray(R.array.ARRAY_MADORI)));
        roomTags.setTags(roomOptions);
        selectedRooms = new ArrayList<>();

        priceRangeBar = (RangeBar) findViewById(R.id.bargetRangebar);
        spaceRangeBar = (RangeBar) findViewById(R.id.spaceRangebar);
        ageRangeBar = (RangeBar) findViewById(R.id.ageRangebar);

        final TextView budgetFrom = (TextView) findViewById(R.id.budgetFrom);
        final TextView budgetTo = (TextView) findViewById(R.id.budgetTo);
        final TextView spaceFrom = (TextView) findViewById(R.id.spaceFrom);
        final TextView spaceTo = (TextView) findViewById(R.id.spaceTo);
        final TextView ageFrom = (TextView) findViewById(R.id.ageFrom);
        final TextView ageTo = (TextView) findViewById(R.id.ageTo);

        // Refresh the result count whenever any range label changes.
        Observable.combineLatest(
                RxTextView.textChanges(budgetFrom), RxTextView.textChanges(budgetTo),
                RxTextView.textChanges(spaceFrom), RxTextView.textChanges(spaceTo),
                RxTextView.textChanges(ageFrom), RxTextView.textChanges(ageTo),
                new Function6<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    // The six label values are ignored; the combined stream only signals that some
                    // label changed. Because RxTextView.textChanges emits the current text on
                    // subscribe, combineLatest fires once right away.
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, CharSequence charSequence5, CharSequence charSequence6) throws Exception {
                        return true;
                    }
                }
        ).throttleLast(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        Log.d("combineLatest", "changed");
                        refreshCountIfNeeded();
                    }
                });

        // Label for each price thumb index 0 to 14: index 0 means no minimum, 14 means no maximum,
        // and 1 to 13 show formatted amounts in steps of 1000000, e.g. index 3 shows 3000000
        // formatted as currency.
        final HashMap<Integer, String> priceLabels = new HashMap<Integer, String>();
        priceLabels.put(0, getString(R.string.no_min));
        priceLabels.put(1, CurrencyFormatter.formatCurrencyInteger(FilterSettingsActivity.this, 1000000));
        priceLabels.put(2, CurrencyFormatter.formatCurrencyInteger(FilterSettingsActivity.this, 2000000));
        priceLabels.put(3, CurrencyFormatter.formatCurrencyInteger(FilterSettingsActivity.this, 3000000));
        priceLabels.put(4, CurrencyFormatter.formatCurrencyInteger(FilterSettingsActivity.this, 4000000));
        priceLabels.put(5, CurrencyFormatter.formatCurrencyInteger(FilterSettingsActivity.this, 5000000));
        priceLabels.put(6, CurrencyFormatter.formatCurrencyInteger(FilterSettingsActivity.this, 6000000));
        priceLabels.put(7, CurrencyFormatter.formatCurrencyInteger(FilterSettingsActivity.this, 7000000));
        priceLabels.put(8, CurrencyFormatter.formatCurrencyInteger(FilterSettingsActivity.this, 8000000));
        priceLabels.put(9, CurrencyFormatter.formatCurrencyInteger(FilterSettingsActivity.this, 9000000));
        priceLabels.put(10, CurrencyFormatter.formatCurrencyInteger(FilterSettingsActivity.this, 10000000));
        priceLabels.put(11, CurrencyFormatter.formatCurrencyInteger(FilterSettingsActivity.this, 11000000));
        priceLabels.put(12, CurrencyFormatter.formatCurrencyInteger(FilterSettingsActivity.this, 12000000));
        priceLabels.put(13, CurrencyFormatter.formatCurrencyInteger(FilterSettingsActivity.this, 13000000));
        priceLabels.put(14, getString(R.string.no_max));

        priceRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, String leftThumbValue, String rightThumbValue) {
                // Labels are looked up by thumb index in priceLabels rather than taken from the
                // bar's own thumb strings.
                Log.i("Budget range bar", priceLabels.get(leftThumbIndex) + " " + priceLabels.get(rightThumbIndex));
                budgetFrom.setText(priceLabels.get(leftThumbIndex));
                budgetTo.setText(priceLabels.get(rightThumbIndex));
            }
        });

        spaceRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, String leftThumbValue, String rightThumbValue) {
                String leftSpace, rightSpace;
                // Each space index is 5 square metres; index 0 shows the no-lower-limit text and
                // index 40 the no-upper-limit text, so left index 12 shows "60m²".
                if (leftThumbIndex == 0) {
                    leftSpace = getResources().getString(R.string.noFromLimitSpace);
                } else {
                    leftSpace = leftThumbIndex * 5 + "m\u00b2";
                }
                spaceFrom.setText(leftSpace);
                if (rightThumbIndex == 40) {
                    rightSpace = getResources().getString(R.string.noToLimit);
                } else {
                    rightSpace = rightThumbIndex * 5 + "m\u00b2";
                }
                spaceTo.setText(rightSpace);
            }
        });

        ageRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, String leftThumbValue, String rightThumbValue) {
                String leftAge, rightAge;
                // The age index is used directly as years; index 0 has no lower limit and 30 no
                // upper limit, so right index 7 shows "7年".
                if (leftThumbIndex == 0) {
                    leftAge = getResources().getString(R.string.noFromLimitAge);
                } else {
                    leftAge = leftThumbIndex + "年";
                }
                ageFrom.setText(leftAge);
                if (rightThumbIndex == 30) {
                    rightAge = getResources().getString(R.string.noToLimit);
                } else {
                    rightAge = rightThumbIndex + "年";
                }
                ageTo.setText(rightAge);
            }
        });

        // For submit button.
        Button btnSubmit = (Button) findViewById(R.id.btnSaveSettings);
        // The submit button and the save menu item both go through saveSettings.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
            }
        });

        notificationSwitch = (Switch) findViewById(R.id.switchNotification);
        // A logged-in user toggling on reveals the settings block and the save item; toggling off
        // hides them and immediately saves the condition with notifications disabled, keeping the
        // screen open. Without a login the switch is forced back off and the login prompt is
        // opened.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (AppPrefs.isLoggedIn(FilterSettingsActivity.this)) {
                    if (isChecked) {
                        MobclickAgent.onEvent(FilterSettingsActivity.this, "Me_page", "Me_page_PushFilter_Open");
                        findViewById(R.id.hideorshow).setVisibility(View.VISIBLE);
                        saveMenuItem.setVisible(true);
                        ((TextView) findViewById(R.id.textAbout)).setText(R.string.setting_notification_text_off);
                    } else {
                        MobclickAgent.onEvent(FilterSettingsActivity.this, "Me_page", "Me_page_PushFilter_Close");
                        findViewById(R.id.hideorshow).setVisibility(View.GONE);
                        saveMenuItem.setVisible(false);
                        ((TextView) findViewById(R.id.textAbout)).setText(R.string.setting_notification_text);
                        saveWatchCondition(false, false);
                    }
                } else {
                    notificationSwitch.setChecked(false);
                    ApiRequests.redirectToLoginPrompt(FilterSettingsActivity.this);
                }
            }
        });

        returnRateSpinner = (Spinner) findViewById(R.id.spinner_return_rate);
        AdapterView.OnItemSelectedListener spinnerSelectionListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner fires onItemSelected for its initial selection and for the setSelection
                // calls in restoreSettings; the settingsLoaded guard skips those so only user
                // changes refresh the count.
                if (settingsLoaded) {
                    Log.d("returnRate", "changed");
                    refreshCountIfNeeded();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        returnRateSpinner.setOnItemSelectedListener(spinnerSelectionListener);

        // List mode hides the push-only on/off and area sections and shows the settings block at
        // once. The saved condition is restored from a Handler post, so it runs on the main thread
        // after onCreate returns.
        if (!isPushFilter) {
            setTitle("-" + getString(R.string.list_filter));
            findViewById(R.id.filterOnOff).setVisibility(View.GONE);
            findViewById(R.id.area_setting_title).setVisibility(View.GONE);
            findViewById(R.id.area_settings).setVisibility(View.GONE);
            findViewById(R.id.hideorshow).setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Condition condition = AppSession.getFilterCondition(FilterSettingsActivity.this);
                    restoreSettings(condition);
                }
            }, 10);
        } else {
            // Push mode keeps the settings block hidden until the switch is turned on; the
            // server's stored condition is loaded by fetchWatchCondition.
            findViewById(R.id.hideorshow).setVisibility(View.GONE);
            TextView textView = (TextView) findViewById(R.id.textAbout);
            textView.setText(R.string.setting_notification_text);
            fetchWatchCondition();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_setting_menu, menu);
        // Returning false from the click leaves the item to normal menu dispatch after
        // saveSettings runs. The item is visible from the start in list mode; in push mode it
        // appears only when the notification switch is on.
        saveMenuItem = menu.findItem(R.id.menu_btn_save);
        saveMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                saveSettings();
                return false;
            }
        });
        if (!isPushFilter) {
            saveMenuItem.setVisible(true);
        } else {
            saveMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The Up button closes the screen with the exit animation that mirrors the enter
            // animation set in onCreate.
            case android.R.id.home:
                result = true;
                finish();
                overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit transition is applied after finishing so it replaces the default close
        // animation.
        overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
    }

    private void saveSettings() {
        // Push mode sends the switch state to the server and closes only after a successful
        // response; list mode serializes the condition into AppSession and closes at once.
        if (isPushFilter) {
            saveWatchCondition(notificationSwitch.isChecked(), true);
        } else {
            Condition condition = buildFilterCondition();
            AppSession.saveFilterCondition(FilterSettingsActivity.this, AppUtils.serialize(condition));
            finishAndNotify();
        }
    }

    private void restoreSettings(Condition condition) {
        // With no saved condition the widgets keep their defaults and only the settingsLoaded flag
        // is scheduled.
        if (condition == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    settingsLoaded = true;
                }
            }, 100);
        } else {
            Log.d("restore setting", condition.toString());

            // Stored return rates 0, 2, 4, 6 and 8 map to spinner positions 0 to 4, e.g. 6 selects
            // position 3; any other value falls back to position 0. An analytics event is logged
            // for the restored value.
            switch (condition.getReturnRate()) {
                case 0:
                    MobclickAgent.onEvent(this,"Me_page","Me_page_PushFilter_Open_Unlimited");
                    returnRateSpinner.setSelection(0);
                    break;
                case 2:
                    MobclickAgent.onEvent(this,"Me_page","Me_page_PushFilter_Open_2%");
                    returnRateSpinner.setSelection(1);
                    break;
                case 4:
                    MobclickAgent.onEvent(this,"Me_page","Me_page_PushFilter_Open_4%");
                    returnRateSpinner.setSelection(2);
                    break;
                case 6:
                    MobclickAgent.onEvent(this,"Me_page","Me_page_PushFilter_Open_6%");
                    returnRateSpinner.setSelection(3);
                    break;
                case 8:
                    MobclickAgent.onEvent(this,"Me_page","Me_page_PushFilter_Open_8%");
                    returnRateSpinner.setSelection(4);
                    break;
                default:
                    MobclickAgent.onEvent(this,"Me_page","Me_page_PushFilter_Open_Unlimited");
                    returnRateSpinner.setSelection(0);
                    break;
            }

            // Space values are divided by 5 to get indices, with integer division, so 73 gives
            // index 14; a max of -1 means unlimited and maps to the last index, 40.
            spaceRangeBar.setRangePinsByIndices(condition.getMinSpace() / 5,
                    condition.getMaxSpace() == -1 ? 40 : condition.getMaxSpace() / 5);
            // Ages are used directly as indices; a max age of -1 maps to index 30, the unlimited
            // end.
            ageRangeBar.setRangePinsByIndices(condition.getMinAge(),
                    condition.getMaxAge() == -1 ? 30 : condition.getMaxAge());

            // Same index-to-price table as in buildFilterCondition, with -1 as no maximum at index
            // 14. The loop looks for exact matches, so a stored price not in the table leaves its
            // index at 0; e.g. min 34000000 and max -1 give indices 2 and 14.
            HashMap<Integer, Integer> priceMap = new HashMap<Integer, Integer>();
            priceMap.put(0, 0);
            priceMap.put(1, 17000000);
            priceMap.put(2, 34000000);
            priceMap.put(3, 51000000);
            priceMap.put(4, 68000000);
            priceMap.put(5, 85000000);
            priceMap.put(6, 102000000);
            priceMap.put(7, 119000000);
            priceMap.put(8, 136000000);
            priceMap.put(9, 153000000);
            priceMap.put(10, 170000000);
            priceMap.put(11, 187000000);
            priceMap.put(12, 204000000);
            priceMap.put(13, 221000000);
            priceMap.put(14, -1);
            Integer leftPriceIndex=0, rightPriceIndex=0;
            for (Map.Entry<Integer, Integer> entry : priceMap.entrySet()) {
                if (entry.getValue().intValue() == condition.getMaxPrice().intValue()) {
                    rightPriceIndex = entry.getKey();
                }
                if (entry.getValue().intValue() == condition.getMinPrice().intValue()) {
                    leftPriceIndex = entry.getKey();
                }
            }
            priceRangeBar.setRangePinsByIndices(leftPriceIndex, rightPriceIndex);

            // Stored room numbers are 1-based positions in ARRAY_MADORI, so a roomCount containing
            // 3 selects the third entry. Entries are moved without clearing the lists first, so
            // this expects the lists to still hold their onCreate state.
            List<String> madoris = Arrays.asList(getResources().getStringArray(R.array.ARRAY_MADORI));
            for (int i = 0; i < madoris.size(); i++) {
                if (condition.getRoomCount().contains(i + 1)) {
                    roomOptions.remove(madoris.get(i));
                    roomTags.setTags(roomOptions);
                    selectedRooms.add(madoris.get(i));
                    selectedRoomTags.setTags(selectedRooms);
                }
            }

            List<String> areas = Arrays.asList(getResources().getStringArray(R.array.areas));
            for (int i = 0; i < areas.size(); i++) {
                // Ward codes are "000" followed by the 1-based area position as a decimal string,
                // so position 3 gives "0003" and position 12 gives "00012".
                if (condition.getWards().contains("000" + (i + 1))) {
                    areaOptions.remove(areas.get(i));
                    areaTags.setTags(areaOptions);
                    selectedAreas.add(areas.get(i));
                    selectedAreaTags.setTags(selectedAreas);
                }
            }
            // The flag is set 100 ms later, so spinner selection callbacks caused by the
            // setSelection above that arrive before then are ignored by the guard in
            // onItemSelected.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    settingsLoaded = true;
                }
            }, 100);
        }
    }

    /**
     * Shows the loading bar and posts a WatchCondition built from the current widgets through a
     * service created with the stored token. The call is retried through RetryWithDelay with
     * arguments 3 and 3000, runs on the io scheduler, and reports back on the main thread. The
     * local watchCondition shadows the field, which is left unchanged.
     */
    private void saveWatchCondition(boolean allowNotification, final boolean finish) {
        findViewById(R.id.loading_bar1).setVisibility(View.VISIBLE);
        final WatchCondition watchCondition = new WatchCondition(allowNotification, buildFilterCondition());
        ApiService service = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        service.setWatchCondition(watchCondition)
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleSuccess(Void resp) {
                        Log.e("setWatchCondition", "Succeeded.");
                        // The screen closes only when the caller asked for it; turning the switch
                        // off saves with finish set to false.
                        if (finish) {
                            finishAndNotify();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        findViewById(R.id.loading_bar1).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a final failure the loading bar is hidden, a network error toast is
                        // shown, and the screen stays open.
                        Log.e("setWatchCondition", String.valueOf(e.getLocalizedMessage()));
                        findViewById(R.id.loading_bar1).setVisibility(View.INVISIBLE);
                        AppUtils.showToast(FilterSettingsActivity.this, getString(R.string.network_error));
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object, so the response is cast to Void before
                        // the success handler runs.
                        handleSuccess((Void) o);
                    }
                });
    }

    private void finishAndNotify() {
        // The local broadcast is sent after finish(), which does not destroy the activity right
        // away, so the context is still usable for LocalBroadcastManager.
        finish();
        overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
        Intent intent = new Intent("BROADCAST_FILTER_SAVED");
        LocalBroadcastManager.getInstance(FilterSettingsActivity.this).sendBroadcast(intent);
    }

    /**
     * Reads every widget into a new Condition. Spinner positions 0 to 4 become return rates 0, 2,
     * 4, 6 and 8; any other position keeps 0.
     */
    private Condition buildFilterCondition() {
        Integer returnRate = 0;
        switch (returnRateSpinner.getSelectedItemPosition()) {
            case 0:
                returnRate = 0;
                break;
            case 1:
                returnRate = 2;
                break;
            case 2:
                returnRate = 4;
                break;
            case 3:
                returnRate = 6;
                break;
            case 4:
                returnRate = 8;
                break;
        }

        HashMap<Integer, Integer> priceMap = new HashMap<Integer, Integer>();
        priceMap.put(0, 0);
        priceMap.put(1, 17000000);
        priceMap.put(2, 34000000);
        priceMap.put(3, 51000000);
        priceMap.put(4, 68000000);
        priceMap.put(5, 85000000);
        priceMap.put(6, 102000000);
        priceMap.put(7, 119000000);
        priceMap.put(8, 136000000);
        priceMap.put(9, 153000000);
        priceMap.put(10, 170000000);
        priceMap.put(11, 187000000);
        priceMap.put(12, 204000000);
        priceMap.put(13, 221000000);
        priceMap.put(14, -1);
        // Thumb indices map to prices through the table, e.g. left 1 and right 14 give min
        // 17000000 and max -1.
        Integer maxPrice = priceMap.get(priceRangeBar.getRightIndex());
        Integer minPrice = priceMap.get(priceRangeBar.getLeftIndex());

        // Space indices become square metres at 5 per step, with the right end (40) sent as -1;
        // left 2 and right 40 give min 10 and max -1. Age indices are sent as years, with right
        // index 30 sent as -1.
        Integer maxSpace = spaceRangeBar.getRightIndex() == 40 ?
                -1 : spaceRangeBar.getRightIndex() * 5;
        Integer minSpace = spaceRangeBar.getLeftIndex() * 5;
        Integer maxAge = ageRangeBar.getRightIndex() == 30 ?
                -1 : ageRangeBar.getRightIndex();
        Integer minAge = ageRangeBar.getLeftIndex();

        List<String> madoris = Arrays.asList(getResources().getStringArray(R.array.ARRAY_MADORI));
        List<Integer> rooms = new ArrayList<Integer>();
        // Rooms are walked in resource order and sent as 1-based positions; indexOf returns the
        // first match, so two equal entries in the array would both give the first one's number.
        for (String madori : madoris) {
            if (selectedRooms.contains(madori)) {
                rooms.add(madoris.indexOf(madori) + 1);
            }
        }

        List<String> areas = Arrays.asList(getResources().getStringArray(R.array.areas));
        List<String> wards = new ArrayList<String>();
        for (String area : areas) {
            if (selectedAreas.contains(area)) {
                // Each selected area becomes "000" plus its 1-based position, the same code format
                // restoreSettings matches against.
                wards.add("000" + (areas.indexOf(area) + 1));
            }
        }

        return new Condition(returnRate, minPrice, maxPrice, rooms, minSpace, maxSpace, minAge, maxAge, wards);
    }

    /**
     * Loads the user's stored watch condition with a RequestTag("jp") body, the authenticated
     * service and the same retry and thread setup as saveWatchCondition.
     */
    private void fetchWatchCondition() {
        findViewById(R.id.loading_bar1).setVisibility(View.VISIBLE);
        ApiService service = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        service.getWatchCondition(new RequestTag("jp"))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleWatchCondition(WatchCondition resp) {
                        Log.d("WatchCondition", resp.toString());
                        // A null allowNotification is treated as nothing stored: only the loading
                        // bar is hidden and the widgets keep their defaults.
                        if (resp.getAllowNotification() == null) {
                            findViewById(R.id.loading_bar1).setVisibility(View.INVISIBLE);
                        } else {
                            watchCondition = resp;
                            // The stored condition is restored even when notifications are off.
                            // When they are on, checking the switch runs its listener, which
                            // reveals the settings block and the save item for a logged-in user.
                            restoreSettings(resp.getCondition());
                            if (resp.getAllowNotification()) {
                                if (watchCondition.getAllowNotification()) {
                                    notificationSwitch.setChecked(true);
                                }
                            } else {
                                findViewById(R.id.loading_bar1).setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The loading bar is hidden again on completion, whichever branch the
                        // response took.
                        findViewById(R.id.loading_bar1).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("WatchCondition", String.valueOf(e.getLocalizedMessage()));
                        findViewById(R.id.loading_bar1).setVisibility(View.INVISIBLE);
                        AppUtils.showToast(FilterSettingsActivity.this, getString(R.string.network_error));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleWatchCondition((WatchCondition) o);
                    }
                });

    }

    /**
     * Count requests run only in list mode and only when extras exist and the filter type is
     * absent or anything other than "map"; e.g. "list" fetches, while "map" or no extras fetches
     * nothing.
     */
    private void refreshCountIfNeeded() {
        if (!isPushFilter) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && (extras.getString("EXTRA_FILTER_TYPE") == null
                    || !extras.getString("EXTRA_FILTER_TYPE").equals("map"))) {
                fetchFilterCount();
            }
        }
    }

    private void fetchFilterCount() {
        // Sends the EXTRA_FILTER_AREA_ID extra together with the current condition to an
        // unauthenticated service, using the same retry and thread setup as the other calls.
        Bundle args = getIntent().getExtras();

        RequestListFilterCount request = new RequestListFilterCount(
                args.getString("EXTRA_FILTER_AREA_ID"),
                buildFilterCondition()
        );

        ApiService service = ApiClient.createService(ApiService.class);
        service.getFilterCount(request)
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleCount(CountResult resp) {
                        Log.e("filterCountForAreaList", "Succeeded." + resp.getCount());
                        // The title becomes the count followed by the list_filter text, e.g. 42
                        // gives "42" plus that text, replacing the "-" placeholder set in
                        // onCreate; on error only a toast is shown and the title is left
                        // unchanged.
                        setTitle(resp.getCount() + getString(R.string.list_filter));
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("filterCountForAreaList", String.valueOf(e.getLocalizedMessage()));
                        AppUtils.showToast(FilterSettingsActivity.this, getString(R.string.network_error));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleCount((CountResult) o);
                    }
                });
    }
}
