/*
 * Builds a scrolling home screen and fills it from the network. onCreateView first binds the
 * widgets and sets up the fixed content: three bundled banner slides, a five-item entry grid and
 * an empty city grid. It then starts four RxJava requests: an exchange rate and three home-page
 * data sets. Each response is applied on the main thread by a show method that fills a section and
 * hides sections whose data is null or empty; pull-to-refresh sends the same four requests again.
 * Three pieces of state are shared: the subscription set that lifecycle callbacks clear, the
 * hasCategories flag that the app-bar offset listener reads, and the refresh spinner that only the
 * third request stops.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import config.DimenUtil;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.ARchitect.AREntryActivity;
import com.jalvedor.app.Sushi.Adapters.CityV2Adapter;
import com.jalvedor.app.Sushi.Adapters.HomeRecommendAdapter;
import com.jalvedor.app.Sushi.Adapters.TopShortEntryAdapter;
import com.jalvedor.app.Sushi.Models.AdItem;
import com.jalvedor.app.Sushi.Models.CityV2Model;
import com.jalvedor.app.Sushi.Models.Currency;
import com.jalvedor.app.Sushi.Models.HomePageDataOne;
import com.jalvedor.app.Sushi.Models.HomePageDataThree;
import com.jalvedor.app.Sushi.Models.HomePageDataTwo;
import com.jalvedor.app.Sushi.Models.HomePageEventData;
import com.jalvedor.app.Sushi.Models.HomePageNewMsgData;
import com.jalvedor.app.Sushi.Models.HomePageVipData;
import com.jalvedor.app.Sushi.Models.TopShortEntry;
import com.jalvedor.app.Sushi.Models.TopShowRoomList;
import com.jalvedor.app.Sushi.RequestEntity.RequestCurrency;
import com.jalvedor.app.Sushi.UI.Activity.ContactV4Activity;
import com.jalvedor.app.Sushi.UI.Activity.FindHouseByMapActivity;
import com.jalvedor.app.Sushi.UI.Activity.ListAcitivity;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.NewHouseListActivity;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;
import com.jalvedor.app.Sushi.UI.renting.activity.RentHouseListActivity;
import com.jalvedor.app.customview.AutoVerticalScrollTextView;
import com.jalvedor.app.customview.HomePageEventView;
import com.jalvedor.app.customview.HomePageFeatureView;
import com.jalvedor.app.customview.HomePageHotView;
import com.jalvedor.app.customview.HomePageVipView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import app.api.ApiService;
import app.api.ContentApi;

import rx.Observer;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import app.util.RetryWithDelay;
import app.util.ApiClient;
import app.util.ToastUtil;
import app.util.AppUtils;
import utils.ThemeHelper;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import com.daimajia.slider.library.SliderTypes.TextSliderView;

@Deprecated
public class TopFragment extends com.jalvedor.app.Sushi.Utils.BaseFragment implements View.OnClickListener {
    /**
     * Log tag used by every Log call here except the currency request, which uses its own tags.
     */
    private String tag = "TopFragment";
    /**
     * Every request subscription goes into this set so that onDestroyView can drop them together;
     * it is final and is never unsubscribed, so it stays usable for a later view.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    View rootView;
    private SwipeRefreshLayout refreshLayout;
    private SliderLayout topSlider, bannerSlider;
    private HomePageVipView vipView;
    private HomePageEventView eventView;
    private AutoVerticalScrollTextView newsScrollView;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private PagerIndicator bannerIndicator;

    private FragmentPagerItemAdapter pagerAdapter;
    private RecyclerView cityRecycler;
    private RecyclerView entryRecycler;
    private RecyclerView recommendRecycler;
    private HomePageHotView hotView;
    private HomePageFeatureView featureView;
    private CityV2Adapter cityAdapter;
    private TopShortEntryAdapter entryAdapter;
    private View vipContainer;
    private View eventContainer;

    private TextView newsTitle;
    private ImageView themeIcon;
    private LinearLayout categoryLayout;
    private TextView cityTitle;
    private View cityContainer;
    private View hotContainer;

    private View featureContainer;
    private HomeRecommendAdapter recommendAdapter;
    /**
     * The recommend adapter is given this same list object in initRecommendList, so any change to
     * its contents has to be followed by a notify call on that adapter.
     */
    private List<TopShowRoomList> recommendList = new ArrayList<>();
    private AppBarLayout appBar;
    /**
     * Written by showThirdPage and read by the app-bar offset listener. It stays false until a
     * third-page response arrives with at least one category, so before that the bar keeps
     * springing back to expanded.
     */
    private boolean hasCategories = false;



    /**
     * Inflates the layout and binds the views, then wires the app bar, pull-to-refresh and
     * analytics. bindViews also starts the first round of network loads, so every section the
     * responses touch must be bound before it runs.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_top, null);
        themeIcon = rootView.findViewById(R.id.theme_button);
        // Picks the day or night icon once, when the view is created; a theme change while this
        // view exists does not swap it.
        if(ThemeHelper.isNight()) {
            themeIcon.setImageResource(R.mipmap.theme_icon);
        } else {
            themeIcon.setImageResource(R.mipmap.theme_icon_day);
        }

        refreshLayout = rootView.findViewById(R.id.swipe);
        appBar = rootView.findViewById(R.id.appbar);
        // Posted so that it runs after the bar is attached and laid out, when its
        // CoordinatorLayout params carry the Behavior; the null check skips a bar that has none.
        appBar.post(new Runnable() {
            @Override
            public void run() {
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
                if (behavior != null) {
                    // canDrag returns true unconditionally, so the user can always drag the bar
                    // itself, whatever the Behavior would decide by default.
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                }
            }
        });
        // Posted after the drag-callback runnable; posted runnables run in order, so the offset
        // listener is added second.
        appBar.post(TopFragment.this::setupAppBarListener);

        // Must be assigned before bindViews, because bindTabs attaches the custom indicator to
        // this slider and calls setDuration on it.
        bannerSlider = rootView.findViewById(R.id.slider_two);
        vipView = rootView.findViewById(R.id.vip_man_view);
        eventView = rootView.findViewById(R.id.event_view);
        newsTitle = rootView.findViewById(R.id.news_title);
        categoryLayout = rootView.findViewById(R.id.tab_layout);

        hotContainer = rootView.findViewById(R.id.ll_hot_container);
        featureContainer = rootView.findViewById(R.id.ll_feature_container);
        eventContainer = rootView.findViewById(R.id.ll_event_container);
        vipContainer = rootView.findViewById(R.id.ll_vip_container);

        bindViews(rootView);
        // A pull sends the same four requests as the first load. Only the third-page callbacks
        // clear the spinner, so it can stop while the other sections are still loading.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchCurrency();
                loadSecondPage();

                loadFirstPage();
                loadThirdPage();
            }
        });

        // Starts the page timing that onDestroyView and the hidden branch of onHiddenChanged end.
        MobclickAgent.onPageStart("home_page");
        return rootView;
    }

    /**
     * Only binds the feature widget; showSecondPage fills it or hides it.
     */
    private void bindFeatureView(View view) {
        featureView = view.findViewById(R.id.featureView);
    }

    /**
     * Only binds the hot-estate widget; showSecondPage fills it or hides it.
     */
    private void bindHotView(View view) {
        hotView = view.findViewById(R.id.hot_view);

    }

    /**
     * Binds the category tabs and pager, then makes the second slider use the indicator from the
     * layout instead of a preset one, with two colours and a 3000 ms slide interval.
     */
    private void bindTabs(View view) {
        tabLayout = view.findViewById(R.id.viewpagertab);
        viewPager = view.findViewById(R.id.viewPager);
        bannerIndicator = view.findViewById(R.id.indicator_two);
        bannerIndicator.setDefaultIndicatorColor(Color.parseColor("#2FA8B0"), Color.parseColor("#DBDAD9"));

        bannerSlider.setCustomIndicator(bannerIndicator);
        bannerSlider.setDuration(3000);

    }

    /**
     * A vertical list of recommendations whose adapter shares the recommendList field.
     */
    private void initRecommendList(View view) {
        recommendRecycler = view.findViewById(R.id.recommendList);
        // Not focusable, so it cannot take focus when the page lays out. Nested scrolling is off,
        // so it scrolls along with the outer page instead of on its own.
        recommendRecycler.setFocusable(false);
        recommendRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recommendRecycler.setLayoutManager(layoutManager);
        recommendAdapter = new HomeRecommendAdapter(recommendList, getActivity());
        recommendRecycler.setAdapter(recommendAdapter);
    }

    /**
     * Builds the fixed entry grid. Each entry's first argument is the key that onEntryClick
     * switches on. The order of the add calls sets the grid order: with four columns, Apartment,
     * Villa, Large and HomeStay fill the first row and DirectSale sits alone on the second.
     */
    private void initEntryGrid(View view) {
        ArrayList<TopShortEntry> entryItemList = new ArrayList<>();
        TopShortEntry villaItem = new TopShortEntry("Villa", getString(R.string.text_villa), R.mipmap.home_villa);
        TopShortEntry apartmentItem = new TopShortEntry("Apartment", getString(R.string.text_apt), R.mipmap.home_apt);
        TopShortEntry largeItem = new TopShortEntry("Large", getString(R.string.text_large), R.mipmap.home_large);
        TopShortEntry homeStayItem = new TopShortEntry("HomeStay", getString(R.string.text_home_stay), R.mipmap.homestay);
        TopShortEntry directSaleItem = new TopShortEntry("DirectSale", getString(R.string.text_direct_sale), R.mipmap.home_direct_sale);
        entryItemList.add(apartmentItem);
        entryItemList.add(villaItem);
        entryItemList.add(largeItem);
        entryItemList.add(homeStayItem);
        entryItemList.add(directSaleItem);
        entryAdapter = new TopShortEntryAdapter(getActivity(), entryItemList);
        entryAdapter.setListener(new TopShortEntryAdapter.TopShortEntryListener() {
            @Override
            public void onEntryClick(String key) {
                Intent intent;
                // Matches the key of the tapped entry; a key without a case falls to default and
                // does nothing. The default label comes first, but Java still matches each case
                // before falling back to it.
                switch (key) {
                    default:
                        break;
                    case "Migrant":
                        intent = new Intent(getContext(), WebViewActivity.class);
                        // The web page address is the shared base URL with a fixed path appended;
                        // the title extra is the text shown for the page.
                        intent.putExtra("url", DimenUtil.getBaseUrl() + "/sp/yimin");
                        intent.putExtra("title", getString(R.string.text_migrant));
                        startActivity(intent);
                        break;
                    case "Villa":
                        MobclickAgent.onEvent(getContext(), "home_page_Villa");
                        intent = new Intent(getActivity(), ListAcitivity.class);
                        // ListAcitivity is told which kind of listing to show through the
                        // "mansionrecommend" extra; onClick sends the same values for its matching
                        // buttons.
                        intent.putExtra("mansionrecommend",  "EXTRA_TYPE_VILLAS");
                        startActivity(intent);
                        break;
                    case "Rent":
                        MobclickAgent.onEvent(getContext(), "home_page", "home_page_rent");
                        intent = new Intent(getActivity(), RentHouseListActivity.class);
                        startActivity(intent);
                        break;
                    case "Apartment":
                        MobclickAgent.onEvent(getContext(), "home_page_Apartment");
                        intent = new Intent(getActivity(), ListAcitivity.class);
                        intent.putExtra("mansionrecommend",  "EXTRA_TYPE_APT");
                        startActivity(intent);
                        break;
                    case "DirectSale":
                        intent = new Intent(getContext(), NewHouseListActivity.class);
                        startActivity(intent);
                        break;
                    case "Large":
                        MobclickAgent.onEvent(getContext(), "home_page_Large");
                        intent = new Intent(getActivity(), ListAcitivity.class);
                        intent.putExtra("mansionrecommend",  "EXTRA_TYPE_BUILDING");
                        startActivity(intent);
                        break;
                    case "HomeStay":
                        intent = new Intent(getActivity(), ListAcitivity.class);
                        intent.putExtra("mansionrecommend",  "EXTRA_TYPE_HOME_STAY");
                        startActivity(intent);
                        break;
                    case "Featured":
                        ToastUtil.showToast(getActivity(), "精选房源特辑", Gravity.CENTER);
                        break;
                }
            }
        });
        // Four columns; the city grid uses the same count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        entryRecycler = view.findViewById(R.id.entryList);
        // Adds 60 to the bottom inset of every item. The value is in raw pixels, not dp, so the
        // gap differs between screen densities.
        entryRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 60;
            }
        });
        entryRecycler.setLayoutManager(gridLayoutManager);
        entryRecycler.setNestedScrollingEnabled(false);
        entryRecycler.setAdapter(entryAdapter);


    }

    /**
     * Keeps the bar open while the page has no category tabs, and turns pull-to-refresh on only
     * while the bar is fully expanded. The two flags belong to this one listener instance.
     */
    private void setupAppBarListener() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private boolean isOpenedByTouch = false;
            private boolean isClose = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Vertical offset == 0 indicates appBar is fully expanded.
                // Without category tabs the bar is pushed back to fully expanded.
                if (Math.abs(verticalOffset) >= 50 && !isOpenedByTouch && !hasCategories) {
                    isOpenedByTouch = true;
                    appBar.setExpanded(true);
                    Log.e(tag, "setExpanded: true" );
                } else if (Math.abs(verticalOffset) < 50 && isOpenedByTouch && !hasCategories) {
                    isOpenedByTouch = false;
                    appBar.setExpanded(true);
                    Log.e(tag, "setExpanded2: true" );
                }
                // The offset is never above zero, so this holds only when the bar is fully
                // expanded. Turning refresh off while collapsed stops a downward scroll from being
                // read as a pull to refresh.
                if(verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Sets up the top slider with a centred bottom indicator and three bundled images, shown until
     * showBannerAds replaces them with server ads.
     */
    private void initBanner(View view) {
        topSlider = view.findViewById(R.id.slider);
        topSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        topSlider.getPagerIndicator().setDefaultIndicatorColor(Color.parseColor("#2FA8B0"), Color.parseColor("#DBDAD9"));
        topSlider.setDuration(3000);


        DefaultSliderView imageSliderView = new DefaultSliderView(getContext());
        imageSliderView
                .image(R.mipmap.banner_one)
                .setScaleType(BaseSliderView.ScaleType.CenterCrop);
        topSlider.addSlider(imageSliderView);

        DefaultSliderView imageSliderView1 = new DefaultSliderView(getContext());
        imageSliderView1
                .image(R.mipmap.banner_two)
                .setScaleType(BaseSliderView.ScaleType.CenterCrop);
        topSlider.addSlider(imageSliderView1);

        DefaultSliderView imageSliderView2 = new DefaultSliderView(getContext());
        imageSliderView2
                .image(R.mipmap.banner_three)
                .setScaleType(BaseSliderView.ScaleType.CenterCrop);
        topSlider.addSlider(imageSliderView2);

    }

    /**
     * Turns news templates into HTML strings for the vertical scroller. For each attribute, the
     * first "##key##" left in the template becomes a font tag in that attribute's colour around
     * its value. Example: "Sold ##p##" with key p, colour #f00 and value 5 becomes "Sold <font
     * color="#f00">5</font>". Two attributes with the same key fill two successive occurrences.
     */
    private void showNews(ArrayList<HomePageNewMsgData> newMsgList) {
        // Looked up again on every call. The field is kept so that onDestroy can stop the
        // scrolling.
        newsScrollView = rootView.findViewById(R.id.news);
        ArrayList<String> newsList = new ArrayList<>();
        if (newMsgList != null && newMsgList.size() > 0) {
            for (HomePageNewMsgData newMsg : newMsgList
            ) {
                String textTpl = newMsg.getTextTpl();
                ArrayList<HomePageNewMsgData.Attribute> attributes = newMsg.getAttribute();
                if (attributes != null && attributes.size() > 0) {
                    for (HomePageNewMsgData.Attribute item : attributes) {
                        textTpl = textTpl.replaceFirst("##"+item.getKey()+"##","<font color=\""+item.getColor()+"\">"+item.getValue()+"</font>");
                    }
                }

                newsList.add(textTpl);
            }
        } else {
            // A null or empty list still gives one line, the no-news text, so the scroller is
            // never left empty.
            newsList.add(getString(R.string.text_no_news));
        }


        // Each text stays for 3000 ms and changes with a 300 ms animation. A single line,
        // including the no-news text, is shown still, because scrolling one item would only repeat
        // it.
        newsScrollView.setList(newsList);
        newsScrollView.setTextStillTime(3000);
        newsScrollView.setAnimTime(300);
        if (newsList.size() == 1) {
            newsScrollView.showStill();
        } else {
            newsScrollView.startScroll();
        }

    }

    /**
     * A null event hides both the widget and its container; otherwise both are shown and given the
     * data.
     */
    private void showEvent(HomePageEventData eventData) {
        if (eventData == null) {
            eventView.setVisibility(View.GONE);
            eventContainer.setVisibility(View.GONE);
        } else {
            eventView.setVisibility(View.VISIBLE);
            eventContainer.setVisibility(View.VISIBLE);
            eventView.setEventData(eventData);
        }

    }


    /**
     * Applies the first data set. Null hides the VIP and event sections and shows the no-news
     * line, but leaves the top slider as it was, with the bundled images or ads from an earlier
     * load. Otherwise each part goes to its own show method, and each of those deals with its own
     * null or empty value.
     */
    private void showFirstPage(HomePageDataOne data) {
        if (data == null) {
            vipView.setVisibility(View.GONE);
            vipContainer.setVisibility(View.GONE);
            eventView.setVisibility(View.GONE);
            eventContainer.setVisibility(View.GONE);
            showNews(null);
        } else {
            showBannerAds(data.getBanner());
            showNews(data.getNews());
            showVip(data.getVip());
            showEvent(data.getActivity());
        }
    }

    /**
     * Applies the third data set: the news banners and the category tabs. Null hides all of it and
     * clears hasCategories, so the app bar goes back to springing open.
     */
    private void showThirdPage(HomePageDataThree data) {
        if (data == null) {
            hasCategories = false;
            newsTitle.setVisibility(View.GONE);
            bannerSlider.setVisibility(View.GONE);
            bannerIndicator.setVisibility(View.GONE);

            viewPager.setVisibility(View.GONE);
            categoryLayout.setVisibility(View.GONE);
        } else {
            newsTitle.setVisibility(View.VISIBLE);
            final ArrayList<HomePageDataThree.NewsBanner> banners = data.getBanner();
            if(banners != null && banners.size() > 0) {
                bannerSlider.setVisibility(View.VISIBLE);
                bannerIndicator.setVisibility(View.VISIBLE);

                // Old slides are removed first, so a refresh replaces the banners instead of
                // adding to them.
                bannerSlider.removeAllSliders();
                for (int i = 0; i < banners.size(); i++) {
                    BaseSliderView textSliderView = new TextSliderView(getContext()).description(banners.get(i).getTitle());
                    textSliderView.image(banners.get(i).getCover())
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                    // A final copy of the loop index for the click listener to capture; each slide
                    // opens its own banner's link.
                    final int bannerIndex = i;
                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // A banner with a null or empty URL still shows, but taps on it do
                            // nothing.
                            if (banners.get(bannerIndex).getUrl() == null || banners.get(bannerIndex).getUrl().length() == 0) {
                                return;
                            }
                            MobclickAgent.onEvent(getContext(),"home_page","home_page_more_news");
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", banners.get(bannerIndex).getUrl());
                            intent.putExtra("title", banners.get(bannerIndex).getTitle());
                            intent.putExtra("isAd", true);
                            startActivity(intent);
                        }
                    });
                    Log.e(tag, "onNext: getScaleType " + textSliderView.getScaleType().toString());

                    // The slide's bundle carries the same url and title as the banner, for code
                    // that reads the slide rather than the list.
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle()
                            .putString("url", banners.get(i).getUrl());
                    textSliderView.getBundle()
                            .putString("title", banners.get(i).getTitle());
                    bannerSlider.addSlider(textSliderView);
                }

            } else {
                bannerSlider.setVisibility(View.GONE);
                bannerIndicator.setVisibility(View.GONE);
            }
            // Each category becomes one HomePageNewsFragment page titled with its name, with the
            // category id passed in a "cat_id" argument bundle.
            final ArrayList<HomePageDataThree.Category> cats = data.getCategory();
            if(cats != null && cats.size() > 0) {
                hasCategories = true;
                viewPager.setVisibility(View.VISIBLE);
                categoryLayout.setVisibility(View.VISIBLE);
                FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
                for (HomePageDataThree.Category cat : cats) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cat_id", cat.getCat_id());
                    creator.add(cat.getName(), HomePageNewsFragment.class, bundle);
                }


                // A new adapter is made on each response, backed by the child fragment manager, so
                // the pages belong to this fragment.
                pagerAdapter = new FragmentPagerItemAdapter(
                        getChildFragmentManager(), creator.create());

                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(0);
                // The limit equals the page count, so the pager keeps every page in memory rather
                // than rebuilding pages when they go off screen. With 5 categories, 5 pages on
                // each side stay alive, which covers all of them.
                viewPager.setOffscreenPageLimit(cats.size());

                // The tab strip is bound after the pager has its adapter, so that it can read the
                // page titles.
                tabLayout.setViewPager(viewPager);

            } else {
                hasCategories = false;
                viewPager.setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the second data set as three independent sections. The city grid shows only when the
     * map list is non-empty, the hot view only when hotEstate is non-null, and the feature view
     * only when bestEstate is non-null. Null data hides all three.
     */
    private void showSecondPage(HomePageDataTwo data) {
        if (data == null) {
            cityTitle.setVisibility(View.GONE);
            cityRecycler.setVisibility(View.GONE);
            cityContainer.setVisibility(View.GONE);

            hotView.setVisibility(View.GONE);
            hotContainer.setVisibility(View.GONE);

            featureView.setVisibility(View.GONE);
            featureContainer.setVisibility(View.GONE);
        } else {
            final ArrayList<CityV2Model> cityList = data.getMap();
            if(cityList != null && cityList.size() > 0) {
                cityTitle.setVisibility(View.VISIBLE);
                cityRecycler.setVisibility(View.VISIBLE);
                cityContainer.setVisibility(View.VISIBLE);
                // The adapter's data is replaced and then a full notify redraws the grid.
                cityAdapter.setData(cityList);
                cityAdapter.notifyDataSetChanged();
            } else {
                cityTitle.setVisibility(View.GONE);
                cityRecycler.setVisibility(View.GONE);
                cityContainer.setVisibility(View.GONE);
            }

            if(data.getHotEstate() != null) {
                hotView.setVisibility(View.VISIBLE);
                hotContainer.setVisibility(View.VISIBLE);
                hotView.setData(getChildFragmentManager(), data.getHotEstate().getMansion(), data.getHotEstate().getHouse(), data.getHotEstate().getEntire());
            } else {
                hotView.setVisibility(View.GONE);
                hotContainer.setVisibility(View.GONE);
            }

            if(data.getBestEstate() != null) {
                featureView.setVisibility(View.VISIBLE);
                featureContainer.setVisibility(View.VISIBLE);
                featureView.setData(getChildFragmentManager(), data.getBestEstate().getMansion(), data.getBestEstate().getHouse());
            } else {
                featureView.setVisibility(View.GONE);
                featureContainer.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Replaces the top slider's slides with server ads. A null or empty list returns before
     * anything is removed, so the bundled images or the previous ads stay on screen.
     */
    private void showBannerAds(List<AdItem> ads) {
        if (ads == null || ads.size() == 0) {
            return;
        }
        if (ads.size() > 0) {
            topSlider.removeAllSliders();
            for (int i = 0; i < ads.size(); i++) {
                DefaultSliderView imageSliderView = new DefaultSliderView(getContext());

                imageSliderView.image(ads.get(i).getImg())
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop);

                // A final copy of the index so that each slide's click opens its own ad. An ad
                // with no URL does nothing when tapped.
                final int adIndex = i;
                imageSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {

                        if (ads.get(adIndex).getUrl() == null || ads.get(adIndex).getUrl().length() == 0) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", ads.get(adIndex).getUrl());
                        intent.putExtra("title", ads.get(adIndex).getTitle());
                        intent.putExtra("isAd", true);
                        startActivity(intent);
                    }
                });
                // Each ad gets one of the three bundled banners as its fallback image, taken in
                // turn by index modulo 3: ads 0, 1, 2 and 3 get banner one, two, three and one.
                switch (i % 3) {
                    case 0:
                        imageSliderView.empty(R.mipmap.banner_one);
                        imageSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                        break;
                    case 1:
                        imageSliderView.empty(R.mipmap.banner_two);
                        imageSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                        break;
                    default:
                        imageSliderView.empty(R.mipmap.banner_three);
                        imageSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                        break;
                }
                Log.e(tag, "onNext: getScaleType " + imageSliderView.getScaleType().toString());
                // The slide bundle carries the ad's url and title, as in showThirdPage.
                imageSliderView.bundle(new Bundle());
                imageSliderView.getBundle()
                        .putString("url", ads.get(i).getUrl());
                imageSliderView.getBundle()
                        .putString("title", ads.get(i).getTitle());
                topSlider.addSlider(imageSliderView);
            }
        }

    }

    /**
     * A null VIP block hides the widget and its container; otherwise both are shown and given the
     * data.
     */
    private void showVip(HomePageVipData vipData) {
        if (vipData == null) {
            vipView.setVisibility(View.GONE);
            vipContainer.setVisibility(View.GONE);
        } else {
            vipView.setVisibility(View.VISIBLE);
            vipContainer.setVisibility(View.VISIBLE);
            vipView.setVipData(vipData);
        }

    }

    /**
     * Requests rates with JPY as the base on an IO thread, and on the main thread stores the CNY
     * rate through AppUtils.saveJpyRate as a float. There is no retry here, and a failure is only
     * logged, so the stored rate is left as it was.
     */
    private void fetchCurrency() {
        //获取汇率
        subscriptions.add(ApiClient.createService(ApiService.class)
                .getCurrency(new RequestCurrency("JPY"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Currency>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ERRORupdateCurrencyRate", String.valueOf(e.getLocalizedMessage()));
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Currency data) {
                        Log.i("Currency", "" + data.getRates().getCNY());
                        AppUtils.saveJpyRate(getContext(), data.getRates().getCNY().floatValue());
                    }
                }));
    }

    /**
     * Loads the first data set. Failures go through RetryWithDelay(3, 3000) before onError, and
     * the result is handled on the main thread by showFirstPage.
     */
    private void loadFirstPage() {
        subscriptions.add(ApiClient.createService(ContentApi.class)
                .getHomePageDataOne()
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomePageDataOne>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getString needs the fragment to be attached and throws when it is not,
                        // so the error toast is skipped after detach.
                        if (isAdded()) {
                            AppUtils.showToast(getContext(), getString(R.string.access_error));
                        }
                    }

                    @Override
                    public void onNext(HomePageDataOne items) {
                        showFirstPage(items);
                    }
                }));
    }

    /**
     * Loads the third data set. It is the only request that ends the pull-to-refresh spinner, on
     * success and on error alike.
     */
    private void loadThirdPage( ) {
        subscriptions.add(ApiClient.createService(ContentApi.class)
                .getHomePageDataThree()
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomePageDataThree>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (isAdded()) {
                            AppUtils.showToast(getContext(), getString(R.string.access_error));
                        }
                        // Runs whether or not the fragment is added, so the spinner is cleared
                        // even when no toast is shown.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(HomePageDataThree items) {
                        showThirdPage(items);
                        refreshLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * Loads the second data set with the same retry and threading as the first; it never touches
     * the refresh spinner.
     */
    private void loadSecondPage( ) {
        subscriptions.add(ApiClient.createService(ContentApi.class)
                .getHomePageDataTwo()
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomePageDataTwo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (isAdded()) {
                            AppUtils.showToast(getContext(), getString(R.string.access_error));
                        }

                    }

                    @Override
                    public void onNext(HomePageDataTwo items) {
                        showSecondPage(items);
                    }
                }));
    }



    /**
     * Binds and sets up every section, then starts the first loads, then routes the fixed buttons
     * to onClick. Binding has to come first because every show method writes to these widgets.
     */
    private void bindViews(View rootView) {

        initBanner(rootView);
        initEntryGrid(rootView);
        initCityGrid(rootView);
        bindHotView(rootView);
        bindFeatureView(rootView);
        bindTabs(rootView);
        initRecommendList(rootView);

        fetchCurrency();
        loadSecondPage();
        loadFirstPage();
        loadThirdPage();

        // All these buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        rootView.findViewById(R.id.btn_villa).setOnClickListener(this);
        rootView.findViewById(R.id.btn_apt).setOnClickListener(this);
        rootView.findViewById(R.id.btn_large).setOnClickListener(this);
        rootView.findViewById(R.id.btn_live).setOnClickListener(this);
        rootView.findViewById(R.id.btn_contact).setOnClickListener(this);
        rootView.findViewById(R.id.btn_knowledge).setOnClickListener(this);
        rootView.findViewById(R.id.btn_contact_old).setOnClickListener(this);
        rootView.findViewById(R.id.btn_rent_load).setOnClickListener(this);
        rootView.findViewById(R.id.entry_map).setOnClickListener(this);
        rootView.findViewById(R.id.entry_contact).setOnClickListener(this);
        rootView.findViewById(R.id.entry_investment).setOnClickListener(this);
    }

    /**
     * Binds the city grid and keeps its title, grid and container hidden until showSecondPage gets
     * a non-empty map list. The adapter starts with an empty list.
     */
    private void initCityGrid(View rootView) {


        cityTitle = rootView.findViewById(R.id.city_title);
        cityContainer = rootView.findViewById(R.id.ll_city_container);
        cityRecycler = rootView.findViewById(R.id.cityRecycler);
        cityRecycler.setFocusable(false);
        cityRecycler.setNestedScrollingEnabled(false);
        cityTitle.setVisibility(View.GONE);
        cityRecycler.setVisibility(View.GONE);
        cityContainer.setVisibility(View.GONE);

        cityAdapter = new CityV2Adapter(new ArrayList<>());
        cityAdapter.setOnItemClickListener(new CityV2Adapter.CityV2OnItemClickListener() {
            @Override
            public void onCityClick(int position) {
                // Guards against a tap while the adapter holds no data.
                if(cityAdapter.getData() == null || cityAdapter.getData().size() <= 0) {
                    return;
                }

                CityV2Model cityItem = cityAdapter.getData().get(position);

                ArrayList<ArrayList<Double>> boxItem = cityItem.getBox();
                // A city whose box is null, or does not have exactly two inner lists, ignores the
                // tap.
                if(boxItem == null || boxItem.size() != 2) {
                    return;
                }
                ArrayList<String> areaList = new ArrayList<>();
                // Every city in the grid, not only the tapped one, becomes an "id,name" string; id
                // 12 and name X give "12,X".
                for (CityV2Model itemAreaName : cityAdapter.getData()) {
                    areaList.add(itemAreaName.getArea_id()+","+itemAreaName.getName_cn());
                }

                Bundle bundle = new Bundle();
                MobclickAgent.onEvent(getContext(), "SearchOnMap", cityItem.getName_en());
                MobclickAgent.onEvent(getContext(), "home_page","home_page_"+cityItem.getName_en());
                // "area" is the tapped position in the same list sent as "cityV2Models", so the
                // map screen can look up the chosen city. For putParcelableArrayList to compile,
                // getData must return an ArrayList of a Parcelable type.
                bundle.putInt("area", position);
                bundle.putString("areaName", cityItem.getName_cn());
                bundle.putStringArrayList("areaList", areaList);
                bundle.putParcelableArrayList("cityV2Models", cityAdapter.getData());

                Intent intent = new Intent(getContext(), FindHouseByMapActivity.class);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        cityRecycler.setLayoutManager(gridLayoutManager);
        cityRecycler.setAdapter(cityAdapter);


    }

    /**
     * Turns the options menu off and hides MainActivity's action bar without animation. The casts
     * require the host to be MainActivity and throw a ClassCastException otherwise.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(false);
        setMenuVisibility(false);
        ((MainActivity) getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().hide();
    }

    /**
     * Routes the fixed buttons by view id. Paired ids share one case: entry_map with btn_live, and
     * entry_contact with btn_contact. Unknown ids do nothing.
     */
    @Override
    public void onClick(View view) {

        Intent intent = null;
        switch (view.getId()) {
            case R.id.entry_map:
            case R.id.btn_live: {
                MobclickAgent.onEvent(getContext(), "TopMainMenu", "AR");
                // The in-development toast is shown and the AR screen is still opened right after
                // it.
                AppUtils.showToast(getContext(), getString(R.string.text_in_development));
                intent = new Intent(getActivity(), AREntryActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.entry_contact:
            case R.id.btn_contact: {
                MobclickAgent.onEvent(getContext(), "home_page", "home_page_Connect");
                MobclickAgent.onEvent(getContext(), "AideToFind_page");
                intent = new Intent(getContext(), ContactV4Activity.class);
                // The contact screen gets a "form" extra here; the btn_contact_old case opens the
                // same URL and title without it.
                intent.putExtra("url", DimenUtil.getBaseUrl() + "/m/contactus");
                intent.putExtra("title", getString(R.string.nav_contact));
                intent.putExtra("form","android_home_contactus");
                startActivity(intent);
            }
            break;
            case R.id.entry_investment: {
                MobclickAgent.onEvent(getContext(), "Seminar_page");
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", DimenUtil.getBaseUrl() + "/investment/seminars");
                intent.putExtra("title", getString(R.string.nav_investment));
                // Passes hideClose to the web screen for this page only.
                intent.putExtra("hideClose", true);
                startActivity(intent);

            }
            break;

            case R.id.btn_apt: {
                MobclickAgent.onEvent(getContext(), "home_page_Apartment");
                intent = new Intent(getActivity(), ListAcitivity.class);
                intent.putExtra("mansionrecommend",  "EXTRA_TYPE_APT");
                startActivity(intent);
            }
            break;
            case R.id.btn_contact_old: {
                MobclickAgent.onEvent(getActivity(), "home_page", "home_page_Consultation");
                MobclickAgent.onEvent(getContext(), "TopAdBanner", "Top");
                intent = new Intent(getContext(), ContactV4Activity.class);
                intent.putExtra("url", DimenUtil.getBaseUrl() + "/m/contactus");
                intent.putExtra("title", getString(R.string.nav_contact));
                startActivity(intent);
            }
            break;
            case R.id.btn_knowledge: {
                MobclickAgent.onEvent(getContext(), "TopMainMenu");
                MobclickAgent.onEvent(getContext(), "home_page","home_page_Knowledge");
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", DimenUtil.getBaseUrl() + "/m/qa");
                intent.putExtra("title", getString(R.string.text_qa));
                startActivity(intent);
            }
            break;
            case R.id.btn_large: {
                MobclickAgent.onEvent(getContext(), "home_page_Large");
                intent = new Intent(getActivity(), ListAcitivity.class);
                intent.putExtra("mansionrecommend",  "EXTRA_TYPE_BUILDING");
                startActivity(intent);
            }
            break;

            case R.id.btn_rent_load:{
                intent = new Intent(getActivity(), RentHouseListActivity.class);
                startActivity(intent);
            }
            break;

            case R.id.btn_villa: {
                MobclickAgent.onEvent(getContext(), "home_page_Villa");
                intent = new Intent(getActivity(), ListAcitivity.class);
                intent.putExtra("mansionrecommend",  "EXTRA_TYPE_VILLAS");
                startActivity(intent);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Stops the news scroller at destruction if showNews ever created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(newsScrollView != null) {
            newsScrollView.stopScroll();
        }

    }

    /**
     * Ends the page analytics started in onCreateView, and the requests (and their retries) that
     * would fill the views left; a new view asks again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() drops pending requests and retries but leaves the set usable. unsubscribe()
        // would make every later add unsubscribe at once, so a new view could never load.
        subscriptions.clear();
        Log.e(tag, "onDestroyView: ");
        MobclickAgent.onPageEnd("home_page");
    }

    /**
     * Runs when the host shows or hides this fragment without destroying it. Showing hides the
     * action bar again and restarts page timing; hiding ends the timing. The cast again requires
     * MainActivity.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e(tag, "onHiddenChanged: " + hidden);
        if (!hidden) {
            ((MainActivity) getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
            ((MainActivity) getActivity()).getSupportActionBar().hide();
            MobclickAgent.onPageStart("home_page");
        } else {

            MobclickAgent.onPageEnd("home_page");
        }

        super.onHiddenChanged(hidden);
    }


    /**
     * Stops both sliders from cycling while the fragment is paused. The null checks cover a pause
     * with no view created, since both sliders are bound in onCreateView.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (topSlider != null) {
            topSlider.stopAutoCycle();
        }
        if(bannerSlider != null) {
            bannerSlider.stopAutoCycle();
        }
    }

    /**
     * Restarts automatic cycling of both sliders, undoing onPause; sliders never bound are
     * skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (topSlider != null) {
            topSlider.startAutoCycle();
        }
        if(bannerSlider != null) {
            bannerSlider.startAutoCycle();
        }
    }
}
