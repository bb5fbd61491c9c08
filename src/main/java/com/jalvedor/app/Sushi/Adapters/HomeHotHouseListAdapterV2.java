/*
 * Renders hot listings from HotHouseItem objects as estate cards. Each card has a Glide thumbnail
 * with the logo as placeholder and error image, one type tag, the building name, a line with
 * layout, usable area and build date, and yen and yuan prices from the item's nested price object.
 * A tap opens EstateDetailActivity with the item's get_id under "id". The constructor's raw list
 * is held by reference and each element is cast to HotHouseItem on bind, so it must hold only that
 * type.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.HotHouseItem;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.EstateDetailActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.LocaleUtil;

public class HomeHotHouseListAdapterV2 extends RecyclerView.Adapter<HomeHotHouseListAdapterV2.HouseV2ViewHolder> {

    private Context context;
    private ArrayList houses;

    public HomeHotHouseListAdapterV2(Context context, ArrayList houses) {
        this.context = context;
        this.houses = houses;
    }

    @NonNull
    @Override
    public HouseV2ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_estate_card, parent, false);
        return new HouseV2ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseV2ViewHolder holder, int position) {
        final HotHouseItem house = (HotHouseItem) houses.get(position);
        // Logs every bind at debug level with the item's toString output, under the tag
        // HomeHotHouseListAdapter.
        Log.d("HomeHotHouseListAdapter", "onBindViewHolder: " + house.toString());
        Glide.with(context).load(house.getThumbnail())
                .placeholder(LocaleUtil.getLogoResource())
                .error(LocaleUtil.getLogoResource())
                .into(holder.photoView);

        String houseType = house.getType();

        List<String> types = new ArrayList<>();
        // A null or empty type falls back to code "5", which gives the tag_buy label.
        if (TextUtils.isEmpty(houseType)) {
            houseType = "5";
        }
        // Each known code adds one label. Any other code leaves the list empty, so the tag row is
        // visible but blank.
        switch (houseType) {
            case "5":
                types.add(context.getString(R.string.tag_buy));
                break;
            case "6":
                types.add(context.getString(R.string.tag_rent));
                break;
            case "8":
                types.add(context.getString(R.string.tag_buy_sell));
                break;
            case "9":
                types.add(context.getString(R.string.tag_sale));
                break;
            default:
                break;
        }

        holder.tagLayout.setVisibility(View.VISIBLE);
        // A new TagAdapter on each bind replaces whatever tags a recycled holder showed for its
        // previous listing.
        holder.tagLayout.setAdapter(new TagAdapter(types) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flowtext, holder.tagLayout, false);
                LinearLayout layout = view.findViewById(R.id.item_tag_text_layout);
                TextView tagView = view.findViewById(R.id.item_tag_view);
                String tag = o.toString();
                tagView.setText(tag);

                // Each listing has at most one tag, so position is always 0 here and the
                // bg_tag_text branch is not reached.
                if (position == 0) {
                    tagView.setTextColor(Color.parseColor("#444444"));
                } else {
                    layout.setBackgroundResource(R.drawable.bg_tag_text);
                    tagView.setTextColor(Color.parseColor("#2FA9AF"));
                }

                return view;
            }
        });

        holder.nameView.setText(house.getBuilding_name());
        // Empty parts become "-", and "㎡" is appended after the area slot whether or not an area
        // is present. Layout "1K", no area and built_ym "2001" give "1K | -㎡ | 2001".
        holder.infoView.setText(
                (TextUtils.isEmpty(house.getLayout()) ? "-" : house.getLayout()) + " | " +
                        (TextUtils.isEmpty(house.getUsable_area()) ? "-" : house.getUsable_area()) + "㎡ | " +
                        (TextUtils.isEmpty(house.getBuilt_ym()) ? "-" : house.getBuilt_ym()));
        // getPrice() is used without a null check, so every item needs a non-null price object.
        // The yen and yuan strings are shown as given.
        holder.yenView.setText(house.getPrice().getYen());
        holder.yuanView.setText(house.getPrice().getYuan());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EstateDetailActivity.class);
                intent.putExtra("id", house.get_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no bind happens before data is supplied.
        if (houses == null || houses.size() <= 0) {
            return 0;
        }

        return houses.size();
    }

    class HouseV2ViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;
        TextView nameView;
        TextView infoView;
        TextView yenView;
        TextView yuanView;
        TagFlowLayout tagLayout;

        public HouseV2ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.item_ad_image);
            nameView = itemView.findViewById(R.id.item_name_view);
            infoView = itemView.findViewById(R.id.item_house_info_view);
            yenView = itemView.findViewById(R.id.item_house_price_yen);
            yuanView = itemView.findViewById(R.id.item_house_price_yuan);
            tagLayout = itemView.findViewById(R.id.item_tag_layout);
        }
    }
}
