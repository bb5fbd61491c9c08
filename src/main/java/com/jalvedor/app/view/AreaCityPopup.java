/*
 * Shows a full-screen, two-step location picker: a grid of cities and then a grid of districts for
 * the chosen city. The first show() builds the views and adapters once and starts loadCities(),
 * which fills the shared cities list. Later calls only re-show the same window, so the selections
 * and level are kept. Tapping a city stores its name and code and refreshes the top search
 * button's count. Confirm calls loadSubItems(), which on success fills subItems and switches to
 * level 2. Either search button reports type "1" (city) or "2" (district) to the listener and
 * closes the popup.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.android.schedulers.AndroidSchedulers;
import app.api.ContentApi;
import app.api.EstateApi;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.MetroRentLevelTwoGeographyData;
import com.jalvedor.app.Sushi.Models.MetroRentListCountByCity;
import com.jalvedor.app.Sushi.Models.MetroRentListCountByCityResp;
import com.jalvedor.app.Sushi.RequestEntity.GeographyOptionReq;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.rent.AreaCityListAdapter;
import com.jalvedor.app.rent.AreaCityNextListAdapter;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util.ApiClient;
import app.util.ToastUtil;

import java.util.ArrayList;

public class AreaCityPopup {

    private String tag = "AreaCityListPop";
    private Context context;
    private View anchorView;
    private PopupWindow popupWindow;
    private RecyclerView cityRecyclerView;
    private RecyclerView subRecyclerView;
    private AreaCityListAdapter cityAdapter;
    /**
     * The same list object is handed to cityAdapter in show(). loadCities() clears and refills it
     * in place and then notifies the adapter, so the field must never be reassigned.
     */
    private ArrayList cities = new ArrayList();
    private TextView confirmButton;
    private ImageView closeButton;
    private LinearLayout topLevelLayout;
    /**
     * Both city fields start empty and are set by the city adapter's selection callback. They are
     * reported as they stand by the search buttons, even if still empty.
     */
    private String selectedCityName = "";
    private String selectedCityCode = "";
    // 1 = city list shown, 2 = district list shown
    private int level = 1;
    private TextView titleText;
    private TextView searchText;
    private ImageView backButton;
    private AreaCityNextListAdapter subAdapter;
    /**
     * Handed to subAdapter the same way cities is handed to cityAdapter. loadSubItems() replaces
     * its contents with the children of the first level-two entry.
     */
    private ArrayList subItems = new ArrayList();
    /**
     * Cleared whenever a new district list loads, so a district from a previously confirmed city
     * is never reported. An empty code makes the district search button report type "1".
     */
    private String selectedSubCode = "";
    private String selectedSubName = "";
    /**
     * May be null. Each search button checks it before calling and dismisses the popup either way.
     */
    private AreaCityPopup.AreaSelectListener listener;
    private TextView topSearchText;

    /**
     * Only stores the context. Every view field stays null until show() has run once.
     */
    public AreaCityPopup(Context context) {
        this.context = context;
    }

    /**
     * Asks the content API for the level-two options of cityNo, on an IO thread, and handles the
     * reply on the main thread. A null reply, a code other than 200, an empty list or an error all
     * show the same no-data toast. In those cases level and visibility are left as they were, so
     * the city grid stays on screen.
     */
    private void loadSubItems(String cityNo) {
        GeographyOptionReq req = new GeographyOptionReq(cityNo, "rent", null);
        ContentApi contentApi = ApiClient.createService(ContentApi.class);
        contentApi.getLevelTwoOptions(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public void handleLevelTwoResponse(BaseV2Response resp) {
                if (resp == null) {
                    ToastUtil.showToast(context, context.getString(R.string.no_data_available), Gravity.CENTER);
                } else if (200 != resp.getCode()) {
                    ToastUtil.showToast(context, context.getString(R.string.no_data_available), Gravity.CENTER);
                } else {
                    ArrayList list = (ArrayList) resp.getData();
                    if (list != null && list.size() > 0) {
                        subItems.clear();
                        // Only the first level-two entry is used. Its children become the district
                        // grid, and any further entries are ignored.
                        subItems.addAll(((MetroRentLevelTwoGeographyData) list.get(0)).getChildren());
                        // Selection is cleared before the refresh so the grid and the selectedSub
                        // fields agree on "nothing chosen".
                        subAdapter.clearSelection();
                        subAdapter.notifyDataSetChanged();
                        selectedSubCode = "";
                        selectedSubName = "";
                        // These view changes are the same as the non-"1" branch of switchLevel(),
                        // and must stay in step with it.
                        topLevelLayout.setVisibility(View.GONE);
                        searchText.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.INVISIBLE);
                        titleText.setText(context.getString(R.string.rent_item_district));
                        cityRecyclerView.setVisibility(View.GONE);
                        subRecyclerView.setVisibility(View.VISIBLE);
                        level = 2;
                    } else {
                        ToastUtil.showToast(context, context.getString(R.string.no_data_available), Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showToast(context, context.getString(R.string.no_data_available), Gravity.CENTER);
            }

            @Override
            public void onNext(Object resp) {
                handleLevelTwoResponse((BaseV2Response) resp);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Fetches the estate count for a city and an optional district. A null hanAreaNo asks for the
     * city as a whole. A type of "1" writes the result to the top-level search button, and any
     * other value writes it to the district search button.
     */
    private void loadSearchCount(String cityNo, String hanAreaNo, String type) {
        EstateApi api = ApiClient.createService(EstateApi.class);
        api.getDistrictEstateCount(cityNo, hanAreaNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public void handleCountResponse(MetroRentListCountByCityResp resp) {
                MetroRentListCountByCity data = resp.getData();
                // A null, empty or "0" total shows the bare label. Otherwise the total is appended
                // in parentheses; for example, a total "37" gives the label followed by "(37)".
                if (data == null || TextUtils.isEmpty(data.getTotal()) || "0".equals(data.getTotal())) {
                    if ("1".equals(type)) {
                        topSearchText.setText("\u641c\u7d22");
                    } else {
                        searchText.setText("\u641c\u7d22");
                    }
                } else if ("1".equals(type)) {
                    topSearchText.setText("\u641c\u7d22(" + data.getTotal() + ")");
                } else {
                    searchText.setText("\u641c\u7d22(" + data.getTotal() + ")");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showToast(context, context.getString(R.string.no_data_available), Gravity.CENTER);
            }

            @Override
            public void onNext(Object resp) {
                handleCountResponse((MetroRentListCountByCityResp) resp);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Runs once, when show() first builds the popup. Same failure handling as loadSubItems(), but
     * success only refreshes the city grid and does not change the level.
     */
    private void loadCities() {
        GeographyOptionReq req = new GeographyOptionReq(null, "rent", null);
        ContentApi contentApi = ApiClient.createService(ContentApi.class);
        contentApi.getGeographyOptions(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public void handleLevelOneResponse(BaseV2Response resp) {
                if (resp == null) {
                    ToastUtil.showToast(context, context.getString(R.string.no_data_available), Gravity.CENTER);
                } else if (200 != resp.getCode()) {
                    ToastUtil.showToast(context, context.getString(R.string.no_data_available), Gravity.CENTER);
                } else {
                    ArrayList list = (ArrayList) resp.getData();
                    if (list != null && list.size() > 0) {
                        cities.clear();
                        cities.addAll(list);
                        cityAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, context.getString(R.string.no_data_available), Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showToast(context, context.getString(R.string.no_data_available), Gravity.CENTER);
            }

            @Override
            public void onNext(Object resp) {
                handleLevelOneResponse((BaseV2Response) resp);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public int getLevel() {
        return level;
    }

    /**
     * Needs show() to have run, because the views are null before that. It does not clear subItems
     * or the selected district, so switchLevel("2") afterwards shows the old district list again.
     */
    public void resetToTopLevel() {
        topLevelLayout.setVisibility(View.VISIBLE);
        searchText.setVisibility(View.GONE);
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        titleText.setText(context.getString(R.string.area_left_title));
        cityRecyclerView.setVisibility(View.VISIBLE);
        subRecyclerView.setVisibility(View.GONE);
        level = 1;
    }

    /**
     * Does nothing if the window was never built or is already hidden.
     */
    public void dismiss() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Reports false before the first show().
     */
    public boolean isShowing() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }

    /**
     * Switches the visible level without any network request. Any value other than "1" shows
     * whatever subItems currently holds, which may be empty.
     */
    public void switchLevel(String type) {
        if ("1".equals(type)) {
            resetToTopLevel();
        } else {
            topLevelLayout.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
            titleText.setText(context.getString(R.string.rent_item_district));
            cityRecyclerView.setVisibility(View.GONE);
            subRecyclerView.setVisibility(View.VISIBLE);
            level = 2;
        }
    }

    /**
     * The whole block runs only on the first call. If the context is not an AppCompatActivity,
     * anchorView stays null and nothing is shown on this call or any later one.
     */
    public void show() {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this.context).inflate(R.layout.popup_area_city, null);
            topSearchText = contentView.findViewById(R.id.btnLocationLevelOneSearch);

            cityRecyclerView = contentView.findViewById(R.id.rvLocationLevelOneItem);
            // Both grids use two columns.
            cityRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));

            subRecyclerView = contentView.findViewById(R.id.rvLocationLevelTwoItem);
            subRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));

            topLevelLayout = contentView.findViewById(R.id.layoutLocationLeftTop);
            searchText = contentView.findViewById(R.id.btnLocationSearch);
            backButton = contentView.findViewById(R.id.imgLocationLeftBack);
            titleText = contentView.findViewById(R.id.tvLocationLeftTitle);
            closeButton = contentView.findViewById(R.id.imgLocationLeftClose);
            confirmButton = contentView.findViewById(R.id.btnLocationLeftConfirm);

            popupWindow = new PopupWindow(this.context);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background drawable, together with setOutsideTouchable(true), lets a
            // touch outside the content dismiss the window.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.Universe_AnimationPreview);
            popupWindow.setOutsideTouchable(true);
            // Unlike the choice popups, this window does not take focus, so key events such as
            // back stay with the activity window.
            popupWindow.setFocusable(false);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            if (this.context instanceof AppCompatActivity) {
                anchorView = ((AppCompatActivity) this.context).getWindow().getDecorView();
            }
            this.cityAdapter = new AreaCityListAdapter(this.context, this.cities);
            // A tap only records the city and updates the top search count. The district list is
            // not loaded until Confirm is pressed.
            this.cityAdapter.setListener(new AreaCityListAdapter.OnSelectListener() {
                @Override
                public void onSelected(String cityName, String cityNo) {
                    selectedCityCode = cityNo;
                    selectedCityName = cityName;
                    loadSearchCount(selectedCityCode, null, "1");
                }
            });
            cityRecyclerView.setAdapter(cityAdapter);

            subAdapter = new AreaCityNextListAdapter(this.context, subItems);
            // Deselecting a district gives an empty code. That resets the district search label
            // without a request, instead of counting the whole city.
            subAdapter.setListener(new AreaCityNextListAdapter.OnSelectionChangeListener() {
                @Override
                public void onSelectionChanged(String districtName, String districtNo) {
                    selectedSubCode = districtNo;
                    selectedSubName = districtName;
                    if (!TextUtils.isEmpty(selectedSubCode)) {
                        loadSearchCount(selectedCityCode, selectedSubCode, "2");
                    } else {
                        searchText.setText("\u641c\u7d22");
                    }
                }
            });
            subRecyclerView.setAdapter(subAdapter);
            // Started only after both adapters are attached, so the notify in the response handler
            // reaches a live adapter.
            loadCities();

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The code is read back from the adapter rather than taken from the callback
                    // field. If nothing is selected, a tip toast is shown and no request is made.
                    selectedCityCode = cityAdapter.getSelectedCode();
                    if (TextUtils.isEmpty(selectedCityCode)) {
                        ToastUtil.showToast(context, context.getString(R.string.rent_city_select_tips), Gravity.CENTER);
                        return;
                    }
                    // The label is reset first because loadSubItems() clears the district
                    // selection on success.
                    searchText.setText("\u641c\u7d22");
                    loadSubItems(selectedCityCode);
                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetToTopLevel();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            // Reports the city-level pick with empty district strings, using whatever city fields
            // are currently set.
            topSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAreaSelected("1", selectedCityName, selectedCityCode, "", "");
                    }
                    popupWindow.dismiss();
                }
            });
            // Falls back to a city-level report when no district is selected.
            searchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        if (!TextUtils.isEmpty(selectedSubCode)) {
                            listener.onAreaSelected("2", selectedCityName, selectedCityCode, selectedSubName, selectedSubCode);
                        } else {
                            listener.onAreaSelected("1", selectedCityName, selectedCityCode, "", "");
                        }
                    }
                    popupWindow.dismiss();
                }
            });
        }
        // Shows the window centered over the activity's decor view.
        if (anchorView != null) {
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    public void setListener(AreaCityPopup.AreaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * For type "1", districtName and districtCode are empty strings. For type "2", all five values
     * are filled from the selections.
     */
    public interface AreaSelectListener {
        void onAreaSelected(String type, String cityName, String cityCode, String districtName, String districtCode);
    }
}
