/*
 * Runs a seven-step questionnaire inside one activity: an intro banner, then purpose, province,
 * budget, property type, room layout and floor area. It ends by submitting the answers and opening
 * the next screen. Each show method sets step, the progress bar and the back and skip buttons, but
 * hides only the pages next to it, so any jump between non-adjacent pages needs an extra hide.
 * Option listeners store each answer in fields and call the next show method, while skip clears
 * the current answer and back walks backwards by step. Submit maps the stored codes into a
 * NeedsLogReq and sends it on an IO thread. On the main thread, navigateToNext then forwards the
 * same answers as Intent extras.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;

import app.api.EstateApi;

import rx.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.Models.EstateFilterItemData;
import com.jalvedor.app.Sushi.Models.NeedsLogReq;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.view.AutoLoopListAdapter;
import com.jalvedor.app.view.CircleHouseTypeListAdapter;
import com.jalvedor.app.view.CircleListAdapter;
import com.jalvedor.app.view.NeedsFlowListAdapter;
import com.jalvedor.app.view.ScollLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

import app.util.ApiClient;
import app.util.LocaleUtil;
import app.util.PrefsStore;
import app.util.ToastUtil;

/**
 * Holds every page of the flow as a sibling view in one layout and switches between them by
 * visibility, instead of using fragments or separate activities.
 */
public class NeedsLogActivity extends BaseActivity {

    private ImageView backButton;
    private ImageView skipButton;
    private RelativeLayout startPage;
    private RelativeLayout purposePage;
    private RelativeLayout circlePage;

    private TextView startText;

    private SeekBar progressBar;
    private LinearLayout investOption;

    private TextView investText;
    private ImageView investIcon;

    private LinearLayout liveOption;

    private TextView liveText;
    private ImageView liveIcon;
    private RelativeLayout pricePage;
    private RecyclerView priceList;
    private NeedsFlowListAdapter priceAdapter;

    private RelativeLayout propertyTypePage;
    private RecyclerView propertyTypeList;
    private CircleHouseTypeListAdapter propertyTypeAdapter;
    private RelativeLayout roomTypePage;
    private RelativeLayout areaPage;
    private RecyclerView roomTypeList;
    private RecyclerView areaList;
    private NeedsFlowListAdapter roomTypeAdapter;
    private NeedsFlowListAdapter areaAdapter;
    private TextView submitView;
    private RecyclerView bannerList;

    private View overlayView;
    private RecyclerView circleList;

    /**
     * Empty when no purpose was chosen or it was skipped, "0" after the invest option, "1" after
     * the live option; submit turns these into 1 and 2, and navigateToNext turns them into a
     * WHY_FILTER extra.
     */
    private String purpose = "";


    /**
     * Starts at -1 until onCreate shows a page; 0 is the start page and 1 to 6 follow page order
     * up to the area page. Both onBackPressed and the skip switch branch on it, and -1 falls
     * through to the default back behaviour.
     */
    private int step = -1;
    private String provinceCode = "";
    private String provinceName = "";
    /**
     * Null means no budget was picked or the budget page was skipped; otherwise its value is the
     * price option code "0" to "9" that submit turns into a range.
     */
    private EstateFilterItemData priceFilter = null;
    /**
     * Holds the property type code passed by the adapter; its label is compared against the land
     * literal when going back from the area page.
     */
    private String estateType = "";
    private String estateTypeLabel = "";
    /**
     * Set to "" when the layout is skipped, when the option with an empty value is picked, or on
     * the land path; in each of these cases submit and navigateToNext leave the room count out.
     */
    private String roomType = "";
    private String roomTypeLabel = "";
    /**
     * Holds area option "0" to "3", or "" for the last option or a skip, so an empty value sends
     * no area range.
     */
    private String roomSize = "";
    private String roomSizeLabel = "";
    /**
     * Read from the "go2Step1" extra; when true the flow opens on the purpose page, and back on
     * that page closes the activity instead of showing the start page.
     */
    private boolean goToStep1 = false;
    /**
     * Read from the "goEstateListPage" extra; it switches the exit target and makes a failed
     * submit stay on the page.
     */
    private boolean fromEstateList = false;
    /**
     * Blocks a second submit while a request is in flight; only the error branch that stays on the
     * page clears it again.
     */
    private boolean submitting = false;

