/*
 * Shows a paged, pull-to-refresh list of property listings that the user can narrow by a sale or
 * rent tab, a sort order, region, estate type and extra filters. Every control writes into one
 * shared EstateCondition and then calls reload, which resets the page to 1 and sends the condition
 * through EstateApi.searchRooms; results are merged into the estates list behind the adapter.
 * Extra filters are kept as EstateFilterItemData in selectedFilters, and applyFilters turns them
 * into numeric fields on the condition, so it must run before reload for a change to reach the
 * request. Fragment arguments can preset province, estate type and up to four filters before the
 * first load in onCreateView. Two popups, one for sorting and one for filters, report back through
 * listeners, and handleBackPress closes them before anything else.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Adapters.EstateListAdapter;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.Models.EstateCondition;
import com.jalvedor.app.Sushi.Models.EstateFilter;
import com.jalvedor.app.Sushi.Models.EstateFilterItemData;
import com.jalvedor.app.Sushi.Models.EstateListResp;
import com.jalvedor.app.Sushi.Models.EstateSort;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.customview.RecyclerScrollPreLoadViewWithEmpty;
import com.jalvedor.app.popup.EstateMoreFilterListAdapter;
import com.jalvedor.app.popup.MoreFilterPopup;
import com.jalvedor.app.popup.OneLinePopup;

import app.api.EstateApi;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.ApiClient;
import app.util.LocaleUtil;

import rx.Subscriber;
import rx.Subscription;

/**
 * onCreateView binds all views, popups and adapters; loadEstates, applyFilters and syncEstateType
 * use them, so they can only run after onCreateView has assigned them.
 */
public class EstateListV2Fragment extends BaseFragment {
  /**
   * Set while a search request is in flight; the scroll-to-bottom listener checks it so that at
   * most one next-page request is started at a time.
   */
  private boolean loading = false;
  /**
   * Index of the last page merged into estates; it starts at 1, and reload and pull-to-refresh
   * both reset it to 1.
   */
  private int page = 1;
  /**
   * The single query object sent on every search. Sort, the sale or rent flag, province, city and
   * filter fields are each written here by their own control and stay until something overwrites
   * them.
   */
  private EstateCondition condition = new EstateCondition();
  private RelativeLayout emptyView;
  private TextView saleTabText;
  private TextView rentTabText;
  private View saleIndicator;
  private View rentIndicator;
  private LinearLayout saleTab;
  private LinearLayout rentTab;
  private TextView sortText;
  private TextView filterText;
  private TextView filterCountText;
  private RecyclerView filterRecyclerView;
  private EstateMoreFilterListAdapter filterAdapter;
  /**
   * EstateFilterItemData chosen in the filter popup or passed in the arguments; applyFilters reads
   * this list to rebuild the filter fields.
   */
  private ArrayList selectedFilters = new ArrayList();
  private TextView provinceText;
  private TextView cityText;
  private TextView estateTypeText;
  private LinearLayout sortLayout;
  private LinearLayout filterLayout;
  private OneLinePopup sortPopup = null;
  private MoreFilterPopup filterPopup = null;
  private EstateListAdapter estateAdapter;
  /**
   * Items shown by estateAdapter; a page-1 result or page-1 error clears it, and later pages
   * append to it.
   */
  private ArrayList estates = new ArrayList();
  private ImageView backButton;
  private AppBarLayout appBarLayout;
  /**
   * Estate type ID as a string, "0" to "3" in the mappings below, or empty when none is chosen;
   * syncEstateType parses it back into a popup index.
   */
  private String estateType = "";
  /**
   * City codes from the filter popup, comma-separated when there are several, or empty for all
   * cities.
   */
  private String cityCode = "";
  private String cityName = "";
  private String provinceCode = "";
  private String provinceName = "";
  private ImageView emptyIcon;
  private TextView emptyText;

  private SwipeRefreshLayout refreshLayout;

  /**
   * Handle of the current search, kept so that a new search can cancel the previous one.
   */
  private Subscription estatesSubscription;

  private RecyclerScrollPreLoadViewWithEmpty estateRecyclerView;

