/*
 * Shows a paged list of new-house listings under an image banner carousel, with pull-to-refresh.
 * onCreateView wires the views and adapters, then starts two independent Rx requests that run on
 * the io scheduler and deliver on the main thread. The banner reply fills the banners list and the
 * pager adapter, builds one indicator dot per banner and starts a main-thread Handler loop that
 * advances the pager every few seconds. Listing pages are appended to the houses list that the
 * list adapter was given, and reaching the bottom asks for the next page. Pause, resume and view
 * destruction stop or restart the loop and cancel the requests.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.Adapters.EstateHeaderPagerAdapter;
import com.jalvedor.app.Sushi.Adapters.NewHouseListAdapter;
import com.jalvedor.app.Sushi.Models.BannerAllPlaceHolderData;
import com.jalvedor.app.Sushi.Models.BannerPlaceHolderItemData;
import com.jalvedor.app.Sushi.Models.BannerPlaceHolderResp;
import com.jalvedor.app.Sushi.Models.NewHouseListResp;
import com.jalvedor.app.Sushi.RequestEntity.NewHouseListReq;
import com.jalvedor.app.Sushi.UI.Activity.ContactV4Activity;
import com.jalvedor.app.Sushi.UI.Activity.NewHouseDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.customview.RecyclerViewWithEmpty;
import com.umeng.analytics.MobclickAgent;

import app.api.ContentApi;
import app.api.EstateApi;

import rx.schedulers.Schedulers;

import java.util.ArrayList;

import app.util.ApiClient;
import app.util.AppUtils;

import rx.Subscriber;
import rx.Subscription;

public class NewHouseListFragment extends BaseFragment
{
    private String logTag = "NewHouseListFragment";
    private RecyclerViewWithEmpty houseRecycler;
    private NewHouseListAdapter houseAdapter;
    private RelativeLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * Raw list handed to NewHouseListAdapter in onCreateView; loadHouses clears or appends to it
     * in place and then calls notifyDataSetChanged.
     */
    private ArrayList houses = new ArrayList();
    private SwipeRefreshLayout refreshLayout;

    private View bannerContainer;
    private ViewPager2 bannerPager;
    private LinearLayout indicatorLayout;
    private EstateHeaderPagerAdapter bannerAdapter;
    
    /**
     * Set while a listing request is in flight so the scroll-to-bottom listener does not start a
     * second page request on top of it.
     */
    private boolean loading = false;

    /**
     * Highest page loaded so far; scrolling requests page + 1, and a refresh resets it to 1.
     */
    private int page = 1;

    private Subscription housesSubscription;
    private Subscription bannerSubscription;
    
    /**
     * Holds the banners in the same order as the images given to bannerAdapter, so a clicked pager
     * position indexes straight into this list.
     */
    private final ArrayList<BannerPlaceHolderItemData> banners = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Interval in milliseconds between automatic page advances, used for both the first post and
     * each repost.
     */
    private final long autoScrollDelay = 3000L;

    /**
     * Reposts itself after each advance, so one post keeps the carousel moving until
     * stopAutoScroll removes it. It quits without reposting once the fragment is detached or fewer
     * than two banners exist.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!isAdded() || bannerPager == null || bannerAdapter == null) return;

            int realCount = bannerAdapter.getRealItemCount();
            if (realCount <= 1) return;

            // Moves one adapter position forward; the page-change callback maps the new position
            // back to a banner index for the dots.
            int next = bannerPager.getCurrentItem() + 1;
            bannerPager.setCurrentItem(next, true);

            handler.postDelayed(this, autoScrollDelay);
        }
    };
    
    /**
     * Converts the pager's adapter position into a banner index before highlighting a dot, whether
     * the page changed by swipe, auto-scroll or setCurrentItem.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback()
    {
        @Override
        public void onPageSelected(int position) {
            if (bannerAdapter == null) return;
            int real = bannerAdapter.getRealPosition(position);
            updateIndicator(real);
        }
    };
    
     /**
      * Indices outside the banners list and empty or null URLs are ignored. A URL starting with
      * "action" logs an analytics event and opens the contact screen; any other URL is opened in
      * the web view under the "url" extra.
      */
     private void openBanner(int index) {
        if (index < 0 || index >= banners.size()) return;
        String url = banners.get(index).getUrl();
        if (TextUtils.isEmpty(url)) return;
        if (url.startsWith("action")) {
            MobclickAgent.onEvent(getContext(),"Tab","tab_Inquire");
            startActivity(new Intent(getContext(), ContactV4Activity.class));
        } else {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Marks only the dot at selectedIndex as selected; an index with no matching child leaves
     * every dot unselected.
     */
    private void updateIndicator(int selectedIndex) {
        if (indicatorLayout == null) return;
        int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View dot = indicatorLayout.getChildAt(i);
            dot.setSelected(i == selectedIndex);
        }
    }

    /**
     * Rebuilds the dots from scratch on each call, so repeated loads never stack extra dots. With
     * 0 or 1 banners the row is hidden. With 3 banners it adds three 6 dp square dots, gives the
     * second and third a 6 dp left margin and selects the first. At a display density of 2, 6 dp
     * becomes 12 px.
     */
    private void buildIndicator(int count) {
        if (indicatorLayout == null) return;
        indicatorLayout.removeAllViews();
        if (count <= 1) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        }
        indicatorLayout.setVisibility(View.VISIBLE);
        int sizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sizePx, sizePx);
            if (i != 0) lp.leftMargin = marginPx;
            dot.setLayoutParams(lp);
            dot.setBackgroundResource(R.drawable.point_indicator);
            dot.setSelected(i == 0);
            indicatorLayout.addView(dot);
        }
    }
    
    private void showBanners(BannerPlaceHolderResp resp) {
        // 隐藏容器和指示器，根据数据再显示
        if (bannerContainer != null) bannerContainer.setVisibility(View.GONE);
        if (indicatorLayout != null) indicatorLayout.setVisibility(View.GONE);
        // With a null reply, missing placeholders or an empty item list, the method returns with
        // the area hidden, and banners and the adapter keep whatever they held before.
        if (resp == null || resp.getPlaceholders() == null) {
            return;
        }
        BannerAllPlaceHolderData all = resp.getPlaceholders();
        // The items come from placeholders, then new_estate_top, then items; a null at any step
        // counts as no banners.
        ArrayList<BannerPlaceHolderItemData> list = (all != null && all.getNew_estate_top() != null) ? all.getNew_estate_top().getItems() : null;
        if (list == null || list.isEmpty()) {
            return;
        }

        banners.clear();
        banners.addAll(list);
        
        ArrayList<EstateHeaderPagerAdapter.MediaItem2> items = new ArrayList<>();
        // Each banner becomes an image item built from its img field, at the same index as in
        // banners.
        for (BannerPlaceHolderItemData it : list) {
            items.add(EstateHeaderPagerAdapter.MediaItem2.createImage(it.getImg()));
        }
        bannerAdapter.setItems(items);

        // 展示出来并构建指示器
        if (bannerContainer != null) bannerContainer.setVisibility(View.VISIBLE);
        buildIndicator(items.size());
        // 把 pager 滚动到可以向后滚动的位置（如果支持无限滚动）
        int start = bannerAdapter.getStartPosition();
        // Jumps without animation so the first visible page does not slide in from position 0.
        bannerPager.setCurrentItem(start, false);
        updateIndicator(bannerAdapter.getRealPosition(start));

        // 启动自动轮播
        startAutoScroll();
    }
    
    /**
     * Removes any pending post first, so calls from both onResume and showBanners leave a single
     * pending task instead of doubling the scroll speed.
     */
    private void startAutoScroll() {
        stopAutoScroll();
        if (bannerAdapter == null) return;
        if (bannerAdapter.getRealItemCount() <= 1) return;
        handler.postDelayed(autoScrollTask, autoScrollDelay);
    }

    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }
    
    /**
     * The banner data goes to showBanners. Both the success and error paths clear the refresh
     * spinner, so whichever of the two requests finishes first hides it.
     */
    private void loadBanners() {
        bannerSubscription = ApiClient.createService(ContentApi.class)
                .getBannerPlaceholders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onError(Throwable e) {
                        // The toast is skipped once the fragment is detached, because getString
                        // needs an attached context.
                        if(isAdded()) AppUtils.showToast(getContext(),getString(R.string.error_something_went_wrong_toast));
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so the reply arrives as Object and is cast to the
                        // banner response type.
                        handleBanners((BaseV2Response<BannerPlaceHolderResp>) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void handleBanners(BaseV2Response<BannerPlaceHolderResp> resp)
                    {
                        showBanners(resp.getData());
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Cancels the previous listing request before starting a new one, so a late reply for an old
     * page cannot land after a refresh. Each request asks for 10 items.
     */
    private void loadHouses(final int pageNumber){
        loading = true;
        if (housesSubscription != null) housesSubscription.unsubscribe();
        housesSubscription = ApiClient.createService(EstateApi.class)
                .listNewHouses(new NewHouseListReq(true, pageNumber,10))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        // Only a first-page failure switches the empty view to the network-error
                        // state. A failure on a later page leaves the list and page untouched, so
                        // the next scroll retries the same page.
                        if(pageNumber == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_empty_network_error));
                            emptyText.setText(getString(R.string.empty_network_errot));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleHouses((NewHouseListResp) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void handleHouses(NewHouseListResp resp)
                    {
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        // Resets the empty view to the normal empty message on every successful
                        // reply, replacing any network-error state left by an earlier failure.
                        emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_bell_white));
                        emptyText.setText(getString(R.string.empty_notify));
                        // Page 1 replaces the list instead of appending, so a refresh does not
                        // duplicate rows.
                        if(pageNumber == 1) {
                            houses.clear();
                            houseAdapter.notifyDataSetChanged();
                        }
                        if(resp != null && resp.getData() != null && resp.getData().size() > 0)
                        {
                            houses.addAll(resp.getData());
                            houseAdapter.notifyDataSetChanged();
                        }
                        // Page 1 never advances the counter. After page 2 returns, page goes from
                        // 1 to 2, so the next scroll requests 3. A page that brought no items
                        // leaves the counter, so the next scroll asks for it again.
                        if(resp != null && resp.getData() != null && resp.getData().size() > 0 && pageNumber != 1)
                            page++;
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        View view = inflater.inflate(R.layout.fragment_new_house_list,null);
        bannerContainer = view.findViewById(R.id.banner_container);
        bannerPager = view.findViewById(R.id.banner_pager);
        indicatorLayout = view.findViewById(R.id.indicator_layout);

        // Image and video clicks both go to openBanner with the pager-reported position, so every
        // item opens its banner link.
        bannerAdapter = new EstateHeaderPagerAdapter(getContext(), null, new EstateHeaderPagerAdapter.ItemClickListener() {
            @Override
            public void onVideoClick(String videoUrl, int position) {
                // 将视频项当作图片项处理，点击打开链接
                openBanner(position);
            }

            @Override
            public void onImageClick(int position) {
                openBanner(position);
            }
        });
        bannerPager.setAdapter(bannerAdapter);
        // 监听页面变化以更新指示器
        bannerPager.registerOnPageChangeCallback(pageChangeCallback);
        
        refreshLayout = view.findViewById(R.id.swipe_refresh_widget);
        emptyImage = view.findViewById(R.id.image_empty);
        emptyText = view.findViewById(R.id.text_empty);
        houseRecycler = view.findViewById(R.id.new_house_list_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        houseRecycler.setLayoutManager(layoutManager);
        emptyView = view.findViewById(R.id.layout_empty);
        houseAdapter = new NewHouseListAdapter(getContext(),houses);
        houseAdapter.setListener(new NewHouseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id, String type, String name) {
                Intent intent = new Intent(getContext(), NewHouseDetailActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("type",type);
                intent.putExtra("name",name);
                startActivity(intent);
            }
        });
        houseRecycler.setAdapter(houseAdapter);
        houseRecycler.setEmptyView(emptyView);
        // Requests the page after the last one loaded; the loading guard drops bottom events while
        // a request is pending.
        houseRecycler.setOnScrollToBottomListener(new RecyclerViewWithEmpty.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                if(loading) return;
                loadHouses(page+1);
            }
        });
        // Shows the spinner by hand, because SwipeRefreshLayout only shows it on its own for a
        // user pull, not for this first load.
        refreshLayout.setRefreshing(true);

        loadBanners();
        loadHouses(page);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the guard so the refresh is not blocked by a pending page request.
                // loadHouses cancels that request, so its onError and handleHouses never run to
                // reset the flag.
                loading = false;
                page = 1;
                loadBanners();
                loadHouses(page);
            }
        });
        return view;
    }

    /**
     * Stops the carousel and cancels both requests so no handler post or network reply touches
     * views after they are destroyed.
     */
    @Override
    public void onDestroyView() {
        // 停止自动轮播与取消回调
        stopAutoScroll();
        if (housesSubscription != null) housesSubscription.unsubscribe();
        if (bannerSubscription != null) bannerSubscription.unsubscribe();
        if (bannerPager != null) bannerPager.unregisterOnPageChangeCallback(pageChangeCallback);

        super.onDestroyView();
    }

    /**
     * Stops the carousel while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        stopAutoScroll();
        super.onPause();
    }

    /**
     * Restarts the carousel on return; startAutoScroll does nothing when fewer than two banners
     * are loaded.
     */
    @Override
	public void onResume() {
        super.onResume();
        startAutoScroll();
    }
}
