/*
 * Shows a paged, pull-to-refresh list of rental listings that the user can narrow by region and
 * sub-area, listing type, monthly rent, room count and floor space, and reorder with a sort
 * choice. The filters live in fields (areaId, typeFilter, condition, sortEntity) that
 * loadRentHouses reads each time it builds a request. Each filter popup is built on first tap and
 * toggled afterwards, and its dismissal resets page to 1 and starts a reload. Page-1 replies
 * replace the list and its adapter, while the scroll listener increments page and appends further
 * pages of 20. Region data flows through RentAreaCallback, which refills areaNames and areaIds and
 * installs AreaItemClickListener to write the chosen sub-area back into this fragment.
 */
package com.jalvedor.app.Sushi.UI.renting.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.jalvedor.app.Sushi.CustomViews.RecyclerViewEmptySupport;
import com.jalvedor.app.Sushi.Models.AssetItem;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestPref;
import com.jalvedor.app.Sushi.RequestEntity.SortEntity;
import com.jalvedor.app.Sushi.UI.renting.activity.RentHouseDetailActivity;
import com.jalvedor.app.Sushi.UI.renting.adapter.RentCitySelectedAdapter;
import com.jalvedor.app.Sushi.UI.renting.adapter.RentingHouseListAdapter;
import com.jalvedor.app.Sushi.UI.renting.model.RentCondition;
import com.jalvedor.app.Sushi.UI.renting.model.RentHouseListItemData;
import com.jalvedor.app.Sushi.UI.renting.model.RentHousePagerList;
import com.jalvedor.app.Sushi.UI.renting.model.RentRequestListWard;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.RentHouseListener;

import app.api.ApiService;

import com.zhy.autolayout.utils.AutoUtils;

import rx.Observer;

import app.util.ApiClient;
import app.util.AppUtils;
import util.RentApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import callback.RentingFilterListener;

public class RentingListFragment extends BaseFragment implements View.OnClickListener, RentHouseListener, RentingFilterListener {
    /**
     * Package-private, like regionButton, subAreaAdapter, cityPopup, areaNames, areaIds, areaId,
     * areaName and logTag, because RentAreaCallback and AreaItemClickListener read and write these
     * fields directly.
     */
    RecyclerView subAreaList;
    TextView regionButton;
    RentCitySelectedAdapter subAreaAdapter;
    private View rootView;
    private TextView typeButton;
    private TextView priceButton;
    private TextView roomButton;
    String logTag = "ListFragment";
    private List<RentHouseListItemData> houses = new ArrayList<>();
    private List<RentHouseListItemData> allHouses = new ArrayList<>();
    private List<AssetItem> assets = new ArrayList<>();
    private List<AssetItem> allAssets = new ArrayList<>();
    private RentingHouseListAdapter houseAdapter;
    private RecyclerViewEmptySupport listView;
    private TextView loadingText;
    private SwipeRefreshLayout refreshLayout;
    /**
     * One-based page number sent with each request. The load-more listener increments it before
     * calling reloadList, and every filter change, sort or refresh puts it back to 1 so the next
     * reply replaces the list instead of appending.
     */
    private int page = 1;
    private Bundle arguments;
    private View sortBar;
    private TextView sortLabel;
    /**
     * Display labels for the rent filter. They are overwritten from the rent_pref_list resource
     * when the price popup is first built, and the dismiss handler indexes this array with the
     * adapter's selected position.
     */
    private String[] priceRanges = {"不限", "5万日元以下", "5-7万日元",
            "7-10万日元", "10-15万日元",
            "15-20万日元", "20万日元以上"};
    PopupWindow cityPopup;
    private PopupWindow typePopup;
    private PopupWindow pricePopup;
    private PopupWindow roomPopup;
    private RentCitySelectedAdapter cityAdapter;
    private RentCitySelectedAdapter priceAdapter;
    private RentCitySelectedAdapter typeAdapter;
    /**
     * Codes passed as prefCode to loadAreas, kept parallel to regionNames: index 0 sits beside the
     * "日本" row, and each later index comes from one area_data entry.
     */
    List<String> cityIds = new ArrayList<>();
    /**
     * Sub-area labels shown in the second popup list. RentAreaCallback puts "不限" at index 0, so
     * this list is one longer than areaIds and row n maps to areaIds entry n-1.
     */
    List<String> areaNames = new ArrayList<>();
    List<String> areaIds = new ArrayList<>();
    /**
     * Region ids copied into areaId when a row of the city list is tapped. They are read with the
     * same position as regionNames, and entry 0 belongs to the top "日本" row.
     */
    ArrayList<String> regionIds = new ArrayList<>();
    ArrayList<String> regionNames = new ArrayList<>();
    private ArrayList<String> typeNames = new ArrayList<>();
    /**
     * Shared filter state for room count, floor space and rent. The room and price popups change
     * this one instance, and every load passes it into the request.
     */
    private RentCondition condition = new RentCondition(0, -1, null, 0, -1, null);
    /**
     * Listing-type codes sent with each request. An empty list is filled with 1, 2 and 3 before a
     * load, and the type popup replaces the list with a single code or with all three.
     */
    private ArrayList<Integer> typeFilter = new ArrayList<>();

    /**
     * Area sent with requests, paired with areaName for the button and title. The city list, its
     * temporary sub-area list and AreaItemClickListener overwrite both fields.
     */
    String areaId = "";
    String areaName = "日本";
    private String recommendType = null;
    private SortEntity sortEntity = null;
    private AutoLinearLayout conditionLayout;
    /**
     * Kept separate from spaceFilterSelected so the room button keeps its selected style while
     * either the room-count filter or the floor-space filter is set.
     */
    private boolean roomFilterSelected = false;
    private boolean spaceFilterSelected = false;
    private RecyclerView.OnScrollListener loadMoreListener;
    /**
     * Counts page-1 loads. Each request captures the value at send time, so a later-page reply
     * that arrives after a newer page-1 load can be recognised and dropped.
     */
    private int requestGeneration = 0;


