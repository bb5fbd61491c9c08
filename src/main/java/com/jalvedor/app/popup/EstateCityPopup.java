/*
 * Shows a full-screen popup for picking a city and, in a second stage, a town within it, and
 * reports the pick through SelectionCallback. show() builds the window once and fetches cities
 * with loadCities(); tapping a city reports step "1" and closes at once. showSelection() puts a
 * kept selection back on screen, and with a city but no town it calls loadTowns(), whose response
 * swaps the city list for the town list. The selected city and town code and name fields are
 * shared by the adapter listeners, the confirm and clear buttons and both loaders, and every view
 * field stays null until the first show().
 */
package com.jalvedor.app.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.EstateCityItemData;
import com.jalvedor.app.Sushi.Models.EstateProvinceData;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import app.api.ContentApi;

import app.util.ApiClient;
import app.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import rx.Observer;

import java.util.ArrayList;

public class EstateCityPopup {

    private String tag = "EstateCityPop";
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Filled in place by loadCities() and handed to cityAdapter in show(); show() requests cities
     * again while it is empty.
     */
    private ArrayList cityItems = new ArrayList();
    private String selectedCityName = "";
    private String selectedCityCode = "";
    private int currentStep = 1; // 1: 县市 2: 乡镇

    /**
     * Cleared and refilled by each non-null loadTowns() response, even when the new list is null
     * or empty, before the town view is shown.
     */
    private ArrayList townItems = new ArrayList();
    private String selectedTownCode = "";
    private String selectedTownName = "";

    private TextView clearButton, confirmText, titleText, selectedAreaText;
    private ImageView backButton, closeButton;
    private RecyclerView cityRecycler, townRecycler;
    private LinearLayout townContainer;
    private EstateCityOneAdapter cityAdapter;
    private EstateCityTwoAdapter townAdapter;
    private View decorView;
    /**
     * Count reported with the last tapped city; the clear button appends it to the confirm text
     * when above 0, and showSelection() resets it to 0 when a different city code comes in.
     */
    private int cityCount = 0;

    /**
     * May stay null; each report checks it first, so without a listener taps only dismiss the
     * window or update the view.
     */
    private SelectionCallback callback = null;

    public EstateCityPopup(Context context) {
        this.context = context;
    }

    // Callback
    public interface SelectionCallback {
        /**
         * step is "1" for a city-only pick, with empty section fields, or "2" when a town code is
         * held, in which case the section fields carry the town name and code.
         */
        void onSelected(String step, String cityName, String cityCode, String sectionName, String sectionCode);
    }

