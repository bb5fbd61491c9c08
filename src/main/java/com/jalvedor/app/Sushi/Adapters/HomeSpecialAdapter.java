/*
 * Binds special-topic items into cards showing an image, a title, an optional subtitle and an
 * optional vertical regional label. Taps are passed to an optional OnNewsClickListener along with
 * the item's title and url. Each optional view is shown or hidden on every bind because holders
 * are recycled. Images load through Glide, with the locale logo as both placeholder and fallback.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.SpecialListResp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.view.VerticalTextViewGroup;

import java.util.List;

import app.util.LocaleUtil;

public class HomeSpecialAdapter extends RecyclerView.Adapter<HomeSpecialAdapter.SpecialViewHolder> {

    public interface OnNewsClickListener {
        void onNewsClick(String title, String url);
    }

    private Context context;
    /**
     * Elements are cast to SpecialListResp.Item when bound; a null list is treated as empty by
     * getItemCount.
     */
    private List items;
    /**
     * Set through setOnNewsClickListener; while it is null, taps do nothing.
     */
    private OnNewsClickListener listener;

    public HomeSpecialAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public SpecialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_special, parent, false);
        return new SpecialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialViewHolder holder, int position) {
        SpecialListResp.Item item = (SpecialListResp.Item) this.items.get(position);
        if (!TextUtils.isEmpty(item.getImage())) {
            // The logo shows while the image loads and stays if the load fails.
            Glide.with(context)
                    .load(item.getImage())
                    .placeholder(LocaleUtil.getLogoResource())
                    .error(LocaleUtil.getLogoResource())
                    .into(holder.imageView);
        } else {
            // Clearing cancels any Glide request still running on this recycled view, so a late
            // image from the previous item cannot replace the logo.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(LocaleUtil.getLogoResource());
        }
        holder.titleText.setText(item.getTitle());
        // Visibility is set in both branches so a recycled holder does not keep the previous
        // item's subtitle.
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(item.getSubtitle());
        } else {
            holder.subtitleText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getRegional())) {
            holder.regionalView.setVisibility(View.VISIBLE);
            String regional = item.getRegional();
            holder.regionalView.setText(regional);
            // The styling is reapplied on every bind that shows the regional label, after its text
            // has been set.
            holder.regionalView.setTextSizeSp(22.0f);
            holder.regionalView.setLineSpacingSp(5.0f);
            //设置padding
            holder.regionalView.setPaddingDp(10);
            holder.regionalView.setColumnSpacingDp(6);
        } else {
            holder.regionalView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and url come from the item captured at bind time.
                if (listener != null) {
                    listener.onNewsClick(item.getTitle(), item.getUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    public void setOnNewsClickListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    class SpecialViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        VerticalTextViewGroup regionalView;
        TextView titleText;
        TextView subtitleText;

        public SpecialViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_estate_image);
            regionalView = (VerticalTextViewGroup) itemView.findViewById(R.id.item_home_special_regional);
            titleText = itemView.findViewById(R.id.item_home_special_title);
            subtitleText = itemView.findViewById(R.id.item_home_special_subtitle);
        }
    }
}