    /**
     * Sets the one scroll listener, replacing any earlier one, that loads the next page once the
     * final item sits flush with the bottom of the list.
     */
    private void addLoadMoreListener(RecyclerViewEmptySupport recyclerView, int pageSize) {
        // Removing the previous listener first keeps at most one listener from this method
        // installed, so repeated calls from initListFromArguments and reloadList do not fire
        // several page loads per scroll.
        if (loadMoreListener != null)
            recyclerView.removeOnScrollListener(loadMoreListener);
        loadMoreListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Stops paging once the list holds between 1 and pageSize - 1 items, which happens
                // when the first page came back short. For example, 12 houses with pageSize 20 end
                // paging, while an empty list or a list of exactly 20 still lets the bottom check
                // below run.
                if (houses.size() != 0 && houses.size() < pageSize || assets.size() != 0 && assets.size() < pageSize)
                    return;

                // The layout manager's last attached child is the lowest laid-out row. It is null
                // when nothing is laid out, and the check is then skipped.
                View lastChildView = recyclerView.getLayoutManager().getChildAt(
                        recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastChildView != null) {
                    int lastChildBottom = lastChildView.getBottom();
                    int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                    int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                    // Loads more only when that row is the adapter's final item and its bottom
                    // edge sits exactly on the list's bottom minus padding, which means the list
                    // has been scrolled to its very end.
                    if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // The page is bumped before reloadList because loadRentHouses reads this
                        // field, and any page above 1 appends to the existing rows instead of
                        // replacing them.
                        page++;
                        reloadList();
                    }

                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    /**
     * Switches the room button between the selected icon with white text and the unselected icon
     * with black text. setBounds is needed because setCompoundDrawables draws with the bounds
     * already on the drawable.
     */
    private void updateRoomButtonStyle(boolean enabled) {
        if (enabled) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            roomButton.setCompoundDrawables(null, null, drawable, null);
            roomButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_unselected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            roomButton.setCompoundDrawables(null, null, drawable, null);
            roomButton.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    /**
     * Requests one page of 20 listings for the given area and condition and shows the result. Page
     * 1 starts a new generation, shows the spinner and empties the lists at once, then the reply
     * rebuilds the adapter. Later pages append to houses and allHouses and notify the existing
     * adapter. The call runs on the io scheduler, and its callbacks run on the main thread.
     */
    private void loadRentHouses(String filterAreaId, int filterPage, RentCondition filterCondition) {
        Log.e(logTag, "getAPTList: areaId = " + filterAreaId);
        if (filterPage == 1) {
            // The new generation marks any later-page request still in flight as stale for the
            // onNext check below.
            requestGeneration++;
            refreshLayout.setRefreshing(true);
            // Clearing before the request makes the old rows disappear immediately instead of
            // staying visible until the reply arrives.
            houses.clear();
            assets.clear();
            if (houseAdapter != null)
                houseAdapter.notifyDataSetChanged();
        }

        // An empty filter is treated like the "不限" choice of the type popup, which also sends 1, 2
        // and 3.
        if (typeFilter.size() == 0) {
            typeFilter.add(1);
            typeFilter.add(2);
            typeFilter.add(3);
        }

        // Captured per request so onNext can compare it with requestGeneration once the reply
        // arrives.
        final int generation = requestGeneration;
        // The page size of 20 here matches the pageSize given to addLoadMoreListener, so a first
        // page shorter than 20 ends paging.
        RentApi.getRentList(getContext(), new RentRequestListWard(filterAreaId, NeoXApplication.getLanguage(),
                filterPage, 20, filterCondition, typeFilter, "", "", true, sortEntity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ERROR-获取公寓房源", String.valueOf(e.getLocalizedMessage()));
                        // isAdded guards the context-dependent calls, because the reply can arrive
                        // after the fragment has been detached.
                        if (isAdded()) {
                            refreshLayout.setRefreshing(false);
                            AppUtils.showNetworkError(getContext());
                        }
                    }

                    @Override
                    public void onNext(Object body) {
                        Log.e(logTag, "onNext: RentHousePagerList");
                        // Replies are dropped when the fragment is detached. Later-page replies
                        // are also dropped when a newer page-1 load started after they were sent:
                        // page 2 sent under generation 3, followed by a filter change that runs
                        // page 1 as generation 4, is ignored because 3 != 4. Page-1 replies are
                        // applied whenever the fragment is added.
                        if (!isAdded() || filterPage != 1 && generation != requestGeneration)
                            return;
                        final RentHousePagerList result;
                        // Round-trips the untyped body through a JSON string so fastjson can map
                        // it onto RentHousePagerList, whatever object type the API layer produced.
                        result = JSON.parseObject(JSON.toJSONString(body), RentHousePagerList.class);
                        // Page 1 replaces all four lists and builds a new adapter around houses.
                        // Later pages append to the same houses list that the adapter already
                        // holds.
                        if (filterPage == 1) {
                            houses.clear();
                            allHouses.clear();
                            assets.clear();
                            allAssets.clear();
                            houses.addAll(result.getDetail());
                            allHouses.addAll(result.getDetail());
                            if (houseAdapter != null) {
                                houseAdapter.notifyDataSetChanged();
                            }
                            houseAdapter = null;
                            houseAdapter = new RentingHouseListAdapter(houses, RentingListFragment.this, getActivity(), "NORMAL");
                            // The empty-view text changes from the loading message to the
                            // no-results message only once a page-1 reply arrives, so an empty
                            // reply shows the no-results text.
                            loadingText.setText(getString(R.string.no_house_render));
                            listView.setAdapter(houseAdapter);
                        } else {
                            houses.addAll(result.getDetail());
                            allHouses.addAll(result.getDetail());
                            // Relies on an earlier page-1 reply having created houseAdapter, since
                            // later pages are requested only after that list has been filled and
                            // scrolled.
                            houseAdapter.notifyDataSetChanged();
                        }
                        refreshLayout.setRefreshing(false);

                        // The title combines the current area name, the total count from the reply
                        // and a unit string, for example "日本 135 " followed by the unit.
                        getActivity().setTitle(areaName + " " + result.getCount() + " " + getContext().getString(R.string.unit));
                    }
                });
    }

    /**
     * Fetches the sub-areas for one prefCode from the ward endpoint. RentAreaCallback then refills
     * areaNames and areaIds on the main thread and rebinds subAreaList, keeping pActiveId and
     * pActiveName for its "不限" row.
     */
    private void loadAreas(String prefCode, String pActiveId, String pActiveName) {
        Log.e(logTag, "getAreaList: cityId = " + prefCode);
        ApiClient.createService(ApiService.class)
                .getWardPref(new RequestPref("jp", prefCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RentAreaCallback(RentingListFragment.this, pActiveId, pActiveName));
    }

    /**
     * Binds the filter buttons, the list, its empty view and the refresh layout, then starts the
     * argument-driven load. It runs once per fragment instance because onCreateView caches
     * rootView.
     */
    private void initViews(View rootView) {
        // regionIds must be filled before the city popup opens, because tapping a row in that
        // popup indexes this list by position.
        regionIds.add("");
        regionIds.add("13");
        regionIds.add("26");
        regionIds.add("14");
        regionIds.add("27");
        regionIds.add("28");
        regionIds.add("23");
        regionIds.add("1");
        regionIds.add("40");


        regionButton = rootView.findViewById(R.id.btn_region);//地区按钮
        // Starts on "日本" to match the default areaName.
        regionButton.setText("日本");
        typeButton = rootView.findViewById(R.id.btn_type);//租房类型
        priceButton = rootView.findViewById(R.id.btn_price);//租金
        roomButton = rootView.findViewById(R.id.btn_room_type);//间数与面积筛选按钮

        regionButton.setOnClickListener(this);
        typeButton.setOnClickListener(this);
        priceButton.setOnClickListener(this);
        roomButton.setOnClickListener(this);

        conditionLayout = rootView.findViewById(R.id.condition_layout);
        sortLabel = rootView.findViewById(R.id.txt_sort_label);
        sortBar = rootView.findViewById(R.id.layout_sort);
        listView = rootView.findViewById(R.id.grid_view);
        loadingText = rootView.findViewById(R.id.txt_loading);
        listView.setEmptyView(loadingText);//设置空布局

        refreshLayout = rootView.findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeResources(R.color.blue_dark, R.color.yellow, R.color.green);//设置刷新颜色
        // A pull-to-refresh goes back to page 1 and reruns the load for the current mode.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                reloadList();
            }
        });
        // Read before initListFromArguments and reloadList run, and both of them return early
        // while arguments is null.
        arguments = getArguments();
        // The spinner starts before the first request is made, and the load callbacks turn it off.
        refreshLayout.setRefreshing(true);

