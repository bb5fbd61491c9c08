/*
 * Shows one house's summary: it inflates a layout, keeps references to its views, and fills them
 * from a house detail Result. That Result is taken from the hosting HouseDetailActivity when the
 * view is created, or is passed in later through bindHouse. bindViews must run before bindHouse,
 * because bindHouse uses the banner adapter, the pager and rootView that bindViews sets up. The
 * media banner pairs a ViewPager2 with indicator dots and an auto scroll loop. That loop is a
 * Runnable posted on a main-looper Handler; it starts on resume and after each bind, and stops on
 * pause and when the view is destroyed. The loan calculator reads three spinners, sends them to
 * calcLoan on an IO thread, and writes the answer back on the main thread.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import rx.android.schedulers.AndroidSchedulers;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Adapters.EstateHeaderPagerAdapter;
import com.jalvedor.app.Sushi.Adapters.FacilityAdapter;
import com.jalvedor.app.Sushi.CustomViews.DrawableLeftCenterButton;
import com.jalvedor.app.Sushi.Models.HouseDetail.Result;
import com.jalvedor.app.Sushi.Models.HouseVideo;
import com.jalvedor.app.Sushi.Models.Loan;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.HouseDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.PlayVideoActivity;
import com.jalvedor.app.Sushi.UI.Activity.PreviewImagesActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.zhy.autolayout.AutoRelativeLayout;

import app.api.ApiService;

import app.util.ApiClient;
import app.util.CurrencyFormatter;
import app.util.DateFormatter;
import app.util.LocaleUtil;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Observer;

/**
 * This is the summary tab of HouseDetailActivity. It shows the media banner with auto scroll and
 * dots, the price and property facts, agent info and the loan calculator. Data comes from the
 * host's houseDetail, or later through bindHouse.
 */
public class NewSummaryFragment extends BaseFragment {

    /**
     * Shown only when the bound result reports isSold(); otherwise it is set to GONE.
     */
    private ImageView soldBadge;
    private TextView roomName, typeName, addressLabel, agentTitle, agentLicense, agentBusinessHour,
            space, direction, floor, currentStatus, finishedTime, landRight, structure,
            landArea, buildingCoverage, urbanPlanning, zoning, floorAreaRate, landOptimalUse,
            landTerrain, addressText, transportation;

    private ImageView agentLogo;

    private RecyclerView facilityList;
    /**
     * Kept so that bindHouse can look up views that have no field of their own, such as the
     * footer, facility and agent sections.
     */
    View rootView;
    private LinearLayout indicatorLayout;
    private String logTag = "NewSummaryFragment";

    private ViewPager2 bannerPager;
    private EstateHeaderPagerAdapter bannerAdapter;

    private TextView salesPriceCny, salesPrice, rentalPrice, rentalCnyPrice, returnRate, description, salesPriceSummary,
            pricePerArea, managementFee, maintenanceFee, monthlyPayCny, totalPayCny, updatedAtText;
    private AutoRelativeLayout detailEntry;
    private LinearLayout loanResultLayout;
    private DrawableLeftCenterButton calcButton;
    private AutoRelativeLayout infoButtonLayout;
    private Result houseDetail;
    /**
     * Bound to the main looper, so autoScrollTask runs on the UI thread and can touch the pager
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds, used both for the first scroll after a resume or bind and for each later step,
     * so pages change every 3 seconds.
     */
    private final long autoScrollDelay = 3000L;

    public NewSummaryFragment() {
        super();
    }

    /**
     * Moves the pager one page forward and then re-posts itself, so it loops until stopAutoScroll
     * removes it. The page index only ever grows here; turning that into an item index is left to
     * the adapter's getRealPosition.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (bannerPager == null || bannerAdapter == null) return;
            // With zero or one real item the loop ends here without re-posting, so a single image
            // never scrolls.
            if (bannerAdapter.getRealItemCount() <= 1) return;
            bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, autoScrollDelay);
        }
    };

    /**
     * Turns the pager position into the adapter's real item index so that the dots follow the
     * shown media item and not the raw page number.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (bannerAdapter == null) return;
            int realPos = bannerAdapter.getRealPosition(position);
            updateIndicator(realPos);
        }
    };

    /**
     * Runs once for each freshly inflated root. It finds the views, sets the click listeners,
     * creates the banner adapter with no items, and finally binds the host's houseDetail if that
     * data is already there.
     */
    private void bindViews(View root) {
        infoButtonLayout = root.findViewById(R.id.infoButton_layout);

        // The info row only opens a one-button dialog with the mortgage explanation text; it
        // changes no state.
        infoButtonLayout.setOnClickListener(v -> {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.mortgage_info)
                    .setPositiveButton(R.string.btn_ok, null)
                    .create().show();
        });