    /**
     * Called after a submit returns, or after a failed one during onboarding. It marks the
     * questionnaire as done and opens the next screen with the answers attached, then closes this
     * activity.
     */
    private void navigateToNext() {
        // Analytics page tracking: ends the area page, then starts the next page's timing and ends
        // it again after startActivity.
        MobclickAgent.onPageEnd("\u623f\u6e90\u9762\u79ef\u9875");
        MobclickAgent.onPageStart("\u4e8c\u624b\u623f\u4e00\u89c8\u9875");
        MobclickAgent.onEvent(this, "demand_success", "");
        // The same flag is also set by back or skip on the start page and by skip on the area
        // page.
        PrefsStore.setNeedsLogDid(true);
        Intent intent;
        // Opened from an estate list, results go to NeedsListActivity; otherwise MainActivity
        // opens with "go2RoomTab" so it lands on that tab.
        if (this.fromEstateList) {
            intent = new Intent(this, NeedsListActivity.class);
        } else {
            intent = new Intent(NeedsLogActivity.this, MainActivity.class);
            intent.putExtra("go2RoomTab", true);
        }
        // An empty purpose adds no WHY_FILTER extra, so the next screen gets no purpose filter.
        if ("0".equals(this.purpose)) {
            intent.putExtra("WHY_FILTER", new EstateFilterItemData(getString(R.string.select_invest_title), "0", "why"));
        } else if ("1".equals(this.purpose)) {
            intent.putExtra("WHY_FILTER", new EstateFilterItemData(getString(R.string.select_live_title), "1", "why"));
        }

        // Only answers that are set become extras. For example, picking the last room-type option
        // (value "") stores an empty roomType, so no ROOM_TYPE_FILTER is added.
        if (!TextUtils.isEmpty(this.provinceCode)) {
            intent.putExtra("PROVINCE", this.provinceCode);
            intent.putExtra("PROVINCE_NAME", this.provinceName);
        }

        // The budget extra passes the stored EstateFilterItemData object itself, built in the
        // price listener with the "price" key.
        if (this.priceFilter != null) {
            intent.putExtra("PRICE_FILTER", priceFilter);
        }

        if (!TextUtils.isEmpty(this.estateType)) {
            intent.putExtra("ESTATE_TYPE", this.estateType);
            intent.putExtra("ESTATE_TYPE_LABEL", this.estateTypeLabel);
        }

        if (!TextUtils.isEmpty(this.roomType)) {
            // On the land path roomType is "", so this extra is left out even though roomTypeLabel
            // holds a fixed label.
            intent.putExtra("ROOM_TYPE_FILTER", new EstateFilterItemData(this.roomTypeLabel, this.roomType, "roomType"));
        }

        if (!TextUtils.isEmpty(this.roomSize)) {
            intent.putExtra("ROOM_SIZE_FILTER", new EstateFilterItemData(this.roomSizeLabel, this.roomSize, "roomSize"));
        }

        startActivity(intent);
        MobclickAgent.onPageEnd("\u4e8c\u624b\u623f\u4e00\u89c8\u9875");
        // Finishing removes the questionnaire from the back stack, so back on the next screen does
        // not return here.
        this.finish();
    }

