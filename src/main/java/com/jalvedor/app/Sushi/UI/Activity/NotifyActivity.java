/*
 * Shows a paged list of push messages of one kind, chosen by the intent's "notifytype" extra, and
 * stores when that kind was last read. Each fetch goes through loadMessages, which runs the
 * request on the IO scheduler and handles the response on the main thread. Pull-to-refresh and the
 * retry button restart at page 1 and replace the list. Scrolling exactly to the last item asks for
 * the next page while hasMore is true. A response whose page no longer matches the current page is
 * ignored. Tapping an item opens WebViewActivity, and analytics page start and end follow onResume
 * and onDestroy.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.util.ApiClient;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.Adapters.NotifyAdapter;
import com.jalvedor.app.Sushi.Models.PushMsgListObj;
import com.jalvedor.app.Sushi.Models.PushMsgModel;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestPushMsgEntity;
import com.umeng.analytics.MobclickAgent;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

import rx.Observer;

public class NotifyActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private NotifyAdapter adapter;
    private ArrayList<PushMsgListObj> messages = new ArrayList<PushMsgListObj>();
    private String tag = "NotifyActivity";
    private SwipeRefreshLayout refreshLayout;
    /**
     * Pages are numbered from 1. Load-more raises this before its request, and a failed later page
     * lowers it again so the same page is asked for next time.
     */
    private int page = 1;
    /**
     * A response with fewer items than this marks the end of the list.
     */
    private int pageSize = 10;
    /**
     * 0 for "informationcenter", 1 for "mansionrecommend", 2 for any other value; sent as the type
     * of every request.
     */
    private int notifyType;
    private RelativeLayout loadingView;
    private TextView retryButton;
    // 0 clears the list on the next response, 1 appends to it
    private int refreshMode = 1;
    /**
     * Cleared when a short page arrives and set back to true by refresh and retry; load-more runs
     * only while it is true.
     */
    private boolean hasMore = true;
    private RelativeLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);

        overridePendingTransition(R.anim.activity_new_enter, R.anim.activity_old_exit);

        // The intent must carry a "notifytype" extra, because equals is called on its value here
        // and again in onResume and onDestroy.
        if (getIntent().getStringExtra("notifytype").equals("informationcenter")) {
            setTitle(R.string.activity_notify_title);
            notifyType = 0;
            // The read time is stored in seconds, so 1,700,000,000,123 ms is saved as
            // 1,700,000,000.
            AppPrefs.setInfoCenterReadTime(this, System.currentTimeMillis() / 1000);
        } else if (getIntent().getStringExtra("notifytype").equals("mansionrecommend")) {
            setTitle(R.string.title_recommend_notify);
            notifyType = 1;
            AppPrefs.setMansionReadTime(this, System.currentTimeMillis() / 1000);
        } else {
            setTitle(R.string.add_promotion);
            notifyType = 2;
            AppPrefs.setPromotionReadTime(this, System.currentTimeMillis() / 1000);
        }

        // With a "url" extra, the detail page opens at once on top of this list, which still loads
        // underneath.
        if (getIntent().getStringExtra("url") != null) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "资讯详情");
            intent.putExtra("url", getIntent().getStringExtra("url"));
            startActivity(intent);
        }

        loadingView = (RelativeLayout) findViewById(R.id.loadingLayout);
        retryButton = (TextView) findViewById(R.id.retryButton);
        // Retry resets paging the same way as pull-to-refresh, so the first page replaces whatever
        // is in the list.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshMode = 0;
                hasMore = true;
                page = 1;
                loadMessages(new RequestPushMsgEntity(notifyType, page, pageSize));
            }
        });
        // The result comes back through the main-thread scheduler after onCreate has returned, so
        // refreshLayout, emptyView and adapter, assigned below, are already set when the callbacks
        // read them.
        loadMessages(new RequestPushMsgEntity(notifyType, page, pageSize));

        emptyView = (RelativeLayout) findViewById(R.id.empty_view);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLACK, Color.BLUE, Color.CYAN, Color.GREEN);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMode = 0;
                hasMore = true;
                page = 1;
                loadMessages(new RequestPushMsgEntity(notifyType, page, pageSize));
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new NotifyAdapter(this, messages);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The end of the list is detected from the last child that is laid out, not from
                // the adapter alone.
                View lastChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                // Zero means the last child's bottom lines up with the bottom of the content area.
                // For example, a bottom of 1000 and bottom padding of 20 give 980, and a child
                // whose bottom is 980 gives 0.
                int distanceFromBottom = lastChild.getBottom() - (recyclerView.getBottom() - recyclerView.getPaddingBottom());
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChild);
                // Both tests must hold: the child reaches the edge exactly, and it is the last
                // adapter position.
                boolean lastItemComplitelyInScreen = distanceFromBottom == 0 && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1;
                if (lastItemComplitelyInScreen) {
                    if (hasMore) {
                        refreshMode = 1;
                        // page is raised before loadMessages runs so that the request and its
                        // requestPage snapshot both use the new number.
                        page += 1;
                        loadMessages(new RequestPushMsgEntity(notifyType, page, pageSize));
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new NotifyAdapter.NotifyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes messages directly, and the detail page receives the item's
                // title, URL, content and thumbnail with sharing turned on.
                Intent intent = new Intent(NotifyActivity.this, WebViewActivity.class);
                intent.putExtra("title", "资讯详情");
                intent.putExtra("webtitle", messages.get(position).getTitle());
                intent.putExtra("url", messages.get(position).getUrl());
                intent.putExtra("description", messages.get(position).getContent());
                intent.putExtra("imageurl", messages.get(position).getThumbnail());
                intent.putExtra("share", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When MainActivity.isRunning is false, MainActivity is started so closing this screen does
        // not leave the app without it.
        if (!MainActivity.isRunning) {
            startActivity(new Intent(this, MainActivity.class));
        }

        // These page names match the ones started in onResume, so each start has a matching end.
        if (getIntent().getStringExtra("notifytype").equals("informationcenter")) {
            MobclickAgent.onPageEnd("Me_page_News");
        } else if (getIntent().getStringExtra("notifytype").equals("mansionrecommend")) {
            MobclickAgent.onPageEnd("Me_page_Recommend");
        } else {
            MobclickAgent.onPageEnd("Me_page_Promotion");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                // The exit animation is the same one onBackPressed uses.
                overridePendingTransition(R.anim.activity_still_enter, R.anim.activity_right_slide_exit);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadMessages(final RequestPushMsgEntity entity) {
        Log.e(tag, "getMsg: entity.getType() = " + entity.getType());
        // requestPage keeps the page this request was made for. If page 2 is requested and a
        // refresh then sets page to 1, the page-2 reply arrives with 2 != 1 and is dropped by both
        // callbacks.
        final int requestPage = page;
        ApiService api = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        api.getPushMessages(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PushMsgModel>() {
                    @Override
                    public void onCompleted() {
                        Log.e(tag, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(tag, "onError: " + e.toString());
                        // Errors for replaced requests are ignored, so they cannot roll back the
                        // page or show the retry layout.
                        if (requestPage != page) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // A failure on page 1 shows the loading/retry layout. On a later page,
                        // page goes back one, so after page 3 fails the next bottom scroll asks
                        // for page 3 again.
                        if (page == 1) {
                            loadingView.setVisibility(View.VISIBLE);
                        } else {
                            page -= 1;
                        }
                    }

                    @Override
                    public void onNext(PushMsgModel model) {
                        if (requestPage != page) {
                            return;
                        }
                        loadingView.setVisibility(View.GONE);
                        // The empty view is shown only when the first page has no items. An empty
                        // later page keeps the list visible.
                        if (page == 1 && model.getResult().getList().size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        Log.e(tag, "onNext: " + model.getMsg() + "  " + model.getResult().toString());
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }

                        // The old items are cleared only once the new response has arrived, so the
                        // list is not blank while a refresh is loading.
                        if (refreshMode == 0) {
                            messages.clear();
                        }

                        // With pageSize 10, a reply of 7 items sets hasMore to false and stops
                        // load-more. The footer is added only when the empty view is hidden.
                        if (model.getResult().getList().size() < pageSize) {
                            hasMore = false;

                            if (emptyView.getVisibility() == View.GONE) {
                                adapter.addFooter(LayoutInflater.from(NotifyActivity.this).inflate(R.layout.item_footer, null));
                            }
                        }
                        messages.addAll(model.getResult().getList());
                        adapter.notifyDataSetChanged();
                        // Mode goes back to append, so the next response adds to the list unless a
                        // refresh or retry sets mode 0 again.
                        refreshMode = 1;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is chosen from "notifytype" the same way as in onCreate.
        if (getIntent().getStringExtra("notifytype").equals("informationcenter")) {
            MobclickAgent.onPageStart("Me_page_News");
        } else if (getIntent().getStringExtra("notifytype").equals("mansionrecommend")) {
            MobclickAgent.onPageStart("Me_page_Recommend");
        } else {
            MobclickAgent.onPageStart("Me_page_Promotion");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same exit animation as the home button.
        overridePendingTransition(R.anim.activity_still_enter, R.anim.activity_right_slide_exit);
    }
}
