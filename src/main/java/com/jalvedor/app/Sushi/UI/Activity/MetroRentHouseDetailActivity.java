/*
 * Shows one rental listing in detail: it reads the listing id, name, type and agent id from the
 * launching Intent, fetches the detail with RxJava on an IO thread, then on the main thread fills
 * the image header pager, the detail list and the tab strip. Recommendations are requested only
 * after a detail with data has arrived, and they go into the same detail adapter. The header pager
 * callback and the app bar offset listener share isPageDragging and appBarExpanded, so
 * pull-to-refresh is enabled only while the bar is fully expanded and the pager is not being
 * dragged. Header auto-scroll is a self-reposting Runnable on the main Handler, started and
 * stopped from pager state, onResume, onPause and onDestroy. Both network subscriptions sit in one
 * CompositeSubscription that onDestroy cancels.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvedor.app.Sushi.Adapters.EstateHeaderPagerAdapter;
import com.jalvedor.app.Sushi.Adapters.NewHouseTopHeaderAdapter;
import com.jalvedor.app.Sushi.Models.MetroRentDetailData;
import com.jalvedor.app.Sushi.Models.MetroRentDetailRecommendResp;
import com.jalvedor.app.Sushi.Models.MetroRentDetailResp;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.MetroRentDetailReq;
import com.jalvedor.app.rent.MetroRentHouseDetailAdapter;
import com.jalvedor.app.view.AppBarOffsetListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.api.EstateApi;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.WechatShareManager;

import rx.android.schedulers.AndroidSchedulers;

import popup.SharePopup;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class MetroRentHouseDetailActivity extends BaseActivity {
    /**
     * Used only as the log tag when the detail request fails.
     */
    private String tag = MetroRentHouseDetailActivity.class.getSimpleName();
    private EstateHeaderPagerAdapter headerAdapter;
    private TextView pageIndicator; // 显示 "1/N"
    private ViewPager2 headerPager;
    /**
     * Bound to the main looper so the auto-scroll Runnable changes the pager on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Collects every detail and recommendation subscription so that onDestroy can cancel them with
     * one call.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds the single pending auto-scroll task, or null when stopped; stopAutoScroll needs this
     * exact reference to remove it from the Handler.
     */
    private Runnable autoScrollRunnable;
    private TextView callButton;
    private ImageView topIcon;
    ImageView shareButton;
    /**
     * Starts true so refresh is allowed before the first offset callback; afterwards only
     * onOffsetChanged writes it.
     */
    boolean appBarExpanded = true;
    /**
     * True only while the user drags the header pager; combined with appBarExpanded to decide
     * whether pull-to-refresh is enabled.
     */
    boolean isPageDragging = false;
    LinearLayout collapsedBar;
    Toolbar toolbar;
    private AppBarLayout appBar;
    private RecyclerView tabList;
    private NewHouseTopHeaderAdapter tabAdapter;
    private MetroRentHouseDetailAdapter detailAdapter;
    private RecyclerView detailList;
    private RelativeLayout loadingView;
    SwipeRefreshLayout refreshLayout;
    private String houseId;
    private String agentId;
    /**
     * Replaced by reference with the response's image list in bindHeaderImages; the image preview
     * receives whatever list it holds at click time.
     */
    private ArrayList imageUrls = new ArrayList<>();
    /**
     * Keeps refresh, auto-scroll and the page indicator in step with the header pager.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // state = 1 表示正在拖动（SCROLL_STATE_DRAGGING）
            isPageDragging = (state == ViewPager2.SCROLL_STATE_DRAGGING);

            if (refreshLayout != null) {
                // Uses the same formula as AppBarStateListener.onOffsetChanged, so whichever of
                // the two events fires last sets the final state.
                refreshLayout.setEnabled(!isPageDragging && appBarExpanded);
            }

            // SETTLING matches neither branch, so after a drag the timer stays off until IDLE. A
            // smooth setCurrentItem from auto-scroll also ends in IDLE, which restarts the 3000 ms
            // delay from the moment the page settles.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                stopAutoScroll();
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                startAutoScroll();
            }

        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            updateIndicator(position);
        }
    };
    private String type = "";
    private SharePopup shareDialog;
    /**
     * Null until the first response with data; onError and showShareDialog both use null to mean
     * "nothing loaded yet". A later response with null data leaves the previous value in place.
     */
    public MetroRentDetailData detailData = null;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metro_rent_house_detail_act);

        // The layout provides its own Toolbar (R.id.toolBar), which takes over title and
        // navigation.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        topIcon = findViewById(R.id.topIcon);
        callButton = findViewById(R.id.tv_call);
        // ACTION_DIAL only opens the dialer with the fixed number filled in; it does not place the
        // call.
        callButton.setOnClickListener(v -> {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:4000000000"));
            startActivity(dialIntent);
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        shareButton = findViewById(R.id.shareButton);
        shareButton.setOnClickListener(v -> showShareDialog());
        collapsedBar = findViewById(R.id.collapsedBar);
        tabList = findViewById(R.id.tabList);
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(this);
        tabLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tabList.setLayoutManager(tabLayoutManager);
        String[] titles = getResources().getStringArray(R.array.metro_detail_title);
        // No selection listener is attached here; loadDetail sets it once a detail adapter exists,
        // so until then tab taps scroll nothing.
        tabAdapter = new NewHouseTopHeaderAdapter(this, titles);
        tabList.setAdapter(tabAdapter);

        headerPager = findViewById(R.id.headerPager);
        pageIndicator = findViewById(R.id.pageIndicator);

        // 只预加载左右各 1 页
        headerPager.setOffscreenPageLimit(1);

        // 注册页变更回调
        headerPager.registerOnPageChangeCallback(pageChangeCallback);
        detailList = findViewById(R.id.detailList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        detailList.setLayoutManager(layoutManager);
        loadingView = findViewById(R.id.loadingView);
        toolbar = findViewById(R.id.toolBar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any of these extras may be missing and come back null; a missing "name" leaves the
        // toolbar title empty.
        Intent intent = getIntent();
        if (intent != null) {
            String name = intent.getStringExtra("name");
            houseId = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
            agentId = intent.getStringExtra("agentId");
            toolbar.setTitle(name);
        }
        View bottomButton = findViewById(R.id.util_consult);
        // Forwards the current houseId and agentId, which may be null if the extras were absent;
        // "form" is a fixed source tag.
        bottomButton.setOnClickListener(v -> {
            Intent intentConsult = new Intent(MetroRentHouseDetailActivity.this, MetroRentHouseConsultActivity.class);
            intentConsult.putExtra("roomId", houseId);
            intentConsult.putExtra("form", "Android_rentform_down");
            intentConsult.putExtra("agentId",agentId);
            startActivity(intentConsult);
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the same guard as the first load, so without an id a pull never starts a
                // request.
                if (!TextUtils.isEmpty(houseId)) {
                    loadDetail();
                }
            }
        });
        appBar = findViewById(R.id.appBar);
        // 确保在 AppBarLayout layout 后设置行为
        appBar.post(() -> {
            // 获取 AppBarLayout 的 behavior 并设置拖动回调
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();
            if (behavior != null) {
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        // 返回 true 表示允许拖动，返回 false 可以阻止用户通过触摸拖动顶栏
                        return true;
                    }
                });
            }
        });
        // Posted after the drag-callback task, so it runs once layout is done and after that
        // setup.
        appBar.post(() -> registerAppBarListener());
        // The initial load runs only with a non-empty id; the spinner set here is cleared by
        // onNext or onError.
        if (!TextUtils.isEmpty(houseId)) {
            refreshLayout.setRefreshing(true);
            loadDetail();
        }
        detailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Tabs are synced only when scrolling starts or stops, not on every fling frame.
                // Indexes 0 to 4 must follow the row order of the detail adapter and the order of
                // R.array.metro_detail_title, because onItemSelected scrolls to the adapter
                // position equal to the tab index.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 获取当前列表最上方的View位置（基线）
                    RecyclerView.LayoutManager layoutManager = detailList.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                        // On an empty list this is NO_POSITION (-1), the lookup returns null, no
                        // branch matches, and the selected tab stays as it was.
                        int firstVisiblePos = llm.findFirstVisibleItemPosition();
                        RecyclerView.ViewHolder holder = detailList.findViewHolderForLayoutPosition(firstVisiblePos);

                        // Rows whose holder is none of these five types leave the tab selection
                        // unchanged.
                        if (holder instanceof MetroRentHouseDetailAdapter.MetroRentHouseBaseInfoViewHolder) {
                            tabAdapter.selectPosition(0);
                            tabList.smoothScrollToPosition(0);
                        } else if (holder instanceof MetroRentHouseDetailAdapter.MetroRentHouseDetailViewHolder) {
                            tabAdapter.selectPosition(1);
                            tabList.smoothScrollToPosition(1);
                        } else if (holder instanceof MetroRentHouseDetailAdapter.MetroRentHouseFlowViewHolder) {
                            tabAdapter.selectPosition(2);
                            tabList.smoothScrollToPosition(2);
                        } else if (holder instanceof MetroRentHouseDetailAdapter.MetroRentHouseFeeInfoViewHolder) {
                            tabAdapter.selectPosition(3);
                            tabList.smoothScrollToPosition(3);
                        } else if (holder instanceof MetroRentHouseDetailAdapter.MetroRentHouseRecommendInfoViewHolder) {
                            tabAdapter.selectPosition(4);
                            tabList.smoothScrollToPosition(4);
                        }
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
    }

    /**
     * Needs detailData; otherwise it only shows an error toast. The popup is built once and
     * reused, and its listener reads detailData at click time, so a later refresh is reflected in
     * what gets shared.
     */
    private void showShareDialog() {
        if (detailData != null) {
            if (shareDialog == null) {
                WechatShareManager manager = WechatShareManager.getInstance(this);
                shareDialog = new SharePopup(this);
                shareDialog.setOnItemClickListener(new SharePopup.OnShareItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // Builds the share text from the current detail; for example, a cny price
                        // of 3500 gives "租金约3500元/月", and a null price gives "租金约-元/月".
                        String title = detailData.getTitle() + "|示例房源";
                        String image = "";
                        // The first image becomes the thumbnail; with no images an empty string is
                        // passed.
                        if (detailData.getImages() != null && detailData.getImages().size() > 0) {
                            image = detailData.getImages().get(0);
                        }
                        String desc = "";
                        if (detailData.getPrice() != null) {
                            desc = "租金约" + detailData.getPrice().getCny() + "元/月";
                        } else {
                            desc = "租金约-元/月";
                        }
                        // Positions 0 and 1 share through WeChat, so they first check that WeChat
                        // is installed; if wxApi is null the check is skipped and the share is
                        // attempted anyway.
                        if (pos == 0 || pos == 1) {
                            // 判断是否安装微信
                            IWXAPI wxApi = NeoXApplication.wxApi;
                            if (wxApi != null && !wxApi.isWXAppInstalled()) {
                                AppUtils.showToast(MetroRentHouseDetailActivity.this, getString(R.string.err_uninstall_wx));
                                // Returning here skips the dismiss below, so the popup stays open
                                // behind the toast.
                                return;
                            }
                        }
                        // Position 0 sends to a WeChat chat (WXSceneSession), position 1 to
                        // Moments (WXSceneTimeline); both share the detail URL as a web page.
                        if (pos == 0) {
                            manager.share(manager.newWebpageContentWithThumbUrl(title, desc,
                                    detailData.getUrl(), image), SendMessageToWX.Req.WXSceneSession);
                        } else if (pos == 1) {
                            manager.share(manager.newWebpageContentWithThumbUrl(title, desc,
                                    detailData.getUrl(), image), SendMessageToWX.Req.WXSceneTimeline);
                        } else if (pos == 2) {
                            // The system chooser gets the title followed directly by the URL, with
                            // no separator; any exception while starting it is swallowed.
                            try {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
                                intent.putExtra(Intent.EXTRA_TEXT, title + detailData.getUrl());
                                MetroRentHouseDetailActivity.this.startActivity(Intent.createChooser(intent,
                                        "分享"));
                            } catch (Exception e) {
                            }
                        }

                        // Reached for every position, including ones that match no branch, unless
                        // the WeChat check returned early.
                        shareDialog.getPopupWindow().dismiss();
                    }

                });
            }
            // Every tap shows the same popup instance again at the bottom of the window.
            shareDialog.getPopupWindow().showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            AppUtils.showToast(MetroRentHouseDetailActivity.this, getString(R.string.err_data_null));
        }
    }

    /**
     * Each call, whether the first load or a pull-to-refresh, adds a new subscription; results are
     * delivered on the main thread so views can be touched directly.
     */
    private void loadDetail() {
        MetroRentDetailReq req = new MetroRentDetailReq(houseId);

        subscriptions.add(ApiClient.createService(EstateApi.class)
                .getRentDetail(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MetroRentDetailResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(tag, e.toString());
                        // Stops the spinner; the loading view appears only when nothing has loaded
                        // yet, so a failed refresh keeps the earlier content on screen.
                        refreshLayout.setRefreshing(false);
                        if (detailData == null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(MetroRentDetailResp resp) {
                        refreshLayout.setRefreshing(false);
                        // The loading view is hidden even when the response carries no data.
                        loadingView.setVisibility(View.GONE);
                        if (resp.getData() != null) {
                            detailData = resp.getData();

                            bindHeaderImages(resp.getData());
                            // A new adapter on every successful load rebuilds the whole list and
                            // drops any earlier recommendations until loadRecommend fills them
                            // again.
                            detailAdapter = new MetroRentHouseDetailAdapter(MetroRentHouseDetailActivity.this, resp.getData());
                            detailList.setAdapter(detailAdapter);
                            // The listener reads the detailAdapter field when a tab is tapped, so
                            // after a refresh it uses the newest adapter.
                            tabAdapter.setListener(new NewHouseTopHeaderAdapter.OnTabSelectListener() {
                                @Override
                                public void onItemSelected(int pos) {
                                    if (detailAdapter != null && detailList != null) {
                                        LinearLayoutManager llm = (LinearLayoutManager) detailList.getLayoutManager();
                                        if (llm != null) {
                                            // Jumps without animation so that adapter position pos
                                            // sits flush at the top; for example, tab 3 brings row
                                            // 3 to the top.
                                            llm.scrollToPositionWithOffset(pos, 0);
                                        }
                                    }
                                }
                            });

                            // Recommendations go into detailAdapter, so they are requested only
                            // after it exists; each successful refresh requests them again.
                            loadRecommend();
                        }
                    }
                }));
    }

    /**
     * Failures are ignored, and only responses with code 200 are applied; nothing here clears the
     * refresh spinner.
     */
    private void loadRecommend() {
        MetroRentDetailReq req = new MetroRentDetailReq(houseId);

        subscriptions.add(ApiClient.createService(EstateApi.class)
                .getRentDetailRecommendations(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MetroRentDetailRecommendResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MetroRentDetailRecommendResp resp) {
                        if (200 == resp.getCode()) {
                            detailAdapter.setRecommendList(resp.getData());
                            // A full data-set notification redraws every row, not just the
                            // recommendation row.
                            detailAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    private void registerAppBarListener() {
        appBar.addOnOffsetChangedListener(new AppBarStateListener());
    }

    /**
     * Reacts to the expanded, collapsed and intermediate states reported by AppBarOffsetListener,
     * and also gates pull-to-refresh on every offset change.
     */
    private class AppBarStateListener extends AppBarOffsetListener {
        private boolean expanded = false;

        @Override
        public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {
            switch (state) {
                case EXPANDED:
                    // Expanded shows the pair of icons meant for the image header and hides the
                    // collapsed bar.
                    toolbar.setNavigationIcon(R.drawable.my_vec_see_left);
                    shareButton.setImageDrawable(getDrawable(R.drawable.icon_share));
                    collapsedBar.setVisibility(View.GONE);
                    break;
                case COLLAPSED:
                    // Collapsed switches to the other navigation and share drawables.
                    toolbar.setNavigationIcon(R.drawable.vec_arr_right_black);
                    shareButton.setImageDrawable(getDrawable(R.drawable.shape_share_icon_bg));
                    collapsedBar.setVisibility(View.VISIBLE);
                    // 完全收缩到折叠栏变可见
                    break;
                case INTERMEDIATE:
                    // In between, the collapsed bar stays hidden and the icons keep whatever the
                    // last full state set.
                    collapsedBar.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            super.onOffsetChanged(appBarLayout, verticalOffset);

            // AppBarLayout reports 0 when fully expanded and negative values while collapsing, so
            // an offset of -1 already counts as not expanded and turns refresh off.
            appBarExpanded = (verticalOffset >= 0);

            // 在拖动页面时禁用下拉刷新；只有页面未被拖动且顶栏展开时才允许刷新
            refreshLayout.setEnabled(!isPageDragging && appBarExpanded);
        }
    }

    /**
     * With a null or empty image list the header is left untouched, so earlier images and any
     * running auto-scroll remain.
     */
    private void bindHeaderImages(MetroRentDetailData detailInfo) {
        if (detailInfo != null && detailInfo.getImages() != null && !detailInfo.getImages().isEmpty()) {
            imageUrls = detailInfo.getImages();
            ArrayList<EstateHeaderPagerAdapter.MediaItem2> list = new ArrayList<>();
            for (int i = 0; i < imageUrls.size(); i++) {
                list.add(EstateHeaderPagerAdapter.MediaItem2.createImage((String) imageUrls.get(i)));
            }

            // The adapter is created once and later given new items with setItems, so the pager
            // keeps the same adapter and click listener across refreshes.
            if (headerAdapter == null) {
                headerAdapter = new EstateHeaderPagerAdapter(this, list, new EstateHeaderPagerAdapter.ItemClickListener() {
                    @Override
                    public void onVideoClick(String url, int realIndex) {
                    }

                    @Override
                    public void onImageClick(int realIndex) {
                        // 跳转到全屏大图
                        Intent intent = new Intent(MetroRentHouseDetailActivity.this, PreviewImagesActivity.class);
                        intent.putStringArrayListExtra("IMG_URLS", imageUrls);
                        intent.putExtra("START_INDEX", realIndex);
                        startActivity(intent);
                    }
                });
                headerPager.setAdapter(headerAdapter);
            } else {
                headerAdapter.setItems(list);
            }


            // The pager jumps to the adapter's start position without animation. The indicator is
            // set directly because setCurrentItem to the current item may not fire onPageSelected.
            int startPos = headerAdapter.getStartPosition();
            headerPager.setCurrentItem(startPos, false);
            updateIndicator(startPos);
            startAutoScroll();
        }
    }

    // ================= 自动轮播 =================
    private void startAutoScroll() {
        // Cancelling first keeps at most one task pending; header auto-scroll needs at least two
        // real images.
        stopAutoScroll();
        if (headerPager == null || headerAdapter == null) return;
        if (headerAdapter.getRealItemCount() <= 1) return;

        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Rechecked on every tick because the adapter's items can change between posts.
                if (headerPager == null || headerAdapter == null) return;
                int real = headerAdapter.getRealItemCount();
                if (real <= 1) return;
                // Advances one page per tick; for example, from adapter position 5 it moves to 6
                // with animation.
                headerPager.setCurrentItem(headerPager.getCurrentItem() + 1, true);
                // Re-posting the same instance keeps autoScrollRunnable pointing at the pending
                // task, so stopAutoScroll can still remove it.
                mainHandler.postDelayed(this, 3000);
            }
        };
        mainHandler.postDelayed(autoScrollRunnable, 3000);
    }

    private void stopAutoScroll() {
        if (autoScrollRunnable != null) {
            mainHandler.removeCallbacks(autoScrollRunnable);
            // Clearing the field lets the next start build a fresh task and makes a second stop a
            // no-op.
            autoScrollRunnable = null;
        }
    }

    // ================= 页码指示器 =================
    private void updateIndicator(int position) {
        // Without an adapter or with zero real items the indicator keeps its previous text.
        if (pageIndicator == null || headerAdapter == null) return;
        int real = headerAdapter.getRealItemCount();
        if (real <= 0) return;
        // The adapter position is mapped to a real image index and shown 1-based; with 5 images
        // and real index 2 the text is "3/5".
        int realPos = headerAdapter.getRealPosition(position);
        pageIndicator.setText((realPos + 1) + "/" + real);
    }

    // ================= 生命周期管理 =================
    @Override
    public void onResume() {
        super.onResume();
        // Before the first load headerAdapter is null, so this does nothing.
        startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops page changes while the screen is not in the foreground.
        stopAutoScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A detail or recommendation answer that comes after this would bind the left screen.
        subscriptions.unsubscribe();
        // Stops the timer and detaches the pager callback so neither can run against the destroyed
        // screen.
        stopAutoScroll();
        if (headerPager != null) {
            headerPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }
}
