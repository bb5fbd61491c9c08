/*
 * Binds video entries into rows showing a title, date, amount, cover image and a badge for one
 * category. A tap opens the entry's detail address in WebViewActivity. Items are read by position
 * and cast to VideoData.Item, and Glide loads each cover with the locale logo as placeholder and
 * error image.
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
import com.jalvedor.app.Sushi.Models.VideoData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

import java.util.List;

import app.util.LocaleUtil;

public class HomeVideoListAdapter extends RecyclerView.Adapter<HomeVideoListAdapter.VideoViewHolder> {

    private Context context;
    private List items;

    public HomeVideoListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        VideoData.Item item = (VideoData.Item) items.get(position);
        holder.titleText.setText(item.getTitle());
        holder.dateText.setText(item.getDate());
        // Concatenating with an empty string turns the amount into a String before it reaches
        // setText.
        holder.amountText.setText(item.getAmount() + "");
        // The subtitle is hidden for every row in this list.
        holder.subtitleText.setVisibility(View.GONE);

        //房产课堂标记
        if ("房产课堂".equals(item.getCategory())) {
            // The badge shows only when the category equals that exact label. INVISIBLE rather
            // than GONE keeps the badge's space, so the layout does not shift between rows.
            holder.categoryBadge.setVisibility(View.VISIBLE);
        } else {
            holder.categoryBadge.setVisibility(View.INVISIBLE);
        }
        // The cover is loaded on every bind, and Glide replaces any earlier request on the
        // recycled view.
        Glide.with(context)
                .load(item.getCover())
                .placeholder(LocaleUtil.getLogoResource())
                .error(LocaleUtil.getLogoResource())
                .into(holder.coverView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item's detail value as the url extra and its title as the title
                // extra.
                Intent itn = new Intent(context, WebViewActivity.class);
                itn.putExtra("url", item.getDetail());
                itn.putExtra("title", item.getTitle());
                context.startActivity(itn);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero items instead of throwing.
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView coverView;
        TextView dateText;
        View tagView;
        TextView subtitleText;
        TextView amountText;
        LinearLayout categoryBadge;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_home_video_title);
            coverView = itemView.findViewById(R.id.item_home_news_cover);
            dateText = itemView.findViewById(R.id.item_home_video_date);
            tagView = itemView.findViewById(R.id.item_home_video_tag);
            subtitleText = itemView.findViewById(R.id.item_home_video_subtitle);
            amountText = itemView.findViewById(R.id.item_home_video_amount);
            categoryBadge = itemView.findViewById(R.id.item_home_video_category_badge);
        }
    }
}
