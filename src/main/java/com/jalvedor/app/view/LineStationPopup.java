/*
 * Drives a full-screen metro search window in two modes: mode 1 shows lines in a two-column grid,
 * and mode 2 lists the stations of the chosen lines. show() builds the views, wires both adapters
 * and loads lines for cityCode; the station search button fetches stations for the picked line
 * codes and switches to mode 2 when that succeeds. Each change in the line or station selection
 * requests a matching count from the server and shows it in the matching confirm button.
 * Confirming reports type, names and codes through SearchCallback and closes the window. The views
 * are created in show(), so the mode and reset methods need show() to have run first.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.EstateApi;
import app.util.ApiClient;
import app.util.ToastUtil;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.LineStationItemData;
import com.jalvedor.app.Sushi.Models.LineStationListResp;
import com.jalvedor.app.Sushi.Models.LineStationOption;
import com.jalvedor.app.Sushi.Models.LineStationOptionsListResp;
import com.jalvedor.app.Sushi.Models.MetroRentListCountByCity;
import com.jalvedor.app.Sushi.Models.MetroRentListCountByCityResp;
import com.jalvedor.app.rent.MetroLineListAdapter;
import com.jalvedor.app.rent.StationListAdapter;

import java.util.ArrayList;

public class LineStationPopup {

    /**
     * type is "1" for a line-only search, with null station arguments, or "2" when stations were
     * picked.
     */
    public interface SearchCallback {
        void onSearch(String type, String lineNames, String lineCodes, String stationNames, String stationCodes);
    }

    private Context context;
    private String TAG = "LineStationListPop";
    private PopupWindow popupWindow;
    private View decorView;

    private ImageView backImage, closeImage;
    private TextView titleText, searchButton, lineConfirmButton, stationConfirmButton;
    private RecyclerView lineRecyclerView, stationRecyclerView;
    private LinearLayout stationPanel;
    private MetroLineListAdapter lineAdapter;
    private StationListAdapter stationAdapter;
    private ArrayList lines = new ArrayList();
    /**
     * Names and codes hold whatever the adapters last reported, and they go unchanged into
     * requests and callbacks.
     */
    private String cityCode = "", lineNames = "", lineCodes = "";
    /**
     * 1 while the line grid is shown, 2 while the station list is shown; starts at 1.
     */
    private int mode = 1;
    private ArrayList stations = new ArrayList();
    private String stationNames = "", stationCodes = "";
    private SearchCallback listener;

    public int getMode() {
        return mode;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Touches views created in show(), so calling it before show() throws NullPointerException. It
     * restores the line grid with the station search panel visible, back hidden and close shown.
     */
    public void showLineMode() {
        stationPanel.setVisibility(View.VISIBLE);
        stationConfirmButton.setVisibility(View.GONE);
        backImage.setVisibility(View.INVISIBLE);
        closeImage.setVisibility(View.VISIBLE);
        titleText.setText(context.getString(R.string.select_metro_line));
        lineRecyclerView.setVisibility(View.VISIBLE);
        stationRecyclerView.setVisibility(View.GONE);
        mode = 1;
    }

    /**
     * Does nothing if the window was never built or is already hidden.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return (popupWindow != null && popupWindow.isShowing());
    }

    /**
     * Clears every chosen name and code, resets both buttons to the base label, then reloads
     * lines, whose success also clears the grid selection. The station list itself and the current
     * mode are left as they are.
     */
    public void reset() {
        lineCodes = "";
        lineNames = "";
        stationNames = "";
        stationCodes = "";

        lineConfirmButton.setText("\u641c\u7d22");
        stationConfirmButton.setText("\u641c\u7d22");

        loadLines();
    }

    /**
     * Any value other than "1" shows the station layout without loading anything, so it displays
     * whatever stations were last loaded.
     */
    public void switchMode(String mode) {
        if ("1".equals(mode)) {
            showLineMode();
        } else {
            stationPanel.setVisibility(View.GONE);
            stationConfirmButton.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.INVISIBLE);
            titleText.setText(context.getString(R.string.select_station));
            lineRecyclerView.setVisibility(View.GONE);
            stationRecyclerView.setVisibility(View.VISIBLE);
            this.mode = 2;
        }
    }

    public LineStationPopup(Context context) {
        this.context = context;
    }

    /**
     * Affects only requests made after the call; the first line load in show() uses the code set
     * at that moment.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void show() {
        // Built once; later calls reuse the views, lists and selections and only show the window
        // again.
        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View popupView = inflater.inflate(R.layout.popup_line_station, null);

            lineRecyclerView = (RecyclerView) popupView.findViewById(R.id.rv_metro_line);
            lineRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));

            stationRecyclerView = (RecyclerView) popupView.findViewById(R.id.rv_metro_station);
            stationRecyclerView.setLayoutManager(new LinearLayoutManager(context));

            stationPanel = (LinearLayout) popupView.findViewById(R.id.ll_station_list);
            stationConfirmButton = (TextView) popupView.findViewById(R.id.tv_confirm_by_station);
            backImage = (ImageView) popupView.findViewById(R.id.iv_back);
            titleText = (TextView) popupView.findViewById(R.id.tv_title);
            closeImage = (ImageView) popupView.findViewById(R.id.iv_close);
            searchButton = (TextView) popupView.findViewById(R.id.tv_by_station);
            lineConfirmButton = (TextView) popupView.findViewById(R.id.tv_confirm_by_metro);

            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(popupView);

            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.popup_bottom_animation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            // Without an AppCompatActivity context there is no anchor, and the window is never
            // shown.
            if (context instanceof AppCompatActivity) {
                decorView = ((AppCompatActivity) context).getWindow().getDecorView();
            }

            // Both adapters wrap the lines and stations lists directly, so the load methods refill
            // these lists in place and then notify.
            lineAdapter = new MetroLineListAdapter(context, lines);
            lineAdapter.setListener(new MetroLineListAdapter.OnSelectionChangeListener() {
                @Override
                public void onSelectionChanged(String names, String codes) {
                    lineNames = names;
                    lineCodes = codes;

                    // A line pick asks for a count with no stations. The result updates only
                    // the line button.
                    loadCounts(cityCode, lineCodes, null, "1");
                }
            });
            lineRecyclerView.setAdapter(lineAdapter);

            stationAdapter = new StationListAdapter(context, stations);
            stationAdapter.setListener(new StationListAdapter.OnSelectionListener() {
                @Override
                public void onSelectionChanged(String names, String codes) {
                    stationNames = names;
                    stationCodes = codes;

                    // An empty station choice skips the count request and just resets the station
                    // button text.
                    if (!TextUtils.isEmpty(stationCodes)) {
                        loadCounts(cityCode, lineCodes, stationCodes, "2");
                    } else {
                        stationConfirmButton.setText("\u641c\u7d22");
                    }
                }
            });
            stationRecyclerView.setAdapter(stationAdapter);

            // The first line load runs only after the adapters exist, because its success handler
            // uses lineAdapter.
            loadLines();

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stations are looked up by line codes, so an empty choice is refused before
                    // any request.
                    if (TextUtils.isEmpty(lineCodes)) {
                        ToastUtil.showToast(context, context.getString(R.string.select_valid_line_message), Gravity.CENTER);
                        return;
                    }

                    loadStations();
                }
            });

            // Going back returns to the line grid without clearing the station picks, which stay
            // in stationNames and stationCodes.
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLineMode();
                }
            });

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // Always sends a line-type search, even if stations were picked earlier.
            lineConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSearch("1", lineNames, lineCodes, null, null);
                    }
                    popupWindow.dismiss();
                }
            });

            stationConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // With no station picked, this falls back to a line-type search using the
                        // current lines.
                        if (!TextUtils.isEmpty(stationCodes)) {
                            listener.onSearch("2", lineNames, lineCodes, stationNames, stationCodes);
                        } else {
                            listener.onSearch("1", lineNames, lineCodes, null, null);
                        }
                    }
                    popupWindow.dismiss();
                }
            });
        }

        if (decorView != null) {
            popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Replaces the line list only on code 200 with a non-empty list; otherwise the old list stays
     * and an error toast appears.
     */
    private void loadLines() {
        EstateApi estateApi = ApiClient.createService(EstateApi.class);
        estateApi.getLineOptions(cityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    // Called from onNext after the cast from the raw subscriber's Object.
                    public void handleResponse(LineStationOptionsListResp response) {
                        if (response == null) {
                            ToastUtil.showToast(context, context.getString(R.string.all_http_error), Gravity.CENTER);
                        } else if (200 == response.getCode()) {
                            ArrayList<LineStationOption> data = response.getData();
                            if (data != null && data.size() > 0) {
                                lines.clear();
                                lines.addAll(data);
                                lineAdapter.clearSelection();
                                lineAdapter.notifyDataSetChanged();

                            } else {
                                ToastUtil.showToast(context, context.getString(R.string.all_http_error), Gravity.CENTER);
                            }
                        } else {
                            ToastUtil.showToast(context, context.getString(R.string.all_http_error), Gravity.CENTER);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(context, context.getString(R.string.all_http_error), Gravity.CENTER);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((LineStationOptionsListResp) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Queries stations for the line codes held at the time of the call.
     */
    private void loadStations() {
        EstateApi estateApi = ApiClient.createService(EstateApi.class);
        estateApi.getStationOptions(cityCode, lineCodes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    public void handleResponse(LineStationListResp response) {
                        if (response == null) {
                            ToastUtil.showToast(context, context.getString(R.string.all_http_error), Gravity.CENTER);
                        } else if (200 == response.getCode()) {
                            ArrayList<LineStationItemData> data = response.getData();
                            if (data != null && data.size() > 0) {
                                // A new station list drops the earlier station picks and the
                                // station count label, then switches to mode 2 with the same view
                                // states that switchMode sets.
                                stations.clear();
                                stations.addAll(data);
                                stationAdapter.clearCheckedStates();
                                stationAdapter.notifyDataSetChanged();
                                stationNames = "";
                                stationCodes = "";

                                stationConfirmButton.setText("\u641c\u7d22");

                                stationPanel.setVisibility(View.GONE);
                                stationConfirmButton.setVisibility(View.VISIBLE);
                                backImage.setVisibility(View.VISIBLE);
                                closeImage.setVisibility(View.INVISIBLE);
                                titleText.setText(context.getString(R.string.select_station));

                                lineRecyclerView.setVisibility(View.GONE);
                                stationRecyclerView.setVisibility(View.VISIBLE);

                                mode = 2;

                            } else {
                                ToastUtil.showToast(context, context.getString(R.string.all_http_error), Gravity.CENTER);
                            }
                        } else {
                            ToastUtil.showToast(context, context.getString(R.string.all_http_error), Gravity.CENTER);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(context, context.getString(R.string.all_http_error), Gravity.CENTER);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((LineStationListResp) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * type picks which button shows the result: "1" the line button, anything else the station
     * button. stationCodes is null for line counts.
     */
    private void loadCounts(String cityCode, String lineCodes, String stationCodes, String type) {
        EstateApi estateApi = ApiClient.createService(EstateApi.class);
        estateApi.getStationEstateCount(cityCode, lineCodes, stationCodes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    public void handleResponse(MetroRentListCountByCityResp response) {
                        MetroRentListCountByCity count = response.getData();
                        // A missing, empty or "0" total shows the base label; otherwise the total
                        // is appended, so a total of "12" gives the base label followed by "(12)".
                        if (count == null
                                || TextUtils.isEmpty(count.getTotal())
                                || "0".equals(count.getTotal())) {
                            if ("1".equals(type)) {
                                lineConfirmButton.setText("\u641c\u7d22");
                            } else {
                                stationConfirmButton.setText("\u641c\u7d22");
                            }
                        } else {
                            if ("1".equals(type)) {
                                lineConfirmButton.setText(
                                        "\u641c\u7d22(" + count.getTotal() + ")");
                            } else {
                                stationConfirmButton.setText(
                                        "\u641c\u7d22(" + count.getTotal() + ")");
                            }
                        }
                    }

                    // On failure only a toast appears, and the button keeps its previous text.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(context, context.getString(R.string.all_http_error), Gravity.CENTER);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((MetroRentListCountByCityResp) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Can be set before or after show(), since the buttons read listener only when tapped.
     */
    public void setListener(SearchCallback listener) {
        this.listener = listener;
    }
}
