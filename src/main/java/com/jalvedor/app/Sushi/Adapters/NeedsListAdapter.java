/*
 * Lists saved property needs. Each need becomes a summary row and, when tapped, a filtered
 * EstateListActivity search. onBindViewHolder maps purpose, house type, room count, area range and
 * price range codes to labels. Tapping the row repeats the same mappings as intent extras with
 * filter tags. The delete icon opens a DeleteClickListener dialog, and confirming it calls the
 * OnDeleteClickListener stored in deleteListener. Codes or ranges that are not recognised show a
 * dash in the row and add no extra to the intent.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.EstateFilterItemData;
import com.jalvedor.app.Sushi.Models.NeedsItemData;
import com.jalvedor.app.Sushi.UI.Activity.EstateListActivity;

import java.util.ArrayList;

public class NeedsListAdapter extends RecyclerView.Adapter<NeedsListAdapter.NeedsViewHolder> {

    /**
     * Package-visible so DeleteClickListener can build its dialog from this context.
     */
    Context context;
    private ArrayList items;


    public NeedsListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Package-visible because ConfirmClickListener reads it when the user confirms. If it is null,
     * confirming only closes the dialog.
     */
    OnDeleteClickListener deleteListener = null;


    @NonNull
    @Override
    public NeedsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_needs_list, parent, false);
        return new NeedsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NeedsViewHolder holder, final int position) {
        // Final so that both the delete listener and the row click handler capture this bound
        // instance.
        final NeedsItemData item = (NeedsItemData) items.get(position);

        holder.createdTimeText.setText(item.getCreateAtTime());

        holder.provinceText.setText(item.getProvinceName());

        // Each label is appended with a full-width bar, so the text always ends in a bar before
        // the area text. For purpose 2, house type 6 and 3 rooms, it reads: the live-at label, the
        // house label, then 三居室, each followed by a bar.
        String typeListText = "";

        switch (item.getPurpose()) {
            case 1:
                typeListText += context.getString(R.string.invest_str)+"｜";
                break;
            case 2:
                typeListText += context.getString(R.string.live_at_str)+"｜";
                break;
            // Any other purpose code, including 0, shows a dash.
            default:
                typeListText += "-"+"｜";
                break;
        }

        // Only house type codes 5, 6, 8 and 9 have labels; any other code shows a dash.
        switch (item.getHouse_type()) {
            case 5:
                typeListText += context.getString(R.string.apartment_str)+"｜";
                break;
            case 6:
                typeListText += context.getString(R.string.house_str)+"｜";
                break;
            case 8:
                typeListText += context.getString(R.string.old_house_str)+"｜";
                break;
            case 9:
                typeListText += context.getString(R.string.land_str)+"｜";
                break;
            default:
                typeListText += "-"+"｜";
                break;
        }

        // Room counts 1, 3 and 4 use literal text, while 2 uses a string resource.
        switch (item.getRoom_count()) {
            case 1:
                typeListText += "一居室"+"｜";
                break;
            case 2:
                typeListText += context.getString(R.string.two_room_str)+"｜";
                break;
            case 3:
                typeListText += "三居室"+"｜";
                break;
            case 4:
                typeListText += "四居室及以上"+"｜";
                break;
            default:
                typeListText += "-"+"｜";
                break;
        }

        // Only four exact min/max pairs are recognised, with 0 as an open bound. For example,
        // 0..50 means below 50 and 150..0 means above 150. A pair such as 40..80 falls through to
        // the dash.
        String areaText = "";

        if (item.getMin_area() == 0 && 50 == item.getMax_area()) {
            areaText = "50㎡以下";
        } else if (50 == item.getMin_area() && 100 == item.getMax_area()) {
            areaText = "50㎡〜100㎡";
        } else if (100 == item.getMin_area() && 150 == item.getMax_area()) {
            areaText = "100㎡〜150㎡";
        } else if (150 == item.getMin_area() && item.getMax_area() == 0) {
            areaText = "150㎡以上";
        } else {
            areaText += "-";
        }

        // Type summary and area label share one TextView.
        holder.areaText.setText(typeListText + areaText);

        String priceText = "";

        // Matches exact pairs only, as with area. The displayed number is the raw bound divided by
        // 10,000: min 0 with max 20000000 shows 2,000 plus the unit, then "below". Min 300000000
        // with max 0 is the open top band. Any other pair shows a dash.
        if (item.getMin_price() == 0 && 20000000 == item.getMax_price()) {
            priceText = "2,000"+context.getString(R.string.price_unit_str)+"以下";
        } else if (20000000 == item.getMin_price() && 40000000 == item.getMax_price()) {
            priceText = "2,000〜4,000"+context.getString(R.string.price_unit_str);
        } else if (40000000 == item.getMin_price() && 60000000 == item.getMax_price()) {
            priceText = "4,000〜6,000"+context.getString(R.string.price_unit_str);
        } else if (60000000 == item.getMin_price() && 80000000 == item.getMax_price()) {
            priceText = "6,000〜8,000"+context.getString(R.string.price_unit_str);
        } else if (80000000 == item.getMin_price() && 100000000 == item.getMax_price()) {
            priceText = "8,000〜10,000"+context.getString(R.string.price_unit_str);
        } else if (100000000 == item.getMin_price() && 150000000 == item.getMax_price()) {
            priceText = "10,000〜15,000"+context.getString(R.string.price_unit_str);
        } else if (150000000 == item.getMin_price() && 200000000 == item.getMax_price()) {
            priceText = "15,000〜20,000"+context.getString(R.string.price_unit_str);
        } else if (200000000 == item.getMin_price() && 250000000 == item.getMax_price()) {
            priceText = "20,000〜25,000"+context.getString(R.string.price_unit_str);
        } else if (250000000 == item.getMin_price() && 300000000 == item.getMax_price()) {
            priceText = "25,000〜30,000"+context.getString(R.string.price_unit_str);
        } else if (300000000 == item.getMin_price() && item.getMax_price() == 0) {
            priceText = "30,000"+context.getString(R.string.price_unit_str)+"以上";
        } else {
            priceText = "-";
        }

        holder.priceText.setText(priceText);

        // A new listener is attached on every bind and replaces the one from the holder's previous
        // item. A recycled row therefore reports the id of the item it currently shows.
        holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position, item));

        // Builds the search intent at tap time from the captured item. Each filter is added only
        // when its code maps to a known tag.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EstateListActivity.class);

                // Purpose 1 maps to tag 0 and purpose 2 to tag 1, both under the why category.
                // Other purposes add no WHY_FILTER extra.
                switch (item.getPurpose()) {
                    case 1:
                        intent.putExtra("WHY_FILTER", new EstateFilterItemData(context.getString(R.string.invest_str), "0", "why"));
                        break;
                    case 2:
                        intent.putExtra("WHY_FILTER", new EstateFilterItemData(context.getString(R.string.live_at_str), "1", "why"));
                        break;
                    default:

                        break;
                }

                // Province code and name are sent together, and only when the code is non-empty.
                if (!TextUtils.isEmpty(item.getProvince())) {
                    intent.putExtra("PROVINCE",item.getProvince());
                    intent.putExtra("PROVINCE_NAME",item.getProvinceName());
                }

                // The price bands repeat the display logic above. A new band must be added in both
                // places to keep the row text and the filter in step.
                EstateFilterItemData priceItemFilterItemData = null;
                String priceFilterListText = "";
                String priceFilterTag  = "";

                // Uses the same ten bands as the displayed price. Tags run from 0 for the lowest
                // band to 9 for the open top band; an unmatched pair leaves the tag empty.
                if (item.getMin_price() == 0 && 20000000 == item.getMax_price()) {
                    priceFilterListText = "2,000"+context.getString(R.string.price_unit_str)+"以下";
                    priceFilterTag = "0";
                } else if (20000000 == item.getMin_price() && 40000000 == item.getMax_price()) {
                    priceFilterListText = "2,000〜4,000"+context.getString(R.string.price_unit_str);
                    priceFilterTag = "1";
                } else if (40000000 == item.getMin_price() && 60000000 == item.getMax_price()) {
                    priceFilterListText = "4,000〜6,000"+context.getString(R.string.price_unit_str);
                    priceFilterTag = "2";
                } else if (60000000 == item.getMin_price() && 80000000 == item.getMax_price()) {
                    priceFilterListText = "6,000〜8,000"+context.getString(R.string.price_unit_str);
                    priceFilterTag = "3";
                } else if (80000000 == item.getMin_price() && 100000000 == item.getMax_price()) {
                    priceFilterListText = "8,000〜10,000"+context.getString(R.string.price_unit_str);
                    priceFilterTag = "4";
                } else if (100000000 == item.getMin_price() && 150000000 == item.getMax_price()) {
                    priceFilterListText = "10,000〜15,000"+context.getString(R.string.price_unit_str);
                    priceFilterTag = "5";
                } else if (150000000 == item.getMin_price() && 200000000 == item.getMax_price()) {
                    priceFilterListText = "15,000〜20,000"+context.getString(R.string.price_unit_str);
                    priceFilterTag = "6";
                } else if (200000000 == item.getMin_price() && 250000000 == item.getMax_price()) {
                    priceFilterListText = "20,000〜25,000"+context.getString(R.string.price_unit_str);
                    priceFilterTag = "7";
                } else if (250000000 == item.getMin_price() && 300000000 == item.getMax_price()) {
                    priceFilterListText = "25,000〜30,000"+context.getString(R.string.price_unit_str);
                    priceFilterTag = "8";
                } else if (300000000 == item.getMin_price() && item.getMax_price() == 0) {
                    priceFilterListText = "30,000"+context.getString(R.string.price_unit_str)+"以上";
                    priceFilterTag = "9";
                } else {
                    priceFilterListText = "";
                    priceFilterTag  = "";
                }

                // An empty tag leaves the filter object null, so PRICE_FILTER is left out rather
                // than sent blank.
                if(!TextUtils.isEmpty(priceFilterTag))
                    priceItemFilterItemData = new EstateFilterItemData(priceFilterListText, priceFilterTag, "price");

                if (priceItemFilterItemData !=null)
                    intent.putExtra("PRICE_FILTER", priceItemFilterItemData);

                String estateTypeTag = "";
                String estateTypeText = "";

                // House type tags do not follow code order: 5 is 0, 6 is 1, 9 (land) is 2 and 8 is
                // 3. The type is sent as two plain string extras, not as an EstateFilterItemData.
                switch (item.getHouse_type()) {
                    case 5:
                        estateTypeText = context.getString(R.string.apartment_str);
                        estateTypeTag = "0";
                        break;
                    case 6:
                        estateTypeText = context.getString(R.string.house_str);
                        estateTypeTag = "1";
                        break;
                    case 8:
                        estateTypeText = context.getString(R.string.old_house_str);
                        estateTypeTag = "3";
                        break;
                    case 9:
                        estateTypeText = context.getString(R.string.land_str);
                        estateTypeTag = "2";
                        break;
                    default:
                        estateTypeText = "";
                        estateTypeTag = "";
                        break;
                }

                if (!TextUtils.isEmpty(estateTypeTag)){
                    intent.putExtra("ESTATE_TYPE", estateTypeTag);
                    intent.putExtra("ESTATE_TYPE_LABEL", estateTypeText);
                }


                EstateFilterItemData roomTypeFilterItemData = null;
                String roomTypeListText = "";
                String roomTypeFilterTag  = "";

                // Room count n maps to tag n-1 for counts 1 through 4. Count 4 is labelled as four
                // or more rooms.
                switch (item.getRoom_count()) {
                    case 1:
                        roomTypeListText = "一居室";
                        roomTypeFilterTag = "0";
                        break;
                    case 2:
                        roomTypeListText = context.getString(R.string.two_room_str);
                        roomTypeFilterTag = "1";
                        break;
                    case 3:
                        roomTypeListText = "三居室";
                        roomTypeFilterTag = "2";
                        break;
                    case 4:
                        roomTypeListText = "四居室及以上";
                        roomTypeFilterTag = "3";
                        break;
                    default:
                        roomTypeListText = "";
                        roomTypeFilterTag = "";
                        break;
                }

                if(!TextUtils.isEmpty(roomTypeFilterTag))
                    roomTypeFilterItemData = new EstateFilterItemData(roomTypeListText, roomTypeFilterTag,"roomType");
                if (roomTypeFilterItemData != null)
                    intent.putExtra("ROOM_TYPE_FILTER",roomTypeFilterItemData);


                EstateFilterItemData roomSizeFilterItemData = null;
                String roomSizeListText = "";
                String roomSizeFilterTag = "";

                // Area bands mirror the displayed ones, with tags 0 to 3 in ascending order. For
                // example, min 50 and max 100 gives tag 1.
                if (item.getMin_area() == 0 && 50 == item.getMax_area()) {
                    roomSizeListText = "50㎡以下";
                    roomSizeFilterTag = "0";
                } else if (50 == item.getMin_area() && 100 == item.getMax_area()) {
                    roomSizeListText = "50㎡〜100㎡";
                    roomSizeFilterTag = "1";
                } else if (100 == item.getMin_area() && 150 == item.getMax_area()) {
                    roomSizeListText = "100㎡〜150㎡";
                    roomSizeFilterTag = "2";
                } else if (150 == item.getMin_area() && item.getMax_area() == 0) {
                    roomSizeListText = "150㎡以上";
                    roomSizeFilterTag = "3";
                } else {
                    roomSizeListText = "";
                    roomSizeFilterTag = "";
                }

                if(!TextUtils.isEmpty(roomSizeFilterTag))
                    roomSizeFilterItemData = new EstateFilterItemData(roomSizeListText, roomSizeFilterTag, "roomSize");
                if (roomSizeFilterItemData != null )
                    intent.putExtra("ROOM_SIZE_FILTER",roomSizeFilterItemData);

                // Only the extras whose codes matched are present, so the target screen receives
                // any subset of the filters.
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (items != null && items.size() > 0)
            return items.size();
        return 0;
    }


    class NeedsViewHolder extends RecyclerView.ViewHolder {

        TextView createdTimeText;
        TextView provinceText;
        TextView areaText;
        TextView priceText;
        ImageView deleteIcon;
        /**
         * The whole-row tap target that launches the filtered search.
         */
        RelativeLayout itemContainer;

        public NeedsViewHolder(@NonNull View itemView) {
            super(itemView);

            createdTimeText = itemView.findViewById(R.id.text_created_time);
            provinceText = itemView.findViewById(R.id.text_province);
            areaText = itemView.findViewById(R.id.text_area);
            priceText = itemView.findViewById(R.id.text_price);
            deleteIcon = itemView.findViewById(R.id.image_delete);
            itemContainer = itemView.findViewById(R.id.layout_container);
        }
    }

    /**
     * The listener is read on each confirmation, so it can be replaced at any time. Until it is
     * set, confirming a delete only closes the dialog.
     */
    public void setDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteClickListener {
        /**
         * Receives the row position captured at bind time and the item's id from
         * NeedsItemData.getId.
         */
        void onDelete(int position, String id);
    }

}
