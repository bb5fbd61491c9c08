/*
 * Builds a news home screen with several parts: a looping image banner with dot indicators, a
 * horizontal recommended-article list, a hot list, a normal article list, video category filters
 * and a horizontal video list. Three RxJava loads fill these views; each runs on the io scheduler
 * and delivers on the main thread. Swipe-to-refresh reruns all three loads. The banner scrolls on
 * its own through a main-thread Handler task every 3000 ms. That task is stopped while the user
 * drags, on pause and on view destruction, and restarted when the pager goes idle, on resume and
 * when new banner data arrives. A tapped banner opens either the contact screen or a
 * WebViewActivity, depending on its url.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.Adapters.EstateHeaderPagerAdapter;
import com.jalvedor.app.Sushi.Adapters.HomeNewsArticleListAdapter;
import com.jalvedor.app.Sushi.Adapters.HomeVideoFilterListAdapter;
import com.jalvedor.app.Sushi.Adapters.HomeVideoListAdapter;
import com.jalvedor.app.Sushi.Adapters.NewsHorizontalListAdapter;
import com.jalvedor.app.Sushi.Adapters.NewsHotListAdapter;
import com.jalvedor.app.Sushi.Models.BannerAllPlaceHolderData;
import com.jalvedor.app.Sushi.Models.BannerPlaceHolderItemData;
import com.jalvedor.app.Sushi.Models.BannerPlaceHolderResp;
import com.jalvedor.app.Sushi.Models.HomeNewsArticleDataResp;
import com.jalvedor.app.Sushi.Models.VideoData;
import com.jalvedor.app.Sushi.Models.VideoFilterData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.NewsArticleReq;
import com.jalvedor.app.Sushi.RequestEntity.NewsArticleScene;
import com.jalvedor.app.Sushi.UI.Activity.ContactV4Activity;
import com.jalvedor.app.Sushi.UI.Activity.VideoListActivity;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.umeng.analytics.MobclickAgent;

import app.api.ContentApi;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.LocaleUtil;

import java.util.ArrayList;

import auth.AuthProvider;
import auth.SignCallback;

import rx.Subscriber;
import rx.Subscription;

import config.DimenUtil;

public class InfoNewsFragment extends BaseFragment {

    /**
     * Current video filter value, where "" means all. loadVideoFilters reuses it, so a refresh
     * fetches the last chosen category again.
     */
    String category = "";

    /**
     * Views are assigned in onCreateView; the response handlers use them without null checks.
     */
    private RecyclerView bannerList;
    private RecyclerView featureList;
    private RecyclerView newsList;
    private RecyclerView filterList;
    private RecyclerView videoList;
    private SwipeRefreshLayout swipeRefresh;

    private ViewPager2 bannerPager;
    /**
     * Only the banner request is kept, so that onDestroyView can unsubscribe it.
     */
    private Subscription bannerSubscription;
    /**
     * Created on the first non-empty banner response and reused after that through setItems.
     */
    private EstateHeaderPagerAdapter bannerAdapter;
    private View bannerContainer;
    private LinearLayout indicatorLayout;
    /**
     * Non-null while an auto-scroll tick is scheduled; stopAutoScroll cancels the tick and resets
     * this to null.
     */
    private Runnable autoScrollTask;

    /**
     * Raw banner items, in the same order as the adapter's images, so a clicked index maps back to
     * its url.
     */
    private final ArrayList bannerItems = new ArrayList();
    /**
     * Bound to the main looper, so auto-scroll ticks run on the UI thread and can move the pager.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean isDragging = false;

    // 页面回调
    private final ViewPager2.OnPageChangeCallback pageChangeCallback =
            new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);

                    // 1 = 拖动中
                    isDragging = (state == ViewPager2.SCROLL_STATE_DRAGGING);

                    // 拖动 banner 时禁用下拉刷新
                    if (swipeRefresh != null) {
                        // Pull-to-refresh is turned off only in the DRAGGING state; SETTLING and
                        // IDLE turn it back on.
                        swipeRefresh.setEnabled(!isDragging);
                    }

                    // Dragging cancels the pending tick so the pager does not jump under the
                    // user's finger. IDLE schedules a fresh 3000 ms delay. SETTLING leaves the
                    // timer as it is.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        stopAutoScroll();
                    } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        startAutoScroll();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Keeps the dot indicators in step with every page change, whether it comes
                    // from the user or from auto-scroll.
                    onBannerPageSelected(position);
                }
            };

    private void loadHomeNewsArticles() {

        NewsArticleReq newsArticleReq = new NewsArticleReq();

        NewsArticleScene scene = new NewsArticleScene();
        // Asks for 5 carousel, 5 hot and 3 normal articles in a single request.
        scene.setCarousel(5);
        scene.setHot(5);
        scene.setNormal(3);
        newsArticleReq.setScenes(scene);

        // Unlike the video request, this service is created without a signature or token.
        ContentApi authApi = ApiClient.createService(ContentApi.class);
        authApi.getNewsArticles(newsArticleReq)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void handleResponse(BaseV2Response baseResponse) {
                        // The spinner is stopped before any checks, so it also ends on a non-200
                        // code or null data. Success here is code 200, whereas the video call
                        // expects 0.
                        swipeRefresh.setRefreshing(false);
                        if (baseResponse.getCode() != 200) {
                            return;
                        }
                        if (baseResponse.getData() == null) {
                            return;
                        }
                        HomeNewsArticleDataResp recommendData = (HomeNewsArticleDataResp) baseResponse.getData();
                        // One response fills three lists: carousel goes to bannerList, hot to
                        // featureList and normal to newsList. Each is given a new adapter.
                        NewsHorizontalListAdapter recommendedAdapter = new NewsHorizontalListAdapter(getContext(), recommendData.getCarousel());
                        bannerList.setAdapter(recommendedAdapter);

                        NewsHotListAdapter newsHotListAdapter = new NewsHotListAdapter(getContext(), recommendData.getHot());
                        featureList.setAdapter(newsHotListAdapter);

                        HomeNewsArticleListAdapter homeNewsArticleListAdapter = new HomeNewsArticleListAdapter(getContext(), recommendData.getNormal());
                        newsList.setAdapter(homeNewsArticleListAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getString needs the fragment to be attached, hence the isAdded check;
                        // the spinner is stopped either way.
                        if (isAdded()) {
                            AppUtils.showToast(getContext(), getString(R.string.network_error));
                        }
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object response) {
                        // The Subscriber is raw, so each item arrives as Object and is cast here.
                        handleResponse((BaseV2Response) response);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void loadVideoFilters() {
        ArrayList feeds = new ArrayList();
        // Returns before building anything when detached, because the labels come from getString.
        if (!isAdded()) {
            return;
        }
        // The display labels are listed in the same order as the category values in the listener's
        // switch. For example, position 1 is "region".
        feeds.add(new VideoFilterData(getString(R.string.all_region), ""));
        feeds.add(new VideoFilterData(getString(R.string.physical_strip), "region"));
        feeds.add(new VideoFilterData(getString(R.string.check_in), "checking"));
        feeds.add(new VideoFilterData(getString(R.string.classroom), "classroom"));
        HomeVideoFilterListAdapter categoryAdapter = new HomeVideoFilterListAdapter(getContext(), feeds);
        categoryAdapter.setListener(new HomeVideoFilterListAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(int position) {
                // Positions 0 to 3 set the category; any other position keeps the previous one but
                // still refetches.
                switch (position) {
                    case 0:
                        category = "";
                        break;
                    case 1:
                        category = "region";
                        break;
                    case 2:
                        category = "checking";
                        break;
                    case 3:
                        category = "classroom";
                        break;
                }
                fetchVideoList(category);
            }
        });
        filterList.setAdapter(categoryAdapter);
        // The first fetch uses "", meaning all; a refresh fetches whatever category was last
        // chosen.
        fetchVideoList(category);
    }

    private void fetchVideoList(String category) {
        // Each video fetch first obtains a token asynchronously; onFailure is empty, so a failure
        // ends the chain without a request.
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onSuccess(String token) {
                // A millisecond timestamp is turned into a string once and used for both the sign
                // and the request parameters.
                String timestamp = System.currentTimeMillis() + "";
                String sign = AuthProvider.sign(null, token, timestamp);
                requestVideoList(category, sign, timestamp, token);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void requestVideoList(String category, String sign, String timestamp, String token) {
        ContentApi mainServiceV2Api = ApiClient.createServiceWithParams(ContentApi.class, null, sign, AuthProvider.getAppKey(),
                timestamp, token);
        // Asks for page 1 with 5 items in the given category.
        mainServiceV2Api.getVideos(1, 5, category, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void handleResponse(BaseV2Response baseResponse) {
                        swipeRefresh.setRefreshing(false);
                        // This endpoint uses code 0 for success; any other code, or null data,
                        // leaves the current video list as it is.
                        if (baseResponse.getCode() != 0) {
                            return;
                        }
                        if (baseResponse.getData() == null) {
                            return;
                        }
                        VideoData videoListData = (VideoData) baseResponse.getData();
                        // Each successful load replaces the adapter instead of updating the old
                        // one.
                        HomeVideoListAdapter videoListAdapter = new HomeVideoListAdapter(getContext(), videoListData.getItems());
                        videoList.setAdapter(videoListAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded()) {
                            AppUtils.showToast(getContext(), getString(R.string.network_error));
                        }
                        swipeRefresh.setRefreshing(false);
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

    private void openBannerItem(int index) {
        if (!isAdded()) {
            return;
        }
        // Guards against click indices outside the current bannerItems, which showBanners replaces
        // on every load.
        if (index < 0 || index >= bannerItems.size()) {
            return;
        }
        BannerPlaceHolderItemData item = (BannerPlaceHolderItemData) bannerItems.get(index);
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        // A url starting with "action" opens the contact screen and logs a Tab event; every other
        // url opens in WebViewActivity.
        if (item.getUrl().startsWith("action")) {
            MobclickAgent.onEvent(getContext(), "Tab", "tab_Inquire");
            startActivity(new Intent(getContext(), ContactV4Activity.class));
            return;
        }
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", item.getUrl());
        startActivity(intent);
    }

    private void updateIndicatorSelection(int realPosition) {
        if (indicatorLayout == null) return;

        int itemCount = indicatorLayout.getChildCount();
        // Exactly one dot is selected. With 4 dots and realPosition 2, only child 2 is selected.
        for (int i = 0; i < itemCount; i++) {
            View indicator = indicatorLayout.getChildAt(i);
            indicator.setSelected(i == realPosition);
        }
    }

    private void buildIndicators(int itemCount) {
        if (indicatorLayout == null) return;

        // Old dots are removed first so that repeated loads do not add more dots.
        indicatorLayout.removeAllViews();

        // Zero or one banner gives no indicator at all.
        if (itemCount <= 1) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        }

        indicatorLayout.setVisibility(View.VISIBLE);

        // 6 dp for both dot size and spacing, turned into pixels; at density 2.0 that is 12 px.
        int indicatorSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6,
                getResources().getDisplayMetrics()
        );

        int indicatorMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6,
                getResources().getDisplayMetrics()
        );

        for (int i = 0; i < itemCount; i++) {
            View indicator = new View(requireContext());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    indicatorSize,
                    indicatorSize
            );

            // Only dots after the first get a left margin, so the spacing sits between dots.
            if (i != 0) {
                params.leftMargin = indicatorMargin;
            }

            indicator.setLayoutParams(params);
            indicator.setBackgroundResource(R.drawable.bg_banner_indicator_selector);
            // Starts with the first dot selected; onBannerPageSelected corrects this after the
            // pager is positioned.
            indicator.setSelected(i == 0);

            indicatorLayout.addView(indicator);
        }
    }

    private void showBanners(BannerPlaceHolderResp response) {
        // 先停旧的自动轮播
        stopAutoScroll();

        // The banner and dots are hidden up front, so each early return below leaves them hidden.
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }

        if (indicatorLayout != null) {
            indicatorLayout.setVisibility(View.GONE);
        }

        // On any of these early returns, bannerItems keeps its previous contents even though the
        // banner is hidden.
        if (response == null) {
            return;
        }

        if (response.getPlaceholders() == null) {
            return;
        }

        BannerAllPlaceHolderData data = response.getPlaceholders();
        if (data.getArticle_list_top() == null) {
            return;
        }

        ArrayList<BannerPlaceHolderItemData> items = data.getArticle_list_top().getItems();

        if (items == null || items.isEmpty()) {
            return;
        }

        // bannerItems is replaced only once there is at least one item, keeping it aligned with
        // the adapter list built below.
        bannerItems.clear();
        bannerItems.addAll(items);

        ArrayList<EstateHeaderPagerAdapter.MediaItem2> banners2 = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            BannerPlaceHolderItemData item = items.get(i);
            // Every banner becomes an image entry built from its img field; no video entries are
            // made.
            EstateHeaderPagerAdapter.MediaItem2 m = EstateHeaderPagerAdapter.MediaItem2.createImage(item.getImg());
            banners2.add(m);
        }

        // 第一次创建 adapter，之后只更新数据
        if (bannerAdapter == null) {
            // Only images are created, so the video callback does nothing; an image click goes to
            // openBannerItem with its index.
            bannerAdapter = new EstateHeaderPagerAdapter(requireContext(), banners2,
                    new EstateHeaderPagerAdapter.ItemClickListener() {
                        @Override
                        public void onVideoClick(String videoUrl, int index) {
                        }

                        @Override
                        public void onImageClick(int index) {
                            openBannerItem(index);
                        }
                    });

            bannerPager.setAdapter(bannerAdapter);
        } else {
            // Later loads swap the data in the existing adapter, so the pager keeps its adapter.
            bannerAdapter.setItems(banners2);
        }

        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.VISIBLE);
        }

        // The adapter reports a real item count separate from its page positions; indicators and
        // auto-scroll both use the real count.
        int realItemCount = bannerAdapter.getRealItemCount();

        // 显示指示器
        buildIndicators(realItemCount);

        // 定位到起始位置
        int startPosition = bannerAdapter.getStartPosition();

        // Jumps without animation to the adapter's start position. The selection handler is then
        // called directly because ViewPager2 sends no onPageSelected when the item is already
        // current.
        bannerPager.setCurrentItem(startPosition, false);
        onBannerPageSelected(startPosition);
        // Scheduled only after positioning, so the first tick moves from the start position.
        startAutoScroll();
    }

    private void startAutoScroll() {
        // Stopping first keeps at most one tick pending, so calls from onResume, IDLE and
        // showBanners never stack up.
        stopAutoScroll();

        if (bannerPager == null || bannerAdapter == null) {
            return;
        }

        // A single banner never auto-scrolls. At first resume the adapter is still null, so
        // scrolling actually begins in showBanners.
        if (bannerAdapter.getRealItemCount() <= 1) {
            return;
        }

        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // The checks are repeated on each tick because the data can change between ticks.
                if (bannerPager == null || bannerAdapter == null) {
                    return;
                }

                if (bannerAdapter.getRealItemCount() <= 1) {
                    return;
                }

                int current = bannerPager.getCurrentItem();
                // Moves one pager position forward with animation; there is no wrap here, so the
                // position grows by one on each tick.
                bannerPager.setCurrentItem(current + 1, true);

                // Reposts this same Runnable, which is still held in autoScrollTask, so
                // removeCallbacks in stopAutoScroll cancels the whole chain.
                mainHandler.postDelayed(this, 3000);
            }
        };

        // A start at time t gives the first move at t + 3 s and another every 3 s after that.
        mainHandler.postDelayed(autoScrollTask, 3000);
    }

    private void stopAutoScroll() {
        if (autoScrollTask != null) {
            mainHandler.removeCallbacks(autoScrollTask);
            autoScrollTask = null;
        }
    }

    private void onBannerPageSelected(int position) {
        if (bannerAdapter == null) {
            return;
        }

        int realItemCount = bannerAdapter.getRealItemCount();

        // With one banner or none, the dots are hidden instead of being updated.
        if (realItemCount <= 1) {
            if (indicatorLayout != null) {
                indicatorLayout.setVisibility(View.GONE);
            }
            return;
        }

        // Maps the pager position to an index into the real items before marking that dot.
        int index = bannerAdapter.getRealPosition(position);
        updateIndicatorSelection(index);
    }

    private void loadBanners() {
        ContentApi bannerTestServiceV2Api = ApiClient.createService(ContentApi.class);
        // Stored so onDestroyView can cancel it; each refresh overwrites it with the newest
        // request.
        bannerSubscription = bannerTestServiceV2Api.getBannerPlaceholders()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void handleResponse(BaseV2Response baseResponse) {
                        // The code is not checked here; null data goes to showBanners, which then
                        // leaves the banner hidden.
                        BannerPlaceHolderResp bannerListData = (BannerPlaceHolderResp) baseResponse.getData();
                        showBanners(bannerListData);
                        // Each of the three loads stops the spinner, so it ends as soon as the
                        // first of them answers.
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded()) {
                            AppUtils.showToast(getContext(), getString(R.string.network_error));
                        }

                        swipeRefresh.setRefreshing(false);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The timer must stop with the view, and a banner answer after this would start it
        // again. The callback is removed because onCreateView registers it again on the new pager.
        stopAutoScroll();
        if (bannerSubscription != null) bannerSubscription.unsubscribe();

        if (bannerPager != null) {
            bannerPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the timer; onResume starts it again only if banner data is already shown.
        stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoScroll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout's root are not applied.
        View view = inflater.inflate(R.layout.fragment_info_news, null);

        bannerContainer = view.findViewById(R.id.banner_container);
        bannerPager = view.findViewById(R.id.banner_pager);
        indicatorLayout = view.findViewById(R.id.indicator_layout);

        // Keeps one page on each side of the current banner built ahead of time.
        bannerPager.setOffscreenPageLimit(1);
        // Registered on each new pager; onDestroyView unregisters it.
        bannerPager.registerOnPageChangeCallback(pageChangeCallback);

        bannerList = view.findViewById(R.id.banner_list);
        bannerList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A raw 30 px gap to the right of each carousel item, unlike the filter list,
                // which converts 10 dp.
                outRect.right = 30;
            }
        });
        // The carousel scrolls horizontally, while the hot and normal lists below keep the default
        // vertical layout.
        LinearLayoutManager bannerLayoutManager = new LinearLayoutManager(getContext());
        bannerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bannerList.setLayoutManager(bannerLayoutManager);
        bannerList.setNestedScrollingEnabled(true);

        featureList = view.findViewById(R.id.feature_list);
        LinearLayoutManager newsLayoutManager = new LinearLayoutManager(getContext());
        featureList.setLayoutManager(newsLayoutManager);
        featureList.setNestedScrollingEnabled(true);

        newsList = view.findViewById(R.id.news_list);
        LinearLayoutManager eventLayoutManager = new LinearLayoutManager(getContext());
        newsList.setLayoutManager(eventLayoutManager);
        newsList.setNestedScrollingEnabled(true);

        // The filter row scrolls horizontally, with a 10 dp gap after each filter.
        filterList = view.findViewById(R.id.filter_list);
        LinearLayoutManager videoCategoryLayoutManager = new LinearLayoutManager(getContext());
        videoCategoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(videoCategoryLayoutManager);
        filterList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DimenUtil.dpToPx(10.0F);
            }
        });

        // The video row is also horizontal, with the same raw 30 px gap as the carousel.
        videoList = view.findViewById(R.id.video_list);
        videoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 30;
            }
        });
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(getContext());
        contentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoList.setLayoutManager(contentLayoutManager);
        videoList.setNestedScrollingEnabled(true);

        // This header link and the news link below build the same WebViewActivity intent, choosing
        // its url by LocaleUtil.isChineseLocale().
        TextView headerNewsLink = view.findViewById(R.id.header_news_link);
        headerNewsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                if (LocaleUtil.isChineseLocale()) {
                    intent.putExtra("url", "https://www.estate-news.example/news");
                } else {
                    intent.putExtra("url", "https://zh.estate-news.example/news");
                }
                startActivity(intent);
            }
        });
        TextView newsLink = view.findViewById(R.id.news_link);
        newsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                if (LocaleUtil.isChineseLocale()) {
                    intent.putExtra("url", "https://www.estate-news.example/news");
                } else {
                    intent.putExtra("url", "https://zh.estate-news.example/news");
                }
                startActivity(intent);
            }
        });
        TextView videoMoreLink = view.findViewById(R.id.video_more_link);
        // Opens the full video list screen with no category passed along.
        videoMoreLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), VideoListActivity.class));
            }
        });

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        // A pull reruns all three loads; loadVideoFilters also rebuilds the filter adapter and
        // fetches videos for the current category.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBanners();
                loadVideoFilters();
                loadHomeNewsArticles();
            }
        });

        // The same three loads run once when the view is first created.
        loadBanners();
        loadVideoFilters();
        loadHomeNewsArticles();

        return view;
    }

}
