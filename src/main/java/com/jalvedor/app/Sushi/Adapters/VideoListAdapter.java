/*
 * Shows videos as a vertical list in which each row has a title, optional country and city labels,
 * date, amount with a currency suffix, cover image and an optional tag. A divider separates the
 * rows but is hidden under the last one. Tapping a row opens a web view with the item's detail
 * link and title. Each element is cast to VideoData.Item on bind, and every visibility is set in
 * both branches because holders are recycled.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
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
import com.jalvedor.app.Sushi.Models.VideoData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

import java.util.List;

import app.util.LocaleUtil;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    private Context context;
    /**
     * Held by reference; its size is read at bind time to find the last row.
     */
    private List videos;

    public VideoListAdapter(Context context, List videos){
        this.context = context;
        this.videos = videos;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list_item,null);
        VideoListAdapter.VideoViewHolder viewHolder = new VideoListAdapter.VideoViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        VideoData.Item item = (VideoData.Item) videos.get(position);

        holder.titleText.setText(item.getTitle());
        // An empty or null country hides the label with GONE so it takes no space; otherwise the
        // label is shown and filled.
        if (TextUtils.isEmpty(item.getCountry_name())){
            holder.countryText.setVisibility(View.GONE);
        }else{
            holder.countryText.setVisibility(View.VISIBLE);
            holder.countryText.setText(item.getCountry_name());
        }

        // The city label follows the same rule as the country label.
        if (TextUtils.isEmpty(item.getCity_name())){
            holder.cityText.setVisibility(View.GONE);
        }else{
            holder.cityText.setVisibility(View.VISIBLE);
            holder.cityText.setText(item.getCity_name());
        }

        holder.dateText.setText(item.getDate());
        // The amount is followed directly by the currency string resource with no space, so an
        // amount of 12 becomes "12" plus that string.
        holder.amountText.setText(item.getAmount() + context.getString(R.string.currency_str));
        // The category text is always hidden in this list, even though the holder still looks it
        // up.
        holder.categoryText.setVisibility(View.GONE);
        // The tag layout is shown only for that exact category literal; INVISIBLE keeps its space
        // in other rows.
        if ("房产课堂".equals(item.getCategory())){
            holder.tagLayout.setVisibility(View.VISIBLE);
        }else{
            holder.tagLayout.setVisibility(View.INVISIBLE);
        }
        // The logo resource is the placeholder while the cover loads and the image shown on error.
        Glide.with(context).load(item.getCover()).placeholder(LocaleUtil.getLogoResource()).error(LocaleUtil.getLogoResource()).into(holder.coverImage);
        // Only the row at size-1 hides its divider, so with 5 videos only index 4 has none.
        // Because this is decided at bind time, the old last row must be rebound after items are
        // appended before its divider shows.
        if (position == videos.size() -1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The detail link goes under "url" and the title under "title".
                intent.putExtra("url", item.getDetail());
                intent.putExtra("title", item.getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gives 0 when the list is null or empty.
        return videos != null && videos.size() > 0 ? videos.size() : 0;
    }
    class VideoViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        ImageView coverImage;
        TextView dateText;
        TextView categoryText;
        TextView amountText;
        LinearLayout tagLayout;
        View divider;
        TextView countryText;
        TextView cityText;
        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = (TextView)itemView.findViewById(R.id.sp_land_item_title);
            coverImage = (ImageView)itemView.findViewById(R.id.video_item_cover);
            dateText = (TextView)itemView.findViewById(R.id.video_item_publish_date);
            divider = itemView.findViewById(R.id.video_item_divider);
            categoryText = (TextView)itemView.findViewById(R.id.video_item_category);
            amountText = (TextView)itemView.findViewById(R.id.video_item_amount);
            tagLayout = (LinearLayout)itemView.findViewById(R.id.video_item_tag_layout);
            countryText = (TextView)itemView.findViewById(R.id.country_name);
            cityText = (TextView)itemView.findViewById(R.id.city_name);
        }
    }

}
