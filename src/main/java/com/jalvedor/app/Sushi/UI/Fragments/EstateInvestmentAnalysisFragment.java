/*
 * Shows an investment breakdown for one property: price, taxes, fees, income and running costs,
 * each as a yen amount followed by a yuan amount in parentheses. On view creation it binds the
 * text views and, if an id argument exists, gets a signature, calls the estate API and fills the
 * views on the main thread through fillInvestData and formatPrice. Small prompt icons beside
 * several rows open a colored bubble popup with an explanation, handled by onClick and showBubble.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.EstateApi;
import app.util.ApiClient;

import rx.android.schedulers.AndroidSchedulers;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.jalvedor.app.Sushi.Models.EstatePrice;
import com.jalvedor.app.Sushi.Models.InvestData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.umeng.analytics.MobclickAgent;

import rx.schedulers.Schedulers;

import auth.AuthProvider;
import auth.SignCallback;

import rx.Subscriber;

public class EstateInvestmentAnalysisFragment extends com.jalvedor.app.Sushi.Utils.BaseFragment implements View.OnClickListener{

    /**
     * The bubble shown most recently; each click replaces it with a new popup.
     */
    private BubblePopupWindow bubblePopup;
    /**
     * Kept so that showBubble can find the anchor view by its id.
     */
    private View rootView;

    /**
     * Copied from the arguments in onCreateView; the request itself reads the id from the
     * arguments again.
     */
    private String estateId;

    private TextView totalPriceText;
    private TextView acquisitionTaxText;
    private TextView licenseTaxText;
    private TextView stampDutyText;
    private TextView lawyerFeeText;
    private TextView agencyFeesText;
    private TextView totalExpensesText;
    private TextView realIncomeText;
    private TextView extraPriceText;
    private TextView monthlyRentText;
    private TextView fixedAssetTaxText;
    private TextView urbanPlanningTaxText;
    private TextView custodyFeesText;


    /**
     * Asks for a signature and sends the request only on success; a failed sign leaves every value
     * at its layout default.
     */
    private void requestInvestData() {

        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onSuccess(String sign) {
                long timestamp = System.currentTimeMillis();
                // The same millisecond timestamp string is both signed and sent as the request
                // time, so the two values must match.
                String requestTime = "" + timestamp;
                String signature = AuthProvider.sign(null, sign, requestTime);

                sendInvestRequest(signature, requestTime, sign);
            }

            @Override
            public void onFailure() {}
        });
    }

    private void sendInvestRequest(String signature, String requestTime, String token) {
        // Passes null as the user token, unlike the booking list, which sends the stored token.
        EstateApi apiService = ApiClient.createServiceWithParams(EstateApi.class, null, signature, AuthProvider.getAppKey(), requestTime, token);
        // Runs on the io scheduler and delivers on the main thread, so fillInvestData can set
        // views directly.
        apiService.getRoomInvest(getArguments().getString("id")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    public void handleResponse(BaseV2Response response) {

                        // A null response is dropped here; null data is handled by fillInvestData.
                        if (response == null) return;
                        InvestData jsonObject = (InvestData) response.getData();
                        fillInvestData(jsonObject);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseV2Response) o);
                    }

                    @Override
                    public void onCompleted() {}

                    // Errors are swallowed, so a failed request leaves the layout defaults on
                    // screen.
                    @Override
                    public void onError(Throwable e) {}
                });
    }

    /**
     * Binds the value views and registers this fragment as the click listener of seven prompt
     * icons, which onClick tells apart by id.
     */
    private void bindViews(View rootView) {
        totalPriceText = (TextView) rootView.findViewById(R.id.total_price);
        acquisitionTaxText = (TextView) rootView.findViewById(R.id.acquisition_tax);
        licenseTaxText = (TextView) rootView.findViewById(R.id.s_license_tax);
        stampDutyText = (TextView) rootView.findViewById(R.id.stamp_duty);
        lawyerFeeText = (TextView) rootView.findViewById(R.id.lawyer_fee);
        agencyFeesText = (TextView) rootView.findViewById(R.id.agency_fees);
        totalExpensesText = (TextView) rootView.findViewById(R.id.total_expenses);
        realIncomeText = (TextView) rootView.findViewById(R.id.real_income);
        extraPriceText = (TextView) rootView.findViewById(R.id.extra_price);
        monthlyRentText = (TextView) rootView.findViewById(R.id.monthly_rent);
        fixedAssetTaxText = (TextView) rootView.findViewById(R.id.fixed_asset_tax);
        urbanPlanningTaxText = (TextView) rootView.findViewById(R.id.urban_planning_tax);
        custodyFeesText = (TextView) rootView.findViewById(R.id.custody_fees);
        rootView.findViewById(R.id.acquisition_tax_prompt1).setOnClickListener(this);
        rootView.findViewById(R.id.license_tax_prompt1).setOnClickListener(this);
        rootView.findViewById(R.id.stamp_duty_prompt1).setOnClickListener(this);
        rootView.findViewById(R.id.lawyer_fee_prompt1).setOnClickListener(this);
        rootView.findViewById(R.id.agency_fess_prompt1).setOnClickListener(this);
        rootView.findViewById(R.id.total_expenses_prompt1).setOnClickListener(this);
        rootView.findViewById(R.id.fixed_asset_tax_prompt1).setOnClickListener(this);
    }

    /**
     * Returns "-" for a null entry or when both amounts are empty. Otherwise the yen amount comes
     * first with the yuan amount in parentheses, and a missing side shows as "-": yen "3,000" and
     * yuan "150" give "3,000(150)", while yen "3,000" with an empty yuan gives "3,000(-)".
     */
    private String formatPrice(EstatePrice priceEntry) {
        if (priceEntry == null) {
            return "-";
        }
        boolean hasYen = !TextUtils.isEmpty(priceEntry.getYen());
        boolean hasYuan = !TextUtils.isEmpty(priceEntry.getYuan());
        if (!hasYen && !hasYuan) {
            return "-";
        }
        String priceJpy = hasYen ? priceEntry.getYen() : "-";
        String priceCny = hasYuan ? priceEntry.getYuan() : "-";
        return priceJpy + "(" + priceCny + ")";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_estate_investment_analysis, null);
        MobclickAgent.onEvent(getActivity(), "Details_page","Details_page_Investment");
        bindViews(rootView);
        // Without arguments no request is made and the layout defaults remain.
        if (getArguments() != null) {
            estateId = getArguments().getString("id");
            requestInvestData();
        }
        return rootView;
    }

    /**
     * Builds a new popup on each call. The bubble takes the given fill color and text, closes on
     * any touch, on a touch outside it or after 3000 ms, and points its arrow left at the anchor.
     */
    private void showBubble(int anchorId, int color, String message) {
        View bubbleLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bubble, null);
        BubbleTextView bubbleTextView = (BubbleTextView)bubbleLayout.findViewById(R.id.bubble);
        bubbleTextView.setText(message);
        bubbleTextView.setFillColor(color);
        bubblePopup = new BubblePopupWindow(bubbleLayout, bubbleTextView);
        bubblePopup.setCancelOnTouch(true);
        bubblePopup.setCancelOnTouchOutside(true);
        bubblePopup.setCancelOnLater(3000L);
        // The anchor is looked up in this fragment's root, so anchorId must belong to this layout.
        View anchorView = rootView.findViewById(anchorId);
        bubblePopup.showArrowTo(anchorView, com.cpiz.android.bubbleview.BubbleStyle.ArrowDirection.Left);
    }

    /**
     * Each row is formatted on its own, so a missing item shows "-" only in its own row.
     */
    private void fillInvestData(InvestData data) {
        if (data == null) {
            return;
        }

        totalPriceText.setText(formatPrice(data.getTotal_price()));
        acquisitionTaxText.setText(formatPrice(data.getAcquisition_tax()));
        licenseTaxText.setText(formatPrice(data.getLicense_tax()));
        stampDutyText.setText(formatPrice(data.getStamp_duty()));
        lawyerFeeText.setText(formatPrice(data.getLawyer_fee()));
        agencyFeesText.setText(formatPrice(data.getAgency_fees()));
        totalExpensesText.setText(formatPrice(data.getTotal_expenses()));
        realIncomeText.setText(formatPrice(data.getReal_income()));
        monthlyRentText.setText(formatPrice(data.getMonthly_rent()));
        fixedAssetTaxText.setText(formatPrice(data.getFixed_asset_tax()));
        urbanPlanningTaxText.setText(formatPrice(data.getUrban_planning_tax()));
        custodyFeesText.setText(formatPrice(data.getCustody_fees()));
    }

    @Override
    public void onClick(View view) {
        // Each prompt passes its own id as the anchor; four prompts use color_FFB5B5 and three use
        // color_97D1C1.
        switch (view.getId()) {
            case R.id.acquisition_tax_prompt1:
                showBubble(R.id.acquisition_tax_prompt1,
                        this.getResources().getColor(R.color.color_FFB5B5),
                        this.getString(R.string.acquisition_tax_desc));
                break;
            case R.id.license_tax_prompt1:
                showBubble(R.id.license_tax_prompt1,
                        this.getResources().getColor(R.color.color_FFB5B5),
                        this.getString(R.string.license_tax_desc));
                break;
            case R.id.fixed_asset_tax_prompt1:
                showBubble(R.id.fixed_asset_tax_prompt1,
                        this.getResources().getColor(R.color.color_97D1C1),
                        this.getString(R.string.fixed_asset_tax_desc));
                break;
            case R.id.stamp_duty_prompt1:
                showBubble(R.id.stamp_duty_prompt1,
                        this.getResources().getColor(R.color.color_FFB5B5),
                        this.getString(R.string.stamp_duty_desc));
                break;
            case R.id.agency_fess_prompt1:
                showBubble(R.id.agency_fess_prompt1,
                        this.getResources().getColor(R.color.color_97D1C1),
                        this.getString(R.string.agency_fess_desc));
                break;
            case R.id.lawyer_fee_prompt1:
                showBubble(R.id.lawyer_fee_prompt1,
                        this.getResources().getColor(R.color.color_FFB5B5),
                        this.getString(R.string.lawyer_fee_desc));
                break;
            case R.id.total_expenses_prompt1:
                showBubble(R.id.total_expenses_prompt1,
                        this.getResources().getColor(R.color.color_97D1C1),
                        this.getString(R.string.total_expenses_desc));
                break;
            // Any other id does nothing.
            default:
                break;
        }
    }
}
