/*
 * Builds and shows a full-screen filter popup for rental listings, and turns the user's choices
 * into a request object and a summary label. The popup is inflated once on the first show(), and
 * later calls reuse the same views and fields, so choices stay in place between showings. Two
 * helper pickers write the chosen option code and label back into the code/label fields through
 * callbacks, and check boxes are read directly. On confirm, those fields and boxes are turned into
 * a MetroRentListReq plus a "/"-joined label, handed to the registered FilterConfirmListener, and
 * the popup is dismissed.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.MetroRentSortPrice;
import com.jalvedor.app.Sushi.RequestEntity.MetroRentListReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds every selection as string codes and labels, plus check-box state, until confirm turns them
 * into a request. A code of "0" means no filter for that field, and a sort code of "1" means no
 * explicit sort.
 */
public class RentFilterPopup {

    private String logTag = "MoreFilterForRentPop";
    /**
     * Stays null until the first show(), so dismiss() and isShowing() must guard against null.
     */
    private PopupWindow popupWindow;
    private Context context;
    private ImageView closeIcon;
    private TextView titleText;
    private ImageView closeButton;
    private TextView resetButton;
    private TextView directionText;
    private TextView sortText;
    private TextView sizeText;
    private TextView floorText;
    private TextView buildAgeText;
    private TextView structureText;
    private TextView priceText;
    private TextView confirmButton;
    private CheckBox depositCheck;
    private CheckBox keyMoneyCheck;
    private CheckBox apartmentTypeCheck;
    private CheckBox woodApartmentCheck;
    private CheckBox detachedHouseCheck;
    private CheckBox otherTypeCheck;
    private CheckBox layout1RCheck;
    private CheckBox layout2KCheck;
    private CheckBox layout3KCheck;
    private CheckBox layout4KCheck;
    private CheckBox facilityFirstCheck;
    private CheckBox facilitySecondCheck;
    private CheckBox facilityThirdCheck;
    private CheckBox facilityFourthCheck;
    private CheckBox facilityFifthCheck;
    private CheckBox facilitySixthCheck;
    private CheckBox renovatedCheck;
    private CheckBox facilitySeventhCheck;
    private CheckBox conditionFirstCheck;
    private CheckBox conditionSecondCheck;
    private CheckBox conditionThirdCheck;
    /**
     * Set only when the context is an AppCompatActivity; when it stays null, show() builds the
     * window but never displays it.
     */
    private View decorView;
    /**
     * May be null; confirm then builds the request but delivers it nowhere, and only dismisses.
     */
    private FilterConfirmListener listener;
    /**
     * Both pickers are created in show() together with the window and live as long as it does.
     */
    private FilterTypeSelector typeSelector;
    private PriceRangePicker pricePicker;
    /**
     * Matches case "1" in the confirm handler, which leaves column and direction null, and is what
     * reset restores.
     */
    private String sortCode = "1";
    /**
     * Parsed with Integer.parseInt on confirm, so pickers must supply decimal integer strings or a
     * NumberFormatException is thrown.
     */
    private String priceMinCode = "0";
    private String priceMaxCode = "0";
    /**
     * Only used in the confirm label for a one-sided or two-sided price range; reset puts back the
     * same 不限 value.
     */
    private String priceMinLabel = "不限";
    private String priceMaxLabel = "不限";
    /**
     * Each code/label pair below starts at "0" and empty; a label is added to the summary only
     * when its code parses to a non-zero int.
     */
    private String sizeCode = "0";
    private String sizeLabel = "";
    private String floorCode = "0";
    private String floorLabel = "";
    private String buildAgeCode = "0";
    private String buildAgeLabel = "";
    private String directionCode = "0";
    private String directionLabel = "";
    private String structureCode = "0";
    private String structureLabel = "";

    /**
     * The context must be an AppCompatActivity for show() to find a window to attach to.
     */
    public RentFilterPopup(Context context) {
        this.context = context;
    }