        //result Layout
        loanResultLayout = root.findViewById(R.id.resultLayout);

        //banner room property
        soldBadge = root.findViewById(R.id.soldTagImageView);
        roomName = root.findViewById(R.id.estateTitle);

        //banner view pager
        bannerPager = root.findViewById(R.id.estateBannerViewPager);
        indicatorLayout = root.findViewById(R.id.bannerIndicatorLayout);
        // The adapter starts with no items; bindHouse fills it later through setItems.
        bannerAdapter = new EstateHeaderPagerAdapter(requireContext(), null,
                new EstateHeaderPagerAdapter.ItemClickListener() {
                    @Override
                    public void onImageClick(int position) {
                        // Nothing opens when there is no data or no image array, so a banner made
                        // only of a video does not start the image preview.
                        if (houseDetail == null || houseDetail.getImg() == null || houseDetail.getImg().length == 0) return;
                        if (getActivity() == null) return;
                        HouseVideo rv = houseDetail.getVideo();
                        // Uses the same video test as bindHouse, so the offset below matches the
                        // order in which the media list was built.
                        boolean hasVideo = (rv != null && !TextUtils.isEmpty(rv.getKey()));
                        // the video page comes before the images
                        int imageIndex = hasVideo ? position - 1 : position;
                        // Example: with a video, position 3 gives image index 2. A click at
                        // position 0 would give -1, and the clamp turns that into 0.
                        if (imageIndex < 0) imageIndex = 0;
                        Intent intent = new Intent(getActivity(), PreviewImagesActivity.class);
                        // The whole image array is passed, so the preview can page through every
                        // image and opens at START_INDEX.
                        intent.putStringArrayListExtra("IMG_URLS", new ArrayList<>(Arrays.asList(houseDetail.getImg())));
                        intent.putExtra("START_INDEX", imageIndex);
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public void onVideoClick(String videoUrl, int pos) {
                        if (getActivity() == null) return;
                        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                        intent.putExtra("VIDEO_URL", videoUrl);
                        getActivity().startActivity(intent);
                    }
                });
        bannerPager.setAdapter(bannerAdapter);
        // Unregistering first stops the same callback instance from being registered twice on this
        // pager.
        bannerPager.unregisterOnPageChangeCallback(pageChangeCallback);
        bannerPager.registerOnPageChangeCallback(pageChangeCallback);

        addressLabel = root.findViewById(R.id.estateAddressText);

        //price
        salesPriceCny = root.findViewById(R.id.salePriceCnyTextView);
        salesPrice = root.findViewById(R.id.salePriceTextView);
        rentalPrice = root.findViewById(R.id.rentPriceTextView);
        rentalCnyPrice = root.findViewById(R.id.rentCnyPriceTextView);
        returnRate = root.findViewById(R.id.returnRateTextView);
        description = root.findViewById(R.id.estateDescriptionText);
        typeName = root.findViewById(R.id.typeNameTextView);
        updatedAtText = root.findViewById(R.id.roomUpdatedAtTextView);

        //price summary
        salesPriceSummary = root.findViewById(R.id.priceTableNameLevel);
        pricePerArea = root.findViewById(R.id.privateHouseTitleNameLevel);
        managementFee = root.findViewById(R.id.managementFeeCllabtTextView);
        maintenanceFee = root.findViewById(R.id.maintenceFeeCellatTextView);

        // The management fee row and the maintenance field start hidden. bindHouse still writes
        // their text but never changes their visibility.
        root.findViewById(R.id.managementFeeLayout).setVisibility(View.GONE);
        maintenanceFee.setVisibility(View.GONE);

        //agent info
        agentLogo = root.findViewById(R.id.agentLogoImageView);
        agentTitle = root.findViewById(R.id.agentTitleTextView);
        agentLicense = root.findViewById(R.id.agentLicenseTextView);
        agentBusinessHour = root.findViewById(R.id.agentBusinessHourTextView);

        //property detail basic
        space = root.findViewById(R.id.privateSpaceTextView);
        direction = root.findViewById(R.id.privateDirectionTextView);
        floor = root.findViewById(R.id.privateFloorTextView);
        currentStatus = root.findViewById(R.id.privateCurrentStatusTextView);
        finishedTime = root.findViewById(R.id.privateFinishedTimeTextView);
        landRight = root.findViewById(R.id.landRightNameCellatTextView);
        structure = root.findViewById(R.id.privateStructureTextView);

        //property land attribute
        landArea = root.findViewById(R.id.landAreaTextView);
        urbanPlanning = root.findViewById(R.id.landUrbanPlanningTextView);
        buildingCoverage = root.findViewById(R.id.landBuildingCoberageTextView);
        zoning = root.findViewById(R.id.landZoningTextView);
        floorAreaRate = root.findViewById(R.id.landFloorAreaRateTextView);
        landOptimalUse = root.findViewById(R.id.landOptimalUseTextView);
        landTerrain = root.findViewById(R.id.landTerrainTextView);

        //near detail
        addressText = root.findViewById(R.id.privateAddressTextView);
        transportation = root.findViewById(R.id.privateTransportationTextView);
        facilityList = root.findViewById(R.id.facilityListView);

        //see property detail
        detailEntry = root.findViewById(R.id.detailEntryLayout);

        // Jumps the host's pager to page index 2. This only works when the host is a
        // HouseDetailActivity with a viewPager.
        detailEntry.setOnClickListener(v -> {
            if (getActivity() == null) return;
            ((HouseDetailActivity) getActivity()).viewPager.setCurrentItem(2);
        });

        //payment
        monthlyPayCny = root.findViewById(R.id.monthlyPayCnyTextView);
        totalPayCny = root.findViewById(R.id.totalPayCnyTextView);

        //calc
        calcButton = root.findViewById(R.id.calculateButton);
        calcButton.setOnClickListener(v -> {

            // No request is sent before house data is bound, because the loan amount comes from
            // its sale price.
            if (houseDetail == null) return;
            // The spinners are read when the button is clicked, so each request uses whatever is
            // selected at that moment.
            String mortgageType = ((Spinner) root.findViewById(R.id.downPaymentSplash)).getSelectedItem().toString();
            String monthYears = ((Spinner) root.findViewById(R.id.timesSplinter)).getSelectedItem().toString();
            String interestRate = ((Spinner) root.findViewById(R.id.interestSplinter)).getSelectedItem().toString();
            TextView longTimePaymentTextView = root.findViewById(R.id.monthlyPayTextView);
            TextView totalPayTextView = root.findViewById(R.id.totalPayTextView);
            // The old result text is cleared before the request, so a failed call does not leave
            // the previous numbers in place.
            longTimePaymentTextView.setText("");
            totalPayTextView.setText("");
            ApiService apiService = ApiClient.createService(ApiService.class);

            // Sends three strings: the term with the 年 character removed, the amount from
            // percentOfPrice, and the rate with the percent sign removed.
            apiService.calcLoan(monthYears.replace("年", ""),
                    percentOfPrice(mortgageType, houseDetail),
                    interestRate.replace("%", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Loan>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("calcLoan ERROR", String.valueOf(e.getLocalizedMessage()));
                            e.printStackTrace();
                            // INVISIBLE hides the result block but keeps its space, so the layout
                            // below does not jump.
                            loanResultLayout.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onNext(Loan loan) {
                            showLoan(loan);
                        }

                        // Fills the two result TextViews with the compact number format, and the
                        // CNY fields with the currency format that needs the activity.
                        void showLoan(Loan loan) {
                            Log.i("calcLoan", loan.getMonthlyPay() + " " + loan.getTotalPay());
                            loanResultLayout.setVisibility(View.VISIBLE);
                            // 月々ローン
                            longTimePaymentTextView.setText(CurrencyFormatter.formatDoubleCompact(loan.getMonthlyPay()));
                            monthlyPayCny.setText(CurrencyFormatter.formatCurrencyDouble(getActivity(), loan.getMonthlyPay()));
                            totalPayTextView.setText(CurrencyFormatter.formatDoubleCompact(loan.getTotalPay()));
                            totalPayCny.setText(CurrencyFormatter.formatCurrencyDouble(getActivity(), loan.getTotalPay()));
                        }
                    });
        });

        // If the fragment is already detached, the listeners stay set but no data is bound.
        if (getActivity() == null) return;
        // The fragment only works inside HouseDetailActivity. It casts the host and takes
        // houseDetail from it. If the data is not loaded yet, nothing is bound until bindHouse is
        // called again.
        houseDetail = ((HouseDetailActivity) getActivity()).houseDetail;
        if (houseDetail != null) {
            bindHouse(((HouseDetailActivity) getActivity()).houseDetail);
        } else {
            Log.e(logTag, "init: result == null");
        }

    }