  /**
   * Starts a search for pageIndex with a fixed page size of 10. Any earlier subscription is
   * cancelled first, so a slow response for an old condition or page cannot land after a newer
   * one. The network call runs on the io scheduler and the callbacks run on the main thread, where
   * views may be touched.
   */
  private void loadEstates(final int pageIndex) {
    loading = true;
    if (estatesSubscription != null) {
      estatesSubscription.unsubscribe();
    }
    condition.setPage(pageIndex);
    condition.setSize(10);
    estatesSubscription = ApiClient.createService(EstateApi.class).searchRooms(condition).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
      // Called from onNext with the cast response. It clears the loading flag and the spinner,
      // prepares the empty view's icon and text in case the list ends up empty, and merges the
      // items: page 1 replaces the list and scrolls to the top, and later pages append. Example:
      // after page 1 loads, page stays 1; a scroll to the bottom asks for page 2, and its success
      // sets page to 2, so the next request asks for page 3.
      public void onSuccess(BaseV2Response<EstateListResp> response) {
        loading = false;
        refreshLayout.setRefreshing(false);
        // The drawable and string lookups need an attached context; this guard skips them if the
        // fragment was detached while the request ran.
        if ((EstateListV2Fragment.this.isAdded() && EstateListV2Fragment.this.getContext() != null)) {
          emptyIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_sad_sun_2));
          emptyText.setText(getString(R.string.empty_data_1));
        }

