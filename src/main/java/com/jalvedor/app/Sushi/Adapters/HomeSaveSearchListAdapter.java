/*
 * Shows each saved search as a card on the home screen and, when tapped, opens the estate list
 * with that search's criteria already applied. onBindViewHolder turns the numeric codes in
 * NeedsItemData into display labels: purpose, house type, room count, area bounds and price
 * bounds. The click handler maps the same codes again into Intent extras, mostly
 * EstateFilterItemData objects that each hold a label, an index string and a kind tag. The two
 * mappings are written out separately, so a code added to one must also be added to the other to
 * keep the card text and the applied filter in step.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.EstateFilterItemData;
import com.jalvedor.app.Sushi.Models.NeedsItemData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.EstateListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomeSaveSearchListAdapter extends RecyclerView.Adapter<HomeSaveSearchListAdapter.SaveSearchViewHolder> {

    public interface OnSaveSearchClickListener  {

    }

    private Context context;
    /**
     * Raw list whose elements are cast to NeedsItemData when bound; a null list is reported as
     * empty by getItemCount.
     */
    private ArrayList items;

    public HomeSaveSearchListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public SaveSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_save_search, parent, false);
        return new SaveSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SaveSearchViewHolder holder, int position) {
        // -----------------------------------------屏幕寬度---------------------------

        Resources mResources = Resources.getSystem();
        // The width comes from the system display metrics rather than the parent RecyclerView, so
        // the card size follows the full screen width.
        int width = mResources.getDisplayMetrics().widthPixels;
        // A single saved search fills the row. With two or more, each card is 80% of the screen
        // width, e.g. 1080 px gives (int)(1080*0.8) = 864 px. Layout params are set on every bind
        // because holders are recycled and may still carry the previous width.
        if (items.size() == 1 ){
            RecyclerView.LayoutParams layoutParams  = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(layoutParams);
        }else{
            RecyclerView.LayoutParams layoutParams  = new RecyclerView.LayoutParams(
                    (int) (width*0.8),
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(layoutParams);
        }

        // The cast assumes every element is a NeedsItemData; any other type throws
        // ClassCastException here.
        NeedsItemData item = (NeedsItemData) items.get(position);
        // String.valueOf turns the count into text, because setText with an int would treat it as
        // a string resource id.
        holder.countText.setText(String.valueOf(item.getCount()));

        holder.provinceText.setText(item.getProvinceName());
        // purpose builds a summary of purpose, house type and room count, with each segment ending
        // in the full-width separator ｜. An unknown code adds a - segment, so the summary always
        // has three slots before the area.
        String purpose = "";
        switch (item.getPurpose()){
            case 1:
                purpose = context.getString(R.string.why_buy) + "｜";
                break;
            case 2:
                purpose = context.getString(R.string.why_rent) + "｜";
                break;
            default:
                purpose = purpose + "-｜";
                break;
        }

        // Only house type codes 5, 6, 8 and 9 have labels; 7 and any other value fall through to
        // the - placeholder.
        switch (item.getHouse_type()){
            case 5:
                purpose = purpose + context.getString(R.string.apartment) + "｜";
                break;
            case 6:
                purpose = purpose + context.getString(R.string.plot) + "｜";
                break;
            case 8:
                purpose = purpose + context.getString(R.string.new_building) + "｜";
                break;
            case 9:
                purpose = purpose + context.getString(R.string.apartment_new_building) + "｜";
                break;
            default:
                purpose = purpose + "-｜";
                break;
        }

        // Room count 2 uses a string resource while 1, 3 and 4 use literal labels; any other count
        // becomes -.
        switch (item.getRoom_count()){
            case 1:
                purpose = purpose + "一居室｜";
                break;
            case 2:
                purpose = purpose + context.getString(R.string.two) + "｜";
                break;
            case 3:
                purpose = purpose + "三居室｜";
                break;
            case 4:
                purpose = purpose + "四居室及以上｜";
                break;
            default:
                purpose = purpose + "-｜";
                break;
        }

        // The area must match one of four exact (min, max) pairs, where 0 marks an open end:
        // (0,50), (50,100), (100,150) and (150,0). For example, purpose 1, type 5, rooms 2 and
        // area (50,100) give the why_buy, apartment and two strings joined by ｜ and followed by
        // 50㎡〜100㎡. Any other pair ends the summary with -.
        String tmpArea = "-";
        if (item.getMin_area() == 0 && 50 == item.getMax_area()){
            tmpArea = purpose + "50㎡以下";
        }else if(50 == item.getMin_area() && 100 == item.getMax_area()){
            tmpArea = purpose + "50㎡〜100㎡";
        }else if(100 == item.getMin_area() && 150 == item.getMax_area()){
            tmpArea = purpose + "100㎡〜150㎡";
        }else if(150 == item.getMin_area() && item.getMax_area() == 0){
            tmpArea = purpose + "150㎡以上";
        }else{
            tmpArea = purpose + "-";
        }
        // areaText shows the whole ｜-joined summary, not only the area.
        holder.areaText.setText(tmpArea);

        // The price must also be an exact pair from a fixed ladder, with max 0 marking the open
        // top bucket (300000000, 0). Labels show the bounds divided by 10,000 followed by
        // R.string.man, e.g. (20000000, 40000000) shows 2,000〜4,000. Pairs that are not on the
        // ladder stay as -.
        String tmpPrice = "-";
        if (item.getMin_price() == 0 && 20000000 == item.getMax_price()){
            tmpPrice = "2,000" + context.getString(R.string.man) + "以下";
        }else if(20000000 == item.getMin_price() && 40000000 == item.getMax_price()){
            tmpPrice = "2,000〜4,000" + context.getString(R.string.man);
        }else if(40000000 == item.getMin_price() && 60000000 == item.getMax_price()){
            tmpPrice = "4,000〜6,000" + context.getString(R.string.man);
        }else if(60000000 == item.getMin_price() && 80000000 == item.getMax_price()){
            tmpPrice = "6,000〜8,000" + context.getString(R.string.man);
        }else if(80000000 == item.getMin_price() && 100000000 == item.getMax_price()){
            tmpPrice = "8,000〜10,000" + context.getString(R.string.man);
        }else if(100000000 == item.getMin_price() && 150000000 == item.getMax_price()){
            tmpPrice = "10,000〜15,000" + context.getString(R.string.man);
        }else if(150000000 == item.getMin_price() && 200000000 == item.getMax_price()){
            tmpPrice = "15,000〜20,000" + context.getString(R.string.man);
        }else if(200000000 == item.getMin_price() && 250000000 == item.getMax_price()){
            tmpPrice = "20,000〜25,000" + context.getString(R.string.man);
        }else if(250000000 == item.getMin_price() && 300000000 == item.getMax_price()){
            tmpPrice = "25,000〜30,000" + context.getString(R.string.man);
        }else if(300000000 == item.getMin_price() && item.getMax_price() == 0){
            tmpPrice = "30,000" + context.getString(R.string.man) + "以上";
        }
        holder.priceText.setText(tmpPrice);

        // The listener captures the item from this bind; when the holder is recycled, its next
        // bind installs a new listener in place of this one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each extra below is optional. A criterion whose code is not recognised is left
                // out, so EstateListActivity receives only the filters that mapped.
                Intent itn = new Intent(context, EstateListActivity.class);

                // 目的 ---------------------------------------------
                switch (item.getPurpose()){
                    // Purpose 1 maps to filter value 0 and purpose 2 to value 1; any other purpose
                    // adds no WHY_FILTER.
                    case 1:
                        itn.putExtra("WHY_FILTER",new EstateFilterItemData(
                                context.getString(R.string.why_buy),
                                "0",
                                "why"));
                        break;
                    case 2:
                        itn.putExtra("WHY_FILTER",new EstateFilterItemData(
                                context.getString(R.string.why_rent),
                                "1",
                                "why"));
                        break;
                }

                // 省份
                if (!TextUtils.isEmpty(item.getProvince())){
                    // The province code and its display name are sent together, but only when the
                    // code is non-empty; the name itself is not checked.
                    itn.putExtra("PROVINCE", item.getProvince());
                    itn.putExtra("PROVINCE_NAME", item.getProvinceName());
                }

                // 價格 -------------------------------------------------
                EstateFilterItemData priceData = null;
                // This is the same price ladder as the display code, now mapped to indices 0 to 9
                // in ladder order. For example, (60000000, 80000000) becomes the label 6,000〜8,000
                // plus R.string.man with value 3. An unmatched pair leaves priceData null.
                if (item.getMin_price() == 0 && 20000000 == item.getMax_price()){
                    priceData = new EstateFilterItemData(
                            "2,000" + context.getString(R.string.man) + "以下",
                            "0",
                            "price");
                }else if(20000000 == item.getMin_price() && 40000000 == item.getMax_price()){
                    priceData = new EstateFilterItemData(
                            "2,000〜4,000" + context.getString(R.string.man),
                            "1",
                            "price");
                }else if(40000000 == item.getMin_price() && 60000000 == item.getMax_price()){
                    priceData = new EstateFilterItemData(
                            "4,000〜6,000" + context.getString(R.string.man),
                            "2",
                            "price");
                }else if(60000000 == item.getMin_price() && 80000000 == item.getMax_price()){
                    priceData = new EstateFilterItemData(
                            "6,000〜8,000" + context.getString(R.string.man),
                            "3",
                            "price");
                }else if(80000000 == item.getMin_price() && 100000000 == item.getMax_price()){
                    priceData = new EstateFilterItemData(
                            "8,000〜10,000" + context.getString(R.string.man),
                            "4",
                            "price");
                }else if(100000000 == item.getMin_price() && 150000000 == item.getMax_price()){
                    priceData = new EstateFilterItemData(
                            "10,000〜15,000" + context.getString(R.string.man),
                            "5",
                            "price");
                }else if(150000000 == item.getMin_price() && 200000000 == item.getMax_price()){
                    priceData = new EstateFilterItemData(
                            "15,000〜20,000" + context.getString(R.string.man),
                            "6",
                            "price");
                }else if(200000000 == item.getMin_price() && 250000000 == item.getMax_price()){
                    priceData = new EstateFilterItemData(
                            "20,000〜25,000" + context.getString(R.string.man),
                            "7",
                            "price");
                }else if(250000000 == item.getMin_price() && 300000000 == item.getMax_price()){
                    priceData = new EstateFilterItemData(
                            "25,000〜30,000" + context.getString(R.string.man),
                            "8",
                            "price");
                }else if(300000000 == item.getMin_price() && item.getMax_price() == 0){
                    priceData = new EstateFilterItemData(
                            "30,000" + context.getString(R.string.man) + "以上",
                            "9",
                            "price");
                }
                // The null check leaves PRICE_FILTER absent rather than storing a null extra for
                // unmatched prices.
                if (null != priceData){
                    itn.putExtra("PRICE_FILTER", priceData);
                }

                // 房屋類型
                String typeLabel = "";
                String typeValue = "";
                // The filter index does not follow code order: 5→0, 6→1, 9→2, 8→3. These go out as
                // two plain strings, not an EstateFilterItemData. An unknown type leaves typeValue
                // empty, and then neither type extra is sent.
                switch (item.getHouse_type()){
                    case 5:
                        typeLabel = context.getString(R.string.apartment);
                        typeValue = "0";
                        break;
                    case 6:
                        typeLabel = context.getString(R.string.plot);
                        typeValue = "1";
                        break;
                    case 8:
                        typeLabel = context.getString(R.string.new_building);
                        typeValue = "3";
                        break;
                    case 9:
                        typeLabel = context.getString(R.string.apartment_new_building);
                        typeValue = "2";
                        break;
                }
                if (!TextUtils.isEmpty(typeValue)){
                    itn.putExtra("ESTATE_TYPE",typeValue);
                    itn.putExtra("ESTATE_TYPE_LABEL",typeLabel);
                }

                // 戶型
                String tmpRoomType = "";
                String tmpRoomTypeName = "";
                // Room counts 1 to 4 map to indices 0 to 3. The display label is held in
                // tmpRoomType and the index in tmpRoomTypeName, and they are passed to
                // EstateFilterItemData in that order.
                switch (item.getRoom_count()){
                    case 1:
                        tmpRoomType = "一居室";
                        tmpRoomTypeName = "0";
                        break;
                    case 2:
                        tmpRoomType = context.getString(R.string.two);
                        tmpRoomTypeName = "1";
                        break;
                    case 3:
                        tmpRoomType = "三居室";
                        tmpRoomTypeName = "2";
                        break;
                    case 4:
                        tmpRoomType = "四居室及以上";
                        tmpRoomTypeName = "3";
                        break;
                }
                if (!TextUtils.isEmpty(tmpRoomTypeName)){
                    itn.putExtra("ROOM_TYPE_FILTER",new EstateFilterItemData(
                            tmpRoomType,
                            tmpRoomTypeName,
                            "roomType"));
                }

                // 面積
                if (item.getMin_area() == 0 && 50 == item.getMax_area()){
                    // The area step reuses the room-type variables. The pairs (0,50), (50,100),
                    // (100,150) and (150,0) map to indices 0 to 3.
                    tmpRoomType = "50㎡以下";
                    tmpRoomTypeName = "0";
                }else if(50 == item.getMin_area() && 100 == item.getMax_area()){
                    tmpRoomType = "50㎡〜100㎡";
                    tmpRoomTypeName = "1";
                }else if(100 == item.getMin_area() && 150 == item.getMax_area()){
                    tmpRoomType = "100㎡〜150㎡";
                    tmpRoomTypeName = "2";
                }else if(150 == item.getMin_area() && item.getMax_area() == 0){
                    tmpRoomType = "150㎡以上";
                    tmpRoomTypeName = "3";
                }else{
                    // Clearing is required because both variables still hold the room-count
                    // values. Without it, an unmatched area would resend the room index and label
                    // as a ROOM_SIZE_FILTER.
                    tmpRoomTypeName = "";
                }

                if (!TextUtils.isEmpty(tmpRoomTypeName)){
                    itn.putExtra("ROOM_SIZE_FILTER",new EstateFilterItemData(
                            tmpRoomType,
                            tmpRoomTypeName,
                            "roomSize"));
                }

                // Records a click event with the Umeng analytics SDK before navigating.
                MobclickAgent.onEvent(context, "Tab", "需求点击次数");

                context.startActivity(itn);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero items, so a null list from the constructor shows
        // nothing instead of throwing.
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    /**
     * Looks up the card's child views once per inflated layout so that each bind can reuse them.
     */
    class SaveSearchViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView countText;
        TextView provinceText;
        TextView areaText;
        TextView priceText;

        public SaveSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.item_home_save_search);
            countText = itemView.findViewById(R.id.item_home_save_search_count);
            provinceText = itemView.findViewById(R.id.item_home_save_search_province);
            areaText = itemView.findViewById(R.id.item_home_save_search_area);
            priceText = itemView.findViewById(R.id.item_home_save_search_price);
        }
    }

    /**
     * Takes a listener but keeps no reference to it, so the card's own click handler is the only
     * tap behaviour.
     */
    public void setListener(OnSaveSearchClickListener listener) {
    }
}
