/*
 * Renders hot listings of HomeZoneHouseItem as cards. Each card has a thumbnail with the logo as
 * placeholder and error image, a type tag chosen from the listing's type code, the building name,
 * a layout, space and year line, and two price texts. Tapping a card opens EstateDetailActivity
 * with the listing's get_id value under the "id" extra. The raw list given to the constructor is
 * held by reference and cast element by element, so it must contain only HomeZoneHouseItem.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.HomeZoneHouseItem;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.EstateDetailActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.LocaleUtil;

public class HomeHotHouseListAdapter extends RecyclerView.Adapter<HomeHotHouseListAdapter.HouseViewHolder> {

    private Context context;
    private ArrayList houses;

    public HomeHotHouseListAdapter(Context context, ArrayList houses) {
        this.context = context;
        this.houses = houses;
    }

    @NonNull
    @Override
    public HouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_estate_card, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseViewHolder holder, int position) {
        final HomeZoneHouseItem house = (HomeZoneHouseItem) houses.get(position);
        Glide.with(context).load(house.getThumbnail())
                .placeholder(LocaleUtil.getLogoResource())
                .error(LocaleUtil.getLogoResource())
                .into(holder.photoView);

        String houseType = house.getType();

        List<String> types = new ArrayList<>();
        // An empty or null type is treated as code "5", so such listings get the tag_buy label.
        if (TextUtils.isEmpty(houseType)) {
            houseType = "5";
        }
        // Codes 5, 6, 8 and 9 each add one string resource. Any other code leaves types empty, so
        // the tag row is made visible but shows no tags.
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

        // Visibility is set on every bind because holders are recycled. A fresh TagAdapter is
        // built each time, so a recycled row does not keep the previous listing's tag.
        holder.tagLayout.setVisibility(View.VISIBLE);
        holder.tagLayout.setAdapter(new TagAdapter(types) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                // Each tag view is inflated against the tag layout without attaching; the
                // TagFlowLayout adds it itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flowtext, holder.tagLayout, false);
                LinearLayout layout = view.findViewById(R.id.item_tag_text_layout);
                TextView tagView = view.findViewById(R.id.item_tag_view);
                String tag = o.toString();
                tagView.setText(tag);

                // The first tag gets only a text colour, while later tags also get the bg_tag_text
                // background. Since types holds at most one entry, only the first branch is
                // reached.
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
        // Missing parts become "-". An item with no layout, space "40" and year "1998" shows "- |
        // 40 | 1998".
        holder.infoView.setText(
                (TextUtils.isEmpty(house.getLayout()) ? "-" : house.getLayout()) + " | " +
                        (TextUtils.isEmpty(house.getSpace()) ? "-" : house.getSpace()) + " | " +
                        (TextUtils.isEmpty(house.getBuiltYear()) ? "-" : house.getBuiltYear()));
        // The two price strings are shown exactly as the item returns them, with no fallback for
        // empty values.
        holder.yenView.setText(house.getPrice());
        holder.yuanView.setText(house.getPrice_cny());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context from the constructor starts the activity, and the listing's get_id
                // value is what the detail screen receives as "id".
                Intent intent = new Intent(context, EstateDetailActivity.class);
                intent.putExtra("id", house.get_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (houses == null || houses.size() <= 0) {
            return 0;
        }

        return houses.size();
    }

    class HouseViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;
        TextView nameView;
        TextView infoView;
        TextView yenView;
        TextView yuanView;
        TagFlowLayout tagLayout;

        public HouseViewHolder(@NonNull View itemView) {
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