        if (pageIndex == 1) {
          estates.clear();
        }
        if (response != null && response.getData() != null)
          estateAdapter.setKeyword(response.getData().getLast_week_updated());
        if (response != null && response.getData() != null && response.getData().getItem() != null && response.getData().getItem().size() > 0) {
          estates.addAll(response.getData().getItem());
          estateAdapter.notifyDataSetChanged();
          if (pageIndex == 1) {
            estateRecyclerView.smoothScrollToPosition(0);
          }
        } else {
          // The adapter is notified even on an empty result, so that a page-1 clear becomes
          // visible.
          estateAdapter.notifyDataSetChanged();
        }
        if (estates.size() > 0 && pageIndex != 1) {
          page = page + 1;
        }
      }

      @Override
      public void onError(Throwable t) {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (pageIndex == 1) {
          estates.clear();
          estateAdapter.notifyDataSetChanged();
          emptyView.setVisibility(View.VISIBLE);
          if (EstateListV2Fragment.this.isAdded() && EstateListV2Fragment.this.getContext() != null) {
            emptyIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_positive_sun));
          }
          if (EstateListV2Fragment.this.isAdded() && EstateListV2Fragment.this.getContext() != null) {
            emptyText.setText(getContext().getString(R.string.home_3));
          }
        }
      }

      @Override
      public void onNext(Object response) {
        // The raw Subscriber delivers Object, so the response is cast here and handed to
        // onSuccess, which holds all the result handling.
        onSuccess((BaseV2Response<EstateListResp>) response);
      }

      @Override
      public void onCompleted() {
      }
    });

  }

  /**
   * Starts over from page 1 with the current condition. Clearing loading first lets it run even
   * while a request is pending, and loadEstates then cancels that request.
   */
  private void reload() {
    loading = false;
    page = 1;
    loadEstates(page);
  }


  /**
   * Rebuilds the filter part of the condition from selectedFilters. It first zeros price, purpose,
   * room count, area and age, so a category removed from the list leaves no trace, then sets each
   * field from the chosen items by category and value. It does not touch house_type, so an estate
   * type set elsewhere survives. It also updates the filter button's colour, icon and count badge,
   * and the chip row.
   */
  private void applyFilters() {
    condition.getFilter().setMin_price(0);
    condition.getFilter().setMax_price(0);
    condition.getFilter().setPurpose(0);
    condition.getFilter().setRoom_count(0);
    condition.getFilter().setMin_area(0);
    condition.getFilter().setMax_area(0);
    condition.getFilter().setMin_age(0);
    condition.getFilter().setMax_age(0);
    // setCompoundDrawables draws each drawable at its own bounds, so the bounds are set to the
    // intrinsic size first; a drawable without bounds would draw at zero size.
    Drawable estate_more_filter_blank = getResources().getDrawable(R.drawable.estate_more_filter_blank);
    estate_more_filter_blank.setBounds(0, 0, estate_more_filter_blank.getIntrinsicWidth(), estate_more_filter_blank.getIntrinsicHeight());
    Drawable estate_more_filter = getResources().getDrawable(R.drawable.estate_more_filter);
    estate_more_filter.setBounds(0, 0, estate_more_filter.getIntrinsicWidth(), estate_more_filter.getIntrinsicHeight());
    // With at least one item, the button turns dark, shows the filled icon and shows the count;
    // for example, two chosen filters show "2".
    if (selectedFilters != null && selectedFilters.size() > 0) {
      filterText.setTextColor(Color.parseColor("#171717"));
      filterText.setCompoundDrawables(estate_more_filter,null,null,null);
      filterCountText.setText(selectedFilters.size() + "");
      filterCountText.setVisibility(View.VISIBLE);
      filterRecyclerView.setVisibility(View.VISIBLE);
      filterAdapter.notifyDataSetChanged();
      // Each item overwrites the fields for its category, so if two items share a category, the
      // later one in the list wins.
      for (int i = 0; i < selectedFilters.size(); i++) {
        EstateFilterItemData data = (EstateFilterItemData) selectedFilters.get(i);
        switch (data.getCategory()) {
          // Value "0" maps to purpose 1 and "1" maps to purpose 2; any other value leaves purpose
          // at the 0 written by the reset.
          case "why":
            switch (data.getValue()) {
              case "0":
                condition.getFilter().setPurpose(1);
                break;
              case "1":
                condition.getFilter().setPurpose(2);
                break;
            }
            break;
          // Each price bucket maps a value to a range: "1" gives 20000000 to 40000000, and "9"
          // sets only a minimum of 300000000, leaving max at 0, the same value the reset writes
          // when no price is chosen.
          case "price":
            switch (data.getValue()) {
              case "0":
                condition.getFilter().setMin_price(0);
                condition.getFilter().setMax_price(20000000);
                break;
              case "1":
                condition.getFilter().setMin_price(20000000);
                condition.getFilter().setMax_price(40000000);
                break;
              case "2":
                condition.getFilter().setMin_price(40000000);
                condition.getFilter().setMax_price(60000000);
                break;
              case "3":
                condition.getFilter().setMin_price(60000000);
                condition.getFilter().setMax_price(80000000);
                break;
              case "4":
                condition.getFilter().setMin_price(80000000);
                condition.getFilter().setMax_price(100000000);
                break;
              case "5":
                condition.getFilter().setMin_price(100000000);
                condition.getFilter().setMax_price(150000000);
                break;
              case "6":
                condition.getFilter().setMin_price(150000000);
                condition.getFilter().setMax_price(200000000);
                break;
              case "7":
                condition.getFilter().setMin_price(200000000);
                condition.getFilter().setMax_price(250000000);
                break;
              case "8":
                condition.getFilter().setMin_price(250000000);
                condition.getFilter().setMax_price(300000000);
                break;

              case "9":
                condition.getFilter().setMin_price(300000000);
                condition.getFilter().setMax_price(0);
                break;
            }
            break;
          // Room type value n, from "0" to "3", becomes room_count n + 1.
          case "roomType":
            switch (data.getValue()) {
              case "0":
                condition.getFilter().setRoom_count(1);
                break;
              case "1":
                condition.getFilter().setRoom_count(2);
                break;
              case "2":
                condition.getFilter().setRoom_count(3);
                break;
              case "3":
                condition.getFilter().setRoom_count(4);
                break;
            }
            break;
          // Area buckets go up in steps of 50; "3" sets only a minimum of 150 and leaves max at 0.
          case "roomSize":
            switch (data.getValue()) {
              case "0":
                condition.getFilter().setMin_area(0);
                condition.getFilter().setMax_area(50);
                break;
              case "1":
                condition.getFilter().setMin_area(50);
                condition.getFilter().setMax_area(100);
                break;
              case "2":
                condition.getFilter().setMin_area(100);
                condition.getFilter().setMax_area(150);
                break;
              case "3":
                condition.getFilter().setMin_area(150);
                condition.getFilter().setMax_area(0);
                break;
            }
            break;
          // Age choices "0" to "5" all start at 0 and raise the upper bound by 5 per step, so "2"
          // gives 0 to 15; "6" sets only a minimum of 30.
          case "roomAge":
            switch (data.getValue()) {
              case "0":
                condition.getFilter().setMin_age(0);
                condition.getFilter().setMax_age(5);
                break;
              case "1":
                condition.getFilter().setMin_age(0);
                condition.getFilter().setMax_age(10);
                break;
              case "2":
                condition.getFilter().setMin_age(0);
                condition.getFilter().setMax_age(15);
                break;
              case "3":
                condition.getFilter().setMin_age(0);
                condition.getFilter().setMax_age(20);
                break;
              case "4":
                condition.getFilter().setMin_age(0);
                condition.getFilter().setMax_age(25);
                break;
              case "5":
                condition.getFilter().setMin_age(0);
                condition.getFilter().setMax_age(30);
                break;
              case "6":
                condition.getFilter().setMin_age(30);
                condition.getFilter().setMax_age(0);
                break;
            }
            break;
        }
      }
    } else {
      // With nothing selected, the button goes back to the lighter colour and the blank icon, and
      // the badge and chip row are hidden.
      filterText.setTextColor(Color.parseColor("#333333"));
      filterText.setCompoundDrawables(estate_more_filter_blank,null,null,null);
      filterCountText.setText("");
      filterCountText.setVisibility(View.INVISIBLE);
      filterRecyclerView.setVisibility(View.GONE);
      filterAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 同步房屋型態
   */
  private void syncEstateType() {
    // An empty or non-numeric estateType selects -1 in the popup. For example, "2" selects index
    // 2, while "abc" fails to parse and falls back to -1.
    if (TextUtils.isEmpty(estateType)) {
      filterPopup.selectType(-1);
    } else {
      try {
        int type = Integer.parseInt(estateType);
        filterPopup.selectType(type);
      } catch (Exception ex) {
        filterPopup.selectType(-1);
      }
    }
  }

  /**
   * 處理返回鍵：關閉顯示中的彈窗並回傳 true，無需處理則回傳 false。
   */
  public boolean handleBackPress() {
    // The sort popup is checked before the filter popup, so if both are open, one back press
    // closes only the sort popup.
    if (sortPopup != null && sortPopup.isShowing()) {
      sortPopup.dismiss();
      return true;
    }
    // filterPopup.handleBackPress decides whether the popup takes the press, and only then is the
    // popup dismissed here.
    if (filterPopup != null && filterPopup.handleBackPress()) {
      filterPopup.dismissPopup();
      return true;
    }
    // Returning false tells the caller to run its own back handling.
    return false;
  }


  /**
   * Builds the view, sets the default condition, binds all views and listeners, applies any
   * arguments and then starts the first load. The order matters: applyFilters uses the filter
   * views and adapter bound above the arguments block, and the callbacks of loadEstates use
   * refreshLayout, the empty view and estateAdapter, which are bound below it.
   */
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.estate_list_fragment_v2, null);

    // 初始化房源列表查詢條件，排序預設為 display_sort 降序，條件與篩選器重置
    EstateSort estateSort = new EstateSort();
    estateSort.setField("display_sort");
    estateSort.setValue("desc");
    condition.setSort(estateSort);
    // own_house false is the state the sale tab's click handler sets; the rent tab sets it to
    // true.
    condition.setOwn_house(false);
    condition.setFilter(new EstateFilter());

    provinceText = view.findViewById(R.id.province_text);
    cityText = view.findViewById(R.id.city_text);
    sortText = view.findViewById(R.id.sort_text);
    filterText = view.findViewById(R.id.filter_text);
    filterCountText = view.findViewById(R.id.filter_count_text);
    filterRecyclerView = view.findViewById(R.id.filter_recycler_view);

    // 初始化篩選條件標籤列表（選取後顯示可點擊刪除的標籤）
    LinearLayoutManager filterRecyclerViewLayoutManager = new LinearLayoutManager(getContext());
    filterRecyclerViewLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
    filterRecyclerView.setLayoutManager(filterRecyclerViewLayoutManager);
    // The adapter is built over selectedFilters, and every change to that list is followed by
    // applyFilters, which calls notifyDataSetChanged.
    filterAdapter = new EstateMoreFilterListAdapter(getContext(), selectedFilters);
    filterAdapter.setDeleteListener(new EstateMoreFilterListAdapter.DeleteListener() {
      @Override
      public void onDelete(int pos) {
        // The tapped chip's category is read before the loop. The loop then removes every item of
        // that category through Iterator.remove, which avoids the ConcurrentModificationException
        // that removing through the list during iteration would throw.
        EstateFilterItemData data = (EstateFilterItemData) selectedFilters.get(pos);
        Iterator<EstateFilterItemData> iterator = selectedFilters.iterator();
        while (iterator.hasNext()) {
          EstateFilterItemData filterData = iterator.next();
          // 移除同類型的所有篩選條件
          if (data.getCategory().equals(filterData.getCategory())) {
            iterator.remove();
          }
        }
        applyFilters();   // 重新計算條件
        filterPopup.applyFilters(selectedFilters, false);   // 同步到彈窗
        reload();         // 重新查詢列表
      }
    });
    filterRecyclerView.setAdapter(filterAdapter);
    filterRecyclerView.setVisibility(View.GONE);

    filterLayout = view.findViewById(R.id.filter_layout);
    estateTypeText = view.findViewById(R.id.estate_type_text);
    sortLayout = view.findViewById(R.id.sort_layout);
    backButton = view.findViewById(R.id.back_button);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (getActivity() != null) {
          getActivity().finish();
        }
      }
    });

    // Inside MainActivity the back button is made INVISIBLE rather than GONE, so it still takes up
    // its space in the header; in any other host it finishes the hosting activity.
    if (getActivity() instanceof MainActivity) {
      backButton.setVisibility(View.INVISIBLE);
    } else {
      backButton.setVisibility(View.VISIBLE);
    }

    saleTab = view.findViewById(R.id.sale_tab);
    rentTab = view.findViewById(R.id.rent_tab);
    saleTabText = view.findViewById(R.id.sale_tab_text);
    rentTabText = view.findViewById(R.id.rent_tab_text);
    saleIndicator = view.findViewById(R.id.sale_indicator);
    rentIndicator = view.findViewById(R.id.rent_indicator);
    // The sale tab enlarges and bolds its own label to 20, shrinks the rent label to 16, moves the
    // indicator and reloads from page 1 with own_house false. The rent tab mirrors this with
    // own_house true. The rest of the condition is kept.
    saleTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        saleTabText.setTextSize(20.0F);
        saleTabText.setTypeface(Typeface.DEFAULT_BOLD);
        saleIndicator.setVisibility(View.VISIBLE);
        rentTabText.setTextSize(16.0F);
        rentTabText.setTypeface(Typeface.DEFAULT);
        rentIndicator.setVisibility(View.INVISIBLE);
        condition.setOwn_house(false);
        reload();
      }
    });
    rentTab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        saleTabText.setTextSize(16.0F);
        saleTabText.setTypeface(Typeface.DEFAULT);
        saleIndicator.setVisibility(View.INVISIBLE);
        rentTabText.setTextSize(20.0F);
        rentTabText.setTypeface(Typeface.DEFAULT_BOLD);
        rentIndicator.setVisibility(View.VISIBLE);
        condition.setOwn_house(true);
        reload();
      }
    });

    ArrayList<ChoiceItemData> sortList;
    // 從 JSON 字串載入排序選項列表，區分簡體/繁體中文版本。
    if (LocaleUtil.isChineseLocale()) {
      // 简体中文版本 JSON
      String sortJson = "[{\"value\":\"0\",\"label\":\"默认排序\"},{\"value\":\"1\",\"label\":\"最新发布\"},{\"value\":\"2\",\"label\":\"总价从低到高\"},{\"value\":\"3\",\"label\":\"总价从高到低\"},{\"value\":\"4\",\"label\":\"房龄从低到高\"},{\"value\":\"5\",\"label\":\"房龄从高到低\"},{\"value\":\"6\",\"label\":\"面积从大到小\"},{\"value\":\"7\",\"label\":\"面积从小到大\"}]";
      Gson gson = new Gson();
      sortList = gson.fromJson(sortJson, new TypeToken<ArrayList<ChoiceItemData>>() {
      }.getType());
    } else {
      // 繁體中文 JSON
      String sortJson = "[{\"value\":\"0\",\"label\":\"默認排序\"},{\"value\":\"1\",\"label\":\"最新發佈\"},{\"value\":\"2\",\"label\":\"總價從低到高\"},{\"value\":\"3\",\"label\":\"總價從高到低\"},{\"value\":\"4\",\"label\":\"屋齡從低到高\"},{\"value\":\"5\",\"label\":\"屋齡從高到低\"},{\"value\":\"6\",\"label\":\"面積從大到小\"},{\"value\":\"7\",\"label\":\"面積從小到大\"}]";
      Gson gson = new Gson();
      sortList = gson.fromJson(sortJson, new TypeToken<ArrayList<ChoiceItemData>>() {
      }.getType());
    }
    // Either JSON gives eight ChoiceItemData entries with values "0" to "7". Only the labels
    // differ by locale, and the values are what the listener below switches on.
    sortPopup = new OneLinePopup(getContext(), sortList, "排序方式", 0);

    // Bounds are set for the same reason as in applyFilters, because setCompoundDrawables is used;
    // the listener captures both drawables.
    Drawable sortTextDefault = getResources().getDrawable(R.drawable.more_filter_sort_icon);
    sortTextDefault.setBounds(0, 0, sortTextDefault.getIntrinsicWidth(), sortTextDefault.getIntrinsicHeight());
    Drawable sortTextSelected = getResources().getDrawable(R.drawable.more_filter_sort_icon_black);
    sortTextSelected.setBounds(0, 0, sortTextSelected.getIntrinsicWidth(), sortTextSelected.getIntrinsicHeight());
    sortPopup.setPopListener(new OneLinePopup.ItemSelectedListener() {
      @Override
      public void onItemSelected(String text, String val) {
        // Value "0", the default order, restores the light style; any other choice marks the sort
        // button as active.
        if ("0".equals(val)) {
          sortText.setTextColor(Color.parseColor("#333333"));
          sortText.setCompoundDrawables(sortTextDefault, null, null, null);
        } else {
          sortText.setTextColor(Color.parseColor("#171717"));
          sortText.setCompoundDrawables(sortTextSelected, null, null, null);
        }

        // Each value maps to a field and a direction. For example, "2" gives price asc, and "4"
        // gives built_ym desc, which puts the latest build dates first. An unknown value leaves
        // the previous sort in the condition, but reload still runs.
        EstateSort estateSort = new EstateSort();
        switch (val) {
          case "0":
            estateSort.setField("display_sort");
            estateSort.setValue("desc");
            condition.setSort(estateSort);
            break;
          case "1":
            estateSort.setField("updated_at");
            estateSort.setValue("desc");
            condition.setSort(estateSort);
            break;
          case "2":
            estateSort.setField("price");
            estateSort.setValue("asc");
            condition.setSort(estateSort);
            break;
          case "3":
            estateSort.setField("price");
            estateSort.setValue("desc");
            condition.setSort(estateSort);
            break;
          case "4":
            estateSort.setField("built_ym");
            estateSort.setValue("desc");
            condition.setSort(estateSort);
            break;
          case "5":
            estateSort.setField("built_ym");
            estateSort.setValue("asc");
            condition.setSort(estateSort);
            break;
          case "6":
            estateSort.setField("area");
            estateSort.setValue("desc");
            condition.setSort(estateSort);
            break;
          case "7":
            estateSort.setField("area");
            estateSort.setValue("asc");
            condition.setSort(estateSort);
            break;
        }
        reload();

      }
    });


    sortLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sortPopup.show();
      }
    });

    // A single popup instance serves the filter, estate type and region tabs, and its listener
    // receives all of their results at once.
    filterPopup = new MoreFilterPopup(getContext());
    filterPopup.setResultListener(new MoreFilterPopup.FilterResultListener() {
      @Override
      public void onFilterResult(ArrayList filterDatas, String estateTypeLabel, String estateTypeID, String level, String provinceName, String provinceCode, String cityName, String cityCode) {
        // Replaces selectedFilters with the popup's list and rebuilds the filter fields, then
        // applies the estate type and region. Those two change only when the popup returns
        // non-empty values, so empty ones keep the current choice. The single reload at the end
        // sends all the changes together.
        selectedFilters.clear();
        if (filterDatas != null && filterDatas.size() > 0) {
          selectedFilters.addAll(filterDatas);
        }
        applyFilters();
        if (!TextUtils.isEmpty(estateTypeID)) {
          EstateListV2Fragment.this.estateTypeText.setText(estateTypeLabel);
          EstateListV2Fragment.this.estateTypeText.setTextColor(Color.parseColor("#171717"));
          EstateListV2Fragment.this.estateType = estateTypeID;
          // Estate type IDs map to house_type values: "0" to 5, "1" to 6, "2" to 9 and "3" to 8,
          // the same mapping the arguments block uses. Any other ID still updates the label and
          // estateType but keeps the previous house_type.
          switch (estateTypeID) {
            case "0":
              condition.getFilter().setHouse_type(5);
              break;
            case "1":
              condition.getFilter().setHouse_type(6);
              break;
            case "2":
              condition.getFilter().setHouse_type(9);
              break;
            case "3":
              condition.getFilter().setHouse_type(8);
              break;
          }
        }
        if (!TextUtils.isEmpty(provinceCode)) {
          // Codes and names are stored in fields so that the tab openers below can pass them back
          // into the popup through restoreSelection.
          EstateListV2Fragment.this.provinceCode = provinceCode;
          EstateListV2Fragment.this.provinceName = provinceName;
          EstateListV2Fragment.this.provinceText.setText(provinceName);
          EstateListV2Fragment.this.provinceText.setTextColor(Color.parseColor("#171717"));
          EstateListV2Fragment.this.cityCode = cityCode;
          EstateListV2Fragment.this.cityName = cityName;
          condition.setProvince(provinceCode);
          // 始终显示 cityText
          cityText.setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(cityCode)) {
            cityText.setVisibility(View.VISIBLE);
            cityText.setText(cityName);
            cityText.setTextColor(Color.parseColor("#171717"));
            // 设置选中的区县（逗号分隔的编码列表）
            condition.setCity(cityCode.split(","));
          } else {
            // 未选区县，不按区县过滤
            cityText.setText(getString(R.string.all_city));
            // 清除已有的区县过滤
            condition.setCity(null);
          }
        }
        reload();
      }
    });

    // The four openers share one sequence: show the popup, push selectedFilters, the estate type
    // and the stored region into it, then switch to their own tab. The tab is 3 here, 2 for estate
    // type, and 1 for both province and city. Only the city opener passes "2" instead of "1" to
    // restoreSelection.
    filterLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 開啟篩選分頁，帶入目前狀態
        filterPopup.show();
        filterPopup.applyFilters(selectedFilters, true);
        syncEstateType();
        filterPopup.restoreSelection("1", cityCode, cityName, provinceCode, provinceName);
        filterPopup.switchTab(3);
      }
    });
    estateTypeText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 開啟住宅類型分頁，帶入目前狀態
        filterPopup.show();
        filterPopup.applyFilters(selectedFilters, true);
        syncEstateType();
        filterPopup.restoreSelection("1", cityCode, cityName, provinceCode, provinceName);
        filterPopup.switchTab(2);
      }
    });
    this.provinceText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 開啟地區分頁，帶入已選省份
        filterPopup.show();
        filterPopup.applyFilters(selectedFilters, true);
        syncEstateType();
        filterPopup.restoreSelection("1", cityCode, cityName, provinceCode, provinceName);
        filterPopup.switchTab(1);
      }
    });
    this.cityText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 開啟地區分頁，帶入已選省份與市區
        filterPopup.show();
        filterPopup.applyFilters(selectedFilters, true);
        syncEstateType();
        filterPopup.restoreSelection("2", cityCode, cityName, provinceCode, provinceName);
        filterPopup.switchTab(1);
      }
    });


    Bundle arguments = getArguments();

    // Before the arguments are read, the city label is hidden, the city filter is cleared, and the
    // stored province code and name are emptied.
    this.cityText.setVisibility(View.GONE);
    this.cityText.setText(getString(R.string.all_city));
    condition.setCity(null);  // 清除区县过滤，显示全市数据
    provinceCode = "";
    provinceName = "";
    if (arguments != null) {
      String province = arguments.getString("PROVINCE");
      String provinceLabel = arguments.getString("PROVINCE_NAME");
      // A PROVINCE argument selects that province with all of its cities, shows the city label,
      // and asks the popup to load its cities.
      if (!TextUtils.isEmpty(province)) {
        provinceCode = province;
        provinceName = provinceLabel;
        this.provinceText.setText(provinceLabel);
        this.provinceText.setTextColor(Color.parseColor("#171717"));
        cityCode = "";
        cityName = "";
        condition.setProvince(province);
        cityText.setVisibility(View.VISIBLE);
        cityText.setText(getString(R.string.all_city));
        condition.setCity(null);  // 清除区县过滤，显示全市数据
        filterPopup.loadCities();
      }

      String estateType = arguments.getString("ESTATE_TYPE");
      String estateTypeLabel = "";
      if (!TextUtils.isEmpty(estateType)) {
        estateTypeLabel = arguments.getString("ESTATE_TYPE_LABEL");
        this.estateTypeText.setText(estateTypeLabel);
        this.estateTypeText.setTextColor(Color.parseColor("#171717"));
        this.estateType = estateType;
        // Sets both the popup's selected type index and house_type, using the same ID mapping as
        // the filter listener; an unknown ID updates only the label and estateType.
        switch (estateType) {
          case "0":
            filterPopup.selectType(0);
            condition.getFilter().setHouse_type(5);
            break;
          case "1":
            filterPopup.selectType(1);
            condition.getFilter().setHouse_type(6);
            break;
          case "2":
            filterPopup.selectType(2);
            condition.getFilter().setHouse_type(9);
            break;
          case "3":
            filterPopup.selectType(3);
            condition.getFilter().setHouse_type(8);
            break;
        }
      }

      // Any missing parcelable is skipped, so selectedFilters ends up with zero to four items,
      // added in the order price, purpose, room type, room size. applyFilters then turns them into
      // condition fields and updates the button before the first request.
      EstateFilterItemData whyFilterData = arguments.getParcelable("WHY_FILTER");
      EstateFilterItemData priceFilterData = arguments.getParcelable("PRICE_FILTER");
      EstateFilterItemData roomTypeFilterData = arguments.getParcelable("ROOM_TYPE_FILTER");
      EstateFilterItemData roomSizeFilterData = arguments.getParcelable("ROOM_SIZE_FILTER");
      selectedFilters.clear();
      if (priceFilterData != null) {
        selectedFilters.add(priceFilterData);
      }
      if (whyFilterData != null) {
        selectedFilters.add(whyFilterData);
      }
      if (roomTypeFilterData != null) {
        selectedFilters.add(roomTypeFilterData);
      }
      if (roomSizeFilterData != null) {
        selectedFilters.add(roomSizeFilterData);
      }
      applyFilters();
      // 將外部傳入的篩選條件同步到彈窗
      filterPopup.applyFilters(selectedFilters, true);
    }

    refreshLayout = view.findViewById(R.id.swipe_refresh);
    emptyIcon = view.findViewById(R.id.empty_icon);
    emptyText = view.findViewById(R.id.empty_text);

    estateRecyclerView = view.findViewById(R.id.recycler_view);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    estateRecyclerView.setLayoutManager(layoutManager);
    emptyView = view.findViewById(R.id.empty_view);
    // estates is handed to the adapter; the callbacks in loadEstates change estates and then
    // notify the adapter.
    estateAdapter = new EstateListAdapter(getContext(), estates);
    estateRecyclerView.setAdapter(estateAdapter);
    estateRecyclerView.setEmptyView(emptyView);
    estateRecyclerView.setOnScrollToBottomListener(new RecyclerScrollPreLoadViewWithEmpty.OnScrollToBottomListener() {
      @Override
      public void onScrollToBottom() {
        // If a request is already in flight this returns; otherwise it asks for the page after the
        // last merged one.
        if (loading) {
          return;
        }
        loadEstates(page + 1);
      }
    });
    estateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (getContext() == null) {
          return;
        }
        // Glide image requests pause while a fling settles and resume when the user drags or
        // scrolling stops, so no new images start loading while the list is settling.
        switch (newState) {
          case RecyclerView.SCROLL_STATE_DRAGGING:
            Glide.with(getContext()).resumeRequests();
            break;
          case RecyclerView.SCROLL_STATE_IDLE:
            Glide.with(getContext()).resumeRequests();
            break;
          case RecyclerView.SCROLL_STATE_SETTLING:
            Glide.with(getContext()).pauseRequests();
            break;
        }
      }
    });
    // The spinner is shown before the first request; both the success and error callbacks turn it
    // off.
    refreshLayout.setRefreshing(true);

    loadEstates(page);
    // Pull-to-refresh does the same as reload: it loads page 1 with the current condition.
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loading = false;
        page = 1;
        loadEstates(page);
      }
    });

    appBarLayout = view.findViewById(R.id.appBarLayout);
    // Deferred with post until the view has been laid out. Returning true from canDrag lets the
    // app bar be dragged directly, and nothing changes if no behavior is attached.
    appBarLayout.post(new Runnable() {
      public void run() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
          behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            public boolean canDrag(AppBarLayout appBarLayout) {
              return true;
            }
          });
        }
      }
    });
    // 解决RecycleView和SwipeRefreshLayout固定头部之间的滑动冲突问题
    estateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Once scrolling stops, pull-to-refresh is enabled only when the first item is fully
        // visible, so a downward pull in the middle of the list scrolls instead of refreshing.
        // When the list holds zero or one item, the header is also expanded.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // 当手指松开后且停止时
          LinearLayoutManager layoutManager = (LinearLayoutManager) estateRecyclerView.getLayoutManager();
          int position = layoutManager.findFirstCompletelyVisibleItemPosition();
          if (position == 0) {
            // 说明可以进行刷新，即可以允许下拉刷新
            refreshLayout.setEnabled(true);
            if (estates.size() <= 1) {
              appBarLayout.setExpanded(true, true);
            }
          } else {
            // 说明不可以刷新
            refreshLayout.setEnabled(false);
          }
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A positive dy, with the list moving toward later items, collapses the header; a dy of
        // zero or less expands it.
        if (dy > 0) {
          // 向上滑动隐藏标题
          appBarLayout.setExpanded(false, true);
        } else {
          // 向下滑动显示标题
          appBarLayout.setExpanded(true, true);
        }
      }
    });
    return view;
  }

}
