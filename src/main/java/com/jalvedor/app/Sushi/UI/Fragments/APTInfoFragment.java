/*
 * A property-detail screen that loads two records for the same room and fills its views only when
 * both have arrived. initViews finds every view, sets up the header pager and fires both requests;
 * each success handler stores its record and calls bindSummary, which returns early until summary
 * and detailInfo are both set. The header pager shows an optional video first, then the images,
 * with a page counter and a three-second auto-advance. The advance is paused while the user drags
 * or the fragment is paused, and cancelled when the view is destroyed. A loan calculator posts
 * spinner values to a service and shows the result through LoanCallback.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

import com.zhy.autolayout.utils.AutoUtils;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Adapters.EstateHeaderPagerAdapter;
import com.jalvedor.app.Sushi.Adapters.FacilityAdapter;
import com.jalvedor.app.Sushi.CustomViews.DrawableLeftCenterButton;
import com.jalvedor.app.Sushi.Models.DetailInfo;
import com.jalvedor.app.Sushi.Models.Loan;
import com.jalvedor.app.Sushi.Models.Summary;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomDetail;
import com.jalvedor.app.Sushi.UI.Activity.BaseActivity;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.PlayVideoActivity;
import com.jalvedor.app.Sushi.UI.Activity.PreviewImagesActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.api.ApiService;
import app.api.RoomApi;

import java.util.ArrayList;

import app.util.ApiClient;
import app.util.ApiRequests;
import app.util.CurrencyFormatter;
import app.util.DateFormatter;
import app.util.ErrorHandler;
import app.util.LocaleUtil;

import rx.Observable;
import rx.Observer;

/**
 * 公寓楼信息 Fragment
 */
public class APTInfoFragment extends BaseFragment {
    private String tag = "APTInfoFragment";

    private View rootView;
    private ViewPager2 headerPager;
    private RecyclerView privateFacilityList;
    private RecyclerView publicFacilityList;
    private TextView summaryText;
    private TextView updatedText;
    private TextView pageIndicator;
    private ImageView soldImage;

    private ImageView agentLogo;
    private TextView agentNameText;
    private TextView agentLicenseText;
    private TextView agentHoursText;
    private LinearLayout privateFacilityLayout;
    private LinearLayout publicFacilityLayout;
    private TextView mansionNameText;

    LinearLayout loanLayout;

    private TagFlowLayout keywordsLayout;
    private TextView descriptionText;
    private TextView salesCountText;
    private TextView areaText;
    private TextView salesPriceText;
    private TextView salesPriceCnyText;
    private TextView rentalPriceText;
    private TextView rentalPriceCnyText;
    private TextView returnRateText;
    private TextView changeRateText;
    private AutoRelativeLayout agentLayout;
    private TextView salesPriceDetailText;
    private TextView pricePerAreaText;
    private TextView managementFeeText;
    private TextView maintenanceFeeText;
    private TextView layoutText;
    private TextView spaceText;
    private TextView balconyText;
    private TextView directionText;
    private TextView floorText;
    private TextView statusText;
    private TextView landRightText;
    private TextView finishedTimeText;
    private TextView structureText;
    private TextView antiEarthquakeText;
    private TextView houseCountText;
    private TextView addressText;
    private TextView transportationText;
    private AutoLinearLayout facilitiesLayout;
    private View facilitiesDivider;
    private TextView areaInfoText;
    private AutoRelativeLayout helpLayout;
    /**
     * Both stay null until their requests succeed; bindSummary needs both, so if either request
     * fails nothing is bound.
     */
    private Summary summary = null;
    private DetailInfo detailInfo = null;
    /**
     * Set by bindSummary and read by onImageClick, because a leading video shifts every image one
     * slot to the right in the pager.
     */
    private boolean hasVideo = false;
    /**
     * Bound to the main looper, so the auto-scroll task always runs on the UI thread and can touch
     * the pager directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable autoScrollTask;
    /**
     * Dragging cancels the pending auto-advance, and returning to idle schedules a fresh one, so
     * the timer restarts after any manual or automatic page change; onPageSelected keeps the
     * counter in step with the current page.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                stopAutoScroll();
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                startAutoScroll();
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            updatePageIndicator(position);
        }
    };
    private EstateHeaderPagerAdapter headerAdapter;

    /**
     * Removes any percent sign, parses the rest as a double and takes that percentage of the sales
     * price; for example "30%" with a price of 20000000 gives 6000000.0, returned as "6000000.0".
     * Text that is not numeric after the removal throws NumberFormatException from parseDouble.
     */
    private String percentOfPrice(String rate, Summary summary) {
        String rate_ = rate.replace("%", "");
        double v = Double.parseDouble(rate_);
        Double result = summary.getSalesPrice() * v / 100.0;
        return result.toString();
    }

