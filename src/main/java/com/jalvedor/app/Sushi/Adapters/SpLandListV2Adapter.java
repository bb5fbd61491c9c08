/*
 * Shows items as rows with only a keyword and a banner image, and opens a web view with the item's
 * link when the row is tapped. It works like SpLandListAdapter but inflates a different row
 * layout, and its holder finds only two views. Elements of the list are cast to SpLandItemData on
 * each bind.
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

public class SpLandListV2Adapter extends RecyclerView.Adapter<SpLandListV2Adapter.SpLandV2ViewHolder> {
    private Context context;
    /**
     * Held by reference, so the adapter sees the caller's later changes once it is notified.
     */
    private ArrayList items;

    public SpLandListV2Adapter(Context context, ArrayList articles){
        this.context = context;
        this.items = articles;
    }
    @NonNull
    @Override
    public SpLandV2ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView can add the row
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sp_land_v2_item, parent, false);
        SpLandV2ViewHolder viewHolder = new SpLandV2ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SpLandV2ViewHolder holder, int position) {
        SpLandItemData item = (SpLandItemData) items.get(position);
        holder.keywordText.setText(item.getKeyword());
        // If the banner fails to load, the logo resource from LocaleUtil is shown instead.
        Glide.with(context).load(item.getBanner()).error(LocaleUtil.getLogoResource()).into(holder.bannerImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on items with a null or empty URL are ignored.
                if (TextUtils.isEmpty(item.getUrl())){
                    return;
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", item.getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty.
        return items != null && items.size() > 0 ? items.size() : 0;
    }
    class SpLandV2ViewHolder extends RecyclerView.ViewHolder{
        TextView keywordText;
        ImageView bannerImage;

        public SpLandV2ViewHolder(@NonNull View itemView) {
            super(itemView);

            keywordText = (TextView)itemView.findViewById(R.id.article_item_keyword);
            bannerImage = (ImageView) itemView.findViewById(R.id.article_item_banner);
        }
    }

}
