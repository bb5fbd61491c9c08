/*
 * Shows a paged list of new-house listings and opens the detail screen on tap. loadPage asks for
 * ten items per page, cancels any previous request, and on the main thread either replaces the
 * list for page 1 or appends to it; the page counter only advances after a later page returns
 * data. The loading flag blocks bottom-reached loads while a request is in flight, and
 * pull-to-refresh clears it, resets the page to 1 and reloads. AppBarScrollListener allows
 * pull-to-refresh only while the app bar is fully expanded.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import rx.android.schedulers.AndroidSchedulers;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvedor.app.Sushi.Adapters.NewHouseListAdapter;
import com.jalvedor.app.Sushi.Models.NewHouseListResp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.NewHouseListReq;
import com.jalvedor.app.customview.RecyclerScrollPreLoadViewWithEmpty;

import app.api.EstateApi;
import app.util.ApiClient;

import rx.schedulers.Schedulers;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

/**
 * 【新房列表】
 * 负责：
 * 1) 顶部工具栏返回
 * 2) 下拉刷新
 * 3) 分页加载（上滑到底自动加载下一页）
 * 4) 点击项跳转到详情页（NewHouseDetailActivity）
 */
public class NewHouseListActivity extends BaseActivity {

    // Log 标签
    private String TAG = "NewHouseListActivity";

    // ---- 列表与数据 ----
    // 列表视图：自定义可预加载+空态的 RecyclerView（用于底部滚动触发加载）
    private RecyclerScrollPreLoadViewWithEmpty recyclerView;
    // 列表适配器：楼盘条目渲染与点击回调
    private NewHouseListAdapter adapter;
    // 空态视图：无数据/首屏失败时承载空态文案
    private RelativeLayout emptyView;
    // 累积数据集合：每页成功返回后合并，用于适配器刷新
    private ArrayList items = new ArrayList<>();
    // 正在加载标记：用于避免重复触发分页或重复刷新
    private boolean loading = false;
    // 页码：从1开始，首屏=1；滚到底后尝试加载下一页
    private int page = 1;
    private boolean loadedOnce = false;
    // 当前请求的订阅：新请求或页面销毁时取消
    private Subscription pageSubscription;

    // ---- 下拉刷新 ----
    SwipeRefreshLayout refreshLayout;

    // ---- 一些控件 ----
    private AppBarLayout appBarLayout;
    /**
     * The error icon and text belong to the empty state: every successful response restores the
     * empty-list wording, and a failed first page switches to the server-error wording.
     */
    private ImageView errorIcon;
    private TextView errorText;


