/*
 * Shows one list of mansions or asset items and lets the user re-sort it, with the kind of list
 * chosen from the fragment's arguments. onCreateView inflates the layout once and calls fillList.
 * fillList reads the arguments, sets listType to the broadcast action this list answers to, and
 * starts one of the load methods. Most loads fetch from the network, are subscribed on the IO
 * scheduler and deliver on the main thread, then build a new ReuseListAdapter on the
 * RecyclerViewEmptySupport. Sort and filter-saved broadcasts arrive through LocalBroadcastManager
 * receivers, which are registered in onCreate and removed in onDestroy.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Adapters.ReuseListAdapter;
import com.jalvedor.app.Sushi.CustomViews.RecyclerViewEmptySupport;
import com.jalvedor.app.Sushi.Models.AssetItem;
import com.jalvedor.app.Sushi.Models.AssetPagerList;
import com.jalvedor.app.Sushi.Models.BuyRoom;
import com.jalvedor.app.Sushi.Models.Condition;
import com.jalvedor.app.Sushi.Models.Detail;
import com.jalvedor.app.Sushi.Models.ItemType;
import com.jalvedor.app.Sushi.Models.Mansion;
import com.jalvedor.app.Sushi.Models.MansionList;
import com.jalvedor.app.Sushi.Models.MansionPagerList;
import com.jalvedor.app.Sushi.Models.SearchType;
import com.jalvedor.app.Sushi.NeoXApplication;
import listeners.AssetItemListener;
import com.jalvedor.app.Sushi.RequestEntity.RequestFavList;
import com.jalvedor.app.Sushi.RequestEntity.RequestListWard;
import com.jalvedor.app.Sushi.RequestEntity.RequestMansionListByKey;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomByStation;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomListOfMantions;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import app.util.RetryWithDelay;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ApiRequests;
import com.jalvedor.app.Sushi.data.AppSession;
import app.api.ApiService;
import com.umeng.analytics.MobclickAgent;

import com.alibaba.fastjson.JSON;

import rx.Observer;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReuseListFragment extends BaseFragment implements AssetItemListener {
    private static final String TAG = ReuseListFragment.class.getSimpleName();
    /**
     * Filter passed to the ward request in loadListByArea. It is null unless assigned from outside
     * or replaced by filterSavedReceiver with the stored filter condition.
     */
    public Condition condition;
    /**
     * Inflated once in onCreateView and returned again on later calls. Loaders take the context
     * for each new LinearLayoutManager from it, so they need onCreateView to have run.
     */
    private View rootView;
    private TextView sortStatus;
    private View sortStatusView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Held as a plain View. Each loader checks that it is a RecyclerView and then casts it to
     * RecyclerViewEmptySupport to attach the empty view.
     */
    private View listView;
    private TextView emptyView;
    /**
     * Most loaders replace this with a new adapter on every load. The favorite house and
     * building/land pages are the exception: they build it once and then append to its assetItems.
     * applySortType sorts this adapter's lists in place.
     */
    private ReuseListAdapter adapter;
    /**
     * Paging state from the latest favorite-asset response. The scroll listener compares its
     * current page with its last page to decide whether another page exists.
     */
    private AssetPagerList pagerList;
    /**
     * Host callback taken in onAttach and cleared in onDetach. It is handed to the adapters that
     * show mansion rows.
     */
    private OnMansionSelectedListener listener;
    /**
     * Host callback for asset rows, such as history and favorite houses or land. It is set and
     * cleared together with listener.
     */
    private AssetItemListener itemListener = null;
    /**
     * Broadcast action that this list responds to, assigned by fillList. sortReceiver handles a
     * sort only when the action matches. applySortType also uses it to choose between sorting
     * assets and sorting mansions. While it is still empty, no registered action can match.
     */
    private String listType = "";
    /**
     * Scroll offsets saved just before the next favorites page is requested, then restored once
     * that page has been appended.
     */
    private Integer scrollX = 0;
    private Integer scrollY = 0;
    /**
     * Guard that stops the scroll listener from requesting another page while one is in flight. It
     * is cleared in both onCompleted and onError of loadFavList.
     */
    private boolean favPageLoading = false;
    private int sortState = -1;
    /**
     * Shared backing list that loadMansionsByKey and loadListByArea clear and refill before
     * handing it to a new adapter.
     */
    private List<Mansion> mansions = new ArrayList<>();
    /**
     * Receives sort requests. The extra carries a sort menu id, and R.id.sortByAgeAsc is used when
     * it is absent.
     */
    private BroadcastReceiver sortReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive BC action: " + action + ", list type: " + listType);
            // Several list screens register the same actions, so only the fragment whose current
            // listType equals the action re-sorts.
            if (action.equals(listType)) {
                applySortType(intent.getIntExtra("extra_sort_type", R.id.sortByAgeAsc));
            }
        }
    };
    /**
     * After a filter is saved, a list with a ward reloads by ward with the stored condition; a
     * list with none keeps its rows. It needs the fragment's arguments and a created view, since
     * refreshLayout is used directly.
     */
    private BroadcastReceiver filterSavedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("onReceive FILTER SAVED", intent.getAction() + "");
            if (area == null && getArguments().getString("area") == null) {
                return;
            }

            // The stored condition replaces the field, so later swipe refreshes through fillList
            // also use it.
            condition = AppSession.getFilterCondition(getContext());
            // refreshLayout is used before loadListByArea runs, so the view must already exist
            // when this broadcast arrives.
            refreshLayout.setRefreshing(true);
            // loadListByArea normally sets area. Before any area load has happened, it falls back
            // to the "area" argument.
            if (area == null) {
                area = getArguments().getString("area");
            }
            loadListByArea(area, getArguments().getString("word"), condition);

        }
    };
    /**
     * Ward key for area lists. fillList fills it from the "area" argument only while it is null,
     * and each loadListByArea call overwrites it.
     */
    private String area;

    /**
     * Does nothing until an adapter exists. Each case sets the status label, and most also send an
     * analytics event. The list is then sorted in place by the same id and redrawn.
     */
    private void applySortType(int sortType) {
        if (adapter != null) {
            Log.d(TAG, "sort type: " + sortType);
            switch (sortType) {
                case R.id.sortByDefault:
                    sortStatus.setText("默认排序");
                    MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_Default");
                    // fillList reloads the list from its source. For network lists the new adapter
                    // arrives later and replaces the current one. The sort below runs on the
                    // adapter that exists at this moment.
                    fillList(false);
                    break;
                case R.id.sortByAgeDesc:
                    sortStatus.setText(R.string.sortByAgeDesc);
                    MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_AgeO2N");
                    break;

                case R.id.sortByAgeAsc:
                    sortStatus.setText(R.string.sortByAgeAsc);
                    MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_AgeN2O");
                    break;

                case R.id.sortBySpaceDesc:
                    sortStatus.setText(R.string.sortBySpaceDesc);
                    MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_AreaL2S");
                    break;

                case R.id.sortBySpaceAsc:
                    sortStatus.setText(R.string.sortBySpaceAsc);
                    MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_AreaS2L");
                    break;

                case R.id.sortByLandSpaceDesc:
                    sortStatus.setText(R.string.sortByLandSpaceDes);
                    break;

                case R.id.sortByLandSpaceAsc:
                    sortStatus.setText(R.string.sortByLandSpaceAsc);
                    break;

                case R.id.sortByBuildSpaceAsc:
                    sortStatus.setText(R.string.sortByBuildSpaceAsc);
                    break;

                case R.id.sortByBuildSpaceDesc:
                    sortStatus.setText(R.string.sortByBuildSpaceDes);
                    break;

                case R.id.sortByPriceAsc:
                    sortStatus.setText(R.string.sortByPriceAsc);
                    MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_PriceL2H");
                    break;

                case R.id.sortByPriceDesc:
                    sortStatus.setText(R.string.sortByPriceDesc);
                    MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_PriceH2L");
                    break;

                case R.id.sortByReturnRateDesc:
                    sortStatus.setText(R.string.sortByReturnRateDesc);
                    MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_Profit");
                    break;

                case R.id.sortByHistoryDesc:
                    sortStatus.setText(R.string.sortByHistoryDesc);
                    break;

                case R.id.sortByHistoryAsc:
                    sortStatus.setText(R.string.sortByHistoryAsc);
                    break;

                default:
                    AppUtils.printLog("sort type error");
                    break;

            }
            // Asset lists (houses, buildings and land) are sorted separately from mansion lists
            if (listType.equals("change_sort_building_land") || listType.equals("change_sort_house") || listType.equals("BROADCAST_SORT_FAV_B_L") || listType.equals("BROADCAST_SORT_FAV_HOUSE")) {
                // For example, listType "change_sort_house" sorts adapter.assetItems, while
                // "change_sort_hot" sorts adapter.mansions.
                AppUtils.sortAssets(adapter.assetItems, sortType);
            } else {

                AppUtils.sortMansions(adapter.mansions, sortType);
            }

            // The sort changes the list behind the adapter in place, so the RecyclerView must be
            // told to rebind.
            adapter.notifyDataSetChanged();
            // The status bar stays visible after any sort and is hidden again when the user pulls
            // to refresh.
            sortStatusView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads one page of favorite assets, 100 items per page. type is a SearchType value: HOUSING
     * maps to the house item type, and BUILDING_LAND maps to both building and land. The first
     * response builds the adapter and the paging scroll listener. Each later page appends to the
     * adapter, so pages arrive through repeated calls from that listener.
     */
    private void loadFavList(final Integer type, Integer page) {

        List<Integer> types = null;

        if (type == SearchType.HOUSING.getType()) {
            types = Arrays.asList(new Integer[]{ItemType.HOUSE.getType()});
        } else if (type == SearchType.BUILDING_LAND.getType()) {
            types = Arrays.asList(new Integer[]{ItemType.BUILDING.getType(), ItemType.LAND.getType()});
        }

        Log.d(TAG, "item type: " + types);

        // Any other SearchType has no item types, so nothing is requested.
        if (types == null) {
            Log.e(TAG, "Search types not specified");
            return;
        }


        // A first-page load, such as a refresh, empties the current rows so that the first page's
        // results are not added on top of them.
        if (page <= 1 && adapter != null) {
            adapter.assetItems.clear();

        }

        // If getFavAssets returns null, the host activity is finished instead of loading (see the
        // else branch).
        Observable<Object> observable = ApiRequests.getFavAssets(getContext(), new RequestFavList(types, NeoXApplication.language, page, 100));
        if (observable != null) {
            observable
                    .retryWhen(new RetryWithDelay(3, 3000))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                            // Completion ends both the paging guard and the spinner, for the first
                            // page and for each later page.
                            favPageLoading = false;
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            favPageLoading = false;
                            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                            if (isAdded()) {
                                refreshLayout.setRefreshing(false);
                                AppUtils.showNetworkError(getContext());
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // The untyped response is written to JSON and parsed back with
                            // fastjson to turn it into the AssetPagerList model.
                            AssetPagerList attentionList = JSON.parseObject(JSON.toJSONString(o), AssetPagerList.class);
                            Log.d(TAG, "Succeed. " + attentionList.getCurrentPage() + ", " + attentionList.getLastPage());
                            pagerList = attentionList;
                            if (adapter != null) {
                                // The adapter already exists on later pages and on refreshes, so
                                // the rows are appended. The first page of a refresh lands in the
                                // list that was just cleared.
                                adapter.assetItems.addAll(attentionList.getDetail());
                                adapter.notifyDataSetChanged();

                            }

                            if (listView instanceof RecyclerView) {
                                RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) listView;
                                // This happens only on the first response. The adapter label
                                // depends on the search type, and the scroll listener is added
                                // once, so a later reload does not stack listeners.
                                if (adapter == null) {
                                    if (type == SearchType.HOUSING.getType()) {
                                        adapter = new ReuseListAdapter(attentionList.getDetail(), itemListener, getContext(), "FAV_HOUSE");
                                    } else if (type == SearchType.BUILDING_LAND.getType()) {
                                        adapter = new ReuseListAdapter(attentionList.getDetail(), itemListener, getContext(), "FAV_BUILDING_LAND");

                                    }
                                    recyclerView.setEmptyView(emptyView);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerView.setAdapter(adapter);
                                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                            // Load the next page once the list is scrolled near its end
                                            if (!favPageLoading && pagerList.getCurrentPage() < pagerList.getLastPage() &&
                                                    recyclerView.computeVerticalScrollRange() <= (recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent() + 100)) {
                                                scrollX = recyclerView.computeHorizontalScrollOffset();
                                                scrollY = recyclerView.computeVerticalScrollOffset();
                                                refreshLayout.setRefreshing(true);

                                                favPageLoading = true;
                                                // type is captured from the first call, so every
                                                // later page requests the same asset kind.
                                                loadFavList(type, pagerList.getCurrentPage() + 1);
                                            }
                                        }
                                    });
                                }

                                // After a later page is appended, the view returns to the saved
                                // offsets and the spinner stops. A first page instead starts the
                                // list at the top.
                                if (pagerList.getLastPage() > 1 && pagerList.getCurrentPage() > 1) {
                                    recyclerView.scrollTo(scrollX, scrollY);
                                    refreshLayout.setRefreshing(false);

                                } else if (pagerList.getCurrentPage() <= 1) {
                                    recyclerView.scrollToPosition(0);
                                }
                            }
                        }
                    });
        } else {
            getActivity().finish();
        }
    }

    /**
     * Searches mansions by keyword, requesting page 1 with 100 per page. The results replace the
     * contents of the shared mansions list, which backs a new "NORMAL" adapter with the mansion
     * listener.
     */
    private void loadMansionsByKey(String key) {
        ApiRequests.searchMansionsByKey(getContext(), new RequestMansionListByKey(NeoXApplication.language, key, 1, 100))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
                        if (isAdded()) {
                            refreshLayout.setRefreshing(false);
                            AppUtils.showNetworkError(getContext());
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        // The response goes through a fastjson round trip to convert it into a
                        // MansionList.
                        showList(JSON.parseObject(JSON.toJSONString(o), MansionList.class));
                    }

                    // Helper on the anonymous observer, called only from onNext.
                    public void showList(MansionList result) {
                        Log.e("getHouseListByKeyCall", result.toString());

                        // Clearing first means a repeated search shows only the newest results.
                        mansions.clear();
                        mansions.addAll(result.getDetail());

                        if (listView instanceof RecyclerView) {
                            Context context = rootView.getContext();
                            RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) listView;
                            recyclerView.setEmptyView(emptyView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            adapter = new ReuseListAdapter(mansions, listener, getContext(), "NORMAL");
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });
    }

    /**
     * Chooses the list kind from the arguments, sets listType and, unless isHidden is true, starts
     * the matching load. The history keys are read from local storage and load even when isHidden
     * is true. The "key" branch runs first, then the "area" and "selectedStationIds" checks
     * follow. If several of these arguments are present, several loads start, and the last
     * matching check decides listType. For example, key "hot" together with an area starts both
     * the top list and the area list, and listType ends as "BROADCAST_SORT_AREA".
     */
    private void fillList(boolean isHidden) {

        if (!isHidden) {
            // The spinner is turned off by each loader's completion or error handler, or directly
            // by the local loaders.
            refreshLayout.setRefreshing(true);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            String key = arguments.getString("key");
            if (key != null) {
                if (key.equals("selected")) {
                    listType = "BROADCAST_SORT_SELECTED";
                    if (!isHidden) {
                        loadSelectedRooms();
                    }
                } else if (key.equals("HISTORY_ROOM")) {
                    listType = "change_sort_history_room";
                    loadHistoryRooms();

                } else if (key.equals("HISTORY_HOUSE")) {
                    listType = "change_sort_house";
                    loadHistoryList(new Integer[]{ItemType.HOUSE.getType()}, "HISTORY_HOUSE");

                } else if (key.equals("HISTORY_BUILDING_LAND")) {
                    listType = "change_sort_building_land";
                    loadHistoryList(new Integer[]{ItemType.BUILDING.getType(), ItemType.LAND.getType()}, "HISTORY_BUILDING_LAND");

                } else if (key.equals("favorite")) {
                    listType = "BROADCAST_SORT_FAV_ROOM";

                    if (!isHidden) {
                        loadFavRooms();
                    }
                } else if (key.equals("FAV_ROOM")) {
                    listType = "BROADCAST_SORT_FAV_ROOM";

                    if (!isHidden) {
                        loadFavRooms();
                    }
                } else if (key.equals("FAV_HOUSE")) {

                    if (!isHidden) {
                        loadFavList(SearchType.HOUSING.getType(), 1);

                    }
                    listType = "BROADCAST_SORT_FAV_HOUSE";
                } else if (key.equals("FAV_BUILDING_LAND")) {
                    if (!isHidden) {
                        loadFavList(SearchType.BUILDING_LAND.getType(), 1);

                    }
                    listType = "BROADCAST_SORT_FAV_B_L";
                } else if (arguments.getString("key").equals("from_map")) {
                    listType = "BROADCAST_SORT_MAP";

                    if (!isHidden) {
                        loadListFromMap();
                    }
                } else if (arguments.getString("key").equals("watch_list")) {
                    listType = "BROADCAST_SORT_WATCH_LIST";
                    if (!isHidden) {

                        loadWatchList();
                    }
                } else if (arguments.getString("key").equals("ar_room_list")) {
                    listType = "BROADCAST_SORT_AR_LIST";
                    // For the AR list, the "word" argument becomes the activity title.
                    getActivity().setTitle(arguments.getString("word"));
                    if (!isHidden) {

                        loadArRoomList();
                    }
                } else if (arguments.getString("word") == null) {
                    listType = "change_sort_hot";
                    if (!isHidden) {
                        loadTopList(arguments.getString("key"));
                    }
                } else {
                    listType = "BROADCAST_SORT_KEYWORD";
                    if (!isHidden) {
                        loadMansionsByKey(arguments.getString("key"));
                    }


                }
            }

            if (arguments.getString("area") != null) {
                if (area == null) {
                    area = arguments.getString("area");

                }
                listType = "BROADCAST_SORT_AREA";
                if (!isHidden) {

                    // Uses the current condition field, which filterSavedReceiver may have
                    // replaced with the stored filter.
                    loadListByArea(area, getArguments().getString("word"), condition);
                }
            }


            if (arguments.getStringArray("selectedStationIds") != null) {
                listType = "BROADCAST_SORT_SUBWAY";
                Log.e("fillList", "multiple called?");
                if (!isHidden) {
                    loadListBySubway(arguments.getStringArray("selectedStationIds"));

                }
            }


        } else {
            // Without arguments, only the selected rooms load, and listType is left unchanged.
            loadSelectedRooms();
        }
    }

    /**
     * Shows browsing history for the given item types from AppSession, synchronously and without a
     * network call. typeInfo becomes the adapter label, and the spinner is stopped right away
     * because no request is pending.
     */
    private void loadHistoryList(Integer[] type, String typeInfo) {
        if (listView instanceof RecyclerView) {
            Context context = rootView.getContext();
            RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) listView;
            recyclerView.setEmptyView(emptyView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new ReuseListAdapter(AppSession.getHistoryAssets(getContext(), type), itemListener, getContext(), typeInfo);
            recyclerView.setAdapter(adapter);
            refreshLayout.setRefreshing(false);
        }
    }


    /**
     * Lists rooms near the given station ids, requesting page 1 with 100 per page. The ids are
     * copied into an ArrayList for the request entity.
     */
    private void loadListBySubway(String[] subwayIds) {
        final ArrayList<String> ids = new ArrayList<String>(Arrays.asList(subwayIds));

        ApiRequests.getRoomsByStation(getContext(), new RequestRoomByStation(ids, NeoXApplication.language, Integer.valueOf(1), Integer.valueOf(100)))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.setRefreshing(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
                        e.printStackTrace();
                        if (isAdded()) {
                            refreshLayout.setRefreshing(false);
                            AppUtils.showNetworkError(getContext());
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        // The response is cast to MansionPagerList directly instead of going
                        // through the JSON round trip the other loaders use.
                        showList((MansionPagerList) o);
                    }

                    public void showList(MansionPagerList result) {
                        Log.e("getListFromSubway", result.toString());
                        if (listView instanceof RecyclerView) {
                            Context context = rootView.getContext();
                            RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) listView;
                            recyclerView.setEmptyView(emptyView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            adapter = new ReuseListAdapter(result.getDetail(), listener, getContext(), "NORMAL");
                            recyclerView.setAdapter(adapter);
                        }
                    }
                });
    }


    /**
     * Fetches the top list for the keyword, page 1 with 100 per page, and shows it with a new
     * "NORMAL" adapter.
     */
    private void loadTopList(String keyword) {
        Log.e(TAG, "getTopList: key = " + keyword);
        ApiRequests.getTopList(getContext(), new RequestMansionListByKey(NeoXApplication.language, keyword, 1, 100))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getTopList", String.valueOf(e.getLocalizedMessage()));
                        if (isAdded()) {
                            refreshLayout.setRefreshing(false);
                            AppUtils.showNetworkError(getContext());
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                        // Parses the string form of the response as JSON.
                        MansionList mansionList = JSON.parseObject(o.toString(), MansionList.class);
                        Log.e("getTopListCall", mansionList.toString());

                        if (listView instanceof RecyclerView) {
                            Context context = rootView.getContext();
                            RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) listView;
                            recyclerView.setEmptyView(emptyView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            adapter = new ReuseListAdapter(mansionList.getDetail(), listener, getContext(), "NORMAL");
                            recyclerView.setAdapter(adapter);
                        }

                    }
                });
    }

    /**
     * Watched houses, requested through a service built directly on the app's base URL. The page
     * number is 0 and the size is 100.
     */
    private void loadWatchList() {
        // This request is built through ApiClient directly rather than through ApiRequests. It
        // asks for the house item type.
        ApiClient.createService(ApiService.class)
                .getFavList(new RequestFavList(Arrays.asList(new Integer[]{ItemType.HOUSE.getType()}), NeoXApplication.language, Integer.valueOf(0), Integer.valueOf(100)))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getWatchList ERROR", String.valueOf(e.getLocalizedMessage()));
                        if (isAdded()) {
                            refreshLayout.setRefreshing(false);
                            AppUtils.showNetworkError(getContext());
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        // The response is converted with the same fastjson round trip as the other
                        // loaders.
                        MansionPagerList mansionPagerList = JSON.parseObject(JSON.toJSONString(o), MansionPagerList.class);
                        Log.e("getWatchList", mansionPagerList.toString());

                        if (listView instanceof RecyclerView) {
                            Context context = rootView.getContext();
                            RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) listView;
                            recyclerView.setEmptyView(emptyView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            adapter = new ReuseListAdapter(mansionPagerList.getDetail(), listener, getContext(), "NORMAL");
                            recyclerView.setAdapter(adapter);
                        }
                    }
                });
    }


    /**
     * Builds the list from the map search result already held in AppUtils.mapData, with no network
     * request. No scheduler is applied, so the whole chain runs synchronously inside fillList, and
     * the adapter is set before this method returns.
     */
    private void loadListFromMap() {
        Log.e(TAG, "getListFromMap: ");


        // Flattens the rooms of every map result into one list of mansions
        Observable.from(AppUtils.mapData.searchResult.getDetail())
                .map(new Func1<Detail, List<Mansion>>() {
                    @Override
                    public List<Mansion> call(final Detail detail) {
                        // mansions is filled as a side effect of the inner mapping callback. The
                        // callback's return value is not used.
                        final List<Mansion> mansions = new ArrayList<>();
                        Observable.from(detail.getBuyRooms())
                                .map(new Func1<BuyRoom, Mansion>() {
                                    @Override
                                    public Mansion call(final BuyRoom room) {

                                        // Each BuyRoom becomes a Mansion carrying the room's
                                        // fields plus the address of the Detail that contains it.
                                        // The agent is stored as a JSON string.
                                        Mansion mansion = new Mansion();
                                        mansion.setFloor(room.getFloor());
                                        mansion.setRoomId(room.getRoomId());

                                        mansion.setMansionName(room.getRoomName());
                                        mansion.setThumbnail(room.getThumbnail());
                                        mansion.setAddress(detail.getAddress());
                                        mansion.setBuiltYear(room.getBuiltYear());
                                        mansion.setPrice(room.getPrice());
                                        mansion.setSpace(room.getSpace());
                                        mansion.setTotal_floor(room.getTotalFloor());
                                        mansion.setAreaInfo(room.getAreaInfo());
                                        mansion.setReturn_rate(room.getReturnRate());
                                        mansion.setReturn_rate_v(room.getReturn_rate_v());
                                        mansion.setIsFavor(room.getIsFav());
                                        mansion.setPrice_per_area_digit(room.getPrice_per_area_digit());
                                        mansion.setRental_price_digit(room.getRental_price_digit());

                                        mansion.setAgent(JSON.toJSONString(room.getAgent()));
                                        mansions.add(mansion);

                                        return null;
                                    }
                                })
                                .subscribe();

                        return mansions;
                    }
                })
                .flatMap(new Func1<List<Mansion>, Observable<Mansion>>() {
                    @Override
                    public Observable<Mansion> call(List<Mansion> mansions) {
                        return Observable.from(mansions);
                    }
                })
                .toList()
                .subscribe(new Action1<List<Mansion>>() {
                    @Override
                    public void call(List<Mansion> mansions) {
                        // The spinner is stopped here because there is no separate completion
                        // handler.
                        refreshLayout.setRefreshing(false);

                        Context context = rootView.getContext();
                        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) listView;
                        recyclerView.setEmptyView(emptyView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        adapter = new ReuseListAdapter(mansions, listener, getContext(), "NORMAL");
                        recyclerView.setAdapter(adapter);
                    }
                });
    }


    /**
     * Shows room browsing history from AppSession locally and stops the spinner immediately. The
     * adapter label is "HISTORY_ROOM".
     */
    private void loadHistoryRooms() {
        sortState = 1;
        if (listView instanceof RecyclerView) {
            Context context = rootView.getContext();
            RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) listView;
            recyclerView.setEmptyView(emptyView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new ReuseListAdapter(AppSession.getHistoryRooms(getContext()), listener, getContext(), "HISTORY_ROOM");
            recyclerView.setAdapter(adapter);
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Fetches the selected rooms (the room item type, page 0, 100 per page) and casts the response
     * directly to MansionPagerList.
     */
    private void loadSelectedRooms() {
        ApiRequests.getSelectedList(getContext(), new RequestFavList(Arrays.asList(new Integer[]{ItemType.ROOM.getType()}), NeoXApplication.language, Integer.valueOf(0), Integer.valueOf(100)))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
                        if (isAdded()) {
                            refreshLayout.setRefreshing(false);
                            AppUtils.showNetworkError(getContext());
                        }

                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        showList((MansionPagerList) o);
                    }

                    public void showList(MansionPagerList result) {
                        Log.e("getHouseListSelected", result.toString());
                        if (listView instanceof RecyclerView) {
                            Context context = rootView.getContext();
                            RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) listView;
                            recyclerView.setEmptyView(emptyView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            adapter = new ReuseListAdapter(result.getDetail(), listener, getContext(), "NORMAL");
                            recyclerView.setAdapter(adapter);
                        }
                    }
                });
    }

    /**
     * Favorite rooms come from the same getFavAssets call as loadFavList, but as one page 0 of up
     * to 100 rooms. The adapter is replaced with a "FAV_ROOM" one and no paging is set up.
     */
    private void loadFavRooms() {
        Observable<Object> observable = ApiRequests.getFavAssets(getContext(), new RequestFavList(Arrays.asList(new Integer[]{ItemType.ROOM.getType()}), NeoXApplication.language, Integer.valueOf(0), Integer.valueOf(100)));
        if (observable != null) {
            observable.retryWhen(new RetryWithDelay(3, 3000))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
                            if (isAdded()) {
                                refreshLayout.setRefreshing(false);
                                AppUtils.showNetworkError(getContext());
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            MansionPagerList result = JSON.parseObject(JSON.toJSONString(o), MansionPagerList.class);
                            Log.e("getFavListCall", result.toString());
                            if (listView instanceof RecyclerView) {
                                Context context = rootView.getContext();
                                RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) listView;
                                recyclerView.setEmptyView(emptyView);
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                adapter = new ReuseListAdapter(result.getDetail(), listener, getContext(), "FAV_ROOM");
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    });
        } else {
            // As in loadFavList, a null observable finishes the host activity.
            getActivity().finish();
        }
    }

    /**
     * Lists the rooms of the communities whose ids are passed in the "EXTRA_COMMUNITY_IDS"
     * argument. The array is iterated directly, so the argument must be present.
     */
    private void loadArRoomList() {
        String[] communityIds = getArguments().getStringArray("EXTRA_COMMUNITY_IDS");

        List<String> communityIdsList = new ArrayList<>();
        for (String id : communityIds) {
            communityIdsList.add(id);
            Log.i("fetchList:", id);
        }

        ApiRequests.fetchRoomListOfMansions(getContext(), new RequestRoomListOfMantions(communityIdsList))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getARRoomList-ERROR: " + e.getLocalizedMessage());
                        if (isAdded()) {
                            refreshLayout.setRefreshing(false);
                            AppUtils.showNetworkError(getContext());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        Log.e(TAG, "getARRoomList: " + o.toString());
                        // The response is converted with a fastjson round trip and shown with a
                        // "NORMAL" adapter.
                        MansionList result = JSON.parseObject(JSON.toJSONString(o), MansionList.class);


                        if (listView instanceof RecyclerView) {
                            Context context = rootView.getContext();
                            RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) listView;
                            recyclerView.setEmptyView(emptyView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            adapter = new ReuseListAdapter(result.getDetail(), listener, getContext(), "NORMAL");
                            recyclerView.setAdapter(adapter);
                        }
                    }
                });
    }

    /**
     * Opens the asset's detail URL in WebViewActivity with the asset-detail title, and sharing
     * enabled.
     */
    @Override
    public void onItemClick(AssetItem item) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", getActivity().getString(R.string.asset_detail));
        intent.putExtra("url", item.getDetailUrl());
        intent.putExtra("share", true);
        startActivity(intent);
    }

    /**
     * Loads the mansions of a ward, filtered by condition, requesting page 1 with 100 per page. It
     * also records the ward in area so that filter-saved broadcasts and refreshes reload the same
     * ward. The activity title shows name and the row count; for example, 12 rows give name +
     * "（12套）".
     */
    public void loadListByArea(String area, String name, Condition condition) {
        this.area = area;
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);

        }
        // condition may be null here when no filter has been applied yet.
        ApiRequests.fetchWards(getContext(), new RequestListWard(area, NeoXApplication.language, Integer.valueOf(1), Integer.valueOf(100), condition))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ERROR-getListFromArea", String.valueOf(e.getLocalizedMessage()));
                        if (isAdded()) {
                            refreshLayout.setRefreshing(false);
                            AppUtils.showNetworkError(getContext());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        MansionPagerList mansionList = JSON.parseObject(JSON.toJSONString(o), MansionPagerList.class);
                        mansions.clear();
                        mansions.addAll(mansionList.getDetail());
                        if (listView instanceof RecyclerView) {
                            // The response can arrive after the fragment has left its activity, so
                            // the title is set only while an activity is present.
                            if (getActivity() != null) {
                                getActivity().setTitle(name + "（" + mansionList.getDetail().size() + "套）");
                            }

                            Context context = rootView.getContext();
                            RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) listView;
                            recyclerView.setEmptyView(emptyView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            adapter = new ReuseListAdapter(mansions, listener, getContext(), "NORMAL");
                            recyclerView.setAdapter(adapter);
                        }
                    }
                });
    }

    /**
     * Deletion is handled entirely by AppUtils.handleAssetAction, and the list is not reloaded
     * here.
     */
    @Override
    public void onDeleteClick(AssetItem item) {
        AppUtils.handleAssetAction(item);
    }


    @Override
    public void onFavoriteClick(final AssetItem item) {
    }

    /**
     * The host activity is kept under each callback interface it implements. Otherwise the field
     * stays null, and the adapters built later receive null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMansionSelectedListener) {
            listener = (OnMansionSelectedListener) context;
        }

        if (context instanceof AssetItemListener) {
            itemListener = (AssetItemListener) context;
        }

    }

    /**
     * The receivers are registered here rather than in onCreateView, so they stay active while the
     * view is recreated, until onDestroy. A sort broadcast reaches applySortType only if its
     * action is in this filter and also equals listType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("change_sort_history_room");
        intentFilter.addAction("change_sort_house");
        intentFilter.addAction("change_sort_building_land");
        intentFilter.addAction("change_sort_hot");
        intentFilter.addAction("BROADCAST_SORT_KEYWORD");
        intentFilter.addAction("BROADCAST_SORT_MAP");
        intentFilter.addAction("BROADCAST_SORT_FAV_ROOM");
        intentFilter.addAction("BROADCAST_SORT_FAV_HOUSE");
        intentFilter.addAction("BROADCAST_SORT_FAV_B_L");
        intentFilter.addAction("BROADCAST_SORT_AREA");
        intentFilter.addAction("BROADCAST_SORT_WATCH_LIST");
        intentFilter.addAction("BROADCAST_SORT_SUBWAY");
        intentFilter.addAction("BROADCAST_SORT_SELECTED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(sortReceiver, intentFilter);
        IntentFilter filterSavedIntent = new IntentFilter("BROADCAST_FILTER_SAVED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(filterSavedReceiver, filterSavedIntent);
    }

    @Override
    public void onDestroy() {
        // Mirrors the two registrations in onCreate, so neither receiver outlives the fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(sortReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(filterSavedReceiver);
        // Detaching the adapter unregisters its currency receiver.
        if (listView instanceof RecyclerView) ((RecyclerView) listView).setAdapter(null);
        super.onDestroy();
    }

    /**
     * Returns the cached view when one exists, so a recreated view keeps its rows and does not
     * reload. On the first call it inflates the layout, wires the swipe refresh and starts the
     * first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("DEBUG DISAPPEAR", "create fragment: ReuseListFragment" + (getArguments() != null ? getArguments().getString("house") : null));

        // The inflated view is kept and reused when the view is recreated
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_reuse_list, container, false);
        sortStatus = (TextView) rootView.findViewById(R.id.sort_status);
        sortStatusView = rootView.findViewById(R.id.sort_status_view);
        listView = rootView.findViewById(R.id.list);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorYellow, R.color.colorAccent);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads in the original order, so the sort status bar is hidden until
                // the next sort.
                sortStatusView.setVisibility(View.GONE);
                fillList(false);
            }
        });

        emptyView = (TextView) rootView.findViewById(R.id.emptyview);

        // This must follow the view lookups, because every loader uses refreshLayout, listView and
        // emptyView.
        fillList(false);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("DEBUG DISAPPEAR", "onDetach ReuseListFragment");
        // Dropping the host references stops later adapters from receiving a detached activity.
        listener = null;
        itemListener = null;
    }

    /**
     * Implemented by the host activity to learn which mansion was picked and for which action.
     */
    public interface OnMansionSelectedListener {
        void onMansionSelected(Mansion mansion, String action);
    }


}
