/*
 * Shows a list of items as rows with a keyword, title, subtitle and banner image, and opens a web
 * view on a row's link when the row is tapped. The list given to the constructor is kept as is and
 * read on each bind, and each element is cast to SpLandItemData, so every element must be of that
 * type. onCreateViewHolder inflates a row, and the holder looks up its four views once.
 * onBindViewHolder then fills those views and sets a new click listener each time a holder is
 * reused for a position.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.SpLandItemData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

import java.util.ArrayList;

import app.util.LocaleUtil;

public class SpLandListAdapter extends RecyclerView.Adapter<SpLandListAdapter.SpLandViewHolder> {
    private Context context;
    /**
     * Raw list kept by reference, not copied, so changes the caller makes show up only after the
     * caller notifies the adapter.
     */
    private ArrayList items;

    public SpLandListAdapter(Context context, ArrayList articles){
        this.context = context;
        this.items = articles;
    }
    @NonNull
    @Override
    public SpLandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row gets layout params from it, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sp_land_item, parent, false);
        SpLandListAdapter.SpLandViewHolder viewHolder = new SpLandListAdapter.SpLandViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SpLandViewHolder holder, int position) {
        SpLandItemData item = (SpLandItemData) items.get(position);
        holder.keywordText.setText(item.getKeyword());
        holder.titleText.setText(item.getTitle());
        holder.subtitleText.setText(item.getSubtitle());
        // Glide loads the banner asynchronously; if the load fails, the logo resource from
        // LocaleUtil is shown in its place.
        Glide.with(context).load(item.getBanner()).error(LocaleUtil.getLogoResource()).into(holder.bannerImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL makes the tap do nothing, so no web view opens without a
                // link.
                if (TextUtils.isEmpty(item.getUrl())){
                    return;
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                // The link goes under the extra key "url".
                intent.putExtra("url", item.getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0, so nothing is drawn and get is never called.
        return items != null && items.size() > 0 ? items.size() : 0;
    }
    class SpLandViewHolder extends RecyclerView.ViewHolder{
        TextView keywordText;
        ImageView bannerImage;
        TextView titleText;
        TextView subtitleText;

        public SpLandViewHolder(@NonNull View itemView) {
            super(itemView);

            keywordText = (TextView)itemView.findViewById(R.id.article_item_keyword);
            bannerImage = (ImageView)itemView.findViewById(R.id.article_item_banner);
            titleText = (TextView)itemView.findViewById(R.id.sp_land_item_title);
            subtitleText = (TextView)itemView.findViewById(R.id.sp_land_item_subtitle);
        }
    }

}
