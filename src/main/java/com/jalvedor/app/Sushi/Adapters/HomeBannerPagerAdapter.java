/*
 * Feeds a scrolling banner from a list of AdItem objects and makes it seem endless by reporting a
 * huge item count and folding each position back onto a real index with a modulo. setItems
 * replaces the list and redraws; getMiddlePosition then gives a start far from both ends that maps
 * to the first ad. With no ads, one logo page is shown. With one ad, a single page is shown
 * without looping. A tap hands the page's AdItem to the listener given at construction.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.AdItem;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;
import java.util.List;

import app.util.LocaleUtil;

public class HomeBannerPagerAdapter extends RecyclerView.Adapter<HomeBannerPagerAdapter.BannerViewHolder> {

    public interface OnBannerClickListener {
        void onBannerClick(AdItem item);
    }

    private final Context context;
    private final List<AdItem> items = new ArrayList<>();
    private final OnBannerClickListener listener;

    public HomeBannerPagerAdapter(Context context, OnBannerClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getRealCount() {
        return items.size();
    }

    /**
     * Java's % keeps the sign of the dividend, so a negative remainder is shifted up by count.
     * With 3 ads, position 7 gives 1 and position -1 gives 2. An empty list yields 0.
     */
    public int toRealPosition(int position) {
        int count = getRealCount();
        if (count <= 0) {
            return 0;
        }
        int realPosition = position % count;
        return realPosition < 0 ? realPosition + count : realPosition;
    }

    /**
     * Rounds Integer.MAX_VALUE / 2 down to a multiple of count so the result maps to real index 0.
     * With 4 ads, base 1073741823 has remainder 3, giving 1073741820. It reads the count at call
     * time, so call it after setItems.
     */
    public int getMiddlePosition() {
        int count = getRealCount();
        if (count <= 1) {
            return 0;
        }
        int base = Integer.MAX_VALUE / 2;
        return base - (base % count);
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_home_banner_card, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // While the list is empty, getItemCount still reports 1. This placeholder page shows the
        // logo and drops any click listener a recycled holder kept.
        if (getRealCount() <= 0) {
            holder.imageView.setImageResource(LocaleUtil.getLogoResource());
            holder.itemView.setOnClickListener(null);
            return;
        }

        position = toRealPosition(position);
        final AdItem item = items.get(position);
        Glide.with(context)
                .load(item.getImg())
                .placeholder(LocaleUtil.getLogoResource())
                .error(LocaleUtil.getLogoResource())
                .into(holder.imageView);

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = getRealCount();
        if (count <= 0) {
            return 1;
        }
        if (count == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    public void setItems(List<AdItem> data) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list are not seen. A null argument leaves the banner empty.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_banner);
        }
    }
}
