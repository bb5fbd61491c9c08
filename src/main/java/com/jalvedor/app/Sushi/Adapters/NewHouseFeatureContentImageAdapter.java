/*
 * Shows a feature's image URLs as a list, loading each one into an ImageView with Glide.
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
import com.jalvedor.app.Sushi.R;

import app.util.LocaleUtil;

public class NewHouseFeatureContentImageAdapter extends RecyclerView.Adapter<NewHouseFeatureContentImageAdapter.ImageViewHolder> {
    /**
     * May be null, which gives an empty list.
     */
    private String[] imageUrls;
    private Context context;

    public NewHouseFeatureContentImageAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suite_feature_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Each position loads its URL center-cropped, with the locale logo resource shown while
        // loading and when the load fails.
        Glide.with(context)
                .load(imageUrls[position])
                .placeholder(LocaleUtil.getLogoResource())
                .error(LocaleUtil.getLogoResource())
                .centerCrop()
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        // Null and empty arrays both give zero rows, so onBindViewHolder is never asked to index
        // into a null array.
        int size = 0;
        if (imageUrls != null && imageUrls.length > 0) {
            size = imageUrls.length;
        }

        return size;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageRoomImage);
        }
    }
}