        initListFromArguments();

    }

    /**
     * Chooses the startup behaviour from the "mansionrecommend" argument. Only "condition_mansion"
     * shows the condition bar, sets the type filter from "EXTRA_TYPE_MORE" and loads page 1. The
     * history, recommend, favourite and new-listing branches load nothing here, but every branch
     * ends with the scroll listener installed.
     */
    private void initListFromArguments() {
        if (arguments == null)
            return;
        if ("look_history".equals(arguments.getString("mansionrecommend"))) {
            Log.e(logTag, "initList: EXTRA_TYPE_HISTORY " + arguments.getString("mansionrecommend"));
            // A switch on a String throws NullPointerException when the value is null, so "key"
            // must be present whenever this branch is taken; the same holds for "EXTRA_TYPE_MORE"
            // and the favourite branch below.
            switch (arguments.getString("key")) {
                case "HISTORY_BUILDING_LAND"://土地查看历史
                    break;
                case "HISTORY_HOUSE"://公寓查看历史
                    break;
                case "HISTORY_ROOM":
                    break;
                default:
                    Toast.makeText(getActivity(), "tab error", Toast.LENGTH_SHORT).show();
                    break;
            }

        } else if ("tab_recommend_mansion".equals(arguments.getString("mansionrecommend"))) {

        } else if ("condition_mansion".equals(arguments.getString("mansionrecommend"))) {
            Log.e(logTag, "initList:EXTRA_TYPE_CONDITION_FIND ");
            // The condition bar and its divider are shown only in this mode.
            conditionLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.sort_divider).setVisibility(View.VISIBLE);
            // Maps the requested listing kind onto typeFilter and the type button's label:
            // apartments send 1, villas send 2, and anything else sends all three codes.
            switch (arguments.getString("EXTRA_TYPE_MORE")) {
                case "EXTRA_TYPE_APT":
                    typeButton.setText(getString(R.string.apartment));
                    typeFilter.clear();
                    typeFilter.add(1);
                    break;
                case "EXTRA_TYPE_VILLAS":
                    typeButton.setText(getString(R.string.villa));
                    typeFilter.clear();
                    typeFilter.add(2);
                    break;
                default:
                    typeButton.setText(getString(R.string.totalType));
                    typeFilter.clear();
                    typeFilter.add(1);
                    typeFilter.add(2);
                    typeFilter.add(3);
                    break;
            }
            // Uses the initial page, area and condition, since no popup has changed them yet.
            loadRentHouses(areaId, page, condition);
            addLoadMoreListener(listView, 20);
        } else if ("EXTRA_TYPE_FAV".equals(arguments.getString("mansionrecommend"))) {
            Log.e(logTag, "initList: 我的收藏");
            Log.e(logTag, "initList: " + arguments.getString("key"));
            switch (arguments.getString("key")) {
                case "EXTRA_TYPE_FAV_APT":
                    break;
            }

        } else if ("EXTRA_TYPE_NEW_MANSION".equals(arguments.getString("mansionrecommend"))) {
        }

        // Installed again after the branches above. addLoadMoreListener removes the earlier
        // listener, so only one is left.
        addLoadMoreListener(listView, 20);//加载更多
    }

    /**
     * Reruns the load for the current mode using the current page, which serves both page-1
     * reloads after a filter, sort or refresh and later-page loads from the scroll listener. Only
     * "condition_mansion" issues a request; the other branches only reinstall the scroll listener
     * or do nothing.
     */
    private void reloadList() {
        if (loadingText != null) {
            // The empty view shows the loading text while a reload is pending.
            loadingText.setText(getString(R.string.loading));
        }
        if (arguments == null)
            return;

        if ("look_history".equals(arguments.getString("mansionrecommend"))) {
            Log.e(logTag, "initList: EXTRA_TYPE_HISTORY " + arguments.getString("mansionrecommend"));

            switch (arguments.getString("key")) {
                case "HISTORY_BUILDING_LAND"://土地查看历史
                    break;
                case "HISTORY_HOUSE"://公寓查看历史
                    break;
                case "HISTORY_ROOM":
                    break;
                default:
                    Toast.makeText(getActivity(), "tab error", Toast.LENGTH_SHORT).show();
                    break;
            }

        } else if ("tab_recommend_mansion".equals(arguments.getString("mansionrecommend"))) {
        } else if ("condition_mansion".equals(arguments.getString("mansionrecommend"))) {
            // Reinstalling here still leaves a single listener, because addLoadMoreListener
            // removes the old one first.
            addLoadMoreListener(listView, 20);
            Log.e(logTag, "initList:EXTRA_TYPE_CONDITION_FIND ");
            conditionLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.sort_divider).setVisibility(View.VISIBLE);

            recommendType = arguments.getString("mansionrecommend");
            loadRentHouses(areaId, page, condition);
        } else if ("EXTRA_TYPE_FAV".equals(arguments.getString("mansionrecommend"))) {
            Log.e(logTag, "initList: 我的收藏");
            Log.e(logTag, "initList: " + arguments.getString("key"));
            switch (arguments.getString("key")) {
                case "EXTRA_TYPE_FAV_APT":
                    Log.e(logTag, "initList: 我的收藏---公寓");
                    break;
            }
            addLoadMoreListener(listView, 20);
        } else if ("EXTRA_TYPE_NEW_MANSION".equals(arguments.getString("mansionrecommend"))) {
            addLoadMoreListener(listView, 20);
        }
    }


    /**
     * Opens the region popup. The first call builds a two-level list, with regions from area_data
     * above their sub-areas, and later calls toggle the same window. Dismissing the window by any
     * path reloads page 1 with the chosen areaId.
     */
    private void toggleCityPopup() {
        if (cityPopup != null) {
            // Hiding an existing popup also runs its dismiss handler and therefore a reload.
            if (cityPopup.isShowing())
                cityPopup.dismiss();
            else {
                cityPopup.showAsDropDown(regionButton, 0, 0, Gravity.TOP);
                setWindowAlpha(0.2f);
            }
            return;
        }

        // The region lists are filled only once. Each area_data entry must have the form
        // "code,name": an entry "A,B" adds A to cityIds and B to regionNames, and an entry without
        // a comma throws ArrayIndexOutOfBoundsException on parts[1].
        if (regionNames.size() == 0) {
            String[] stringArray = getResources().getStringArray(R.array.area_data);
            ArrayList<String> list = new ArrayList<>(Arrays.asList(stringArray));
            // The leading entries keep cityIds and regionNames aligned with regionIds, whose index
            // 0 also belongs to the "日本" row.
            cityIds.add("");
            regionNames.add("日本");//默认数据,租房最上层数据
            for (String s : list) {
                String[] parts = s.split(",");
                cityIds.add(parts[0]);
                regionNames.add(parts[1]);
            }
        }

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_city, null);
        AutoUtils.autoSize(view);
        final RecyclerView grid = view.findViewById(R.id.recycler_view);
        TextView confirmTextView = view.findViewById(R.id.txt_confirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityPopup != null && cityPopup.isShowing()) {
                    cityPopup.dismiss();
                }
            }
        });
        grid.setLayoutManager(new LinearLayoutManager(getActivity()));
        cityAdapter = new RentCitySelectedAdapter(getActivity(), regionNames);
        grid.setAdapter(cityAdapter);


        // The sub-area list is looked up from the first popup view only once. subAreaAdapter may
        // still be null here, which leaves the list empty until RentAreaCallback sets an adapter.
        if (subAreaList == null) {
            subAreaList = view.findViewById(R.id.grid_view2);
            subAreaList.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        subAreaList.setAdapter(subAreaAdapter);

        // Preloads the sub-areas of the first region, passing that row's id and name as the values
        // AreaItemClickListener falls back to for "不限".
        loadAreas(cityIds.get(0), regionIds.get(0), regionNames.get(0));
        cityAdapter.setOnItemClickListener(new RentCitySelectedAdapter.OnCityClickListener() {
            @Override
            public void onItemClick(int position) {

                // Tapping a region selects it at once, so the button shows it even if no sub-area
                // is chosen. The same position indexes regionIds, regionNames and cityIds.
                areaId = RentingListFragment.this.regionIds.get(position);
                areaName = RentingListFragment.this.regionNames.get(position);
                regionButton.setText(areaName);
                view.findViewById(R.id.area_list_layout).setVisibility(View.VISIBLE);

                // A temporary adapter over the current areaNames, used until loadAreas returns and
                // RentAreaCallback swaps in an adapter with AreaItemClickListener. Taps on this
                // temporary adapter change areaId without closing the popup, and its row 0 changes
                // nothing.
                subAreaAdapter = new RentCitySelectedAdapter(getActivity(), areaNames);
                subAreaAdapter.setOnItemClickListener(new RentCitySelectedAdapter.OnCityClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Log.e(logTag, "onItemClick: position1 = " + position);
                        if (position == 0) {
                            //区域不限
                        } else {
                            areaId = areaIds.get(position - 1);
                            areaName = areaNames.get(position);
                            regionButton.setText(areaName);
                        }

                    }
                });

                if (subAreaList == null) {
                    subAreaList = view.findViewById(R.id.grid_view2);
                    subAreaList.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
                subAreaList.setAdapter(subAreaAdapter);

                // Fetches the tapped region's sub-areas. The areaId and areaName set just above
                // become the "不限" fallback.
                loadAreas(cityIds.get(position), areaId, areaName);
            }
        });

        // MATCH_PARENT width with WRAP_CONTENT height makes the popup span the full width and size
        // itself to its content.
        cityPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cityPopup.setOutsideTouchable(true);
        cityPopup.setFocusable(true);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        cityPopup.setBackgroundDrawable(new ColorDrawable(0));
        // Every dismissal runs this handler, whether it comes from confirm, an outside touch,
        // AreaItemClickListener or a second tap on the region button. It resets page and reloads
        // with the area chosen so far.
        cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.e(logTag, "cityPopupWindow   onDismiss: ");
                setWindowAlpha(1f);
                page = 1;
                loadingText.setText(getString(R.string.loading));
                loadRentHouses(areaId, page, condition);
            }
        });
        cityPopup.showAsDropDown(priceButton, 0, 0, Gravity.TOP);
        setWindowAlpha(0.2f);
    }

    /**
     * Builds the room-count and floor-space popup on first use. Chip taps only change condition
     * and the two flags, and the reload runs when the window is dismissed. The room button's style
     * is updated only by confirm and reset.
     */
    private void toggleRoomPopup() {
        if (roomPopup != null) {
            if (roomPopup.isShowing())
                roomPopup.dismiss();
            else {
                roomPopup.showAsDropDown(roomButton, 0, 0, Gravity.TOP);
                setWindowAlpha(0.2f);
            }
            return;
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_room, null);
        AutoUtils.autoSize(view);

        final TextView roomAll = view.findViewById(R.id.room_type_all);
        final TextView room1 = view.findViewById(R.id.room_type_1);
        final TextView room2 = view.findViewById(R.id.room_type_2);
        final TextView room3 = view.findViewById(R.id.room_type_3);
        final TextView room4 = view.findViewById(R.id.room_type_4);
        final TextView room5More = view.findViewById(R.id.room_type_5_more);
        View.OnClickListener roomListener;
        // One listener serves all six room chips. Each tap writes one room-count list into
        // condition, sets roomFilterSelected, and highlights the tapped chip while greying the
        // other five.
        roomListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.room_type_1:
                        roomFilterSelected = true;
                        ArrayList<Integer> room1List = new ArrayList<>();
                        room1List.add(1);
                        condition.setRoomCount(room1List);
                        room1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        room1.setTextColor(getResources().getColor(R.color.white));
                        roomAll.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        roomAll.setTextColor(getResources().getColor(R.color.text_grey));
                        room2.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room2.setTextColor(getResources().getColor(R.color.text_grey));
                        room3.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room3.setTextColor(getResources().getColor(R.color.text_grey));
                        room4.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room4.setTextColor(getResources().getColor(R.color.text_grey));
                        room5More.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room5More.setTextColor(getResources().getColor(R.color.text_grey));
                        break;
                    case R.id.room_type_2:
                        roomFilterSelected = true;
                        ArrayList<Integer> room2List = new ArrayList<>();
                        room2List.add(2);
                        condition.setRoomCount(room2List);
                        room2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        room2.setTextColor(getResources().getColor(R.color.white));
                        room1.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room1.setTextColor(getResources().getColor(R.color.text_grey));
                        roomAll.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        roomAll.setTextColor(getResources().getColor(R.color.text_grey));
                        room3.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room3.setTextColor(getResources().getColor(R.color.text_grey));
                        room4.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room4.setTextColor(getResources().getColor(R.color.text_grey));
                        room5More.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room5More.setTextColor(getResources().getColor(R.color.text_grey));
                        break;
                    case R.id.room_type_3:
                        roomFilterSelected = true;
                        ArrayList<Integer> room3List = new ArrayList<>();
                        room3List.add(3);
                        condition.setRoomCount(room3List);
                        room3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        room3.setTextColor(getResources().getColor(R.color.white));
                        room1.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room1.setTextColor(getResources().getColor(R.color.text_grey));
                        room2.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room2.setTextColor(getResources().getColor(R.color.text_grey));
                        roomAll.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        roomAll.setTextColor(getResources().getColor(R.color.text_grey));
                        room4.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room4.setTextColor(getResources().getColor(R.color.text_grey));
                        room5More.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room5More.setTextColor(getResources().getColor(R.color.text_grey));
                        break;
                    case R.id.room_type_4:
                        roomFilterSelected = true;
                        ArrayList<Integer> room4List = new ArrayList<>();
                        room4List.add(4);
                        condition.setRoomCount(room4List);
                        room4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        room4.setTextColor(getResources().getColor(R.color.white));
                        room1.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room1.setTextColor(getResources().getColor(R.color.text_grey));
                        room2.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room2.setTextColor(getResources().getColor(R.color.text_grey));
                        room3.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room3.setTextColor(getResources().getColor(R.color.text_grey));
                        roomAll.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        roomAll.setTextColor(getResources().getColor(R.color.text_grey));
                        room5More.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room5More.setTextColor(getResources().getColor(R.color.text_grey));
                        break;
                    case R.id.room_type_5_more:
                        roomFilterSelected = true;
                        // The "5 or more" chip sends the counts 5 through 8 together as one list.
                        ArrayList<Integer> room5List = new ArrayList<>();
                        room5List.add(5);
                        room5List.add(6);
                        room5List.add(7);
                        room5List.add(8);
                        condition.setRoomCount(room5List);
                        room5More.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        room5More.setTextColor(getResources().getColor(R.color.white));
                        room1.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room1.setTextColor(getResources().getColor(R.color.text_grey));
                        room2.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room2.setTextColor(getResources().getColor(R.color.text_grey));
                        room3.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room3.setTextColor(getResources().getColor(R.color.text_grey));
                        room4.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room4.setTextColor(getResources().getColor(R.color.text_grey));
                        roomAll.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        roomAll.setTextColor(getResources().getColor(R.color.text_grey));
                        break;
                    case R.id.room_type_all:
                        // The "all" chip clears the flag and replaces the room-count list with an
                        // empty one.
                        roomFilterSelected = false;
                        ArrayList<Integer> rooAllList = new ArrayList<>();
                        condition.setRoomCount(rooAllList);
                        roomAll.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        roomAll.setTextColor(getResources().getColor(R.color.white));
                        room1.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room1.setTextColor(getResources().getColor(R.color.text_grey));
                        room2.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room2.setTextColor(getResources().getColor(R.color.text_grey));
                        room3.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room3.setTextColor(getResources().getColor(R.color.text_grey));
                        room4.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room4.setTextColor(getResources().getColor(R.color.text_grey));
                        room5More.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        room5More.setTextColor(getResources().getColor(R.color.text_grey));
                        break;
                }
            }
        };

        roomAll.setOnClickListener(roomListener);
        room1.setOnClickListener(roomListener);
        room2.setOnClickListener(roomListener);
        room3.setOnClickListener(roomListener);
        room4.setOnClickListener(roomListener);
        room5More.setOnClickListener(roomListener);

        final TextView spaceAll = view.findViewById(R.id.space_all);
        final TextView space0to30 = view.findViewById(R.id.space_0_30);
        final TextView space30to60 = view.findViewById(R.id.space_30_60);
        final TextView space60to90 = view.findViewById(R.id.space_60_90);
        final TextView space90More = view.findViewById(R.id.space_90_more);
        View.OnClickListener spaceListener;
        // Floor-space chips write a min/max pair into condition, with -1 as the maximum for
        // open-ended ranges. For example, the 90-and-more chip sends 90 to -1, and the "all" chip
        // sends 0 to -1.
        spaceListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.space_0_30:
                        spaceFilterSelected = true;
                        condition.setMinSpace(0);
                        condition.setMaxSpace(30);
                        space0to30.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        space0to30.setTextColor(getResources().getColor(R.color.white));
                        spaceAll.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        spaceAll.setTextColor(getResources().getColor(R.color.text_grey));
                        space30to60.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space30to60.setTextColor(getResources().getColor(R.color.text_grey));
                        space60to90.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space60to90.setTextColor(getResources().getColor(R.color.text_grey));
                        space90More.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space90More.setTextColor(getResources().getColor(R.color.text_grey));
                        break;
                    case R.id.space_30_60:
                        spaceFilterSelected = true;
                        condition.setMinSpace(30);
                        condition.setMaxSpace(60);
                        space30to60.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        space30to60.setTextColor(getResources().getColor(R.color.white));
                        space0to30.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space0to30.setTextColor(getResources().getColor(R.color.text_grey));
                        spaceAll.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        spaceAll.setTextColor(getResources().getColor(R.color.text_grey));
                        space60to90.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space60to90.setTextColor(getResources().getColor(R.color.text_grey));
                        space90More.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space90More.setTextColor(getResources().getColor(R.color.text_grey));
                        break;
                    case R.id.space_60_90:
                        spaceFilterSelected = true;
                        condition.setMinSpace(60);
                        condition.setMaxSpace(90);
                        space60to90.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        space60to90.setTextColor(getResources().getColor(R.color.white));
                        space0to30.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space0to30.setTextColor(getResources().getColor(R.color.text_grey));
                        space30to60.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space30to60.setTextColor(getResources().getColor(R.color.text_grey));
                        spaceAll.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        spaceAll.setTextColor(getResources().getColor(R.color.text_grey));
                        space90More.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space90More.setTextColor(getResources().getColor(R.color.text_grey));
                        break;
                    case R.id.space_90_more:
                        spaceFilterSelected = true;
                        condition.setMinSpace(90);
                        condition.setMaxSpace(-1);
                        space90More.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        space90More.setTextColor(getResources().getColor(R.color.white));
                        space0to30.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space0to30.setTextColor(getResources().getColor(R.color.text_grey));
                        space30to60.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space30to60.setTextColor(getResources().getColor(R.color.text_grey));
                        space60to90.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space60to90.setTextColor(getResources().getColor(R.color.text_grey));
                        spaceAll.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        spaceAll.setTextColor(getResources().getColor(R.color.text_grey));
                        break;
                    case R.id.space_all:
                        spaceFilterSelected = false;
                        condition.setMinSpace(0);
                        condition.setMaxSpace(-1);
                        spaceAll.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        spaceAll.setTextColor(getResources().getColor(R.color.white));
                        space0to30.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space0to30.setTextColor(getResources().getColor(R.color.text_grey));
                        space30to60.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space30to60.setTextColor(getResources().getColor(R.color.text_grey));
                        space60to90.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space60to90.setTextColor(getResources().getColor(R.color.text_grey));
                        space90More.setBackgroundColor(getResources().getColor(R.color.lighte1e2e6));
                        space90More.setTextColor(getResources().getColor(R.color.text_grey));
                        break;
                }
            }
        };

        spaceAll.setOnClickListener(spaceListener);
        space0to30.setOnClickListener(spaceListener);
        space30to60.setOnClickListener(spaceListener);
        space60to90.setOnClickListener(spaceListener);
        space90More.setOnClickListener(spaceListener);

        TextView resetTextView = view.findViewById(R.id.txt_reset);
        final TextView confirmTextView = view.findViewById(R.id.txt_confirm);

        // Reset replays taps on both "all" chips, which returns condition and both flags to
        // unfiltered, and then restyles the button. It leaves the popup open.
        resetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomAll.performClick();
                spaceAll.performClick();
                updateRoomButtonStyle(false);
            }
        });

        // Confirm closes the window, which triggers the reload below, and then marks the button as
        // selected if either filter is set.
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomPopup != null && roomPopup.isShowing()) {
                    Log.e(logTag, "onClick: areaNameList.toString() = " + areaNames.size());
                    roomPopup.dismiss();
                    updateRoomButtonStyle(spaceFilterSelected || roomFilterSelected);
                }
            }
        });

        roomPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs on every dismissal, including outside touches, so the current condition is reloaded
        // from page 1 each time.
        roomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                page = 1;
                loadingText.setText(getString(R.string.loading));
                loadRentHouses(areaId, page, condition);
            }
        });
        roomPopup.setOutsideTouchable(true);
        roomPopup.setFocusable(true);
        roomPopup.setBackgroundDrawable(new ColorDrawable(0));
        roomPopup.showAsDropDown(regionButton, 0, 0, Gravity.TOP);
        setWindowAlpha(0.2f);
    }

    /**
     * Builds a four-column grid of rent ranges on first use. A tap records the position and
     * dismisses the popup, and the dismiss handler turns that position into yen bounds, restyles
     * the button and reloads page 1.
     */
    private void togglePricePopup() {
        if (pricePopup != null) {
            if (pricePopup.isShowing())
                pricePopup.dismiss();
            else {
                pricePopup.showAsDropDown(priceButton, 0, 0, Gravity.TOP);
                setWindowAlpha(0.2f);
            }
            return;
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_grid, null);
        AutoUtils.autoSize(view);
        RecyclerView grid = view.findViewById(R.id.recycler_view);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setVisibility(View.GONE);
        titleView.setText("月租");
        TextView confirmTextView = view.findViewById(R.id.txt_confirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pricePopup != null && pricePopup.isShowing()) {
                    pricePopup.dismiss();
                }
            }
        });

        grid.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Adds 20 px to the right and bottom of every cell as spacing.
        grid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 20;
                outRect.bottom = 20;
            }
        });

        // Labels come from the rent_pref_list resource and replace the built-in array. Position i
        // must line up with case i of the switch in the dismiss handler.
        priceRanges = getResources().getStringArray(R.array.rent_pref_list);
        priceAdapter = new RentCitySelectedAdapter(getActivity(), Arrays.asList(priceRanges));
        priceAdapter.setNormalColor(R.color.city_rec_text_style1);
        priceAdapter.setTextSize(35);
        priceAdapter.setOnItemClickListener(new RentCitySelectedAdapter.OnCityClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is stored before dismiss because the dismiss handler reads
                // selectedPosition.
                priceAdapter.selectedPosition = position;
                pricePopup.dismiss();
            }
        });
        grid.setAdapter(priceAdapter);

        pricePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pricePopup.setOutsideTouchable(true);
        pricePopup.setFocusable(true);
        pricePopup.setBackgroundDrawable(new ColorDrawable(0));
        pricePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.e(logTag, "areaPopupWindow  onDismiss: ");
                setWindowAlpha(1f);
                // Position 0 is styled as unfiltered, and any other position shows the selected
                // icon with white text.
                priceButton.setText(priceRanges[priceAdapter.selectedPosition]);
                if (priceAdapter.selectedPosition != 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_selected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    priceButton.setCompoundDrawables(null, null, drawable, null);
                    priceButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_unselected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    priceButton.setCompoundDrawables(null, null, drawable, null);
                    priceButton.setTextColor(getResources().getColor(R.color.text_black));
                }
                // Positions map to yen bounds with -1 as an open maximum: position 3 gives 70000
                // to 100000, and position 6 gives 200000 and up. A position beyond 6 leaves the
                // previous bounds in condition.
                switch (priceAdapter.selectedPosition) {
                    case 0://不限
                        condition.setMinPrice(0);
                        condition.setMaxPrice(-1);
                        break;
                    case 1:
                        condition.setMinPrice(0);
                        condition.setMaxPrice(50000);
                        break;
                    case 2:
                        condition.setMinPrice(50000);
                        condition.setMaxPrice(70000);
                        break;
                    case 3:
                        condition.setMinPrice(70000);
                        condition.setMaxPrice(100000);
                        break;
                    case 4:
                        condition.setMinPrice(100000);
                        condition.setMaxPrice(150000);
                        break;
                    case 5:
                        condition.setMinPrice(150000);
                        condition.setMaxPrice(200000);
                        break;
                    case 6:
                        condition.setMinPrice(200000);
                        condition.setMaxPrice(-1);
                        break;
                }
                page = 1;
                loadingText.setText(getString(R.string.loading));
                loadRentHouses(areaId, page, condition);
            }
        });
        priceAdapter.notifyDataSetChanged();
        pricePopup.showAsDropDown(regionButton, 0, 0, Gravity.TOP);
        setWindowAlpha(0.2f);
    }

    /**
     * Builds a four-column grid of listing types on first use. A tap rewrites typeFilter and the
     * button. Dismissal then reloads through reloadList rather than loadRentHouses, so data is
     * requested only in the "condition_mansion" mode.
     */
    private void toggleTypePopup() {
        if (typePopup != null) {
            if (typePopup.isShowing()) {
                typePopup.dismiss();
            } else {
                typePopup.showAsDropDown(regionButton, 0, 0, Gravity.TOP);
                // The adapter is refreshed on each reopen so the highlighted entry is redrawn.
                typeAdapter.notifyDataSetChanged();
                setWindowAlpha(0.2f);
            }
            return;
        }
        // Each entry's position is also the type code that gets sent: the apartment entry sends 1,
        // the villa entry 2, and the fourth entry 3. Position 0 stands for all three codes.
        typeNames.add(getString(R.string.totalType));
        typeNames.add(getString(R.string.apartment));
        typeNames.add(getString(R.string.villa));
        typeNames.add(getString(R.string.room_type));

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_grid, null);
        AutoUtils.autoSize(view);
        RecyclerView grid = view.findViewById(R.id.recycler_view);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.train_type));
        TextView confirmTextView = view.findViewById(R.id.txt_confirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typePopup != null && typePopup.isShowing()) {
                    Log.e(logTag, "onClick: areaNameList.toString() = " + areaNames.size());
                    typePopup.dismiss();
                }
            }
        });

        grid.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        grid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 20;
                outRect.bottom = 20;
            }
        });

        typeAdapter = new RentCitySelectedAdapter(getActivity(), typeNames);
        typeAdapter.setNormalColor(R.color.city_rec_text_style1);
        // Preselects the entry whose label equals the type button's current text, such as a label
        // set from the arguments.
        for (int i = 0; i < typeNames.size(); i++) {
            if (typeNames.get(i).equals(typeButton.getText())) {
                typeAdapter.selectedPosition = i;
            }
        }
        typeAdapter.setOnItemClickListener(new RentCitySelectedAdapter.OnCityClickListener() {
            @Override
            public void onItemClick(int position) {
                typeButton.setText(typeNames.get(position));//租房类型
                // Cleared first so that exactly one code, or for position 0 the three codes set
                // below, reaches the next request. For example, tapping the villa entry at
                // position 2 leaves [2].
                typeFilter.clear();
                if (position == 0)
                    ;
                else {//筛选
                    typeFilter.add(position);
                }
                // If the dismiss handler reloads at this point, loadRentHouses still fills the
                // emptied filter with 1, 2 and 3, the same codes set below for position 0.
                typePopup.dismiss();

                if (position == 0) {//不限
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_unselected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    typeButton.setCompoundDrawables(null, null, drawable, null);
                    typeButton.setTextColor(getResources().getColor(R.color.text_black));
                    typeFilter.clear();
                    typeFilter.add(1);
                    typeFilter.add(2);
                    typeFilter.add(3);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_selected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    typeButton.setCompoundDrawables(null, null, drawable, null);
                    typeButton.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        grid.setAdapter(typeAdapter);

        typePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typePopup.setOutsideTouchable(true);
        typePopup.setFocusable(true);
        typePopup.setBackgroundDrawable(new ColorDrawable(0));
        // Consuming ACTION_OUTSIDE stops a touch outside the window from closing it, so the popup
        // is closed by confirm, an item tap or the type button instead.
        typePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        // Unlike the other popups, the page-1 reload goes through reloadList and so depends on the
        // current mode.
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                page = 1;
                reloadList();
            }
        });
        typeAdapter.notifyDataSetChanged();
        typePopup.showAsDropDown(regionButton, 0, 0, Gravity.TOP);
        setWindowAlpha(0.2f);
    }

    /**
     * Opens the detail screen for one asset, passing its room id and passing its mansion name as
     * both the "roomName" and "baseinfo" extras.
     */
    @Override
    public void onHouseClick(AssetItem result) {
        Intent intent = new Intent(getActivity(), RentHouseDetailActivity.class);
        intent.putExtra("roomId", result.getRoom_id());
        intent.putExtra("roomName", result.getMansion_name());
        intent.putExtra("baseinfo", result.getMansion_name());
        startActivity(intent);
    }

    /**
     * Favourite toggling is delegated to AppUtils, which receives the listing, its id and the
     * activity.
     */
    @Override
    public void onItemClick(RentHouseListItemData result, String houseId) {
        AppUtils.toggleFavorite(result, houseId, getActivity());
    }

    @Override
    public void onPhoneClick(AssetItem result) {

    }

    @Override
    public void onConsultClick(AssetItem result) {

    }

    // Does nothing; the window is not dimmed.
    public void setWindowAlpha(float alpha) {
    }

    /**
     * Maps a sort menu id to a field and direction, updates the label, and reloads from page 1
     * with the new sortEntity. Does nothing until a page-1 reply has created houseAdapter.
     */
    public void applySort(int id) {
        if (houseAdapter == null) {
            return;
        }
        switch (id) {
            case R.id.sort_building_year_newest:
                sortLabel.setText(R.string.sort_building_year_newest);

                sortEntity = new SortEntity("built_ym", "desc");
                break;

            case R.id.sort_building_year_oldest:
                sortLabel.setText(R.string.sort_building_year_oldest);

                sortEntity = new SortEntity("built_ym", "asc");
                break;

            case R.id.sort_default:
                sortLabel.setText(getString(R.string.sort_default));
                // A null sortEntity goes into the next request unchanged.
                sortEntity = null;
                break;

            case R.id.sort_updated_oldest:
                sortLabel.setText(R.string.sort_updated_oldest);
                sortEntity = new SortEntity("updated_at", "asc");
                break;
            case R.id.sort_updated_newest:

                sortLabel.setText(R.string.sort_updated_newest);

                sortEntity = new SortEntity("updated_at", "desc");


                break;
            case R.id.sort_price_lowest:
                sortLabel.setText(R.string.sort_price_lowest);
                sortEntity = new SortEntity("rental_price", "asc");


                break;
            case R.id.sort_price_highest:
                sortLabel.setText(R.string.sort_price_highest);
                sortEntity = new SortEntity("rental_price", "desc");


                break;
            case R.id.sort_area_smallest:
                sortLabel.setText(R.string.sort_area_smallest);

                sortEntity = new SortEntity("area", "asc");
                break;
            case R.id.sort_area_largest:
                sortLabel.setText(R.string.sort_area_largest);
                sortEntity = new SortEntity("area", "desc");
                break;
            default:
                // An unknown id keeps the previous sortEntity but still falls through to the
                // reload below.
                AppUtils.showToast(getContext(), "no such sort type");
                break;
        }
        page = 1;

        reloadList();
        sortBar.setVisibility(View.VISIBLE);
    }

    /**
     * Each filter button opens or closes its own popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_region://地区
                toggleCityPopup();
                break;
            case R.id.btn_room_type://房间数和面积筛选
                toggleRoomPopup();
                break;
            case R.id.btn_type://租房类型
                toggleTypePopup();
                break;
            case R.id.btn_price://租金
                togglePricePopup();
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreations, so initViews, its listeners and the initial
        // load run once per fragment instance, and the same view is returned afterwards.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_renting_list, container, false);
            initViews(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