    public void setPopListener(SelectionCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the window centred on the activity's decor view; when the context is not an
     * AppCompatActivity, decorView stays null and nothing is shown, though the views are still
     * built and cities still requested.
     */
    public void show() {
        // Views, adapters and listeners are built only on the first call, and cities are requested
        // then. Later calls show the same window again, requesting cities again if none are held.
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.ney_estate_city_layout, null);

            clearButton = view.findViewById(R.id.estate_section_clear);
            townContainer = view.findViewById(R.id.estate_two_container);
            selectedAreaText = view.findViewById(R.id.selected_area_text);
            cityRecycler = view.findViewById(R.id.estate_city_recycler);
            cityRecycler.setLayoutManager(new LinearLayoutManager(context));
            townRecycler = view.findViewById(R.id.estate_town_recycler);
            townRecycler.setLayoutManager(new LinearLayoutManager(context));
            confirmText = view.findViewById(R.id.estate_section_confirm);
            backButton = view.findViewById(R.id.city_back);
            titleText = view.findViewById(R.id.estate_title);
            closeButton = view.findViewById(R.id.estate_section_close);

            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(view);
            popupWindow.setWidth(LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LayoutParams.MATCH_PARENT);
            // With a background drawable, outside touch and focus set, touches outside the content
            // and the back key dismiss the window.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.NeoAnimationPreview);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            // Only an AppCompatActivity context yields the anchor view that showAtLocation needs
            // at the end of this method.
            if (context instanceof AppCompatActivity){
                AppCompatActivity activity = (AppCompatActivity) context;
                decorView = activity.getWindow().getDecorView();
            }

            // city 列表适配器
            cityAdapter = new EstateCityOneAdapter(context, cityItems);
            cityAdapter.setListener(new EstateCityOneAdapter.OnCityClickListener() {
                @Override
                public void onItemClick(String cityName, String cityCode, int count) {
                    // The code and name are stored before the empty check, so an empty code still
                    // overwrites the previous city while only a toast is shown and the window
                    // stays open.
                    selectedCityCode = cityCode;
                    selectedCityName = cityName;
                    if (TextUtils.isEmpty(selectedCityCode)) {
                        ToastUtil.showToast(context, context.getString(R.string.estate_select_city), Gravity.CENTER);
                        return;
                    }
                    // A real city ends any town pick: the town fields are cleared and the city is
                    // reported as step "1" right away, without loading towns.
                    cityCount = count;
                    selectedTownCode = "";
                    selectedTownName = "";
                    if (callback != null) {
                        callback.onSelected("1", selectedCityName, selectedCityCode, "", "");
                    }
                    popupWindow.dismiss();
                }
            });

            cityRecycler.setAdapter(cityAdapter);

            townAdapter = new EstateCityTwoAdapter(context, townItems);
            townAdapter.setTwoListener(new EstateCityTwoAdapter.SelectionListener() {
                @Override
                public void onSelectionChanged(String townName, String townCode, String filter) {
                    selectedTownCode = townCode;
                    selectedTownName = townName;

                    // filter arrives as a count in string form; "0" gives the plain confirm text,
                    // anything else is appended, e.g. "12" shows the confirm string followed by
                    // （12件）.
                    if (!"0".equals(filter)) {
                        confirmText.setText(context.getString(R.string.common_confirm) + "（" + filter + "件）");
                    }
                    else {
                        confirmText.setText(context.getString(R.string.common_confirm));
                    }
                }
            });
            townRecycler.setAdapter(townAdapter);

            // Requested only after both adapters exist, since the response handler notifies
            // cityAdapter.
            loadCities();

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches back to the city view without clearing the selected town fields.
                    showCityList();
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports step "2" only when a town code is held; otherwise the current city
                    // alone is reported as step "1".
                    if (callback != null) {
                        if (!TextUtils.isEmpty(selectedTownCode)) {
                            callback.onSelected("2", selectedCityName, selectedCityCode, selectedTownName, selectedTownCode);
                        }
                        else {
                            callback.onSelected("1", selectedCityName, selectedCityCode, "", "");
                        }
                    }
                    popupWindow.dismiss();
                }
            });

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops the town but keeps the city, and puts the city's count back on the
                    // confirm text: after a city tap with count 30, clear shows the confirm string
                    // with （30件）; with count 0 only the plain string.
                    selectedTownCode = "";
                    selectedTownName = "";
                    if (cityCount > 0) {
                        confirmText.setText(context.getString(R.string.common_confirm) + "（" + cityCount + "件）");
                    }
                    else {
                        confirmText.setText(context.getString(R.string.common_confirm));
                    }
                    if (townAdapter != null) {
                        townAdapter.clearSelection();
                        townAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        else if (cityItems.isEmpty()) {
            // On later calls cities are requested again only when none are held, e.g. after an
            // earlier error or empty response.
            loadCities();
        }

        if (decorView != null) {
            popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        }
    }

    // 加载县市
    private void loadCities() {
        // Fetches the province data on the io scheduler and handles it on the main thread, so
        // cityItems and the adapter are touched only there. Every failure path (error, null
        // response, null data, null or empty district list) shows the same toast and leaves
        // cityItems as they were.
        ApiClient
                .createService(ContentApi.class)
                .getProvince()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onNext(Object o) {
                        BaseV2Response response = (BaseV2Response) o;
                        this.handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showToast(context, context.getString(R.string.common_error_regrcty), Gravity.CENTER);
                    }

                    public void handleResponse(BaseV2Response response) {
                        if (response == null) {
                            ToastUtil.showToast(context, context.getString(R.string.common_error_regrcty), Gravity.CENTER);
                            return;
                        }
                        else {
                            // The data is cast to EstateProvinceData; its district list becomes
                            // the city rows.
                            EstateProvinceData provinceData = (EstateProvinceData) response.getData();
                            if (provinceData == null) {
                                ToastUtil.showToast(context, context.getString(R.string.common_error_regrcty), Gravity.CENTER);
                                return;
                            }
                            else {
                                ArrayList<EstateCityItemData> mList = provinceData.getDistrict();
                                if (mList != null && mList.size() > 0) {
                                    // Cleared and refilled rather than reassigned, so the list
                                    // stays the one handed to cityAdapter in show().
                                    cityItems.clear();
                                    cityItems.addAll(mList);
                                    cityAdapter.notifyDataSetChanged();
                                }
                                else {
                                    ToastUtil.showToast(context, context.getString(R.string.common_error_regrcty), Gravity.CENTER);
                                }
                            }
                        }
                    }
                });
    }

    // 加载乡镇
    private void loadTowns(String cityCode) {
        // Fetches the towns for cityCode with the same threading as loadCities(). A non-null
        // response switches the window to the town view and sets currentStep to 2 even when no
        // towns come back; a null response or an error only shows the toast and leaves the current
        // view.
        ApiClient
                .createService(ContentApi.class)
                .getTowns(cityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onNext(Object o) {
                        BaseV2Response response = (BaseV2Response) o;
                        this.handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showToast(context, context.getString(R.string.common_error_regrcty), Gravity.CENTER);
                    }

                    public void handleResponse(BaseV2Response response) {
                        if (response == null) {
                            ToastUtil.showToast(context, context.getString(R.string.common_error_regrcty), Gravity.CENTER);
                            return;
                        }
                        else {
                            // The data is taken as a raw list; when it is null or empty townItems
                            // ends up empty, so the previous city's towns do not remain.
                            ArrayList townList = (ArrayList) response.getData();
                            townItems.clear();
                            if (townList != null && townList.size() > 0) {
                                townItems.addAll(townList);
                            }

                            townAdapter.notifyDataSetChanged();

                            // Town view: confirm shown, city list hidden, town list and its
                            // container shown, with the selected city's name above them.
                            confirmText.setVisibility(View.VISIBLE);
                            backButton.setVisibility(View.INVISIBLE);
                            closeButton.setVisibility(View.VISIBLE);
                            titleText.setText(context.getString(R.string.estate_title_city_town));
                            cityRecycler.setVisibility(View.GONE);
                            townRecycler.setVisibility(View.VISIBLE);
                            townContainer.setVisibility(View.VISIBLE);
                            selectedAreaText.setVisibility(View.VISIBLE);
                            selectedAreaText.setText(selectedCityName);

                            currentStep = 2;
                        }
                    }
                });
    }

    // 返回主列表
    public void showCityList() {
        // Restores the city view and hides confirm; no selection field is touched. The view fields
        // it uses are set only in show(), so it must follow the first show().
        confirmText.setVisibility(View.GONE);
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        titleText.setText(context.getString(R.string.estate_select_city));
        cityRecycler.setVisibility(View.VISIBLE);
        townRecycler.setVisibility(View.GONE);
        townContainer.setVisibility(View.GONE);
        selectedAreaText.setVisibility(View.GONE);

        currentStep = 1;
    }


    /**
     * Rebuilds the on-screen state from a kept selection; step "1" shows the city list only. For
     * any other step, an empty townCode stores the city, clears the town and loads that city's
     * towns, switching views when they arrive; a non-empty townCode switches views at once and
     * marks the town among the town rows already held, without a request. Like showCityList(), it
     * needs the views built by the first show().
     */
    public void showSelection(String step, String townCode, String cityCode, String cityName) {
        if ("1".equals(step)) {
            showCityList();
        }
        else {
            // The count kept from a tap in the city list belongs to that city alone.
            if (!TextUtils.equals(cityCode, selectedCityCode)) {
                cityCount = 0;
            }
            if (TextUtils.isEmpty(townCode)) {
                selectedCityCode = cityCode;
                selectedCityName = cityName;

                confirmText.setText(context.getString(R.string.common_confirm));
                selectedTownCode = "";
                selectedTownName = "";
                loadTowns(selectedCityCode);
            }
            else {
                selectedCityCode = cityCode;
                selectedCityName = cityName;
                selectedTownCode = townCode;

                confirmText.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                titleText.setText(context.getString(R.string.estate_title_city_town));
                cityRecycler.setVisibility(View.GONE);
                townRecycler.setVisibility(View.VISIBLE);
                townContainer.setVisibility(View.VISIBLE);
                selectedAreaText.setVisibility(View.VISIBLE);
                selectedAreaText.setText(selectedCityName);

                // restoreSelection marks the town among the current townItems; the confirm count
                // then comes from getCheckedSaleTotal() and is shown only above 0, e.g. 7 gives
                // （7件）.
                townAdapter.restoreSelection(townCode);
                townAdapter.notifyDataSetChanged();

                int tmp = townAdapter.getCheckedSaleTotal();
                if (tmp > 0) {
                    confirmText.setText(context.getString(R.string.common_confirm) + "（" + tmp + "件）");
                }
                else {
                    confirmText.setText(context.getString(R.string.common_confirm));
                }
            }
            currentStep = 2;
        }
    }

    // 隐藏弹窗
    public void dismiss() {
        // Does nothing when the window was never built or is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // 弹窗是否显示
    public boolean isShowing() {
        // False until the first show() builds the window.
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        }
        else {
            return false;
        }
    }
}
