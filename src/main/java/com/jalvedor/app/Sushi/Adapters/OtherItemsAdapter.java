/*
 * Lists asset items, one row per item. Each row shows the name, a compact price with an
 * approximate currency reference, a type badge, area, floor and year lines that depend on the
 * type, a thumbnail and a like button. ViewHolder.bind fills a recycled row from items at the
 * given position. Row taps and like taps go to the AssetItemListener, and a like tap first checks
 * the login state in AppPrefs.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.jalvedor.app.Sushi.Models.AssetItem;
import com.jalvedor.app.Sushi.Models.ItemType;
import com.jalvedor.app.Sushi.R;

import java.util.List;

import prefs.AppPrefs;

import com.bumptech.glide.Glide;

import listeners.AssetItemListener;

import app.util.LocaleUtil;
import app.util.ApiRequests;
import app.util.CurrencyFormatter;

public class OtherItemsAdapter extends RecyclerView.Adapter<OtherItemsAdapter.ViewHolder> {
    private static final String TAG = "OtherItemsAdapter";
    /**
     * Read by position in bind. Its size is the row count.
     */
    private List<AssetItem> items;
    private Context context;
    /**
     * Row taps check this for null before calling it.
     */
    private AssetItemListener itemListener;

    public OtherItemsAdapter(Context context, List<AssetItem> items, AssetItemListener itemListener) {
        this.context = context;
        this.items = items;
        this.itemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the RecyclerView's layout
        // params. The RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.other_item_layout, parent, false);
        return new ViewHolder(v);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_container)
        LinearLayout item_container;
        @BindView(R.id.asset_name)
        TextView assetName;
        @BindView(R.id.asset_type_indicator)
        TextView assetTypeIndicator;
        @BindView(R.id.price_text)
        TextView priceText;
        @BindView(R.id.price_ref_text)
        TextView priceRefText;
        @BindView(R.id.third_line_title)
        TextView thirdLineTitle;
        @BindView(R.id.third_line_value)
        TextView thirdLineValue;
        @BindView(R.id.fourth_line_container)
        View fourthLineContainer;
        @BindView(R.id.fourth_line_value)
        TextView fourthLineValue;
        @BindView(R.id.other_info)
        TextView otherInfo;
        @BindView(R.id.thumbnail)
        ImageView thumbnail;
        @BindView(R.id.btn_like)
        ImageButton btnLike;
        @BindView(R.id.swipe_layout)
        SwipeLayout swipeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the inflated row before any bind call uses them.
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position){
            // Reset on every bind, so a recycled row always has right swipe disabled.
            swipeLayout.setRightSwipeEnabled(false);
            final AssetItem item = items.get(position);
            assetName.setText(item.getMansion_name());

            // The same price is shown twice: in compact form, and as a currency string prefixed
            // with "约".
            priceText.setText(CurrencyFormatter.formatDoubleCompact(item.getPrice()));
            priceRefText.setText("约" + CurrencyFormatter.formatCurrencyDouble(context,item.getPrice()));

            Integer type = item.getType();
            assetTypeIndicator.setTextColor(context.getResources().getColor(R.color.colorBlue));
            Log.d(TAG, "type: " + type);
            // HOUSE and BUILDING both show land area on the third line and space on the fourth,
            // and make the fourth line visible. LAND hides the fourth line, so the visibility has
            // to be set again in each branch for recycled rows.
            if ( type == ItemType.HOUSE.getType()){
                assetTypeIndicator.setText(R.string.item_type_house);
                assetTypeIndicator.setBackgroundResource(R.color.item_type_blue_bg);
                thirdLineValue.setText(item.getLandArea() + "m²");
                fourthLineValue.setText(item.getSpace() + "m²");
                fourthLineContainer.setVisibility(View.VISIBLE);
            } else if ( type == ItemType.BUILDING.getType()){
                assetTypeIndicator.setText(R.string.item_type_building);
                assetTypeIndicator.setBackgroundResource(R.color.item_type_green_bg);
                thirdLineValue.setText(item.getLandArea() + "m²");
                fourthLineValue.setText(item.getSpace() + "m²");
                fourthLineContainer.setVisibility(View.VISIBLE);
            } else if ( type == ItemType.LAND.getType()){
                assetTypeIndicator.setText(R.string.item_type_land);
                assetTypeIndicator.setBackgroundResource(R.color.item_type_orange_bg);
                thirdLineValue.setText(item.getLandArea() + "m²");
                fourthLineContainer.setVisibility(View.GONE);
            }

            String thumbnailUrl = items.get(position).getThumbnail();
            // Resets to the blank image first, so a recycled row doesn't show the previous item's
            // picture. A null or empty URL keeps the blank image, and Glide shows the locale logo
            // while loading and on failure.
            thumbnail.setImageResource(R.drawable.blank_thumbnail);
            if ( thumbnailUrl != null && !thumbnailUrl.equals("")){
                Glide.with(context)
                        .load(thumbnailUrl)
                        .placeholder(LocaleUtil.getLogoResource())
                        .error(LocaleUtil.getLogoResource())
                        .centerCrop()
                        .into(thumbnail);
            }

            // LAND rows show only the year. Other types prefix the floor count, so 12 floors gives
            // "共12层 / " followed by the year and "年".
            if (type == ItemType.LAND.getType()){
                otherInfo.setText(item.getBuiltYear() + "年");
            } else {
                otherInfo.setText("共" + item.getTotalFloor() + "层 / " +
                        item.getBuiltYear() + "年");
            }

            // The listener captures the item that was bound, so a tap reports that item even if
            // positions shift later.
            item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick");
                    if(itemListener != null) {

                        itemListener.onItemClick(item);
                    }
                }
            });

            // The icon mirrors the item's favourite flag at bind time.
            if ( item.getIs_favor()) {
                btnLike.setImageResource(R.drawable.love_active_layer3);
            } else {
                btnLike.setImageResource(R.drawable.love_inactive_layer3);
            }
            btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user gets the login prompt and the icon stays as it is. When
                    // logged in, the icon flips based on the item's current flag, but the item
                    // itself is left unchanged here and onFavoriteClick receives it.
                    if ( AppPrefs.isLoggedIn(context) ) {
                        if ( item.getIs_favor()) {
                            btnLike.setImageResource(R.drawable.love_inactive_layer3);
                        } else {
                            btnLike.setImageResource(R.drawable.love_active_layer3);
                        }
                        itemListener.onFavoriteClick(item);
                    } else {
                        ApiRequests.redirectToLoginPrompt(context);
                    }
                }
            });
        }
    }

}
