/*
 * Builds a scrolling home screen from many independent sections, each filled by its own RxJava
 * request that runs on the IO scheduler and delivers to the main thread, where a private
 * handleResponse swaps in a new adapter or toggles a section's visibility. onCreateView wires
 * every view and then fires the full set of loaders once, and the pull-to-refresh listener fires
 * the same set again; onResume re-runs the profile, saved-search and empty-state checks. Some
 * requests first obtain a signature through AuthProvider.requestSign and are sent only when it
 * calls back with an app id. The banner carousel shares a main-thread Handler, a page-change
 * callback and a row of indicator dots, and its auto-scroll is stopped and restarted around user
 * drags, pause, resume and view teardown. Tab and filter choices live in fields (videoCategory,
 * tabCode, sortKey, filterKey) that the next request reads.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import rx.android.schedulers.AndroidSchedulers;

import com.google.android.material.tabs.TabLayout;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Adapters.HomeBannerPagerAdapter;
import com.jalvedor.app.Sushi.Adapters.HomeHotCityListV2Adapter;
import com.jalvedor.app.Sushi.Adapters.HomeHotHouseListAdapterV2;
import com.jalvedor.app.Sushi.Adapters.HomeHotZoneListAdapter;
import com.jalvedor.app.Sushi.Adapters.HomeNeedsHouseListAdapter;
import com.jalvedor.app.Sushi.Adapters.HomeNewsArticleListAdapter;
import com.jalvedor.app.Sushi.Adapters.HomeSaleListAdapter;
import com.jalvedor.app.Sushi.Adapters.HomeSaveSearchListAdapter;
import com.jalvedor.app.Sushi.Adapters.HomeSpecialAdapter;
import com.jalvedor.app.Sushi.Adapters.HomeVideoFilterListAdapter;
import com.jalvedor.app.Sushi.Adapters.HomeVideoListAdapter;
import com.jalvedor.app.Sushi.Models.AdItem;
import com.jalvedor.app.Sushi.Models.BannerPlaceHolderResp;
import com.jalvedor.app.Sushi.Models.Currency;
import com.jalvedor.app.Sushi.Models.FilterData;
import com.jalvedor.app.Sushi.Models.HomeHotCityItemData;
import com.jalvedor.app.Sushi.Models.HomeMoreServiceData;
import com.jalvedor.app.Sushi.Models.HomeNewsArticleDataResp;
import com.jalvedor.app.Sushi.Models.NeedsItemData;
import com.jalvedor.app.Sushi.Models.SaleHomeResp;
import com.jalvedor.app.Sushi.Models.SpLandItemData;
import com.jalvedor.app.Sushi.Models.SpLandResp;
import com.jalvedor.app.Sushi.Models.SpecialListResp;
import com.jalvedor.app.Sushi.Models.UpdateEstateStatusReq;
import com.jalvedor.app.Sushi.Models.UserNeedsItemData;
import com.jalvedor.app.Sushi.Models.UserNeedsItemType;
import com.jalvedor.app.Sushi.Models.UserNeedsThreeType;
import com.jalvedor.app.Sushi.Models.UserV7Profile;
import com.jalvedor.app.Sushi.Models.VideoData;
import com.jalvedor.app.Sushi.Models.VideoFilterData;
import com.jalvedor.app.Sushi.RequestEntity.NewsArticleReq;
import com.jalvedor.app.Sushi.RequestEntity.NewsArticleScene;
import com.jalvedor.app.Sushi.RequestEntity.RequestCurrency;
import com.jalvedor.app.Sushi.UI.Activity.ConsultActionActivity;
import com.jalvedor.app.Sushi.UI.Activity.EstateListActivity;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.NeedsListActivity;
import com.jalvedor.app.Sushi.UI.Activity.NeedsLogActivity;
import com.jalvedor.app.Sushi.UI.Activity.SaleListActivity;
import com.jalvedor.app.Sushi.UI.Activity.SpecialListActivity;
import com.jalvedor.app.Sushi.UI.Activity.SpeedConsultActivity;
import com.jalvedor.app.Sushi.UI.Activity.VideoListActivity;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.view.HomeBottomServiceAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.api.ApiService;
import app.api.ContentApi;
import app.api.EstateApi;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.LocaleUtil;
import app.util.ToastUtil;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import auth.AuthProvider;
import auth.SignCallback;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

import config.DimenUtil;

/**
 * Every view field below is assigned in onCreateView, and the response callbacks use them without
 * null checks, so the loaders are meant to run only after onCreateView has found the views; all of
 * its loader calls come after the last findViewById.
 */
public class HomeV2Fragment extends BaseFragment {

    private String tag = HomeV2Fragment.class.getSimpleName();

    /**
     * Most of these lists get a brand-new adapter on every successful response instead of having
     * items updated in place; rvBottomService is the exception and keeps one adapter for the life
     * of the view.
     */
    private RecyclerView rvHotCities, rvSaveSearches, rvHotNews, rvVideos, rvVideoFilter, rvHotZoneFilter, rvHotZoneHouses, rvBottomService, rvSaleHouses, rvHotSpecialFilter, rvHotSpecial, rvNeedsInput;
    private RelativeLayout newsView,needsEditLayout,speedConsultLayout ;
    private TabLayout hotZoneTab;
    private TextView tvHotCityMore, tvHotZoneAll, tvNeedsMore, tvHotSpecialAll, tvLocalMoreEstate,tvVideoMore,tvOpenSaleList,tvNeedsEdit;
    private ImageView ivGoTop,ivCloseSpeedConsult;
    private NestedScrollView scrollView;
    private LinearLayout needsViewLayout;
    private HomeHotHouseListAdapterV2 hotHouseAdapter;
    /**
     * Kept as a field because updateEstateStatus marks an item on whatever adapter this field
     * holds when its response arrives, so it must point at the adapter currently attached to
     * rvNeedsInput.
     */
    private HomeNeedsHouseListAdapter needsHouseAdapter;
    private HomeSpecialAdapter specialAdapter;
    private HomeSaleListAdapter saleListAdapter;
    private TagFlowLayout tagFlowLayout;
    //轮播图
    private View bannerLayout;
    private ViewPager2 bannerPager;
    private Subscription bannerSubscription;
    private LinearLayout indicatorLayout;
    private HomeBannerPagerAdapter bannerAdapter;
    /**
     * Bound to the main looper so the auto-scroll runnable runs on the UI thread, where ViewPager2
     * has to be driven.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null whenever no advance is scheduled; stopAutoScroll needs this exact instance to remove
     * the pending post, which is why startAutoScroll stores it here.
     */
    private Runnable autoScrollRunnable;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HomeBottomServiceAdapter bottomServiceAdapter;
    /**
     * Registered on the pager in initBannerView and unregistered in onDestroyView, so it lives
     * exactly as long as the banner view.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            //用户手指接触 ViewPager → 暂停下拉刷新
            if (swipeRefreshLayout != null) {
                // Turning refresh off while a finger drags the banner stops the vertical part of a
                // sideways swipe from starting a pull-to-refresh; any other state, including
                // settling, turns it back on.
                swipeRefreshLayout.setEnabled(state != ViewPager2.SCROLL_STATE_DRAGGING);
            }
            // A drag cancels the pending advance so the carousel does not jump under the user's
            // finger. IDLE restarts the 3 s timer, and because an animated auto-advance also ends
            // in IDLE, the interval is counted from when each page comes to rest.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                stopAutoScroll();
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                //轮播图静止
                startAutoScroll();
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Fires for programmatic moves too (auto-scroll and the jump in setBannerItems), so
            // the dots follow every page change, not only swipes.
            updateIndicatorSelection(position);
        }
    };

    /**
     * Empty string is the category of the first entry in setupVideoFilter. setupVideoFilter never
     * resets it, so a refresh reloads videos with the last chosen category.
     */
    String videoCategory="";