    /**
     * Safe to call before show(), since the window may not exist yet.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * The first call inflates the layout, binds views and wires listeners; every call then shows
     * the same instance centred on the activity's decor view.
     */
    public void show() {
        if (popupWindow == null) {
            // Inflated with no parent, because PopupWindow hosts the view itself.
            View contentView = LayoutInflater.from(context).inflate(R.layout.morefilter_forrent_popup, null);
            typeSelector = new FilterTypeSelector(context);
            pricePicker = new PriceRangePicker(context);
            closeIcon = contentView.findViewById(R.id.more_filter_for_rent_popup_close_icon);
            titleText = contentView.findViewById(R.id.more_filter_for_rent_popup_title);
            closeButton = contentView.findViewById(R.id.more_filter_for_rent_popup_close_btn);
            resetButton = contentView.findViewById(R.id.tvReset);
            directionText = contentView.findViewById(R.id.direction_text);
            sortText = contentView.findViewById(R.id.tvSort);
            sizeText = contentView.findViewById(R.id.tvSize);
            floorText = contentView.findViewById(R.id.floor_btn_text);
            buildAgeText = contentView.findViewById(R.id.build_age_text);
            structureText = contentView.findViewById(R.id.text_jiegou);
            priceText = contentView.findViewById(R.id.price_text);
            confirmButton = contentView.findViewById(R.id.shuru_conform_btn);
            depositCheck = contentView.findViewById(R.id.shikikin_btn);
            keyMoneyCheck = contentView.findViewById(R.id.reikin_btn);
            apartmentTypeCheck = contentView.findViewById(R.id.chukkifenlei_gongyu);
            woodApartmentCheck = contentView.findViewById(R.id.mugou_btn);
            detachedHouseCheck = contentView.findViewById(R.id.yihujian_btn);
            otherTypeCheck = contentView.findViewById(R.id.qita_btn);
            layout1RCheck = contentView.findViewById(R.id.bJushitu_btn);
            layout2KCheck = contentView.findViewById(R.id.erJushitu_btn);
            layout3KCheck = contentView.findViewById(R.id.sanJushitu_btn);
            layout4KCheck = contentView.findViewById(R.id.siJushitu_btn);
            facilityFirstCheck = contentView.findViewById(R.id.autolock_btn);
            facilitySecondCheck = contentView.findViewById(R.id.cooksolecg_radio_btn);
            facilityThirdCheck = contentView.findViewById(R.id.xiyiji_btn);
            facilityFourthCheck = contentView.findViewById(R.id.tuwei_btn);
            facilityFifthCheck = contentView.findViewById(R.id.lengqi_btn);
            facilitySixthCheck = contentView.findViewById(R.id.danikqq_btn);
            renovatedCheck = contentView.findViewById(R.id.fangyuanwz_btn);
            facilitySeventhCheck = contentView.findViewById(R.id.chuguishebei_btn);
            conditionFirstCheck = contentView.findViewById(R.id.baoyue_btn);
            conditionSecondCheck = contentView.findViewById(R.id.paike_btn);
            conditionThirdCheck = contentView.findViewById(R.id.shenghuo_btn);
            // Width and height MATCH_PARENT make the popup cover the whole decor view when shown
            // at 0,0.
            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background drawable is set along with setOutsideTouchable(true), which is
            // what lets touches outside the content close the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.CallPopupAnimation);
            popupWindow.setOutsideTouchable(true);
            // Not focusable, so the underlying window keeps input focus while the popup is open.
            popupWindow.setFocusable(false);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            // Any other Context leaves decorView null and the popup is never shown.
            if (context instanceof AppCompatActivity) {
                decorView = ((AppCompatActivity) context).getWindow().getDecorView();
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // One callback serves all six selector types; the filterType string picks which
            // code/label pair and TextView to update, and an unknown type is ignored.
            typeSelector.setListener(new FilterTypeSelector.FilterTypeListener() {
                @Override
                public void onTypeSelected(String filterType, String optionCode, String optionLabel) {
                    switch (filterType) {
                        // Only the sort case leaves no stored label, because confirm takes the
                        // sort label from its own fixed text per code.
                        case "TYPE_SORT":
                            sortCode = optionCode;
                            sortText.setText(optionLabel);
                            break;
                        case "TYPE_SIZE":
                            sizeCode = optionCode;
                            sizeLabel = optionLabel;
                            sizeText.setText(optionLabel);
                            break;
                        case "TYPE_FLOOR":
                            floorCode = optionCode;
                            floorLabel = optionLabel;
                            floorText.setText(optionLabel);
                            break;
                        case "TYPE_BUILD_AGE":
                            buildAgeCode = optionCode;
                            buildAgeLabel = optionLabel;
                            buildAgeText.setText(optionLabel);

                            break;

                        case "TYPE_BUILD_DIRECTION":
                            directionCode = optionCode;
                            directionLabel = optionLabel;
                            directionText.setText(optionLabel);
                            break;
                        case "TYPE_STRUCTURE":
                            structureCode = optionCode;
                            structureLabel = optionLabel;
                            structureText.setText(optionLabel);
                            break;
                    }
                }
            });
            // Stores both ends of the range; a code of "0" on either end means that side is open.
            pricePicker.setCallback(new PriceRangePicker.PriceRangeListener() {
                @Override
                public void onSelected(String minCode, String minLabel, String maxCode, String maxLabel) {
                    priceMinCode = minCode;
                    priceMaxCode = maxCode;
                    priceMinLabel = minLabel;
                    priceMaxLabel = maxLabel;
                    // When both ends are "0" the range is unlimited, so only the min label (the
                    // "any" text) is shown rather than "X~X".
                    if ("0".equals(minCode) && "0".equals(maxCode)) {
                        priceText.setText(minLabel);
                    } else {
                        priceText.setText(minLabel + "~" + maxLabel);
                    }
                }
            });
            // Each TextView opens the shared selector with its own type key, and the choice comes
            // back through the listener above.
            directionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeSelector.show("TYPE_BUILD_DIRECTION");
                }
            });
            sortText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeSelector.show("TYPE_SORT");
                }
            });
            sizeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeSelector.show("TYPE_SIZE");
                }
            });
            floorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeSelector.show("TYPE_FLOOR");
                }
            });
            buildAgeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeSelector.show("TYPE_BUILD_AGE");
                }
            });
            structureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeSelector.show("TYPE_STRUCTURE");
                }
            });
            priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pricePicker.show();
                }
            });
            // Puts every field back to its default and clears every check box. The selector and
            // the price picker are also reset, so their own highlighted choice matches the blanked
            // fields; reset does not close the popup or notify the listener.
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sort text comes from a string resource, while the other rows show the
                    // fixed 不限 text.
                    sortText.setText(context.getString(R.string.juku_sort_default_sort));
                    sortCode = "1";
                    typeSelector.reset("TYPE_SORT");
                    priceMinCode = "0";
                    priceMaxCode = "0";
                    priceMinLabel = "不限";
                    priceMaxLabel = "不限";
                    priceText.setText("不限");
                    pricePicker.reset();
                    keyMoneyCheck.setChecked(false);
                    depositCheck.setChecked(false);
                    apartmentTypeCheck.setChecked(false);
                    woodApartmentCheck.setChecked(false);
                    detachedHouseCheck.setChecked(false);
                    otherTypeCheck.setChecked(false);
                    layout1RCheck.setChecked(false);
                    layout2KCheck.setChecked(false);
                    layout3KCheck.setChecked(false);
                    layout4KCheck.setChecked(false);
                    sizeCode = "0";
                    sizeLabel = "";
                    sizeText.setText("不限");
                    typeSelector.reset("TYPE_SIZE");
                    floorCode = "0";
                    floorLabel = "";
                    floorText.setText("不限");
                    typeSelector.reset("TYPE_FLOOR");
                    buildAgeCode = "0";
                    buildAgeLabel = "";
                    buildAgeText.setText("不限");
                    typeSelector.reset("TYPE_BUILD_AGE");
                    directionCode = "0";
                    directionLabel = "";
                    directionText.setText("不限");
                    typeSelector.reset("TYPE_BUILD_DIRECTION");
                    structureCode = "0";
                    structureLabel = "";
                    structureText.setText("不限");
                    typeSelector.reset("TYPE_STRUCTURE");
                    facilityFirstCheck.setChecked(false);
                    facilitySecondCheck.setChecked(false);
                    facilityThirdCheck.setChecked(false);
                    facilityFourthCheck.setChecked(false);
                    facilityFifthCheck.setChecked(false);
                    facilitySixthCheck.setChecked(false);
                    renovatedCheck.setChecked(false);
                    facilitySeventhCheck.setChecked(false);
                    conditionFirstCheck.setChecked(false);
                    conditionSecondCheck.setChecked(false);
                    conditionThirdCheck.setChecked(false);
                }
            });
            // Builds the request and the label in one pass over all criteria, in a fixed order:
            // sort, price, deposit, key money, types, layouts, size, floor, age, direction,
            // structure, facilities, conditions. That order is the order of parts in the label.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Column and direction start empty and are set per sort code; code "1" sets
                    // them to null so no sort is sent, and any code outside 1 to 7 leaves them
                    // empty.
                    String column = "";
                    String direction = "";
                    String label = "";
                    // Example: sortCode "3" gives column "price", direction "asc", and the label
                    // starts with "租金从低到高/".
                    switch (sortCode) {
                        case "1":
                            column = null;
                            direction = null;
                            break;
                        case "2":
                            column = "price";
                            direction = "desc";
                            label = label + "租金从高到低/";
                            break;
                        case "3":
                            column = "price";
                            direction = "asc";
                            label = label + "租金从低到高/";
                            break;
                        case "4":
                            column = "square";
                            direction = "desc";
                            label = label + "面积从高到底/";
                            break;
                        case "5":
                            column = "square";
                            direction = "asc";
                            label = label + "面积从低到高/";
                            break;
                        case "6":
                            column = "age";
                            direction = "desc";
                            label = label + "房龄从高到底/";
                            break;
                        case "7":
                            column = "age";
                            direction = "asc";
                            label = label + "房龄从低到高/";
                            break;
                    }
                    // Both ends are parsed up front because they are reused below for the label
                    // and for MetroRentSortPrice.
                    int min = Integer.parseInt(priceMinCode);
                    int max = Integer.parseInt(priceMaxCode);
                    // Example: min 0, max 5 falls into the first branch and appends "小于等于" plus
                    // priceMaxLabel; min 3, max 0 uses "大于等于" plus priceMinLabel; both non-zero
                    // gives "min~max". Both zero adds nothing.
                    if (min != 0 || max != 0) {
                        if (min == 0) {
                            label = label + "小于等于" + priceMaxLabel + "/";
                        } else if (max == 0) {
                            label = label + "大于等于" + priceMinLabel + "/";
                        } else {
                            label = label + priceMinLabel + "~" + priceMaxLabel + "/";
                        }
                    }
                    // The flags are stored as 1 or 0 and later sent as 1 or null.
                    int deposit = 0;
                    if (depositCheck.isChecked()) {
                        deposit = 1;
                        label = label + "0押金/";
                    }
                    int keyMoney = 0;
                    if (keyMoneyCheck.isChecked()) {
                        keyMoney = 1;
                        label = label + context.getString(R.string.juku_key_money) + "/";
                    }
                    // Each checked box adds its fixed integer code and its label text; the codes
                    // are added in box order and no duplicates can arise.
                    ArrayList<Integer> types = new ArrayList<>();
                    if (apartmentTypeCheck.isChecked()) {
                        types.add(10);
                        label = label + "公寓/";
                    }
                    if (woodApartmentCheck.isChecked()) {
                        types.add(20);
                        label = label + "木造公寓/";
                    }
                    if (detachedHouseCheck.isChecked()) {
                        types.add(30);
                        label = label + "一户建/";
                    }
                    if (otherTypeCheck.isChecked()) {
                        types.add(99);
                        label = label + "其他/";
                    }
                    // Each layout box adds its own code from 1 to 4.
                    ArrayList<Integer> layouts = new ArrayList<>();
                    if (layout1RCheck.isChecked()) {
                        layouts.add(1);
                        label = label + "一居室(1R/1K/1DK/1LDK)/";
                    }
                    if (layout2KCheck.isChecked()) {
                        layouts.add(2);
                        label = label + "二居室(2K/2DK/2LDK)/";
                    }
                    if (layout3KCheck.isChecked()) {
                        layouts.add(3);
                        label = label + "三居室(3K/3DK/3LDK)/";
                    }
                    if (layout4KCheck.isChecked()) {
                        layouts.add(4);
                        label = label + "四居室(4K及以上)/";
                    }
                    // The selector codes are turned into ints here; 0 means unset and adds no
                    // label part.
                    int square = Integer.parseInt(sizeCode);
                    if (square != 0) {
                        label = label + sizeLabel + "/";
                    }
                    int floor = Integer.parseInt(floorCode);
                    if (floor != 0) {
                        label = label + floorLabel + "/";
                    }
                    int age = Integer.parseInt(buildAgeCode);
                    if (age != 0) {
                        label = label + buildAgeLabel + "/";
                    }
                    // The direction selection is sent in the request's balcony field.
                    int balcony = Integer.parseInt(directionCode);
                    if (balcony != 0) {
                        label = label + directionLabel + "/";
                    }
                    int structure = Integer.parseInt(structureCode);
                    if (structure != 0) {
                        label = label + structureLabel + "/";
                    }
                    // Facility and condition codes are fixed integers per box; the label text
                    // comes from string resources except for one literal.
                    ArrayList<Integer> facilities = new ArrayList<>();
                    if (facilityFirstCheck.isChecked()) {
                        facilities.add(19010);
                        label = label + context.getText(R.string.juku_auto_locky) + "/";
                    }
                    if (facilitySecondCheck.isChecked()) {
                        facilities.add(19011);
                        label = label + context.getText(R.string.juku_gas_range) + "/";
                    }
                    if (facilityThirdCheck.isChecked()) {
                        facilities.add(19040);
                        label = label + context.getText(R.string.juku_washing_machine) + "/";
                    }
                    if (facilityFourthCheck.isChecked()) {
                        facilities.add(19090);
                        label = label + context.getText(R.string.juku_toilet_seat) + "/";
                    }
                    if (facilityFifthCheck.isChecked()) {
                        facilities.add(19091);
                        label = label + context.getText(R.string.juku_cold) + "/";
                    }
                    if (facilitySixthCheck.isChecked()) {
                        facilities.add(88888);
                        label = label + context.getText(R.string.juku_dabao) + "/";
                    }
                    if (renovatedCheck.isChecked()) {
                        facilities.add(20060);
                        label = label + "精装修/";
                    }
                    if (facilitySeventhCheck.isChecked()) {
                        facilities.add(20030);
                        label = label + context.getText(R.string.juku_saikan_facility) + "/";
                    }
                    ArrayList<Integer> conditions = new ArrayList<>();
                    if (conditionFirstCheck.isChecked()) {
                        conditions.add(22010);
                        label = label + context.getText(R.string.juku_salary_55) + "/";
                    }
                    if (conditionSecondCheck.isChecked()) {
                        conditions.add(22040);
                        label = label + context.getText(R.string.juku_banzhu) + "/";
                    }
                    if (conditionThirdCheck.isChecked()) {
                        conditions.add(22050);
                        label = label + context.getText(R.string.juku_lichuan) + "/";
                    }
                    // Every filter that is unset is sent as null rather than 0 or an empty list,
                    // so the request only carries fields the user chose.
                    MetroRentListReq requestReq = new MetroRentListReq();
                    requestReq.setColumn(column);
                    requestReq.setDirection(direction);
                    MetroRentSortPrice priceRange = new MetroRentSortPrice();
                    priceRange.setMax(max);
                    priceRange.setMin(min);
                    // The price object is always built but only attached when at least one end is
                    // non-zero.
                    if (min == 0 && max == 0) {
                        requestReq.setPrice(null);
                    } else {
                        requestReq.setPrice(priceRange);
                    }
                    // Example: an unchecked key money box sends null, a checked one sends 1.
                    requestReq.setReikin(0 == keyMoney ? null : keyMoney);
                    requestReq.setShikikin(0 == deposit ? null : deposit);
                    // An empty list becomes null; a non-empty one is passed as the same list
                    // instance.
                    if (types.size() <= 0) {
                        requestReq.setTypes(null);
                    } else {
                        requestReq.setTypes(types);
                    }
                    if (layouts.size() <= 0) {
                        requestReq.setLayouts(null);
                    } else {
                        requestReq.setLayouts(layouts);
                    }
                    // Each selector value maps 0 to null, and any other value is sent as the
                    // parsed code.
                    requestReq.setSquare(0 == square ? null : square);
                    requestReq.setFloor(0 == floor ? null : floor);
                    requestReq.setAge(0 == age ? null : age);
                    requestReq.setBalcony(0 == balcony ? null : balcony);
                    requestReq.setStructure(0 == structure ? null : structure);
                    if (facilities.size() <= 0) {
                        requestReq.setFacilities(null);
                    } else {
                        requestReq.setFacilities(facilities);
                    }
                    if (conditions.size() <= 0) {
                        requestReq.setConditions(null);
                    } else {
                        requestReq.setConditions(conditions);
                    }
                    // Tells the listener whether every criterion is at its default, which is
                    // checked against the raw codes and the box state rather than against the
                    // label.
                    boolean isClear = false;
                    // Nothing selected: use the default label, otherwise drop the trailing "/"
                    if ("1".equals(sortCode) && "0".equals(priceMinCode) && "0".equals(priceMaxCode)
                            && !keyMoneyCheck.isChecked() && !depositCheck.isChecked() && types.size() <= 0
                            && layouts.size() <= 0 && "0".equals(sizeCode) && "0".equals(floorCode)
                            && "0".equals(buildAgeCode) && "0".equals(directionCode) && "0".equals(structureCode)
                            && facilities.size() <= 0 && conditions.size() <= 0
                    ) {
                        // In the clear case the built label is thrown away and replaced by a
                        // resource string; the request still goes out with all fields null.
                        label = context.getString(R.string.juku_filter_clear);
                        isClear = true;
                    } else {
                        // Every label part ends with "/", so dropping the last character removes
                        // only the final separator. Example: "租金从低到高/0押金/" becomes "租金从低到高/0押金".
                        label = label.substring(0, label.length() - 1);
                    }
                    // The listener is called before dismiss, so it runs while the popup is still
                    // on screen.
                    if (listener != null) {
                        listener.onFilterConfirmed(isClear, label, requestReq);
                    }
                    popupWindow.dismiss();
                }
            });
        }
        // Each later show() reaches this line directly and reuses the existing window and the
        // selections kept in the fields.
        if (decorView != null) {
            popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Can be set before or after show(), since the confirm handler reads the field at click time.
     */
    public void setListener(FilterConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clear flag, the "/"-joined summary label and the request built on confirm.
     */
    public interface FilterConfirmListener {
        void onFilterConfirmed(boolean isClear, String label, MetroRentListReq req);
    }
}
