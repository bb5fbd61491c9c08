/*
 * Renders the main summary tab of a rental listing: a photo slider, prices and fees, building
 * facts, lease terms, facility grids, feature tags and a compact agent card. onCreateView inflates
 * the layout into rootView, and then initViews binds the views and passes the host activity's
 * detailResult to showDetail, which writes all the values in one pass. Tapping a slide opens an
 * image preview at that photo, and tapping the agent card moves the host's pager to index 2.
 * showDetail uses rootView and the bound fields, so it can only run after onCreateView has
 * assigned them.
 */
package com.jalvedor.app.Sushi.UI.renting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import com.daimajia.slider.library.SliderLayout;
import com.jalvedor.app.Sushi.Adapters.FacilityAdapter;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.PreviewImagesActivity;
import com.jalvedor.app.Sushi.UI.renting.activity.RentHouseDetailActivity;
import com.jalvedor.app.Sushi.UI.renting.model.RentHouseDetailResult;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;

import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import com.bumptech.glide.Glide;

import com.zhy.autolayout.utils.AutoUtils;

import app.util.CurrencyFormatter;
import utils.ThemeHelper;

public class RentingHouseSummaryFragment extends BaseFragment implements BaseSliderView.OnSliderClickListener {
    private String TAG = "RentingHouseSummaryFragment";

    private TagFlowLayout featureTags;
    private TextView buildingNameText;
    private TextView translatedNameText;
    private AutoRelativeLayout agentContainer;

    private TextView agentName;
    private TextView licenseText;

    private ImageView agentLogo;
    private ImageView levelIcon;

    private SliderLayout slider;
    private TextView priceText;
    private TextView manageFeeText;
    private TextView keyMoneyText;
    private TextView depositText;
    private TextView guarantorFeeText;

    private TextView descriptionText;

    private TextView usableAreaText;
    private TextView balconyAreaText;
    private TextView builtYearText;
    private TextView structureText;
    private TextView layoutCountText;
    private TextView floorText;
    private TextView unitsText;
    private TextView directionText;
    private TextView addressText;
    private TextView trafficText;
    private TextView shockResistanceText;
    private TextView leaseTermText;
    private TextView renewalFeeText;
    private TextView insuranceText;
    private TextView availableFromText;
    private TextView keyMoneyDetailText;
    private TextView rentText;
    private TextView depositDetailText;
    private TextView guarantorFeeDetailText;
    private TextView tenantConditionText;
    private TextView otherExpensesText;
    private TextView priceDetailText;
    private TextView manageFeeDetailText;

    private RecyclerView privateFacilityList;
    private RecyclerView publicFacilityList;
    /**
     * Holds the result last passed to showDetail. onSliderClick reads its photo list, so taps
     * before any data is shown do nothing.
     */
    private RentHouseDetailResult houseDetail;
    /**
     * Kept so that showDetail can look up headers and dividers that have no field of their own.
     */
    View rootView;