    /**
     * Builds a signed client from the signature, timestamp and app id passed in, so it is only
     * reached through loadVideosByFilter's onSuccess. A response counts as success only with code
     * 0 and non-null data; then the video list gets a new adapter over the returned items.
     */
    private void loadVideos(String category,String sign,String timestamp,String appKey) {
        ContentApi contentApi = ApiClient.createServiceWithParams(ContentApi.class, null,sign,
                AuthProvider.getAppKey(),timestamp,appKey);
        contentApi.getVideos(1,5,category,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    private void handleResponse(BaseV2Response response) {
                        // The spinner is stopped before checking the result, so any answer, even a
                        // non-zero code, ends the refresh indicator while leaving the previous
                        // video list on screen.
                        swipeRefreshLayout.setRefreshing(false);
                        if (response.getCode() == 0 && response.getData() != null) {
                            VideoData videoData = (VideoData) response.getData();
                            HomeVideoListAdapter homeVideoListAdapter = new HomeVideoListAdapter(getContext(),videoData.getItems());
                            rvVideos.setAdapter(homeVideoListAdapter);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e("TAG", "error: " + e.getMessage() , e );
                        // The toast is shown only while the fragment is attached, because after
                        // detach getContext returns null and getString would throw.
                        if (isAdded() && getContext() != null) {
                            AppUtils.showToast(getContext(), getContext().getString(R.string.server_error_try_again_later));
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Each filter change requests a fresh signature. The load runs only inside onSuccess, so no
     * request goes out until signing calls back.
     */
    private void loadVideosByFilter(String category) {
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onFailure() {

            }
            @Override
            public void onSuccess(String appId) {
                // 获取当前时间戳
                String timestamp = String.valueOf(System.currentTimeMillis());
                // The same millisecond timestamp is passed to sign and to the client, so the
                // signed value and the sent value match.
                String sign = AuthProvider.sign(null,appId,timestamp);

                loadVideos(category,sign,timestamp,appId);
            }
        });

    }

    /**
     * Passed to the banner adapter as a method reference and called with the tapped ad. Null items
     * and ads without a URL are ignored.
     */
    private void handleAdClick(AdItem item) {
        if (item == null) {
            return;
        }

        String url = item.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // URLs that begin with "action" are in-app commands matched by exact string: the inquiry
        // action opens ConsultActionActivity and "action.SaleList" opens SaleListActivity; any
        // other action-prefixed string does nothing. Every other URL opens WebViewActivity with
        // the ad's title and isAd set to true.
        if (url.startsWith("action")) {
            if ("action:amazonInquiry".equals(url)) {
                Intent intent = new Intent( getContext(), ConsultActionActivity.class);
                startActivity(intent);
            }else if ("action.SaleList".equals(url)) {
                // Only the sale-list banner action records an analytics event before navigating.
                MobclickAgent.onEvent(requireContext(), "TopAdBanner", "TopAdBanner_SalesList");

                Intent intent = new Intent( getContext(), SaleListActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("isAd", true);
            startActivity(intent);
        }

    }

    /**
     * Rebuilds the dot row from scratch each time, so old dots never linger after the banner list
     * changes. With 0 or 1 items the row is hidden, since there is nothing to page between; with 3
     * items it gets three dots, the first marked selected.
     */
    private void updateBannerIndicators(int count) {
        if (indicatorLayout == null) {
            return;
        }

        indicatorLayout.removeAllViews();

        if (count <= 1) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        }

        indicatorLayout.setVisibility(View.VISIBLE);

        // Each dot is a square DimenUtil.dp(6) wide with DimenUtil.dp(4) on both sides, so
        // neighbouring dots sit two margins apart.
        int dotSizePx = DimenUtil.dp(6);
        int dotMarginPx = DimenUtil.dp(4);

        for (int i = 0; i < count; i++) {
            View dot = new View(requireContext());
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(dotSizePx, dotSizePx);
            params.leftMargin = dotMarginPx;
            params.rightMargin = dotMarginPx;
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.bg_home_banner_indicator);
            // Marks the first dot as a default; setBannerItems then calls updateIndicatorSelection
            // to move the mark to the dot for the page it jumps to.
            dot.setSelected(i == 0);
            indicatorLayout.addView(dot);
        }
    }

    /**
     * Sizes the banner, attaches the adapter and callback, and hides the dots until data arrives;
     * onCreateView calls it before any banner request is made.
     */
    private void initBannerView(View root) {
        bannerLayout = root.findViewById(R.id.banner_layout);
        bannerPager = root.findViewById(R.id.vp_banner);
        indicatorLayout = root.findViewById(R.id.hotestate_indicator_ll);

        // The banner is as wide as the screen and 0.64 of that high: on a 1080 px wide screen the
        // height is (int)(1080 × 0.64) = (int)691.2 = 691 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float ratio = 0.64f;

        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int)(screenWidth * ratio);
        bannerLayout.setLayoutParams(layoutParams);

        bannerAdapter = new HomeBannerPagerAdapter(requireContext(), this::handleAdClick);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.registerOnPageChangeCallback(pageChangeCallback);

        // A count of 0 hides the dot row, so nothing shows until setBannerItems supplies real
        // items.
        updateBannerIndicators(0);
    }

    /**
     * A null response is ignored, so the carousel keeps whatever it showed before.
     */
    private void onBannerResponse(BannerPlaceHolderResp response) {
        if (response == null) {
            return;
        }

        List<AdItem> banner = response.getBanner();
        setBannerItems(banner);
    }

    /**
     * Order matters here: items first, then the dots, then the jump, then the dot selection, then
     * the timer. updateIndicatorSelection walks the dot row's children, so the dots must be
     * rebuilt before it runs or it would mark nothing.
     */
    private void setBannerItems(List<AdItem> items) {
        // Banner responses can arrive after the fragment has detached; this guard stops the update
        // in that case, and so does a missing adapter.
        if (!isAdded()) {
            return;
        }

        // A null list counts as 0 items, which hides the dot row; startAutoScroll and
        // updateIndicatorSelection then return early because they read the adapter's own
        // getRealCount.
        int realCount = items == null ? 0 : items.size();

        if (bannerAdapter == null) {
            return;
        }

        bannerAdapter.setItems(items);
        updateBannerIndicators(realCount);

        int startPosition = bannerAdapter.getMiddlePosition();
        // Jumps without animation to whatever position getMiddlePosition returns, so the first
        // page appears in place instead of sliding in.
        bannerPager.setCurrentItem(startPosition, false);
        updateIndicatorSelection(startPosition);

        startAutoScroll();
    }

    /**
     * Called from setBannerItems, onResume and the IDLE page state. Stopping first keeps at most
     * one advance pending from here, so repeated calls restart the 3 s wait rather than stacking
     * extra advances.
     */
    private void startAutoScroll() {
        stopAutoScroll();

        if (bannerPager == null || bannerAdapter == null || bannerAdapter.getRealCount() <= 1) {
            return;
        }

        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Re-checks on every tick because the adapter or its item count can change during
                // the 3 s wait; with one item or fewer the loop stops without re-posting.
                if (bannerPager == null || bannerAdapter == null || bannerAdapter.getRealCount() <= 1) {
                    return;
                }

                // Moves one page forward with animation, e.g. from position p to p + 1, then
                // schedules the same runnable again 3000 ms later.
                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, 3000);
            }
        };

