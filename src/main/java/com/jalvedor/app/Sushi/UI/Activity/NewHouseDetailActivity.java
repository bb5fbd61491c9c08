/*
 * Shows one new-house listing. onCreate wires the views, reads id, type and name from the
 * launching Intent and, when an id is present, starts loadDetail with the refresh spinner on. The
 * response arrives on the main thread and stores detailInfo, fills the photo carousel through
 * bindHeader, installs a fresh section adapter and hooks tab taps to list scrolling; list scroll
 * state in turn selects the matching tab. Refresh availability is shared state: appBarExpanded
 * comes from AppBarStateListener and pageScrolling from the banner callback, and refresh is
 * enabled only when the bar is expanded and the banner is not being dragged. Auto-scroll is a
 * single Runnable on mainHandler that is always stopped before it is restarted, and it follows
 * onResume, onPause and onDestroy.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import rx.android.schedulers.AndroidSchedulers;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvedor.app.Sushi.Adapters.EstateHeaderPagerAdapter;
import com.jalvedor.app.Sushi.Adapters.NewHouseDetailAdapter;
import com.jalvedor.app.Sushi.Adapters.NewHouseTopHeaderAdapter;
import com.jalvedor.app.Sushi.Models.NewHouseDetailInfo;
import com.jalvedor.app.Sushi.Models.NewHouseDetailResp;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.NewHouseDetailReq;

import app.api.EstateApi;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.WechatShareManager;

import popup.SharePopup;

import rx.schedulers.Schedulers;

import java.util.ArrayList;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 【新房详情页】
 * 负责：
 * 1) 顶部 Header（ViewPager2 轮播图 + 自动轮播 + 指示器 + appbar 展开/收起时图标切换）
 * 2) 顶部 Tab 与详情列表滚动联动
 * 3) 分享弹窗（微信/朋友圈/系统分享）
 * 4) 咨询入口（底部按钮）
 * 5) 下拉刷新（SwipeRefreshLayout）+ appbar 展开/收起联动
 */
public class NewHouseDetailActivity extends BaseActivity {

    // Log 标签（调试与排障）
    private String TAG = "NewHouseDetailActivity";

    // 主线程 Handler，用于轮播自动滚动的 postDelayed（绑定主线程，避免线程切换）
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each loadDetail call adds its subscription here without cancelling earlier ones; all of them
     * are released together in onDestroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    // AppBarLayout
    private AppBarLayout appBarLayout;
    // 下拉刷新控件 - 仅在 appbar 完全展开且轮播未被拖动时可用
    SwipeRefreshLayout refreshLayout;
    // appbar 展开标志（用于与刷新控件是否可用联动）
    boolean appBarExpanded = true;
    // 分享按钮
    ImageView collapseIcon;
    // appbar 收起时显示的底部布局
    LinearLayout bottomBar;

    // 顶部Tab
    private RecyclerView tabList;
    /**
     * Built from the detail_tab string array; the scroll listener in onCreate matches tab
     * positions 0 to 4 to section holder types, and the tap listener is only set after a
     * successful load.
     */
    private NewHouseTopHeaderAdapter topTabAdapter;

    // 标题栏
    Toolbar toolbar;

    // 横幅轮播VP
    private ViewPager2 headerPager;
    /**
     * Shows current/total using the adapter's real position, e.g. real index 2 of 5 photos reads
     * 3/5.
     */
    private TextView pageIndicator;
    /**
     * Created on the first bound photo set and afterwards only refilled through setItems, so the
     * pager keeps the same adapter across refreshes.
     */
    private EstateHeaderPagerAdapter headerAdapter;
    /**
     * Current auto-scroll Runnable; stopAutoScroll removes it from mainHandler and nulls it, which
     * lets startAutoScroll be called repeatedly without stacking tasks.
     */
    private Runnable autoScrollTask;


    // 详情列表
    private RecyclerView detailList;
    /**
     * Replaced by a new instance on every successful load rather than updated in place.
     */
    private NewHouseDetailAdapter detailAdapter;
    /**
     * Hidden on every response and shown only when a load fails before any detail has been stored.
     */
    private RelativeLayout emptyView;