    /**
     * Strips the percent sign, parses the rest as a double and applies it to the numeric sale
     * price. Example: "30%" with a price of 10000000 gives 30, then 3000000.0, returned as
     * "3000000.0". Text that is not numeric after stripping makes Double.parseDouble throw
     * NumberFormatException.
     */
    private String percentOfPrice(String percentData, Result house) {
        double percent = Double.parseDouble(percentData.replace("%", ""));
        double ret = house.getSales_price_digit() * percent / 100.0;
        // Double.toString switches to E notation once the value reaches 10^7, so 12000000 comes
        // out as "1.2E7".
        return Double.valueOf(ret).toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(logTag, "onCreateView: ");
        // Inflated with no parent, so attributes on the layout root that rely on a parent's layout
        // params are not applied.
        rootView = inflater.inflate(R.layout.view_summary, null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        stopAutoScroll();
        if (bannerPager != null) {
            bannerPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Stops the loop while the fragment is not in the foreground; onResume starts it again.
        stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the loop only if the adapter holds more than one real item.
        resumeAutoScroll();
    }

    /**
     * Always removes any pending task first, so at most one autoScrollTask is queued at a time
     * even when resume and bind both call this.
     */
    private void resumeAutoScroll() {
        stopAutoScroll();
        if (bannerAdapter == null || bannerAdapter.getRealItemCount() <= 1) return;
        handler.postDelayed(autoScrollTask, autoScrollDelay);
    }

    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * Rebuilds the dots from scratch on each bind. One or zero items leave the row empty.
     * Otherwise it adds n dots of 6dp with 4dp side margins, with the first one selected.
     */
    private void buildIndicators(int n) {
        if (indicatorLayout == null) return;
        indicatorLayout.removeAllViews();
        if (n <= 1) return;
        for (int i = 0; i < n; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.banner_indicator_selector);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(6), dpToPx(6));
            lp.leftMargin = dpToPx(4);
            lp.rightMargin = dpToPx(4);
            dot.setLayoutParams(lp);
            dot.setSelected(i == 0);
            indicatorLayout.addView(dot);
        }
    }