        handler.postDelayed(autoScrollRunnable, 3000);
    }

    /**
     * Removes the pending advance and clears the field; with nothing pending it does nothing, so
     * callers can call it freely.
     */
    private void stopAutoScroll() {
        if (autoScrollRunnable != null) {
            handler.removeCallbacks(autoScrollRunnable);
            autoScrollRunnable = null;
        }
    }

    /**
     * Converts the pager position with the adapter's toRealPosition and marks only the dot at that
     * index as selected, clearing every other dot. With one item or fewer the dots are hidden, so
     * it returns.
     */
    private void updateIndicatorSelection(int position) {
        if (bannerAdapter == null || indicatorLayout == null) {
            return;
        }

        if (bannerAdapter.getRealCount() <= 1) {
            return;
        }

        int realPosition = bannerAdapter.toRealPosition(position);

        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View child = indicatorLayout.getChildAt(i);
            child.setSelected(i == realPosition);
        }
    }

    /**
     * Sent without a signature. Requests rates for "JPY" and stores the CNY figure as a float
     * through AppUtils.saveJpyRate; on error the stack trace is printed and the stored rate stays
     * as it was.
     */
    private void loadCurrencyRate() {
        ApiService api = ApiClient.createService(ApiService.class);
        api.getCurrency(new RequestCurrency("JPY"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    private void handleResponse(Currency response) {
                        AppUtils.saveJpyRate(getContext(), response.getRates().getCNY().floatValue());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Currency) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Triggered by a tap in the needs list with the tapped position. The request id goes in the
     * body and the estate id in the call; only code 0 marks the item at itemPosition as contacted,
     * while other codes and errors give no feedback.
     */
    private void updateEstateStatus(int itemPosition,String estateId,String requestId) {
        UpdateEstateStatusReq updateEstateStatusReq = new UpdateEstateStatusReq();
        updateEstateStatusReq.setRequest_id(requestId);
        EstateApi estateApi = ApiClient.createService(EstateApi.class);
        estateApi.updateRecommendStatus(estateId,updateEstateStatusReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    private void handleResponse(BaseV2Response response) {
                        if (response != null && response.getCode() == 0) {
                            // 更新 RecyclerView 中的具体 item
                            if (needsHouseAdapter != null) {
                                // Uses the field rather than the adapter that existed at tap time,
                                // so if a refresh has swapped adapters meanwhile, the item at the
                                // same position in the new adapter is marked.
                                needsHouseAdapter.markAsContacted(itemPosition);
                            }

                    }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Called from the close icon with the profile id. An empty id stops before signing; otherwise
     * a fresh timestamp is signed and the signed request is sent from onSuccess.
     */
    private void dismissSpeedConsult(String estateId) {
        if (TextUtils.isEmpty(estateId)) {
            return;
        }
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String appId) {
                // 获取当前时间戳
                String timestamp = String.valueOf(System.currentTimeMillis());
                String sign = AuthProvider.sign(null,appId,timestamp);

                requestDismissSpeedConsult(estateId,sign,timestamp,appId);
            }
        });
    }

    /**
     * Checks the id again because it can be called directly, not only through dismissSpeedConsult.
     * Code 0 hides the speed-consult banner; any other code or an error shows a centred toast and
     * leaves the banner visible.
     */
    private void requestDismissSpeedConsult(String estateId,String sign,String timestamp,String appKey) {
        if (TextUtils.isEmpty(estateId)) {
            return;
        }

        EstateApi estateApi = ApiClient.createServiceWithParams(EstateApi.class, null,sign,
                AuthProvider.getAppKey(),timestamp,appKey);

        estateApi.expireUserProfile(estateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    private void handleResponse(BaseV2Response response) {
                        if (response != null && response.getCode()==0) {
                            speedConsultLayout.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error_try_again_later), Gravity.CENTER);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isAdded() && getContext() != null) {
                            ToastUtil.showToast(getActivity(),getContext().getString(R.string.server_error_try_again_later), Gravity.CENTER);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
    /**
     * Sent without a signature. Success here is code 200, while several other loaders test for 0
     * or test no code at all. A success attaches a new city adapter whose taps open
     * EstateListActivity for that city.
     */
    private void loadHotCities() {
        //热搜城市
        ContentApi contentApi = ApiClient.createService(ContentApi.class);
        contentApi.getHotCities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    private void handleResponse(BaseV2Response response) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (response.getCode() == 200 && response.getData() != null) {

                            HomeHotCityListV2Adapter adapter = new HomeHotCityListV2Adapter(getContext(), (ArrayList<HomeHotCityItemData>) response.getData());
                            // 设置监听器来捕获点击事件
                            adapter.setListener(new HomeHotCityListV2Adapter.OnCityClickListener() {
                                @Override
                                public void onCityClick(HomeHotCityItemData item) {
                                    Intent intent = new Intent(getContext(), EstateListActivity.class);
                                    // The city id goes in as PROVINCE; the display name is the
                                    // getCn value under a Chinese locale and the getTw value
                                    // otherwise.
                                    intent.putExtra("PROVINCE", item.getId());
                                    if (LocaleUtil.isChineseLocale()) {
                                        intent.putExtra("PROVINCE_NAME", item.getCn());
                                    } else {
                                        intent.putExtra("PROVINCE_NAME", item.getTw());
                                    }
                                    startActivity(intent);

                                }
                            });


                            rvHotCities.setAdapter(adapter);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded() && getContext() != null) {
                            AppUtils.showToast(getContext(), getContext().getString(R.string.server_error_try_again_later));
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Shared by the tab listener, the filter listener and loadHotHouses: tabs change only tabCode
     * and filters change only sortKey, so each request combines the latest of both. loadHotZones
     * puts both back to their first values.
     */
    String tabCode = "13";
    String sortKey = "default";
    /**
     * Rebuilds the four tabs and the four sort filters, then loads the hot houses once with the
     * reset values "13" and "default".
     */
    private void loadHotZones() {
        if (hotZoneTab != null) {
            tabCode = "13";
            sortKey = "default";
            // Removing old listeners before rebuilding keeps a refresh from stacking them;
            // otherwise each stacked listener would send its own loadHotHouses on every tab
            // change.
            hotZoneTab.clearOnTabSelectedListeners();

            // 删除所有 tab 项
            hotZoneTab.removeAllTabs();
            // 添加新的 tab 项
            hotZoneTab.addTab(hotZoneTab.newTab().setText(R.string.home_tab_default));
            hotZoneTab.addTab(hotZoneTab.newTab().setText(R.string.home_tab_pv));
            hotZoneTab.addTab(hotZoneTab.newTab().setText(R.string.home_tab_collect));
            hotZoneTab.addTab(hotZoneTab.newTab().setText(R.string.home_tab_inquiry));

            // The tabs are added before this listener is attached, so the automatic selection of
            // the first added tab does not trigger a load; the only load during a rebuild is the
            // explicit call at the end.
            hotZoneTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab position 0, 1, 2 and 3 sets tabCode to "13", "14", "27" and "26"; any
                    // other position keeps the previous code. With sortKey "pv" and tab 2 chosen,
                    // the request becomes getHotHouses("27", "pv").
                    switch (tab.getPosition()) {
                        case 0:
                            tabCode = "13";
                            break;
                        case 1:
                            tabCode = "14";
                            break;
                        case 2:
                            tabCode = "27";
                            break;
                        case 3:
                            tabCode = "26";
                            break;
                    }
                    loadHotHouses();

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.setCustomView(null); // 取消选中时清空自定义视图
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            Log.e("TabLayout", "TabLayout is not initialized correctly.");

        }

        // The list is created before the attached check; if the fragment has detached, the method
        // returns with the tabs rebuilt but no filter adapter attached and no hot-house load.
        ArrayList<FilterData> newList = new ArrayList();
        if (!isAdded()) {
            return;
        }
        // Four entries in a fixed order that the listener's positions depend on; the default entry
        // passes 0 where the others pass a drawable.
        newList.add(new FilterData(requireContext().getString(R.string.home_hot_zone_default),0));
        newList.add(new FilterData(requireContext().getString(R.string.home_hot_zone_pv),R.drawable.hot_zone_blue));
        newList.add(new FilterData(requireContext().getString(R.string.home_hot_zone_click),R.drawable.hot_zone_yellow));
        newList.add(new FilterData(requireContext().getString(R.string.home_hot_zone_inquiry),R.drawable.hot_zone_red));

        HomeHotZoneListAdapter adapter = new HomeHotZoneListAdapter(getContext(), newList);
        adapter.setListener(new HomeHotZoneListAdapter.OnZoneSelectedListener() {
            @Override
            public void onZoneSelected(int position) {
                // Positions 0 to 3 set sortKey to "default", "pv", "collect" and "inquiry";
                // positions 1 to 3 also record an analytics event. Any other position keeps the
                // previous key but still reloads.
                switch(position){
                    case 0:
                        sortKey = "default";
                        break;
                    case 1:
                        sortKey = "pv";
                        MobclickAgent.onEvent(requireContext(), "Tab", "高点击浏览");
                        break;
                    case 2:
                        sortKey = "collect";
                        MobclickAgent.onEvent(requireContext(), "Tab", "人气收藏");
                        break;
                    case 3:
                        sortKey = "inquiry";
                        MobclickAgent.onEvent(requireContext(), "Tab", "火爆咨询");
                        break;
                }
                loadHotHouses();
            }
        });

        rvHotZoneFilter.setAdapter(adapter);
        loadHotHouses();
    }

    /**
     * Sent without a signature. A non-null response with data either hides the needs section or
     * fills it; every other response hides it. Errors leave the section as it was and show a toast
     * if attached.
     */
    private void loadNeeds() {
        EstateApi estateApi = ApiClient.createService(EstateApi.class);
        estateApi.getRecommendIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    private void handleResponse(BaseV2Response response) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (response != null && response.getData() != null) {
                            ArrayList retrievalData = (ArrayList)response.getData();
                            // An adapter with a null list is made first so that, when the list is
                            // empty, attaching it clears any items from the previous load.
                            needsHouseAdapter = new HomeNeedsHouseListAdapter(getContext(), null);
                            if (retrievalData == null || retrievalData.isEmpty()){
                                needsViewLayout.setVisibility(View.GONE);

                                rvNeedsInput.setAdapter(needsHouseAdapter);
                            }else {
                                needsViewLayout.setVisibility(View.VISIBLE);
                                // The field is replaced with the populated adapter before it is
                                // attached, keeping needsHouseAdapter and the attached adapter the
                                // same object for updateEstateStatus.
                                needsHouseAdapter = new HomeNeedsHouseListAdapter(getContext(), retrievalData);

                                // 设置监听器来捕获点击事件
                                needsHouseAdapter.setClickListener(new HomeNeedsHouseListAdapter.OnHouseClickListener() {
                                    @Override
                                    public void onHouseClick(int itemPosition,String estateId,String requestId) {
                                        // Each tap forwards position, estate id and request id, so
                                        // the item can be marked once the server confirms.
                                        updateEstateStatus(itemPosition,estateId,requestId);
                                    }
                                });
                                rvNeedsInput.setAdapter(needsHouseAdapter);
                            }



                        }else{
                            needsViewLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded() && getContext() != null) {
                            AppUtils.showToast(getContext(), getContext().getString(R.string.server_error_try_again_later));
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    /**
     * The only subscription kept in a field, so onDestroyView can cancel a banner answer that is
     * still in flight.
     */
    private void loadBanners() {
        ContentApi contentApi = ApiClient.createService(ContentApi.class);
        bannerSubscription = contentApi.getBannerPlaceholders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    private void handleResponse(BaseV2Response response) {
                        // The data is used without checking the response code; null data makes
                        // onBannerResponse return, leaving the previous banners in place.
                        onBannerResponse((BannerPlaceHolderResp) response.getData());
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded() && getContext() != null) {
                            AppUtils.showToast(getContext(), getContext().getString(R.string.server_error_try_again_later));
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }


    /**
     * Sent without a signature. A non-empty list shows both the saved-search list and newsView and
     * rebuilds the list from the response; null or empty data hides both.
     */
    private void loadSaveSearches() {
        EstateApi estateApi = ApiClient.createService(EstateApi.class);
        estateApi.getUserRequests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    private void handleResponse(BaseV2Response response) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (response.getData() !=null && !((ArrayList<UserNeedsItemData>)response.getData()).isEmpty()) {
                            rvSaveSearches.setVisibility(View.VISIBLE);
                            newsView.setVisibility(View.VISIBLE);
                            // Each UserNeedsItemData is copied into a NeedsItemData in the same
                            // order, since the adapter takes NeedsItemData.
                            ArrayList<NeedsItemData> retrievalData = new ArrayList<>();
                            ArrayList<UserNeedsItemData> userNeedsLog = (ArrayList<UserNeedsItemData>)response.getData();
                            if(userNeedsLog != null && !userNeedsLog.isEmpty()) {
                                for (int i = 0; i < userNeedsLog.size(); i++) {
                                    UserNeedsItemData item = userNeedsLog.get(i);
                                    NeedsItemData needsItemData = new NeedsItemData();
                                    needsItemData.setCreateAtTime(item.getDate());
                                    needsItemData.setId(item.getId());
                                    needsItemData.setCount(item.getCount());

                                    // A null province leaves both the name and the key unset on
                                    // that item.
                                    UserNeedsItemType province = item.getProvince();
                                    if (province != null) {
                                        needsItemData.setProvinceName(province.getLabel());
                                        needsItemData.setProvince(province.getKey());
                                    }


                                    UserNeedsItemType house_type = item.getHouse_type();
                                    if (house_type != null) {
                                        int houseTypeValue = 0;
                                        try {
                                            // Keys are parsed to int with 0 as the fallback: "3"
                                            // gives 3, while "abc" or a null key makes parseInt
                                            // throw and the value stays 0.
                                            houseTypeValue = Integer.parseInt(house_type.getKey());
                                        } catch (Exception e) {
                                            // 非数字时保持 0
                                        }
                                        needsItemData.setHouse_type(houseTypeValue);
                                    }


                                    UserNeedsItemType purpose = item.getPurpose();
                                    if (purpose != null) {
                                        int purposeValue = 0;
                                        try {
                                            purposeValue = Integer.parseInt(purpose.getKey());
                                        } catch (Exception e) {

                                        }
                                        needsItemData.setPurpose(purposeValue);
                                    }

                                    // room_count
                                    UserNeedsItemType room_count = item.getRoom_count();
                                    if (room_count != null) {
                                        int roomCnt = 0;
                                        try {
                                            roomCnt = Integer.parseInt(room_count.getKey());
                                        } catch (Exception e) {

                                        }
                                        needsItemData.setRoom_count(roomCnt);
                                    }


                                    // Area and price bounds are copied as they are, without
                                    // parsing; a null range leaves both bounds unset.
                                    UserNeedsThreeType areaType = item.getArea();
                                    if (areaType != null) {
                                        needsItemData.setMin_area(areaType.getMin());
                                        needsItemData.setMax_area(areaType.getMax());
                                    }

                                    // 价格
                                    UserNeedsThreeType priceType = item.getPrice();
                                    if (priceType != null) {
                                        needsItemData.setMin_price(priceType.getMin());
                                        needsItemData.setMax_price(priceType.getMax());
                                    }

                                    retrievalData.add(needsItemData);
                                }
                            }
                            // A decoration is added only when the list has none, so repeated loads
                            // never stack spacing. The one picked depends on the item count at the
                            // first successful load and stays even if the count changes later.
                            if (userNeedsLog.size() > 1 && rvSaveSearches.getItemDecorationCount() == 0) {
                                // 给最新搜索列表设置自定义间距
                                rvSaveSearches.addItemDecoration(new RecyclerView.ItemDecoration() {
                                    @Override
                                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                        super.getItemOffsets(outRect, view, parent, state);
                                        // For three items the offsets are item 0 left 4 right 5,
                                        // item 1 left 5 right 5, item 2 left 5 right 15, all with
                                        // top and bottom 4, each passed through DimenUtil.dp.
                                        int position = parent.getChildAdapterPosition(view); // 获取当前 item 的位置

                                        // 设置顶部、底部的间距
                                        outRect.top = DimenUtil.dp(4);
                                        outRect.bottom = DimenUtil.dp(4);

                                        // 最后一个 item 右侧间距较大
                                        if (position != state.getItemCount() - 1) {
                                            outRect.right = DimenUtil.dp(5);
                                        } else {
                                            outRect.right = DimenUtil.dp(15);
                                        }

                                        // 第一个 item 左侧间距较小
                                        if (position == 0) {
                                            outRect.left = DimenUtil.dp(4);
                                        } else {
                                            outRect.left = DimenUtil.dp(5);

                                        }

                                    }
                                });

                            }else if (rvSaveSearches.getItemDecorationCount() == 0) {
                                // 顶部、底部、左侧为4，右侧为15
                                rvSaveSearches.addItemDecoration(new RecyclerView.ItemDecoration() {
                                    @Override
                                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                        super.getItemOffsets(outRect, view, parent, state);
                                        // With a single saved search the only item gets left 4,
                                        // right 15 and top and bottom 4.
                                        outRect.left = DimenUtil.dp(4);
                                        outRect.right = DimenUtil.dp(15);
                                        outRect.top = DimenUtil.dp(4);
                                        outRect.bottom = DimenUtil.dp(4);
                                    }
                                });


                            }


                            // A new adapter is attached on every non-empty response, replacing the
                            // previous list outright.
                            HomeSaveSearchListAdapter adapter = new HomeSaveSearchListAdapter(getContext(), retrievalData);
                            rvSaveSearches.setAdapter(adapter);

                        }else{
                            rvSaveSearches.setVisibility(View.GONE);
                            newsView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded() && getContext() != null) {
                            AppUtils.showToast(getContext(), getContext().getString(R.string.server_error_try_again_later));
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Reads tabCode and sortKey at call time. Each call is independent, so when selections change
     * quickly the list shows whichever response arrives last.
     */
    private void loadHotHouses() {
        ContentApi contentApi = ApiClient.createService(ContentApi.class);
        contentApi.getHotHouses(tabCode,sortKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    private void handleResponse(BaseV2Response response) {
                        swipeRefreshLayout.setRefreshing(false);
                        // No response code is checked; null data leaves the current list, an empty
                        // list attaches an empty adapter, and anything else replaces the list.
                        if (response.getData() != null) {
                            ArrayList retrievalData = (ArrayList)response.getData();
                            hotHouseAdapter = new HomeHotHouseListAdapterV2(getContext(), null);
                            if (retrievalData == null || retrievalData.isEmpty()){
                                rvHotZoneHouses.setAdapter(hotHouseAdapter);
                            }else {
                                hotHouseAdapter = new HomeHotHouseListAdapterV2(getContext(), retrievalData);
                                rvHotZoneHouses.setAdapter(hotHouseAdapter);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded() && getContext() != null) {
                            AppUtils.showToast(getContext(), getContext().getString(R.string.server_error_try_again_later));
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * Updates the one adapter created in onCreateView instead of replacing it. Only code 200 with
     * data counts: the new-house data becomes the first entry, the lease data the second, and the
     * list scrolls back to its start.
     */
    private void loadNewHouseServices() {
        ContentApi contentApi = ApiClient.createService(ContentApi.class);
        contentApi.getMoreServices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    private void handleResponse(BaseV2Response response) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (response.getCode() == 200 && response.getData() != null) {
                            HomeMoreServiceData moreServiceData = (HomeMoreServiceData) response.getData();
                            bottomServiceAdapter.setFirstInfo(moreServiceData.getNew_house());
                            bottomServiceAdapter.setSecondInfo(moreServiceData.getLease());
                            bottomServiceAdapter.notifyDataSetChanged();
                            rvBottomService.smoothScrollToPosition(0);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded() && getContext() != null) {
                            AppUtils.showToast(getContext(), getContext().getString(R.string.server_error_try_again_later));
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * The request asks for 0 carousel, 0 hot and 3 normal articles, and only the normal list from
     * the response is shown. Success here is code 200.
     */
    private void loadNewsArticles() {
        NewsArticleReq articleReq = new NewsArticleReq();
        NewsArticleScene scenes = new NewsArticleScene();
        scenes.setCarousel(0);
        scenes.setHot(0);
        scenes.setNormal(3);
        articleReq.setScenes(scenes);
        ContentApi contentApi = ApiClient.createService(ContentApi.class);
        contentApi.getNewsArticles(articleReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    private void handleResponse(BaseV2Response response) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (response.getCode() == 200 && response.getData() != null) {
                            HomeNewsArticleDataResp articleDataResp = (HomeNewsArticleDataResp) response.getData();
                            ArrayList newsArticleList = new ArrayList<>();
                            newsArticleList.addAll(articleDataResp.getNormal());

                            // 资讯
                            HomeNewsArticleListAdapter adapter = new HomeNewsArticleListAdapter(getContext(), newsArticleList);
                            rvHotNews.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded() && getContext() != null) {
                            AppUtils.showToast(getContext(), getContext().getString(R.string.server_error_try_again_later));
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Signs first and builds the signed client inline in onSuccess. Unlike most loaders it never
     * stops the refresh indicator, and errors are ignored.
     */
    private void loadSales() {
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String appId) {
                // 获取当前时间戳
                String timestamp = String.valueOf(System.currentTimeMillis());
                // 生成签名
                String signData = AuthProvider.sign(null,appId,timestamp);

                EstateApi estateApi = ApiClient.createServiceWithParams(EstateApi.class, null,signData,
                        AuthProvider.getAppKey(),timestamp,appId);
                estateApi.getSales("1", "4")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            private void handleResponse(BaseV2Response response) {
                                if (response != null) {
                                    SaleHomeResp saleHomeResp = (SaleHomeResp) response.getData();
                                    // The adapter gets requireActivity, which throws if the
                                    // fragment is no longer attached when the response arrives.
                                    saleListAdapter = new HomeSaleListAdapter(requireActivity(), saleHomeResp.getItems());
                                    rvSaleHouses.setAdapter(saleListAdapter);
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResponse((BaseV2Response) o);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        });
    }

    /**
     * Sent without a signature. A non-empty album fills the tag layout with one tag per keyword;
     * an empty album hides it; a null response or null data leaves it unchanged.
     */
    private void loadAlbumTags() {
        EstateApi estateApi = ApiClient.createService(EstateApi.class);
        estateApi.getSpecialIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    private void handleResponse(BaseV2Response response) {
                        if (response != null) {

                            SpLandResp spLandResp = (SpLandResp) response.getData();
                            if (spLandResp != null) {
                                final List<SpLandItemData> album = spLandResp.getAlbum();
                                if (album != null && album.size() > 0) {
                                    tagFlowLayout.setVisibility(View.VISIBLE);
                                    List<String> keywords = new ArrayList<>();
                                    // Keywords are collected in album order, so a tag's position
                                    // indexes straight into album in the click listener.
                                    for (int i = 0; i < album.size(); i++) {
                                        keywords.add(album.get(i).getKeyword());
                                    }
                                    tagFlowLayout.setAdapter(new TagAdapter<String>(keywords) {
                                        @Override
                                        public View getView(FlowLayout parent, final int position, String o) {
                                            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
                                            // Inflated against the tag layout without attaching,
                                            // so the tag view gets layout params from its parent
                                            // while the adapter hands it back for the layout to
                                            // add.
                                            View tv = mInflater.inflate(R.layout.layout_sp_land_tag, tagFlowLayout, false);
                                            ((TextView) tv.findViewById(R.id.tag_text)).setText(o.toString());
                                            return tv;
                                        }
                                    });

                                    tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                        @Override
                                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                                            final SpLandItemData data = album.get(position);
                                            // Tags with an empty URL do nothing when tapped;
                                            // others open WebViewActivity with only the URL, no
                                            // title.
                                            if (!TextUtils.isEmpty(data.getUrl())) {
                                                Intent intent = new Intent(getContext(), WebViewActivity.class);
                                                intent.putExtra("url", data.getUrl());
                                                startActivity(intent);
                                            }
                                            return false;
                                        }
                                    });
                                } else {
                                    tagFlowLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }



    /**
     * Builds a two-entry filter for the specials section and then loads specials with the current
     * filterKey.
     */
    private void setupEstateFilter() {
        ArrayList<VideoFilterData> newList = new ArrayList();
        if (!isAdded()) {
            return;
        }
        newList.add(new VideoFilterData(getString(R.string.hot_special_area),"region"));
        newList.add(new VideoFilterData(getString(R.string.special_part),"house"));

        HomeVideoFilterListAdapter adapter = new HomeVideoFilterListAdapter(getContext(), newList);
        adapter.setListener(new HomeVideoFilterListAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(int position) {
                // Position 0 sets filterKey to "region" and position 1 to "house"; other positions
                // keep the current key and still reload.
                switch(position){
                    case 0:
                        filterKey = "region";
                        break;
                    case 1:
                        filterKey = "house";
                        break;
                }
                loadSpecials(filterKey);
            }
        });

        rvHotSpecialFilter.setAdapter(adapter);

        // The first load uses filterKey's starting value "", not either filter key. The key is
        // never reset, so a refresh reloads with the last selection.
        loadSpecials(filterKey);
    }


    String filterKey = "";
    /**
     * Sent without a signature. Any non-null response replaces the specials list with a new
     * adapter whose taps open WebViewActivity with the tapped item's URL and title; errors are
     * ignored.
     */
    private void loadSpecials(String category) {
        //热门物件专题
        EstateApi estateApi = ApiClient.createService(EstateApi.class);
        estateApi.getSpecialList(1,2,category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    private void handleResponse(BaseV2Response response) {
                        if (response != null) {
                            SpecialListResp videoData = (SpecialListResp) response.getData();
                            specialAdapter = new HomeSpecialAdapter(getContext(), videoData.getItems());
                            specialAdapter.setOnNewsClickListener(new HomeSpecialAdapter.OnNewsClickListener() {
                                @Override
                                public void onNewsClick(String title, String url) {

                                    Intent intent = new Intent(requireActivity(), WebViewActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", title);
                                    startActivity(intent);
                                }
                            });
                            rvHotSpecial.setAdapter(specialAdapter);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }


    /**
     * Uses the same getUserRequests call as loadSaveSearches, but only to decide whether the edit
     * prompt shows. The prompt appears when the user has no saved needs and is hidden otherwise.
     */
    private void updateNeedsEmptyState() {
        EstateApi estateApi = ApiClient.createService(EstateApi.class);
        estateApi.getUserRequests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    private void handleResponse(BaseV2Response response) {
                        // A null response gets a centred error toast; a null or empty list shows
                        // the edit prompt and a non-empty list hides it.
                        if (response == null) {
                            ToastUtil.showToast(getActivity(), getString(R.string.server_error_try_again_later), Gravity.CENTER);
                        } else {
                            ArrayList<UserNeedsItemData> userNeedsLog = (ArrayList<UserNeedsItemData>)response.getData();
                            if (userNeedsLog != null && !userNeedsLog.isEmpty()) {
                                needsEditLayout.setVisibility(View.GONE);
                            } else {
                                needsEditLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error toast appears only while attached; the prompt keeps its
                        // previous visibility.
                        if (isAdded() && getContext() != null) {
                            ToastUtil.showToast(getActivity(), getContext().getString(R.string.server_error_try_again_later), Gravity.CENTER);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });



    }
    /**
     * Public so the go-top icon and outside callers can scroll the page back to the top; before
     * the view exists it does nothing.
     */
    public void scrollToTop() {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0); // 滚动到顶部
        }
    }

    /**
     * Signs with a fresh timestamp and checks the profile from onSuccess; a signing failure leaves
     * the speed-consult banner as it was.
     */
    private void requestUserProfile() {
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onFailure() {

            }
            @Override
            public void onSuccess(String appId) {
                // 获取当前时间戳
                String timestamp = String.valueOf(System.currentTimeMillis());
                String sign = AuthProvider.sign(null,appId,timestamp);
                checkProfileExpired(sign,timestamp,appId);
            }
        });
    }

    /**
     * An expired profile shows the speed-consult banner and binds its close icon to this profile's
     * id; a current one hides it. Null data and errors leave the banner unchanged.
     */
    private void checkProfileExpired(String sign,String timestamp,String appId) {
        EstateApi estateApi = ApiClient.createServiceWithParams(EstateApi.class, null,sign,
                AuthProvider.getAppKey(),timestamp,appId);

        estateApi.getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    private void handleResponse(BaseV2Response response) {
                        if (response != null) {
                            UserV7Profile userV7Profile = (UserV7Profile) response.getData();
                            if (userV7Profile != null) {
                                if (userV7Profile.isExpired()) {
                                    speedConsultLayout.setVisibility(View.VISIBLE);
                                    // The listener is set again on every expired answer, so the
                                    // close icon always dismisses using the id from the latest
                                    // profile.
                                    ivCloseSpeedConsult.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 处理关闭提示的点击事件
                                            dismissSpeedConsult(userV7Profile.getId());
                                        }
                                    });
                                } else {
                                    speedConsultLayout.setVisibility(View.GONE);

                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });

    }
    /**
     * Builds the four video filters, then loads videos with the current videoCategory through a
     * fresh signature.
     */
    private void setupVideoFilter() {
        ArrayList<VideoFilterData> newList = new ArrayList();
        if (!isAdded()) {
            return;
        }
        newList.add(new VideoFilterData(getString(R.string.choose_category),""));
        newList.add(new VideoFilterData(getString(R.string.region_guide),"region"));
        newList.add(new VideoFilterData(getString(R.string.history_referral_house),"checking"));
        newList.add(new VideoFilterData(getString(R.string.current_estate_classroom),"classroom"));

        HomeVideoFilterListAdapter adapter = new HomeVideoFilterListAdapter(getContext(), newList);
        adapter.setListener(new HomeVideoFilterListAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(int position) {
                // Positions 0 to 3 select "", "region", "checking" and "classroom"; each choice
                // requests a new signature before loading.
                switch(position){
                    case 0:
                        videoCategory = "";
                        break;
                    case 1:
                        videoCategory = "region";
                        break;
                    case 2:
                        videoCategory = "checking";
                        break;
                    case 3:
                        videoCategory = "classroom";
                        break;
                }
                loadVideosByFilter(videoCategory);
            }
        });

        rvVideoFilter.setAdapter(adapter);

        loadVideosByFilter(videoCategory);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout params from the XML are not applied
        // by the inflater.
        View view = inflater.inflate(R.layout.fragment_home_new_v2, null);
        scrollView = view.findViewById(R.id.scrollView);

        ivCloseSpeedConsult = view.findViewById(R.id.close_speed_consult);
        speedConsultLayout = view.findViewById(R.id.speed_consult);
        // Tapping the banner body opens SpeedConsultActivity with isUpdate set; the close icon
        // inside it gets its listener only in checkProfileExpired.
        speedConsultLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SpeedConsultActivity.class);
                intent.putExtra("isUpdate", true);
                startActivity(intent);
            }
        });
        //热门物件专题
        rvHotSpecial = view.findViewById(R.id.rv_hot_special);
        rvHotSpecialFilter = view.findViewById(R.id.rv_hot_special_filter);
        rvHotSpecialFilter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvHotSpecialFilter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 为每个 item 设置右侧间距
                outRect.right = DimenUtil.dp(10);
            }
        });

        rvHotSpecial.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        tagFlowLayout = view.findViewById(R.id.tag_flow_layout);
        needsViewLayout = view.findViewById(R.id.needsViewLayout);
        tvNeedsEdit = view.findViewById(R.id.needs_edit);
        // The edit text opens EstateListActivity, while the empty-state prompt below opens
        // NeedsLogActivity with goEstateListPage set.
        tvNeedsEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EstateListActivity.class);
                startActivity(intent);
            }
        });
        needsEditLayout = view.findViewById(R.id.needsEditLayout);
        needsEditLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NeedsLogActivity.class);
                intent.putExtra("goEstateListPage", true);
                startActivity(intent);
            }
        });
        rvNeedsInput = view.findViewById(R.id.rv_needs_input);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向滑动
        rvNeedsInput.setLayoutManager(layoutManager);

        rvBottomService = view.findViewById(R.id.rv_bottom_service);
        rvBottomService.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 为每个 item 设置右侧间距
                outRect.right = DimenUtil.dp(5);
            }
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向滑动
        rvBottomService.setLayoutManager(layoutManager1);
        // Created once per view; loadNewHouseServices fills this instance instead of attaching a
        // new one.
        bottomServiceAdapter =  new HomeBottomServiceAdapter(getContext());

        rvBottomService.setAdapter(bottomServiceAdapter);

        hotZoneTab = view.findViewById(R.id.home_hotzone_tab);

        rvHotZoneFilter = view.findViewById(R.id.rv_hot_zone_filter);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向滑动
        rvHotZoneFilter.setLayoutManager(layoutManager2);
        rvHotZoneFilter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 为每个 item 设置右侧间距
                outRect.right = DimenUtil.dp(10);
            }
        });

        rvHotZoneHouses = view.findViewById(R.id.rv_hot_zone_houses);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext());
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向滑动
        rvHotZoneHouses.setLayoutManager(layoutManager3);
        rvHotZoneHouses.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });

        tvNeedsMore = view.findViewById(R.id.needs_more);
        tvNeedsMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NeedsListActivity.class));
            }
        });

        tvHotZoneAll = view.findViewById(R.id.hot_zone_all);
        tvHotZoneAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EstateListActivity.class);
                startActivity(intent);
            }
        });
        tvHotCityMore = view.findViewById(R.id.hot_city_more);
        tvHotCityMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EstateListActivity.class);
                startActivity(intent);
            }
        });

        tvLocalMoreEstate = view.findViewById(R.id.local_more_estate);
        tvLocalMoreEstate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches to the estate tab only when hosted by MainActivity; in any other host
                // the tap does nothing.
                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.showEstateTab();
                }


            }
        });
        //热搜城市
        rvHotCities = view.findViewById(R.id.rv_hot_cities);
        rvHotCities.addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 为每个 item 设置右侧间距
                outRect.right = DimenUtil.dp(10);
            }
        });

        LinearLayoutManager layoutManager12  = new LinearLayoutManager(getContext());
        layoutManager12.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向滑动
        rvHotCities.setLayoutManager(layoutManager12);
        rvHotCities.setNestedScrollingEnabled(true);

        //最新搜索
        rvSaveSearches = view.findViewById(R.id.rv_save_searches);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getContext());
        layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向滑动
        rvSaveSearches.setLayoutManager(layoutManager4);
        rvSaveSearches.setNestedScrollingEnabled(true);

        //热点资讯
        rvHotNews = view.findViewById(R.id.rv_hot_news);
        newsView = view.findViewById(R.id.news_view);
        rvHotNews.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHotNews.setNestedScrollingEnabled(true);
        rvVideoFilter = view.findViewById(R.id.rv_video_filter);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(getContext());
        layoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向滑动
        rvVideoFilter.setLayoutManager(layoutManager5);

        rvVideoFilter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 为每个 item 设置右侧间距
                outRect.right = DimenUtil.dp(10);
            }
        });
        //热门物件视频
        rvVideos = view.findViewById(R.id.rv_hot_houses);
        LinearLayoutManager layoutManager6 = new LinearLayoutManager(getContext());
        layoutManager6.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向滑动
        rvVideos.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 为每个 item 设置右侧间距
                outRect.right = DimenUtil.dp(5);
            }
        });
        rvVideos.setLayoutManager(layoutManager6);
        ivGoTop = view.findViewById(R.id.go_top);
        ivGoTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
        tvVideoMore = view.findViewById(R.id.video_more);
        tvVideoMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), VideoListActivity.class));
            }
        });
        //清零売物件
        rvSaleHouses = view.findViewById(R.id.rv_sale_houses);
        LinearLayoutManager layoutManager7 = new LinearLayoutManager(getContext());
        layoutManager7.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向滑动
        rvSaleHouses.setLayoutManager(layoutManager7);

        tvOpenSaleList = view.findViewById(R.id.open_sale_list);
        tvOpenSaleList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent( getContext(), SaleListActivity.class);
                startActivity(intent);
            }
        });
        tvHotSpecialAll = view.findViewById(R.id.hot_special_all);
        tvHotSpecialAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent( getContext(), SpecialListActivity.class);
                startActivity(intent);
            }
        });

        // The banner is set up before swipeRefreshLayout is found; the page callback checks it for
        // null, so an early scroll state change cannot fail.
        initBannerView(view);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Re-runs the same fourteen calls as the first load. Many of them call
        // setRefreshing(false), so the indicator disappears when the first of those answers
        // arrives, not when all sections are done.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCurrencyRate();
                loadBanners();
                loadSaveSearches();
                loadHotCities();
                loadHotZones();
                loadNewsArticles();
                setupVideoFilter();
                loadNewHouseServices();
                updateNeedsEmptyState();
                loadNeeds();
                loadAlbumTags();
                requestUserProfile();
                setupEstateFilter();
                loadSales();
            }
        });

        // Each loader is asynchronous and fills only its own views, so their order does not change
        // the result; they just have to come after every view above has been found.
        loadCurrencyRate();
        loadBanners();
        loadSaveSearches();
        loadHotCities();
        loadHotZones();
        loadNewsArticles();
        setupVideoFilter();
        loadNewHouseServices();
        updateNeedsEmptyState();
        loadNeeds();
        loadAlbumTags();
        requestUserProfile();
        setupEstateFilter();
        loadSales();

        // Paired with onPageEnd in onDestroy, so the analytics page spans from view creation to
        // fragment destruction.
        MobclickAgent.onPageStart("home_page");
        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd("home_page");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The timer is stopped first so no pending advance runs against the pager being torn down.
        stopAutoScroll();
        // A banner answer after this would start the carousel on the gone view again.
        if (bannerSubscription != null) bannerSubscription.unsubscribe();

        // 注销 ViewPager2 的页面回调
        if (bannerPager != null) {
            bannerPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // No advance fires while the fragment is paused; onResume starts it again.
        stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreateView, so these three checks repeat the
        // requests already sent there.
        requestUserProfile();
        loadSaveSearches();
        updateNeedsEmptyState();
        // Returns early until banner data with more than one item has loaded, so before that
        // resuming schedules nothing.
        startAutoScroll();
    }
}
