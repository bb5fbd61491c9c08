/*
 * Shows a banner image followed by one card per SaleHomeResp.Item. Position 0 is always the
 * banner, so the item list is read with an offset of one and the row count is its size plus one.
 * Each card loads an avatar with Glide and switches the avatar's scale type depending on whether
 * the load succeeds. The card offers two actions: tapping the avatar opens the entry's URL in
 * WebViewActivity, and the contact button opens ContactV4Activity with the entry's id and name.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.google.android.material.imageview.ShapeableImageView;
import com.jalvedor.app.Sushi.Models.SaleHomeResp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.ContactV4Activity;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

import com.bumptech.glide.request.target.Target;

import java.util.List;

import app.util.LocaleUtil;

import com.bumptech.glide.load.DataSource;

public class SaleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List items;
    private Context context;

    public SaleListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Passes only the url extra; the view argument is not read.
     */
    private void openWebView(SaleHomeResp.Item item, View view) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", item.getUrl());
        context.startActivity(intent);
    }

    /**
     * saleId and saleName come from the item, and the form extra is always the fixed value
     * android_home_sale.
     */
    private void openContact(SaleHomeResp.Item item, View view) {
        Intent intent = new Intent(context, ContactV4Activity.class);
        intent.putExtra("saleId", item.getId());
        intent.putExtra("saleName", item.getName());
        intent.putExtra("form", "android_home_sale");
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, the banner; three items give four rows.
        return items != null ? items.size() + 1 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof BannerViewHolder) {
            ((BannerViewHolder) viewHolder).bannerImage.setImageResource(LocaleUtil.getBannerResource());
        } else if (viewHolder instanceof ItemViewHolder) {
            // Positions are offset by the banner row, so position 3 binds items.get(2).
            final SaleHomeResp.Item saleItem = (SaleHomeResp.Item) items.get(position - 1);

            ((ItemViewHolder) viewHolder).englishName.setText(saleItem.getEnglish_name());
            ((ItemViewHolder) viewHolder).name.setText(saleItem.getName());
            ((ItemViewHolder) viewHolder).describe.setText(saleItem.getDescribe());

            ((ItemViewHolder) viewHolder).avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Glide is tied to the avatar's own context. The CENTER_CROP reset just above matters
            // because a holder left at CENTER_INSIDE by a failed load can be reused for another
            // row.
            RequestBuilder requestOptions = Glide.with(((ItemViewHolder) viewHolder).avatar.getContext())
                    .load(((SaleHomeResp.Item) items.get(position - 1)).getAvatar())
                    .dontAnimate()
                    .error(LocaleUtil.getLogoResource());

            // Failed loads show the placeholder without cropping
            requestOptions.listener(new RequestListener() {
                // Both callbacks return false, so Glide still sets the error drawable or the
                // loaded image itself; the callbacks only adjust the scale type.
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    ((ItemViewHolder) viewHolder).avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    ((ItemViewHolder) viewHolder).avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return false;
                }
            }).into(((ItemViewHolder) viewHolder).avatar);

            ((ItemViewHolder) viewHolder).avatar.setOnClickListener(view -> openWebView(saleItem, view));

            ((ItemViewHolder) viewHolder).contactButton.setOnClickListener(view -> openContact(saleItem, view));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the banner layout; any other type inflates a sale card.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_banner_item, parent, false);
            return new BannerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sales_item_recyclerview, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;

        return 1;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage;

        public BannerViewHolder(View view) {
            super(view);

            bannerImage = (ImageView) view.findViewById(R.id.bannerImage);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name, englishName, describe;
        ShapeableImageView avatar;
        TextView contactButton;

        public ItemViewHolder(View view) {
            super(view);
            this.englishName = (TextView) view.findViewById(R.id.englishName);
            this.name = (TextView) view.findViewById(R.id.title);
            this.describe = (TextView) view.findViewById(R.id.describe);
            this.avatar = (ShapeableImageView) view.findViewById(R.id.cover);
            this.contactButton = (TextView) view.findViewById(R.id.contactButton);
        }
    }
}
