/*
 * Shows sale entries in fixed-width cards with an English name, a name and an avatar image, each
 * read from a SaleHomeResp.Item. Card width and right margin are computed once in the constructor
 * from the screen metrics and applied to every card in onCreateViewHolder. A Glide listener
 * switches the avatar's scale type depending on whether the load succeeds. Tapping a card opens
 * WebViewActivity with the item's url.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.google.android.material.imageview.ShapeableImageView;
import com.jalvedor.app.Sushi.Models.SaleHomeResp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

import com.bumptech.glide.request.target.Target;

import java.util.List;

import app.util.LocaleUtil;

import com.bumptech.glide.load.DataSource;

public class HomeSaleListAdapter extends RecyclerView.Adapter<HomeSaleListAdapter.HomeSaleViewHolder>{
    private Context context;
    private List<SaleHomeResp.Item> items;

    /**
     * Card width in pixels, fixed at construction.
     */
    private final int itemWidth;
    private final int itemRightMargin;

    public HomeSaleListAdapter(Context context, List<SaleHomeResp.Item> items) {
        this.context = context;
        this.items = items;

        // 计算实际像素宽度
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: a 1080-pixel-wide screen gives 1080 × 0.42666668 ≈ 460.8, truncated to 460
        // pixels.
        this.itemWidth = (int) (displayMetrics.widthPixels * 0.42666668f);
        // 10 dp converted to pixels, e.g. 30 at a density of 3.0, truncated to int.
        this.itemRightMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
    }

    @Override
    public HomeSaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the view
        // RecyclerView.LayoutParams, which the cast below relies on.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_sale_list, parent, false);

        // 动态设置 itemWidth 和 itemRightMargin
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.rightMargin = itemRightMargin;
        view.setLayoutParams(layoutParams);
        return new HomeSaleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeSaleViewHolder holder, int position) {

        SaleHomeResp.Item item = items.get(position);

        holder.englishName.setText(item.getEnglish_name());
        holder.name.setText(item.getName());
        // Reset before each load, because a recycled holder may still carry CENTER_INSIDE from an
        // earlier failed load.
        holder.avatar.setScaleType(ImageView.ScaleType.FIT_START);
        // dontAnimate shows the result without a cross-fade. Returning false from both callbacks
        // lets Glide still put the loaded or error drawable into the view.
        Glide.with(holder.avatar.getContext())
                .load(item.getAvatar())
                .dontAnimate()
                .error(LocaleUtil.getLogoResource())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load shows the locale logo as the error image, centered inside
                        // the view rather than aligned to the top-start corner.
                        holder.avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Delegates to applyFitStart, which sets FIT_START again so a successfully
                        // loaded avatar is aligned to the top-start corner.
                        return applyFitStart(resource, model, target, dataSource, isFirstResource);
                    }

                    private boolean applyFitStart(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.avatar.setScaleType(ImageView.ScaleType.FIT_START);
                        return false;
                    }
                })
                .into(holder.avatar);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context comes from the avatar view, not the adapter's stored context. Only
                // the url extra is passed, with no title.
                Intent intent = new Intent(holder.avatar.getContext(), WebViewActivity.class);
                intent.putExtra("url", item.getUrl());
                holder.avatar.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero cards.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    class HomeSaleViewHolder extends RecyclerView.ViewHolder {
        private TextView englishName, name;
        private ShapeableImageView avatar;
        public HomeSaleViewHolder(View view) {
            super(view);
            englishName = view.findViewById(R.id.englishName);
            name = view.findViewById(R.id.title);
            avatar = view.findViewById(R.id.cover);
        }
    }
}