    /**
     * Both requests use the room_id argument, so the fragment needs arguments with that key before
     * onCreateView runs.
     */
    private void loadSummary() {
        RequestRoomDetail request = new RequestRoomDetail(NeoXApplication.getLanguage(), getArguments().getString("room_id"));

        ApiRequests.fetchRoomDetailSummary(getContext(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Summary>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandler.handleError(getActivity(), throwable);
                    }

                    @Override
                    public void onNext(Summary summary) {
                        // 如果已分离/被销毁，直接忽略
                        if (getActivity() == null) return;

                        ((MansionDetailActivity) getActivity()).summary = summary;
                        // The record is shared with the host activity as well as stored here; the
                        // favourite icon and flag on the activity are then synced from getIsFavor.
                        APTInfoFragment.this.summary = summary;

                        if (APTInfoFragment.this.summary.getIsFavor()) {
                            ((MansionDetailActivity) getActivity()).favoriteIcon.setImageResource(R.drawable.btn_favorite_selected);
                            ((MansionDetailActivity) getActivity()).favorited = true;
                        } else {
                            ((MansionDetailActivity) getActivity()).favoriteIcon.setImageResource(R.drawable.btn_favorite_normal);
                            ((MansionDetailActivity) getActivity()).favorited = false;
                        }

                        // Binding happens only if the detail request has already finished;
                        // otherwise loadDetailInfo's handler does it later.
                        bindSummary();
                    }
                });
    }

    /**
     * The order matters: views and the adapter must exist before the two loads start, because
     * their callbacks write to these fields.
     */
    private void initViews() {
        // 顶部图片/视频 ViewPager2
        headerPager = rootView.findViewById(R.id.footLightBox);
        pageIndicator = rootView.findViewById(R.id.page_dot);

        // The adapter starts with an empty list, and bindSummary replaces the items once the data
        // arrives.
        headerAdapter = new EstateHeaderPagerAdapter(rootView.getContext(), new ArrayList<>(), new EstateHeaderPagerAdapter.ItemClickListener() {
            @Override
            public void onVideoClick(String key, int position) {
                if (getActivity() == null) return; // 页面已被销毁/分离，直接忽略
                // A video slot with an empty key does nothing when tapped.
                if (TextUtils.isEmpty(key)) return;

                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                intent.putExtra("VIDEO_URL", key);
                getActivity().startActivity(intent);
            }

            @Override
            public void onImageClick(int position) {
                if (getActivity() == null) return;
                if (summary == null || summary.getImg() == null || summary.getImg().isEmpty())
                    return;

                // The pager's raw position is mapped to a real item index by the adapter. With a
                // video, the video sits at real index 0, so real index 3 becomes image index 2 and
                // a tap on the video slot gives -1 and returns.
                int currentPosition = headerPager.getCurrentItem();
                int imageIndex = headerAdapter.getRealPosition(currentPosition);

                // 如果有视频，图片position要-1
                if (hasVideo) {
                    imageIndex = imageIndex - 1;
                }

                if (imageIndex < 0) return;

                // An index past the image list falls back to the first image rather than going out
                // of range.
                int finalIndex = (imageIndex < summary.getImg().size()) ? imageIndex : 0;

                Intent intent = new Intent(getActivity(), PreviewImagesActivity.class);
                intent.putStringArrayListExtra("IMG_URLS", summary.getImg());
                intent.putExtra("START_INDEX", finalIndex);
                getActivity().startActivity(intent);
            }
        });

        headerPager.setAdapter(headerAdapter);
        // Unregistered in onDestroyView, so a recreated view does not keep stale callbacks on an
        // old pager.
        headerPager.registerOnPageChangeCallback(pageChangeCallback);

        helpLayout = rootView.findViewById(R.id.pic_help_layout);
        helpLayout.setOnClickListener(v -> {
            showHelpDialog(v);
        });

        facilitiesDivider = rootView.findViewById(R.id.facilities_divider);
        loanLayout = rootView.findViewById(R.id.loanLayout);
        soldImage = rootView.findViewById(R.id.sold_image);
        facilitiesLayout = rootView.findViewById(R.id.facilities_layout);
        publicFacilityLayout = rootView.findViewById(R.id.publicFaclityLayout);
        privateFacilityLayout = rootView.findViewById(R.id.privateFaclityLayout);
        publicFacilityList = rootView.findViewById(R.id.publicFacilityList);
        privateFacilityList = rootView.findViewById(R.id.privateFacilityList);
        mansionNameText = rootView.findViewById(R.id.mansionNameText);
        keywordsLayout = rootView.findViewById(R.id.keywordLayout);
        summaryText = rootView.findViewById(R.id.summaryText);
        areaText = rootView.findViewById(R.id.areaText);
        updatedText = rootView.findViewById(R.id.updatedText);
        salesPriceCnyText = rootView.findViewById(R.id.salesPriceCnyText);
        salesPriceText = rootView.findViewById(R.id.salesPriceText);
        rentalPriceCnyText = rootView.findViewById(R.id.rentalPriceCnyText);
        rentalPriceText = rootView.findViewById(R.id.rentalPriceText);
        returnRateText = rootView.findViewById(R.id.returnRateText);
        changeRateText = rootView.findViewById(R.id.changeRateText);
        salesCountText = rootView.findViewById(R.id.salesCountText);
        descriptionText = rootView.findViewById(R.id.descriptionText);
        // 售价明细
        salesPriceDetailText = rootView.findViewById(R.id.salesPriceDetailText);
        pricePerAreaText = rootView.findViewById(R.id.pricePerAreaText);
        managementFeeText = rootView.findViewById(R.id.managementFeeText);
        maintenanceFeeText = rootView.findViewById(R.id.maintenanceFeeText);
        layoutText = rootView.findViewById(R.id.layoutText);
        directionText = rootView.findViewById(R.id.directionText);
        floorText = rootView.findViewById(R.id.floorText);
        statusText = rootView.findViewById(R.id.statusText);
        spaceText = rootView.findViewById(R.id.spaceText);
        landRightText = rootView.findViewById(R.id.landRightText);
        balconyText = rootView.findViewById(R.id.balconyText);
        finishedTimeText = rootView.findViewById(R.id.finishedTimeText);
        houseCountText = rootView.findViewById(R.id.houseCountText);
        structureText = rootView.findViewById(R.id.structureText);
        antiEarthquakeText = rootView.findViewById(R.id.antiEarthquakeText);
        addressText = rootView.findViewById(R.id.addressText);
        transportationText = rootView.findViewById(R.id.transportationText);
        areaInfoText = rootView.findViewById(R.id.areaInfoText);
        // 代理信息
        agentLayout = rootView.findViewById(R.id.agentLayout);
        agentLogo = rootView.findViewById(R.id.agentLogo);
        agentNameText = rootView.findViewById(R.id.agentNameText);
        agentLicenseText = rootView.findViewById(R.id.agentLicenseText);
        agentHoursText = rootView.findViewById(R.id.agentHoursText);
        monthlyPayCnyText = rootView.findViewById(R.id.monthlyPayCnyText);
        totalPayCnyText = rootView.findViewById(R.id.totalPayCnyText);
        calcButton = rootView.findViewById(R.id.calcButton);
        // Both calculator result fields are looked up here because LoanCallback writes to them.
        calcButton.setOnClickListener(v -> {
            calculateLoan(v);
        });

        // The two requests run at the same time; whichever finishes second triggers the actual
        // binding.
        loadSummary();
        loadDetailInfo();
    }

    /**
     * Shows a single message with a close button that only dismisses the dialog.
     */
    private void showHelpDialog(View v) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.slide_to_view)
                .setPositiveButton(R.string.close, null)
                .create()
                .show();
    }

    /**
     * Raw Observer: onNext casts each item to Loan. It is an inner class so it can reach
     * loanLayout and the currency text fields of the fragment.
     */
    class LoanCallback implements Observer {

        final TextView monthlyPayText;
        final TextView totalPayText;

        LoanCallback(TextView monthlyPay, TextView totalPay) {
            monthlyPayText = monthlyPay;
            totalPayText = totalPay;
        }

        /**
         * Each amount is shown twice: in compact form in the passed views, and as a currency
         * string in the fragment's fields.
         */
        public void showLoanResult(Loan loan) {
            loanLayout.setVisibility(View.VISIBLE);

            monthlyPayText.setText(CurrencyFormatter.formatDoubleCompact(loan.getMonthlyPay()));
            monthlyPayCnyText.setText(CurrencyFormatter.formatCurrencyDouble(getActivity(), loan.getMonthlyPay()));
            totalPayText.setText(CurrencyFormatter.formatDoubleCompact(loan.getTotalPay()));
            totalPayCnyText.setText(CurrencyFormatter.formatCurrencyDouble(getActivity(), loan.getTotalPay()));
        }

        @Override
        public void onCompleted() {

        }

        /**
         * INVISIBLE hides the result block but keeps its space in the layout.
         */
        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
            loanLayout.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onNext(Object o) {
            Loan loan = (Loan) o;
            showLoanResult(loan);
        }
    }

    /**
     * Does nothing until the summary has loaded, because the loan amount is derived from the sales
     * price.
     */
    private void calculateLoan(View v) {
        if (summary == null) return;
        Spinner downRatio = rootView.findViewById(R.id.downRatioSpinner);
        String downRatioValue = downRatio.getSelectedItem().toString();
        Spinner loanYears = rootView.findViewById(R.id.yearsSpinner);
        String yearsValue = loanYears.getSelectedItem().toString();
        Spinner interestRate = rootView.findViewById(R.id.interestRateSpinner);
        String interestRateValue = interestRate.getSelectedItem().toString();
        TextView monthlyPay = rootView.findViewById(R.id.monthlyPayText);
        TextView totalPay = rootView.findViewById(R.id.totalPayText);
        // Old results are cleared first, so a failed request does not leave previous figures on
        // screen.
        monthlyPay.setText("");
        totalPay.setText("");

        // The spinner labels carry a unit suffix, which is removed before sending: "35年" becomes
        // "35" and "1.5%" becomes "1.5".
        String years = yearsValue.replace("年", "");
        // The selected down-payment ratio is turned into an amount through percentOfPrice and sent
        // as the loan value.
        String loan = percentOfPrice(downRatioValue, summary);
        String interestRate_ = interestRateValue.replace("%", "");
        ApiService api = ApiClient.createService(ApiService.class);
        Observable<Loan> loanApi = api.calcLoan(years, loan, interestRate_);
        loanApi.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoanCallback(monthlyPay, totalPay));
    }

    /**
     * Found in initViews and written by LoanCallback.showLoanResult.
     */
    private TextView monthlyPayCnyText;
    private TextView totalPayCnyText;
    private DrawableLeftCenterButton calcButton;

    /**
     * Logs an analytics event and then switches the host activity's pager to tab 1; the history
     * and agent handlers below use tabs 2 and 5.
     */
    private void showMovementTab(View v) {
        MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_MovementIcon");
        ((MansionDetailActivity) getActivity()).viewPager.setCurrentItem(1);
    }

    private void showHistoryTab(View v) {
        MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_HistoryIcon");
        ((MansionDetailActivity) getActivity()).viewPager.setCurrentItem(2);
    }

    private void showAgentTab(View v) {
        ((MansionDetailActivity) getActivity()).viewPager.setCurrentItem(5);
    }

    /**
     * Called by both load callbacks; the two null checks make it a no-op until the second record
     * arrives. The activity and view checks cover a response that lands after the fragment was
     * detached or its view destroyed.
     */
    private void bindSummary() {
        if (summary == null) return;
        if (detailInfo == null) return;

        // 如果已分离/被销毁，直接忽略
        if (getActivity() == null || rootView == null) return;

        ((BaseActivity) getActivity()).hideLoading();

        // 1. 重新构建数据列表
        ArrayList<EstateHeaderPagerAdapter.MediaItem2> newItems = new ArrayList<>();

        // 1. 视频逻辑（如果有，放在第一个）
        if (summary.getVideo() != null && !TextUtils.isEmpty(summary.getVideo().getKey())) {
            // A video counts only when its key is non-empty; it is added first, so real index 0 is
            // the video whenever hasVideo is true.
            hasVideo = true;
            newItems.add(EstateHeaderPagerAdapter.MediaItem2.createVideo(
                    summary.getVideo().getCover(),
                    summary.getVideo().getKey()
            ));
        } else {
            hasVideo = false;
        }

        // 2. 图片逻辑（后续跟上）
        if (summary.getImg() != null) {
            for (String imgUrl : summary.getImg()) {
                newItems.add(EstateHeaderPagerAdapter.MediaItem2.createImage(imgUrl));
            }
        }

        // 3. 更新 Adapter 并定位到正确的起始位置
        headerAdapter.setItems(newItems);

        // 4. 让 ViewPager 跳转到起始点
        int startPosition = headerAdapter.getStartPosition();

        // Jumps without animation to the adapter's start position, so no page-change animation is
        // shown when the data first loads.
        headerPager.setCurrentItem(startPosition, false);
        // 先手动刷新一下当前位置，给用户一个初始反馈
        updatePageIndicator(startPosition);

        if (summary.isSold()) {
            soldImage.setVisibility(View.VISIBLE);
        } else {
            soldImage.setVisibility(View.GONE);
        }

        // A null or zero timestamp hides the "updated" line instead of showing a formatted zero
        // date.
        if (detailInfo.getUpdatedAt() == null || detailInfo.getUpdatedAt() == 0) {
            updatedText.setVisibility(View.GONE);
        } else {
            String updatedAt = getResources().getString(R.string.updated) + DateFormatter.formatDate(detailInfo.getUpdatedAt());
            updatedText.setText(updatedAt);
        }

        mansionNameText.setText(summary.getMansionNameCN());

        // Each keyword is inflated from layout_keyword without attaching, sized by AutoUtils, and
        // given a style by position.
        keywordsLayout.setAdapter(new TagAdapter(summary.getKeywords()) {
            @Override
            public View getView(FlowLayout parent, int position, Object tag) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_keyword, keywordsLayout, false);
                AutoUtils.autoSize(tv);

                tv.setText(tag.toString());
                // The styles cycle through four: position 5 gives 5 % 4 = 1, the orange style.
                switch (position % 4) {  // 根据位置取余来应用不同的背景，循环应用
                    case 0:
                        tv.setBackgroundResource(R.drawable.bg_rounded_blue);
                        tv.setTextColor(getResources().getColor(R.color.app_blue));
                        break;
                    case 1:
                        tv.setBackgroundResource(R.drawable.bg_rounded_orange);
                        tv.setTextColor(getResources().getColor(R.color.app_orange));
                        break;
                    case 2:
                        tv.setBackgroundResource(R.drawable.bg_rounded_light_blue);
                        tv.setTextColor(getResources().getColor(R.color.app_light_blue));
                        break;
                    case 3:
                        tv.setBackgroundColor(getResources().getColor(R.color.keyword_4));
                        tv.setTextColor(getResources().getColor(R.color.keyword_4_text));
                        break;
                    default:
                        tv.setBackgroundResource(R.drawable.bg_rounded_blue);
                        tv.setTextColor(getResources().getColor(R.color.app_blue));
                }
                return tv;
            }
        });

        // items
        summaryText.setText(summary.getPrice_per_area_jp() + " | " + detailInfo.getSpace() + "㎡ | " + detailInfo.getLayout() + " | " + detailInfo.getFloor() + "/" + detailInfo.getMaxFloor() + getString(R.string.heights) + " | " + summary.getBuiltYear() + "年");
        areaText.setText(summary.getAreaInfo());
        salesPriceText.setText(CurrencyFormatter.formatLongShort(summary.getSalesPrice()));
        salesPriceCnyText.setText(summary.getSales_price_cny());
        rentalPriceText.setText(CurrencyFormatter.formatLongCompact(summary.getRentalPrice()));
        // Missing rental price in CNY shows "-".
        rentalPriceCnyText.setText(TextUtils.isEmpty(summary.getRental_cny_price()) ? "-" : summary.getRental_cny_price());
        returnRateText.setText(summary.getReturnRate());
        // A change rate starting with "+" is drawn red; any other value, including empty, is drawn
        // teal.
        if (!TextUtils.isEmpty(summary.getChangeRate()) && summary.getChangeRate().startsWith("+")) {
            changeRateText.setTextColor(Color.parseColor("#ff5050"));
        } else {
            changeRateText.setTextColor(Color.parseColor("#2fa9af"));
        }
        changeRateText.setText(summary.getChangeRate());
        salesCountText.setText(summary.getSalesCount() + "次");
        descriptionText.setText(summary.getDescription());

        // Tab-switch listeners are set here rather than in initViews, so they only act once data
        // is bound.
        rootView.findViewById(R.id.movementBtn).setOnClickListener(this::showMovementTab);

        rootView.findViewById(R.id.historyBtn).setOnClickListener(this::showHistoryTab);

        // agent
        if (summary.getAgent() == null || summary.getAgent().getName() == null || summary.getAgent().getName().length() == 0) {
            // The agent section is hidden when there is no agent or the agent's name is empty;
            // only otherwise is the tap-through to the agent tab wired.
            rootView.findViewById(R.id.agentInfoLayout).setVisibility(View.GONE);
        } else {
            agentLayout.setOnClickListener(this::showAgentTab);

            // The locale logo serves as both the placeholder and the error image, so a failed load
            // still shows a logo.
            Glide.with(getActivity())
                    .load(summary.getAgent().getLogo())
                    .placeholder(LocaleUtil.getLogoResource())
                    .error(LocaleUtil.getLogoResource())
                    .into(agentLogo);

            agentNameText.setText(summary.getAgent().getName());
            agentLicenseText.setText(summary.getAgent().getLicense());
            // Business hours followed by the holiday in parentheses, with "休息" appended.
            String businessHour = summary.getAgent().getBusiness_hour() + "(" + summary.getAgent().getHoliday() + "休息)";
            agentHoursText.setText(businessHour);
        }

        // Details
        salesPriceDetailText.setText(CurrencyFormatter.formatLongShort(summary.getSalesPrice()) + "(" + summary.getSales_price_cny() + ")");
        // The yen text comes from the summary; the per-square-metre currency amount comes from
        // detailInfo.
        pricePerAreaText.setText(summary.getPrice_per_area_jp() + "(" + CurrencyFormatter.formatCurrencyLong(getActivity(), detailInfo.getPricePerArea()) + "/㎡)");
        // Empty or "0" fees show "-". Otherwise the text is parsed as an int, and text that does
        // not parse leaves fee at 0, so a formatted zero is shown rather than an error; the
        // maintenance fee below follows the same rule.
        if (TextUtils.isEmpty(detailInfo.getManagementFee()) || "0".equals(detailInfo.getManagementFee())) {
            managementFeeText.setText("-");
        } else {
            int fee = 0;
            try {
                fee = Integer.parseInt(detailInfo.getManagementFee());
            } catch (Exception ignored) {
            }
            managementFeeText.setText(CurrencyFormatter.formatInteger(fee) + "(" + CurrencyFormatter.formatCurrencyInteger(getActivity(), fee) + ")");
        }
        if (TextUtils.isEmpty(detailInfo.getMaintenanceFee()) || "0".equals(detailInfo.getMaintenanceFee())) {
            maintenanceFeeText.setText("-");
        } else {
            int fee = 0;
            try {
                fee = Integer.parseInt(detailInfo.getMaintenanceFee());
            } catch (Exception ignored) {
            }
            maintenanceFeeText.setText(CurrencyFormatter.formatInteger(fee) + "(" + CurrencyFormatter.formatCurrencyInteger(getActivity(), fee) + ")");
        }
        layoutText.setText(summary.getLayout());
        spaceText.setText(summary.getSpace() + "㎡");
        // The balcony shows "-" when the value is null, contains the text "null", or is exactly
        // "0"; otherwise the value is shown with "㎡".
        if (detailInfo.getBalconySpace() == null || detailInfo.getBalconySpace().contains("null") || "0".equals(detailInfo.getBalconySpace())) {
            balconyText.setText("-");
        } else {
            balconyText.setText(detailInfo.getBalconySpace() + "㎡");
        }
        directionText.setText(detailInfo.getDirection());
        floorText.setText(summary.getFloor() + "/" + summary.getTotalFloor() + "层");
        statusText.setText(detailInfo.getCurrentStatus());
        landRightText.setText(summary.getLand_right());
        finishedTimeText.setText(detailInfo.getFinishedTime());
        structureText.setText(detailInfo.getStructure());
        antiEarthquakeText.setText(detailInfo.getAntiEarthquake());
        houseCountText.setText(detailInfo.getHouseCount() + "套");
        addressText.setText(detailInfo.getAddress());
        transportationText.setText(detailInfo.getTransportation());
        // The location block and area text are made visible only here, after both records are
        // bound.
        rootView.findViewById(R.id.locationLayout).setVisibility(View.VISIBLE);
        areaInfoText.setVisibility(View.VISIBLE);
        areaInfoText.setText(detailInfo.getAreaInfo());

        // facilities
        boolean hasPublicFacilities = summary.getInfra_public() != null && summary.getInfra_public().length > 0;
        // A facility list counts as present only when it is non-null and non-empty.
        boolean hasPrivateFacilities = summary.getInfra_private() != null && summary.getInfra_private().length > 0;
        // The outer block and its divider are hidden only when both lists are empty; each list's
        // own section is then shown or hidden separately.
        if (!hasPrivateFacilities && !hasPublicFacilities) {
            facilitiesLayout.setVisibility(View.GONE);
            facilitiesDivider.setVisibility(View.GONE);
        } else {
            facilitiesLayout.setVisibility(View.VISIBLE);
            facilitiesDivider.setVisibility(View.VISIBLE);
        }
        if (hasPublicFacilities) {
            publicFacilityLayout.setVisibility(View.VISIBLE);
            // Three-column grid with nested scrolling off, so the grid scrolls with the page
            // rather than on its own.
            publicFacilityList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            publicFacilityList.setNestedScrollingEnabled(false); // 不滚动
            publicFacilityList.setAdapter(new FacilityAdapter(summary.getInfra_public()));
        } else {
            publicFacilityLayout.setVisibility(View.GONE);
        }
        if (hasPrivateFacilities) {
            privateFacilityLayout.setVisibility(View.VISIBLE);
            privateFacilityList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            privateFacilityList.setNestedScrollingEnabled(false); // 不滚动
            privateFacilityList.setAdapter(new FacilityAdapter(summary.getInfra_private()));
        } else {
            privateFacilityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stopping first means at most one auto-advance task is ever pending, even if this is called
     * again from onResume or a return to idle.
     */
    private void startAutoScroll() {
        stopAutoScroll(); // 先清理一遍
        if (headerPager == null || headerAdapter == null) {
            return;
        }

        // With zero or one real item there is nothing to rotate, so no task is scheduled.
        if (headerAdapter.getRealItemCount() <= 1) return;

        // The checks are repeated inside run because the view may have been destroyed or the items
        // changed while the task waited.
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                if (headerPager == null || headerAdapter == null) {
                    return;
                }

                if (headerAdapter.getRealItemCount() <= 1) return;

                int current = headerPager.getCurrentItem();
                // Moves one raw position forward with animation; the adapter's getRealPosition
                // maps raw positions back to items for the counter and image taps.
                headerPager.setCurrentItem(current + 1, true);
                // The task re-posts itself, so it repeats every 3000 ms until stopAutoScroll
                // removes it.
                handler.postDelayed(this, 3000);
            }
        };
        handler.postDelayed(autoScrollTask, 3000);
    }

    /**
     * Clearing the field as well as the callback lets startAutoScroll and later stop calls tell
     * that nothing is pending.
     */
    private void stopAutoScroll() {
        if (autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
            autoScrollTask = null;
        }
    }

    /**
     * Can be called after onDestroyView has cleared pageIndicator, so the null check stops a late
     * page callback from failing.
     */
    private void updatePageIndicator(int position) {
        if (pageIndicator == null || headerAdapter == null) {
            return;
        }

        int realCount = headerAdapter.getRealItemCount();
        // A single item or none hides the counter entirely.
        if (realCount <= 1) {
            pageIndicator.setVisibility(View.GONE);
            return;
        }

        pageIndicator.setVisibility(View.VISIBLE);
        // The raw position is shown one-based against the real count: real position 2 of 5 reads
        // "3/5".
        int realPosition = headerAdapter.getRealPosition(position);
        pageIndicator.setText((realPosition + 1) + "/" + realCount);
    }

    // 获取详情信息
    private void loadDetailInfo() {
        // Unlike loadSummary, this builds its service through ApiClient directly; its result is
        // also shared with the host activity.
        RoomApi detailApi = ApiClient.createService(RoomApi.class);
        RequestRoomDetail request = new RequestRoomDetail(NeoXApplication.getLanguage(), getArguments().getString("room_id"));

        detailApi.getRoomDetail(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DetailInfo>() {
                    @Override
                    public void onError(Throwable error) {
                        ErrorHandler.handleError(getActivity(), error);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(DetailInfo detail) {
                        // Ignored once the fragment has been detached, so a late response does not
                        // cast a null activity.
                        if (getActivity() == null) return;

                        ((MansionDetailActivity) getActivity()).detailInfo = detail;
                        detailInfo = detail;

                        bindSummary();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, then the analytics event is logged; initViews starts both
        // network loads, so each new view issues fresh requests.
        rootView = inflater.inflate(R.layout.fragment_apt_info, null);
        MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_Information");
        initViews();

        return rootView;
    }

    /**
     * The auto-advance is stopped before the views are released. Nulling headerPager and
     * pageIndicator makes any late callback hit the null checks in run and updatePageIndicator,
     * and nulling rootView makes bindSummary return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopAutoScroll();
        if (headerPager != null) {
            headerPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        headerPager = null;
        pageIndicator = null;
        rootView = null;
    }

    /**
     * Pausing cancels the auto-advance, so pages do not turn while the screen is not in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    /**
     * Resuming restarts the timer; startAutoScroll itself skips pagers that are not ready or have
     * one item or fewer.
     */
    @Override
    public void onResume() {
        super.onResume();
        startAutoScroll();
    }
}
