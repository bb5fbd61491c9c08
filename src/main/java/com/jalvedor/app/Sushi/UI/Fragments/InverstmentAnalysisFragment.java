/*
 * Fills a fixed set of cost and income rows for one listing and lets the user tap row labels for
 * tips. onCreateView inflates the layout, records an analytics event and calls bindViews.
 * bindViews looks up every value view, registers the fragment as click listener on seven labels
 * and copies figures from the host's detail object. Most money rows read "amount(CNY amount)".
 * onClick maps each label id to a colour and tip string and calls showBubble, which anchors a
 * popup to that label inside rootView.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.jalvedor.app.Sushi.Models.DetailInfo;
import com.jalvedor.app.Sushi.Models.HouseDetail.Result;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.HouseDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows buy-phase costs and hold-phase income. The data comes from HouseDetailActivity.houseDetail
 * or MansionDetailActivity.detailInfo; with any other host the fields keep their layout defaults.
 * Tapping a label shows a tip bubble.
 */
@Deprecated
public class InverstmentAnalysisFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Set in onCreateView; showBubble searches it for the anchor, so it must be non-null before
     * any label is tapped.
     */
    private View rootView;

    /**
     * Buy-phase value views, written from getPhase_buy() in bindViews.
     */
    private TextView occupationalTaxText;
    private TextView registrationTaxText;
    private TextView stampTaxText;
    private TextView counselFeeText;
    private TextView agentFeeText;
    private TextView totalExpenseText;

    /**
     * Hold-phase value views, written from getPhase_hold() in bindViews.
     */
    private TextView realIncomeText;
    private TextView yearIncomeRateText;
    private TextView rentalPriceText;
    private TextView fixedAssetTaxText;
    private TextView urbanPlanningTaxText;
    private TextView trusteeFeeText;

    private TextView priceText;
    /**
     * Holds only the latest bubble; each tap builds a new window and replaces this reference.
     */
    private BubblePopupWindow bubblePopup;

    /**
     * Must run after rootView is inflated, since every lookup and listener below is resolved
     * within it.
     */
    private void bindViews(View rootView) {
        priceText = rootView.findViewById(R.id.phase_buy_price);
        occupationalTaxText = rootView.findViewById(R.id.phase_buy_onetime_tax);
        registrationTaxText = rootView.findViewById(R.id.phase_buy_onechange_tax);
        stampTaxText = rootView.findViewById(R.id.phase_buy_stamp_duty);
        counselFeeText = rootView.findViewById(R.id.phase_buy_counsuit_fee);
        agentFeeText = rootView.findViewById(R.id.pahse_buy_real_estate_fee);
        totalExpenseText = rootView.findViewById(R.id.phase_buy_total_expenditure);

        realIncomeText = rootView.findViewById(R.id.pahse_hold_actual_return);
        yearIncomeRateText = rootView.findViewById(R.id.pahse_hold_rent_return);
        rentalPriceText = rootView.findViewById(R.id.pahse_hold_monthly_rent);
        fixedAssetTaxText = rootView.findViewById(R.id.pahse_hold_fixed_asset_tax);
        urbanPlanningTaxText = rootView.findViewById(R.id.pahse_hold_urban_planning_tax);
        trusteeFeeText = rootView.findViewById(R.id.pahse_hold_property_management_fees);

        // Only these seven labels get tips; the price row and the buy-phase fee rows above total
        // expenditure get no listener.
        rootView.findViewById(R.id.pahse_hold_rent_return_label).setOnClickListener(this);
        rootView.findViewById(R.id.pahse_hold_monthly_rent_label).setOnClickListener(this);
        rootView.findViewById(R.id.pahse_hold_fixed_asset_tax_label).setOnClickListener(this);
        rootView.findViewById(R.id.pahse_hold_urban_planning_tax_label).setOnClickListener(this);
        rootView.findViewById(R.id.pahse_hold_property_management_fees_label).setOnClickListener(this);
        rootView.findViewById(R.id.pahse_hold_actual_return_label).setOnClickListener(this);
        rootView.findViewById(R.id.phase_buy_total_expenditure_label).setOnClickListener(this);

        // A null activity fails both instanceof tests, so a detached fragment also leaves the
        // layout text in place.
        if(getActivity() instanceof HouseDetailActivity){

            // Without houseDetail nothing below runs, and every row keeps its layout text.
            if(((HouseDetailActivity) getActivity()).houseDetail != null){

                Result roomDetail = ((HouseDetailActivity) getActivity()).houseDetail;

                if(roomDetail.getPhase_buy() != null){

                    // Each row joins the foreign amount and the CNY amount: 1200000 and 60000 give
                    // "1200000(60000)". If a getter returns null, concatenation prints null in its
                    // place.
                    priceText.setText(roomDetail.getPhase_buy().getPrice_digit() + "(" + roomDetail.getPhase_buy().getPrice_cny_digit() + ")");
                    occupationalTaxText.setText(roomDetail.getPhase_buy().getOccupational_tax() + "(" + roomDetail.getPhase_buy().getOccupational_cny_tax() + ")");
                    registrationTaxText.setText(roomDetail.getPhase_buy().getRegistration_tax() + "(" + roomDetail.getPhase_buy().getRegistration_cny_tax() + ")");
                    stampTaxText.setText(roomDetail.getPhase_buy().getStamp_tax() + "(" + roomDetail.getPhase_buy().getStamp_cny_tax() + ")");
                    counselFeeText.setText(roomDetail.getPhase_buy().getCounsel_fee() + "(" + roomDetail.getPhase_buy().getCounsel_cny_fee() + ")");
                    agentFeeText.setText(roomDetail.getPhase_buy().getAgent_fee() + "(" + roomDetail.getPhase_buy().getAgent_cny_fee() + ")");
                    totalExpenseText.setText(roomDetail.getPhase_buy().getTotal_expense() + "(" + roomDetail.getPhase_buy().getTotal_cny_expense() + ")");
                }

                if(roomDetail.getPhase_hold() != null){

                    // A rental digit of 0 means there is no rent figure. Actual return and monthly
                    // rent then show "-" and the yield row shows a placeholder string, while the
                    // tax rows below are still filled. Any nonzero digit, say 80000, takes the
                    // else branch.
                    if(roomDetail.getPhase_hold().getRental_price_digit() == 0){
                        realIncomeText.setText("-");
                        yearIncomeRateText.setText(getString(R.string.phase_hold_rent_return_placeholder));
                        rentalPriceText.setText("-");
                    }else{
                        realIncomeText.setText(roomDetail.getPhase_hold().getReal_income() + "(" + roomDetail.getPhase_hold().getReal_cny_income() + ")");
                        // The yield is shown as given, with no CNY part.
                        yearIncomeRateText.setText(roomDetail.getPhase_hold().getYear_income_rate());
                        rentalPriceText.setText(roomDetail.getPhase_hold().getRental_price() + "(" + roomDetail.getPhase_hold().getRental_cny_price() + ")");
                    }

                    // These two taxes are written whether or not a rent figure exists.
                    fixedAssetTaxText.setText(roomDetail.getPhase_hold().getFixed_asset_tax() + "(" + roomDetail.getPhase_hold().getFixed_asset_cny_tax() + ")");
                    urbanPlanningTaxText.setText(roomDetail.getPhase_hold().getUrban_planning_tax() + "(" + roomDetail.getPhase_hold().getUrban_planning_cny_tax() + ")");

                    // A bare "-" keeps the row from reading "-(…)". getTrustee_fee must not be
                    // null here, or equals throws. The MansionDetailActivity branch tests the
                    // same field.
                    if(roomDetail.getPhase_hold().getTrustee_fee().equals("-")){

                        trusteeFeeText.setText("-");
                    }else{

                        trusteeFeeText.setText(roomDetail.getPhase_hold().getTrustee_fee() + "(" + roomDetail.getPhase_hold().getTrustee_cny_fee() + ")");
                    }
                }
            }
        }else if (getActivity() instanceof MansionDetailActivity){

            if(((MansionDetailActivity) getActivity()).detailInfo != null){

                DetailInfo detailInfo = ((MansionDetailActivity) getActivity()).detailInfo;

                if(detailInfo.getPhase_buy() != null){

                    priceText.setText(detailInfo.getPhase_buy().getPrice_digit() + "(" + detailInfo.getPhase_buy().getPrice_cny_digit() + ")");
                    occupationalTaxText.setText(detailInfo.getPhase_buy().getOccupational_tax() + "(" + detailInfo.getPhase_buy().getOccupational_cny_tax() + ")");
                    registrationTaxText.setText(detailInfo.getPhase_buy().getRegistration_tax() + "(" + detailInfo.getPhase_buy().getRegistration_cny_tax() + ")");
                    stampTaxText.setText(detailInfo.getPhase_buy().getStamp_tax() + "(" + detailInfo.getPhase_buy().getStamp_cny_tax() + ")");
                    counselFeeText.setText(detailInfo.getPhase_buy().getCounsel_fee() + "(" + detailInfo.getPhase_buy().getCounsel_cny_fee() + ")");
                    agentFeeText.setText(detailInfo.getPhase_buy().getAgent_fee() + "(" + detailInfo.getPhase_buy().getAgent_cny_fee() + ")");
                    totalExpenseText.setText(detailInfo.getPhase_buy().getTotal_expense() + "(" + detailInfo.getPhase_buy().getTotal_cny_expense() + ")");
                }

                if(detailInfo.getPhase_hold() != null){

                    // Same zero-rent rule as the house branch: 0 blanks the three rent-derived
                    // rows.
                    if(detailInfo.getPhase_hold().getRental_price_digit() == 0){
                        realIncomeText.setText("-");
                        yearIncomeRateText.setText(getString(R.string.phase_hold_rent_return_placeholder));
                        rentalPriceText.setText("-");
                    }else{
                        realIncomeText.setText(detailInfo.getPhase_hold().getReal_income() + "(" + detailInfo.getPhase_hold().getReal_cny_income() + ")");
                        yearIncomeRateText.setText(detailInfo.getPhase_hold().getYear_income_rate());
                        rentalPriceText.setText(detailInfo.getPhase_hold().getRental_price() + "(" + detailInfo.getPhase_hold().getRental_cny_price() + ")");
                    }

                    fixedAssetTaxText.setText(detailInfo.getPhase_hold().getFixed_asset_tax() + "(" + detailInfo.getPhase_hold().getFixed_asset_cny_tax() + ")");
                    urbanPlanningTaxText.setText(detailInfo.getPhase_hold().getUrban_planning_tax() + "(" + detailInfo.getPhase_hold().getUrban_planning_cny_tax() + ")");

                    // Tests getTrustee_fee, as the house branch does. It
                    // must not be null, or equals throws.
                    if(detailInfo.getPhase_hold().getTrustee_fee().equals("-")){

                        trusteeFeeText.setText("-");
                    }else{

                        trusteeFeeText.setText(detailInfo.getPhase_hold().getTrustee_fee() + "(" + detailInfo.getPhase_hold().getTrustee_cny_fee() + ")");
                    }
                }
            }
        }
    }

    /**
     * Builds a new bubble on each call. It inflates bubbleview_layout, sets the tip text and fill
     * colour, and points the arrow at the view with layoutId found under rootView. layoutId must
     * belong to this fragment's layout, or findViewById returns null for the anchor.
     */
    private void showBubble(int layoutId, int fillColor, String text){
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.bubbleview_layout, null);
        BubbleTextView tipView = popupView.findViewById(R.id.tip_text);

        tipView.setText(text);
        tipView.setFillColor(fillColor);

        bubblePopup = new BubblePopupWindow(popupView, tipView);
        bubblePopup.setCancelOnTouch(true);
        bubblePopup.setCancelOnTouchOutside(true);
        // The bubble closes on a touch inside or outside it, or after 3000 ms, whichever comes
        // first.
        bubblePopup.setCancelOnLater(3000);

        // ArrowDirection.Left puts the arrow on the bubble's left edge, so the bubble sits to the
        // right of the label.
        bubblePopup.showArrowTo(rootView.findViewById(layoutId), BubbleStyle.ArrowDirection.Left);

    }

    @Override
    public void onClick(View v) {

        // Total expenditure, actual return and property management fees use the green bubble
        // colour. Rent return, urban planning tax, monthly rent and fixed asset tax use the plain
        // bubble colour. Each case passes its own label id as the anchor.
        switch (v.getId()){
            case R.id.phase_buy_total_expenditure_label:

                showBubble(R.id.phase_buy_total_expenditure_label, getResources().getColor(R.color.color_bubble_green), getString(R.string.phase_buy_total_expenditure_tip));
                break;

            case R.id.pahse_hold_actual_return_label:

                showBubble(R.id.pahse_hold_actual_return_label, getResources().getColor(R.color.color_bubble_green), getString(R.string.pahse_hold_actual_return_tip));
                break;

            case R.id.pahse_hold_rent_return_label:

                showBubble(R.id.pahse_hold_rent_return_label, getResources().getColor(R.color.color_bubble), getString(R.string.pahse_hold_rent_return_tip));
                break;

            case R.id.pahse_hold_urban_planning_tax_label:

                showBubble(R.id.pahse_hold_urban_planning_tax_label, getResources().getColor(R.color.color_bubble), getString(R.string.pahse_hold_urban_planning_tax_tip));
                break;

            case R.id.pahse_hold_property_management_fees_label:

                showBubble(R.id.pahse_hold_property_management_fees_label, getResources().getColor(R.color.color_bubble_green), getString(R.string.pahse_hold_property_management_fees_tip));
                break;

            case R.id.pahse_hold_monthly_rent_label:

                showBubble(R.id.pahse_hold_monthly_rent_label, getResources().getColor(R.color.color_bubble), getString(R.string.pahse_hold_monthly_rent_tip));
                break;

            case R.id.pahse_hold_fixed_asset_tax_label:

                showBubble(R.id.pahse_hold_fixed_asset_tax_label, getResources().getColor(R.color.color_bubble), getString(R.string.pahse_hold_fixed_asset_tax_tip));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout params from XML are not applied; a new
        // view is built on every call.
        rootView = inflater.inflate(R.layout.fragment_details_inversting_analysis, null);
        // An analytics event is sent each time the view is created, not only on the first display.
        MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_Investment");
        bindViews(rootView);

        return rootView;
    }
}
