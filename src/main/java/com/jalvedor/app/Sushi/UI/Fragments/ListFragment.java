/*
 * Shows one scrolling list of estate listings whose source is picked by the "mansionrecommend"
 * argument: viewing history, inquiry records, favorites, recommended tag lists, city listings
 * narrowed by filter popups, new items, or the rooms of a set of community ids. initViews reads
 * the arguments and starts the first load, and loadByRecommendMode and refreshList dispatch each
 * mode to its own loader. Each loader subscribes on the io scheduler, observes on the main thread
 * and writes into the shared mansions or assets list, building a new NewReuseListAdapter on page 1
 * and appending on later pages. The page, condition, cityId, roomCounts, sortEntity and homeStay
 * fields carry the current query between the popups, pull-to-refresh, sorting and the load-more
 * scroll listener, which bumps page and calls refreshList. In the condition mode a banner pager is
 * also filled by loadBanners and advanced by a main-looper handler that onPause and onDestroyView
 * stop.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zhy.autolayout.utils.AutoUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Adapters.CitySelectedAdapter;
import com.jalvedor.app.Sushi.Adapters.EstateHeaderPagerAdapter;
import com.jalvedor.app.Sushi.Adapters.NewReuseListAdapter;
import com.jalvedor.app.Sushi.CustomViews.RecyclerViewEmptySupport;
import com.jalvedor.app.Sushi.Models.Agent;
import com.jalvedor.app.Sushi.Models.AssetItem;
import com.jalvedor.app.Sushi.Models.AssetPagerList;
import com.jalvedor.app.Sushi.Models.BannerAllPlaceHolderData;
import com.jalvedor.app.Sushi.Models.BannerPlaceHolderData;
import com.jalvedor.app.Sushi.Models.BannerPlaceHolderItemData;
import com.jalvedor.app.Sushi.Models.BannerPlaceHolderResp;
import com.jalvedor.app.Sushi.Models.CityV2Model;
import com.jalvedor.app.Sushi.Models.Condition;
import com.jalvedor.app.Sushi.Models.EstateAgent;
import com.jalvedor.app.Sushi.Models.EstateAllTypeItem;
import com.jalvedor.app.Sushi.Models.EstateAllTypeItemResp;
import com.jalvedor.app.Sushi.Models.EstateHistoryReq;
import com.jalvedor.app.Sushi.Models.GeographyOption;
import com.jalvedor.app.Sushi.Models.ItemType;
import com.jalvedor.app.Sushi.Models.Mansion;
import com.jalvedor.app.Sushi.Models.MansionList;
import com.jalvedor.app.Sushi.Models.MansionPagerList;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.RequestEntity.GeographyOptionReq;
import com.jalvedor.app.Sushi.RequestEntity.RequestFavList;
import com.jalvedor.app.Sushi.RequestEntity.RequestListWard;
import com.jalvedor.app.Sushi.RequestEntity.RequestMansionListByKey;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomListOfMantions;
import com.jalvedor.app.Sushi.RequestEntity.SortEntity;
import com.jalvedor.app.Sushi.UI.Activity.BaseActivity;
import com.jalvedor.app.Sushi.UI.Activity.ContactV4Activity;
import com.jalvedor.app.Sushi.UI.Activity.EstateDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.ListAcitivity;
import com.jalvedor.app.Sushi.UI.Activity.LoginActivity;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import listeners.AssetItemListener;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiService;
import app.api.ContentApi;
import app.api.EstateApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.MansionActionListener;

import app.util.ApiClient;
import app.util.ApiRequests;
import app.util.AppUtils;
import app.util.ErrorHandler;

import auth.AuthProvider;
import collect.CollectHelper;
import collect.CollectListener;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class ListFragment extends BaseFragment implements View.OnClickListener, AssetItemListener, MansionActionListener {
    /**
     * Receives onDataLoaded after each successful page from loadMansionList and loadCityMansions.
     * It is set through setRecommendListener and skipped while null, so a host that never sets it
     * gets no notification.
     */
    private RecommentFragment.RecommendCallback recommendListener;
    private TextView menuView;
    private LinearLayout errorView;
    private Button loginButton;
    private View rootView;
    private RelativeLayout emptyView;
    private AutoLinearLayout filterContainer;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Tag for the Log.d call in requestFavoriteEstates.
     */
    private String logTag = "ListFragment";
    /**
     * Rows of Mansion shown when a loader builds the adapter with MansionActionListener. The
     * adapter holds this same list object, so addAll followed by notifyDataSetChanged is all a
     * later page needs. The load-more listener also reads its size to decide whether another page
     * may exist.
     */
    private List mansions = new ArrayList();
    /**
     * Mirror of mansions kept by loadMansionList, loadNewMansions, loadCityMansions and
     * loadRoomsOfMansions; the history, inquiry and favorite loaders leave it alone.
     */
    private List mansionsCopy = new ArrayList();
    /**
     * Rows of AssetItem shown when a loader builds the adapter with AssetItemListener: the
     * history, inquiry and favorite types other than "5", and loadCityMansions when roomCounts has
     * an entry.
     */
    private List assets = new ArrayList();
    private List assetsCopy = new ArrayList();
    /**
     * One-based page number shared by every mode. Refresh, sorting, popup dismissals and onResume
     * set it back to 1, and the load-more listener adds 1 before calling refreshList. Most loaders
     * receive it as a parameter, so a response compares against the value at request time.
     * loadNewMansions and loadRoomsOfMansions read the field itself when the response arrives.
     */
    private int page = 1;
    /**
     * Kept so the next addLoadMoreListener call can remove it before adding a new one. As a result
     * the list has at most one load-more listener at a time.
     */
    private RecyclerView.OnScrollListener loadMoreListener;
    /**
     * Replaced with a new instance on each page-1 response and on each page-1 failure; later pages
     * only notify the existing instance. applySortOption does nothing while this is null.
     */
    private NewReuseListAdapter adapter;
    private PopupMenu sortMenu;
    private RecyclerViewEmptySupport recyclerView;
    private ImageView statusImage;
    private TextView statusText;
    private CitySelectedAdapter areaAdapter;
    /**
     * Built only when an area row is tapped in the area popup. Before that, the sub-area list is
     * given a null adapter and CityListSubscriber skips its notify.
     */
    CitySelectedAdapter subAreaAdapter;
    /**
     * Cached copy of getArguments() taken in initViews. Its "mansionrecommend" value selects the
     * mode in loadByRecommendMode, refreshList, onResume and the refresh listener.
     */
    private Bundle arguments;
    private TextView sortView, typeFilterView, roomFilterView, priceFilterView;
    TextView areaFilterView;
    private View divider;
    /**
     * Last mansion passed to onMansionAction. onActivityResult writes the returned favorite flag
     * into it and repaints the list.
     */
    private Mansion selectedMansion;
    /**
     * Initial labels for the price popup; showPricePopup replaces them with R.array.price_filter.
     * The popup's selected position indexes this array for the button label and also picks the
     * price range in the dismiss switch. The resource array must therefore keep the order of the
     * eleven ranges in that switch, positions 0 to 10.
     */
    private String[] priceLabels = {"不限", "2,000万日元以下", "2,000〜4,000万日元", "4,000〜6,000万日元", "6,000〜8,000万日元", "8,000〜10,000万日元", "10,000〜15,000万日元", "15,000〜20,000万日元", "20,000〜25,000万日元", "25,000〜30,000万日元", "30,000万日元以上"};
    private CitySelectedAdapter priceAdapter;

    /**
     * areaCodes and areaNames are split from cityLines in showAreaPopup, while areaIds is filled
     * in showAreaFilter from the same cities in the same order, so one index addresses one area
     * across all three lists. subAreaIds and subAreaNames are refilled by CityListSubscriber, with
     * the parent area at index 0.
     */
    List areaCodes = new ArrayList();
    List subAreaNames = new ArrayList();
    List subAreaIds = new ArrayList();
    ArrayList areaIds = new ArrayList();
    ArrayList areaNames = new ArrayList();
    /**
     * Filled with five labels the first time the type popup is built. Their positions 0 to 4 are
     * what an item click stores in roomCounts, and position 4 is the home-stay choice.
     */
    private ArrayList typeNames = new ArrayList();
    private PopupWindow typePopup;
    /**
     * Type filter for loadCityMansions. When it is empty, Mansion rows are requested through
     * fetchWards; when it has an entry, AssetItem rows are requested through fetchWardsList. The
     * type popup stores the clicked position here, except position 0, which stores nothing. The
     * EXTRA_TYPE_MORE presets store 1 or 2 to match the villa and room52 positions.
     */
    private ArrayList roomCounts = new ArrayList();
    private PopupWindow roomPopup;
    private CitySelectedAdapter typeAdapter;
    private PopupWindow pricePopup;
    /**
     * Filter sent with every city request. The more-filter popup writes investment, living,
     * roomCount, space and age into it, and the price popup writes the price range. -1 is used as
     * the maximum whenever a choice has no upper end, for example minSpace 90 with maxSpace -1.
     */
    private Condition condition = new Condition(-1, 0, -1, null, 0, -1, 0, -1, null, 0, 0);
    /**
     * Default city used when no arguments arrive. loadAreaOptions replaces both values when
     * arguments are present, and clicks in the area popup replace them again.
     */
    String cityId = "13";
    String cityName = "东京";
    /**
     * Built on first open and reused; later opens only toggle whether it is showing.
     */
    PopupWindow areaPopup;

    private ViewPager2 bannerPager;
    private Subscription bannerSubscription;
    private LinearLayout bannerDots;
    private EstateHeaderPagerAdapter bannerAdapter;
    /**
     * Raw banner items saved by applyBanners, so onImageClick can look up the url for the tapped
     * index.
     */
    private ArrayList bannerItems;
    /**
     * Main-looper handler that runs autoScrollTask. It outlives the view, so stopAutoScroll has to
     * remove any pending tick.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Advances the banner one page every 3000 ms and reposts itself. It stops on its own when the
     * adapter has one real item or fewer. The pager position is only incremented here; the adapter
     * maps it back to a real item through getRealPosition.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (bannerPager == null || bannerAdapter == null) {
                return;
            }
            int realCount = bannerAdapter.getRealItemCount();
            if (realCount <= 1) {
                return;
            }
            bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, 3000L);
        }
    };
    /**
     * Keeps the indicator dots in step with both swipes and auto-scroll. It converts the pager
     * position to a real item index, so a position that maps to item 2 selects the third dot.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (bannerAdapter == null) {
                return;
            }
            int realPosition = bannerAdapter.getRealPosition(position);
            updateDots(realPosition);
        }
    };

    private String recommendMode;
    /**
     * Null means default order. The history, inquiry and favorite loaders replace null with
     * display_sort desc and store it back, so later loads of any mode send that order until
     * applySortOption changes it.
     */
    private SortEntity sortEntity = null;

    /**
     * Set by a type popup item click and read once by that popup's dismiss listener. The listener
     * reloads only when this is true and then clears it.
     */
    private boolean filterChanged;
    /**
     * When true, the condition mode loads through loadMansionList with tag "0008" and the current
     * city and condition, instead of through loadCityMansions.
     */
    private boolean homeStay;
    /**
     * City models appended by loadAreaOptions, one per geography option. Index 0 is the fallback
     * city when no EXTRA_HOT_CITY_ID is given.
     */
    private ArrayList cities = new ArrayList<>();
    /**
     * Strings of the form id,name built by showAreaFilter and split by showAreaPopup; for example,
     * "a1,North" gives code "a1" and name "North".
     */
    private ArrayList cityLines = new ArrayList<>();

    /**
     * Loads one page of the inquiry_record mode's list for the given type code. It resets the
     * layout manager and the empty view on every call. When nobody is logged in, it shows the
     * login error view and sends nothing. roomType is the code chosen in loadByRecommendMode or
     * refreshList ("5", "6", "9" or "8"), and key is handed on to the adapter.
     */
    private void loadInquiryRecords(String roomType, boolean isScrollToTop, int page, String key) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setEmptyView(emptyView);

        if (!AppPrefs.isLoggedIn(getActivity())) {
            errorView.setVisibility(View.VISIBLE);
            return;
        } else {
            errorView.setVisibility(View.GONE);
        }

        EstateHistoryReq request = new EstateHistoryReq();
        request.setPage(page);
        // Page size 15, the same size that the load-more listener compares against.
        request.setSize(15);
        if (sortEntity == null) {
            sortEntity = new SortEntity("display_sort", "desc");
        }
        request.setSort(sortEntity);
        // A non-numeric or null code leaves the type at 5; for example, "8" sends 8 and null sends
        // 5.
        int estateType = 5;
        try {
            estateType = Integer.parseInt(roomType);
        } catch (Exception ignored) {
        }
        request.setType(estateType);
        // Language, token and user agent are passed as null, so ApiClient decides those headers.
        requestEstateHistory(request, null, null, null, roomType, isScrollToTop, page, key);
    }

    /**
     * Posts the request through submitMyInquiry and turns each returned item into a row. Type "5"
     * builds Mansion rows for the MansionActionListener adapter; any other type builds AssetItem
     * rows for the AssetItemListener adapter. Page 1 replaces the list and the adapter, while
     * later pages append to the same list.
     */
    private void requestEstateHistory(EstateHistoryReq request, String lang, String token, String ua, String type, boolean isScrollToTop, int page, String key) {
        EstateApi serviceWithParams = ApiClient.createServiceWithParams(EstateApi.class, null, lang, AuthProvider.getAppKey(), token, ua);
        serviceWithParams.submitMyInquiry(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public void handleResponse(BaseV2Response<EstateAllTypeItemResp> data) {
                if ("5".equals(type)) {
                    List<Mansion> items = new ArrayList<>();
                    // A null response, null data or an empty item list yields an empty page. On
                    // page 1 that clears the list, so only the empty view with the no-more footer
                    // remains.
                    if (data != null && data.getData() != null && data.getData().getItem() != null && data.getData().getItem().size() > 0) {
                        List<EstateAllTypeItem> datas = data.getData().getItem();
                        for (int i = 0; i < datas.size(); i++) {
                            EstateAllTypeItem source = datas.get(i);
                            if (source != null) {
                                Mansion mansion = new Mansion();
                                mansion.setMansionName(source.getMansion_name());
                                mansion.setRoomId(source.getRoom_id());
                                // Every mansion built here gets type "0".
                                mansion.setType("0");
                                long l = 0;
                                try {
                                    // The price is parsed through its string form. A null or
                                    // non-numeric price stays 0; for example, "35800000" gives
                                    // 35800000 and "3.5" gives 0.
                                    l = Long.parseLong(source.getPrice().toString());
                                } catch (Exception ignored) {
                                }
                                mansion.setPrice(l);
                                mansion.setSlod(source.getSlod());
                                mansion.setTags(source.getTags());
                                mansion.setSpace(source.getSpace().toString());
                                mansion.setLayout(source.getLayout());
                                mansion.setFloor(source.getFloor());
                                mansion.setTotal_floor(source.getTotal_floor());
                                mansion.setBuiltYear(source.getBuilt_year());
                                mansion.setUpdatedAt(source.getUpdated_at());
                                EstateAgent agent = source.getAgent();
                                if (agent != null) {
                                    Agent a = new Agent();
                                    a.setName(agent.getCompany_name());
                                    // The agent is stored as a Gson JSON string that holds only
                                    // the company name.
                                    mansion.setAgent(new Gson().toJson(a));
                                }
                                mansion.setRental_price_digit(source.getRental_price());
                                mansion.setIs_video(source.isIs_video());
                                mansion.setIsFavor(source.isIs_collect());
                                mansion.setThumbnail(source.getThumbnail());
                                mansion.setView_date(source.getView_date());
                                mansion.setPrice_per_area_jp(source.getPrice_per_area_jp());
                                items.add(mansion);
                            }
                        }
                    }

                    if (page == 1) {
                        mansions.clear();
                        mansions.addAll(items);
                        // The cast names which listener interface the adapter receives, since this
                        // fragment implements both MansionActionListener and AssetItemListener.
                        adapter = new NewReuseListAdapter(mansions, (MansionActionListener) ListFragment.this, getContext(), key);
                        statusText.setText(getString(R.string.footer_no_more));
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_default));
                        recyclerView.setAdapter(adapter);
                    } else {
                        // Later pages append only non-empty results, and they rely on the adapter
                        // that the page-1 response created.
                        if (items.size() > 0) {
                            mansions.addAll(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    refreshLayout.setRefreshing(false);
                } else {
                    List<AssetItem> items = new ArrayList<>();
                    if (data != null && data.getData() != null && data.getData().getItem() != null && data.getData().getItem().size() > 0) {
                        List<EstateAllTypeItem> datas = data.getData().getItem();
                        for (int i = 0; i < datas.size(); i++) {
                            EstateAllTypeItem source = datas.get(i);
                            if (source != null) {
                                AssetItem item = new AssetItem();
                                item.setMansion_name(source.getMansion_name());
                                item.setRoom_id(source.getRoom_id());
                                // Server room_type maps to AssetItem type: "6" to 1, "9" to 2, "8"
                                // to 3. Any other value keeps the AssetItem default.
                                // onFavoriteClick maps these back, so the two tables must change
                                // together.
                                if ("6".equals(source.getRoom_type())) {
                                    item.setType(1);
                                } else if ("8".equals(source.getRoom_type())) {
                                    item.setType(3);
                                } else if ("9".equals(source.getRoom_type())) {
                                    item.setType(2);
                                }
                                // Same parse rule as the Mansion branch, kept as a double; here
                                // getPrice is parsed without toString.
                                double price = 0;
                                try {
                                    price = Long.parseLong(source.getPrice());
                                } catch (Exception ignored) {
                                }
                                item.setPrice(price);
                                item.setTags(source.getTags());
                                item.setSpace(source.getSpace());
                                item.setLayout(source.getLayout());
                                item.setFloor(source.getFloor());
                                item.setTotalFloor(source.getTotal_floor());
                                item.setBuiltYear(source.getBuilt_year());
                                item.setUpdatedAt(source.getUpdated_at());
                                EstateAgent agent = source.getAgent();
                                if (agent != null) {
                                    Agent a = new Agent();
                                    a.setName(agent.getCompany_name());
                                    item.setAgent(new Gson().toJson(a));
                                }
                                item.setRental_price_digit(source.getRental_price());
                                item.setIs_video(source.isIs_video());
                                item.setIs_favor(source.isIs_collect());
                                item.setThumbnail(source.getThumbnail());
                                item.setView_date(source.getView_date());
                                item.setPrice_per_area_jp(source.getPrice_per_area_jp());
                                items.add(item);
                            }
                        }
                    }

                    if (page == 1) {
                        assets.clear();
                        assets.addAll(items);
                        adapter = new NewReuseListAdapter(assets, (AssetItemListener) ListFragment.this, getContext(), key);
                        statusText.setText(getString(R.string.footer_no_more));
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_default));
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (items.size() > 0) {
                            assets.addAll(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onCompleted() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable error) {
                // The spinner is stopped before the isAdded check, so it stops even when the
                // fragment is detached. The status views and adapter are touched only while the
                // fragment is attached.
                refreshLayout.setRefreshing(false);
                if (!isAdded()) return;
                statusText.setText(getString(R.string.footer_loading_failed));
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_failed));

                // On a page-1 failure, a new adapter wraps whatever the list already holds. A
                // failure on a later page changes only the status footer.
                if ("5".equals(type)) {
                    if (page == 1) {
                        adapter = new NewReuseListAdapter(mansions, (MansionActionListener) ListFragment.this, getContext(), key);
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    if (page == 1) {
                        adapter = new NewReuseListAdapter(assets, (AssetItemListener) ListFragment.this, getContext(), key);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onNext(Object response) {
                // The subscriber is raw, so each emission is cast to BaseV2Response of
                // EstateAllTypeItemResp here.
                handleResponse((BaseV2Response<EstateAllTypeItemResp>) response);
            }
        });
    }

    /**
     * 加载列表
     */
    private void loadMansionList(String tag, int page, String cityId, Condition condition) {
        // Requests one page of 15 listings by tag, together with sortEntity, the city and the
        // condition. tab_recommend_mansion passes "" and null for the last two. The home-stay path
        // passes "0008" with the current city and condition.
        ApiRequests.searchMansionsByKey(getContext(), new RequestMansionListByKey(NeoXApplication.language, tag, page, 15, sortEntity, cityId, condition))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A detached fragment returns without touching the spinner or any view.
                        if (!isAdded()) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);

                        // Only a failed first page rebuilds the list with the failure footer, the
                        // linear layout and a NORMAL adapter. A failed later page just stops the
                        // spinner.
                        if (page == 1) {
                            statusText.setText(getString(R.string.footer_loading_failed));
                            statusImage.setVisibility(View.VISIBLE);
                            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_failed));
                            recyclerView.setEmptyView(emptyView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            adapter = new NewReuseListAdapter(mansions, (MansionActionListener) ListFragment.this, getContext(), "NORMAL");
                            recyclerView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The emitted object is serialized and parsed again with fastjson to get a
                        // MansionList, whatever concrete type the request emitted.
                        MansionList list = JSON.parseObject(JSON.toJSONString(o), MansionList.class);
                        // Page 1 resets both mansions and mansionsCopy and installs a fresh NORMAL
                        // adapter on a linear layout. Later pages append to both lists and notify.
                        if (page == 1) {
                            mansions.clear();
                            mansionsCopy.clear();
                            mansions.addAll(list.getDetail());
                            mansionsCopy.addAll(list.getDetail());
                            statusText.setText(getString(R.string.footer_no_more));
                            statusImage.setVisibility(View.VISIBLE);
                            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_default));
                            recyclerView.setEmptyView(emptyView);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            adapter = new NewReuseListAdapter(mansions, (MansionActionListener) ListFragment.this, getContext(), "NORMAL");
                            recyclerView.setAdapter(adapter);
                        } else {
                            mansions.addAll(list.getDetail());
                            mansionsCopy.addAll(list.getDetail());
                            adapter.notifyDataSetChanged();
                        }
                        refreshLayout.setRefreshing(false);
                        // Only a ListAcitivity host gets the count title; for example, count 120
                        // gives the city name, " 120 " and the count_items string.
                        if (getActivity() instanceof ListAcitivity) {
                            getActivity().setTitle(ListFragment.this.cityName + " " + list.getCount() + " " + getString(R.string.count_items));
                        }
                        // The callback fires after every successful page, not only the first.
                        if (recommendListener != null) {
                            recommendListener.onDataLoaded();
                        }
                    }
                });
    }

    /**
     * Loads the new-items mode from getFavList, authenticated with the stored token. It asks for
     * the HOUSE item type in the current language, 15 per page. The page field is read when the
     * response arrives, and onError only hands the error to ErrorHandler.
     */
    private void loadNewMansions() {
        ApiService api = ApiClient.createService(ApiService.class, AppPrefs.getToken(getContext()));
        // The type list holds a single entry, ItemType.HOUSE.
        api.getFavList(new RequestFavList(
                Arrays.asList(new Integer[]{ItemType.HOUSE.getType()}),
                NeoXApplication.language,
                page,
                15)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(getActivity(), e);
                    }

                    @Override
                    public void onNext(Object o) {
                        MansionPagerList list = JSON.parseObject(JSON.toJSONString(o), MansionPagerList.class);
                        if (page == 1) {
                            mansions.clear();
                            mansionsCopy.clear();
                            assets.clear();
                            assetsCopy.clear();

                            mansions.addAll(list.getDetail());
                            mansionsCopy.addAll(list.getDetail());
                            // The old adapter is notified of the cleared list before being
                            // replaced by a new NORMAL adapter over the same list.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            adapter = null;
                            adapter = new NewReuseListAdapter(mansions, (MansionActionListener) ListFragment.this, getActivity(), "NORMAL");
                            recyclerView.setAdapter(adapter);
                        } else {
                            mansions.addAll(list.getDetail());
                            mansionsCopy.addAll(list.getDetail());
                            adapter.notifyDataSetChanged();
                        }
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Routes a banner tap. A url starting with "action" is parsed and matched against three
     * targets in order: contact, estate_detail and list. Each match accepts either the host or a
     * substring anywhere in the url, so a url containing "contact" anywhere goes to contact first.
     * Anything else opens WebViewActivity with the url, including a parse failure or an action url
     * that matches nothing.
     */
    private void handleBannerAction(String url, int index) {
        if (getContext() == null) {
            return;
        }
        // An empty or null url does nothing, so tapping an image banner without a url opens
        // nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 尝试作为 Action URL 处理
        if (url.startsWith("action")) {
            try {
                Uri uri = Uri.parse(url);
                // action://contact
                if ("contact".equals(uri.getHost()) || url.contains("contact")) {
                    // Contact logs an analytics event before opening ContactV4Activity.
                    MobclickAgent.onEvent(getContext(), "Tab", "tab_Inquire");
                    Intent intent = new Intent(getContext(), ContactV4Activity.class);
                    startActivity(intent);
                    return;
                }
                // action://estate_detail?room_id=xxx
                if ("estate_detail".equals(uri.getHost()) || url.contains("estate_detail")) {
                    String roomId = uri.getQueryParameter("room_id");
                    if (!TextUtils.isEmpty(roomId)) {
                        Intent intent = new Intent(getContext(), EstateDetailActivity.class);
                        intent.putExtra("id", roomId);
                        startActivity(intent);
                    }
                    return;
                }
                // action://list?city_id=xxx&city_name=xxx
                if ("list".equals(uri.getHost()) || url.contains("list")) {
                    // city_id and city_name are forwarded as the hot-city extras that
                    // loadAreaOptions reads. Absent parameters become null extras, which that code
                    // treats as no hot city, so it falls back to the first city.
                    Intent intent = new Intent(getContext(), ListAcitivity.class);
                    intent.putExtra("EXTRA_HOT_CITY_ID", uri.getQueryParameter("city_id"));
                    intent.putExtra("EXTRA_HOT_CITY_NAME", uri.getQueryParameter("city_name"));
                    startActivity(intent);
                    return;
                }
            } catch (Exception ignored) {
            }
        }

        // 默认作为 URL 处理
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Binds every view, wires the banner pager and its click listener, then starts the first load
     * for the mode in the arguments. It must run only once per fragment instance, which
     * onCreateView ensures by reusing rootView.
     */
    private void initViews(View rootView) {
        menuView = (TextView) rootView.findViewById(R.id.menu_txt);
        menuView.setOnClickListener(this);

        bannerPager = (ViewPager2) rootView.findViewById(R.id.banner_pager);
        bannerDots = (LinearLayout) rootView.findViewById(R.id.banner_dots);
        bannerAdapter = new EstateHeaderPagerAdapter(getContext(), null, new EstateHeaderPagerAdapter.ItemClickListener() {
            @Override
            public void onVideoClick(String url, int index) {
                handleBannerAction(url, index);
            }

            // Image items reach the adapter without a url, so the url is looked up in bannerItems
            // by index. An index outside the list passes null, which handleBannerAction ignores.
            @Override
            public void onImageClick(int index) {
                // 获取点击项对应的 url，并处理 action
                String url = null;
                if (bannerItems != null && index >= 0 && index < bannerItems.size()) {
                    url = ((BannerPlaceHolderItemData) bannerItems.get(index)).getUrl();
                }
                handleBannerAction(url, index);
            }
        });
        // The adapter is set before the page callback is registered. The callback stays registered
        // until onDestroyView removes it.
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.registerOnPageChangeCallback(pageChangeCallback);

        statusImage = (ImageView) rootView.findViewById(R.id.img_status);
        statusText = (TextView) rootView.findViewById(R.id.txt_status);

        errorView = (LinearLayout) rootView.findViewById(R.id.error_layout);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        areaFilterView = (TextView) rootView.findViewById(R.id.area_filter_view);
        typeFilterView = (TextView) rootView.findViewById(R.id.type_filter_view);
        roomFilterView = (TextView) rootView.findViewById(R.id.room_filter_view);
        priceFilterView = (TextView) rootView.findViewById(R.id.price_filter_view);

        areaFilterView.setOnClickListener(this);
        typeFilterView.setOnClickListener(this);
        roomFilterView.setOnClickListener(this);
        priceFilterView.setOnClickListener(this);

        filterContainer = (AutoLinearLayout) rootView.findViewById(R.id.filter_container);

        sortView = (TextView) rootView.findViewById(R.id.sort_txt);
        divider = rootView.findViewById(R.id.divider);
        recyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.list);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);

        recyclerView.setEmptyView(emptyView);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_list);
        refreshLayout.setColorSchemeResources(R.color.blue, R.color.red, R.color.green);
        // Arguments are cached here, and every later mode check reads this field.
        arguments = getArguments();
        // The spinner is turned on before any request; each loader turns it off when its response
        // or error arrives.
        refreshLayout.setRefreshing(true);
        // look_history starts nothing here, because onResume reloads it on every resume.
        // tab_recommend_mansion loads straight away. Every other mode first loads the city list,
        // and its success calls loadByRecommendMode with the chosen city.
        if (arguments == null || !"look_history".equals(arguments.getString("mansionrecommend"))) {
            if (arguments != null && "tab_recommend_mansion".equals(arguments.getString("mansionrecommend"))) {
                loadByRecommendMode();
            } else {
                loadAreaOptions();
            }
        }
        // Banners load only in the condition mode, alongside the list.
        if (arguments != null && "condition_mansion".equals(arguments.getString("mansionrecommend"))) {
            loadBanners();
        }
        // The sort label stays hidden; the sort menu opens from menuView.
        sortView.setVisibility(View.GONE);

        // Pull-to-refresh restarts from page 1 through refreshList. In the condition mode it
        // reloads the banners as well.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                refreshList();
                if (arguments != null && "condition_mansion".equals(arguments.getString("mansionrecommend"))) {
                    loadBanners();
                }
            }
        });
    }

    /**
     * Fetches the sale geography options and appends each one to cities. It then takes the hot
     * city from the arguments, or the first city otherwise, and shows that name in the title and
     * the area filter. Only after that does it call loadByRecommendMode. A null response, a code
     * other than 200, an empty list or a network error all open the retry dialog instead.
     */
    private void loadAreaOptions() {
        ContentApi api = ApiClient.createService(ContentApi.class);
        api.getGeographyOptions(new GeographyOptionReq(null, "sale", null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
                isAdded();
                showNetworkError();
            }

            public void onCitiesLoaded(BaseV2Response<ArrayList<GeographyOption>> response) {
                if (response != null) {
                    if (200 == response.getCode()) {
                        ArrayList<GeographyOption> data = response.getData();
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                CityV2Model city = new CityV2Model();
                                city.setWard_id(data.get(i).getCode());
                                city.setName_cn(data.get(i).getName());

                                cities.add(city);
                            }
                            // Without arguments, cityId and cityName keep their defaults, and
                            // loadByRecommendMode then returns at once.
                            if (arguments != null) {
                                String cityId = arguments.getString("EXTRA_HOT_CITY_ID");
                                String cityName = arguments.getString("EXTRA_HOT_CITY_NAME");
                                // A hot city id given without a name still replaces cityName, with
                                // null.
                                if (TextUtils.isEmpty(cityId)) {
                                    ListFragment.this.cityId = ((CityV2Model) ListFragment.this.cities.get(0)).getWard_id();
                                    ListFragment.this.cityName = ((CityV2Model) ListFragment.this.cities.get(0)).getName_cn();
                                } else {
                                    ListFragment.this.cityId = cityId;
                                    ListFragment.this.cityName = cityName;
                                }
                            }
                            if (getActivity() instanceof ListAcitivity) {
                                getActivity().setTitle(ListFragment.this.cityName);
                            }
                            areaFilterView.setText(ListFragment.this.cityName);
                            // The list request is sent only after the city is settled, so the
                            // first load already uses the chosen cityId.
                            loadByRecommendMode();

                        } else {
                            showNetworkError();
                        }
                    } else {
                        showNetworkError();
                    }
                } else {
                    showNetworkError();
                }
            }

            @Override
            public void onNext(Object response) {
                onCitiesLoaded((BaseV2Response<ArrayList<GeographyOption>>) response);
            }

        });
    }

    /**
     * Starts the first load for the mode in the arguments, passing the page field and false for
     * the scroll flag. Every keyed branch requires the key to be present, because a switch on a
     * null String throws NullPointerException. An unknown key in history or inquiry mode shows a
     * toast, while an unknown favorite key loads nothing.
     */
    private void loadByRecommendMode() {
        if (arguments == null) {
            return;
        }
        if ("look_history".equals(arguments.getString("mansionrecommend"))) {
            String key = arguments.getString("key");
            // History keys map to type codes: HISTORY_ROOM to "5", HISTORY_HOUSE to "6" and
            // HISTORY_BUILDING_LAND to "9". The key itself also goes on to the adapter.
            switch (key) {
                case "HISTORY_ROOM":
                    loadLookHistory("5", false, page, "HISTORY_ROOM");
                    break;
                case "HISTORY_HOUSE":
                    loadLookHistory("6", false, page, "HISTORY_HOUSE");
                    break;
                case "HISTORY_BUILDING_LAND":
                    loadLookHistory("9", false, page, "HISTORY_BUILDING_LAND");
                    break;
                default:
                    Toast.makeText(getActivity(), "tab error", Toast.LENGTH_SHORT).show();
            }
        } else if ("inquiry_record".equals(arguments.getString("mansionrecommend"))) {
            String key = arguments.getString("key");
            // Inquiry mode takes the same three keys plus HISTORY_LAND, which maps to "8".
            switch (key) {
                case "HISTORY_ROOM":
                    loadInquiryRecords("5", false, page, "HISTORY_ROOM");
                    break;
                case "HISTORY_HOUSE":
                    loadInquiryRecords("6", false, page, "HISTORY_HOUSE");
                    break;
                case "HISTORY_BUILDING_LAND":
                    loadInquiryRecords("9", false, page, "HISTORY_BUILDING_LAND");
                    break;
                case "HISTORY_LAND":
                    loadInquiryRecords("8", false, page, "HISTORY_LAND");
                    break;
                default:
                    Toast.makeText(getActivity(), "tab error", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if ("tab_recommend_mansion".equals(arguments.getString("mansionrecommend"))) {
            // The key argument doubles as the search tag; no city or condition is sent.
            loadMansionList(arguments.getString("key"), page, "", null);
            addLoadMoreListener(recyclerView, 15);
        } else if ("condition_mansion".equals(arguments.getString("mansionrecommend"))) {
            // The condition mode shows the filter bar and its divider.
            filterContainer.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.divider2).setVisibility(View.VISIBLE);

            //底部初始标签设置值
            String extra = arguments.getString("EXTRA_TYPE_MORE");
            // EXTRA_TYPE_MORE presets the type label and roomCounts to match the type popup: condo
            // is position 0 with an empty list, villa (position 1) gives [1] and room52 (position
            // 2) gives [2]. The label must equal a typeNames entry for the type popup to preselect
            // it. A missing extra throws in this switch.
            switch (extra) {
                case "EXTRA_TYPE_APT":
                    typeFilterView.setText(getString(R.string.condo));
                    roomCounts.clear();
                    break;
                case "EXTRA_TYPE_VILLAS":
                    typeFilterView.setText(getString(R.string.villa));
                    roomCounts.clear();
                    roomCounts.add(1);
                    break;
                case "EXTRA_TYPE_BUILDING":
                    typeFilterView.setText(getString(R.string.room52));
                    roomCounts.clear();
                    roomCounts.add(2);
                    break;
                default:
                    break;
            }
            // A hot filter presets investment or living in condition and highlights the
            // more-filter button. The filter popup then opens with that option already chosen.
            if ("EXTRA_TYPE_INVESTMENT".equals(arguments.getString("EXTRA_TYPE_HOT_FILTER"))) {
                condition.setInvestment(1);
                condition.setLiving(0);
                updatePriceFilterStyle();
            }
            if ("EXTRA_TYPE_LIVING".equals(arguments.getString("EXTRA_TYPE_HOT_FILTER"))) {
                condition.setInvestment(0);
                condition.setLiving(1);
                updatePriceFilterStyle();
            }
            // Home stay labels the type with sc_type119, which is position 4 in the type popup,
            // and loads by tag "0008". Every other preset goes through loadCityMansions with the
            // current city and condition.
            if ("EXTRA_TYPE_HOME_STAY".equals(arguments.getString("EXTRA_TYPE_MORE"))) {
                typeFilterView.setText(getString(R.string.sc_type119));
                roomCounts.clear();
                homeStay = true;
                loadMansionList("0008", page, cityId, condition);
            } else {
                homeStay = false;
                loadCityMansions(cityId, page, condition);
            }

            addLoadMoreListener(recyclerView, 15);
        } else if ("EXTRA_TYPE_FAV".equals(arguments.getString("mansionrecommend"))) {
            String type = arguments.getString("key");
            // Favorite keys map to "5", "9" and "6"; any other key sends no request.
            switch (type) {
                case "EXTRA_TYPE_FAV_APT":
                    loadFavoriteEstates("5", false, page, "EXTRA_TYPE_FAV_APT");
                    break;
                case "EXTRA_TYPE_FAV_BUILDING_LAND":
                    loadFavoriteEstates("9", false, page, "EXTRA_TYPE_FAV_BUILDING_LAND");
                    break;
                case "EXTRA_TYPE_FAV_VILLAS":
                    loadFavoriteEstates("6", false, page, "EXTRA_TYPE_FAV_VILLAS");
                    break;
            }
            addLoadMoreListener(recyclerView, 15);
        } else if ("EXTRA_TYPE_NEW_MANSION".equals(arguments.getString("mansionrecommend"))) {
            loadNewMansions();
            addLoadMoreListener(recyclerView, 15);
        } else if ("ar_list".equals(arguments.getString("mansionrecommend"))) {
            // Community ids come from EXTRA_COMMUNITY_IDS, and loadRoomsOfMansions sends them as
            // one list.
            loadRoomsOfMansions(arguments.getStringArray("EXTRA_COMMUNITY_IDS"));
        }

        // This final call runs for every mode and replaces any listener a branch just added. Every
        // list therefore pages on scroll, history and inquiry included.
        addLoadMoreListener(recyclerView, 15);
    }

    /**
     * Loads the banner placeholders and keeps the subscription so onDestroyView can cancel it. A
     * response also stops the pull-to-refresh spinner that the list loaders share. An error shows
     * a toast, but only while the fragment is attached.
     */
    private void loadBanners() {
        ContentApi api = ApiClient.createService(ContentApi.class);
        bannerSubscription = api.getBannerPlaceholders().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public void handleResponse(BaseV2Response<BannerPlaceHolderResp> response) {
                // applyBanners handles a null data object by hiding the banner.
                applyBanners(response.getData());
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isAdded()) {
                    AppUtils.showToast(getContext(), getString(R.string.data_loading_error));
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(Object response) {
                handleResponse((BaseV2Response<BannerPlaceHolderResp>) response);
            }
        });
    }

    /**
     * Builds one indicator dot, 6 dp square with 4 dp side margins, converted with the display
     * density and truncated. For example, density 1.5 gives a 9 px dot and 6 px margins. The
     * selector background draws the selected state that updateDots sets.
     */
    private View createDot() {
        View dot = new View(getContext());
        int px = (int) (6 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, 0, margin, 0);
        dot.setLayoutParams(params);
        dot.setBackgroundResource(R.drawable.banner_dot_selector);
        dot.setSelected(false);
        return dot;
    }

    /**
     * Reloads the current mode at the current page. Pull-to-refresh, sorting and the popups call
     * it with page 1, and the load-more listener calls it with the next page. It mirrors
     * loadByRecommendMode but passes true as the scroll flag. In the condition mode it reuses the
     * homeStay field instead of reading EXTRA_TYPE_MORE again, so types chosen later are kept.
     */
    private void refreshList() {
        // The status footer switches to the loading text and hides its image until a response sets
        // it again.
        if (statusText != null) {
            statusImage.setVisibility(View.GONE);
            statusText.setText(getString(R.string.loading_in_progress));
        }
        if (arguments == null) {
            return;
        }
        if ("look_history".equals(arguments.getString("mansionrecommend"))) {
            String key = arguments.getString("key");
            // Key rules are the same as in loadByRecommendMode, so a null key throws here too.
            switch (key) {
                case "HISTORY_ROOM":
                    loadLookHistory("5", true, page, "HISTORY_ROOM");
                    break;
                case "HISTORY_HOUSE":
                    loadLookHistory("6", true, page, "HISTORY_HOUSE");
                    break;
                case "HISTORY_BUILDING_LAND":
                    loadLookHistory("9", true, page, "HISTORY_BUILDING_LAND");
                    break;
                default:
                    Toast.makeText(getActivity(), "tab error", Toast.LENGTH_SHORT).show();
            }
        } else if ("inquiry_record".equals(arguments.getString("mansionrecommend"))) {

            String key = arguments.getString("key");
            switch (key) {
                case "HISTORY_ROOM":
                    loadInquiryRecords("5", true, page, "HISTORY_ROOM");
                    break;
                case "HISTORY_HOUSE":
                    loadInquiryRecords("6", true, page, "HISTORY_HOUSE");
                    break;
                case "HISTORY_BUILDING_LAND":
                    loadInquiryRecords("9", true, page, "HISTORY_BUILDING_LAND");
                    break;
                case "HISTORY_LAND":
                    loadInquiryRecords("8", true, page, "HISTORY_LAND");
                    break;
                default:
                    Toast.makeText(getActivity(), "tab error", Toast.LENGTH_SHORT).show();
            }

        } else if ("tab_recommend_mansion".equals(arguments.getString("mansionrecommend"))) {
            loadMansionList(arguments.getString("key"), page, "", null);
            addLoadMoreListener(recyclerView, 15);
        } else if ("condition_mansion".equals(arguments.getString("mansionrecommend"))) {
            addLoadMoreListener(recyclerView, 15);
            filterContainer.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.divider2).setVisibility(View.VISIBLE);
            recommendMode = arguments.getString("mansionrecommend");
            // The home-stay path clears roomCounts again, so the entry 4 stored by the type popup
            // is dropped before loading.
            if (homeStay) {
                typeFilterView.setText(getString(R.string.sc_type119));
                roomCounts.clear();
                loadMansionList("0008", page, cityId, condition);
            } else {
                loadCityMansions(cityId, page, condition);
            }

        } else if ("EXTRA_TYPE_FAV".equals(arguments.getString("mansionrecommend"))) {
            String type = arguments.getString("key");
            switch (type) {
                case "EXTRA_TYPE_FAV_APT":
                    loadFavoriteEstates("5", true, page, "EXTRA_TYPE_FAV_APT");
                    break;
                case "EXTRA_TYPE_FAV_BUILDING_LAND":
                    loadFavoriteEstates("9", true, page, "EXTRA_TYPE_FAV_BUILDING_LAND");
                    break;
                case "EXTRA_TYPE_FAV_VILLAS":
                    loadFavoriteEstates("6", true, page, "EXTRA_TYPE_FAV_VILLAS");
                    break;
            }
            addLoadMoreListener(recyclerView, 15);
        } else if ("EXTRA_TYPE_NEW_MANSION".equals(arguments.getString("mansionrecommend"))) {
            loadNewMansions();
            addLoadMoreListener(recyclerView, 15);
        } else if ("ar_list".equals(arguments.getString("mansionrecommend"))) {
            // ar_list reloads the same ids, and loadRoomsOfMansions reads the page field.
            loadRoomsOfMansions(arguments.getStringArray("EXTRA_COMMUNITY_IDS"));
            addLoadMoreListener(recyclerView, 15);
        }
    }

    /**
     * Shows the area popup, a two-level list of areas and their sub-areas, built on the first call
     * and only toggled afterwards. Picking an area or a sub-area updates cityId, cityName and the
     * area label at once. Dismissing the popup reloads the city listing from page 1.
     */
    private void showAreaPopup() {

        if (getActivity() == null) {
            return;
        } else if (getActivity().isFinishing()) {
            return;
        }

        if (areaPopup != null) {
            if (areaPopup.isShowing()) {
                areaPopup.dismiss();
            } else {
                areaPopup.showAsDropDown(areaFilterView, 0, 0, Gravity.TOP);
                setBackgroundAlpha(0.2f);
            }

            return;
        }

        // The split runs only while areaNames is empty, so codes and names are filled once. Each
        // line is split on commas and only the first two fields are used.
        if (areaNames.size() == 0) {
            for (String s : (ArrayList<String>) cityLines) {
                String[] line = s.split(",");
                areaCodes.add(line[0]);
                areaNames.add(line[1]);
            }
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_area_dialog, null);
        AutoUtils.autoSize(contentView);
        RecyclerView city_recyclerView = (RecyclerView) contentView.findViewById(R.id.my_recycler_view);
        TextView close = contentView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (areaPopup != null && areaPopup.isShowing()) {
                    areaPopup.dismiss();
                }
            }
        });
        city_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The row whose id equals cityId is preselected. It falls back to row 0 when the current
        // city is a sub-area or unknown.
        int selectedAreaPosition = 0;
        for (int i = 0; i < areaIds.size(); i++) {
            if (((String) areaIds.get(i)).equals(cityId)) {
                selectedAreaPosition = i;
                break;
            }

        }

        areaAdapter = new CitySelectedAdapter(getActivity(), areaNames);
        areaAdapter.setSelectedPosition(selectedAreaPosition);
        city_recyclerView.setAdapter(areaAdapter);

        // The sub-area list belongs to this popup's view. Because the popup is built once, the
        // list is bound only once.
        if (subAreaRecycler == null) {
            subAreaRecycler = (RecyclerView) contentView.findViewById(R.id.my_recycler_view2);
            subAreaRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        // On first open, subAreaAdapter is usually still null. The sub-area data loaded below is
        // then shown only after an area row is tapped and creates the adapter.
        subAreaRecycler.setAdapter(subAreaAdapter);

        loadSubAreas(((String) areaCodes.get(selectedAreaPosition)), (String) areaIds.get(selectedAreaPosition), (String) areaNames.get(selectedAreaPosition));

        // An area tap makes that area the city. It then builds a new sub-area adapter over the
        // shared subAreaNames list and loads that area's children into it.
        areaAdapter.setOnItemClickListener(new CitySelectedAdapter.OnItemClickListener() {
            public void onItemClick(int position) {
                cityId = (String) areaIds.get(position);
                cityName = (String) areaNames.get(position);
                areaFilterView.setText(cityName);
                contentView.findViewById(R.id.divider4).setVisibility(View.VISIBLE);
                subAreaAdapter = new CitySelectedAdapter(getActivity(), subAreaNames);
                subAreaAdapter.setOnItemClickListener(new CitySelectedAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // Position 0 is the parent area inserted by CityListSubscriber, already
                        // selected by the outer click, so tapping it changes nothing.
                        if (position == 0) {
                            return;
                        }
                        cityId = (String) subAreaIds.get(position);
                        cityName = (String) subAreaNames.get(position);
                        areaFilterView.setText(cityName);
                    }
                });


                if (subAreaRecycler == null) {
                    subAreaRecycler = (RecyclerView) contentView.findViewById(R.id.my_recycler_view2);
                    subAreaRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                }

                subAreaRecycler.setAdapter(subAreaAdapter);
                // The request uses the id just stored in cityId, so the loaded children belong to
                // the tapped area.
                loadSubAreas(((String) areaCodes.get(position)), cityId, cityName);
            }
        });

        areaPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        areaPopup.setOutsideTouchable(true);
        areaPopup.setFocusable(true);

        areaPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Every dismissal reloads from page 1 with the current city and condition, even when
        // nothing changed. That includes the close button, an outside tap and a toggle. The
        // home-stay path sets the type label from a literal string, where the other reload paths
        // use R.string.sc_type119.
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                page = 1;
                statusImage.setVisibility(View.GONE);
                statusText.setText(getString(R.string.loading_in_progress));
                if (homeStay) {
                    typeFilterView.setText("民宿");
                    roomCounts.clear();
                    loadMansionList("0008", page, cityId, condition);
                } else {
                    loadCityMansions(cityId, page, condition);
                }
            }
        });

        areaPopup.showAsDropDown(roomFilterView, 0, 0, Gravity.TOP);
        setBackgroundAlpha(0.2f);
    }

    /**
     * Shows the more-filter popup for purpose (investment or living), room count, space and age.
     * Each tap writes straight into condition and repaints its group, with one choice highlighted
     * blue. Nothing is requested until the popup is dismissed. It is built once and then only
     * toggled.
     */
    private void showFilterPopup() {
        if (getActivity() == null) {
            return;
        } else if (getActivity().isFinishing()) {
            return;
        }
        if (pricePopup != null) {
            if (pricePopup.isShowing()) {
                pricePopup.dismiss();
            } else {
                pricePopup.showAsDropDown(priceFilterView, 0, 0, Gravity.TOP);
                setBackgroundAlpha(0.2f);
            }

            return;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_popup, null);

        AutoUtils.autoSize(contentView);

        final TextView option1 = (TextView) contentView.findViewById(R.id.filter_option1);
        final TextView option2 = (TextView) contentView.findViewById(R.id.filter_option2);
        final TextView option3 = (TextView) contentView.findViewById(R.id.filter_option3);


        // option1 clears both flags, option2 sets investment only and option3 sets living only, so
        // after a tap at most one flag is 1.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                switch (view.getId()) {
                    case R.id.filter_option1:
                        option1.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        option1.setTextColor(getResources().getColor(R.color.btnTexColor));
                        option2.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        option2.setTextColor(getResources().getColor(R.color.texColor));
                        option3.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        option3.setTextColor(getResources().getColor(R.color.texColor));

                        condition.setInvestment(0);
                        condition.setLiving(0);

                        break;
                    case R.id.filter_option2:
                        option2.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        option2.setTextColor(getResources().getColor(R.color.btnTexColor));
                        option1.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        option1.setTextColor(getResources().getColor(R.color.texColor));
                        option3.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        option3.setTextColor(getResources().getColor(R.color.texColor));
                        condition.setInvestment(1);
                        condition.setLiving(0);
                        break;
                    case R.id.filter_option3:
                        option3.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        option3.setTextColor(getResources().getColor(R.color.btnTexColor));
                        option1.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        option1.setTextColor(getResources().getColor(R.color.texColor));
                        option2.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        option2.setTextColor(getResources().getColor(R.color.texColor));
                        condition.setInvestment(0);
                        condition.setLiving(1);
                        break;
                }
            }
        };

        option1.setOnClickListener(listener);
        option2.setOnClickListener(listener);
        option3.setOnClickListener(listener);

        // The initial highlight comes from condition. Living is applied first and investment
        // second, so if both flags were 1, investment wins and living is cleared to 0.
        if (condition.getLiving() == 1) {
            option3.setBackgroundColor(getResources().getColor(R.color.colorBlue));
            option3.setTextColor(getResources().getColor(R.color.btnTexColor));
            option1.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
            option1.setTextColor(getResources().getColor(R.color.texColor));
            option2.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
            option2.setTextColor(getResources().getColor(R.color.texColor));
            condition.setInvestment(0);
            condition.setLiving(1);
        }

        if (condition.getInvestment() == 1) {
            option2.setBackgroundColor(getResources().getColor(R.color.colorBlue));
            option2.setTextColor(getResources().getColor(R.color.btnTexColor));
            option1.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
            option1.setTextColor(getResources().getColor(R.color.texColor));
            option3.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
            option3.setTextColor(getResources().getColor(R.color.texColor));
            condition.setInvestment(1);
            condition.setLiving(0);
        }


        final TextView room_1 = (TextView) contentView.findViewById(R.id.room_1);
        final TextView room_2 = (TextView) contentView.findViewById(R.id.room_2);
        final TextView room_3 = (TextView) contentView.findViewById(R.id.room_3);
        final TextView room_4 = (TextView) contentView.findViewById(R.id.room_4);
        final TextView room_xs = (TextView) contentView.findViewById(R.id.room_xs);

        // Writes condition's roomCount, which is separate from the roomCounts field that picks the
        // request. room_1 gives an empty list, room_2 [1], room_3 [2], room_4 [3] and room_xs [4,
        // 5, 6, 7, 8]. Each tap also logs an analytics event whose category follows the type popup
        // choice (0 Apartment, 1 Villa, anything else Large). The event is skipped while the type
        // popup has never been built.
        View.OnClickListener roomListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.room_1:
                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Layout_Unlimited");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Layout_Unlimited");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Layout_Unlimited");
                                    break;
                            }
                        }

                        condition.setRoomCount(new ArrayList<>());
                        room_1.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        room_1.setTextColor(getResources().getColor(R.color.btnTexColor));
                        room_2.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_2.setTextColor(getResources().getColor(R.color.texColor));
                        room_3.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_3.setTextColor(getResources().getColor(R.color.texColor));
                        room_4.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_4.setTextColor(getResources().getColor(R.color.texColor));
                        room_xs.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_xs.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.room_2:
                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Layout_1Room");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Layout_1Room");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Layout_1Room");
                                    break;
                            }
                        }

                        ArrayList<Integer> integers = new ArrayList<>();
                        integers.add(1);
                        condition.setRoomCount(integers);
                        room_2.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        room_2.setTextColor(getResources().getColor(R.color.btnTexColor));
                        room_1.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_1.setTextColor(getResources().getColor(R.color.texColor));
                        room_3.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_3.setTextColor(getResources().getColor(R.color.texColor));
                        room_4.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_4.setTextColor(getResources().getColor(R.color.texColor));
                        room_xs.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_xs.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.room_3:
                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Layout_2Room");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Layout_2Room");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Layout_2Room");
                                    break;
                            }
                        }

                        ArrayList<Integer> integers2 = new ArrayList<>();
                        integers2.add(2);
                        condition.setRoomCount(integers2);
                        room_3.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        room_3.setTextColor(getResources().getColor(R.color.btnTexColor));
                        room_2.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_2.setTextColor(getResources().getColor(R.color.texColor));
                        room_1.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_1.setTextColor(getResources().getColor(R.color.texColor));
                        room_4.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_4.setTextColor(getResources().getColor(R.color.texColor));
                        room_xs.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_xs.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.room_4:
                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Layout_3Room");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Layout_3Room");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Layout_3Room");
                                    break;
                            }
                        }

                        ArrayList<Integer> integers3 = new ArrayList<>();
                        integers3.add(3);
                        condition.setRoomCount(integers3);
                        room_4.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        room_4.setTextColor(getResources().getColor(R.color.btnTexColor));
                        room_2.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_2.setTextColor(getResources().getColor(R.color.texColor));
                        room_3.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_3.setTextColor(getResources().getColor(R.color.texColor));
                        room_1.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_1.setTextColor(getResources().getColor(R.color.texColor));
                        room_xs.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_xs.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.room_xs:
                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Layout_4Room");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Layout_4Room");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Layout_4Room");
                                    break;
                            }
                        }

                        ArrayList<Integer> integers4 = new ArrayList<>();
                        integers4.add(4);
                        integers4.add(5);
                        integers4.add(6);
                        integers4.add(7);
                        integers4.add(8);
                        condition.setRoomCount(integers4);
                        room_xs.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        room_xs.setTextColor(getResources().getColor(R.color.btnTexColor));
                        room_2.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_2.setTextColor(getResources().getColor(R.color.texColor));
                        room_3.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_3.setTextColor(getResources().getColor(R.color.texColor));
                        room_4.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_4.setTextColor(getResources().getColor(R.color.texColor));
                        room_1.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        room_1.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                }
            }
        };
        room_1.setOnClickListener(roomListener);
        room_2.setOnClickListener(roomListener);
        room_3.setOnClickListener(roomListener);
        room_4.setOnClickListener(roomListener);
        room_xs.setOnClickListener(roomListener);


        final TextView area_xzx = (TextView) contentView.findViewById(R.id.area_xzx);
        final TextView area_30 = (TextView) contentView.findViewById(R.id.area_30);
        final TextView area_30_60 = (TextView) contentView.findViewById(R.id.area_30_60);
        final TextView area_60_90 = (TextView) contentView.findViewById(R.id.area_60_90);
        final TextView area_90 = (TextView) contentView.findViewById(R.id.area_90);

        // Space choices set min and max as bands: area_xzx 0 to -1, area_30 0 to 30, area_30_60 30
        // to 60, area_60_90 60 to 90, and area_90 90 to -1.
        View.OnClickListener areaListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.area_xzx:

                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Area_Unlimited");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Area_Unlimited");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Area_Unlimited");
                                    break;
                            }
                        }

                        condition.setMinSpace(0);
                        condition.setMaxSpace(-1);

                        area_xzx.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        area_xzx.setTextColor(getResources().getColor(R.color.btnTexColor));
                        area_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_30.setTextColor(getResources().getColor(R.color.texColor));
                        area_30_60.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_30_60.setTextColor(getResources().getColor(R.color.texColor));
                        area_60_90.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_60_90.setTextColor(getResources().getColor(R.color.texColor));
                        area_90.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_90.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.area_30:
                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Area_30");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Area_30");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Area_30");
                                    break;
                            }
                        }

                        condition.setMinSpace(0);
                        condition.setMaxSpace(30);

                        area_30.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        area_30.setTextColor(getResources().getColor(R.color.btnTexColor));
                        area_xzx.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_xzx.setTextColor(getResources().getColor(R.color.texColor));
                        area_30_60.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_30_60.setTextColor(getResources().getColor(R.color.texColor));
                        area_60_90.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_60_90.setTextColor(getResources().getColor(R.color.texColor));
                        area_90.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_90.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.area_30_60:

                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Area_30-60");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Area_30-60");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Area_30-60");
                                    break;
                            }
                        }

                        condition.setMinSpace(30);
                        condition.setMaxSpace(60);
                        area_30_60.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        area_30_60.setTextColor(getResources().getColor(R.color.btnTexColor));
                        area_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_30.setTextColor(getResources().getColor(R.color.texColor));
                        area_xzx.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_xzx.setTextColor(getResources().getColor(R.color.texColor));
                        area_60_90.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_60_90.setTextColor(getResources().getColor(R.color.texColor));
                        area_90.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_90.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.area_60_90:
                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Area_60-90");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Area_60-90");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Area_60-90");
                                    break;
                            }
                        }

                        condition.setMinSpace(60);
                        condition.setMaxSpace(90);
                        area_60_90.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        area_60_90.setTextColor(getResources().getColor(R.color.btnTexColor));
                        area_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_30.setTextColor(getResources().getColor(R.color.texColor));
                        area_30_60.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_30_60.setTextColor(getResources().getColor(R.color.texColor));
                        area_xzx.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_xzx.setTextColor(getResources().getColor(R.color.texColor));
                        area_90.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_90.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.area_90:

                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Area_90");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Area_90");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Area_90");
                                    break;
                            }
                        }

                        condition.setMinSpace(90);
                        condition.setMaxSpace(-1);
                        area_90.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        area_90.setTextColor(getResources().getColor(R.color.btnTexColor));
                        area_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_30.setTextColor(getResources().getColor(R.color.texColor));
                        area_30_60.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_30_60.setTextColor(getResources().getColor(R.color.texColor));
                        area_60_90.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_60_90.setTextColor(getResources().getColor(R.color.texColor));
                        area_xzx.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        area_xzx.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                }
            }
        };

        area_xzx.setOnClickListener(areaListener);
        area_30.setOnClickListener(areaListener);
        area_30_60.setOnClickListener(areaListener);
        area_60_90.setOnClickListener(areaListener);
        area_90.setOnClickListener(areaListener);

        final TextView age_xzx = (TextView) contentView.findViewById(R.id.age_xzx);
        final TextView age_5 = (TextView) contentView.findViewById(R.id.age_5);
        final TextView age_10 = (TextView) contentView.findViewById(R.id.age_10);
        final TextView age_15 = (TextView) contentView.findViewById(R.id.age_15);
        final TextView age_20 = (TextView) contentView.findViewById(R.id.age_20);
        final TextView age_25 = (TextView) contentView.findViewById(R.id.age_25);
        final TextView age_30 = (TextView) contentView.findViewById(R.id.age_30);
        final TextView age_gt_30 = (TextView) contentView.findViewById(R.id.age_gt_30);

        // Age choices set an upper bound from 0 rather than a band: age_5 gives 0 to 5 and age_20
        // gives 0 to 20. age_gt_30 gives 30 to -1, and age_xzx gives 0 to -1.
        View.OnClickListener ageListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.age_xzx:

                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Age_Unlimited");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Age_Unlimited");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Age_Unlimited");
                                    break;
                            }
                        }

                        condition.setMinAge(0);
                        condition.setMaxAge(-1);

                        age_xzx.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        age_xzx.setTextColor(getResources().getColor(R.color.btnTexColor));
                        age_5.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_5.setTextColor(getResources().getColor(R.color.texColor));
                        age_10.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_10.setTextColor(getResources().getColor(R.color.texColor));
                        age_15.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_15.setTextColor(getResources().getColor(R.color.texColor));
                        age_20.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_20.setTextColor(getResources().getColor(R.color.texColor));
                        age_25.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_25.setTextColor(getResources().getColor(R.color.texColor));
                        age_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_30.setTextColor(getResources().getColor(R.color.texColor));
                        age_gt_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_gt_30.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.age_5:

                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Age_5Years");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Age_5Years");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Age_5Years");
                                    break;
                            }
                        }

                        condition.setMinAge(0);
                        condition.setMaxAge(5);
                        age_5.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        age_5.setTextColor(getResources().getColor(R.color.btnTexColor));
                        age_xzx.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_xzx.setTextColor(getResources().getColor(R.color.texColor));
                        age_10.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_10.setTextColor(getResources().getColor(R.color.texColor));
                        age_15.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_15.setTextColor(getResources().getColor(R.color.texColor));
                        age_20.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_20.setTextColor(getResources().getColor(R.color.texColor));
                        age_25.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_25.setTextColor(getResources().getColor(R.color.texColor));
                        age_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_30.setTextColor(getResources().getColor(R.color.texColor));
                        age_gt_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_gt_30.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.age_10:
                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Age_10Years");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Age_10Years");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Age_10Years");
                                    break;
                            }
                        }

                        condition.setMinAge(0);
                        condition.setMaxAge(10);
                        age_10.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        age_10.setTextColor(getResources().getColor(R.color.btnTexColor));
                        age_5.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_5.setTextColor(getResources().getColor(R.color.texColor));
                        age_xzx.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_xzx.setTextColor(getResources().getColor(R.color.texColor));
                        age_15.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_15.setTextColor(getResources().getColor(R.color.texColor));
                        age_20.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_20.setTextColor(getResources().getColor(R.color.texColor));
                        age_25.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_25.setTextColor(getResources().getColor(R.color.texColor));
                        age_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_30.setTextColor(getResources().getColor(R.color.texColor));
                        age_gt_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_gt_30.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.age_15:

                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Age_15Years");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Age_15Years");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Age_15Years");
                                    break;
                            }
                        }

                        condition.setMinAge(0);
                        condition.setMaxAge(15);
                        age_15.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        age_15.setTextColor(getResources().getColor(R.color.btnTexColor));
                        age_5.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_5.setTextColor(getResources().getColor(R.color.texColor));
                        age_10.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_10.setTextColor(getResources().getColor(R.color.texColor));
                        age_xzx.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_xzx.setTextColor(getResources().getColor(R.color.texColor));
                        age_20.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_20.setTextColor(getResources().getColor(R.color.texColor));
                        age_25.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_25.setTextColor(getResources().getColor(R.color.texColor));
                        age_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_30.setTextColor(getResources().getColor(R.color.texColor));
                        age_gt_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_gt_30.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.age_20:

                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Age_20Years");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Age_20Years");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Age_20Years");
                                    break;
                            }
                        }

                        condition.setMinAge(0);
                        condition.setMaxAge(20);
                        age_20.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        age_20.setTextColor(getResources().getColor(R.color.btnTexColor));
                        age_5.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_5.setTextColor(getResources().getColor(R.color.texColor));
                        age_10.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_10.setTextColor(getResources().getColor(R.color.texColor));
                        age_15.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_15.setTextColor(getResources().getColor(R.color.texColor));
                        age_xzx.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_xzx.setTextColor(getResources().getColor(R.color.texColor));
                        age_25.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_25.setTextColor(getResources().getColor(R.color.texColor));
                        age_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_30.setTextColor(getResources().getColor(R.color.texColor));
                        age_gt_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_gt_30.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.age_25:

                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Age_25Years");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Age_25Years");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Age_25Years");
                                    break;
                            }
                        }

                        condition.setMinAge(0);
                        condition.setMaxAge(25);
                        age_25.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        age_25.setTextColor(getResources().getColor(R.color.btnTexColor));
                        age_5.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_5.setTextColor(getResources().getColor(R.color.texColor));
                        age_10.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_10.setTextColor(getResources().getColor(R.color.texColor));
                        age_15.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_15.setTextColor(getResources().getColor(R.color.texColor));
                        age_20.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_20.setTextColor(getResources().getColor(R.color.texColor));
                        age_xzx.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_xzx.setTextColor(getResources().getColor(R.color.texColor));
                        age_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_30.setTextColor(getResources().getColor(R.color.texColor));
                        age_gt_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_gt_30.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.age_30:

                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Age_30Years");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Age_30Years");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Age_30Years");
                                    break;
                            }
                        }

                        condition.setMinAge(0);
                        condition.setMaxAge(30);
                        age_30.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        age_30.setTextColor(getResources().getColor(R.color.btnTexColor));
                        age_5.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_5.setTextColor(getResources().getColor(R.color.texColor));
                        age_10.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_10.setTextColor(getResources().getColor(R.color.texColor));
                        age_15.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_15.setTextColor(getResources().getColor(R.color.texColor));
                        age_20.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_20.setTextColor(getResources().getColor(R.color.texColor));
                        age_gt_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_gt_30.setTextColor(getResources().getColor(R.color.texColor));
                        age_25.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_25.setTextColor(getResources().getColor(R.color.texColor));
                        age_xzx.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_xzx.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                    case R.id.age_gt_30:

                        if (typeAdapter != null) {
                            switch (typeAdapter.selectedPosition) {
                                case 0:
                                    MobclickAgent.onEvent(getActivity(), "Apartment", "Filter_More_Age_Over30Years");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getActivity(), "Villa", "Filter_More_Age_Over30Years");
                                    break;
                                default:
                                    MobclickAgent.onEvent(getActivity(), "Large", "Filter_More_Age_Over30Years");
                                    break;
                            }
                        }

                        condition.setMinAge(30);
                        condition.setMaxAge(-1);
                        age_gt_30.setBackgroundColor(getResources().getColor(R.color.colorBlue));
                        age_gt_30.setTextColor(getResources().getColor(R.color.btnTexColor));
                        age_5.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_5.setTextColor(getResources().getColor(R.color.texColor));
                        age_10.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_10.setTextColor(getResources().getColor(R.color.texColor));
                        age_15.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_15.setTextColor(getResources().getColor(R.color.texColor));
                        age_20.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_20.setTextColor(getResources().getColor(R.color.texColor));
                        age_25.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_25.setTextColor(getResources().getColor(R.color.texColor));
                        age_30.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_30.setTextColor(getResources().getColor(R.color.texColor));
                        age_xzx.setBackgroundColor(getResources().getColor(R.color.btnFillColor));
                        age_xzx.setTextColor(getResources().getColor(R.color.texColor));
                        break;
                }
            }

        };


        age_xzx.setOnClickListener(ageListener);
        age_5.setOnClickListener(ageListener);
        age_10.setOnClickListener(ageListener);
        age_15.setOnClickListener(ageListener);
        age_20.setOnClickListener(ageListener);
        age_25.setOnClickListener(ageListener);
        age_30.setOnClickListener(ageListener);
        age_gt_30.setOnClickListener(ageListener);

        final TextView clearBtn = (TextView) contentView.findViewById(R.id.btn_clear);
        final TextView sureBtn = (TextView) contentView.findViewById(R.id.close);
        // Clearing clicks the first option of every group through its listener. Condition,
        // highlights and analytics events therefore all follow the same path as a user tap.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option1.performClick();
                room_1.performClick();
                area_xzx.performClick();
                age_xzx.performClick();
            }
        });

        // The confirm button only dismisses the popup; the reload happens in the dismiss listener.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (pricePopup != null && pricePopup.isShowing()) {
                    pricePopup.dismiss();
                }
            }
        });
        pricePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Any dismissal resets page to 1 and reloads with the current condition, home-stay choice
        // and city.
        pricePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                page = 1;
                statusImage.setVisibility(View.GONE);
                statusText.setText(getString(R.string.loading_in_progress));
                if (homeStay) {
                    typeFilterView.setText(getString(R.string.sc_type119));
                    roomCounts.clear();
                    loadMansionList("0008", page, cityId, condition);
                } else {
                    loadCityMansions(cityId, page, condition);
                }
                // The more-filter button returns to grey only when every field it owns is at its
                // cleared value: an empty, non-null roomCount, space 0 to -1, age 0 to -1, and
                // both flags 0. A null roomCount, or for example maxSpace 30, keeps the button
                // white.
                if (condition.getRoomCount() != null && condition.getRoomCount().size() == 0 && condition.getMinSpace() == 0 && condition.getMaxSpace() == -1 && condition.getMinAge() == 0 && condition.getMaxAge() == -1 && condition.getInvestment() == 0 && condition.getLiving() == 0) {
                    priceFilterView.setTextColor(getResources().getColor(R.color.texColor));
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_grey_600_24dp);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    priceFilterView.setCompoundDrawables(null, null, drawable, null);
                } else {
                    priceFilterView.setTextColor(getResources().getColor(R.color.btnTexColor));
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_white_24dp);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    priceFilterView.setCompoundDrawables(null, null, drawable, null);
                }

            }
        });
        pricePopup.setOutsideTouchable(true);
        pricePopup.setFocusable(true);

        pricePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pricePopup.showAsDropDown(areaFilterView, 0, 0, Gravity.TOP);
        setBackgroundAlpha(0.2f);
    }


    /**
     * Shows a retry dialog for a failed city-list or sub-area request, and each failure opens its
     * own dialog. Retry repeats loadAreaOptions. Cancel closes the host activity unless it is
     * MainActivity.
     */
    private void showNetworkError() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("网络异常");
        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                loadAreaOptions();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (getActivity() != null && !(getActivity() instanceof MainActivity)) {
                    getActivity().finish();
                }
            }
        });

        builder.show();
    }

    /**
     * Shows the price popup, which opens from the room filter view and is stored in roomPopup.
     * Choosing a price dismisses it, and the dismiss listener then writes the label and the price
     * range and reloads from page 1. It is built once and then only toggled.
     */
    private void showPricePopup() {
        if (getActivity() == null) {
            return;
        } else if (getActivity().isFinishing()) {
            return;
        }
        if (roomPopup != null) {
            if (roomPopup.isShowing()) {
                roomPopup.dismiss();
            } else {
                roomPopup.showAsDropDown(roomFilterView, 0, 0, Gravity.TOP);
                setBackgroundAlpha(0.2f);
            }

            return;
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_room_dialog, null);
        AutoUtils.autoSize(contentView);
        RecyclerView price_recyclerview = (RecyclerView) contentView.findViewById(R.id.my_recycler_view);
        TextView title_txt = contentView.findViewById(R.id.title);
        title_txt.setVisibility(View.VISIBLE);
        title_txt.setText(getString(R.string.price_title));
        TextView close = contentView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roomPopup != null && roomPopup.isShowing()) {
                    roomPopup.dismiss();
                }
            }
        });

        price_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Labels come from the price_filter resource array and replace priceLabels, so the label
        // shown on dismissal comes from the same array as the grid.
        priceLabels = getResources().getStringArray(R.array.price_filter);

        CitySelectedAdapter adapter = this.priceAdapter = new CitySelectedAdapter(getActivity(), Arrays.asList(priceLabels));


        adapter.setOnItemClickListener(new CitySelectedAdapter.OnItemClickListener() {
            public void onItemClick(int position) {
                priceAdapter.selectedPosition = position;

                // Dismissing here runs the dismiss listener below, which applies the choice.
                roomPopup.dismiss();


            }
        });

        price_recyclerview.setAdapter(adapter);
        roomPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        roomPopup.setOutsideTouchable(true);
        roomPopup.setFocusable(true);

        roomPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Any dismissal reapplies the price at selectedPosition, restyles the button and reloads.
        // That includes an outside tap.
        roomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                roomFilterView.setText(priceLabels[priceAdapter.selectedPosition]);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_white_24dp);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                roomFilterView.setCompoundDrawables(null, null, drawable, null);
                roomFilterView.setTextColor(getResources().getColor(R.color.btnTexColor));
                // Position maps to price bounds: 3 gives 40,000,000 to 60,000,000, and 10 gives
                // 300,000,000 with no upper end (-1). A position above 10 leaves the previous
                // range in place.
                switch (priceAdapter.selectedPosition) {
                    case 0:
                        condition.setMinPrice(0);
                        condition.setMaxPrice(-1);
                        break;
                    case 1:
                        condition.setMinPrice(0);
                        condition.setMaxPrice(20000000);
                        break;
                    case 2:
                        condition.setMinPrice(20000000);
                        condition.setMaxPrice(40000000);
                        break;
                    case 3:
                        condition.setMinPrice(40000000);
                        condition.setMaxPrice(60000000);
                        break;
                    case 4:
                        condition.setMinPrice(60000000);
                        condition.setMaxPrice(80000000);
                        break;
                    case 5:
                        condition.setMinPrice(80000000);
                        condition.setMaxPrice(100000000);
                        break;
                    case 6:
                        condition.setMinPrice(100000000);
                        condition.setMaxPrice(150000000);
                        break;
                    case 7:
                        condition.setMinPrice(150000000);
                        condition.setMaxPrice(200000000);
                        break;
                    case 8:
                        condition.setMinPrice(200000000);
                        condition.setMaxPrice(250000000);
                        break;
                    case 9:
                        condition.setMinPrice(250000000);
                        condition.setMaxPrice(300000000);
                        break;
                    case 10:
                        condition.setMinPrice(300000000);
                        condition.setMaxPrice(-1);
                        break;
                }
                page = 1;
                statusImage.setVisibility(View.GONE);
                statusText.setText(getString(R.string.loading_in_progress));
                if (homeStay) {
                    typeFilterView.setText("民宿");
                    roomCounts.clear();
                    loadMansionList("0008", page, cityId, condition);
                } else {
                    loadCityMansions(cityId, page, condition);
                }

            }
        });
        priceAdapter.notifyDataSetChanged();
        roomPopup.showAsDropDown(areaFilterView, 0, 0, Gravity.TOP);
        setBackgroundAlpha(0.2f);
    }

    /**
     * True when roomCounts is null or empty, which is the state in which loadCityMansions requests
     * Mansion rows through fetchWards.
     */
    public boolean isRoomCountsEmpty() {
        return roomCounts == null || roomCounts.size() == 0;
    }

    /**
     * Callers pass 0.2 when a popup opens and 1 when it closes.
     */
    public void setBackgroundAlpha(float alpha) {
        // 不调整背景透明度
    }

    /**
     * 应用 Banner 数据
     */
    private void applyBanners(BannerPlaceHolderResp data) {
        // Fills the banner pager from placeholders.sale_estate_top. The pager and dots are hidden
        // first, so a missing level of the response, or a list with no usable item, leaves the
        // banner hidden. For a usable list it sets the items, jumps to the adapter's start
        // position, builds one dot per real item and starts auto-scroll.
        if (bannerPager == null || bannerAdapter == null) {
            return;
        }

        bannerPager.setVisibility(View.GONE);
        if (bannerDots != null) {
            bannerDots.setVisibility(View.GONE);
        }

        if (data == null) {
            return;
        }

        // 从 placeholders.sale_estate_top 获取数据
        BannerAllPlaceHolderData placeholders = data.getPlaceholders();
        if (placeholders == null) {
            return;
        }

        BannerPlaceHolderData saleEstateTop = placeholders.getSale_estate_top();
        if (saleEstateTop == null) {
            return;
        }

        ArrayList<BannerPlaceHolderItemData> items = saleEstateTop.getItems();
        if (items == null || items.isEmpty()) {
            return;
        }

        // 保存 items 用于点击事件处理
        bannerItems = items;

        ArrayList bannerList = new ArrayList<>();
        // Null items are skipped. An item with a url becomes a video item carrying that url, which
        // onVideoClick passes to handleBannerAction. An item without a url becomes a plain image.
        for (int i = 0; i < items.size(); i++) {
            BannerPlaceHolderItemData item = items.get(i);
            if (item == null) {
                continue;
            }
            String url = item.getUrl();
            String img = item.getImg();
            if (!TextUtils.isEmpty(url)) {
                bannerList.add(EstateHeaderPagerAdapter.MediaItem2.createVideo(img, url));
            } else {
                bannerList.add(EstateHeaderPagerAdapter.MediaItem2.createImage(img));
            }
        }

        if (bannerList.isEmpty()) {
            return;
        }

        bannerAdapter.setItems(bannerList);
        // The adapter chooses the start position, and getRealPosition turns it into the dot index;
        // a start position that maps to item 0 selects the first dot.
        int startPos = bannerAdapter.getStartPosition();
        bannerPager.setCurrentItem(startPos, false);
        bannerPager.setVisibility(View.VISIBLE);

        // 更新 indicator dots
        int realCount = bannerAdapter.getRealItemCount();
        buildDots(realCount);
        updateDots(bannerAdapter.getRealPosition(startPos));
        startAutoScroll();
    }

    /**
     * 构建 indicator dots
     */
    private void buildDots(int count) {
        // Recreates the dots for count real items; for example, 3 items give 3 dots. With 0 or 1
        // item, the dots are hidden and none are added.
        if (bannerDots == null) {
            return;
        }
        bannerDots.removeAllViews();
        if (count <= 1) {
            bannerDots.setVisibility(View.GONE);
            return;
        }
        bannerDots.setVisibility(View.VISIBLE);
        for (int i = 0; i < count; i++) {
            View dot = createDot();
            bannerDots.addView(dot);
        }
    }

    /**
     * 更新 indicator 选中状态
     */
    private void updateDots(int position) {
        // Selects only the dot at position and deselects the rest. A position outside the range
        // leaves every dot unselected.
        if (bannerDots == null) {
            return;
        }
        int childCount = bannerDots.getChildCount();
        for (int i = 0; i < childCount; i++) {
            bannerDots.getChildAt(i).setSelected(i == position);
        }
    }

    // 高亮“更多”筛选按钮
    private void updatePriceFilterStyle() {
        // Applies the same white text and arrow that the more-filter dismissal uses when a filter
        // is active.
        priceFilterView.setTextColor(getResources().getColor(R.color.btnTexColor));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_white_24dp);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        priceFilterView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Loads one page of the city listing for the condition mode. Page 1 first clears both lists
     * and notifies the old adapter, so stale rows disappear while the request runs. An empty
     * roomCounts requests Mansion rows through fetchWards with a NORMAL adapter. Otherwise
     * fetchWardsList also receives roomCounts and returns AssetItem rows with a BUILDING_LAND
     * adapter.
     */
    private void loadCityMansions(String cityId, int page, Condition condition) {
        if (page == 1) {
            refreshLayout.setRefreshing(true);
            mansions.clear();
            assets.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        if (roomCounts.size() == 0) {
            ApiRequests.fetchWards(getContext(), new RequestListWard(cityId, NeoXApplication.language, page, 15, condition, sortEntity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isAdded()) {
                                return;
                            }
                            refreshLayout.setRefreshing(false);
                            ErrorHandler.handleError(getActivity(), e);

                            if (page == 1) {
                                statusText.setText(getString(R.string.footer_loading_failed));
                                statusImage.setVisibility(View.VISIBLE);
                                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_failed));
                                adapter = new NewReuseListAdapter(mansions, (MansionActionListener) ListFragment.this, getActivity(), "NORMAL");
                                recyclerView.setAdapter(adapter);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // The emitted object is round-tripped through fastjson into
                            // MansionPagerList; its detail becomes the rows and its count goes
                            // into the title.
                            MansionPagerList list = JSON.parseObject(JSON.toJSONString(o), MansionPagerList.class);
                            // Page 1 clears both kinds of row before filling mansions, since the
                            // other list may still hold rows from an earlier type.
                            if (page == 1) {
                                mansions.clear();
                                mansionsCopy.clear();
                                assets.clear();
                                assetsCopy.clear();
                                mansions.addAll(list.getDetail());
                                mansionsCopy.addAll(list.getDetail());
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                adapter = null;
                                adapter = new NewReuseListAdapter(mansions, (MansionActionListener) ListFragment.this, getActivity(), "NORMAL");
                                statusText.setText(getString(R.string.footer_no_more));
                                statusImage.setVisibility(View.VISIBLE);
                                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_default));
                                recyclerView.setAdapter(adapter);
                            } else {
                                mansions.addAll(list.getDetail());
                                mansionsCopy.addAll(list.getDetail());
                                adapter.notifyDataSetChanged();
                            }
                            refreshLayout.setRefreshing(false);
                            if (getActivity() instanceof ListAcitivity) {
                                // For example, count 45 gives the city name, " 45 " and the
                                // count_items text; only a ListAcitivity host gets this title.
                                getActivity().setTitle(cityName + " " + list.getCount() + " " + getString(R.string.count_items));
                            }
                            if (recommendListener != null) {
                                recommendListener.onDataLoaded();
                            }
                        }
                    });
        } else {
            // roomCounts travels in the request only on this path; for example, the room52 preset
            // sends [2].
            ApiRequests.fetchWardsList(getContext(), new RequestListWard(cityId, NeoXApplication.language, page, 15, condition, roomCounts, sortEntity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isAdded()) {
                                return;
                            }
                            refreshLayout.setRefreshing(false);
                            ErrorHandler.handleError(getActivity(), e);
                            if (page == 1) {
                                statusText.setText(getString(R.string.footer_loading_failed));
                                statusImage.setVisibility(View.VISIBLE);
                                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_failed));
                                // A failed first page leaves a BUILDING_LAND adapter over the
                                // cleared assets list, with the failure footer.
                                adapter = new NewReuseListAdapter(assets, (AssetItemListener) ListFragment.this, getActivity(), "BUILDING_LAND");
                                recyclerView.setAdapter(adapter);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // The same fastjson round trip as above, this time into
                            // AssetPagerList.
                            AssetPagerList list = JSON.parseObject(JSON.toJSONString(o), AssetPagerList.class);
                            if (page == 1) {
                                assets.clear();
                                assetsCopy.clear();
                                mansions.clear();
                                mansionsCopy.clear();
                                assets.addAll(list.getDetail());
                                assetsCopy.addAll(list.getDetail());
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                adapter = null;
                                adapter = new NewReuseListAdapter(assets, (AssetItemListener) ListFragment.this, getActivity(), "BUILDING_LAND");
                                statusText.setText(getString(R.string.footer_no_more));
                                statusImage.setVisibility(View.VISIBLE);
                                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_default));
                                recyclerView.setAdapter(adapter);
                            } else {
                                assets.addAll(list.getDetail());
                                assetsCopy.addAll(list.getDetail());
                                adapter.notifyDataSetChanged();
                            }
                            refreshLayout.setRefreshing(false);
                            if (getActivity() instanceof ListAcitivity) {
                                getActivity().setTitle(cityName + " " + list.getCount() + " " + getString(R.string.count_items));
                            }
                            if (recommendListener != null) {
                                recommendListener.onDataLoaded();
                            }
                        }
                    });
        }
    }

    /**
     * The ids arrive as an array and are sent as one list.
     */
    private void loadRoomsOfMansions(String[] communityIds) {
        // Arrays.asList wraps the array as a fixed-size list; a null array throws before any
        // request is sent.
        List<String> communityIdList = Arrays.asList(communityIds);
        ApiRequests.fetchRoomListOfMansions(getContext(), new RequestRoomListOfMantions(communityIdList))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                if (!isAdded()) return;
                statusText.setText(getString(R.string.footer_loading_failed));
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_failed));
            }

            @Override
            public void onNext(Object o) {
                MansionList list = JSON.parseObject(JSON.toJSONString(o), MansionList.class);
                // page here is the field, read when the response arrives.
                if (page == 1) {
                    mansions.clear();
                    mansionsCopy.clear();
                    assets.clear();
                    assetsCopy.clear();
                    mansions.addAll(list.getDetail());
                    mansionsCopy.addAll(list.getDetail());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    adapter = null;
                    adapter = new NewReuseListAdapter(mansions, (MansionActionListener) ListFragment.this, getActivity(), "NORMAL");
                    recyclerView.setAdapter(adapter);
                } else {
                    mansions.addAll(list.getDetail());
                    mansionsCopy.addAll(list.getDetail());
                    adapter.notifyDataSetChanged();
                }
                // The title counts all rows loaded so far. For example, 8 rows give the estatelist
                // text, then "(8", the count_items text and ")". The cast requires the host to be
                // a BaseActivity.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).setTitle(getString(R.string.estatelist) + "(" + mansions.size() + getString(R.string.count_items) + ")");
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Receives the sub-area list for one parent area and rewrites subAreaIds and subAreaNames,
     * which the sub-area adapter shows by reference. It keeps the parent's id and name so they can
     * be put in front as row 0.
     */
    private class CityListSubscriber implements Observer {
        private final ListFragment fragment;
        String areaId;
        String areaName;

        public CityListSubscriber(ListFragment fragment, String id, String name) {
            this.fragment = fragment;
            areaId = id;
            areaName = name;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // A failure opens the same retry dialog as the city list, and its retry reloads the
            // city list.
            fragment.showNetworkError();
        }

        @Override
        public void onNext(Object response) {
            handleResponse((BaseV2Response<ArrayList<GeographyOption>>) response);
        }

        public void handleResponse(BaseV2Response<ArrayList<GeographyOption>> response) {
            // Only a 200 response touches the lists; any other response leaves the previous
            // sub-areas in place.
            if (response != null && 200 == response.getCode()) {
                ArrayList<GeographyOption> data = response.getData();
                subAreaIds.clear();
                subAreaNames.clear();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        GeographyOption item = data.get(i);
                        subAreaIds.add(item.getCode());
                        subAreaNames.add(item.getName());
                    }
                }
                // The parent goes first only when both its id and its name are non-empty. For
                // example, parent X with children a and b gives the names X, a, b.
                if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(areaName)) {
                    subAreaIds.add(0, areaId);
                    subAreaNames.add(0, areaName);
                }
                if (subAreaAdapter != null) {
                    subAreaAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Sub-area list inside the area popup, bound once in showAreaPopup.
     */
    RecyclerView subAreaRecycler;

    /**
     * Requests the geography options whose parent is areaId and hands them to a new
     * CityListSubscriber for that parent.
     */
    private void loadSubAreas(String code, String areaId, String areaName) {
        ContentApi api = ApiClient.createService(ContentApi.class);
        api.getGeographyOptions(new GeographyOptionReq(areaId, null, null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ListFragment.CityListSubscriber(this, areaId, areaName));
    }

    /**
     * Opens the area popup once the city list has loaded. The first time, it converts cities into
     * id,name lines and collects their ward ids in the same order. With no lines yet, the tap does
     * nothing.
     */
    private void showAreaFilter() {

        if (areaNames.size() == 0 && cities != null && cities.size() > 0) {
            cityLines.clear();
            areaIds.clear();
            for (Object o : cities) {
                CityV2Model model = (CityV2Model) o;
                cityLines.add(model.getArea_id() + "," + model.getName_cn());
                areaIds.add(model.getWard_id());
            }
        }
        if (cityLines != null && cityLines.size() > 0) {
            showAreaPopup();
        }
    }

    /**
     * After this call, loadMansionList and loadCityMansions notify the callback after each
     * successful page.
     */
    public void setRecommendListener(RecommentFragment.RecommendCallback callback) {
        recommendListener = callback;
    }

    /**
     * Maps a sort menu id to the sort label and sortEntity, then reloads from page 1; it does
     * nothing until an adapter exists. For example, sortByPriceDesc sends price desc, and
     * sortByAgeDesc sends built_ym asc. sortByDefault sets null, which the history, inquiry and
     * favorite loaders turn into display_sort desc. The build-space, history and land-space ids
     * change only the label and keep the previous sortEntity. An unknown id is logged, and the
     * list still reloads.
     */
    public void applySortOption(int id, boolean isTags) {
        if (adapter == null) {
            return;
        }
        switch (id) {
            case R.id.sortByListingTimeAsc:
                sortView.setText(R.string.filter_sort_update_date_asc);
                sortEntity = new SortEntity("updated_at", "asc");
                break;
            case R.id.sortByListingTimeDesc:
                sortView.setText(R.string.filter_sort_update_date_desc);
                sortEntity = new SortEntity("updated_at", "desc");
                break;
            case R.id.sortByPriceAsc:
                sortView.setText(R.string.filter_sort_price_asc);
                MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_PriceL2H");
                sortEntity = new SortEntity("price", "asc");
                break;
            case R.id.sortByPriceDesc:
                sortView.setText(R.string.filter_sort_price_desc);
                MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_PriceH2L");
                sortEntity = new SortEntity("price", "desc");
                break;
            case R.id.sortBySpaceAsc:
                sortView.setText(R.string.filter_sort_area_asc);
                MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_AreaS2L");
                sortEntity = new SortEntity("area", "asc");
                break;
            case R.id.sortBySpaceDesc:
                sortView.setText(R.string.filter_sort_area_desc);
                MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_AreaL2S");
                sortEntity = new SortEntity("area", "desc");
                break;
            case R.id.sortByAgeDesc:
                sortView.setText(R.string.filter_sort_build_date_asc);
                MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_AgeO2N");
                sortEntity = new SortEntity("built_ym", "asc");
                break;
            case R.id.sortByAgeAsc:
                sortView.setText(R.string.filter_sort_build_date_desc);
                MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_AgeN2O");
                sortEntity = new SortEntity("built_ym", "desc");
                break;
            case R.id.sortByReturnRateDesc:
                sortView.setText(R.string.filter_sort_profit);
                MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_Profit");
                sortEntity = new SortEntity("return_rate", "desc");
                break;
            case R.id.sortByDefault:
                sortView.setText(getString(R.string.filter_sort_default));
                MobclickAgent.onEvent(getActivity(), "Hot_Filter", "Hot_Filter_Default");
                sortEntity = null;
                break;
            case R.id.sortByBuildSpaceAsc:
                sortView.setText(R.string.sort_by_build_space_asc);
                break;
            case R.id.sortByBuildSpaceDesc:
                sortView.setText(R.string.sort_by_build_space_desc);
                break;
            case R.id.sortByHistoryAsc:
                sortView.setText(R.string.sort_by_history_asc);
                break;
            case R.id.sortByHistoryDesc:
                sortView.setText(R.string.sort_by_history_desc);
                break;
            case R.id.sortByLandSpaceAsc:
                sortView.setText(R.string.sort_by_land_space_asc);
                break;
            case R.id.sortByLandSpaceDesc:
                sortView.setText(R.string.sort_by_land_space_desc);
                break;
            default:
                AppUtils.printLog("no such sort type");
        }
        // Sorting always restarts at page 1, so rows from the old order are replaced rather than
        // appended to.
        page = 1;
        refreshList();
    }

    @Override
    public void onItemClick(AssetItem asset) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), EstateDetailActivity.class);
        intent.putExtra("id", asset.getRoom_id());
        getActivity().startActivity(intent);
    }

    @Override
    public void onMansionAction(Mansion mansion, String action) {
        if (mansion == null) {
            return;
        }
        selectedMansion = mansion;

        if ("fav".equals(action)) {
            AssetItem asset = AppUtils.toAssetItem(mansion);
            onFavoriteClick(asset);
        } else {
            AssetItem asset = AppUtils.toAssetItem(mansion);
            onItemClick(asset);
        }
    }

    @Override
    public void onFavoriteClick(AssetItem item) {
        if (AppPrefs.isLoggedIn(getContext())) {
            String type;
            switch (item.getType()) {
                case 1:
                    type = "6";
                    break;
                case 2:
                    type = "9";
                    break;
                case 3:
                    type = "8";
                    break;
                default:
                    type = "5";
            }
            CollectHelper.toggleCollect(!item.getIs_favor(), item.getRoom_id(), type, new CollectListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                }
            });
        } else {
            ApiRequests.redirectToLoginPrompt(getContext());
        }
    }

    @Override
    public void onDeleteClick(AssetItem asset) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 21393 && data != null) {
            if (selectedMansion != null && adapter != null) {
                selectedMansion.setIsFavor(data.getBooleanExtra("fav", false));
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 25472 && data != null) {
            if (selectedMansion != null && adapter != null) {
                selectedMansion.setIsFavor(data.getBooleanExtra("fav", false));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.menu_txt:
                if (getActivity() == null) {
                    return;
                }

                if (menuView == null) {
                    return;
                }

                // The sort menu is inflated only once, but its click and dismiss listeners are set
                // again on every open.
                if (sortMenu == null) {
                    sortMenu = new PopupMenu(getActivity(), menuView);
                    sortMenu.getMenuInflater().inflate(R.menu.menu_sort, sortMenu.getMenu());
                }

                // While the menu is shown, the arrow points up and the text is white. Both
                // dismissal and item selection restore the grey down arrow.
                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_up_white_24dp);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                menuView.setCompoundDrawables(null, null, drawable, null);
                menuView.setTextColor(getResources().getColor(R.color.btnTexColor));


                sortMenu.show();

                sortMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        applySortOption(menuItem.getItemId(), isRoomCountsEmpty());
                        menuView.setTextColor(getResources().getColor(R.color.texColor));
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_grey_600_24dp);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        menuView.setCompoundDrawables(null, null, drawable, null);
                        return true;
                    }
                });
                sortMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        menuView.setTextColor(getResources().getColor(R.color.texColor));
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_drop_down_grey_600_24dp);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        menuView.setCompoundDrawables(null, null, drawable, null);
                    }
                });
                break;

            case R.id.type_filter_view:
                showTypePopup();


                break;

            case R.id.area_filter_view:
                showAreaFilter();

                break;
            case R.id.price_filter_view:
                showFilterPopup();

                break;
            case R.id.room_filter_view:
                showPricePopup();

                break;

        }
    }


    /**
     * Shows the type popup, with five choices in a 4-column grid. It is built once and only
     * toggled afterwards, and a reopen repaints the adapter. A choice stores its position in
     * roomCounts and homeStay, and the list reloads on dismissal only when a choice was made.
     */
    private void showTypePopup() {
        if (getActivity() == null) {
            return;
        } else if (getActivity().isFinishing()) {
            return;
        }
        if (typePopup != null) {
            if (typePopup.isShowing()) {
                typePopup.dismiss();
            } else {
                typePopup.showAsDropDown(areaFilterView, 0, 0, Gravity.TOP);
                typeAdapter.notifyDataSetChanged();
                setBackgroundAlpha(0.2f);
            }
            return;
        }
        // The order of these labels is the position contract: 0 condo, 1 villa, 2 room52, 3 land
        // and 4 sc_type119, the home-stay choice.
        typeNames.add(getString(R.string.condo));
        typeNames.add(getString(R.string.villa));
        typeNames.add(getString(R.string.room52));
        typeNames.add(getString(R.string.land));
        typeNames.add(getString(R.string.sc_type119));
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_room_dialog, null);
        AutoUtils.autoSize(contentView);
        RecyclerView room_recyclerView = (RecyclerView) contentView.findViewById(R.id.my_recycler_view);
        TextView title_txt = contentView.findViewById(R.id.title);
        title_txt.setVisibility(View.VISIBLE);
        title_txt.setText(getString(R.string.leixing));
        TextView close = contentView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typePopup != null && typePopup.isShowing()) {
                    typePopup.dismiss();
                }
            }
        });

        room_recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        typeAdapter = new CitySelectedAdapter(getActivity(), typeNames);

        // The current type label decides the preselected row and homeStay. A label that matches no
        // entry leaves the adapter's default selection and leaves homeStay unchanged.
        for (int i = 0; i < typeNames.size(); i++) {
            if (((String) typeNames.get(i)).equals(typeFilterView.getText())) {
                typeAdapter.selectedPosition = i;
                if (i == 4) {
                    homeStay = true;
                } else {
                    homeStay = false;
                }
                break;
            }

        }
        typeAdapter.setOnItemClickListener(new CitySelectedAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // For example, position 3 sets roomCounts to [3] and homeStay to false, while
                // position 0 leaves roomCounts empty. The sort label is cleared, and on a
                // ListAcitivity host the filtered flag is reset.
                typeFilterView.setText((CharSequence) typeNames.get(position));
                if (getActivity() instanceof ListAcitivity) {
                    ((ListAcitivity) getActivity()).setFiltered(false);
                }
                sortView.setText("");
                divider.setVisibility(View.GONE);
                roomCounts.clear();
                if (position != 0) {
                    roomCounts.add(position);
                }
                filterChanged = true;
                if (position == 4) {
                    homeStay = true;
                } else {
                    homeStay = false;
                }
                typePopup.dismiss();
            }
        });
        room_recyclerView.setAdapter(typeAdapter);

        typePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typePopup.setOutsideTouchable(true);
        typePopup.setFocusable(true);

        typePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 拦截弹窗外部的触摸事件
        typePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_OUTSIDE consumes that touch before the popup's own
                // handling sees it; every other touch passes through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        // On dismissal, an analytics event is logged for the selected type (0 Apartment, 1 Villa,
        // anything else Large). The list reloads from page 1 only if an item was clicked since the
        // last dismissal.
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                switch (typeAdapter.selectedPosition) {
                    case 0:
                        MobclickAgent.onEvent(getActivity(), "home_page_Apartment");
                        break;
                    case 1:
                        MobclickAgent.onEvent(getActivity(), "home_page_Villa");
                        break;
                    default:
                        MobclickAgent.onEvent(getActivity(), "home_page_Large");
                        break;
                }

                if (filterChanged) {
                    page = 1;
                    refreshList();
                }
                filterChanged = false;
            }
        });
        typeAdapter.notifyDataSetChanged();
        typePopup.showAsDropDown(areaFilterView, 0, 0, Gravity.TOP);
        setBackgroundAlpha(0.2f);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.activity_estatelist, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The handler belongs to the main looper, not the view, so the pending tick must be
        // removed here, and a banner answer after this would post it again. The pager also keeps
        // the registered callback until it is unregistered.
        stopAutoScroll();
        if (bannerSubscription != null) bannerSubscription.unsubscribe();
        if (bannerPager != null) {
            bannerPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        super.onDestroyView();
    }

    /** Detaching the adapter unregisters its currency receiver; the kept view goes with the fragment. */
    @Override
    public void onDestroy() {
        if (recyclerView != null) recyclerView.setAdapter(null);
        super.onDestroy();
    }

    /**
     * Clears any pending tick first, so repeated calls, such as a banner refresh, never leave two
     * ticks running. The first advance comes 3000 ms later, and only when there is more than one
     * real item.
     */
    private void startAutoScroll() {
        stopAutoScroll();
        if (bannerAdapter != null && bannerAdapter.getRealItemCount() > 1) {
            handler.postDelayed(autoScrollTask, 3000L);
        }
    }

    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onPause() {
        // Auto-scroll stops while the fragment is paused and restarts in onResume.
        stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onResume() {
        // startAutoScroll checks the item count itself, so with no banners nothing is posted.
        startAutoScroll();
        // History mode loads only here, from page 1, on every resume while logged in. Inquiry mode
        // reloads here as well. A logged-out user sees the error view with its login button
        // instead.
        if (arguments != null && "look_history".equals(arguments.getString("mansionrecommend")) && AppPrefs.isLoggedIn(getActivity())) {
            page = 1;
            refreshList();
        } else if (arguments != null && "look_history".equals(arguments.getString("mansionrecommend")) && !AppPrefs.isLoggedIn(getActivity())) {
            errorView.setVisibility(View.VISIBLE);
        }
        if (arguments != null && "inquiry_record".equals(arguments.getString("mansionrecommend")) && AppPrefs.isLoggedIn(getActivity())) {
            page = 1;
            refreshList();
        } else if (arguments != null && "inquiry_record".equals(arguments.getString("mansionrecommend")) && !AppPrefs.isLoggedIn(getActivity())) {
            errorView.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    /**
     * Loads one page of favorites for the type code. It uses the same login check, page size,
     * default sort and type parsing as loadInquiryRecords.
     */
    private void loadFavoriteEstates(String type, boolean isScrollToTop, int page, String key) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setEmptyView(emptyView);

        if (!AppPrefs.isLoggedIn(getActivity())) {
            errorView.setVisibility(View.VISIBLE);
            return;
        } else {
            errorView.setVisibility(View.GONE);
        }
        EstateHistoryReq request = new EstateHistoryReq();
        request.setPage(page);
        request.setSize(15);
        if (sortEntity == null) {
            sortEntity = new SortEntity("display_sort", "desc");
        }
        request.setSort(sortEntity);

        int estateType = 5;
        try {
            estateType = Integer.parseInt(type);
        } catch (Exception ignored) {
        }
        request.setType(estateType);
        requestFavoriteEstates(request, null, null, null, type, isScrollToTop, page, key);
    }

    /**
     * Posts the request through addMyFavorite and maps items the same way as requestEstateHistory;
     * here the AssetItem rows also carry the sold flag. The spinner is stopped inside
     * handleResponse and onError, since onCompleted does nothing.
     */
    private void requestFavoriteEstates(EstateHistoryReq request, String lang, String token, String ua, String type, boolean isScrollToTop, int page, String key) {
        EstateApi serviceWithParams = ApiClient.createServiceWithParams(EstateApi.class, null, lang, AuthProvider.getAppKey(), token, ua);
        serviceWithParams.addMyFavorite(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public void handleResponse(BaseV2Response<EstateAllTypeItemResp> data) {
                Log.d(logTag, "onNext: " + data.getData().getItem().size());
                if ("5".equals(type)) {
                    List<Mansion> items = new ArrayList<>();
                    if (data.getData() != null && data.getData().getItem() != null && data.getData().getItem().size() > 0) {
                        List<EstateAllTypeItem> datas = data.getData().getItem();
                        for (int i = 0; i < datas.size(); i++) {
                            EstateAllTypeItem source = datas.get(i);
                            if (source != null) {
                                Mansion mansion = new Mansion();
                                mansion.setMansionName(source.getMansion_name());
                                mansion.setRoomId(source.getRoom_id());
                                mansion.setType("0");
                                long l = 0;
                                try {
                                    l = Long.parseLong(source.getPrice());
                                } catch (Exception ignored) {
                                }
                                mansion.setPrice(l);
                                mansion.setSlod(source.getSlod());
                                mansion.setTags(source.getTags());
                                mansion.setSpace(source.getSpace());
                                mansion.setLayout(source.getLayout());
                                mansion.setFloor(source.getFloor());
                                mansion.setTotal_floor(source.getTotal_floor());
                                mansion.setBuiltYear(source.getBuilt_year());
                                mansion.setUpdatedAt(source.getUpdated_at());
                                EstateAgent agent = source.getAgent();
                                if (agent != null) {
                                    Agent a = new Agent();
                                    a.setName(agent.getCompany_name());
                                    mansion.setAgent(new Gson().toJson(a));
                                }
                                mansion.setRental_price_digit(source.getRental_price());
                                mansion.setIs_video(source.isIs_video());
                                mansion.setIsFavor(source.isIs_collect());
                                mansion.setThumbnail(source.getThumbnail());
                                mansion.setView_date(source.getView_date());
                                mansion.setPrice_per_area_jp(source.getPrice_per_area_jp());
                                items.add(mansion);
                            }
                        }
                    }

                    if (page == 1) {
                        mansions.clear();
                        mansions.addAll(items);
                        adapter = new NewReuseListAdapter(mansions, (MansionActionListener) ListFragment.this, getContext(), key);
                        statusText.setText(getString(R.string.footer_no_more));
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_default));
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (items.size() > 0) {
                            mansions.addAll(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    refreshLayout.setRefreshing(false);
                } else {
                    List<AssetItem> items = new ArrayList<>();
                    if (data.getData() != null && data.getData().getItem() != null && data.getData().getItem().size() > 0) {
                        List<EstateAllTypeItem> datas = data.getData().getItem();
                        for (int i = 0; i < datas.size(); i++) {
                            EstateAllTypeItem source = datas.get(i);
                            if (source != null) {
                                AssetItem item = new AssetItem();
                                item.setMansion_name(source.getMansion_name());
                                item.setRoom_id(source.getRoom_id());
                                if ("6".equals(source.getRoom_type())) {
                                    item.setType(1);
                                } else if ("8".equals(source.getRoom_type())) {
                                    item.setType(3);
                                } else if ("9".equals(source.getRoom_type())) {
                                    item.setType(2);
                                }
                                double price = 0;
                                try {
                                    price = Long.parseLong(source.getPrice().toString());
                                } catch (Exception ignored) {
                                }
                                item.setPrice(price);
                                item.setSold(source.getSlod());
                                item.setTags(source.getTags());
                                item.setSpace(source.getSpace());
                                item.setLayout(source.getLayout());
                                item.setFloor(source.getFloor());
                                item.setTotalFloor(source.getTotal_floor());
                                item.setBuiltYear(source.getBuilt_year());
                                item.setUpdatedAt(source.getUpdated_at());
                                EstateAgent agent = source.getAgent();
                                if (agent != null) {
                                    Agent a = new Agent();
                                    a.setName(agent.getCompany_name());
                                    item.setAgent(new Gson().toJson(a));
                                }
                                item.setRental_price_digit(source.getRental_price());
                                item.setIs_video(source.isIs_video());
                                item.setIs_favor(source.isIs_collect());
                                item.setThumbnail(source.getThumbnail());
                                item.setView_date(source.getView_date());
                                item.setPrice_per_area_jp(source.getPrice_per_area_jp());
                                items.add(item);
                            }
                        }
                    }

                    if (page == 1) {
                        assets.clear();
                        assets.addAll(items);
                        adapter = new NewReuseListAdapter(assets, (AssetItemListener) ListFragment.this, getContext(), key);
                        statusText.setText(getString(R.string.footer_no_more));
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_default));
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (items.size() > 0) {
                            assets.addAll(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable error) {
                refreshLayout.setRefreshing(false);
                if (!isAdded()) return;
                statusText.setText(getString(R.string.footer_loading_failed));
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_failed));

                if ("5".equals(type)) {
                    if (page == 1) {
                        adapter = new NewReuseListAdapter(mansions, (MansionActionListener) ListFragment.this, getContext(), key);
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    if (page == 1) {
                        adapter = new NewReuseListAdapter(assets, (AssetItemListener) ListFragment.this, getContext(), key);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onNext(Object response) {
                handleResponse((BaseV2Response<EstateAllTypeItemResp>) response);
            }
        });
    }

    /**
     * Loads one page of viewing history for the type code. It uses the same login check, page
     * size, default sort and type parsing as the inquiry and favorite lists.
     */
    private void loadLookHistory(String mode, boolean isScrollToTop, int page, String key) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setEmptyView(emptyView);

        if (!AppPrefs.isLoggedIn(getActivity())) {
            errorView.setVisibility(View.VISIBLE);
            return;
        } else {
            errorView.setVisibility(View.GONE);
        }

        EstateHistoryReq request = new EstateHistoryReq();
        request.setPage(page);
        request.setSize(15);
        if (sortEntity == null) {
            sortEntity = new SortEntity("display_sort", "desc");
        }
        request.setSort(sortEntity);
        int estateType = 5;
        try {
            estateType = Integer.parseInt(mode);
        } catch (Exception ignored) {
        }
        request.setType(estateType);
        requestLookHistory(request, null, null, null, mode, isScrollToTop, page, key);
    }

    /**
     * Posts the request through getRoomHistory and maps items like the other two personal lists,
     * with the sold flag on AssetItem rows.
     */
    private void requestLookHistory(EstateHistoryReq request, String lang, String token, String ua, String type, boolean isScrollToTop, int page, String key) {
        EstateApi serviceWithParams = ApiClient.createServiceWithParams(EstateApi.class, null, lang, AuthProvider.getAppKey(), token, ua);
        serviceWithParams.getRoomHistory(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public void handleResponse(BaseV2Response<EstateAllTypeItemResp> data) {

                if ("5".equals(type)) {
                    List<Mansion> items = new ArrayList<>();
                    if (data != null && data.getData() != null && data.getData().getItem() != null && data.getData().getItem().size() > 0) {
                        ArrayList<EstateAllTypeItem> datas = data.getData().getItem();
                        for (int i = 0; i < datas.size(); i++) {
                            EstateAllTypeItem source = datas.get(i);
                            if (source != null) {
                                Mansion mansion = new Mansion();
                                mansion.setMansionName(source.getMansion_name());
                                mansion.setRoomId(source.getRoom_id());
                                mansion.setType("0");
                                long l = 0;
                                try {
                                    l = Long.parseLong(source.getPrice());
                                } catch (Exception ignored) {
                                }
                                mansion.setPrice(l);
                                mansion.setSlod(source.getSlod());
                                mansion.setTags(source.getTags());
                                mansion.setSpace(source.getSpace());
                                mansion.setLayout(source.getLayout());
                                mansion.setFloor(source.getFloor());
                                mansion.setTotal_floor(source.getTotal_floor());
                                mansion.setBuiltYear(source.getBuilt_year());
                                mansion.setUpdatedAt(source.getUpdated_at());
                                EstateAgent agent = source.getAgent();
                                if (agent != null) {
                                    Agent a = new Agent();
                                    a.setName(agent.getCompany_name());
                                    mansion.setAgent(new Gson().toJson(a));
                                }
                                mansion.setRental_price_digit(source.getRental_price());
                                mansion.setIs_video(source.isIs_video());
                                mansion.setIsFavor(source.isIs_collect());
                                mansion.setThumbnail(source.getThumbnail());
                                mansion.setView_date(source.getView_date());
                                mansion.setPrice_per_area_jp(source.getPrice_per_area_jp());
                                items.add(mansion);
                            }
                        }
                    }

                    if (page == 1) {
                        mansions.clear();
                        mansions.addAll(items);
                        adapter = new NewReuseListAdapter(mansions, (MansionActionListener) ListFragment.this, getContext(), key);
                        statusText.setText(getString(R.string.footer_no_more));
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_default));
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (items.size() > 0) {
                            mansions.addAll(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    refreshLayout.setRefreshing(false);
                } else {
                    List<AssetItem> items = new ArrayList<>();
                    if (data != null && data.getData() != null && data.getData().getItem() != null && data.getData().getItem().size() > 0) {
                        ArrayList<EstateAllTypeItem> datas = data.getData().getItem();
                        for (int i = 0; i < datas.size(); i++) {
                            EstateAllTypeItem source = datas.get(i);
                            if (source != null) {
                                AssetItem item = new AssetItem();
                                item.setMansion_name(source.getMansion_name());
                                item.setRoom_id(source.getRoom_id());
                                if ("6".equals(source.getRoom_type())) {
                                    item.setType(1);
                                } else if ("8".equals(source.getRoom_type())) {
                                    item.setType(3);
                                } else if ("9".equals(source.getRoom_type())) {
                                    item.setType(2);
                                }
                                double price = 0;
                                try {
                                    price = Long.parseLong(source.getPrice());
                                } catch (Exception ignored) {
                                }
                                item.setPrice(price);
                                item.setSold(source.getSlod());
                                item.setTags(source.getTags());
                                item.setSpace(source.getSpace());
                                item.setLayout(source.getLayout());
                                item.setFloor(source.getFloor());
                                item.setTotalFloor(source.getTotal_floor());
                                item.setBuiltYear(source.getBuilt_year());
                                item.setUpdatedAt(source.getUpdated_at());
                                EstateAgent agent = source.getAgent();
                                if (agent != null) {
                                    Agent a = new Agent();
                                    a.setName(agent.getCompany_name());
                                    item.setAgent(new Gson().toJson(a));
                                }
                                item.setRental_price_digit(source.getRental_price());
                                item.setIs_video(source.isIs_video());
                                item.setIs_favor(source.isIs_collect());
                                item.setThumbnail(source.getThumbnail());
                                item.setView_date(source.getView_date());
                                item.setPrice_per_area_jp(source.getPrice_per_area_jp());
                                items.add(item);
                            }
                        }
                    }

                    if (page == 1) {
                        assets.clear();
                        assets.addAll(items);
                        adapter = new NewReuseListAdapter(assets, (AssetItemListener) ListFragment.this, getContext(), key);
                        statusText.setText(getString(R.string.footer_no_more));
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_default));
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (items.size() > 0) {
                            assets.addAll(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onCompleted() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable error) {
                refreshLayout.setRefreshing(false);
                if (!isAdded()) {
                    return;
                }
                statusText.setText(getString(R.string.footer_loading_failed));
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.list_empty_failed));

                if ("5".equals(type)) {
                    if (page == 1) {
                        adapter = new NewReuseListAdapter(mansions, (MansionActionListener) ListFragment.this, getContext(), key);
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    if (page == 1) {
                        adapter = new NewReuseListAdapter(assets, (AssetItemListener) ListFragment.this, getContext(), key);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onNext(Object response) {
                handleResponse((BaseV2Response<EstateAllTypeItemResp>) response);
            }
        });
    }

    /**
     * Sets the scroll listener that asks for the next page, in place of the one an earlier call
     * set (every load of a mode calls this again). It fires when the last laid-out row ends
     * exactly at the list's bottom edge, which is the bottom minus the bottom padding. It
     * increments the shared page field and calls refreshList, so the next page goes to whatever
     * loader the current mode picks. size is the page size the loaders request, 15.
     */
    private void addLoadMoreListener(RecyclerViewEmptySupport recyclerView, int size) {
        recyclerView.removeOnScrollListener(loadMoreListener);
        recyclerView.addOnScrollListener(loadMoreListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The size checks compare all rows loaded so far, so only a first page shorter
                // than 15 stops paging. For example, 12 rows stop it, while 35 rows after three
                // pages keep it requesting. An empty list never blocks paging. Both lists are
                // checked because either kind of row may be on screen.
                if (mansions.size() == 0 ? false : mansions.size() < size) {
                    return;
                }

                if (assets.size() == 0 ? false : assets.size() < size) {
                    return;
                }

                // The last child held by the layout manager is the last laid-out row.
                View lastChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastChild != null) {
                    int lastChildBottom = lastChild.getBottom();
                    int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                    int lastPosition = recyclerView.getLayoutManager().getPosition(lastChild);
                    // Paging needs both conditions: the last adapter item is laid out, and its
                    // bottom sits exactly at the padded bottom edge. For example, with 30 items,
                    // position 29 must be showing and flush; a scroll that stops short does not
                    // trigger.
                    if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // The next page is chosen here, and refreshList hands it to the loader of
                        // the current mode.
                        page += 1;
                        refreshList();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }
}