    /**
     * Selects only the dot whose index matches. A position outside 0..count-1 leaves every dot
     * unselected.
     */
    private void updateIndicator(int realPosition) {
        if (indicatorLayout == null) return;
        int count = indicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            indicatorLayout.getChildAt(i).setSelected(i == realPosition);
        }
    }

    /**
     * Rounds to the nearest pixel. Example: at density 2.625, 6dp gives 15.75 + 0.5 = 16.25, which
     * becomes 16 px.
     */
    private int dpToPx(float dp) {
        Resources r = getResources();
        if (r == null) return (int) dp;
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }

    /**
     * Public entry point for data that arrives after the view exists. It needs bindViews to have
     * run first, because it uses bannerAdapter, bannerPager and rootView. It builds the media list
     * with the video first when its key is not empty, followed by every image URL.
     */
    public void bindHouse(Result result) {
        Log.e(logTag, "updateData: ");
        this.houseDetail = result;
        ArrayList<EstateHeaderPagerAdapter.MediaItem2> items = new ArrayList<>();
        HouseVideo rv = result.getVideo();
        if (rv != null && !TextUtils.isEmpty(rv.getKey())) {
            items.add(EstateHeaderPagerAdapter.MediaItem2.createVideo(rv.getCover(), rv.getKey()));
        }
        if (result.getImg() != null) {
            for (String u : result.getImg()) {
                items.add(EstateHeaderPagerAdapter.MediaItem2.createImage(u));
            }
        }
        // The dot count uses items.size(), which is the same real count the adapter reports, so
        // dot indices line up with real positions.
        bannerAdapter.setItems(items);
        buildIndicators(items.size());
        // Jumps to the adapter's start position without animation and sets the dot by hand, then
        // restarts the timer so the first automatic step comes a full delay after binding.
        int startPos = bannerAdapter.getStartPosition();
        bannerPager.setCurrentItem(startPos, false);
        updateIndicator(bannerAdapter.getRealPosition(startPos));
        resumeAutoScroll();

        soldBadge.setVisibility(result.isSold() ? View.VISIBLE : View.GONE);

        Log.e(logTag, "updateData: result.getType() = " + result.getType());
        //head block text
        switch (result.getType()) {
            case 6:
                ((TextView) rootView.findViewById(R.id.leftFooterTextView))
                        .setText(
                                result.getPrice_per_area_jp()
                                        + " | "
                                        + (result.getSpace().contains("㎡") ? result.getSpace() : result.getSpace() + "㎡")
                                        + " | " + result.getTotal_floor() + "层"
                                        + result.getLayout()
                                        + " | " + result.getBuilt_year() + "年"
                        );
                break;

            // The land footer uses the land area and the built year exactly as they are, with no
            // unit suffix.
            case 8:
                //land
                ((TextView) rootView.findViewById(R.id.leftFooterTextView))
                        .setText(
                                result.getPrice_per_area_jp()
                                        + " | "
                                        + result.getLand().getArea()
                                        + " | "
                                        + result.getBuilt_year()
                        );
                break;

            case 9:
                ((TextView) rootView.findViewById(R.id.leftFooterTextView))
                        .setText(
                                result.getPrice_per_area_jp()
                                        + " | "
                                        + (result.getSpace().contains("㎡") ? result.getSpace() : result.getSpace() + "㎡")
                                        + " | " + result.getTotal_floor() + "层"
                                        + " | " + result.getBuilt_year() + "年"
                        );
                break;
            default:
                break;
        }

        roomName.setText(result.getRoom_name());

        // A null type name is shown as "---".
        typeName.setText(result.getType_name() == null ? "---" : result.getType_name());
        addressLabel.setText("地址:" + result.getAddress());
        // A missing or zero timestamp hides the update row; otherwise the last-update label is
        // placed in front of the formatted date.
        if (result.getUpdated_at() != null && result.getUpdated_at() != 0) {
            updatedAtText.setText(getResources().getString(R.string.last_update) + DateFormatter.formatDate(result.getUpdated_at()));
        } else {
            updatedAtText.setVisibility(View.GONE);
        }
        //price
        salesPrice.setText(result.getSales_price());
        salesPriceCny.setText(result.getSales_price_cny());
        // A numeric rent of 0 shows a dash in both rent fields instead of the formatted text.
        if (result.getPhase_hold().getRental_price_digit() == 0) {
            rentalPrice.setText("-");
            rentalCnyPrice.setText("-");
        } else {
            rentalPrice.setText(result.getPhase_hold().getRental_price());
            rentalCnyPrice.setText(result.getPhase_hold().getRental_cny_price());
        }
        returnRate.setText(result.getReturn_rate());
        description.setText("    " + result.getDescription());

        //price summary
        salesPriceSummary.setText(result.getSales_price() + "(" + result.getSales_price_cny() + ")");
        pricePerArea.setText(result.getPrice_per_area() + "(" + result.getPrice_per_area_cny() + ")");
        // A management fee of 0 shows a dash; any other value shows the CNY text.
        if (result.getManagement_fee() == 0) {
            managementFee.setText("-");
        } else {
            managementFee.setText(result.getManagement_fee_cny());
        }
        // An empty string or the text "0" shows a dash.
        if (TextUtils.isEmpty(result.getMaintenance_fee()) || "0".equals(result.getMaintenance_fee())) {
            maintenanceFee.setText("-");
        } else {
            maintenanceFee.setText("" + result.getMaintenance_fee());
        }

        space.setText(result.getSpace());
        direction.setText(result.getDirection());
        floor.setText(result.getFloor());
        currentStatus.setText(result.getCurrent_status());
        finishedTime.setText(result.getFinished_time());
        landRight.setText(result.getLand_right());
        structure.setText(result.getStructure());

        Log.e(logTag, "updateData: " + (result.getLand() == null));
        // The land fields are read from getLand() without a null check.
        landArea.setText(result.getLand().getArea());
        buildingCoverage.setText(result.getLand().getBuilding_coverage_rate());
        urbanPlanning.setText(result.getLand().getUrban_planning());
        zoning.setText(result.getLand().getZoning());
        floorAreaRate.setText(result.getLand().getFloor_area_rate());
        landOptimalUse.setText(result.getLand().getOptimal_use());
        landTerrain.setText(result.getLand().getTerrain());

        addressText.setText(result.getAddress());
        transportation.setText(result.getTransportation());

        //update facility
        if (result.getFacility_private() == null || result.getFacility_private().length == 0) {
            rootView.findViewById(R.id.facilityListHeaderView).setVisibility(View.GONE);
            rootView.findViewById(R.id.facilityListContainerView).setVisibility(View.GONE);
            rootView.findViewById(R.id.facilityListAnchorView).setVisibility(View.GONE);
            rootView.findViewById(R.id.nearestAreaInfoTitleView).setVisibility(View.GONE);
            rootView.findViewById(R.id.nearestAreaInfoView).setVisibility(View.GONE);

        } else {
            facilityList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            FacilityAdapter facilityAdapter = new FacilityAdapter(result.getFacility_private());
            facilityList.setAdapter(facilityAdapter);
        }

        // A missing agent or an empty title hides the agent section. An empty logo uses the
        // default drawable; a URL is loaded with Glide, with the locale's logo as placeholder and
        // error image.
        if (result.getAgent() == null || result.getAgent().getTitle() == null || result.getAgent().getTitle().length() == 0) {
            rootView.findViewById(R.id.agentInfoLayout).setVisibility(View.GONE);
        } else {
            if (result.getAgent().getLogo() == null || result.getAgent().getLogo().length() == 0) {
                agentLogo.setImageResource(R.drawable.default_agent_logo);
            } else {
                Glide.with(getActivity())
                        .load(result.getAgent().getLogo())
                        .placeholder(LocaleUtil.getLogoResource())
                        .error(LocaleUtil.getLogoResource())
                        .into(agentLogo);
            }
        }

        // An empty title or license is shown as a dash. Business hours are followed by the holiday
        // in parentheses.
        agentTitle.setText(result.getAgent().getTitle().length() == 0 ? "-" : result.getAgent().getTitle());
        agentLicense.setText(result.getAgent().getLicense().length() == 0 ? "-" : result.getAgent().getLicense());
        agentBusinessHour.setText(result.getAgent().getBusiness_hour() + "(" + result.getAgent().getHoliday() + "休息)");

        // Changes rows per type. Type 9 fills the grade from building_info and hides the layout
        // row. Type 6 hides the layout row and makes the rate row invisible, keeping its space.
        // Type 8 hides the land-right row and fills the land status and right from getLand().
        // Other types change nothing here.
        switch (result.getType()) {
            case 9:
                //set property grade
                ((TextView) rootView.findViewById(R.id.propertyGradeCellatTextView))
                        .setText(result.getBuilding_info().getHouses());
                rootView.findViewById(R.id.layoutLayout).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.layoutCellatTextView))
                        .setText(result.getBuilding_info().getLayout_type());
                break;

            case 6:
                rootView.findViewById(R.id.layoutLayout).setVisibility(View.GONE);
                rootView.findViewById(R.id.rateLevelLaykout).setVisibility(View.INVISIBLE);

                ((TextView) rootView.findViewById(R.id.layoutCellatTextView))
                        .setText(result.getBuilding_info().getLayout_type());
                break;

            case 8:
                //land
                rootView.findViewById(R.id.landRightLayout).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.landCurrentStatusNameCellatTextView))
                        .setText(result.getLand().getCurrent_status());

                ((TextView) rootView.findViewById(R.id.rightNameCellatTextView))
                        .setText(result.getLand().getRight());
                break;

            default:
                break;
        }
    }
}
