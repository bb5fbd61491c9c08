/*
 * Lists a project's features, one row per NewHouseFeatures, each with its text and a nested list
 * of images. Each row's visibility comes from the item's show flag, which the detail adapter's
 * expand and collapse buttons set before calling notifyDataSetChanged.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.NewHouseFeatures;
import com.jalvedor.app.Sushi.R;

import java.util.List;

public class NewHouseFeatureAdapter extends RecyclerView.Adapter<NewHouseFeatureAdapter.FeatureViewHolder> {
    /**
     * Raw list; every element must be a NewHouseFeatures, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    private List features;
    private Context context;

    public NewHouseFeatureAdapter(Context context, List features) {
        this.context = context;
        this.features = features;
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeatureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suite_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureViewHolder holder, int position) {
        NewHouseFeatures item = (NewHouseFeatures) features.get(position);
        // Visibility is applied first, so a hidden row collapses even though its text and images
        // are still bound.
        holder.setItemVisible(item.isShow());
        holder.contentText.setText(item.getContent());
        // A new layout manager and image adapter are created on each bind, so recycled rows never
        // keep the previous item's images.
        holder.imageList.setLayoutManager(new LinearLayoutManager(context));

        NewHouseFeatureContentImageAdapter adapter = new NewHouseFeatureContentImageAdapter(context, item.getImages());
        holder.imageList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        int size = 0;
        if (features != null && features.size() > 0)
            size = features.size();

        return size;
    }

    class FeatureViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        RecyclerView imageList;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.textFeature);
            imageList = itemView.findViewById(R.id.recyclerImageList);
        }

        /**
         * Hidden rows get GONE plus zero width and height so they take no space, and shown rows go
         * back to full width and content height. The cast holds because views inflated with the
         * RecyclerView as parent receive its LayoutParams.
         */
        public void setItemVisible(boolean visible) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }
    }
}
