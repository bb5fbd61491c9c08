/*
 * Feeds a RecyclerView of estate detail rows. setSections fixes the row order, and each row's view
 * type is its Section ordinal. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the EstateDetailResp given to the constructor and from data
 * pushed in later. User actions go to an optional EstateActionListener. The loan row attaches the
 * three input watchers, whose callbacks store results and inputs back through the setters so that
 * a rebind shows them. Only setBookingDates notifies, so after any other setter the caller must
 * refresh the list for the change to appear.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.BookingCalendar;
import com.jalvedor.app.Sushi.Models.BookingCalendar.CalendarDate;
import com.jalvedor.app.Sushi.Models.EstateDetailResp;
import com.jalvedor.app.Sushi.Models.EstateExtendAgentData;
import com.jalvedor.app.Sushi.Models.EstateExtendResp;
import com.jalvedor.app.Sushi.Models.EstatePrice;
import com.jalvedor.app.Sushi.Models.LoanV2;
import com.jalvedor.app.Sushi.Models.Section;
import com.jalvedor.app.Sushi.Models.TypeAmountItemData;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.CurrencyFormatter;
import app.util.LocaleUtil;

import config.DimenUtil;

/**
 * Holds the detail model, the optional extra data and the loan calculator state between binds.
 * Rows are filled by the holder's runtime class in onBindViewHolder, while the view type only
 * decides which holder gets created.
 */
