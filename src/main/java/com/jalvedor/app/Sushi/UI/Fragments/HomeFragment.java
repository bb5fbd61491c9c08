/*
 * Builds a home screen of property shortcuts, banners, a live notice, hot cities, news and videos.
 * onCreateView looks up the views and wires their clicks, fills the slider with three bundled
 * pictures and the grid with nine shortcut entries, then sends six background requests. Their
 * answers arrive on the main thread and fill the views. Every request is kept in one
 * CompositeSubscription, which onDestroyView clears. Pull-to-refresh sends the same six requests
 * again, and every callback except the exchange-rate one stops the refresh spinner. Clicks switch
 * tabs in MainActivity when it hosts the fragment, or open web, contact, consult or AR screens.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import com.daimajia.slider.library.SliderLayout;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.ARchitect.AREntryActivity;
import com.jalvedor.app.Sushi.Adapters.HomeHotCityListAdapter;
import com.jalvedor.app.Sushi.Adapters.HomeNewsArticleListAdapter;
import com.jalvedor.app.Sushi.Adapters.TopShortEntryAdapter;
import com.jalvedor.app.Sushi.Adapters.VideoListAdapter;
import com.jalvedor.app.Sushi.Models.AdItem;
import com.jalvedor.app.Sushi.Models.BannerAllPlaceHolderData;
import com.jalvedor.app.Sushi.Models.BannerPlaceHolderData;
import com.jalvedor.app.Sushi.Models.BannerPlaceHolderItemData;
import com.jalvedor.app.Sushi.Models.BannerPlaceHolderResp;
import com.jalvedor.app.Sushi.Models.Currency;
import com.jalvedor.app.Sushi.Models.HomeHotCityItemData;
import com.jalvedor.app.Sushi.Models.HomeNewsArticleDataResp;
import com.jalvedor.app.Sushi.Models.HomeNewsArticleItemData;
import com.jalvedor.app.Sushi.Models.RecentlyVideoLiveData;
import com.jalvedor.app.Sushi.Models.TopShortEntry;
import com.jalvedor.app.Sushi.Models.VideoData;
import com.jalvedor.app.Sushi.RequestEntity.NewsArticleReq;
import com.jalvedor.app.Sushi.RequestEntity.NewsArticleScene;
import com.jalvedor.app.Sushi.RequestEntity.RequestCurrency;
import com.jalvedor.app.Sushi.RequestEntity.VideoListReq;
import com.jalvedor.app.Sushi.UI.Activity.ConsultActionActivity;
import com.jalvedor.app.Sushi.UI.Activity.ContactV4Activity;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import app.api.ApiService;

import app.api.ContentApi;

import rx.Observer;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import app.util.ApiClient;
import app.util.ToastUtil;
import app.util.AppUtils;

import com.bumptech.glide.Glide;

import config.DimenUtil;

/**
 * Holds its view references in fields set by onCreateView, so every load and bind method must only
 * run after that method has looked the views up.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Android fragments need a public no-argument constructor, because the framework uses it to
     * recreate the fragment after a configuration change or process restart.
     */
    public HomeFragment() {

    }

    /**
     * Hidden or shown by bindPlaceholders, depending on whether its placeholder slot has an item.
     */
    private ImageView osakaBanner;
    /**
     * Made visible by loadRecentLive only when the answer carries a non-empty id, and hidden
     * otherwise.
     */
    private LinearLayout liveContainer;
    private TextView apartmentLink;
    /**
     * Together with bottomBanner, gets an image and click listener only when its slot has an item;
     * otherwise it keeps what it already had.
     */
    private ImageView middleBanner;
    private ImageView bottomBanner;

    /**
     * Each request callback except the exchange-rate one calls setRefreshing(false) here, so the
     * field must be set before any answer can arrive.
     */
    private SwipeRefreshLayout swipeRefresh;

    private TopShortEntryAdapter entryAdapter;
    private RecyclerView entryGrid;

    /**
     * Starts with three bundled slides, which bindAdBanners replaces with one slide per server ad.
     */
    private SliderLayout bannerSlider;
    private TextView navButton;
    private TextView liveTitle;
    private TextView liveDate;
    private RecyclerView hotCityList;
    private RecyclerView newsList;
    private RecyclerView videoList;
    private TextView allRentalsLink;

    private String logTag = "HomeFragment";
    /**
     * Collects every request subscription, including ones sent again by refresh, so that a single
     * clear() in onDestroyView stops them all.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Builds the shortcut grid; the add order, not the declaration order, is the display order.
     * With the 5-column grid set in onCreateView, row one is DirectSale, Apartment, Large, Villa,
     * HomeStay and row two is Rent, Migrant, Contact, Ar. entryGrid must already be found, because
     * the adapter is set on it at the end.
     */
    private void initShortEntries() {
        ArrayList<TopShortEntry> shortEntries = new ArrayList<>();
        // Each entry pairs a code with a localized label and an icon; the code must match a case
        // in the click switch exactly, because a String switch compares with equals.
        TopShortEntry directSale = new TopShortEntry("DirectSale", getString(R.string.directSale), R.drawable.ic_region);
        TopShortEntry apartment = new TopShortEntry("Apartment", getString(R.string.apartment), R.drawable.icon_apartment);
        TopShortEntry large = new TopShortEntry("Large", getString(R.string.large), R.drawable.ic_building);
        TopShortEntry villa = new TopShortEntry("Villa", getString(R.string.villa), R.drawable.ic_villa);
        TopShortEntry migrant = new TopShortEntry("Migrant", getString(R.string.emigration), R.drawable.ic_call);
        TopShortEntry homeStay = new TopShortEntry("HomeStay", getString(R.string.homestay), R.drawable.ic_key);
        TopShortEntry contact = new TopShortEntry("Contact", getString(R.string.contact), R.drawable.ic_address);
        TopShortEntry rent = new TopShortEntry("Rent", getString(R.string.leaseholdUse), R.drawable.ic_building_black);
        TopShortEntry ar = new TopShortEntry("Ar", getString(R.string.existing_room), R.drawable.iconar);
        shortEntries.add(directSale);
        shortEntries.add(apartment);
        shortEntries.add(large);
        shortEntries.add(villa);
        shortEntries.add(homeStay);
        shortEntries.add(rent);
        shortEntries.add(migrant);
        shortEntries.add(contact);
        shortEntries.add(ar);

        entryAdapter = new TopShortEntryAdapter(getActivity(), shortEntries);
        entryAdapter.setListener(new TopShortEntryAdapter.TopShortEntryListener() {
            @Override
            public void onEntryClick(String entryCode) {
                // Dispatches on the entry code; a code with no matching case does nothing.
                switch (entryCode) {
                    case "DirectSale":
                        // No action is taken for this entry
                        if (getActivity() instanceof MainActivity) {
                        }
                        break;
                    // Builds the page address from DimenUtil.getBaseUrl() plus a fixed path and
                    // passes the localized label as the web view title.
                    case "Migrant":
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", DimenUtil.getBaseUrl() + "/sp/yimin");
                        intent.putExtra("title", getString(R.string.emigration));
                        startActivity(intent);
                        break;
                    case "Apartment":
                        // Logs an analytics event before switching tabs; the instanceof test is
                        // also false when getActivity() returns null after detach, so nothing
                        // happens then.
                        MobclickAgent.onEvent(getContext(), "home_page_Apartment");
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).openTab("Apartment");
                        }
                        break;
                    case "Large":
                        MobclickAgent.onEvent(getContext(), "home_page_Large");
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).openTab("Large");
                        }
                        break;
                    case "Villa":
                        MobclickAgent.onEvent(getContext(), "home_page_Villa");
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).openTab("Villa");
                        }
                        break;
                    // Switches tabs like the three cases above but logs no analytics event.
                    case "HomeStay":
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).openTab("HomeStay");
                        }
                        break;
                    case "Rent":
                        MobclickAgent.onEvent(getContext(), "home_page", "home_page_rent");
                        if (getActivity() instanceof MainActivity) {
                        }
                        break;
                    case "Contact":
                        // Logs the same Tab event that banner links starting with "action" log,
                        // then opens the contact screen.
                        MobclickAgent.onEvent(getContext(), "Tab", "tab_Inquire");
                        Intent contactIntent = new Intent(getContext(), ContactV4Activity.class);
                        HomeFragment.this.startActivity(contactIntent);
                        break;

                    case "Ar":
                        MobclickAgent.onEvent(getContext(), "TopMainMenu", "AR");
                        // Shows a notice toast first, then starts the AR screen from the hosting
                        // activity.
                        AppUtils.showToast(getContext(), getString(R.string.attention_for_ar1));
                        Intent arIntent = new Intent(getActivity(), AREntryActivity.class);
                        startActivity(arIntent);
                        break;
                    case "Featured":
                        ToastUtil.showToast(getActivity(), "精选房源特辑", Gravity.CENTER);
                        break;
                }
            }
        });
        entryGrid.setAdapter(entryAdapter);
    }

    /**
     * Sizes the slider to the full screen width and 0.64 of it in height. For example, a width of
     * 1080 px gives (int) 691.2, which is 691 px. It then sets the centred bottom indicator
     * colours and adds three bundled pictures.
     */
    private void initBanner() {
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        ViewGroup.LayoutParams layoutParam = bannerSlider.getLayoutParams();
        layoutParam.width = width;
        layoutParam.height = (int) (width * 0.64f);
        bannerSlider.setLayoutParams(layoutParam);
        bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        bannerSlider.getPagerIndicator().setDefaultIndicatorColor(Color.parseColor("#FFFFFF"), Color.parseColor("#96D4E6"));
        bannerSlider.setDuration(3000);

        // These slides stay on screen until bindAdBanners receives a non-empty ad list; a null or
        // empty list leaves them in place.
        DefaultSliderView img1 = new DefaultSliderView(getContext());
        img1.image(R.drawable.bg_banner1).setScaleType(BaseSliderView.ScaleType.Fit);
        bannerSlider.addSlider(img1);

        DefaultSliderView img2 = new DefaultSliderView(getContext());
        img2.image(R.drawable.bg_banner2).setScaleType(BaseSliderView.ScaleType.Fit);
        bannerSlider.addSlider(img2);

        DefaultSliderView img3 = new DefaultSliderView(getContext());
        img3.image(R.drawable.bg_banner3).setScaleType(BaseSliderView.ScaleType.Fit);
        bannerSlider.addSlider(img3);
    }

    /**
     * Binds the three image slots and the ad list from the placeholder answer. Each slot uses only
     * the first item of its list and is skipped when the slot, its list or the list is null or
     * empty. A null answer returns at once and leaves every view as it was.
     */
    private void bindPlaceholders(BannerPlaceHolderResp resp) {
        if (resp == null) {
            return;
        }

        BannerAllPlaceHolderData allPlaceholders = resp.getPlaceholders();
        BannerPlaceHolderData indexMiddle = allPlaceholders.getIndex_middle();
        if (indexMiddle != null && indexMiddle.getItems() != null && indexMiddle.getItems().size() > 0) {
            // The listener captures this item, so a click reads its URL when the user taps, not
            // when the listener is bound.
            BannerPlaceHolderItemData item = indexMiddle.getItems().get(0);
            Glide.with(getContext()).load(item.getImg()).into(middleBanner);
            middleBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty URL makes the click do nothing.
                    if (TextUtils.isEmpty(item.getUrl())) {
                        return;
                    }
                    // Any URL beginning with "action" opens the contact screen, whatever follows
                    // the prefix; any other URL is opened in the web view with no title extra.
                    if (item.getUrl().startsWith("action")) {
                        MobclickAgent.onEvent(getContext(), "Tab", "tab_Inquire");
                        Intent contactIntent = new Intent(getContext(), ContactV4Activity.class);
                        HomeFragment.this.startActivity(contactIntent);
                    } else {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", item.getUrl());
                        startActivity(intent);
                    }
                }
            });
        }

        // Same rules as the middle slot, applied to the bottom slot and its own view.
        BannerPlaceHolderData indexBottom = allPlaceholders.getIndex_bottom();
        if (indexBottom != null && indexBottom.getItems() != null && indexBottom.getItems().size() > 0) {
            BannerPlaceHolderItemData item = indexBottom.getItems().get(0);
            Glide.with(getContext()).load(item.getImg()).into(bottomBanner);
            bottomBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.getUrl())) {
                        return;
                    }
                    if (item.getUrl().startsWith("action")) {
                        MobclickAgent.onEvent(getContext(), "Tab", "tab_Inquire");
                        Intent contactIntent = new Intent(getContext(), ContactV4Activity.class);
                        HomeFragment.this.startActivity(contactIntent);
                    } else {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", item.getUrl());
                        startActivity(intent);
                    }
                }
            });
        }

        // Only this slot changes visibility, so it disappears when the server sends no item and
        // reappears on a later refresh that sends one.
        BannerPlaceHolderData indexOsaka = allPlaceholders.getIndex_osaka();
        if (indexOsaka != null && indexOsaka.getItems() != null && indexOsaka.getItems().size() > 0) {
            osakaBanner.setVisibility(View.VISIBLE);
            BannerPlaceHolderItemData item = indexOsaka.getItems().get(0);
            Glide.with(getContext()).load(item.getImg()).into(osakaBanner);
            osakaBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other two slots, this click has no empty-URL test and no "action"
                    // branch; it always opens the item URL in the web view.
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", item.getUrl());
                    startActivity(intent);
                }
            });
        } else {
            osakaBanner.setVisibility(View.GONE);
        }

        // The ad list goes to bindAdBanners, which decides whether the bundled slides are
        // replaced.
        List<AdItem> bannerAdItems = resp.getBanner();
        bindAdBanners(bannerAdItems);
    }

    /**
     * Replaces all slides with one slide per ad, in list order, but only when the list has at
     * least one item. Each slide loads the ad image, shows a bundled picture as its empty image,
     * and opens the ad link when clicked.
     */
    private void bindAdBanners(final List<AdItem> ads) {
        if (ads == null || ads.size() <= 0) {
            return;
        }
        if (ads.size() > 0) {
            bannerSlider.removeAllSliders();
            for (int i = 0; i < ads.size(); i++) {
                DefaultSliderView imgItem = new DefaultSliderView(getContext());
                imgItem.image(ads.get(i).getImg()).setScaleType(BaseSliderView.ScaleType.Fit);
                // A final copy of the loop index lets the listener look up its own ad in the
                // captured list when it is clicked.
                final int currentIndex = i;
                imgItem.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {
                        // A null or zero-length URL makes the click do nothing.
                        if (ads.get(currentIndex).getUrl() == null || ads.get(currentIndex).getUrl().length() == 0) {
                            return;
                        }
                        if (ads.get(currentIndex).getUrl().startsWith("action")) {
                            // Among URLs starting with "action", only this exact string opens
                            // ConsultActionActivity; any other action URL is ignored.
                            if ("action:amazonInquiry".equals(ads.get(currentIndex).getUrl())) {
                                Intent amazonIntent = new Intent(getContext(), ConsultActionActivity.class);
                                startActivity(amazonIntent);
                            }
                        } else {
                            // Plain links open in the web view with the ad title and the isAd flag
                            // set to true.
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", ads.get(currentIndex).getUrl());
                            intent.putExtra("title", ads.get(currentIndex).getTitle());
                            intent.putExtra("isAd", true);
                            startActivity(intent);
                        }
                    }
                });
                // Cycle through the three bundled banner images, shown while the ad's image loads
                if (i % 3 == 0) {
                    // For example, ads at index 0, 1, 2, 3 and 4 get bg_banner1, bg_banner2,
                    // bg_banner3, bg_banner1 and bg_banner2, because 4 % 3 is 1.
                    imgItem.empty(R.drawable.bg_banner1);
                    imgItem.setScaleType(BaseSliderView.ScaleType.Fit);
                } else if (i % 3 == 1) {
                    imgItem.empty(R.drawable.bg_banner2);
                    imgItem.setScaleType(BaseSliderView.ScaleType.Fit);
                } else {
                    imgItem.empty(R.drawable.bg_banner3);
                    imgItem.setScaleType(BaseSliderView.ScaleType.Fit);
                }
                // Copies the ad URL and title into a fresh Bundle attached to the slide.
                imgItem.bundle(new Bundle());
                imgItem.getBundle().putString("url", ads.get(i).getUrl());
                imgItem.getBundle().putString("title", ads.get(i).getTitle());
                bannerSlider.addSlider(imgItem);
            }
        }
    }

    /**
     * Asks for exchange rates based on JPY on an io thread, then on the main thread stores the CNY
     * rate as a float through AppUtils.saveJpyRate. Errors are only printed, and this request
     * never touches the refresh spinner.
     */
    private void loadCurrencyRate() {
        ApiService currencyService = ApiClient.createService(ApiService.class);
        subscriptions.add(currencyService.getCurrency(new RequestCurrency("JPY")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Currency>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Currency currency) {
                AppUtils.saveJpyRate(getContext(), currency.getRates().getCNY().floatValue());
            }
        }));
    }

    /**
     * Stops the spinner on any answer, but sets a new city adapter only when the code is 200 and
     * the data is non-null; any other answer leaves the previous list showing.
     */
    private void loadHotCities() {
        ContentApi homeService = ApiClient.createService(ContentApi.class);
        subscriptions.add(homeService.getHotCities().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseV2Response<ArrayList<HomeHotCityItemData>>>() {
            @Override
            public void onNext(BaseV2Response<ArrayList<HomeHotCityItemData>> response) {
                swipeRefresh.setRefreshing(false);
                if (response.getCode() == 200) {
                    if (response.getData() != null) {
                        HomeHotCityListAdapter adapter = new HomeHotCityListAdapter(getContext(), response.getData());
                        adapter.setListener(new HomeHotCityListAdapter.CityPickListener() {
                            @Override
                            public void onCityClick(HomeHotCityItemData city) {
                                // A city click passes its id and name to MainActivity.openCity,
                                // only when that activity hosts the fragment.
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).openCity(city.getId(), city.getCn());
                                }
                            }
                        });
                        hotCityList.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // getString throws IllegalStateException when the fragment is not attached, so the
                // toast is skipped then; the spinner is still stopped. The other loaders guard
                // their error toasts the same way.
                if (isAdded()) {
                    AppUtils.showToast(getContext(), getString(R.string.geocity_empty));
                }
                swipeRefresh.setRefreshing(false);
            }
        }));
    }

    /**
     * Unlike the other loaders, this one does not check the response code; the data goes straight
     * to bindPlaceholders, which returns early on null.
     */
    private void loadPlaceholders() {
        ContentApi homeService = ApiClient.createService(ContentApi.class);
        subscriptions.add(homeService.getBannerPlaceholders().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseV2Response<BannerPlaceHolderResp>>() {
            @Override
            public void onNext(BaseV2Response<BannerPlaceHolderResp> response) {
                // The binding runs before the spinner stops, so an exception while binding leaves
                // the spinner running.
                bindPlaceholders(response.getData());
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isAdded()) {
                    AppUtils.showToast(getContext(), getString(R.string.geocity_empty));
                }
                swipeRefresh.setRefreshing(false);
            }
        }));
    }

    /**
     * Asks for news with scene values of 0 carousel, 0 hot and 2 normal, and shows only the normal
     * list from the answer.
     */
    private void loadNewsArticles() {
        NewsArticleReq articleReq = new NewsArticleReq();
        NewsArticleScene scene = new NewsArticleScene();
        scene.setCarousel(0);
        scene.setHot(0);
        scene.setNormal(2);
        articleReq.setScenes(scene);

        ContentApi service = ApiClient.createService(ContentApi.class);
        subscriptions.add(service.getNewsArticles(articleReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseV2Response<HomeNewsArticleDataResp>>() {
            @Override
            public void onNext(BaseV2Response<HomeNewsArticleDataResp> response) {
                swipeRefresh.setRefreshing(false);
                if (response.getCode() == 200) {
                    if (response.getData() != null) {
                        HomeNewsArticleDataResp articleResp = response.getData();
                        ArrayList<HomeNewsArticleItemData> articles = new ArrayList<>();
                        // Copies the normal articles into a fresh list for a new adapter; every
                        // successful answer replaces the adapter.
                        articles.addAll(articleResp.getNormal());
                        HomeNewsArticleListAdapter adapter = new HomeNewsArticleListAdapter(getContext(), articles);
                        newsList.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isAdded()) {
                    AppUtils.showToast(getContext(), getString(R.string.geocity_empty));
                }
                swipeRefresh.setRefreshing(false);
            }
        }));
    }

    private void loadVideos() {
        // The three request arguments are fixed here, so every load and refresh asks for the same
        // video list.
        VideoListReq videoReq = new VideoListReq("", 1, 1);
        ContentApi homeService = ApiClient.createService(ContentApi.class);
        subscriptions.add(homeService.videoList(videoReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseV2Response<ArrayList<VideoData.Item>>>() {
            @Override
            public void onNext(BaseV2Response<ArrayList<VideoData.Item>> response) {
                swipeRefresh.setRefreshing(false);
                if (response.getCode() == 200) {
                    if (response.getData() != null) {
                        // A new adapter is built for each successful non-null answer; a non-200
                        // code or null data keeps the current list.
                        VideoListAdapter adapter = new VideoListAdapter(getContext(), response.getData());
                        videoList.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isAdded()) {
                    AppUtils.showToast(getContext(), getString(R.string.geocity_empty));
                }
                swipeRefresh.setRefreshing(false);
            }
        }));

    }


    /**
     * Shows the live notice only when the answer has a non-empty id, and hides it when the id is
     * empty. A non-200 code or null data leaves its visibility unchanged.
     */
    private void loadRecentLive() {
        ContentApi homeService = ApiClient.createService(ContentApi.class);
        subscriptions.add(homeService.recentLive().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseV2Response<RecentlyVideoLiveData>>() {
            @Override
            public void onNext(BaseV2Response<RecentlyVideoLiveData> response) {
                swipeRefresh.setRefreshing(false);

                if (response.getCode() == 200) {
                    if (response.getData() != null) {
                        final RecentlyVideoLiveData live = response.getData();
                        if (!TextUtils.isEmpty(live.get_id())) {
                            liveContainer.setVisibility(View.VISIBLE);

                            liveTitle.setText(live.getTitle());
                            // Joins the date, day and start fields with single spaces into one
                            // line.
                            liveDate.setText(live.getDate() + " " + live.getDay() + " " + live.getStarting());
                            // The listener captures this answer, so each refresh that shows the
                            // notice rebinds the click to the newest live URL.
                            liveContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                                    intent.putExtra("url", live.getUrl());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            liveContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isAdded()) {
                    AppUtils.showToast(getContext(), getString(R.string.geocity_empty));
                }
                swipeRefresh.setRefreshing(false);
            }
        }));
    }

    /**
     * Looks up the views and wires them before initBanner and initShortEntries run, because those
     * two use bannerSlider and entryGrid. It then sends the first six requests and logs the page
     * start.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, null);
        osakaBanner = rootView.findViewById(R.id.osaka_banner);
        liveContainer = rootView.findViewById(R.id.live_container);
        middleBanner = rootView.findViewById(R.id.act_middle_banner);
        bottomBanner = rootView.findViewById(R.id.act_bottom_banner);
        apartmentLink = rootView.findViewById(R.id.apartment_link);
        apartmentLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openTab("Apartment");
                }
            }
        });
        navButton = rootView.findViewById(R.id.nav_button);
        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openDrawer();
                }
            }
        });
        allRentalsLink = rootView.findViewById(R.id.all_rental_link);
        allRentalsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // Opens a fixed page address in the web view with no title extra.
                intent.putExtra("url", "https://www.realty-app.example/fangjia/all");
                startActivity(intent);
            }
        });
        bannerSlider = rootView.findViewById(R.id.home_slider_layout);

        // Five columns, so the nine shortcut entries fill one row of 5 and a second row of 4.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        entryGrid = rootView.findViewById(R.id.entry_grid);
        entryGrid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 30 px gap below every entry cell.
                outRect.bottom = 30;
            }
        });
        entryGrid.setLayoutManager(layoutManager);
        entryGrid.setNestedScrollingEnabled(true);

        liveTitle = rootView.findViewById(R.id.live_title);
        liveDate = rootView.findViewById(R.id.live_date);

        hotCityList = rootView.findViewById(R.id.hot_city_list);
        hotCityList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 30 px gap to the right of every city item in the horizontal list.
                outRect.right = 30;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotCityList.setLayoutManager(linearLayoutManager);
        hotCityList.setNestedScrollingEnabled(true);

        newsList = rootView.findViewById(R.id.news_list);
        LinearLayoutManager newsLayoutManager = new LinearLayoutManager(getContext());
        newsList.setLayoutManager(newsLayoutManager);
        newsList.setNestedScrollingEnabled(true);

        videoList = rootView.findViewById(R.id.video_list);
        LinearLayoutManager videoLayoutManager = new LinearLayoutManager(getContext());
        videoList.setLayoutManager(videoLayoutManager);
        videoList.setNestedScrollingEnabled(true);

        initBanner();
        initShortEntries();


        // swipeRefresh is found before any request is sent, so callbacks that stop the spinner
        // find it set.
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        // Refresh sends all six requests again into the same composite. The first callback to
        // arrive stops the spinner, even while the other requests are still pending.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCurrencyRate();
                loadPlaceholders();
                loadRecentLive();
                loadHotCities();
                loadNewsArticles();
                loadVideos();
            }
        });

        // The first load uses the same order as refresh; the order in which answers arrive depends
        // only on the network.
        loadCurrencyRate();
        loadPlaceholders();
        loadRecentLive();
        loadHotCities();
        loadNewsArticles();
        loadVideos();
        // Records the start of the home page for analytics each time the view is created.
        MobclickAgent.onPageStart("home_page");
        return rootView;
    }

    /** Drops the answers of the six requests, which would fill the views left; a new view asks again. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes and removes the held requests but keeps the composite open, so
        // requests added after a new onCreateView still run; unsubscribe() would stop every later
        // one as soon as it was added.
        subscriptions.clear();
    }
}