    /**
     * Activity 初始化：
     * 1) 初始化下拉刷新与空态控件
     * 2) 初始化 RecyclerView + LinearLayoutManager
     * 3) 创建适配器：绑定数据 + 设置点击回调 -> 跳转详情（携带 id/type/name）
     * 4) 设置滚动监听：触底自动加载下一页
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.houses_buy_new_list_activity);
        setTitle(getString(R.string.title_new_house_list));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_house_list);
        errorIcon = (ImageView) findViewById(R.id.error_image_view);
        errorText = (TextView)findViewById(R.id.error_text_view);

        recyclerView = findViewById(R.id.new_house_list);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(gridLayoutManager);

        emptyView = findViewById(R.id.emptyview);

        // The adapter shares the items list itself, so loadPage changes that list in place and
        // only has to call notifyDataSetChanged.
        adapter = new NewHouseListAdapter(this, items);
        adapter.setListener(new NewHouseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String houseId, String houseType, String buildingName) {
                // 跳转详情页，携带详情接口所需的 id/type/title
                Intent intent = new Intent(NewHouseListActivity.this, NewHouseDetailActivity.class);
                intent.putExtra("id", houseId);
                intent.putExtra("type", houseType);
                intent.putExtra("name", buildingName);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
        // The custom list receives the empty view; onError for page 1 also forces it visible.
        recyclerView.setEmptyView(emptyView);
        // A bottom reach asks for page + 1; a later page that comes back empty or fails leaves
        // page unchanged, so the same page is asked for again on the next bottom reach.
        recyclerView.setOnScrollToBottomListener(new RecyclerScrollPreLoadViewWithEmpty.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // 避免重复加载
                if(loading){
                    return;
                }
                // 滚动到底部，加载列表下一页
                NewHouseListActivity.this.loadPage(NewHouseListActivity.this.page + 1);
            }
        });

        // setRefreshing(true) does not fire onRefresh, so the spinner is shown by hand and the
        // first load is started directly.
        refreshLayout.setRefreshing(true);
        loadPage(page);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing loading lets the refresh start even while a page request is pending;
                // loadPage cancels that request before subscribing the new one.
                loading = false;
                page = 1;
                NewHouseListActivity.this.loadPage(page);
            }
        });

        // Same drag setup as the detail screen: posted after layout, a callback returning true
        // lets the user drag the app bar itself.
        appBarLayout = findViewById(R.id.id_app_bar_layout);
        // 允许拖拽 AppBarLayout
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                // 获取 AppBarLayout 的 Behavior
                CoordinatorLayout.LayoutParams params =
                        (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();

                if (behavior != null) {
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(AppBarLayout appBarLayout) {
                            return true; // 拖拽始终允许
                        }
                    });
                }
            }
        });

        // The offset listener is added in a later post, after the drag callback is installed.
        appBarLayout.post(this::registerAppBarListener);

    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending request keeps its callbacks from touching the views of a
        // destroyed screen.
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void registerAppBarListener() {
        // AppBarScrollListener toggles this activity's refreshLayout field directly, which is why
        // that field is not private.
        AppBarScrollListener listener = new AppBarScrollListener(this);
        this.appBarLayout.addOnOffsetChangedListener(listener);
    }

    /**
     * Toolbar 返回按钮
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes with the slide-in/slide-out bottom animation pair; other items go
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * 拉取指定页数据并处理分页与刷新逻辑：
     * - 成功：关闭刷新、合并数据、刷新适配器、推进 page
     * - 失败：首屏展示空态/错误占位；分页失败忽略这里的占位逻辑
     *
     * @param pageNo 页码
     */
    private void loadPage(int pageNo) {
        // Set before the request so bottom-reached events during loading are ignored.
        loading = true;

        EstateApi estateApi = ApiClient.createService(EstateApi.class);

        // Carries a fixed true flag, the page number and a page size of 10.
        NewHouseListReq req = new NewHouseListReq(true, pageNo, 10);

        // Only one list request is live at a time; starting a new one drops the previous one's
        // callbacks.
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
        }

        pageSubscription = estateApi.listNewHouses(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Not an override; called from onNext on the main thread.
                    public void onResponse(NewHouseListResp resp) {

                        loading = false;
                        refreshLayout.setRefreshing(false);

                        errorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_blocked));
                        errorText.setText(getString(R.string.houserent_list_empty));

                        // 如果是刷新首页，清空旧数据
                        if (pageNo == 1) {
                            // Page 1 replaces the list, so the old items are cleared before the
                            // new ones are added.
                            items.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // 如果有数据，加载展示
                        if (resp != null && resp.getData() != null && resp.getData().size() > 0) {
                            items.addAll(resp.getData());
                            adapter.notifyDataSetChanged();
                        }

                        // page records the last page beyond the first that returned data: after
                        // page 1 it stays 1, after page 2 returns items it becomes 2, so the next
                        // bottom reach asks for page 3.
                        if (resp != null && resp.getData() != null && resp.getData().size() > 0 && pageNo != 1) {
                            // 本次排除首页
                            // 又有数据了，就可以加载下一页了
                            page += 1;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 刷新失败，不需要再刷新列表，不用动列表数据
                        loading = false;

                        refreshLayout.setRefreshing(false);

                        // Only a failed first page changes the empty view; a failed later page
                        // keeps the list and the page number.
                        if (pageNo == 1) {
                            // 加载首页错误，需要临时展示
                            emptyView.setVisibility(View.VISIBLE);
                            errorIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_auth_expired));
                            errorText.setText(getString(R.string.network_server_error));
                        }
                    }

                    // Each emitted item is cast to NewHouseListResp; a null item gets through
                    // onResponse's null checks and only resets the spinner and the empty-state
                    // text.
                    @Override
                    public void onNext(Object o) {
                        /// o is response
                        onResponse((NewHouseListResp) o);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


}