    /**
     * Looks up each view in the inflated layout, wires the agent card click and then displays the
     * host's result if there is one.
     */
    private void initViews(View view) {
        buildingNameText = (TextView) view.findViewById(R.id.txt_name);
        priceText = (TextView) view.findViewById(R.id.txt_price);
        priceDetailText = (TextView) view.findViewById(R.id.txt_more_price);
        manageFeeText = (TextView) view.findViewById(R.id.txt_transaction);
        manageFeeDetailText = (TextView) view.findViewById(R.id.txt_more_support);
        keyMoneyText = (TextView) view.findViewById(R.id.txt_key_money);
        depositText = (TextView) view.findViewById(R.id.txt_safety);
        guarantorFeeText = (TextView) view.findViewById(R.id.txt_compensate);
        descriptionText = (TextView) view.findViewById(R.id.text_description);
        featureTags = (TagFlowLayout) view.findViewById(R.id.flow_tag);
        usableAreaText = (TextView) view.findViewById(R.id.txt_house_exist);
        balconyAreaText = (TextView) view.findViewById(R.id.txt_unit_area);
        builtYearText = (TextView) view.findViewById(R.id.txt_land_exist);
        structureText = (TextView) view.findViewById(R.id.txt_building_structure);
        layoutCountText = (TextView) view.findViewById(R.id.txt_house_layout);
        unitsText = (TextView) view.findViewById(R.id.txt_unit_number);
        directionText = (TextView) view.findViewById(R.id.txt_direction);
        addressText = (TextView) view.findViewById(R.id.txt_address);
        trafficText = (TextView) view.findViewById(R.id.txt_traffic);
        leaseTermText = (TextView) view.findViewById(R.id.txt_time);
        renewalFeeText = (TextView) view.findViewById(R.id.txt_renewal_fee);
        insuranceText = (TextView) view.findViewById(R.id.txt_fire_insurance);
        availableFromText = (TextView) view.findViewById(R.id.txt_available_season);
        keyMoneyDetailText = (TextView) view.findViewById(R.id.txt_transaction_key_money);
        rentText = (TextView) view.findViewById(R.id.txt_rent);
        depositDetailText = (TextView) view.findViewById(R.id.txt_deposit);
        guarantorFeeDetailText = (TextView) view.findViewById(R.id.txt_guarantor_fee);
        tenantConditionText = (TextView) view.findViewById(R.id.txt_tenant_condition);
        otherExpensesText = (TextView) view.findViewById(R.id.txt_other_expenses);
        shockResistanceText = (TextView) view.findViewById(R.id.txt_earth_quake);
        publicFacilityList = (RecyclerView) view.findViewById(R.id.recycler_support);
        privateFacilityList = (RecyclerView) view.findViewById(R.id.recycler_support_own);
        // Nested scrolling is turned off for both facility grids, so they do not dispatch nested
        // scroll events to a scrolling parent.
        publicFacilityList.setNestedScrollingEnabled(false);
        privateFacilityList.setNestedScrollingEnabled(false);

        translatedNameText = (TextView) view.findViewById(R.id.txt_translated_name);
        slider = (SliderLayout) view.findViewById(R.id.slider_house);
        agentLogo = (ImageView) view.findViewById(R.id.img_logo);
        agentName = (TextView) view.findViewById(R.id.txt_agency_name);
        licenseText = (TextView) view.findViewById(R.id.txt_agency_license);
        floorText = (TextView) view.findViewById(R.id.txt_floor_level);
        levelIcon = (ImageView) view.findViewById(R.id.img_type_level);
        agentContainer = (AutoRelativeLayout) view.findViewById(R.id.rl_agent_container);
        // The agent card moves the host activity's pager to index 2. This requires the host to be
        // RentHouseDetailActivity and its pager to have at least three pages.
        agentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RentHouseDetailActivity) getActivity()).viewPager.setCurrentItem(2);
            }
        });
        // houseDetail is set here and again inside showDetail. A null result only logs an error,
        // which leaves the views as inflated and makes slide taps do nothing.
        houseDetail = ((RentHouseDetailActivity) getActivity()).detailResult;
        if (houseDetail != null) {
            showDetail(((RentHouseDetailActivity) getActivity()).detailResult);
        } else {
            Log.e(TAG, "init: result == null");
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        if (houseDetail != null) {
            if (houseDetail.getPhoto() != null && houseDetail.getPhoto().length > 0) {
                if (getActivity() == null) return;
                Intent intent = new Intent(getActivity(), PreviewImagesActivity.class);
                intent.putStringArrayListExtra("IMG_URLS", new ArrayList<>(Arrays.asList(houseDetail.getPhoto())));
                // The index comes from the bundle that each slide received in showDetail, so
                // tapping the third slide starts the preview at index 2.
                intent.putExtra("START_INDEX", slider.getBundle().getInt("index"));
                getActivity().startActivity(intent);
            }
        }
    }


    /**
     * Writes each field of the result into the bound views and makes the result the data source
     * for slide taps. It must run after initViews, because it uses the view fields and rootView.
     */
    public void showDetail(RentHouseDetailResult result) {
        Log.e(TAG, "updateData: ");
        houseDetail = result;
        // The indicator is centred at the bottom, and the automatic cycle advances every 3000 ms.
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

        slider.setDuration(3000);
        // Adds one slide per photo URL, in order. Each slide shows the theme placeholder while
        // empty and uses this fragment as its click listener.
        for (int i = 0; i < result.getPhoto().length; i++) {
            BaseSliderView item = new DefaultSliderView(getActivity());
            item.image(result.getPhoto()[i])
                    .empty(ThemeHelper.getPlaceHolder())
                    .setScaleType(BaseSliderView.ScaleType.FitCenterCrop)
                    .setOnSliderClickListener(this);
            item.bundle(new Bundle());
            // Each slide carries its position so onSliderClick can open the preview on that photo.
            item.getBundle().putInt("index", i);
            slider.addSlider(item);
        }

        translatedNameText.setText(result.getTranslated_building_name());
        buildingNameText.setText(result.getBuilding_name());
        // The price appears twice: in compact form with a per-month suffix, and in parentheses as
        // the full currency amount after the RENTED_PRICE label. The management fee below follows
        // the same pattern.
        priceText.setText(CurrencyFormatter.formatIntegerCompact(result.getRental_price()) + "/月");
        priceDetailText.setText("(" + getString(R.string.RENTED_PRICE) + CurrencyFormatter.formatCurrencyInteger(getActivity(), result.getRental_price()) + "/月)");
        manageFeeText.setText(CurrencyFormatter.formatIntegerCompact(result.getManage_fee()) + "/月");
        manageFeeDetailText.setText("(" + getString(R.string.RENTED_PRICE) + CurrencyFormatter.formatCurrencyInteger(getActivity(), result.getManage_fee()) + "/月)");
        // Key money, deposit and guarantor fee are shown as the strings received, with no
        // formatting, and they appear again further down in the lease terms section.
        keyMoneyText.setText(result.getKey_money());
        depositText.setText(result.getDeposit_money());
        guarantorFeeText.setText(result.getGuarantor_fee());

        descriptionText.setText(result.getDescription());

        // Areas get a square-metre suffix and the build value gets a 年 suffix, so a usable area of
        // 25.5 shows as 25.5㎡.
        usableAreaText.setText(result.getUsable_area() + "㎡");
        balconyAreaText.setText(result.getBalcony_area() + "㎡");
        builtYearText.setText(result.getBuilt_ym() + "年");
        structureText.setText(result.getStructure());
        layoutCountText.setText(result.getLayout_count());
        floorText.setText(result.getFloor());
        unitsText.setText(result.getHouses());
        directionText.setText(result.getDirection());
        addressText.setText(result.getAddress());
        trafficText.setText(result.getTraffic());
        shockResistanceText.setText(result.getShock_resistance());

        leaseTermText.setText(result.getLease_term());
        renewalFeeText.setText(result.getRenewal_fee());
        insuranceText.setText(result.getInsurance());
        availableFromText.setText(result.getAvailable_from());
        keyMoneyDetailText.setText(result.getKey_money());
        // rentText repeats the compact monthly rent shown in the header.
        rentText.setText(CurrencyFormatter.formatIntegerCompact(result.getRental_price()) + "/月");
        depositDetailText.setText(result.getDeposit_money());
        guarantorFeeDetailText.setText(result.getGuarantor_fee());
        tenantConditionText.setText(result.getTenant_condition());
        otherExpensesText.setText(result.getOther_expenses());

        // When there are no public facilities, their header, divider and grid are hidden.
        // Otherwise a three-column grid shows them, so seven items fill rows of 3, 3 and 1.
        if (result.getInfra_public() == null || result.getInfra_public().length == 0) {
            rootView.findViewById(R.id.txt_header_want_public_support).setVisibility(View.GONE);
            rootView.findViewById(R.id.divider2).setVisibility(View.GONE);
            rootView.findViewById(R.id.recycler_support).setVisibility(View.GONE);
        } else {
            publicFacilityList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            publicFacilityList.setAdapter(new FacilityAdapter(result.getInfra_public()));
        }
        // The private facility block follows the same rule, with its own header, divider and grid.
        if (result.getInfra_private() == null || result.getInfra_private().length == 0) {
            rootView.findViewById(R.id.txt_header_want_private_support).setVisibility(View.GONE);
            rootView.findViewById(R.id.divider3).setVisibility(View.GONE);
            rootView.findViewById(R.id.recycler_support_own).setVisibility(View.GONE);
        } else {
            privateFacilityList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            privateFacilityList.setAdapter(new FacilityAdapter(result.getInfra_private()));
        }
        // When both lists are empty, the six views are hidden again and divider5 is hidden too;
        // divider5 is hidden only in this case.
        if ((result.getInfra_public() == null || result.getInfra_public().length == 0) && (result.getInfra_private() == null || result.getInfra_private().length == 0)) {
            rootView.findViewById(R.id.txt_header_want_public_support).setVisibility(View.GONE);
            rootView.findViewById(R.id.divider2).setVisibility(View.GONE);
            rootView.findViewById(R.id.recycler_support).setVisibility(View.GONE);

            rootView.findViewById(R.id.txt_header_want_private_support).setVisibility(View.GONE);
            rootView.findViewById(R.id.divider3).setVisibility(View.GONE);
            rootView.findViewById(R.id.recycler_support_own).setVisibility(View.GONE);

            rootView.findViewById(R.id.divider5).setVisibility(View.GONE);
        }

        // Feature tags appear only when the array is non-empty. The adapter inflates one TextView
        // per tag and styles it by its position.
        if (result.getFeature() != null && result.getFeature().length != 0) {
            featureTags.setVisibility(View.VISIBLE);
            featureTags.setAdapter(new TagAdapter(result.getFeature()) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_type_rent_list, featureTags, false);
                    AutoUtils.autoSize(tag);
                    tag.setText(o.toString());

                    // Styles repeat every four tags: position 0 is dashed pink-red, 1 is red, 2 is
                    // orange and 3 is grey. So the tag at position 5 gets the red style and the
                    // tag at position 6 gets the orange style.
                    switch (position % 4) {
                        case 3:
                            tag.setBackgroundColor(getResources().getColor(R.color.white2grey));
                            tag.setTextColor(getResources().getColor(R.color.grey));
                            break;
                        case 2:
                            tag.setBackgroundResource(R.drawable.bg_type_design_corner_orange);
                            tag.setTextColor(getResources().getColor(R.color.pastelOrange));
                            break;
                        case 1:
                            tag.setBackgroundResource(R.drawable.bg_type_design_corner_red);
                            tag.setTextColor(getResources().getColor(R.color.pastelRed));
                            break;
                        case 0:
                        default:
                            tag.setBackgroundResource(R.drawable.bg_dashed_corner_red);
                            tag.setTextColor(getResources().getColor(R.color.pastelReddishPink));
                            break;
                    }
                    return tag;
                }
            });
        } else {
            featureTags.setVisibility(View.GONE);
        }
        // With no agent, or an empty agent title, the whole agent card is hidden. Otherwise an
        // empty logo falls back to the app's login logo, and a non-empty logo is loaded by Glide
        // with the theme placeholder shown while loading and on error.
        if (result.getAgent() == null || result.getAgent().getTitle() == null || result.getAgent().getTitle().length() == 0) {
            rootView.findViewById(R.id.rl_agent_container).setVisibility(View.GONE);
        } else {
            if (result.getAgent().getLogo() == null || result.getAgent().getLogo().length() == 0) {
                agentLogo.setImageResource(R.drawable.loginlogo);
            } else
                Glide.with(getActivity()).load(result.getAgent().getLogo()).placeholder(ThemeHelper.getPlaceHolder()).error(ThemeHelper.getPlaceHolder()).into(agentLogo);

            // Uses the same level-to-badge mapping as RentAgentFragment: levels 1 to 4 show a
            // badge, and any other value hides the icon.
            int level = result.getAgent().getLevel();
            switch (level) {
                case 1:
                    levelIcon.setVisibility(View.VISIBLE);
                    levelIcon.setImageResource(R.drawable.ic_badge_superior);
                    break;
                case 2:
                    levelIcon.setVisibility(View.VISIBLE);
                    levelIcon.setImageResource(R.drawable.ic_badge_excellent);
                    break;
                case 3:
                    levelIcon.setVisibility(View.VISIBLE);
                    levelIcon.setImageResource(R.drawable.ic_badge_good);
                    break;
                case 4:
                    levelIcon.setVisibility(View.VISIBLE);
                    levelIcon.setImageResource(R.drawable.ic_badge_registred);
                    break;
                default:
                    levelIcon.setVisibility(View.GONE);
            }
        }
        // Name and license fall back to "-" when missing. These lines run even when the card was
        // hidden above, so the text is always set.
        agentName.setText(result.getAgent() == null || TextUtils.isEmpty(result.getAgent().getTitle()) ? "-" : result.getAgent().getTitle());
        licenseText.setText(result.getAgent() == null || TextUtils.isEmpty(result.getAgent().getLicense()) ? "-" : result.getAgent().getLicense());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: ");
        // rootView must be assigned before initViews, because showDetail, which initViews calls,
        // looks up views through rootView.
        rootView= inflater.inflate(R.layout.fragment_rent_info, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the slider's automatic cycling before the view is destroyed.
        slider.stopAutoCycle();
        super.onDestroyView();
    }
}