public class EstateDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Package-private so the loan input watchers can read the room price from it. The constructor
     * dereferences it, so it is non-null from construction, although the bind branches still check
     * for null.
     */
    EstateDetailResp estateDetail = null;
    private EstateExtendResp extendInfo = null;
    /**
     * Row order of the list, cleared and refilled by setSections. Each entry's ordinal is that
     * row's view type.
     */
    private final List<Section> sections = new ArrayList<>();
    private EstateActionListener listener = null;

    /**
     * Gate flags read by the three input watchers. Bind clears a flag before writing the stored
     * text into its input and sets it again afterwards, so filling a field in code does not start
     * a loan calculation.
     */
    boolean loanAmountWatcherEnabled = false;
    boolean downPaymentWatcherEnabled = false;
    boolean loanRateWatcherEnabled = false;

    /**
     * At most seven dates, filled by setBookingDates and handed to each new BookingDayAdapter. The
     * same list instance is kept and only cleared and refilled.
     */
    private List<CalendarDate> bookingDates = new ArrayList<>();
    /**
     * True when setBookingDates kept at least one date.
     */
    private boolean hasBookingDates = false;

    /**
     * Last loan result delivered by a watcher callback. Bind shows it, and null blanks all six
     * result views.
     */
    private LoanV2 loan;
    /**
     * Input strings as they stood when the last calculation started. Each bind writes them back
     * into the inputs, so a recycled row keeps what the user typed.
     */
    private String loanAmount;
    private String downPayment;
    private String loanRate;
    /**
     * Fixed at construction and true only when the broker data and its name exist and the name is
     * non-empty. It adds one row to getFixedItemCount.
     */
    private final boolean hasBroker;

    /**
     * Callbacks for user actions in the rows. The adapter only reports these actions and does no
     * navigation of its own.
     */
    public interface EstateActionListener {
        /**
         * Receives "1" from the overview row's sell tab and "2" from its rent tab.
         */
        void onTypeTabClick(String type);

        void onIntroClick();

        void onLoanDetailClick();

        void onLineClick(String lineUrl);

        void onWechatClick(String wechatUrl);

        void onCalendarMoreClick();

        /**
         * Receives the date that was clicked in the booking row's day strip.
         */
        void onCalendarDateClick(CalendarDate date);
    }

    /**
     * Reads the broker data once to set hasBroker, so estateDetail must not be null here.
     */
    public EstateDetailAdapter(Context context, EstateDetailResp estateDetail) {
        this.context = context;
        this.estateDetail = estateDetail;
        hasBroker = estateDetail.getBrokerData() != null
                && estateDetail.getBrokerData().getName() != null
                && !estateDetail.getBrokerData().getName().isEmpty();
    }

    /**
     * Returns "-" for null, empty or "0", and otherwise appends the square-metre sign.
     */
    private String formatArea(String value) {
        if (TextUtils.isEmpty(value)) {
            return "-";
        }
        if ("0".equals(value)) {
            return "-";
        }
        // For example, "45.5" becomes "45.5㎡".
        return value + "㎡";
    }

    /**
     * Package-private and final so the loan result callbacks format the CNY values the same way
     * bind does. Null and empty both map to "-".
     */
    final String orDash(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    /**
     * Method-reference target handed to each BookingDayAdapter. It calls the listener only when
     * one is set.
     */
    private void dispatchDateClick(CalendarDate date) {
        if (listener != null) {
            listener.onCalendarDateClick(date);
        }
    }

    /**
     * Splits the day list's inner width into seven equal cells with six gaps, matching the left
     * offset the item decoration adds to every item after the first. The width is zero before
     * layout, which is why bind posts this call. A zero or negative cell width leaves the adapter
     * untouched.
     */
    private static void updateDayWidth(BookingViewHolder holder, BookingDayAdapter adapter) {
        int gap = DimenUtil.dpToPx(5f);
        int count = 7;
        int totalWidth = holder.dayList.getWidth() - holder.dayList.getPaddingLeft() - holder.dayList.getPaddingRight();
        // For example, with an inner width of 700px and a 10px gap, (700 - 60) / 7 gives 91px per
        // cell. Integer division drops the remainder.
        int itemWidth = (totalWidth - gap * (count - 1)) / count;
        if (itemWidth > 0) {
            adapter.setItemWidth(itemWidth);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes a View so it can serve directly as the calendar container's click listener.
     */
    private void dispatchCalendarMore(View v) {
        if (listener != null) {
            listener.onCalendarMoreClick();
        }
    }

    /**
     * Maps each view type to a layout and a holder. The case numbers are Section ordinals from
     * getItemViewType, so they follow the declaration order of Section's constants. Any other
     * ordinal returns null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new OverviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_layout, parent, false));
            case 1:
                return new IntroViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.introduce_layout, parent, false));
            case 2:
                return new BaseInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.base_info_layout_v2, parent, false));
            case 3:
                return new SurroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.enviroments_layout, parent, false));
            case 4:
                return new FacilitiesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.facilities_layout, parent, false));
            case 5:
                return new BorkerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.broker_info_layout, parent, false));
            case 6:
                return new BookingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_layout, parent, false));
            case 7:
                return new AgentInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.agent_info_layout, parent, false));
            case 8:
                return new SimilarEstateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.similar_estate_layout, parent, false));
            default:
                return null;
        }
    }

    /**
     * The Section's ordinal is the view type, which keys holder reuse and the switch in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return sections.get(position).ordinal();
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * One past the fixed row count. With a broker the fixed count is 6 and this returns 7; without
     * one it is 5 and this returns 6.
     */
    public int getFirstDynamicPosition() {
        return getFixedItemCount() + 1;
    }

    /**
     * Five rows, plus one when hasBroker is true. The count follows this rule and does not look at
     * the sections list.
     */
    public int getFixedItemCount() {
        return 5 + (hasBroker ? 1 : 0);
    }

    /**
     * Index of the first matching section in the current list, or -1 when it is absent.
     */
    public int getSectionPosition(Section section) {
        return sections.indexOf(section);
    }

    /**
     * Each branch reads the fields as they stand at bind time, so data set later appears only
     * after a notify and a rebind. Click listeners are set again on each bind and replace those
     * from the holder's previous use.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OverviewViewHolder) {
            // Branches that need the detail return early when it is null and leave the row as
            // inflated.
            if (estateDetail == null) {
                return;
            }
            OverviewViewHolder vh = (OverviewViewHolder) holder;
            vh.titleView.setText(estateDetail.getTitle());
            List<String> tagList = new ArrayList<>();
            ArrayList<String> sysTagList = estateDetail.getTags();
            List<String> customerTags = new ArrayList<>();

            // The default "5" applies to the status tag only. The later "5" and "8" checks call
            // getType again and see the original value.
            String type = estateDetail.getType();
            if (TextUtils.isEmpty(type)) {
                type = "5";
            }
            // A code matching none of the four cases adds no status tag, so the system tags come
            // first.
            switch (type) {
                case "5":
                    tagList.add(context.getString(R.string.item_sale_new));
                    break;
                case "9":
                    tagList.add(context.getString(R.string.item_sold_out));
                    break;
                case "6":
                    tagList.add(context.getString(R.string.item_rent_out));
                    break;
                case "8":
                    tagList.add(context.getString(R.string.item_rest));
                    break;
            }

            // System tags follow the status tag in their original order. A null or empty list adds
            // nothing.
            if (sysTagList != null && sysTagList.size() > 0) {
                customerTags.addAll(sysTagList);
            }

            if (customerTags.size() > 0) {
                tagList.addAll(customerTags);
            }

            vh.tagLayout.setVisibility(View.VISIBLE);
            // A new TagAdapter is built on every bind, so the tag views are rebuilt from tagList
            // each time.
            vh.tagLayout.setAdapter(new TagAdapter(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trend_item_layout, vh.tagLayout, false);
                    LinearLayout tag = v.findViewById(R.id.ll_tag);
                    TextView tagView = v.findViewById(R.id.trend_name);

                    tagView.setText(o.toString());

                    // The first tag keeps the layout's own background and gets dark text, while
                    // the rest get the tag background and teal text. When the type matched no
                    // case, the first system tag takes this first style.
                    if (position == 0) {
                        tagView.setTextColor(Color.parseColor("#444444"));
                    } else {
                        tag.setBackgroundResource(R.drawable.trend_item_bg);
                        tagView.setTextColor(Color.parseColor("#2FA9AF"));
                    }
                    return v;
                }
            });

            // Sale prices show "-" when the price object is missing or a value is null, empty or
            // "0".
            EstatePrice price = estateDetail.getPrice();
            if (price == null) {
                vh.priceYen.setText("-");
                vh.priceYuan.setText("-");
            } else {
                String priceYen = price.getYen();

                if (priceYen != null && !TextUtils.isEmpty(priceYen) && !"0".equals(priceYen)) {
                    vh.priceYen.setText(priceYen);
                } else {
                    vh.priceYen.setText("-");
                }
                String priceYuan = price.getYuan();

                if (priceYuan != null && !TextUtils.isEmpty(priceYuan) && !"0".equals(priceYuan)) {
                    vh.priceYuan.setText(priceYuan);
                } else {
                    vh.priceYuan.setText("-");
                }
            }

            // Rental prices use the same tests as the sale prices but blank the view instead of
            // showing "-".
            EstatePrice rentalPrice = estateDetail.getRental_price();
            if (rentalPrice == null) {
                vh.rentalPriceYen.setText("");
                vh.rentalPriceYuan.setText("");
            } else {
                String rentYen = rentalPrice.getYen();
                if (rentYen != null && !TextUtils.isEmpty(rentYen) && !"0".equals(rentYen)) {
                    vh.rentalPriceYen.setText(rentYen);
                } else {
                    vh.rentalPriceYen.setText("");
                }

                String rentYuan = rentalPrice.getYuan();
                if (rentYuan != null && !TextUtils.isEmpty(rentYuan) && !"0".equals(rentYuan)) {
                    vh.rentalPriceYuan.setText(rentYuan);
                } else {
                    vh.rentalPriceYuan.setText("");
                }
            }

            // Missing floor parts are replaced by "-" only when at least one of the two is
            // present. The floor view is then written below according to the type.
            String pos = estateDetail.getFloor_at();
            String total = estateDetail.getFloor_total();
            if (TextUtils.isEmpty(pos) && TextUtils.isEmpty(total)) {
                vh.floorView.setText("");
            } else {
                if (TextUtils.isEmpty(pos)) {
                    pos = "-";
                }
                if (TextUtils.isEmpty(total)) {
                    total = "-";
                }
            }

            // Type "5" shows the sale container and the "position/total" floor text. Every other
            // type shows the rent container and the total alone: a total of "12" gives "12" plus
            // the oneself string, while "-" or "0" gives just "-".
            if ("5".equals(estateDetail.getType())) {
                vh.saleContainer.setVisibility(View.VISIBLE);
                vh.rentContainer.setVisibility(View.GONE);
                vh.floorLabel.setText(context.getString(R.string.room_of_floors));
                vh.floorView.setText(pos + "/" + total + context.getString(R.string.oneself));
            } else {
                vh.saleContainer.setVisibility(View.GONE);
                vh.rentContainer.setVisibility(View.VISIBLE);
                vh.floorLabel.setText(context.getString(R.string.item_floor_account_2));
                if (!"-".equals(total) && !"0".equals(total)) {
                    vh.floorView.setText(total + context.getString(R.string.oneself));
                } else {
                    vh.floorView.setText("-");
                }

                // The area row is set here only for non-"5" types. Type "8" shows land area and
                // the others show usable area.
                if ("8".equals(estateDetail.getType())) {
                    vh.areaLabel.setText(context.getString(R.string.land_area));
                    vh.areaValue.setText(formatArea(estateDetail.getLand_area()));
                } else {
                    vh.areaLabel.setText(context.getString(R.string.space_of_room));
                    vh.areaValue.setText(formatArea(estateDetail.getUsable_area()));
                }
            }

            // The unit price suffix is appended even when the value is "-".
            vh.unitPrice.setText(orDash(estateDetail.getUnit_price_m2()) + context.getString(R.string.yuan_price_2));

            vh.layoutView.setText(orDash(estateDetail.getLayout()));
            vh.balconyArea.setText(formatArea(orDash(estateDetail.getBalcony_area())));
            vh.usableArea.setText(formatArea(estateDetail.getUsable_area()));

            // Each of these plain fields shows "-" when its value is null or empty.
            vh.directionView.setText(orDash(estateDetail.getDirection()));
            vh.houseAge.setText(orDash(estateDetail.getHouse_age()));

            vh.addressView.setText(orDash(estateDetail.getAddress()));
            vh.trafficView.setText(orDash(estateDetail.getTraffic()));

            vh.releaseTime.setText(orDash(estateDetail.getRelease_time()));

            // Shows a one-button dialog on the adapter's context. A null listener on the confirm
            // button means the button only closes the dialog.
            vh.infoTipContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new android.app.AlertDialog.Builder(context)
                            .setMessage(R.string.info_tip_hint_with_link)
                            .setPositiveButton(R.string.confirm, null)
                            .create()
                            .show();
                }
            });

            // The two tabs report the fixed codes "1" and "2", and the listener decides what
            // happens next.
            vh.sellTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTypeTabClick("1");
                    }
                }
            });
            vh.rentTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTypeTabClick("2");
                    }
                }
            });

        } else if (holder instanceof IntroViewHolder) {
            if (estateDetail == null) {
                return;
            }
            IntroViewHolder vh = (IntroViewHolder) holder;
            vh.introText.setText(orDash(estateDetail.getDescription()));
            // The whole intro container reports the click; the adapter does not expand the text
            // itself.
            vh.introContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onIntroClick();
                    }
                }
            });
        } else if (holder instanceof BaseInfoViewHolder) {
            if (estateDetail == null) {
                return;
            }
            // Type "5" shows only the sale block. Other types show the non-sale and extra blocks,
            // plus the fee block for every type except "8".
            if ("5".equals(estateDetail.getType())) {
                ((BaseInfoViewHolder) holder).nonSaleContainer.setVisibility(View.GONE);
                ((BaseInfoViewHolder) holder).feeContainer.setVisibility(View.GONE);
                ((BaseInfoViewHolder) holder).saleOnlyContainer.setVisibility(View.VISIBLE);
                ((BaseInfoViewHolder) holder).extraContainer.setVisibility(View.GONE);
            } else {
                ((BaseInfoViewHolder) holder).nonSaleContainer.setVisibility(View.VISIBLE);
                if ("8".equals(estateDetail.getType())) {
                    ((BaseInfoViewHolder) holder).feeContainer.setVisibility(View.GONE);
                } else {
                    ((BaseInfoViewHolder) holder).feeContainer.setVisibility(View.VISIBLE);
                }
                ((BaseInfoViewHolder) holder).saleOnlyContainer.setVisibility(View.GONE);
                ((BaseInfoViewHolder) holder).extraContainer.setVisibility(View.VISIBLE);
            }

            BaseInfoViewHolder vh = (BaseInfoViewHolder) holder;
            vh.repairFund.setText(orDash(estateDetail.getRepair_fund()));
            vh.era.setText(orDash(estateDetail.getEra()));
            vh.structure.setText(orDash(estateDetail.getStructure()));
            vh.multiSpan.setText(orDash(estateDetail.getMulti_span()));
            // A room count that is null, empty or "0" shows "-". Otherwise the count gets the 套
            // suffix, so "3" becomes "3套".
            if (TextUtils.isEmpty(estateDetail.getRoom_count()) || "0".equals(estateDetail.getRoom_count())) {
                vh.roomCount.setText("-");
            } else {
                vh.roomCount.setText(estateDetail.getRoom_count() + "套");
            }
            vh.repairs.setText(orDash(estateDetail.getRepairs()));
            vh.buildingLicense.setText(orDash(estateDetail.getBuilding_license()));
            vh.landArea.setText(formatArea(estateDetail.getLand_area()));
            // The ratio is read as a fraction and shown as a truncated whole percent, so "0.5"
            // gives "50%". Text that fails to parse gives "-".
            String buildingCover = estateDetail.getBuilding_cover();
            String buildingCoverStr;
            if (!TextUtils.isEmpty(buildingCover)) {
                try {
                    double slv = Double.parseDouble(buildingCover);
                    int tmp = (int) (slv * 100);
                    buildingCoverStr = tmp + "%";
                } catch (Exception ex) {
                    // ignore
                    buildingCoverStr = "-";
                }
            } else {
                buildingCoverStr = "-";
            }

            // A zero percent, from "0" or from any fraction under 0.01, is shown as "-" instead of
            // "0%".
            if ("0%".equals(buildingCoverStr)) {
                buildingCoverStr = "-";
            }
            vh.buildingCover.setText(buildingCoverStr);

            // Uses the same conversion as the cover ratio, including "-" for unparsable text and
            // for 0%.
            String buildingVolume = estateDetail.getBuilding_volume();
            String buildingVolumeStr;
            if (!TextUtils.isEmpty(buildingVolume)) {
                try {
                    double slv = Double.parseDouble(buildingVolume);
                    int tmp = (int) (slv * 100);
                    buildingVolumeStr = tmp + "%";
                } catch (Exception ex) {
                    // ignore
                    buildingVolumeStr = "-";
                }
            } else {
                buildingVolumeStr = "-";
            }
            if ("0%".equals(buildingVolumeStr)) {
                buildingVolumeStr = "-";
            }
            vh.buildingVolume.setText(buildingVolumeStr);

            vh.terrain.setText(orDash(estateDetail.getTerrain()));
            vh.optimalUse.setText(orDash(estateDetail.getOptimal_use()));
            vh.zoning.setText(orDash(estateDetail.getZoning()));
            vh.urbanPlanning.setText(orDash(estateDetail.getUrban_planning()));
            vh.roadsArea.setText(orDash(estateDetail.getRoads_area()));
            vh.currentStatus.setText(orDash(estateDetail.getCurrent_status()));
            vh.parkingLot.setText(orDash(estateDetail.getParking_lot()));
            vh.parkingFee.setText(orDash(estateDetail.getParking_fee()));
            // The repair fund value also fills the repairFund view above, so both views show the
            // same text.
            vh.repairFundDetail.setText(orDash(estateDetail.getRepair_fund()));
            vh.manageFee.setText(orDash(estateDetail.getManage_fee()));
            vh.transactionForm.setText(orDash(estateDetail.getTransaction_form()));
            vh.availableFrom.setText(orDash(estateDetail.getAvailable_from()));
            vh.landRight.setText(orDash(estateDetail.getLand_right()));
            vh.nextUpdate.setText(orDash(estateDetail.getNext_update()));
            vh.managementType.setText(orDash(estateDetail.getManagement_type()));
            vh.managerType.setText(orDash(estateDetail.getManager_type()));
            // Each expense becomes "type: amount/月; ", joined in list order with a trailing
            // separator, so two items give "A: x/月; B: y/月; ". A null or empty list shows "-".
            ArrayList<TypeAmountItemData> expenseItems = estateDetail.getOther_expenses();
            String otherExpenses = "";
            if (expenseItems != null && expenseItems.size() > 0) {
                for (int i = 0; i < expenseItems.size(); i++) {
                    TypeAmountItemData item = expenseItems.get(i);
                    String type = item.getType();
                    Double value = item.getAmount();

                    otherExpenses = otherExpenses + type + ": " + CurrencyFormatter.formatDoubleCompact(value) + "/月; ";
                }
                vh.otherExpenses.setText(otherExpenses);
            } else {
                vh.otherExpenses.setText("-");
            }
            vh.shockResistance.setText(orDash(estateDetail.getShock_resistance()));

        } else if (holder instanceof SurroundViewHolder) {
            if (estateDetail == null) {
                return;
            }
            SurroundViewHolder vh = (SurroundViewHolder) holder;
            vh.addressView.setText(orDash(estateDetail.getAddress()));
            vh.businessArea.setText(orDash(estateDetail.getBusiness_area()));
            vh.trafficView.setText(orDash(estateDetail.getTraffic()));
        } else if (holder instanceof FacilitiesViewHolder) {
            if (estateDetail == null) {
                return;
            }
            FacilitiesViewHolder vh = (FacilitiesViewHolder) holder;
            // Both grids get a new four-column layout manager and a new adapter on every bind.
            vh.publicFacilities.setLayoutManager(new GridLayoutManager(context, 4));
            vh.publicFacilities.setAdapter(new EstateDetailFacilityAdapter(context, estateDetail.getInfra_public()));

            vh.privateFacilities.setLayoutManager(new GridLayoutManager(context, 4));
            vh.privateFacilities.setAdapter(new EstateDetailFacilityAdapter(context, estateDetail.getInfra_private()));
        } else if (holder instanceof BorkerViewHolder) {
            // getBrokerData is read here without a null check, so this row needs the same broker
            // data that set hasBroker. The avatar is circle-cropped, shows a placeholder while
            // loading and falls back to the locale logo if loading fails.
            RequestBuilder<Drawable> glideRequest = Glide.with(context)
                    .load(estateDetail.getBrokerData().getAvatar())
                    .placeholder(R.drawable.default_broker_avatar)
                    .error(LocaleUtil.getLogoResource())
                    .circleCrop();

            glideRequest.into(((BorkerViewHolder) holder).avatar);

            ((BorkerViewHolder) holder).brokerName.setText(estateDetail.getBrokerData().getName());
            ((BorkerViewHolder) holder).agentName.setText(estateDetail.getBrokerData().getAgent_name());
            ((BorkerViewHolder) holder).describeView.setText(estateDetail.getBrokerData().getDescribe());

            // Each contact row is hidden when its URL is empty. Otherwise its click passes that
            // URL to the listener.
            if (estateDetail.getBrokerData().getLine_url().isEmpty()) {
                ((BorkerViewHolder) holder).lineContainer.setVisibility(View.GONE);
            } else {
                ((BorkerViewHolder) holder).lineContainer.setVisibility(View.VISIBLE);
                ((BorkerViewHolder) holder).lineContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onLineClick(estateDetail.getBrokerData().getLine_url());
                        }
                    }
                });
            }

            if (estateDetail.getBrokerData().getWechat_url().isEmpty()) {
                ((BorkerViewHolder) holder).wechatContainer.setVisibility(View.GONE);
            } else {
                ((BorkerViewHolder) holder).wechatContainer.setVisibility(View.VISIBLE);
                ((BorkerViewHolder) holder).wechatContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onWechatClick(estateDetail.getBrokerData().getWechat_url());
                        }
                    }
                });
            }

        } else if (holder instanceof BookingViewHolder) {
            BookingViewHolder vh = (BookingViewHolder) holder;
            vh.bookingTitle.setText(context.getString(R.string.time_booking_quick));

            // Horizontal scrolling is turned off, so the strip stays at the seven cells sized by
            // updateDayWidth.
            LinearLayoutManager ln = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            vh.dayList.setLayoutManager(ln);
            vh.dayList.setNestedScrollingEnabled(false);
            // Item decorations stay on the RecyclerView across binds, so the spacing is added only
            // on the first bind of this list. Adding it on every bind would stack the offsets.
            if (vh.dayList.getItemDecorationCount() == 0) {
                final int spacing = DimenUtil.dpToPx(5f);
                vh.dayList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // Every item after the first gets the left gap, which makes six gaps for
                        // seven items, the same six that updateDayWidth subtracts.
                        int pos = parent.getChildAdapterPosition(view);
                        if (pos > 0) {
                            outRect.left = spacing;
                        }
                    }
                });
            }

            // Each bind creates a new day adapter over the shared bookingDates list, and its
            // clicks go through dispatchDateClick.
            BookingDayAdapter bookingDayAdapter = new BookingDayAdapter(bookingDates, this::dispatchDateClick);
            vh.dayList.setAdapter(bookingDayAdapter);
            // Posted so that the list's width is read after layout.
            vh.dayList.post(() -> updateDayWidth(vh, bookingDayAdapter));

            // The whole calendar container opens the full calendar through the listener.
            vh.calendarContainer.setOnClickListener(this::dispatchCalendarMore);
        }  else if (holder instanceof AgentInfoViewHolder) {
            // Each input gets its stored text while its watcher is gated off, so this setText does
            // not start a calculation. Each flag is true again before the watchers are attached
            // below.
            loanAmountWatcherEnabled = false;
            ((AgentInfoViewHolder) holder).loanAmountInput.setText(loanAmount);
            loanAmountWatcherEnabled = true;

            downPaymentWatcherEnabled = false;
            ((AgentInfoViewHolder) holder).downPaymentInput.setText(downPayment);
            downPaymentWatcherEnabled = true;

            loanRateWatcherEnabled = false;
            ((AgentInfoViewHolder) holder).loanRateInput.setText(loanRate);
            loanRateWatcherEnabled = true;


            ((AgentInfoViewHolder) holder).loanAmountInput.addTextChangedListener(new FirstLoanInputWatcher(this, holder));

            ((AgentInfoViewHolder) holder).downPaymentInput.addTextChangedListener(new SecondLoanInputWatcher(this, holder));

            ((AgentInfoViewHolder) holder).loanRateInput.addTextChangedListener(new ThirdLoanInputWatcher(this, holder));

            ((AgentInfoViewHolder) holder).loanDetailContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLoanDetailClick();
                    }
                }
            });

            // Without a stored result, the else branch blanks all six result views.
            if (loan != null) {
                String monthlyPayStr = loan.getMonthlyPay();
                if (TextUtils.isEmpty(monthlyPayStr)) {
                    ((AgentInfoViewHolder) holder).monthlyPay.setText("");
                    ((AgentInfoViewHolder) holder).monthlyPayUnit.setText("");
                } else {
                    // Removing digits, dots and commas leaves the unit, and removing the unit from
                    // the original leaves the number. For "12,345.6円" the unit is "円" and the
                    // number is "12,345.6".
                    String unit = monthlyPayStr.replaceAll("\\d+", "")
                            .replace(".", "")
                            .replace(",", "");
                    String num = monthlyPayStr.replace(unit, "");
                    ((AgentInfoViewHolder) holder).monthlyPay.setText(num);
                    ((AgentInfoViewHolder) holder).monthlyPayUnit.setText(unit);
                }
                ((AgentInfoViewHolder) holder).monthlyPayCny.setText(orDash(loan.getMonthlyPayCNY()));

                String totalPayStr = loan.getTotalPay();
                if (TextUtils.isEmpty(totalPayStr)) {
                    ((AgentInfoViewHolder) holder).totalPay.setText("");
                    ((AgentInfoViewHolder) holder).totalPayUnit.setText("");
                } else {
                    String unit2 = totalPayStr.replaceAll("\\d+", "")
                            .replace(".", "")
                            .replace(",", "");
                    // Same split for the total pay.
                    String num2 = totalPayStr.replace(unit2, "");
                    ((AgentInfoViewHolder) holder).totalPay.setText(num2);
                    ((AgentInfoViewHolder) holder).totalPayUnit.setText(unit2);
                }
                ((AgentInfoViewHolder) holder).totalPayCny.setText(orDash(loan.getTotalPayCNY()));

            } else {
                ((AgentInfoViewHolder) holder).monthlyPay.setText("");
                ((AgentInfoViewHolder) holder).monthlyPayUnit.setText("");
                ((AgentInfoViewHolder) holder).totalPay.setText("");
                ((AgentInfoViewHolder) holder).totalPayUnit.setText("");
                ((AgentInfoViewHolder) holder).monthlyPayCny.setText("");
                ((AgentInfoViewHolder) holder).totalPayCny.setText("");
            }

            // Agent details appear only when extend info with an agent has been set. Otherwise
            // these views keep whatever they held before.
            if (extendInfo != null && extendInfo.getAgent() != null) {
                EstateExtendAgentData agent = extendInfo.getAgent();

                RequestBuilder<Drawable> glideRequest = Glide.with(context)
                        .load(agent.getLogo())
                        .error(LocaleUtil.getLogoResource());
                glideRequest.into(((AgentInfoViewHolder) holder).logo);

                ((AgentInfoViewHolder) holder).agentNameView.setText(agent.getName());

                Drawable drawable;
                // Agent levels 1 to 4 each pick one of four badge drawables. Bounds must be set
                // because setCompoundDrawables draws with the bounds as given. Any other level
                // clears the badge.
                switch (agent.getLevel()) {
                    case 1:
                        drawable = context.getResources().getDrawable(R.drawable.logo_type_2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        break;
                    case 2:
                        drawable = context.getResources().getDrawable(R.drawable.logo_type_1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        break;
                    case 3:
                        drawable = context.getResources().getDrawable(R.drawable.logo_type_4);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        break;
                    case 4:
                        drawable = context.getResources().getDrawable(R.drawable.logo_type_3);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        break;
                    default:
                        drawable = null;
                }
                ((AgentInfoViewHolder) holder).agentNameView.setCompoundDrawables(null, null, drawable, null);

                ((AgentInfoViewHolder) holder).openingHours.setText(agent.getOpening_hours());
                ((AgentInfoViewHolder) holder).license.setText(agent.getLicense());
                ((AgentInfoViewHolder) holder).infoSource.setText(orDash(agent.getInfo_source()));
            }

        } else if (holder instanceof SimilarEstateViewHolder) {
            // The similar list needs extend info; without it the row stays as inflated.
            if (extendInfo == null) {
                return;
            }
            LinearLayoutManager ln = new LinearLayoutManager(context);
            ln.setOrientation(RecyclerView.HORIZONTAL);
            ((SimilarEstateViewHolder) holder).similarList.setLayoutManager(ln);
            ((SimilarEstateViewHolder) holder).similarList.setAdapter(new EstateDetailSimilarHouseAdapter(context, extendInfo.getRoom_info()));


        }
    }


    /**
     * Holds the overview row's views, looked up once per inflated layout and reused while the
     * holder is recycled.
     */
    public class OverviewViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, priceYen, priceYuan, rentalPriceYen, rentalPriceYuan, unitPrice;
        TextView layoutView, balconyArea, usableArea;
        TextView floorView, directionView;
        TextView houseAge, addressView, trafficView;
        TextView releaseTime;
        LinearLayout infoTipContainer;
        TagFlowLayout tagLayout;
        LinearLayout sellTab, rentTab;
        LinearLayout saleContainer, rentContainer;
        TextView areaValue;
        TextView floorLabel;
        TextView areaLabel;

        public OverviewViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.estate_title);
            priceYen = itemView.findViewById(R.id.jp_price);
            priceYuan = itemView.findViewById(R.id.cn_price);

            rentalPriceYen = itemView.findViewById(R.id.jp_rental_price);
            rentalPriceYuan = itemView.findViewById(R.id.cn_rental_price);

            unitPrice = itemView.findViewById(R.id.unit_price);
            layoutView = itemView.findViewById(R.id.layout);
            balconyArea = itemView.findViewById(R.id.balcony_area);
            usableArea = itemView.findViewById(R.id.usable_area);
            floorView = itemView.findViewById(R.id.floor_account);
            directionView = itemView.findViewById(R.id.direction);
            houseAge = itemView.findViewById(R.id.house_age);
            addressView = itemView.findViewById(R.id.address);
            trafficView = itemView.findViewById(R.id.traffic);
            releaseTime = itemView.findViewById(R.id.release_time);
            infoTipContainer = itemView.findViewById(R.id.info_tip_container);
            tagLayout = itemView.findViewById(R.id.tag_layout);
            sellTab = itemView.findViewById(R.id.tab_sell);
            rentTab = itemView.findViewById(R.id.tab_rent);
            saleContainer = itemView.findViewById(R.id.sale_price_container);
            rentContainer = itemView.findViewById(R.id.rent_price_container);
            areaValue = itemView.findViewById(R.id.area_value);
            floorLabel = itemView.findViewById(R.id.floor_account_label);
            areaLabel = itemView.findViewById(R.id.area_label);
        }
    }

    public class IntroViewHolder extends RecyclerView.ViewHolder {
        LinearLayout introContainer;
        TextView introText;

        public IntroViewHolder(@NonNull View itemView) {
            super(itemView);
            introContainer = itemView.findViewById(R.id.intro_container);
            introText = itemView.findViewById(R.id.intro_text);

        }
    }

    /**
     * Holds the views for every type. Bind shows or hides the four containers by type instead of
     * using separate layouts.
     */
    public class BaseInfoViewHolder extends RecyclerView.ViewHolder {
        TextView currentStatus, parkingLot, parkingFee, repairFundDetail, manageFee, transactionForm;
        TextView availableFrom, landRight, nextUpdate, otherExpenses;
        LinearLayout saleOnlyContainer;
        TextView managementType, managerType, repairFund;
        LinearLayout nonSaleContainer, feeContainer, extraContainer;
        TextView era, structure, multiSpan, roomCount, repairs;
        TextView buildingLicense, landArea, buildingCover, buildingVolume;
        TextView terrain, optimalUse, zoning, urbanPlanning, roadsArea;
        TextView shockResistance;

        public BaseInfoViewHolder(@NonNull View itemView) {
            super(itemView);

            currentStatus = itemView.findViewById(R.id.current_status);
            parkingLot = itemView.findViewById(R.id.parking_lot);
            parkingFee = itemView.findViewById(R.id.parking_fee);
            repairFundDetail = itemView.findViewById(R.id.repair_fund);
            manageFee = itemView.findViewById(R.id.manage_fee);
            transactionForm = itemView.findViewById(R.id.transaction_form);
            availableFrom = itemView.findViewById(R.id.available_from);
            landRight = itemView.findViewById(R.id.land_right);
            nextUpdate = itemView.findViewById(R.id.next_update);
            otherExpenses = itemView.findViewById(R.id.other_expenses);
            saleOnlyContainer = itemView.findViewById(R.id.sale_only_container);
            managementType = itemView.findViewById(R.id.management_type);
            managerType = itemView.findViewById(R.id.manager_type);
            repairFund = itemView.findViewById(R.id.repair_fund_only_sale);
            nonSaleContainer = itemView.findViewById(R.id.non_sale_container);
            feeContainer = itemView.findViewById(R.id.fee_container);
            extraContainer = itemView.findViewById(R.id.extra_container);

            era = itemView.findViewById(R.id.era);
            structure = itemView.findViewById(R.id.structure);
            multiSpan = itemView.findViewById(R.id.multi_span);
            roomCount = itemView.findViewById(R.id.room_count);
            repairs = itemView.findViewById(R.id.repairs);

            buildingLicense = itemView.findViewById(R.id.building_license);
            landArea = itemView.findViewById(R.id.land_area);
            buildingCover = itemView.findViewById(R.id.building_cover);
            buildingVolume = itemView.findViewById(R.id.building_volume);

            terrain = itemView.findViewById(R.id.terrain);
            optimalUse = itemView.findViewById(R.id.optimal_use);
            zoning = itemView.findViewById(R.id.zoning);
            urbanPlanning = itemView.findViewById(R.id.urban_planning);
            roadsArea = itemView.findViewById(R.id.roads_area);

            shockResistance = itemView.findViewById(R.id.shock_resistance);
        }
    }

    public class SurroundViewHolder extends RecyclerView.ViewHolder {
        TextView addressView, businessArea, trafficView;

        public SurroundViewHolder(@NonNull View itemView) {
            super(itemView);
            addressView = itemView.findViewById(R.id.address);
            businessArea = itemView.findViewById(R.id.business_area);
            trafficView = itemView.findViewById(R.id.traffic);
        }
    }

    public class FacilitiesViewHolder extends RecyclerView.ViewHolder {
        RecyclerView publicFacilities, privateFacilities;

        public FacilitiesViewHolder(@NonNull View itemView) {
            super(itemView);
            publicFacilities = itemView.findViewById(R.id.public_facilities);
            privateFacilities = itemView.findViewById(R.id.private_facilities);
        }
    }

    public class BorkerViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView brokerName, agentName, describeView;
        ConstraintLayout wechatContainer, lineContainer;

        public BorkerViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            brokerName = itemView.findViewById(R.id.broker_name);
            agentName = itemView.findViewById(R.id.broker_agent_name);
            describeView = itemView.findViewById(R.id.describe);
            wechatContainer = itemView.findViewById(R.id.wechat_container);
            lineContainer = itemView.findViewById(R.id.line_container);
        }
    }

    /**
     * dayList keeps its item decoration across binds, which the decoration-count check in bind
     * relies on.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {
        TextView bookingTitle;
        RecyclerView dayList;
        ConstraintLayout calendarContainer;

        public BookingViewHolder(@NonNull View itemView) {
            super(itemView);
            bookingTitle = itemView.findViewById(R.id.title);
            dayList = itemView.findViewById(R.id.day_list);
            calendarContainer = itemView.findViewById(R.id.calendar_container);
        }
    }

    /**
     * Also holds the three loan inputs whose watchers are attached in bind. The watchers cast
     * their holder back to this class.
     */
    public class AgentInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView agentNameView;
        LinearLayout loanDetailContainer;
        RelativeLayout loanAmountRow, downPaymentRow, loanRateRow;
        EditText loanAmountInput, downPaymentInput, loanRateInput;
        TextView monthlyPay, monthlyPayCny, totalPay, totalPayCny, monthlyPayUnit, totalPayUnit;
        TextView openingHours, license, infoSource;

        public AgentInfoViewHolder(@NonNull View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.logo);
            agentNameView = itemView.findViewById(R.id.agent_name);
            loanDetailContainer = itemView.findViewById(R.id.loan_detail_container);

            loanAmountRow = itemView.findViewById(R.id.loan_amount_row);
            loanAmountInput = itemView.findViewById(R.id.loan_amount_input);
            downPaymentRow = itemView.findViewById(R.id.down_payment_row);
            downPaymentInput = itemView.findViewById(R.id.down_payment_input);

            loanRateRow = itemView.findViewById(R.id.loan_rate_row);
            loanRateInput = itemView.findViewById(R.id.loan_rate_input);
            monthlyPay = itemView.findViewById(R.id.monthly_pay);
            monthlyPayCny = itemView.findViewById(R.id.monthly_pay_cny);
            totalPay = itemView.findViewById(R.id.loan_total_pay);
            totalPayCny = itemView.findViewById(R.id.loan_total_pay_cny);
            monthlyPayUnit = itemView.findViewById(R.id.monthly_pay_unit);
            totalPayUnit = itemView.findViewById(R.id.loan_total_pay_unit);

            openingHours = itemView.findViewById(R.id.opening_hours);
            license = itemView.findViewById(R.id.license);
            infoSource = itemView.findViewById(R.id.info_source);
        }
    }

    public class SimilarEstateViewHolder extends RecyclerView.ViewHolder {
        RecyclerView similarList;

        public SimilarEstateViewHolder(@NonNull View itemView) {
            super(itemView);
            similarList = itemView.findViewById(R.id.similar_estate_list);
        }
    }

    /**
     * Only stores the value; the next bind writes it into the rate input.
     */
    public void setLoanRate(String rate) {
        this.loanRate = rate;
    }

    /**
     * Passing null turns off all click reporting.
     */
    public void setListener(EstateActionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps at most the first seven calendar dates, renames the date flagged as tomorrow to the
     * tomorrow label, and refreshes the whole list. The weekday change is made on the caller's
     * CalendarDate objects. A null calendar or date list leaves the strip empty.
     */
    public void setBookingDates(BookingCalendar calendar) {
        bookingDates.clear();
        if (calendar != null && calendar.getCalendarDates() != null) {
            int max = Math.min(7, calendar.getCalendarDates().size());
            for (int i = 0; i < max; i++) {
                CalendarDate date = calendar.getCalendarDates().get(i);
                if (date.isIs_tomorrow()) {
                    date.setWeekday(context.getString(R.string.label_booking_tomorrow));
                }
                bookingDates.add(date);
            }
        }
        hasBookingDates = bookingDates.size() > 0;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; the agent and similar rows pick it up on their next bind.
     */
    public void setExtendInfo(EstateExtendResp extendInfo) {
        this.extendInfo = extendInfo;
    }

    /**
     * Called by the watcher callbacks with the latest result, which may be null.
     */
    public void setLoan(LoanV2 loan) {
        this.loan = loan;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    /**
     * Replaces the row list in place, and null leaves it empty. No notify is sent, so callers must
     * refresh the list afterwards.
     */
    public void setSections(List<Section> newSections) {
        sections.clear();
        if (newSections != null) {
            sections.addAll(newSections);
        }
    }

    /**
     * Stored so that the next bind restores the down payment input.
     */
    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

}
