/*
 * Shows a paged list of metro rental listings. One MetroRentListReq holds paging, location
 * (prefecture, cities, lines, stations) and sort and price fields. loadPage sends that request
 * through EstateApi, cancels any request still in flight, and replaces or extends the list that
 * backs the adapter. Scrolling to the bottom asks for page+1, while pull-to-refresh and each apply
 * method restart from page 1. Filter taps call into a MetroRentHouseListActivity host, and the
 * chosen values come back through the apply methods. AppBarStateListener, attached after layout,
 * reads items, appBar and refreshLayout, which is why those fields are package-visible.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import rx.android.schedulers.AndroidSchedulers;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvedor.app.Sushi.Models.MetroRentListResp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.MetroRentListReq;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.MetroRentHouseDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.MetroRentHouseListActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.customview.RecyclerScrollPreLoadViewWithEmpty;
import com.jalvedor.app.rent.MetroRentHouseListAdapter;

import app.api.EstateApi;

import java.util.ArrayList;

import app.util.ApiClient;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class RentV2ListFragment extends BaseFragment {
    SwipeRefreshLayout refreshLayout;
    AppBarLayout appBar;
    private RecyclerScrollPreLoadViewWithEmpty recyclerView;
    /**
     * The adapter holds this same list, so it is changed in place by clear and addAll and then
     * notifyDataSetChanged is called; AppBarStateListener checks its size.
     */
    ArrayList items = new ArrayList();
    private MetroRentHouseListAdapter adapter;
    private LinearLayout districtFilter;
    private LinearLayout layoutFilter;
    private LinearLayout priceFilter;
    private LinearLayout districtSubFilter;
    private TextView districtSubLabel;
    private TextView districtLabel;
    private TextView layoutLabel;
    private TextView layoutSubLabel;
    private LinearLayout layoutSubFilter;
    private TextView priceLabel;
    private String logTag = "RentV2ListFragment";
    private ImageView statusImage;
    private TextView statusText;
    private RelativeLayout emptyView;
    /**
     * True while a request is out; the bottom-scroll listener starts no new load while it is set.
     */
    private boolean loading = false;
    /**
     * Counter of pages counted as loaded; handleResponse decides when it advances.
     */
    private int page = 1;
    /**
     * One mutable query reused for every load: filters edit it, and each load overwrites its page
     * and page size.
     */
    private MetroRentListReq request = new MetroRentListReq();
    /**
     * The latest request, unsubscribed before a new load and in onDestroyView so an old response
     * never reaches the list.
     */
    private Subscription subscription;

    /**
     * The parameter shadows the field: the argument is the page being requested, while the field
     * changes only on a successful later page. Page size is fixed at 10.
     */
    private void loadPage(final int page) {
        this.loading = true;
        this.request.setPage(page);
        this.request.setPer_page(10);
        // Cancelling the earlier request means only the newest one is handled. For example, a
        // refresh started during a scroll load drops the scroll result, and its items are not
        // appended after the refreshed page 1.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        this.subscription = ApiClient.createService(EstateApi.class).listMetroRentals(this.request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public void handleResponse(MetroRentListResp metroHouseListResp) {
                RentV2ListFragment.this.loading = false;
                RentV2ListFragment.this.refreshLayout.setRefreshing(false);
                // Status image and text go back to the no-data state on every response, so an
                // error message from a failed page 1 does not stay after a successful load.
                RentV2ListFragment.this.statusImage.setImageDrawable(RentV2ListFragment.this.getResources().getDrawable(R.drawable.empty));
                RentV2ListFragment.this.statusText.setText(RentV2ListFragment.this.getString(R.string.no_data));
                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    RentV2ListFragment.this.items.clear();
                }
                // A null response, null data or empty data still notifies the adapter, so a page 1
                // that was cleared and returned nothing is redrawn empty.
                if (metroHouseListResp == null || metroHouseListResp.getData() == null || metroHouseListResp.getData().size() <= 0) {
                    RentV2ListFragment.this.adapter.notifyDataSetChanged();
                } else {
                    RentV2ListFragment.this.items.addAll(metroHouseListResp.getData());
                    RentV2ListFragment.this.adapter.notifyDataSetChanged();
                }

                // The field advances only after a later page, never after page 1. Example: after
                // page 1 the field stays 1, the first scroll asks for 2, and success sets it to 2.
                // A later page that returns nothing leaves the counter as it is.
                if (metroHouseListResp != null && metroHouseListResp.getData() != null && metroHouseListResp.getData().size() > 0 && page != 1) {
                    RentV2ListFragment.this.page++;
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
                // Clearing loading lets the next scroll to the bottom try the same page again,
                // because the counter did not advance.
                RentV2ListFragment.this.loading = false;
                RentV2ListFragment.this.refreshLayout.setRefreshing(false);
                // Only a failed first page shows the error state; a failed later page keeps the
                // loaded items and shows nothing.
                if (page == 1) {
                    RentV2ListFragment.this.emptyView.setVisibility(View.VISIBLE);
                    RentV2ListFragment.this.statusImage.setImageDrawable(RentV2ListFragment.this.getResources().getDrawable(R.drawable.ic_network_error));
                    RentV2ListFragment.this.statusText.setText(RentV2ListFragment.this.getString(R.string.data_failed_load));
                }
            }

            @Override
            public void onNext(Object o) {
                handleResponse((MetroRentListResp) o);
            }
        });
    }

    private void setupAppBarListener() {
        this.appBar.addOnOffsetChangedListener(new AppBarStateListener(this));
    }

    /**
     * Called by every apply method so that new filters start at page 1, and the results replace
     * the list instead of being appended to results from the old filter.
     */
    private void resetAndReload() {
        this.loading = false;
        this.page = 1;
        loadPage(this.page);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.fragment_metro_house_list, null);
        this.districtFilter = (LinearLayout) view.findViewById(R.id.districtFilter);
        this.layoutFilter = (LinearLayout) view.findViewById(R.id.layoutFilter);
        this.priceFilter = (LinearLayout) view.findViewById(R.id.priceFilter);
        this.districtSubFilter = (LinearLayout) view.findViewById(R.id.districtSubFilter);
        this.districtSubLabel = (TextView) view.findViewById(R.id.districtSubLabel);
        this.districtLabel = (TextView) view.findViewById(R.id.districtLabel);
        this.layoutLabel = (TextView) view.findViewById(R.id.layoutLabel);
        this.layoutSubLabel = (TextView) view.findViewById(R.id.layoutSubLabel);
        this.layoutSubFilter = (LinearLayout) view.findViewById(R.id.layoutSubFilter);
        this.priceLabel = (TextView) view.findViewById(R.id.priceLabel);
        this.appBar = (AppBarLayout) view.findViewById(R.id.appbar);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        this.statusImage = (ImageView) view.findViewById(R.id.statusImage);
        this.statusText = (TextView) view.findViewById(R.id.statusText);
        this.recyclerView = (RecyclerScrollPreLoadViewWithEmpty) view.findViewById(R.id.edtContent);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        // The adapter gets the items list itself, not a copy, which is what lets handleResponse
        // update it in place.
        this.adapter = new MetroRentHouseListAdapter(getContext(), this.items);
        this.adapter.setListener(new MetroRentHouseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String roomId, String companyId, String type, String title) {
                Intent intent = new Intent(RentV2ListFragment.this.getContext(), MetroRentHouseDetailActivity.class);
                intent.putExtra("id", roomId);
                intent.putExtra("type", type);
                intent.putExtra("name", title);
                intent.putExtra("agentId", companyId);
                RentV2ListFragment.this.startActivity(intent);
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setEmptyView(this.emptyView);
        this.recyclerView.setOnScrollToBottomListener(new RecyclerScrollPreLoadViewWithEmpty.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // Scroll events can repeat while a page is loading; the flag lets only one
                // through. Example: with the field at 1, this asks for page 2.
                if (!RentV2ListFragment.this.loading) {
                    RentV2ListFragment.this.loadPage(RentV2ListFragment.this.page + 1);
                }
            }
        });
        // The spinner stays until the first response or error calls setRefreshing(false).
        this.refreshLayout.setRefreshing(true);
        this.districtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Filter taps act only in a MetroRentHouseListActivity host; in a MainActivity or
                // any other host they do nothing. The district bar sends "1" and the sub bar sends
                // "2".
                if (!(RentV2ListFragment.this.getActivity() instanceof MainActivity) && (RentV2ListFragment.this.getActivity() instanceof MetroRentHouseListActivity)) {
                    ((MetroRentHouseListActivity) RentV2ListFragment.this.getActivity()).onDistrictSelected("1");
                }

            }
        });
        this.districtSubFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(RentV2ListFragment.this.getActivity() instanceof MainActivity) && (RentV2ListFragment.this.getActivity() instanceof MetroRentHouseListActivity)) {
                    ((MetroRentHouseListActivity) RentV2ListFragment.this.getActivity()).onDistrictSelected("2");
                }
            }
        });
        this.layoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(RentV2ListFragment.this.getActivity() instanceof MainActivity) && (RentV2ListFragment.this.getActivity() instanceof MetroRentHouseListActivity)) {
                    // The current prefecture goes with the layout selection, as an empty string
                    // when none has been set.
                    String pref = TextUtils.isEmpty(RentV2ListFragment.this.request.getPref()) ? "" : RentV2ListFragment.this.request.getPref();
                    ((MetroRentHouseListActivity) RentV2ListFragment.this.getActivity()).onLayoutSelected("1", pref);
                }
            }
        });
        this.layoutSubFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(RentV2ListFragment.this.getActivity() instanceof MainActivity) && (RentV2ListFragment.this.getActivity() instanceof MetroRentHouseListActivity)) {
                    ((MetroRentHouseListActivity) RentV2ListFragment.this.getActivity()).onLayoutSelected("2", TextUtils.isEmpty(RentV2ListFragment.this.request.getPref()) ? "" : RentV2ListFragment.this.request.getPref());
                }
            }
        });
        this.priceFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(RentV2ListFragment.this.getActivity() instanceof MainActivity) && (RentV2ListFragment.this.getActivity() instanceof MetroRentHouseListActivity)) {
                    ((MetroRentHouseListActivity) RentV2ListFragment.this.getActivity()).onPriceSelected();
                }
            }
        });
        // Let the app bar be dragged even when the list has no content to scroll
        this.appBar.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout, when the CoordinatorLayout params and their
                // behavior are in place. The cast requires the app bar's parent to be a
                // CoordinatorLayout, and a null behavior is skipped.
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) RentV2ListFragment.this.appBar.getLayoutParams()).getBehavior();
                if (behavior != null) {
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                }
            }
        });
        // Posts to one view run in the order they were queued, so the offset listener is attached
        // after the drag callback is set.
        this.appBar.post((Runnable)this::setupAppBarListener);
        // First load uses the field's start value of 1.
        loadPage(this.page);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as resetAndReload: page 1 replaces the list, and the new request
                // cancels any pending scroll load.
                RentV2ListFragment.this.loading = false;
                RentV2ListFragment.this.page = 1;
                RentV2ListFragment.this.loadPage(RentV2ListFragment.this.page);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops a pending response from updating views that are being destroyed.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * type is the level, cityName the label, cityCode the prefecture, districtName the sub label
     * and districtCode comma-separated cities. Lines and stations are cleared and the layout
     * labels reset, so no earlier line or station filter survives a district change.
     */
    public void applyDistrictFilter(String type, String cityName, String cityCode, String districtName, String districtCode) {
        if (TextUtils.isEmpty(cityName)) {
            this.districtLabel.setText(getString(R.string.all));
        } else {
            this.districtLabel.setText(cityName);
        }
        // cityCode must not be null, since equals is invoked on it.
        cityCode.equals(this.request.getPref());
        this.request.setPref(cityCode);
        // type "1" hides the sub filter row; any other value, including null, shows it. The sub
        // label is set in both cases.
        if ("1".equals(type)) {
            this.districtSubFilter.setVisibility(View.GONE);
        } else {
            this.districtSubFilter.setVisibility(View.VISIBLE);
        }
        this.districtSubLabel.setText(districtName);
        if (TextUtils.isEmpty(districtCode)) {
            this.request.setCities(null);
        } else {
            // "a,b" gives two cities. An empty districtCode sets cities to null.
            this.request.setCities(districtCode.split(","));
        }
        this.layoutLabel.setText(getString(R.string.layout_all));
        this.layoutSubLabel.setText("");
        this.layoutSubFilter.setVisibility(View.GONE);
        this.request.setLines(null);
        this.request.setStations(null);
        resetAndReload();
    }

    /**
     * lineCodes holds lines and stationCodes holds stations, each as comma-separated integers:
     * "3,7" becomes {3, 7}. Pieces are not trimmed, so "3, 7" throws NumberFormatException. Empty
     * input sets the field to null.
     */
    public void applyLayoutFilter(String type, String lineNames, String lineCodes, String stationNames, String stationCodes) {
        if (TextUtils.isEmpty(lineNames)) {
            this.layoutLabel.setText(getString(R.string.layout_all));
        } else {
            this.layoutLabel.setText(lineNames);
        }
        this.layoutSubLabel.setText(stationNames);
        // type "1" hides the station row, and any other value shows it.
        if ("1".equals(type)) {
            this.layoutSubFilter.setVisibility(View.GONE);
        } else {
            this.layoutSubFilter.setVisibility(View.VISIBLE);
        }
        // String.split drops trailing empty pieces, so "3,7," gives {3, 7}, but ",3" yields an
        // empty first piece and parseInt throws NumberFormatException.
        if (!TextUtils.isEmpty(lineCodes)) {
            String[] codes = lineCodes.split(",");
            int length = codes.length;
            int[] lines = new int[length];
            for (int i = 0; i < length; i++) {
                lines[i] = Integer.parseInt(codes[i]);
            }
            this.request.setLines(lines);
        } else {
            this.request.setLines(null);
        }
        if (!TextUtils.isEmpty(stationCodes)) {
            String[] codes = stationCodes.split(",");
            int length = codes.length;
            int[] stations = new int[length];
            for (int i = 0; i < length; i++) {
                stations[i] = Integer.parseInt(codes[i]);
            }
            this.request.setStations(stations);
        } else {
            this.request.setStations(null);
        }
        // Prefecture and cities stay as set, so the chosen lines and stations apply together with
        // the current district.
        resetAndReload();
    }

    /**
     * When isClear is true every sort and price field is cleared and req is never read, so it
     * may then be null. Otherwise the same fourteen fields are copied from it. Prefecture,
     * cities, lines and stations are kept either way.
     */
    public void applyPriceFilter(boolean isClear, String label, MetroRentListReq req) {
        // An empty label shows the generic filter text on the price bar.
        if (TextUtils.isEmpty(label)) {
            this.priceLabel.setText(getString(R.string.action_filter));
        } else {
            this.priceLabel.setText(label);
        }
        if (isClear) {
            this.request.setColumn(null);
            this.request.setDirection(null);
            this.request.setPrice(null);
            this.request.setReikin(null);
            this.request.setShikikin(null);
            this.request.setTypes(null);
            this.request.setLayouts(null);
            this.request.setSquare(null);
            this.request.setFloor(null);
            this.request.setAge(null);
            this.request.setBalcony(null);
            this.request.setStructure(null);
            this.request.setFacilities(null);
            this.request.setConditions(null);
        } else {
            this.request.setColumn(req.getColumn());
            this.request.setDirection(req.getDirection());
            this.request.setPrice(req.getPrice());
            this.request.setReikin(req.getReikin());
            this.request.setShikikin(req.getShikikin());
            this.request.setTypes(req.getTypes());
            this.request.setLayouts(req.getLayouts());
            this.request.setSquare(req.getSquare());
            this.request.setFloor(req.getFloor());
            this.request.setAge(req.getAge());
            this.request.setBalcony(req.getBalcony());
            this.request.setStructure(req.getStructure());
            this.request.setFacilities(req.getFacilities());
            this.request.setConditions(req.getConditions());
        }
        // Location and line filters stay, and paging restarts at page 1 with the new price and
        // sort values.
        resetAndReload();
    }
}
