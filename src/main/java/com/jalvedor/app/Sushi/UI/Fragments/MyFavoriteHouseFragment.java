/*
 * Shows favorited estates as a paged list and lets the user unfavorite or open each one. The
 * estate_type argument, read in onAttach, picks one of two modes: "5" fills mansionList with
 * Mansion rows, and any other value fills assetList with AssetItem rows. That mode decides the
 * adapter built in onCreateView and the branch taken in loadPage, updateFavorite and removeItem.
 * loadPage sends one request through ApiRequests.fetchEstateHistory on an RxJava io thread, then
 * converts each EstateAllTypeItem on the main thread and replaces or appends rows. Page 1 is
 * reloaded on view creation, resume, pull-to-refresh and sort change, and scrolling to the bottom
 * asks for the next page.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.jalvedor.app.Sushi.Adapters.NewReuseListAdapter;
import com.jalvedor.app.Sushi.Models.Agent;
import com.jalvedor.app.Sushi.Models.AssetItem;
import com.jalvedor.app.Sushi.Models.AssetItemPagerListV3Resp;
import com.jalvedor.app.Sushi.Models.EstateAgent;
import com.jalvedor.app.Sushi.Models.EstateAllTypeItem;
import com.jalvedor.app.Sushi.Models.EstateAllTypeItemResp;
import com.jalvedor.app.Sushi.Models.EstateHistoryReq;
import com.jalvedor.app.Sushi.Models.Mansion;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.SortEntity;
import com.jalvedor.app.Sushi.UI.Activity.EstateDetailActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.customview.RecyclerViewWithEmpty;
import com.jalvedor.app.customview.WrapContentLinearLayoutManager;
import com.zhy.autolayout.AutoLinearLayout;

import listeners.AssetItemListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listener.MansionActionListener;

import app.util.ApiRequests;
import app.util.AppUtils;
import app.util.ErrorHandler;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import collect.CollectListener;
import collect.CollectHelper;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Implements both MansionActionListener and AssetItemListener because the adapter built in
 * onCreateView reports row actions through one or the other, depending on the mode.
 */
public class MyFavoriteHouseFragment extends BaseFragment implements MansionActionListener, AssetItemListener {
    /**
     * Mode switch read from the estate_type argument, where "5" means Mansion rows. loadPage also
     * parses it into the request type, so a value such as "6" is sent as 6.
     */
    private String estateType = "5";

    private RecyclerViewWithEmpty recyclerView;
    private NewReuseListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private AutoLinearLayout sortLayout;
    private TextView sortText;
    private LinearLayout progressLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * True from the start of loadPage until its onNext or onError runs. While it is true, reaching
     * the bottom of the list does not ask for another page.
     */
    private boolean isLoading = false;
    /**
     * Last page number merged into the list. Refresh, resume and sort reset it to 1, and it rises
     * by one only when a page above 1 returns at least one row. Example: at 1, a scroll asks for
     * page 2. If page 2 has rows this becomes 2; if page 2 is empty it stays 1, so the next scroll
     * asks for page 2 again.
     */
    private int currentPage = 1;
    /**
     * Subscription of the request in flight; loadPage replaces it each time it makes a call.
     */
    private Subscription pageSubscription;

    private String logTag = "MyFavoriteHouseFragment";
    /**
     * Mansion rows used when estateType is "5". The list is handed to the adapter in onCreateView,
     * and every later change here is followed by an adapter notification.
     */
    private ArrayList mansionList = new ArrayList();
    /**
     * AssetItem rows used for every other estateType, kept and notified the same way as
     * mansionList.
     */
    private ArrayList assetList = new ArrayList();
    /**
     * Sort sent with each page request. Null stands for the default, which loadPage replaces with
     * display_sort descending and keeps here for later pages.
     */
    private SortEntity sortEntity = null;