    // ViewPager2滑动回调：检测是否处于滑动(dragging)，滑动时暂停自动轮播与刷新，避免冲突
    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        // Only DRAGGING counts as scrolling. SETTLING clears pageScrolling and can re-enable
        // refresh but neither stops nor restarts the carousel. IDLE restarts it, so an automatic
        // step also passes through here: its own repost is removed and a new task fires 3 s after
        // the page settles.
        @Override public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            pageScrolling = (state == ViewPager2.SCROLL_STATE_DRAGGING);
            if (refreshLayout != null) {
                // 仅当 appbar 展开且未处于页面滑动时允许下拉刷新，防止与横向滑动冲突
                refreshLayout.setEnabled(!pageScrolling && appBarExpanded);
            }
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                stopAutoScroll();
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                startAutoScroll();
            }
        }
        // Fires for user swipes and for setCurrentItem alike, so the indicator follows auto-scroll
        // too.
        @Override public void onPageSelected(int position) {
            super.onPageSelected(position);
            updatePageIndicator(position);
        }
    };
    /**
     * True only while the user is dragging the banner; read by AppBarStateListener as well as by
     * the callback above.
     */
    boolean pageScrolling = false;

    // 页面参数
    private String houseId;
    private String houseType = "";

    /**
     * Null until the first response that carries data. It gates sharing and decides whether a
     * failure shows the empty view; a later failed refresh keeps the last loaded value.
     */
    public NewHouseDetailInfo detailInfo = null;
    /**
     * Replaced by the response's own photo list in bindHeader; the preview screen receives this
     * same list.
     */
    private ArrayList photoUrls = new ArrayList<String>();
    private ImageView saleStatusIcon;
    private boolean initialized = true;

    // -------- 分享（朋友圈/微信/系统分享）--------
    // 分享菜单弹窗的展示和事件处理，集中在 showSharePopup 内完成
    private SharePopup sharePopup;

    /**
     * 弹出分享选项，并在选择后组装分享内容，调用对应 API：
     *  - 微信好友/朋友圈：分享网页卡片（标题、描述、链接、图片）
     *  - 系统分享（android.intent.action.SEND）
     */
    private void showSharePopup() {
        // Sharing needs loaded data for the title, link and picture, so before the first
        // successful load the user only gets a toast.
        if (detailInfo == null) {
            AppUtils.showToast(this, getString(R.string.share_error_empty));
            return;
        }

        // The popup and its listener are built once. The listener reads detailInfo at click time,
        // so a share made after a refresh uses the newest data.
        if (sharePopup == null) {
            WechatShareManager wechatShareManager = WechatShareManager.getInstance(NewHouseDetailActivity.this);
            sharePopup = new SharePopup(this);
            sharePopup.setOnItemClickListener(new SharePopup.OnShareItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // Title is the building name plus a fixed suffix; the caption joins the
                    // start-price string, the price field and a fixed unit, e.g. a price of 350
                    // gives the start-price text followed by 350万元/套起.
                    String sharetitle = detailInfo.getBuilding_name() + "|神居秒算";
                    String sharelink = detailInfo.getLink();
                    String sharepicurl = "";
                    // The first photo becomes the thumbnail; with no photos an empty URL is
                    // passed.
                    if (detailInfo.getPhoto() != null && detailInfo.getPhoto().size() > 0) {
                        sharepicurl = detailInfo.getPhoto().get(0);
                    }
                    String shareCaption = getString(R.string.index_start_price)
                            + detailInfo.getPrice_cny() + "万元/套起";
                    // Only indexes 0 and 1 need the WeChat app. The check is skipped when wxApi is
                    // null, and the toast path returns without dismissing the popup.
                    if ((0 == index || 1 == index) && NeoXApplication.wxApi != null && !NeoXApplication.wxApi.isWXAppInstalled()) {
                        AppUtils.showToast(NewHouseDetailActivity.this, getString(R.string.share_error_not_installed));
                        return;
                    }
                    switch (index) {// 0 微信  、1 朋友圈、 2 通用系统分享
                        case 0: //好友
                            // The menu index is passed through unchanged as the second argument, 0
                            // here and 1 in the next case.
                            wechatShareManager.share(wechatShareManager.newWebpageContentWithThumbUrl(
                                    sharetitle, shareCaption, sharelink, sharepicurl
                            ), 0);
                            break;
                        case 1: //朋友圈
                            wechatShareManager.share(wechatShareManager.newWebpageContentWithThumbUrl(
                                    sharetitle, shareCaption, sharelink, sharepicurl
                            ), 1);
                            break;
                        case 2: //通用系统分享
                            try {
                                // Plain-text share of the title followed directly by the link,
                                // wrapped in a chooser; any exception while launching it is caught
                                // and the popup is still dismissed.
                                Intent iShare = new Intent(Intent.ACTION_SEND);
                                iShare.setType("text/plain");
                                // subject为分享标题
                                iShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharing));
                                // text为需要分享的内容
                                iShare.putExtra(Intent.EXTRA_TEXT, sharetitle + detailInfo.getLink());
                                iShare = Intent.createChooser(iShare, getString(R.string.share_picture));
                                startActivity(iShare);
                            } catch (Exception e) {
                                e.toString();
                            }
                            break;
                        default:
                            break;
                    }
                    // Reached after every choice, including unknown indexes, but not after the
                    // not-installed toast.
                    sharePopup.getPopupWindow().dismiss();
                }
            });
        }
        // 底部弹出（以屏幕底部为锚点）
        sharePopup.getPopupWindow().showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 拉取详情主数据：
     *  - 成功：关闭刷新、绑定横幅、初始化详情列表并联动顶部Tab
     *  - 失败：如果详情未加载过，则显示空态（emptyView）
     */
    private void loadDetail() {
        // Callers only reach this with a non-empty houseId taken from the Intent.
        NewHouseDetailReq req = new NewHouseDetailReq(houseId);

        // The request runs on the IO scheduler and is observed on the main thread, so the
        // Subscriber below can touch views directly.
        subscriptions.add(ApiClient.createService(EstateApi.class).getSaleDetail(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    // Not an override; onNext casts each emitted item to NewHouseDetailResp and
                    // forwards it here.
                    public void onResponse(NewHouseDetailResp response) {
                        // 关闭刷新动画，隐藏空态
                        refreshLayout.setRefreshing(false);
                        // The empty view is hidden for any response, even one with null data, in
                        // which case nothing else on screen changes.
                        emptyView.setVisibility(View.GONE);

                        // 绑定详情数据
                        if (response.getData() != null) {
                            // detailInfo is stored first so sharing and later failures see it.
                            // bindHeader returns early when there are no photos and leaves the old
                            // carousel in place, but the list is still rebuilt.
                            detailInfo = response.getData();
                            bindHeader(response.getData());
                            detailAdapter = new NewHouseDetailAdapter(NewHouseDetailActivity.this, response.getData());
                            detailList.setAdapter(detailAdapter);
                            // 顶部Tab联动：点击 Tab -> 列表滚动到对应 section
                            topTabAdapter.setListener(new NewHouseTopHeaderAdapter.OnTabSelectListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    if (detailAdapter != null && detailList != null) {
                                        LinearLayoutManager layoutManager = (LinearLayoutManager) detailList.getLayoutManager();
                                        if (layoutManager != null) {
                                            layoutManager.scrollToPositionWithOffset(position, 0);
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 失败时停止刷新；若未加载到任何详情，显示空态
                        refreshLayout.setRefreshing(false);
                        // Old content stays after a failed refresh; only a screen that has never
                        // loaded data falls back to the empty view.
                        if (detailInfo == null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Items arrive as Object because the Subscriber is raw, so each one is
                        // cast before it is handled.
                        onResponse((NewHouseDetailResp) o);
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    @Override
    public boolean needsLogin() {
        return false;
    }


    /**
     * Activity 初始化：
     *  1) 绑定分享按钮
     *  2) 初始化顶部 Tab（RecyclerView + 横向 LinearLayoutManager）
     *  3) 初始化 Header 轮播（ViewPager2 + 指示器 + 滑动回调）
     *  4) 初始化详情列表（LinearLayoutManager）
     *  5) 设置下拉刷新
     *  6) 读取 intent 参数（id/type/name）并触发详情请求
     *  7) 注册列表滚动监听，联动顶部 Tab 切换
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.houses_buy_new_detail_activity);

        // The layout supplies its own Toolbar, so any action bar from the theme is hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        saleStatusIcon = (ImageView) findViewById(R.id.sale_status);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_house_list);

        // This is the share button; AppBarStateListener swaps its image between white and black
        // versions as the bar expands or collapses.
        collapseIcon = (ImageView)findViewById(R.id.id_btn_share);
        collapseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
            }
        });

        // 随 appbar 展开/收起切换显示的底部栏
        bottomBar = (LinearLayout) findViewById(R.id.id_btn_bottom);

        // 顶部Tab
        tabList = findViewById(R.id.tab_list);
        // Horizontal layout lets the tab strip scroll to keep the selected tab in view.
        LinearLayoutManager layoutTabManager = new LinearLayoutManager(NewHouseDetailActivity.this);
        layoutTabManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabList.setLayoutManager(layoutTabManager);
        topTabAdapter = new NewHouseTopHeaderAdapter(this, getResources().getStringArray(R.array.detail_tab));
        tabList.setAdapter(topTabAdapter);

        // 横幅轮播滚动区
        headerPager = findViewById(R.id.header_pager);
        pageIndicator = findViewById(R.id.page_indicator);
        // Keeps one page built on each side, so neighbouring photos are ready when auto-scroll
        // moves.
        headerPager.setOffscreenPageLimit(1);
        // Registered once here and removed in onDestroy.
        headerPager.registerOnPageChangeCallback(pageCallback);

        detailList = findViewById(R.id.detail_sale_list);
        LinearLayoutManager listDetailManager = new LinearLayoutManager(this);
        detailList.setLayoutManager(listDetailManager);

        emptyView = findViewById(R.id.emptyview);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Extras are read without defaults; a missing id leaves houseId null, which skips the
        // initial load and makes pull-to-refresh skip loadDetail.
        Intent intent = getIntent();
        if(intent != null) {
            String title = intent.getStringExtra("name");
            houseId = intent.getStringExtra("id");
            houseType = intent.getStringExtra("type");
            toolbar.setTitle(title);
        }

        // Opens the contact screen with this listing's id under roomId and a fixed source tag
        // under form.
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewHouseDetailActivity.this, BuyHouseContactActivity.class);
                intent.putExtra("roomId", houseId);
                intent.putExtra("form", "android_newprojectinfo_1");
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(houseId)) {
                    loadDetail();
                }
            }
        });

        appBarLayout = findViewById(R.id.id_app_bar_layout);
        // 允许拖拽 AppBarLayout
        appBarLayout.post(new Runnable() {
            @Override public void run() {
                // 获取 AppBarLayout 的 Behavior
                CoordinatorLayout.LayoutParams params =
                        (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();

                if (behavior != null) {
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override public boolean canDrag(AppBarLayout appBarLayout) {
                            return true; // 拖拽始终允许
                        }
                    });
                }
            }
        });

        // The offset listener is added in a later post, after the drag setup; from then on
        // AppBarStateListener drives appBarExpanded and the refresh enable state.
        appBarLayout.post(this::registerAppBarListener);

        if (!TextUtils.isEmpty(houseId)) {
            // setRefreshing(true) does not fire onRefresh, so the spinner is shown by hand and
            // loadDetail is called explicitly for the first load.
            refreshLayout.setRefreshing(true);
            loadDetail();
        }

        // -------- 列表滚动：联动顶部Tab位置 --------
        detailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Tabs are synced when scrolling stops or a drag begins, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RecyclerView.LayoutManager layoutManager = detailList.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        // When nothing is laid out no holder is found, so no branch matches and
                        // the tab selection stays as it was.
                        RecyclerView.ViewHolder firstVisibleHolder = detailList.findViewHolderForLayoutPosition(firstPosition);
                        // Each section holder type maps to one tab index, e.g. a fee-info holder
                        // at the top selects and scrolls to tab 2; other holder types leave the
                        // selection unchanged.
                        if (firstVisibleHolder instanceof NewHouseDetailAdapter.HouseBaseInfoViewHolder) {
                            topTabAdapter.selectPosition(0);
                            tabList.smoothScrollToPosition(0);
                        } else if (firstVisibleHolder instanceof NewHouseDetailAdapter.SurroundInfoViewHolder) {
                            topTabAdapter.selectPosition(1);
                            tabList.smoothScrollToPosition(1);
                        } else if (firstVisibleHolder instanceof NewHouseDetailAdapter.FeeInfoViewHolder) {
                            topTabAdapter.selectPosition(2);
                            tabList.smoothScrollToPosition(2);
                        } else if (firstVisibleHolder instanceof NewHouseDetailAdapter.FeatureInfoViewHolder) {
                            topTabAdapter.selectPosition(3);
                            tabList.smoothScrollToPosition(3);
                        } else if (firstVisibleHolder instanceof NewHouseDetailAdapter.RecommendInfoViewHolder) {
                            topTabAdapter.selectPosition(4);
                            tabList.smoothScrollToPosition(4);
                        }
                    }
                }
            }
        });
    }

    /**
     * 绑定 Header 轮播：
     *  - 构建图片 MediaItem 列表，初始化/更新 EstateHeaderPagerAdapter
     *  - 滚动到起始位置，更新指示器并启动自动轮播
     */
    private void bindHeader(NewHouseDetailInfo response) {
        // Returns before touching the status badge or the carousel, so a response without photos
        // keeps whatever was shown before.
        if (null == response || null == response.getPhoto() || response.getPhoto().isEmpty()) {
            return;
        }

        // 根据售卖状态显示角标
        if ("03".equals(response.getDisplay_status())) {
            saleStatusIcon.setVisibility(View.VISIBLE);
        } else {
            saleStatusIcon.setVisibility(View.GONE);
        }

        // The field now points at the response's own list, which the preview screen also receives.
        this.photoUrls = response.getPhoto();

        ArrayList<EstateHeaderPagerAdapter.MediaItem2> mediaItems = new ArrayList<>();

        for (int i = 0; i < photoUrls.size(); i++) {
            // Each URL becomes one image item; the cast expects the photo list to hold strings.
            mediaItems.add(EstateHeaderPagerAdapter.MediaItem2.createImage((String) photoUrls.get(i)));
        }

        if (headerAdapter == null) {
            // The click reports the real photo index, which becomes the preview's starting image;
            // video clicks do nothing.
            headerAdapter = new EstateHeaderPagerAdapter(this, mediaItems, new EstateHeaderPagerAdapter.ItemClickListener() {
                @Override public void onImageClick(int realIndex) {
                    Intent intent = new Intent(NewHouseDetailActivity.this, PreviewImagesActivity.class);
                    intent.putStringArrayListExtra("IMG_URLS", NewHouseDetailActivity.this.photoUrls);
                    intent.putExtra("START_INDEX", realIndex);
                    startActivity(intent);
                }
                @Override public void onVideoClick(String videoPath, int pos) {
                }
            });
            headerPager.setAdapter(headerAdapter);
        } else {
            // 已有适配器时直接更新数据
            headerAdapter.setItems(mediaItems);
        }

        // The adapter's start position is used instead of 0, and the indicator maps it back
        // through getRealPosition before showing it.
        int mid = headerAdapter.getStartPosition();
        // Jumping without animation keeps the initial placement from playing as a slide.
        headerPager.setCurrentItem(mid, false);
        updatePageIndicator(mid);
        // Restarted on every bind, replacing any pending step.
        startAutoScroll();
    }

    /**
     * 启动自动轮播任务：
     *  - 仅当有效图片数 > 1 时启动
     *  - 使用 mainHandler.postDelayed 以 3s 间隔递增 setCurrentItem(+1, smooth)
     */
    private void startAutoScroll() {
        // Each call creates a new Runnable, so stopping first keeps at most one step pending.
        stopAutoScroll();
        if (headerPager == null || headerAdapter == null) return;
        int count = headerAdapter.getRealItemCount();
        if (count <= 1) return; // 单图或无图无需轮播
        autoScrollTask = new Runnable() {
            @Override public void run() {
                // Rechecked on each run because setItems can change the photo count between steps.
                if (headerPager == null || headerAdapter == null) return;
                int realCount = headerAdapter.getRealItemCount();
                if (realCount <= 1) return;
                // Advances one logical page from wherever the pager is now, e.g. from 7 to 8, then
                // reposts itself every 3000 ms until removed.
                int next = headerPager.getCurrentItem() + 1;
                headerPager.setCurrentItem(next, true);
                mainHandler.postDelayed(this, 3000L);
            }
        };
        mainHandler.postDelayed(autoScrollTask, 3000L);
    }

    /**
     * Does nothing when no task exists; otherwise removes the pending run and forgets the task.
     */
    private void stopAutoScroll() {
        if (autoScrollTask != null) {
            mainHandler.removeCallbacks(autoScrollTask);
            autoScrollTask = null;
        }
    }

    // 更新页码指示器为“真实序号/总数”
    private void updatePageIndicator(int logicalPos) {
        // Skips while the view or adapter is missing, and when there are no photos to count.
        if (pageIndicator == null || headerAdapter == null) return;
        int total = headerAdapter.getRealItemCount();
        if (total <= 0) return;
        int real = headerAdapter.getRealPosition(logicalPos);
        // Shown 1-based, e.g. real index 0 of 4 reads 1/4.
        pageIndicator.setText((real + 1) + "/" + total);
    }

    /**
     * Runs from a post in onCreate; each call adds another listener, so it must run only once.
     */
    private void registerAppBarListener() {
        AppBarStateListener listener = new AppBarStateListener(this);

        this.appBarLayout.addOnOffsetChangedListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A detail answer that comes after this would bind the left screen and start the
        // carousel again.
        subscriptions.unsubscribe();
        stopAutoScroll();
        // Removing the pager callback keeps later page events from restarting the carousel after
        // destruction.
        if (headerPager != null) {
            headerPager.unregisterOnPageChangeCallback(pageCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending step so the carousel does not advance while the screen is hidden.
        stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds a new step; it returns at once if no adapter has been bound or there is only one
        // photo.
        startAutoScroll();
    }

}
