/*
 * Builds and drives a full-screen filter popup with three collapsible sections: an area section (a
 * horizontal hot-district list plus a district picker popup), a type section (a two-column grid),
 * and a section of five option grids for price, purpose, room count, area and building age. The
 * constructor parses the option lists and creates most adapters. The first show() inflates the
 * layout once and wires every listener; later calls only re-show the cached window. All listeners
 * share the selection fields. The apply button packs the selections for the FilterResultListener,
 * while the needs button turns them into numeric ranges and posts them to the server.
 * applyFilters, restoreSelection and selectType let callers push state in, even before show() has
 * built the views.
 */
package com.jalvedor.app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.Models.EstateCityItemData;
import com.jalvedor.app.Sushi.Models.EstateFilterItemData;
import com.jalvedor.app.Sushi.Models.EstateProvinceData;
import com.jalvedor.app.Sushi.Models.NeedsLogReq;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.view.UnderlineTextView;
import com.jalvedor.app.view.SlideAnimationCallback;
import com.jalvedor.app.view.SlideAnimationHelper;

import app.api.EstateApi;
import app.api.ContentApi;

import java.util.ArrayList;

import app.util.LocaleUtil;
import app.util.ApiClient;
import app.util.ToastUtil;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreFilterPopup {
    private String logTag = "MoreFilterFlowPop";

    private Context context;
    private CardView firstTabCard;
    private CardView secondTabCard;
    private CardView thirdTabCard;

    /**
     * Option list for the price grid, parsed in the constructor from value/label pairs whose
     * values run "0" to "9".
     */
    private ArrayList priceOptions;
    private FlowListAdapter priceAdapter = null;
    /**
     * Current price choice, or null for no limit. The grid listener or applyFilters sets it, and
     * the reset link clears it. buildFilterLabel and both bottom buttons read it.
     */
    private EstateFilterItemData selectedPrice = null;

    private ArrayList investOptions;
    private FlowListAdapter whyAdapter = null;
    /**
     * Current purpose choice, or null; its value is also mapped to a purpose code by the needs
     * button.
     */
    private EstateFilterItemData selectedWhy = null;

    private ArrayList roomTypeOptions;
    private FlowListAdapter roomTypeAdapter = null;
    /**
     * Current room-count choice, or null; the needs button turns its value into a room count.
     */
    private EstateFilterItemData selectedRoomType = null;

    private ArrayList areaOptions;
    private FlowListAdapter roomSizeAdapter = null;
    /**
     * Current area choice, or null; the needs button turns its value into min and max area bounds.
     */
    private EstateFilterItemData selectedRoomSize = null;

    private ArrayList roomAgeOptions;
    private FlowListAdapter roomAgeAdapter = null;
    /**
     * Current building-age choice, or null. Unlike the other four adapters, roomAgeAdapter stays
     * null until show() builds it, which is why applyFilters null-checks it inside its switch.
     */
    private EstateFilterItemData selectedRoomAge = null;

    /**
     * Title bars of the three sections; clicking one toggles its own section and collapses the
     * other two.
     */
    private RelativeLayout firstTabLayout;
    private RelativeLayout secondTabLayout;
    private RelativeLayout thirdTabLayout;

    /**
     * Scrollable section bodies; SlideAnimationHelper.slideOut is used on them when a section
     * expands and slideIn when it collapses.
     */
    private NestedScrollView firstTabContent;
    private NestedScrollView secondTabContent;
    private NestedScrollView thirdTabContent;

    private TextView firstTabTitle;
    private TextView secondTabTitle;
    private TextView thirdTabTitle;

    /**
     * Summary lines shown under a collapsed section's title and hidden while that section is
     * expanded.
     */
    private TextView firstTabValue;
    private TextView secondTabValue;
    private TextView thirdTabValue;

    /**
     * Reset link of the third section, made visible when that section expands and hidden when it
     * collapses; refreshFilterLink gives it a click listener only while some option is chosen.
     */
    private UnderlineTextView thirdTabLink;

    /**
     * typeRecycler holds the type grid; show() later declares a local of the same name for the
     * room-type grid, which only hides this field inside show().
     */
    private EstateTypeFlowAdapter typeAdapter;
    private RecyclerView typeRecycler;

    // Expanded state of each collapsible tab section
    private boolean thirdTabExpanded = true;
    private boolean secondTabExpanded = true;

    /**
     * Label and value of the chosen type; both empty means no type limit. Set by the type grid
     * listener or selectType and passed through on apply.
     */
    private String selectedTypeLabel = "";
    private String selectedTypeValue = "";

    /**
     * Each flag is changed only together with a matching updateXTab call, so the flags mirror the
     * animated state of the sections.
     */
    private boolean firstTabExpanded = true;
    /**
     * cityAdapter gets its items later from loadCities(); the recycler and the row below it show
     * the hot districts and the chosen district.
     */
    private EstateCityFlowAdapter cityAdapter;
    private RecyclerView cityRecycler;
    /**
     * Row under the hot-district list that shows the chosen district and opens the picker; it is
     * hidden when the chosen province is not found in the loaded list.
     */
    private RelativeLayout cityLayout;
    private TextView cityValue;
    /**
     * Secondary popup for picking a province and district; created in show(), so
     * openDistrictPicker and handleBackPress do nothing with it before then.
     */
    private EstateCityPopup districtPicker;

    /**
     * Area selection shared by the hot-district list, the district picker, restoreSelection and
     * both bottom buttons; an empty district code means all districts of the chosen province.
     */
    private String selectedDistrictCode = "";
    private String selectedProvinceCode = "";
    private String selectedCityName = "";
    private String selectedDistrictName = "";

    /**
     * popupWindow is built once in show() and reused. anchorView is the activity's decor view and
     * stays null when the context is not an AppCompatActivity; show() then never displays the
     * window.
     */
    private PopupWindow popupWindow;
    private View anchorView;

    /**
     * Joins the chosen option labels with slashes in a fixed order: price, purpose, room type,
     * size, age. Returns an empty string when nothing is chosen. For example, with only price and
     * room type chosen the result is "priceLabel/roomTypeLabel".
     */
    private String buildFilterLabel() {
        String joined = "";
        if (selectedPrice != null) {
            joined = joined + selectedPrice.getLabel() + "/";
        }
        if (selectedWhy != null) {
            joined = joined + selectedWhy.getLabel() + "/";
        }
        if (selectedRoomType != null) {
            joined = joined + selectedRoomType.getLabel() + "/";
        }
        if (selectedRoomSize != null) {
            joined = joined + selectedRoomSize.getLabel() + "/";
        }
        if (selectedRoomAge != null) {
            joined = joined + selectedRoomAge.getLabel() + "/";
        }
        // Every label was appended with a trailing slash, so a non-empty string always ends in
        // that slash and dropping one character removes it.
        if (!TextUtils.isEmpty(joined)) {
            joined = joined.substring(0, joined.length() - 1);
        }
        return joined;
    }

    /**
     * Clears the visual selection in every grid that exists. It leaves the selected* fields alone,
     * so callers null those themselves.
     */
    private void resetFlowAdapters() {
        if (priceAdapter != null) {
            priceAdapter.clearSelection();
        }
        if (whyAdapter != null) {
            whyAdapter.clearSelection();
        }
        if (roomTypeAdapter != null) {
            roomTypeAdapter.clearSelection();
        }
        if (roomSizeAdapter != null) {
            roomSizeAdapter.clearSelection();
        }
        if (roomAgeAdapter != null) {
            roomAgeAdapter.clearSelection();
        }
    }

    /**
     * Animates section one to match firstTabExpanded. Expanding slides the body out with duration
     * 500 and restyles the header at the start. Collapsing slides it in with duration 100 and
     * restores the header only at the end.
     */
    private void updateFirstTab() {
        if (firstTabExpanded) {
            SlideAnimationHelper.slideOut(firstTabContent, 500, new SlideAnimationCallback() {
                @Override
                public void onStart() {
                    // A raised card and a large bold title mark the expanded section, and the
                    // summary line is hidden while the body is open.
                    firstTabCard.setCardElevation(15.0f);
                    firstTabTitle.setTextColor(Color.parseColor("#333333"));
                    firstTabTitle.setTextSize(22.0f);
                    firstTabTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    firstTabValue.setVisibility(View.GONE);
                }

                @Override
                public void onEnd() {

                }
            });
        } else {
            SlideAnimationHelper.slideIn(firstTabContent, 100, new SlideAnimationCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onEnd() {
                    // Collapsed styling waits for the end of the slide, so the summary reappears
                    // only after the body has gone.
                    firstTabCard.setCardElevation(5.0f);
                    firstTabTitle.setTextColor(Color.parseColor("#8E8E8E"));
                    firstTabTitle.setTextSize(14.0f);
                    firstTabTitle.setTypeface(Typeface.DEFAULT);
                    firstTabValue.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Same expand and collapse styling as the first section, applied to section two and its
     * summary line.
     */
    private void updateSecondTab() {
        if (secondTabExpanded) {
            SlideAnimationHelper.slideOut(secondTabContent, 500, new SlideAnimationCallback() {
                @Override
                public void onStart() {
                    secondTabCard.setCardElevation(15.0f);
                    secondTabTitle.setTextColor(Color.parseColor("#333333"));
                    secondTabTitle.setTextSize(22.0f);
                    secondTabTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    secondTabValue.setVisibility(View.GONE);
                }

                @Override
                public void onEnd() {

                }
            });
        } else {
            SlideAnimationHelper.slideIn(secondTabContent, 100, new SlideAnimationCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onEnd() {
                    secondTabCard.setCardElevation(5.0f);
                    secondTabTitle.setTextColor(Color.parseColor("#8E8E8E"));
                    secondTabTitle.setTextSize(14.0f);
                    secondTabTitle.setTypeface(Typeface.DEFAULT);
                    secondTabValue.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Works like the other sections, but expanding also shows the reset link. Collapsing hides it
     * and rewrites the summary from the current choices.
     */
    private void updateThirdTab() {
        if (thirdTabExpanded) {
            SlideAnimationHelper.slideOut(thirdTabContent, 500, new SlideAnimationCallback() {
                @Override
                public void onStart() {
                    thirdTabCard.setCardElevation(15.0f);
                    thirdTabTitle.setTextColor(Color.parseColor("#333333"));
                    thirdTabTitle.setTextSize(22.0f);
                    thirdTabTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    thirdTabLink.setVisibility(View.VISIBLE);
                    thirdTabValue.setVisibility(View.GONE);
                }

                @Override
                public void onEnd() {
                }
            });
        } else {
            SlideAnimationHelper.slideIn(thirdTabContent, 100, new SlideAnimationCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onEnd() {
                    thirdTabCard.setCardElevation(5.0f);
                    thirdTabTitle.setTextColor(Color.parseColor("#8E8E8E"));
                    thirdTabTitle.setTextSize(14.0f);
                    thirdTabTitle.setTypeface(Typeface.DEFAULT);
                    thirdTabLink.setVisibility(View.GONE);
                    thirdTabValue.setVisibility(View.VISIBLE);
                    // The label is built when the animation ends, so the summary includes choices
                    // made while the section was open; an empty label falls back to the no-limit
                    // text.
                    if (TextUtils.isEmpty(buildFilterLabel())) {
                        thirdTabValue.setText(context.getString(R.string.filter_no_limit));
                    } else {
                        thirdTabValue.setText(buildFilterLabel());
                    }
                }
            });
        }
    }

    /**
     * Keeps the reset link and the third summary in step with the choices. With nothing chosen,
     * the link loses its click listener and turns grey. Otherwise it turns dark, and clicking it
     * clears all five choices and grids, then reruns this method, which lands in the empty branch.
     */
    private void refreshFilterLink() {
        // thirdTabLink is null until show() binds the views, so an applyFilters call before then
        // changes only the fields; show() calls this method again once the views exist.
        if (thirdTabLink == null) {
            return;
        }
        String filterLabel = buildFilterLabel();
        if (TextUtils.isEmpty(filterLabel)) {
            thirdTabLink.setOnClickListener(null);
            thirdTabLink.setTextColor(Color.parseColor("#8E8E8E"));
            thirdTabLink.setLineColor(Color.parseColor("#8E8E8E"));
            thirdTabValue.setText(context.getString(R.string.filter_no_limit));
        } else {
            thirdTabLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPrice = null;
                    selectedWhy = null;
                    selectedRoomType = null;
                    selectedRoomSize = null;
                    selectedRoomAge = null;
                    // The fields and the grids' own selections are separate state, so both are
                    // reset before the link is refreshed.
                    resetFlowAdapters();
                    refreshFilterLink();
                }
            });
            thirdTabLink.setTextColor(Color.parseColor("#333333"));
            thirdTabLink.setLineColor(Color.parseColor("#333333"));
            thirdTabValue.setText(buildFilterLabel());
        }
    }

    /**
     * Returns true when the back press counts as handled. A showing district picker is dismissed
     * first. If only the main popup is showing, the press is consumed without closing it. False
     * lets the caller handle it.
     */
    public boolean handleBackPress() {
        if (districtPicker != null && districtPicker.isShowing()) {
            districtPicker.dismiss();
            return true;
        } else if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Pushes an outside filter list into the popup. Only when functional is true are fields and
     * grid selections set from the items; categories absent from a non-empty list are cleared.
     * Example: one price item with functional false keeps selectedPrice but clears the other four.
     */
    public void applyFilters(ArrayList filters, boolean functional) {
        if (filters != null && filters.size() > 0) {
            // Category names are gathered for every item, whatever functional is, so the clearing
            // pass below knows which groups the caller mentioned.
            ArrayList categories = new ArrayList();

            for (int i = 0; i < filters.size(); ++i) {
                EstateFilterItemData item = (EstateFilterItemData) filters.get(i);
                categories.add(item.getCategory());

                if (functional == false) {
                    continue;
                }

                // These are the same category strings the grid listeners in show() put into new
                // EstateFilterItemData, so a list built by the apply button can be fed back here;
                // other categories are skipped.
                switch (item.getCategory()) {
                    case "price" :
                        selectedPrice = item;
                        // The price, purpose, room-type and area adapters are created in the
                        // constructor, so only the age adapter needs a null check in this switch.
                        priceAdapter.selectByValue(item.getValue());
                        break;
                    case "why" :
                        selectedWhy = item;
                        whyAdapter.selectByValue(item.getValue());
                        break;
                    case "roomType" :
                        selectedRoomType = item;
                        roomTypeAdapter.selectByValue(item.getValue());
                        break;
                    case "roomSize" :
                        selectedRoomSize = item;
                        roomSizeAdapter.selectByValue(item.getValue());
                        break;
                    case "roomAge" :
                        selectedRoomAge = item;
                        if (roomAgeAdapter != null) {
                            roomAgeAdapter.selectByValue(item.getValue());
                        }
                        break;
                    default: break;
                }
            }

            // Clearing is skipped for a null adapter, which can only be the age adapter before the
            // first show().
            if (!categories.contains("price") && priceAdapter != null) {
                selectedPrice = null;
                priceAdapter.clearSelection();
            }

            if (!categories.contains("why") && whyAdapter != null) {
                selectedWhy = null;
                whyAdapter.clearSelection();
            }

            if (!categories.contains("roomType") && roomTypeAdapter != null) {
                selectedRoomType = null;
                roomTypeAdapter.clearSelection();
            }

            if (!categories.contains("roomSize") && roomSizeAdapter != null) {
                selectedRoomSize = null;
                roomSizeAdapter.clearSelection();
            }

            if (!categories.contains("roomAge") && roomAgeAdapter != null) {
                selectedRoomAge = null;
                roomAgeAdapter.clearSelection();
            }
        } else {
            selectedPrice = null;
            selectedWhy = null;
            selectedRoomType = null;
            selectedRoomSize = null;
            selectedRoomAge = null;
            resetFlowAdapters();
        }

        // Runs on every path so the reset link and the third summary reflect the new state.
        refreshFilterLink();
    }

    /**
     * Builds the option lists and the adapters that do not need views. For price, purpose and room
     * type, it picks one of two label sets by LocaleUtil.isChineseLocale(); area and age have one
     * set. Views and listeners are left for show().
     */
    public MoreFilterPopup(Context context) {
        this.context = context;

        // Each empty list is replaced at once by the parsed one; the TypeToken makes Gson build
        // ChoiceItemData elements instead of generic maps.
        priceOptions = new ArrayList<ChoiceItemData>();
        if (LocaleUtil.isChineseLocale()) {
            priceOptions = new Gson().fromJson("[{\"value\":\"0\",\"label\":\"2,000万日元以下\"},{\"value\":\"1\",\"label\":\"2,000〜4,000万日元\"},{\"value\":\"2\",\"label\":\"4,000〜6,000万日元\"},{\"value\":\"3\",\"label\":\"6,000〜8,000万日元\"},{\"value\":\"4\",\"label\":\"8,000〜10,000万日元\"},{\"value\":\"5\",\"label\":\"10,000〜15,000万日元\"},{\"value\":\"6\",\"label\":\"15,000〜20,000万日元\"},{\"value\":\"7\",\"label\":\"20,000〜25,000万日元\"},{\"value\":\"8\",\"label\":\"25,000〜30,000万日元\"},{\"value\":\"9\",\"label\":\"30,000万日元以上\"}]", new TypeToken<ArrayList<ChoiceItemData>>() {}.getType());
        } else {
            priceOptions = new Gson().fromJson("[{\"value\":\"0\",\"label\":\"2,000萬日元以下\"},{\"value\":\"1\",\"label\":\"2,000〜4,000萬日元\"},{\"value\":\"2\",\"label\":\"4,000〜6,000萬日元\"},{\"value\":\"3\",\"label\":\"6,000〜8,000萬日元\"},{\"value\":\"4\",\"label\":\"8,000〜10,000萬日元\"},{\"value\":\"5\",\"label\":\"10,000〜15,000萬日元\"},{\"value\":\"6\",\"label\":\"15,000〜20,000萬日元\"},{\"value\":\"7\",\"label\":\"20,000〜25,000萬日元\"},{\"value\":\"8\",\"label\":\"25,000〜30,000萬日元\"},{\"value\":\"9\",\"label\":\"30,000萬日元以上\"}]", new TypeToken<ArrayList<ChoiceItemData>>() {}.getType());
        }
        // Creating the adapters before any view exists lets applyFilters select values in them
        // even when show() has not run yet.
        priceAdapter = new FlowListAdapter(context, priceOptions, 2);

        investOptions = new ArrayList<ChoiceItemData>();
        if (LocaleUtil.isChineseLocale()) {
            investOptions = new Gson().fromJson("[{\"value\":\"0\",\"label\":\"投资\"},{\"value\":\"1\",\"label\":\"自住\"}]", new TypeToken<ArrayList<ChoiceItemData>>() {}.getType());
        } else {
            investOptions = new Gson().fromJson("[{\"value\":\"0\",\"label\":\"投資\"},{\"value\":\"1\",\"label\":\"自住\"}]", new TypeToken<ArrayList<ChoiceItemData>>() {}.getType());
        }
        whyAdapter = new FlowListAdapter(context, investOptions, 2);

        roomTypeOptions = new ArrayList<ChoiceItemData>();
        if (LocaleUtil.isChineseLocale()) {
            roomTypeOptions = new Gson().fromJson("[{\"value\":\"0\",\"label\":\"一居室\"},{\"value\":\"1\",\"label\":\"两居室\"},{\"value\":\"2\",\"label\":\"三居室\"},{\"value\":\"3\",\"label\":\"四居室及以上\"}]", new TypeToken<ArrayList<ChoiceItemData>>() {}.getType());
        } else {
            roomTypeOptions = new Gson().fromJson("[{\"value\":\"0\",\"label\":\"一居室\"},{\"value\":\"1\",\"label\":\"兩居室\"},{\"value\":\"2\",\"label\":\"三居室\"},{\"value\":\"3\",\"label\":\"四居室及以上\"}]", new TypeToken<ArrayList<ChoiceItemData>>() {}.getType());
        }
        roomTypeAdapter = new FlowListAdapter(context, roomTypeOptions, 2);

        areaOptions = new ArrayList<ChoiceItemData>();
        areaOptions = new Gson().fromJson("[{\"value\":\"0\",\"label\":\"50㎡以下\"},{\"value\":\"1\",\"label\":\"50㎡〜100㎡\"},{\"value\":\"2\",\"label\":\"100㎡〜150㎡\"},{\"value\":\"3\",\"label\":\"150㎡以上\"}]", new TypeToken<ArrayList<ChoiceItemData>>() {}.getType());
        roomSizeAdapter = new FlowListAdapter(context, areaOptions, 2);

        roomAgeOptions = new ArrayList<ChoiceItemData>();
        // Only the list is prepared here; show() creates the age adapter from it.
        roomAgeOptions = new Gson().fromJson("[{\"value\":\"0\",\"label\":\"5年以下\"},{\"value\":\"1\",\"label\":\"10年以下\"},{\"value\":\"2\",\"label\":\"15年以下\"},{\"value\":\"3\",\"label\":\"20年以下\"},{\"value\":\"4\",\"label\":\"25年以下\"},{\"value\":\"5\",\"label\":\"30年以下\"},{\"value\":\"6\",\"label\":\"30年以上\"}]", new TypeToken<ArrayList<ChoiceItemData>>() {}.getType());

        // Both adapters start without views; cityAdapter later gets its hot districts from
        // loadCities().
        typeAdapter = new EstateTypeFlowAdapter(context);
        cityAdapter = new EstateCityFlowAdapter(context);
    }

    /**
     * Expands section tabIndex (1 to 3) and collapses the others, animating only the sections
     * whose flag changes; other indices do nothing. Example: with sections 1 and 3 open,
     * switchTab(2) animates all three, and a second call animates none. Unlike a title click, it
     * never closes the target.
     */
    public void switchTab(int tabIndex) {
        switch (tabIndex) {
            case 1 :
                if (firstTabExpanded == false) {
                    firstTabExpanded = true;
                    updateFirstTab();
                }

                if (secondTabExpanded == true) {
                    secondTabExpanded = false;
                    updateSecondTab();
                }

                if (thirdTabExpanded == true) {
                    thirdTabExpanded = false;
                    updateThirdTab();
                }
            break;
            case 2 :
                if (firstTabExpanded == true) {
                    firstTabExpanded = false;
                    updateFirstTab();
                }

                if (secondTabExpanded == false) {
                    secondTabExpanded = true;
                    updateSecondTab();
                }

                if (thirdTabExpanded == true) {
                    thirdTabExpanded = false;
                    updateThirdTab();
                }
            break;
            case 3 :
                if (firstTabExpanded == true) {
                    firstTabExpanded = false;
                    updateFirstTab();
                }

                if (secondTabExpanded == true) {
                    secondTabExpanded = false;
                    updateSecondTab();
                }

                if (thirdTabExpanded == false) {
                    thirdTabExpanded = true;
                    updateThirdTab();
                }
            break;
            default: break;
        }
    }

    /**
     * Receives the applied filters. The apply button passes the chosen option items, then the type
     * label and value, then an empty cityLabel. The city name, province code, district name and
     * district code fill the remaining four positions in that order.
     */
    public interface FilterResultListener {
        void onFilterResult(ArrayList filterItems, String typeLabel, String typeValue, String cityLabel, String cityValue, String provinceCode, String cityCode, String districtCode);
    }

    /**
     * Only one listener is held; when it is null the apply button just closes the popup.
     */
    private FilterResultListener resultListener = null;

    public void setResultListener(FilterResultListener listener) {
        resultListener = listener;
    }

    /**
     * The first call builds the popup: it binds all three sections, attaches adapters and
     * listeners, configures the window, refreshes the summaries and starts loading hot districts.
     * Every call, the first included, then shows the window at the bottom of the decor view if an
     * anchor exists.
     */
    public void show() {
        if (popupWindow == null) {
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_more_filter_flow_pop, null);

            firstTabCard = (CardView) layout.findViewById(R.id.popup_filter_tab_1_card);
            firstTabLayout = (RelativeLayout) layout.findViewById(R.id.popup_filter_tab_1_title_layout);
            firstTabValue = (TextView) layout.findViewById(R.id.popup_filter_tab_1_value);
            firstTabContent = (NestedScrollView) layout.findViewById(R.id.popup_filter_tab_1_layout);
            firstTabTitle = (TextView) layout.findViewById(R.id.popup_filter_tab_1_title);

            cityLayout = (RelativeLayout) layout.findViewById(R.id.estate_filter_city_layout);
            cityValue = (TextView) layout.findViewById(R.id.estate_filter_city_value);
            cityRecycler = (RecyclerView) layout.findViewById(R.id.estate_filter_city_recycler);
            // Hot districts scroll horizontally in a single row.
            LinearLayoutManager cityLayoutManager = new LinearLayoutManager(context);
            cityLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            cityRecycler.setLayoutManager(cityLayoutManager);
            // Picking a hot district selects the whole province. The district fields are emptied,
            // the district row shows the all-districts text, and the first summary shows just the
            // city name. The more item opens the picker with tab type "1".
            cityAdapter.setListener(new EstateCityFlowAdapter.CityFlowListener() {
                @Override
                public void onMoreClick() {
                    openDistrictPicker("1");
                }

                @Override
                public void onItemSelected(String label1, String label2, String value1) {
                    selectedProvinceCode = value1;
                    selectedCityName = label2;
                    selectedDistrictCode = "";
                    selectedDistrictName = "";
                    cityLayout.setVisibility(View.VISIBLE);
                    cityValue.setText(context.getString(R.string.estate_filter_all_district));
                    firstTabValue.setText(label2);
                }
            });
            cityRecycler.setAdapter(cityAdapter);

            // The picker is created once; its callback stores the province and district and
            // mirrors the province in the hot-district list.
            districtPicker = new EstateCityPopup(context);
            districtPicker.setPopListener(new EstateCityPopup.SelectionCallback() {
                @Override
                public void onSelected(String tabType, String label2, String value1, String label3, String value2) {
                    selectedProvinceCode = value1;
                    selectedCityName = label2;
                    selectedDistrictCode = value2;
                    selectedDistrictName = label3;
                    cityLayout.setVisibility(View.VISIBLE);
                    // An empty district code means the whole province, so only the city name is
                    // shown; otherwise the first summary reads "label2/label3".
                    if (!TextUtils.isEmpty(selectedDistrictCode)) {
                        cityValue.setText(label3);
                        firstTabValue.setText(label2 + "/" + label3);
                    } else {
                        cityValue.setText(context.getString(R.string.estate_filter_all_district));
                        firstTabValue.setText(label2);
                    }
                    // A negative index from selectByCode is treated as no match and skips the
                    // scroll.
                    int selectedIndex = cityAdapter.selectByCode(value1);
                    if (selectedIndex >= 0) {
                        cityRecycler.smoothScrollToPosition(selectedIndex);
                    }
                }
            });

            // Clicking the district row opens the picker with tab type "2", while the list's more
            // item uses "1".
            cityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDistrictPicker("2");
                }
            });

            secondTabCard = (CardView) layout.findViewById(R.id.popup_filter_tab_2_card);
            secondTabLayout = (RelativeLayout) layout.findViewById(R.id.popup_filter_tab_2_title_layout);
            secondTabContent = (NestedScrollView) layout.findViewById(R.id.popup_filter_tab_2_layout);
            secondTabTitle = (TextView) layout.findViewById(R.id.popup_filter_tab_2_title);
            secondTabValue = (TextView) layout.findViewById(R.id.popup_filter_tab_2_value);

            typeRecycler = (RecyclerView) layout.findViewById(R.id.estate_filter_type_recycler);
            // Types are shown in a two-column grid.
            typeRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            // The type listener only records the choice and updates the summary; it neither
            // collapses the section nor refreshes the reset link.
            typeAdapter.setListener(new EstateTypeFlowAdapter.ChoiceListener() {
                @Override
                public void onChoiceSelected(String label, String value) {
                    secondTabValue.setText(label);
                    selectedTypeLabel = label;
                    selectedTypeValue = value;
                }
            });
            typeRecycler.setAdapter(typeAdapter);

            thirdTabCard = (CardView) layout.findViewById(R.id.popup_filter_tab_3_card);
            thirdTabLayout = (RelativeLayout) layout.findViewById(R.id.popup_filter_tab_3_title_layout);
            thirdTabContent = (NestedScrollView) layout.findViewById(R.id.popup_filter_tab_3_layout);
            thirdTabTitle = (TextView) layout.findViewById(R.id.popup_filter_tab_3_title);
            thirdTabValue = (TextView) layout.findViewById(R.id.popup_filter_tab_3_value);
            thirdTabLink = (UnderlineTextView) layout.findViewById(R.id.popup_filter_tab_3_link);

            // Each title click flips its own flag, collapses any other open section and then
            // animates its own. Clicking an already open section therefore closes it and leaves
            // all three closed.
            firstTabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firstTabExpanded = !firstTabExpanded;
                    if (secondTabExpanded == true) {
                        secondTabExpanded = false;
                        updateSecondTab();
                    }
                    if (thirdTabExpanded == true) {
                        thirdTabExpanded = false;
                        updateThirdTab();
                    }
                    updateFirstTab();
                }
            });

            secondTabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    secondTabExpanded = !secondTabExpanded;
                    if (firstTabExpanded == true) {
                        firstTabExpanded = false;
                        updateFirstTab();
                    }
                    if (thirdTabExpanded == true) {
                        thirdTabExpanded = false;
                        updateThirdTab();
                    }
                    updateSecondTab();
                }
            });

            thirdTabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    thirdTabExpanded = !thirdTabExpanded;
                    if (firstTabExpanded == true) {
                        firstTabExpanded = false;
                        updateFirstTab();
                    }
                    if (secondTabExpanded == true) {
                        secondTabExpanded = false;
                        updateSecondTab();
                    }
                    updateThirdTab();
                }
            });

            // The five option grids are wired alike. Each is a two-column grid whose listener
            // stores a new EstateFilterItemData tagged with the category string applyFilters
            // switches on, then refreshes the link and summary.
            RecyclerView priceRecycler = (RecyclerView) layout.findViewById(R.id.estate_label_filter_flow_price);
            priceRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            priceAdapter.setSelectListener(new FlowListAdapter.SelectListener() {
                @Override
                public void onSelected(String label, String value) {
                    selectedPrice = new EstateFilterItemData(label, value, "price");
                    refreshFilterLink();
                }
            });
            priceRecycler.setAdapter(priceAdapter);

            RecyclerView whyRecycler = (RecyclerView) layout.findViewById(R.id.estate_label_filter_flow_why);
            whyRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            whyAdapter.setSelectListener(new FlowListAdapter.SelectListener() {
                @Override
                public void onSelected(String label, String value) {
                    selectedWhy = new EstateFilterItemData(label, value, "why");
                    refreshFilterLink();
                }
            });
            whyRecycler.setAdapter(whyAdapter);

            // This local typeRecycler hides the field of the same name for the rest of show(); the
            // field still points at the type grid.
            RecyclerView typeRecycler = (RecyclerView) layout.findViewById(R.id.estate_label_filter_flow_room_type);
            typeRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            roomTypeAdapter.setSelectListener(new FlowListAdapter.SelectListener() {
                @Override
                public void onSelected(String label, String value) {
                    selectedRoomType = new EstateFilterItemData(label, value, "roomType");
                    refreshFilterLink();
                }
            });
            typeRecycler.setAdapter(roomTypeAdapter);

            RecyclerView areaRecycler = (RecyclerView) layout.findViewById(R.id.estate_label_filter_flow_room_size);
            areaRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            roomSizeAdapter.setSelectListener(new FlowListAdapter.SelectListener() {
                @Override
                public void onSelected(String label, String value) {
                    selectedRoomSize = new EstateFilterItemData(label, value, "roomSize");
                    refreshFilterLink();
                }
            });
            areaRecycler.setAdapter(roomSizeAdapter);

            RecyclerView ageRecycler = (RecyclerView) layout.findViewById(R.id.estate_label_filter_flow_room_age);
            ageRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            // The age adapter is created here rather than in the constructor, so it exists only
            // after the first show().
            roomAgeAdapter = new FlowListAdapter(context, roomAgeOptions, 2);
            roomAgeAdapter.setSelectListener(new FlowListAdapter.SelectListener() {
                @Override
                public void onSelected(String label, String value) {
                    selectedRoomAge = new EstateFilterItemData(label, value, "roomAge");
                    refreshFilterLink();
                }
            });
            ageRecycler.setAdapter(roomAgeAdapter);

            // The window fills the screen, takes focus and accepts outside touches, with an empty
            // BitmapDrawable as its background.
            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(layout);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.CallPopupAnimation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            // Only an AppCompatActivity context yields an anchor; otherwise anchorView stays null
            // and the window is built but never shown.
            if (context instanceof AppCompatActivity) {
                AppCompatActivity realThis = (AppCompatActivity) context;
                anchorView = realThis.getWindow().getDecorView();
            }

            ImageView close = (ImageView) layout.findViewById(R.id.estate_menu_filter_close_btn);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing() == true) {
                        popupWindow.dismiss();
                    }
                }
            });

            // Collects the non-null choices in the order price, purpose, room type, size, age, and
            // passes them with the type and area fields to the listener. It then closes the popup,
            // even when no listener is set.
            TextView applyButton = (TextView) layout.findViewById(R.id.estate_flow_menu_apply);
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultListener != null) {
                        ArrayList filterItems = new ArrayList();
                        if (selectedPrice != null) {
                            filterItems.add(selectedPrice);
                        }
                        if (selectedWhy != null) {
                            filterItems.add(selectedWhy);
                        }
                        if (selectedRoomType != null) {
                            filterItems.add(selectedRoomType);
                        }
                        if (selectedRoomSize != null) {
                            filterItems.add(selectedRoomSize);
                        }
                        if (selectedRoomAge != null) {
                            filterItems.add(selectedRoomAge);
                        }
                        resultListener.onFilterResult(filterItems, selectedTypeLabel, selectedTypeValue, "", selectedCityName, selectedProvinceCode, selectedDistrictName, selectedDistrictCode);
                    }
                    if (popupWindow != null && popupWindow.isShowing() == true) {
                        popupWindow.dismiss();
                    }
                }
            });

            // Turns the current choices into a NeedsLogReq and posts it. On success it shows a
            // toast and clicks the apply button, so the filters are also applied and the popup
            // closes. Groups with no choice leave their request fields unset.
            LinearLayout needsButton = (LinearLayout) layout.findViewById(R.id.estate_menu_filter_need_btn);
            needsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NeedsLogReq needsLogReq = new NeedsLogReq();

                    if (selectedWhy != null) {
                        // Purpose values "0" and "1" map to request codes 1 and 2; any other value
                        // leaves the purpose unset.
                        if ("0".equals(selectedWhy.getValue())) {
                            needsLogReq.setPurpose(1);
                        } else if ("1".equals(selectedWhy.getValue())) {
                            needsLogReq.setPurpose(2);
                        }
                    }

                    if (!TextUtils.isEmpty(selectedProvinceCode)) {
                        needsLogReq.setProvince(selectedProvinceCode);
                    }

                    // Each price option becomes a min/max pair. For example, value "2" gives
                    // 40,000,000 to 60,000,000. The first band sends 0 as its minimum, and the
                    // open top band "9" sends 0 as its maximum.
                    if (selectedPrice != null) {
                        switch (selectedPrice.getValue()) {
                            case "0" :
                                needsLogReq.setMin_price(0);
                                needsLogReq.setMax_price(20000000);
                            break;
                            case "1" :
                                needsLogReq.setMin_price(20000000);
                                needsLogReq.setMax_price(40000000);
                            break;
                            case "2" :
                                needsLogReq.setMin_price(40000000);
                                needsLogReq.setMax_price(60000000);
                            break;
                            case "3" :
                                needsLogReq.setMin_price(60000000);
                                needsLogReq.setMax_price(80000000);
                            break;
                            case "4" :
                                needsLogReq.setMin_price(80000000);
                                needsLogReq.setMax_price(100000000);
                            break;
                            case "5" :
                                needsLogReq.setMin_price(100000000);
                                needsLogReq.setMax_price(150000000);
                            break;
                            case "6" :
                                needsLogReq.setMin_price(150000000);
                                needsLogReq.setMax_price(200000000);
                            break;
                            case "7" :
                                needsLogReq.setMin_price(200000000);
                                needsLogReq.setMax_price(250000000);
                            break;
                            case "8" :
                                needsLogReq.setMin_price(250000000);
                                needsLogReq.setMax_price(300000000);
                            break;
                            case "9" :
                                needsLogReq.setMin_price(300000000);
                                needsLogReq.setMax_price(0);
                            break;
                        }
                    }

                    // Type values "0" to "3" map to the house_type codes listed here, which are
                    // not in value order; other values leave house_type unset.
                    if (!TextUtils.isEmpty(selectedTypeValue)) {
                        switch (selectedTypeValue) {
                            case "0" : needsLogReq.setHouse_type(5); break;
                            case "1" : needsLogReq.setHouse_type(6); break;
                            case "2" : needsLogReq.setHouse_type(9); break;
                            case "3" : needsLogReq.setHouse_type(8); break;
                        }
                    }

                    // Room option values "0" to "3" become room counts 1 to 4.
                    if (selectedRoomType != null) {
                        switch (selectedRoomType.getValue()) {
                            case "0" : needsLogReq.setRoom_count(1); break;
                            case "1" : needsLogReq.setRoom_count(2); break;
                            case "2" : needsLogReq.setRoom_count(3); break;
                            case "3" : needsLogReq.setRoom_count(4); break;
                        }
                    }

                    // Area options become bounds in steps of 50; the open top band "3" sends 150
                    // as minimum and 0 as maximum.
                    if (selectedRoomSize != null) {
                        switch (selectedRoomSize.getValue()) {
                            case "0" :
                                needsLogReq.setMin_area(0);
                                needsLogReq.setMax_area(50);
                            break;
                            case "1" :
                                needsLogReq.setMin_area(50);
                                needsLogReq.setMax_area(100);
                            break;
                            case "2" :
                                needsLogReq.setMin_area(100);
                                needsLogReq.setMax_area(150);
                            break;
                            case "3" :
                                needsLogReq.setMin_area(150);
                                needsLogReq.setMax_area(0);
                            break;
                        }
                    }

                    // The request runs on the io scheduler, and its result is delivered on the
                    // main thread, where the toasts and the apply click run.
                    EstateApi api = ApiClient.createService(EstateApi.class);
                    api.submitUserRequest(needsLogReq)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber() {
                                public void handleResponse(BaseV2Response baseResp) {
                                    ToastUtil.showToast(context, context.getString(R.string.needs_submit_success), Gravity.CENTER);
                                    // performClick reuses the apply handler, so a successful
                                    // submit also passes the filters to the listener and dismisses
                                    // the popup.
                                    applyButton.performClick();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // On failure the popup stays open with all choices intact, so
                                    // the user can retry.
                                    ToastUtil.showToast(context, context.getString(R.string.needs_submit_failed), Gravity.CENTER);
                                }

                                @Override
                                public void onNext(Object response) {
                                    handleResponse((BaseV2Response) response);
                                }

                                @Override
                                public void onCompleted() {
                                }
                            });
                }
            });

            // With every view bound, the third summary, the reset link and the second summary
            // catch up with any state set before the first show().
            refreshFilterLink();

            if (!TextUtils.isEmpty(selectedTypeValue)) {
                secondTabValue.setText(selectedTypeLabel);
            } else {
                secondTabValue.setText(context.getString(R.string.filter_no_limit));
            }

            // Loading starts only on the first show; restoreSelection starts another load if the
            // list is still empty.
            loadCities();
        }

        // Runs on every call, so later calls only re-show the cached window.
        if (anchorView != null) {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    // Loads the hot districts and then restores the current area selection
    public void loadCities() {
        // Fetches on the io scheduler and handles the result on the main thread. A null response,
        // null data, an empty hot-district list or an error shows the same retry toast and leaves
        // the list as it was.
        ContentApi api = ApiClient.createService(ContentApi.class);
        api.getProvince()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleResponse(BaseV2Response baseResp) {
                        if (baseResp == null) {
                            ToastUtil.showToast(context, context.getString(R.string.data_load_failed_retry), Gravity.CENTER);
                            return;
                        }

                        EstateProvinceData ps = (EstateProvinceData) baseResp.getData();
                        if (ps == null) {
                            ToastUtil.showToast(context, context.getString(R.string.data_load_failed_retry), Gravity.CENTER);
                            return;
                        }

                        ArrayList<EstateCityItemData> hotDistricts = ps.getHot_district();
                        if (hotDistricts == null || hotDistricts.size() <= 0) {
                            ToastUtil.showToast(context, context.getString(R.string.data_load_failed_retry), Gravity.CENTER);
                            return;
                        }

                        cityAdapter.setItems(hotDistricts);
                        cityAdapter.notifyDataSetChanged();

                        // The fields are passed in the order restoreSelection expects, and it
                        // stores them back into the same fields, so the selection survives
                        // unchanged. Because the list now has items, restoreSelection does not
                        // call loadCities again.
                        restoreSelection("1", selectedDistrictCode, selectedDistrictName, selectedProvinceCode, selectedCityName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(context, context.getString(R.string.data_load_failed_retry), Gravity.CENTER);
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((BaseV2Response) response);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Does nothing before the first show() or when the window is already closed.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing() == true) {
            popupWindow.dismiss();
        }
    }

    /**
     * Stores an outside area selection: label2 is the district code, first the district name,
     * second the province code and third the city name. If the hot-district list is empty it
     * starts a load, whose success calls back here. View updates wait until show() has bound the
     * views.
     */
    public void restoreSelection(String tabType, String label2, String first, String second, String third) {
        selectedDistrictCode = label2;
        selectedProvinceCode = second;
        selectedCityName = third;
        selectedDistrictName = first;
        if (!cityAdapter.hasItems()) {
            loadCities();
        }

        if (firstTabValue == null) {
            return;
        }

        // The first summary shows "city/district" when both names are set, the city alone when
        // only it is, and the no-limit text when the city name is empty.
        if (!TextUtils.isEmpty(third)) {
            if (!TextUtils.isEmpty(first)) {
                firstTabValue.setText(third + "/" + first);
            } else {
                firstTabValue.setText(third);
            }
        } else {
            firstTabValue.setText(context.getString(R.string.filter_no_limit));
        }

        // The district row shows the district name whenever a district code is set, otherwise the
        // all-districts text.
        if (!TextUtils.isEmpty(label2)) {
            cityValue.setText(first);
        } else {
            cityValue.setText(context.getString(R.string.estate_filter_all_district));
        }
        // A negative index hides the district row; loadCities calls this method again once the
        // list is filled, giving the lookup another chance.
        int selectedIndex = cityAdapter.selectByCode(selectedProvinceCode);
        if (selectedIndex >= 0) {
            cityRecycler.smoothScrollToPosition(selectedIndex);
            cityLayout.setVisibility(View.VISIBLE);
        } else {
            cityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the picker, then passes it the tab type with the current district code, province code
     * and city name; does nothing before show() has created the picker.
     */
    public void openDistrictPicker(String tabType) {
        if (districtPicker != null) {
            districtPicker.show();
            districtPicker.showSelection(tabType, selectedDistrictCode, selectedProvinceCode, selectedCityName);
        }
    }

    /**
     * Selects a type by position from outside. Position -1 clears the type and shows the no-limit
     * text. Any other position copies that item's label and value through getLabel2 and getValue2.
     * The fields are always updated, but the summary only once show() has bound it.
     */
    public void selectType(int pos) {
        typeAdapter.selectItem(pos);
        if (pos == -1) {
            if (secondTabValue != null) {
                secondTabValue.setText(context.getString(R.string.filter_no_limit));
            }
            selectedTypeLabel = "";
            selectedTypeValue = "";
        } else {
            selectedTypeLabel = typeAdapter.getLabel2(pos);
            selectedTypeValue = typeAdapter.getValue2(pos);
            if (secondTabValue != null) {
                secondTabValue.setText(selectedTypeLabel);
            }
        }
    }
}