    /**
     * Toggles the favorite state of a Mansion row, always with room type "5". A logged-out user is
     * sent to login and nothing is requested. On success the row leaves the list; on failure
     * updateFavorite writes the row's original flag back.
     */
    public void toggleMansionFavorite(Mansion mansion) {
        if (!AppPrefs.isLoggedIn(getContext())) {
            ApiRequests.redirectToLoginTokenExpired(getContext());
            return;
        }

        // The requested state is the opposite of the row's current flag. The row itself is not
        // changed before the server answers.
        boolean newFavorStatus = !mansion.getIsFavor();
        CollectHelper.changeFavorite(newFavorStatus,
                mansion.getRoomId(),
                "5",
                new CollectListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure() {
                        // !newFavorStatus is the flag the row had before the tap, so the row shows
                        // its old state again.
                        updateFavorite(mansion.getRoomId(), !newFavorStatus);
                    }

                    @Override
                    public void onSuccess() {
                        removeItem(mansion.getRoomId());
                    }
                });
    }

    public void toggleAssetFavorite(AssetItem assetItem) {
        if (!AppPrefs.isLoggedIn(getContext())) {
            ApiRequests.redirectToLoginTokenExpired(getContext());
            return;
        }

        // map the item type back to the room type sent to the server
        String roomType = "5";
        // This is the reverse of the room-type-to-item-type mapping in loadPage: 1 goes to "6", 2
        // to "9" and 3 to "8". An item built from room type "9" is therefore sent back as "9". Any
        // other type keeps "5".
        switch (assetItem.getType()) {
            case 1:
                roomType = "6";
                break;
            case 2:
                roomType = "9";
                break;
            case 3:
                roomType = "8";
                break;
        }

        boolean newFavorStatus = !assetItem.getIs_favor();
        CollectHelper.changeFavorite(newFavorStatus,
                assetItem.getRoom_id(),
                roomType,
                new CollectListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure() {
                        // Same rollback as for Mansion rows: the asset row gets back the flag it
                        // had before the tap.
                        updateFavorite(assetItem.getRoom_id(), !newFavorStatus);
                    }

                    @Override
                    public void onSuccess() {
                        // removeItem searches the list chosen by estateType, not by the kind of
                        // the tapped item.
                        removeItem(assetItem.getRoom_id());
                    }
                });
    }

    /**
     * Sets the favorite flag on the first row whose room id equals roomId, in the list that
     * estateType selects, and then redraws the whole list. If nothing matches, nothing changes.
     * roomId must not be null, because equals is called on it.
     */
    private void updateFavorite(String roomId, boolean newStatus) {
        if ("5".equals(estateType)) {
            if (mansionList != null && mansionList.size() > 0) {
                for (int i = 0; i < mansionList.size(); i++) {
                    Mansion m = (Mansion) mansionList.get(i);
                    if (roomId.equals(m.getRoomId())) {
                        m.setIsFavor(newStatus);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else {
            if (assetList != null && assetList.size() > 0) {
                for (Iterator iterator = assetList.iterator(); iterator.hasNext(); ) {
                    AssetItem assetItem = (AssetItem) iterator.next();
                    if (roomId.equals(assetItem.getRoom_id())) {
                        assetItem.setIs_favor(newStatus);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Deletes the first row whose room id equals roomId from the list that estateType selects. The
     * break keeps it to one removal, so i is never used after the list has shifted. No match, or
     * an empty list, changes nothing.
     */
    private void removeItem(String roomId) {
        if ("5".equals(estateType)) {
            if (mansionList != null && mansionList.size() > 0) {
                for (int i = 0; i < mansionList.size(); i++) {
                    Mansion m = (Mansion) mansionList.get(i);
                    if (roomId.equals(m.getRoomId())) {
                        mansionList.remove(i);
                        // notifyItemRemoved animates the row out at index i. The range notice
                        // makes the rows that moved up into i and beyond rebind at their new
                        // positions.
                        adapter.notifyItemRemoved(i);
                        adapter.notifyItemRangeChanged(i, adapter.getItemCount());
                        break;
                    }
                }
            }
        } else {
            if (assetList != null && assetList.size() > 0) {
                for (int i = 0; i < assetList.size(); i++) {
                    AssetItem a = (AssetItem) assetList.get(i);
                    if (roomId.equals(a.getRoom_id())) {
                        assetList.remove(i);
                        adapter.notifyItemRemoved(i);
                        adapter.notifyItemRangeChanged(i, adapter.getItemCount());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Requests one page of 15 favorites and merges it into the list of the current mode; page 1
     * replaces the list and later pages append. The parameter shadows the field. Inside the
     * callbacks, currentPage is the page that was asked for, and the field is reached as
     * MyFavoriteHouseFragment.this.currentPage.
     */
    private void loadPage(final int currentPage) {
        isLoading = true;
        // Only the latest request is answered, so a later page asked before a reload is dropped.
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
        }
        EstateHistoryReq req = new EstateHistoryReq();
        req.setPage(currentPage);
        // Fixed page size. The scroll listener asks for the next page number no matter how many
        // rows the last page had.
        req.setSize(15);

        // Stored back, so a null set by applySort becomes display_sort descending from here on.
        if (sortEntity == null) {
            sortEntity = new SortEntity("display_sort", "desc");
        }

        req.setSort(sortEntity);

        // A numeric string such as "6" becomes 6; a non-numeric estateType fails to parse and
        // leaves 5.
        int mansionType = 5;
        try {
            mansionType = Integer.parseInt(estateType);
        } catch (Exception e) {

        }

        req.setType(mansionType);

        if ("5".equals(estateType)) {
            Observable call = ApiRequests.fetchEstateHistory(getActivity(), req);
            if (call != null) {
                // The request runs on the io scheduler and the callbacks run on the main thread,
                // where they change views and the list the adapter reads.
                pageSubscription = call.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseV2Response>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Views, getResources and getString need the fragment to be
                                // attached, so a failure that arrives after the fragment has left
                                // its activity is ignored.
                                if (isAdded()) {
                                    isLoading = false;
                                    refreshLayout.setRefreshing(false);
                                    progressLayout.setVisibility(View.GONE);

                                    // Switches the empty view to the error icon and text; a later
                                    // onNext switches it back.
                                    emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
                                    emptyText.setText(getString(R.string.favorite_load_failed));
                                    ErrorHandler.handleError(getActivity(), e);
                                }
                            }

                            @Override
                            public void onNext(BaseV2Response mansionPagerListV2Response) {
                                isLoading = false;
                                refreshLayout.setRefreshing(false);

                                // Restores the normal empty look in case an earlier request failed
                                // and left the error look.
                                emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.favorite_empty_icon));
                                emptyText.setText(getString(R.string.favorite_empty));

                                // Page 1 comes from refresh, resume or sort, so old rows are
                                // dropped before the new ones are added.
                                if (currentPage == 1) {
                                    mansionList.clear();
                                }

                                // Holds only the rows converted from this response. Its size, not
                                // the list's, decides whether the page counter moves.
                                ArrayList mList = new ArrayList();
                                if (mansionPagerListV2Response != null
                                        && mansionPagerListV2Response.getData() != null
                                        && ((EstateAllTypeItemResp) mansionPagerListV2Response.getData()).getItem() != null) {
                                    for (int i = 0; i < ((EstateAllTypeItemResp) mansionPagerListV2Response.getData()).getItem().size(); i++) {
                                        EstateAllTypeItem estateAllTypeItem = ((EstateAllTypeItemResp) mansionPagerListV2Response.getData()).getItem().get(i);
                                        // Null entries are skipped and do not count toward mList.
                                        if (estateAllTypeItem != null) {
                                            Mansion mansion = new Mansion();
                                            mansion.setMansionName(estateAllTypeItem.getMansion_name());
                                            mansion.setRoomId(estateAllTypeItem.getRoom_id());
                                            // A non-empty type sends this row down the asset
                                            // branch of onMansionAction, so its favorite and click
                                            // actions go through AppUtils.toAssetItem rather than
                                            // the plain mansion path.
                                            mansion.setType("0");
                                            // A price that is missing or not a whole number, such
                                            // as "1500.5", throws in parseLong and leaves 0.
                                            long price = 0L;
                                            try {
                                                price = Long.parseLong(estateAllTypeItem.getPrice());
                                            } catch (Exception e) {

                                            }

                                            mansion.setPrice(price);
                                            mansion.setSlod(estateAllTypeItem.getSlod());
                                            mansion.setTags(estateAllTypeItem.getTags());
                                            mansion.setSpace(estateAllTypeItem.getSpace());
                                            mansion.setLayout(estateAllTypeItem.getLayout());
                                            mansion.setFloor(estateAllTypeItem.getFloor());
                                            mansion.setTotal_floor(estateAllTypeItem.getTotal_floor());
                                            mansion.setBuiltYear(estateAllTypeItem.getBuilt_year());
                                            mansion.setUpdatedAt(estateAllTypeItem.getUpdated_at());

                                            // Only the agent's company name is kept, serialized by
                                            // Gson as an Agent into the row's agent string. With
                                            // no agent the field is left unset.
                                            EstateAgent agent = estateAllTypeItem.getAgent();
                                            if (agent != null) {
                                                Agent a = new Agent();
                                                a.setName(agent.getCompany_name());
                                                mansion.setAgent(new Gson().toJson(a));
                                            }

                                            mansion.setRental_price_digit(estateAllTypeItem.getRental_price());
                                            mansion.setIs_video(estateAllTypeItem.isIs_video());
                                            // The server's is_collect becomes the row's favorite
                                            // flag, which the toggle methods invert.
                                            mansion.setIsFavor(estateAllTypeItem.isIs_collect());
                                            mansion.setThumbnail(estateAllTypeItem.getThumbnail());
                                            mansion.setView_date(estateAllTypeItem.getView_date());
                                            mansion.setPrice_per_area_jp(estateAllTypeItem.getPrice_per_area_jp());
                                            mList.add(mansion);
                                        }
                                    }

                                    mansionList.addAll(mList);
                                    adapter.notifyDataSetChanged();
                                }

                                // Page 1 never moves the counter, since the counter is already 1
                                // there. A later page that returns rows moves the counter to that
                                // page.
                                if (mList.size() > 0 && currentPage != 1) {
                                    MyFavoriteHouseFragment.this.currentPage++;
                                }

                                // Hides the progress view that the scroll listener shows before
                                // asking for a further page.
                                progressLayout.setVisibility(View.GONE);
                            }
                        });
            }
        } else {
            Observable assetCall = null;
            try {
                // An exception thrown while building the request is shown as a toast of its text.
                // assetCall then stays null and no request is made.
                assetCall = ApiRequests.fetchEstateHistory(getActivity(), req);
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
            }

            if (assetCall != null) {
                pageSubscription = assetCall.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseV2Response>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Same detach guard and error look as in the mansion branch.
                                if (isAdded()) {
                                    isLoading = false;
                                    refreshLayout.setRefreshing(false);
                                    progressLayout.setVisibility(View.GONE);

                                    emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.network_error_icon));
                                    emptyText.setText(getString(R.string.favorite_load_failed));
                                    ErrorHandler.handleError(getActivity(), e);
                                }
                            }

                            @Override
                            public void onNext(BaseV2Response pagerListV3Response) {
                                isLoading = false;
                                refreshLayout.setRefreshing(false);

                                AssetItemPagerListV3Resp resp = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(pagerListV3Response), AssetItemPagerListV3Resp.class);
                                emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.favorite_empty_icon));
                                emptyText.setText(getString(R.string.favorite_empty));

                                if (currentPage == 1) {
                                    assetList.clear();
                                }

                                ArrayList aList = new ArrayList();
                                if (pagerListV3Response != null
                                        && pagerListV3Response.getData() != null
                                        && ((EstateAllTypeItemResp) pagerListV3Response.getData()).getItem() != null) {
                                    // The list is raw, so each entry is cast to EstateAllTypeItem.
                                    List responseList = ((EstateAllTypeItemResp) pagerListV3Response.getData()).getItem();
                                    for (int i = 0; i < responseList.size(); i++) {

                                        EstateAllTypeItem estateAllTypeItem = (EstateAllTypeItem) responseList.get(i);
                                        if (estateAllTypeItem != null) {
                                            AssetItem item = new AssetItem();
                                            item.setMansion_name(estateAllTypeItem.getMansion_name());
                                            item.setRoom_id(estateAllTypeItem.getRoom_id());

                                            // Room type "6" becomes type 1, "8" becomes type 3 and
                                            // "9" becomes type 2, the reverse of
                                            // toggleAssetFavorite. Any other room type leaves
                                            // setType uncalled.
                                            if ("6".equals(estateAllTypeItem.getRoom_type())) {
                                                item.setType(1);
                                            } else if ("8".equals(estateAllTypeItem.getRoom_type())) {
                                                item.setType(3);
                                            } else if ("9".equals(estateAllTypeItem.getRoom_type())) {
                                                item.setType(2);
                                            }

                                            // The price is held as a double but parsed as a long.
                                            // "1500" becomes 1500.0, while "1500.5" or a missing
                                            // price fails and leaves 0.
                                            double price = 0L;
                                            try {
                                                price = Long.parseLong(estateAllTypeItem.getPrice());
                                            } catch (Exception e) {

                                            }

                                            item.setPrice(price);
                                            item.setSold(estateAllTypeItem.getSlod());
                                            item.setTags(estateAllTypeItem.getTags());
                                            item.setSpace(estateAllTypeItem.getSpace());
                                            item.setLayout(estateAllTypeItem.getLayout());
                                            item.setFloor(estateAllTypeItem.getFloor());
                                            item.setTotalFloor(estateAllTypeItem.getTotal_floor());
                                            item.setBuiltYear(estateAllTypeItem.getBuilt_year());
                                            item.setUpdatedAt(estateAllTypeItem.getUpdated_at());

                                            // The agent is reduced to its company name, as in the
                                            // mansion branch.
                                            EstateAgent agentItem = estateAllTypeItem.getAgent();
                                            if (agentItem != null) {
                                                Agent a = new Agent();
                                                a.setName(agentItem.getCompany_name());
                                                item.setAgent(new Gson().toJson(a));
                                            }

                                            item.setRental_price_digit(estateAllTypeItem.getRental_price());
                                            item.setIs_video(estateAllTypeItem.isIs_video());
                                            item.setIs_favor(estateAllTypeItem.isIs_collect());
                                            item.setThumbnail(estateAllTypeItem.getThumbnail());
                                            item.setView_date(estateAllTypeItem.getView_date());
                                            item.setPrice_per_area_jp(estateAllTypeItem.getPrice_per_area_jp());
                                            aList.add(item);
                                        }
                                    }

                                    // Rows are appended after the page-1 clear above, then the
                                    // whole list redraws.
                                    assetList.addAll(aList);
                                    adapter.notifyDataSetChanged();
                                }

                                // Same counter rule as in the mansion branch.
                                if (aList.size() > 0 && currentPage != 1) {
                                    MyFavoriteHouseFragment.this.currentPage++;
                                }

                                progressLayout.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    /**
     * Routes an action from a Mansion row; a null mansion is ignored. Rows with an empty type take
     * the plain path: "fav" toggles through toggleMansionFavorite, and any other button opens the
     * detail screen. Rows with a type are turned into AssetItems by AppUtils.toAssetItem and
     * handled as asset rows.
     */
    @Override
    public void onMansionAction(Mansion mansion, String buttonName) {
        if (mansion == null) {
            return;
        }

        if (TextUtils.isEmpty(mansion.getType())) {
            if (buttonName.equals("fav")) {
                toggleMansionFavorite(mansion);
            } else {
                Intent intent = new Intent(getActivity(), EstateDetailActivity.class);
                // The detail screen gets the room id under the "id" extra, the same key
                // onItemClick uses.
                intent.putExtra("id", mansion.getRoomId());
                startActivity(intent);
            }
        } else {
            if ("fav".equals(buttonName)) {
                toggleAssetFavorite(AppUtils.toAssetItem(mansion));
            } else {
                onItemClick(AppUtils.toAssetItem(mansion));
            }
        }
    }

    /**
     * Opens the detail screen for an asset row, passing its room id as "id".
     */
    @Override
    public void onItemClick(AssetItem asset) {
        Intent intent = new Intent(getActivity(), EstateDetailActivity.class);
        intent.putExtra("id", asset.getRoom_id());
        startActivity(intent);
    }

    /**
     * Asset rows toggle through the same path as converted Mansion rows.
     */
    @Override
    public void onFavoriteClick(AssetItem asset) {
        toggleAssetFavorite(asset);
    }

    @Override
    public void onDeleteClick(AssetItem asset) {

    }

    /**
     * Reads the mode before onCreateView runs, since onCreateView needs it to pick the adapter.
     * With no arguments, or no estate_type key, estateType is "5".
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            estateType = args.getString("estate_type", "5");
        }
    }

    /**
     * Binds the views, builds the adapter for the mode, wires up paging and refresh, and starts
     * the first load.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_my_favorite, null);
        refreshLayout = view.findViewById(R.id.estate_list_refresh_layout);
        progressLayout = view.findViewById(R.id.estate_list_progress_view);
        sortLayout = view.findViewById(R.id.estate_list_filter_layout);
        sortText = view.findViewById(R.id.estate_list_filter_text);
        emptyImage = view.findViewById(R.id.empty_icon);
        emptyText = view.findViewById(R.id.empty_text);
        recyclerView = view.findViewById(R.id.recycler_view);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setEmptyView(view.findViewById(R.id.empty_view));

        // The fragment implements both listener interfaces, so the casts pick which one the
        // adapter gets. "5" gets Mansion callbacks with the "FAV_ROOM" tag, "6" gets asset
        // callbacks with "FAV_HOUSE", and any other type gets asset callbacks with
        // "FAV_BUILDING_LAND".
        if ("5".equals(estateType)) {
            adapter = new NewReuseListAdapter(mansionList, (MansionActionListener) this, getContext(), "FAV_ROOM");
        } else if ("6".equals(estateType)) {
            adapter = new NewReuseListAdapter(assetList, (AssetItemListener) this, getContext(), "FAV_HOUSE");
        } else {
            adapter = new NewReuseListAdapter(assetList, (AssetItemListener) this, getContext(), "FAV_BUILDING_LAND");
        }

        recyclerView.setAdapter(adapter);
        // Reaching the bottom asks for currentPage + 1 without changing currentPage. The field
        // only moves when that page returns rows, so an empty tail can be asked for again. While a
        // request runs, the event is ignored.
        recyclerView.setOnScrollToBottomListener(new RecyclerViewWithEmpty.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                if (isLoading) {
                    return;
                }
                Log.e(logTag, "onScrollToBottom: currentPage = " + currentPage);
                // Shown here and hidden by the request's callbacks.
                progressLayout.setVisibility(View.VISIBLE);
                loadPage(currentPage + 1);
            }
        });

        // onResume runs after onCreateView and calls loadPage(1) again. If this first request has
        // not finished by then, the unsubscribe in loadPage cancels it.
        loadPage(currentPage);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoading = false;
                // Restarting at page 1 makes the response replace the list instead of adding to
                // it.
                currentPage = 1;
                loadPage(currentPage);
            }
        });

        return view;
    }

    /** Detaching the adapter unregisters its currency receiver; a new view makes a new one. */
    @Override
    public void onDestroyView() {
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads page 1, replacing the list and resetting the page
        // counter.
        currentPage = 1;
        loadPage(1);
    }

    /**
     * Updates the label and, where the case sets one, the sort sent to the server, then reloads
     * from page 1. Nothing happens before onCreateView has built the adapter, since sortText is
     * bound there as well.
     */
    public void applySort(int sortId) {
        if (adapter == null) {
            return;
        }

        switch (sortId) {
            // Ascending age puts the most recently built first, so it sorts built_ym descending;
            // sortByAgeDesc does the reverse.
            case R.id.sortByAgeAsc:
                sortText.setText(R.string.sort_by_age_asc);
                sortEntity = new SortEntity("built_ym", "desc");
                break;
            case R.id.sortByAgeDesc:
                sortText.setText(R.string.sort_by_age_desc);
                sortEntity = new SortEntity("built_ym", "asc");
                break;
            case R.id.sortByBuildSpaceAsc:
                sortText.setText(R.string.sort_by_build_space_asc);
                break;
            case R.id.sortByBuildSpaceDesc:
                sortText.setText(R.string.sort_by_build_space_desc);
                break;
            case R.id.sortByDefault:
                sortText.setText(getString(R.string.sort_default));
                // Null makes loadPage fall back to display_sort descending.
                sortEntity = null;
                break;
            case R.id.sortByHistoryAsc:
                sortText.setText(R.string.sort_by_history_asc);
                break;
            case R.id.sortByHistoryDesc:
                sortText.setText(R.string.sort_by_history_desc);
                break;
            case R.id.sortByLandSpaceAsc:
                sortText.setText(R.string.sort_by_land_space_asc);
                break;
            case R.id.sortByLandSpaceDesc:
                sortText.setText(R.string.sort_by_land_space_desc);
                break;
            case R.id.sortByListingTimeAsc:
                sortText.setText(R.string.sort_by_listing_time_asc);
                sortEntity = new SortEntity("updated_at", "asc");
                break;
            case R.id.sortByListingTimeDesc:
                sortText.setText(R.string.sort_by_listing_time_desc);
                sortEntity = new SortEntity("updated_at", "desc");
                break;
            case R.id.sortByPriceAsc:
                sortText.setText(R.string.sort_by_price_asc);
                sortEntity = new SortEntity("price", "asc");
                break;
            case R.id.sortByPriceDesc:
                sortText.setText(R.string.sort_by_price_desc);
                sortEntity = new SortEntity("price", "desc");
                break;
            case R.id.sortByReturnRateDesc:
                sortText.setText(R.string.sort_by_return_rate_desc);
                sortEntity = new SortEntity("return_rate", "desc");
                break;
            case R.id.sortBySpaceAsc:
                sortText.setText(R.string.sort_by_space_asc);
                sortEntity = new SortEntity("area", "asc");
                break;
            case R.id.sortBySpaceDesc:
                sortText.setText(R.string.sort_by_space_desc);
                sortEntity = new SortEntity("area", "desc");
                break;
            // An unknown id only logs; the reload below still runs with the previous sort.
            default:
                AppUtils.printLog("no such sort type");
                break;
        }

        // Page 1 replaces the list, so rows come back in the new order.
        currentPage = 1;
        loadPage(1);
    }
}