    /**
     * Step 0 shows the intro banner with skip but no back button or progress bar; only the purpose
     * page is hidden alongside it.
     */
    private void showStartPage() {
        MobclickAgent.onPageStart("\u542f\u52a8\u9875");
        this.step = 0;
        this.startPage.setVisibility(View.VISIBLE);
        this.backButton.setVisibility(View.GONE);
        this.skipButton.setVisibility(View.VISIBLE);
        this.purposePage.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        // Scrolls toward position Integer.MAX_VALUE - 1, far past any short list, so the banner
        // keeps drifting at the speed set on its layout manager in onCreate. The call is posted to
        // run 300 ms later rather than immediately.
        bannerList.postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerList.smoothScrollToPosition(Integer.MAX_VALUE - 1);
            }
        }, 300);
    }

    /**
     * Step 1 sets progress to 10 and hides the back button; callers entering through go2Step1 show
     * it again afterwards.
     */
    private void showPurposePage() {
        MobclickAgent.onPageEnd("\u542f\u52a8\u9875");
        MobclickAgent.onPageStart("\u4e70\u623f\u76ee\u7684\u9875");
        this.step = 1;
        this.startPage.setVisibility(View.GONE);
        this.purposePage.setVisibility(View.VISIBLE);
        this.circlePage.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(10);
        this.backButton.setVisibility(View.GONE);
        this.skipButton.setVisibility(View.GONE);
    }

    /**
     * Step 2 hides only the purpose and price pages; skip is hidden on this and every later page.
     */
    private void showCirclePage() {
        MobclickAgent.onPageEnd("\u4e70\u623f\u76ee\u7684\u9875");
        MobclickAgent.onPageStart("\u610f\u5411\u533a\u57df\u9875");
        this.step = 2;
        this.backButton.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(20);
        this.purposePage.setVisibility(View.GONE);
        this.circlePage.setVisibility(View.VISIBLE);
        this.pricePage.setVisibility(View.GONE);
        this.skipButton.setVisibility(View.GONE);
    }

    /**
     * Progress is step × 10 on steps 1 to 6, e.g. 30 here for step 3.
     */
    private void showPricePage() {
        MobclickAgent.onPageEnd("\u610f\u5411\u533a\u57df\u9875");
        MobclickAgent.onPageStart("\u9884\u7b97\u9875");
        this.step = 3;
        this.pricePage.setVisibility(View.VISIBLE);
        this.circlePage.setVisibility(View.GONE);
        this.propertyTypePage.setVisibility(View.GONE);
        this.backButton.setVisibility(View.VISIBLE);
        this.skipButton.setVisibility(View.GONE);
        this.progressBar.setProgress(30);
    }

    /**
     * Hides only the price and room type pages, so code reaching this page from the area page must
     * hide the area page itself.
     */
    private void showPropertyTypePage() {
        MobclickAgent.onPageEnd("\u9884\u7b97\u9875");
        MobclickAgent.onPageStart("\u7269\u4ef6\u7c7b\u578b\u9875");
        this.step = 4;
        this.progressBar.setProgress(40);
        this.propertyTypePage.setVisibility(View.VISIBLE);
        this.pricePage.setVisibility(View.GONE);
        this.roomTypePage.setVisibility(View.GONE);
        this.backButton.setVisibility(View.VISIBLE);
        this.skipButton.setVisibility(View.GONE);
    }

    /**
     * Step 5 hides the property type and area pages and shows the room layout list.
     */
    private void showRoomTypePage() {
        MobclickAgent.onPageEnd("\u7269\u4ef6\u7c7b\u578b\u9875");
        MobclickAgent.onPageStart("\u6237\u578b\u9875");
        this.step = 5;
        this.progressBar.setProgress(50);
        this.propertyTypePage.setVisibility(View.GONE);
        this.roomTypePage.setVisibility(View.VISIBLE);
        this.areaPage.setVisibility(View.GONE);
        this.backButton.setVisibility(View.VISIBLE);
        this.skipButton.setVisibility(View.GONE);
    }

    /**
     * Hides only the room type page, so the land path that arrives from the property type page
     * hides that page itself first.
     */
    private void showAreaPage() {
        MobclickAgent.onPageEnd("\u6237\u578b\u9875");
        MobclickAgent.onPageStart("\u623f\u6e90\u9762\u79ef\u9875");
        this.step = 6;
        this.progressBar.setProgress(60);
        this.roomTypePage.setVisibility(View.GONE);
        this.areaPage.setVisibility(View.VISIBLE);
        this.backButton.setVisibility(View.VISIBLE);
        this.skipButton.setVisibility(View.GONE);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean hasActionBar() {
        return false;
    }

    /**
     * Maps each step to the page before it. The back button calls this too, so the hardware key
     * and the on-screen arrow behave the same.
     */
    @Override
    public void onBackPressed() {
        switch (this.step) {
            case 0:
                // Leaving from the start page counts as done; the user goes to MainActivity unless
                // they came from an estate list, where finishing returns them there.
                PrefsStore.setNeedsLogDid(true);
                if (this.fromEstateList) {
                    this.finish();
                } else {
                    this.startActivity(new Intent(NeedsLogActivity.this, MainActivity.class));
                    this.finish();
                }
                break;
            case 1:
                // With go2Step1 the start page was never shown, so back here closes the activity.
                if (this.goToStep1) {
                    this.finish();
                    return;
                }
                this.showStartPage();
                break;
            case 2:
                this.showPurposePage();

                // showPurposePage hides the back button, so with go2Step1 it is shown again to
                // keep the exit that leads to finish().
                if (this.goToStep1) {
                    this.backButton.setVisibility(View.VISIBLE);
                }

                break;
            case 3:
                this.showCirclePage();
                break;
            case 4:
                this.showPricePage();
                break;
            case 5:
                this.showPropertyTypePage();
                break;
            case 6:
                // Land skipped the room type page, so go back to the property type page
                if (this.estateTypeLabel.equals("土地")) {
                    // showPropertyTypePage does not hide the area page, so it is hidden here
                    // before switching.
                    this.areaPage.setVisibility(View.GONE);
                    this.showPropertyTypePage();
                } else {
                    this.showRoomTypePage();
                }
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Wires every page's list and button, then reads the launch extras to pick the first page.
     * Listeners read fields only when clicked, so wiring them before the extras are read is fine.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_needs_log);

        // Hides any support action bar the theme supplies, since the layout draws its own back and
        // skip buttons.
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }

        this.backButton = this.findViewById(R.id.back_button);
        this.skipButton = this.findViewById(R.id.skip_button);
        this.startPage = this.findViewById(R.id.start_page);
        this.purposePage = this.findViewById(R.id.purpose_page);
        this.startText = this.findViewById(R.id.start_text);
        this.progressBar = this.findViewById(R.id.progress_bar);

        this.investOption = this.findViewById(R.id.option_invest);
        this.investText = this.findViewById(R.id.invest_text);

        this.liveOption = this.findViewById(R.id.option_live);
        this.liveText = this.findViewById(R.id.live_text);

        this.investIcon = this.findViewById(R.id.invest_icon);
        this.liveIcon = this.findViewById(R.id.live_icon);

        this.circlePage = this.findViewById(R.id.circle_page);

        this.pricePage = this.findViewById(R.id.price_page);

        this.propertyTypePage = this.findViewById(R.id.property_type_page);

        this.roomTypePage = this.findViewById(R.id.room_type_page);

        this.areaPage = this.findViewById(R.id.area_page);

        this.submitView = this.findViewById(R.id.submit_button);

        this.overlayView = this.findViewById(R.id.overlay_view);

        this.areaList = this.findViewById(R.id.area_list);

        ArrayList<ChoiceItemData> areaData = new ArrayList<>();

        // Five area options: values "0" to "3" become ranges at submit, and the last has an empty
        // value, so it sends no area filter. These labels are not switched by locale.
        String data3 = "[" +
                "{\"value\":\"0\",\"label\":\"50\u33a1\u4ee5\u4e0b\"}," +
                "{\"value\":\"1\",\"label\":\"50\u33a1\u301c100\u33a1\"}," +
                "{\"value\":\"2\",\"label\":\"100\u33a1\u301c150\u33a1\"}," +
                "{\"value\":\"3\",\"label\":\"150\u33a1\u4ee5\u4e0a\"}," +
                "{\"value\":\"\",\"label\":\"\u4e0d\u9650\"}" +
                "]";

        // The anonymous TypeToken subclass keeps the ArrayList<ChoiceItemData> element type, which
        // Gson needs to build ChoiceItemData objects instead of maps.
        areaData = new Gson().fromJson(data3, new TypeToken<ArrayList<ChoiceItemData>>() {
        }.getType());

        this.areaList.setLayoutManager(new GridLayoutManager(this, 2));
        this.areaAdapter = new NeedsFlowListAdapter(this, areaData, 2);
        // Choosing an area only records it and does not advance, because this is the last page;
        // sending happens through the submit button.
        this.areaAdapter.setSelectListener(new NeedsFlowListAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(String value, String selectValue) {
                MobclickAgent.onEvent(NeedsLogActivity.this, "demand_select", "\u623f\u6e90\u9762\u79ef\u9875_" + value);
                roomSize = selectValue;
                roomSizeLabel = value;
            }
        });
        this.areaList.setAdapter(this.areaAdapter);

        this.roomTypeList = this.findViewById(R.id.room_type_list);
        ArrayList<ChoiceItemData> roomTypeData = new ArrayList<>();
        String data2;
        // Both locale branches give the same values "0" to "3" and ""; only some label text
        // differs, so submit's mapping works for either.
        if (LocaleUtil.isChineseLocale()) {
            data2 = "[" +
                    "{\"value\":\"0\",\"label\":\"\u4e00\u5c45\u5ba4\"}," +
                    "{\"value\":\"1\",\"label\":\"\u4e24\u5c45\u5ba4\"}," +
                    "{\"value\":\"2\",\"label\":\"\u4e09\u5c45\u5ba4\"}," +
                    "{\"value\":\"3\",\"label\":\"\u56db\u5c45\u5ba4\u53ca\u4ee5\u4e0a\"}," +
                    "{\"value\":\"\",\"label\":\"\u4e0d\u9650\"}" +
                    "]";
            roomTypeData = new Gson().fromJson(data2, new TypeToken<ArrayList<ChoiceItemData>>() {
            }.getType());
        } else {
            data2 = "[" +
                    "{\"value\":\"0\",\"label\":\"\u4e00\u5c45\u5ba4\"}," +
                    "{\"value\":\"1\",\"label\":\"\u5169\u5c45\u5ba4\"}," +
                    "{\"value\":\"2\",\"label\":\"\u4e09\u5c45\u5ba4\"}," +
                    "{\"value\":\"3\",\"label\":\"\u56db\u5c45\u5ba4\u53ca\u4ee5\u4e0a\"}," +
                    "{\"value\":\"\",\"label\":\"\u4e0d\u9650\"}" +
                    "]";
            roomTypeData = new Gson().fromJson(data2, new TypeToken<ArrayList<ChoiceItemData>>() {
            }.getType());
        }


        this.roomTypeList.setLayoutManager(new GridLayoutManager(this, 2));
        this.roomTypeAdapter = new NeedsFlowListAdapter(this, roomTypeData, 2);
        // Picking a room layout stores its code and label and moves on to the area page.
        this.roomTypeAdapter.setSelectListener(new NeedsFlowListAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(String value, String selectValue) {
                MobclickAgent.onEvent(NeedsLogActivity.this, "demand_select", "\u6237\u578b\u9875_" + value);
                roomType = selectValue;
                roomTypeLabel = value;
                showAreaPage();
            }
        });
        this.roomTypeList.setAdapter(this.roomTypeAdapter);

        this.propertyTypeList = this.findViewById(R.id.property_type_list);
        // Adds 30 px above every grid item to space out the rows of the three-column grid.
        this.propertyTypeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 30;
            }
        });
        this.propertyTypeList.setLayoutManager(new GridLayoutManager(this, 3));
        this.propertyTypeAdapter = new CircleHouseTypeListAdapter(this);
        this.propertyTypeAdapter.setClickListener(new CircleHouseTypeListAdapter.ChoiceListener() {
            @Override
            public void onChoiceSelected(String value, String selectValue) {
                // Land has no room layout, so go straight to the area page
                if (value.equals("土地")) {
                    MobclickAgent.onEvent(NeedsLogActivity.this, "demand_select", "\u7269\u4ef6\u7c7b\u578b\u9875_" + value);
                    // Land has no room count, so roomType is cleared and the fixed label is
                    // stored, which leaves the room filter out of both the request and the extras.
                    NeedsLogActivity.this.roomType = "";
                    NeedsLogActivity.this.roomTypeLabel = "不限";
                    NeedsLogActivity.this.estateType = selectValue;
                    NeedsLogActivity.this.estateTypeLabel = value;

                    // showAreaPage hides only the room type page, so the property type page must
                    // be hidden here or both would show.
                    NeedsLogActivity.this.propertyTypePage.setVisibility(View.GONE);
                    NeedsLogActivity.this.showAreaPage();
                } else {
                    MobclickAgent.onEvent(NeedsLogActivity.this, "demand_select", "\u7269\u4ef6\u7c7b\u578b\u9875_" + value);
                    NeedsLogActivity.this.estateType = selectValue;
                    NeedsLogActivity.this.estateTypeLabel = value;
                    showRoomTypePage();
                }

            }
        });
        this.propertyTypeList.setAdapter(this.propertyTypeAdapter);

        // Ten budget options with values "0" to "9" in both locales; submit's switch turns each
        // code into a min and max price.
        this.priceList = this.findViewById(R.id.price_list);
        ArrayList<ChoiceItemData> priceData = new ArrayList<>();

        String data4;
        if (LocaleUtil.isChineseLocale()) {
            data4 = "[" +
                    "{\"value\":\"0\",\"label\":\"2,000\u4e07\u65e5\u5143\u4ee5\u4e0b\"}," +
                    "{\"value\":\"1\",\"label\":\"2,000\u301c4,000\u4e07\u65e5\u5143\"}," +
                    "{\"value\":\"2\",\"label\":\"4,000\u301c6,000\u4e07\u65e5\u5143\"}," +
                    "{\"value\":\"3\",\"label\":\"6,000\u301c8,000\u4e07\u65e5\u5143\"}," +
                    "{\"value\":\"4\",\"label\":\"8,000\u301c10,000\u4e07\u65e5\u5143\"}," +
                    "{\"value\":\"5\",\"label\":\"10,000\u301c15,000\u4e07\u65e5\u5143\"}," +
                    "{\"value\":\"6\",\"label\":\"15,000\u301c20,000\u4e07\u65e5\u5143\"}," +
                    "{\"value\":\"7\",\"label\":\"20,000\u301c25,000\u4e07\u65e5\u5143\"}," +
                    "{\"value\":\"8\",\"label\":\"25,000\u301c30,000\u4e07\u65e5\u5143\"}," +
                    "{\"value\":\"9\",\"label\":\"30,000\u4e07\u65e5\u5143\u4ee5\u4e0a\"}" +
                    "]";
            priceData = new Gson().fromJson(data4, new TypeToken<ArrayList<ChoiceItemData>>() {
            }.getType());
        } else {
            data4 = "[" +
                    "{\"value\":\"0\",\"label\":\"2,000\u842c\u65e5\u5143\u4ee5\u4e0b\"}," +
                    "{\"value\":\"1\",\"label\":\"2,000\u301c4,000\u842c\u65e5\u5143\"}," +
                    "{\"value\":\"2\",\"label\":\"4,000\u301c6,000\u842c\u65e5\u5143\"}," +
                    "{\"value\":\"3\",\"label\":\"6,000\u301c8,000\u842c\u65e5\u5143\"}," +
                    "{\"value\":\"4\",\"label\":\"8,000\u301c10,000\u842c\u65e5\u5143\"}," +
                    "{\"value\":\"5\",\"label\":\"10,000\u301c15,000\u842c\u65e5\u5143\"}," +
                    "{\"value\":\"6\",\"label\":\"15,000\u301c20,000\u842c\u65e5\u5143\"}," +
                    "{\"value\":\"7\",\"label\":\"20,000\u301c25,000\u842c\u65e5\u5143\"}," +
                    "{\"value\":\"8\",\"label\":\"25,000\u301c30,000\u842c\u65e5\u5143\"}," +
                    "{\"value\":\"9\",\"label\":\"30,000\u842c\u65e5\u5143\u4ee5\u4e0a\"}" +
                    "]";
            priceData = new Gson().fromJson(data4, new TypeToken<ArrayList<ChoiceItemData>>() {
            }.getType());
        }


        this.priceList.setLayoutManager(new GridLayoutManager(this, 2));
        this.priceAdapter = new NeedsFlowListAdapter(this, priceData, 2);
        this.priceAdapter.setSelectListener(new NeedsFlowListAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(String value, String selectValue) {
                MobclickAgent.onEvent(NeedsLogActivity.this, "demand_select", "\u9884\u7b97\u9875_" + value);
                // The displayed label and the option code are kept together so navigateToNext can
                // pass the object on unchanged.
                priceFilter = new EstateFilterItemData(value, selectValue, "price");
                showPropertyTypePage();
            }
        });
        this.priceList.setAdapter(this.priceAdapter);

        this.bannerList = this.findViewById(R.id.banner_list);
        // A horizontal layout manager with scroll speed 10f drives the banner scroll started in
        // showStartPage.
        ScollLinearLayoutManager linearLayoutManager = new ScollLinearLayoutManager(this);
        linearLayoutManager.setScrollSpeed(10f);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.bannerList.setLayoutManager(linearLayoutManager);
        this.bannerList.setHasFixedSize(false);
        ArrayList<Integer> leftImageList = new ArrayList<>();
        leftImageList.add(R.drawable.guid_banner_food);
        leftImageList.add(R.drawable.guid_banner_parking);
        leftImageList.add(R.drawable.guid_banner_shoping);
        leftImageList.add(R.drawable.guid_banner_drive);
        leftImageList.add(R.drawable.guid_banner_theater);
        leftImageList.add(R.drawable.guid_banner_market);
        ArrayList<Integer> rightImageList = new ArrayList<>();
        rightImageList.add(R.drawable.guid_banner_slogan_food);
        rightImageList.add(R.drawable.guid_banner_slogan_parking);
        rightImageList.add(R.drawable.guid_banner_slogan_shoping);
        rightImageList.add(R.drawable.guid_banner_slogan_drive);
        rightImageList.add(R.drawable.guid_banner_slogan_theater);
        rightImageList.add(R.drawable.guid_banner_slogan_market);
        // The adapter receives two six-item drawable lists built in the same order, one for each
        // side.
        AutoLoopListAdapter autoLoopListAdapter = new AutoLoopListAdapter(this, leftImageList, rightImageList);
        this.bannerList.setAdapter(autoLoopListAdapter);

        // Swallows clicks so they don't reach the views underneath
        this.overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        this.circleList = this.findViewById(R.id.circle_list);
        this.circleList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 30;
            }
        });
        this.circleList.setLayoutManager(new GridLayoutManager(this, 3));
        CircleListAdapter circleListAdapter = new CircleListAdapter(this);
        // The adapter reports the code as value and the display name as selectValue, so analytics
        // logs the name while the request uses the code.
        circleListAdapter.setClickListener(new CircleListAdapter.CircleListener() {
            @Override
            public void onCircleSelected(String value, String selectValue) {
                MobclickAgent.onEvent(NeedsLogActivity.this, "demand_select", "\u610f\u5411\u533a\u57df\u9875_" + selectValue);
                provinceCode = value;
                provinceName = selectValue;
                showPricePage();
            }
        });
        this.circleList.setAdapter(circleListAdapter);

        this.startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NeedsLogActivity.this.showPurposePage();
            }
        });

        // Marks invest as chosen and resets the live option's look, so only one option appears
        // selected when the user comes back to this page.
        this.investOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(NeedsLogActivity.this, "demand_select", "\u4e70\u623f\u76ee\u7684\u9875_我要投资");
                investOption.setBackgroundResource(R.drawable.demand_min_selected);
                investText.setTextColor(Color.parseColor("#2FA9AF"));
                investIcon.setImageResource(R.drawable.demand_ic_invest_selected);

                liveOption.setBackgroundResource(R.drawable.demand_min_normal);
                liveText.setTextColor(Color.parseColor("#333333"));
                liveIcon.setImageResource(R.drawable.demand_ic_live_normal);
                purpose = "0";
                showCirclePage();
            }
        });

        // The mirror of the invest handler: it highlights live, resets invest and stores "1".
        this.liveOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(NeedsLogActivity.this, "demand_select", "\u4e70\u623f\u76ee\u7684\u9875_我要自住");
                liveOption.setBackgroundResource(R.drawable.demand_min_selected);
                liveText.setTextColor(Color.parseColor("#2FA9AF"));
                liveIcon.setImageResource(R.drawable.demand_ic_live_selected);

                investOption.setBackgroundResource(R.drawable.demand_min_normal);
                investText.setTextColor(Color.parseColor("#333333"));
                investIcon.setImageResource(R.drawable.demand_ic_invest_normal);
                purpose = "1";
                showCirclePage();
            }
        });

        // Sends the on-screen back arrow through onBackPressed so it follows the same step logic.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NeedsLogActivity.this.onBackPressed();
            }
        });

        // Each case logs the skip, clears the current page's answer and its visual selection, then
        // shows the next page. Case 0 exits the same way as back on the start page.
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                switch (NeedsLogActivity.this.step) {
                    case 0:
                        MobclickAgent.onEvent(NeedsLogActivity.this, "demand_skip", "\u542f\u52a8\u9875_跳过");
                        PrefsStore.setNeedsLogDid(true);
                        if (NeedsLogActivity.this.fromEstateList) {
                            NeedsLogActivity.this.finish();
                        } else {
                            intent = new Intent(NeedsLogActivity.this, MainActivity.class);
                            NeedsLogActivity.this.startActivity(intent);
                            NeedsLogActivity.this.finish();
                        }

                        break;
                    case 1:
                        MobclickAgent.onEvent(NeedsLogActivity.this, "demand_skip", "\u4e70\u623f\u76ee\u7684\u9875_跳过");
                        // Both options go back to their normal look and purpose is emptied, so
                        // submit sends no purpose.
                        investOption.setBackgroundResource(R.drawable.demand_min_normal);
                        investText.setTextColor(Color.parseColor("#333333"));

                        liveOption.setBackgroundResource(R.drawable.demand_min_normal);
                        liveText.setTextColor(Color.parseColor("#333333"));

                        liveIcon.setImageResource(R.drawable.demand_ic_live_normal);
                        investIcon.setImageResource(R.drawable.demand_ic_invest_normal);
                        NeedsLogActivity.this.purpose = "";
                        showCirclePage();
                        break;
                    case 2:
                        MobclickAgent.onEvent(NeedsLogActivity.this, "demand_skip", "\u610f\u5411\u533a\u57df\u9875_跳过");
                        // resetSelection changes adapter state, and notifyDataSetChanged redraws
                        // the grid so no province stays highlighted.
                        circleListAdapter.resetSelection();
                        circleListAdapter.notifyDataSetChanged();
                        NeedsLogActivity.this.provinceCode = "";
                        NeedsLogActivity.this.provinceName = "";
                        showPricePage();
                        break;
                    case 3:
                        MobclickAgent.onEvent(NeedsLogActivity.this, "demand_skip", "\u9884\u7b97\u9875_跳过");
                        // Clearing priceFilter to null is what stops submit and navigateToNext
                        // from sending a budget.
                        NeedsLogActivity.this.priceAdapter.clearSelection();
                        NeedsLogActivity.this.priceFilter = null;
                        showPropertyTypePage();
                        break;
                    case 4:
                        MobclickAgent.onEvent(NeedsLogActivity.this, "demand_skip", "\u7269\u4ef6\u7c7b\u578b\u9875_跳过");
                        NeedsLogActivity.this.propertyTypeAdapter.resetSelection();
                        NeedsLogActivity.this.propertyTypeAdapter.notifyDataSetChanged();
                        NeedsLogActivity.this.estateType = "";
                        NeedsLogActivity.this.estateTypeLabel = "";
                        showRoomTypePage();
                        break;
                    case 5:
                        MobclickAgent.onEvent(NeedsLogActivity.this, "demand_skip", "\u6237\u578b\u9875_跳过");
                        NeedsLogActivity.this.roomTypeAdapter.clearSelection();
                        NeedsLogActivity.this.roomType = "";
                        NeedsLogActivity.this.roomTypeLabel = "";
                        showAreaPage();
                        break;
                    case 6:
                        // Skipping the last page clears the area answer and opens MainActivity
                        // directly, without sending a request or attaching the other answers.
                        MobclickAgent.onEvent(NeedsLogActivity.this, "demand_skip", "\u623f\u6e90\u9762\u79ef\u9875_跳过");
                        MobclickAgent.onPageEnd("\u623f\u6e90\u9762\u79ef\u9875");
                        NeedsLogActivity.this.roomSize = "";
                        NeedsLogActivity.this.roomSizeLabel = "";

                        PrefsStore.setNeedsLogDid(true);

                        intent = new Intent(NeedsLogActivity.this, MainActivity.class);
                        NeedsLogActivity.this.startActivity(intent);
                        NeedsLogActivity.this.finish();
                        break;
                }
            }
        });

        this.submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps while a request is pending are ignored.
                if (NeedsLogActivity.this.submitting) {
                    return;
                }
                NeedsLogActivity.this.submitting = true;
                NeedsLogReq needsLogReq = new NeedsLogReq();
                // The stored purpose "0" becomes request purpose 1 and "1" becomes 2; an empty
                // purpose leaves the field unset.
                if ("0".equals(NeedsLogActivity.this.purpose)) {
                    needsLogReq.setPurpose(1);
                } else if ("1".equals(NeedsLogActivity.this.purpose)) {
                    needsLogReq.setPurpose(2);
                }

                if (!TextUtils.isEmpty(NeedsLogActivity.this.provinceCode)) {
                    needsLogReq.setProvince(NeedsLogActivity.this.provinceCode);
                }


                // Each price code maps to a fixed band, e.g. "2" gives min 40000000 and max
                // 60000000. The top band "9" sends min 300000000 with max 0, and any other code
                // leaves both unset.
                if (NeedsLogActivity.this.priceFilter != null) {
                    String value = NeedsLogActivity.this.priceFilter.getValue();
                    switch (value) {
                        case "0":
                            needsLogReq.setMin_price(0);
                            needsLogReq.setMax_price(20000000);
                            break;
                        case "1":
                            needsLogReq.setMin_price(20000000);
                            needsLogReq.setMax_price(40000000);
                            break;
                        case "2":
                            needsLogReq.setMin_price(40000000);
                            needsLogReq.setMax_price(60000000);
                            break;
                        case "3":
                            needsLogReq.setMin_price(60000000);
                            needsLogReq.setMax_price(80000000);
                            break;
                        case "4":
                            needsLogReq.setMin_price(80000000);
                            needsLogReq.setMax_price(100000000);
                            break;
                        case "5":
                            needsLogReq.setMin_price(100000000);
                            needsLogReq.setMax_price(150000000);
                            break;
                        case "6":
                            needsLogReq.setMin_price(150000000);
                            needsLogReq.setMax_price(200000000);
                            break;
                        case "7":
                            needsLogReq.setMin_price(200000000);
                            needsLogReq.setMax_price(250000000);
                            break;
                        case "8":
                            needsLogReq.setMin_price(250000000);
                            needsLogReq.setMax_price(300000000);
                            break;
                        case "9":
                            needsLogReq.setMin_price(300000000);
                            needsLogReq.setMax_price(0);
                            break;
                    }
                }

                // Property type codes "0" to "3" map to house types 5, 6, 9 and 8 in that order;
                // any other code leaves house_type unset.
                if (!TextUtils.isEmpty(NeedsLogActivity.this.estateType)) {
                    String value = NeedsLogActivity.this.estateType;
                    switch (value) {
                        case "0":
                            needsLogReq.setHouse_type(5);
                            break;
                        case "1":
                            needsLogReq.setHouse_type(6);
                            break;
                        case "2":
                            needsLogReq.setHouse_type(9);
                            break;
                        case "3":
                            needsLogReq.setHouse_type(8);
                            break;
                    }
                }

                // A room code n becomes n + 1 rooms, e.g. "3" gives 4; the empty value never
                // reaches this switch.
                if (!TextUtils.isEmpty(NeedsLogActivity.this.roomType)) {
                    String value = NeedsLogActivity.this.roomType;
                    switch (value) {
                        case "0":
                            needsLogReq.setRoom_count(1);
                            break;
                        case "1":
                            needsLogReq.setRoom_count(2);
                            break;
                        case "2":
                            needsLogReq.setRoom_count(3);
                            break;
                        case "3":
                            needsLogReq.setRoom_count(4);
                            break;
                    }
                }

                // Area codes map to square-metre bands, e.g. "1" gives 50 to 100; "3" sends min
                // 150 with max 0.
                if (!TextUtils.isEmpty(NeedsLogActivity.this.roomSize)) {
                    String value = NeedsLogActivity.this.roomSize;
                    switch (value) {
                        case "0":
                            needsLogReq.setMin_area(0);
                            needsLogReq.setMax_area(50);
                            break;
                        case "1":
                            needsLogReq.setMin_area(50);
                            needsLogReq.setMax_area(100);
                            break;
                        case "2":
                            needsLogReq.setMin_area(100);
                            needsLogReq.setMax_area(150);
                            break;
                        case "3":
                            needsLogReq.setMin_area(150);
                            needsLogReq.setMax_area(0);
                            break;
                    }
                }

                // The request runs on the IO scheduler and results arrive on the main thread,
                // because the handlers start activities and show toasts.
                ApiClient.createService(EstateApi.class)
                        .submitUserRequest(needsLogReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseV2Response>() {
                            @Override
                            public void onNext(BaseV2Response data) {
                                // Any response moves on; the body of BaseV2Response is not checked
                                // here.
                                NeedsLogActivity.this.navigateToNext();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // During onboarding a failed submit still moves on; otherwise report it
                                if (!NeedsLogActivity.this.goToStep1 && !NeedsLogActivity.this.fromEstateList) {
                                    NeedsLogActivity.this.navigateToNext();
                                } else {
                                    NeedsLogActivity.this.submitting = false;
                                    ToastUtil.showToast(NeedsLogActivity.this, NeedsLogActivity.this.getString(R.string.net_work_error), Gravity.CENTER);
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
            }
        });

        // The launch extras are read last, once every listener is wired, and they decide which
        // page opens first.
        Intent data = this.getIntent();
        if (data != null) {
            this.goToStep1 = data.getBooleanExtra("go2Step1", false);
            this.fromEstateList = data.getBooleanExtra("goEstateListPage", false);
        }

        // showPurposePage hides the back button, so it is shown again to let the user close the
        // flow, which back on step 1 does with go2Step1.
        if (this.goToStep1) {
            this.showPurposePage();
            this.backButton.setVisibility(View.VISIBLE);
        } else {
            this.showStartPage();
        }
    }
}
