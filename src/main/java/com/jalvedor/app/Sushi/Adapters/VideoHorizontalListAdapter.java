/*
 * Shows video items as cards with a title, date, amount, category, cover image and an optional
 * tag. Tapping a card opens a web view with the item's detail link and its title. Each element is
 * cast to VideoItemData on bind. The tag area is shown only for one fixed category value.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.VideoItemData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

import java.util.ArrayList;

import app.util.LocaleUtil;

public class VideoHorizontalListAdapter extends RecyclerView.Adapter<VideoHorizontalListAdapter.VideoHorizontalViewHolder> {
    private Context context;
    /**
     * Held by reference and read on each bind.
     */
    private ArrayList items;

    public VideoHorizontalListAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
    }
    @NonNull
    @Override
    public VideoHorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The card layout is inflated without a parent view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_horizontal_list_item, null);
        VideoHorizontalViewHolder viewHolder = new VideoHorizontalViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHorizontalViewHolder holder, int position) {
        VideoItemData item = (VideoItemData) items.get(position);
        holder.titleText.setText(item.getTitle());
        holder.dateText.setText(item.getDate());
        holder.amountText.setText(item.getAmount());
        // The category gets a "# " prefix, so a category "News" shows as "# News".
        holder.categoryText.setText("# " + item.getCategory());
        // The tag layout is visible only when the category equals that exact literal; other rows
        // use INVISIBLE, which keeps the space so all cards line up.
        if ("房产课堂".equals(item.getCategory())){
            holder.tagLayout.setVisibility(View.VISIBLE);
        }else{
            holder.tagLayout.setVisibility(View.INVISIBLE);
        }
        // The logo resource shows while the cover loads and again if the load fails.
        Glide.with(context).load(item.getCover()).placeholder(LocaleUtil.getLogoResource()).error(LocaleUtil.getLogoResource()).into(holder.coverImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The detail value is passed as "url" and the title as "title".
                intent.putExtra("url", item.getDetail());
                intent.putExtra("title", item.getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        return items != null && items.size() > 0 ? items.size() : 0;
    }
    class VideoHorizontalViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        ImageView coverImage;
        TextView dateText;
        TextView categoryText;
        TextView amountText;
        LinearLayout tagLayout;

        public VideoHorizontalViewHolder(@NonNull View itemView) {
            super(itemView);

            // The title is found by the sp_land_item_title id, so this card layout must contain a
            // view with that id.
            titleText = (TextView)itemView.findViewById(R.id.sp_land_item_title);
            coverImage = (ImageView)itemView.findViewById(R.id.video_item_cover);
            dateText = (TextView)itemView.findViewById(R.id.video_item_publish_date);
            categoryText = (TextView)itemView.findViewById(R.id.video_item_category);
            amountText = (TextView)itemView.findViewById(R.id.video_item_amount);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.video_item_tag_layout);
        }
    }

}
