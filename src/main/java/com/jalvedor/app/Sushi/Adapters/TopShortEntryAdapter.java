/*
 * Shows shortcut entries, each with an icon from a drawable resource id and a name. A badge
 * appears only on the second entry. A tap passes the entry's code to the listener set through
 * setListener, so that listener must be set before the rows can be tapped. Elements of the list
 * are cast to TopShortEntry on each bind.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.TopShortEntry;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

public class TopShortEntryAdapter extends RecyclerView.Adapter<TopShortEntryAdapter.TopShortEntryViewHolder> {

    private Context context;
    private ArrayList entries;

    /**
     * Read when a row is tapped and called with no null check.
     */
    private TopShortEntryAdapter.TopShortEntryListener listener;

    public void setListener(TopShortEntryAdapter.TopShortEntryListener listener) {
        this.listener = listener;
    }

    public interface TopShortEntryListener {
        /**
         * Receives the code of the tapped entry, not its position.
         */
        void onEntryClick(String entryCode);
    }

    public TopShortEntryAdapter(Context context, ArrayList entries){
        this.context = context;
        this.entries = entries;
    }

    @Override
    public TopShortEntryAdapter.TopShortEntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_short_entry, null);
        TopShortEntryAdapter.TopShortEntryViewHolder viewHolder = new TopShortEntryAdapter.TopShortEntryViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TopShortEntryAdapter.TopShortEntryViewHolder holder, int position) {
        TopShortEntry te = (TopShortEntry) entries.get(position);
        // The entry's resource id is resolved through the adapter's context, so the id must name a
        // drawable.
        Drawable d = context.getDrawable(te.getResourceId());
        holder.iconImage.setImageDrawable(d);

        holder.nameText.setText(te.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the listener at tap time, so a listener set after binding is still used.
                listener.onEntryClick(te.getCode());
            }
        });
        // Only index 1, the second entry, shows the badge. Other rows set it to GONE so it takes
        // no space, and both branches are needed because recycled holders keep their last
        // visibility.
        if (position == 1){
            holder.badge.setVisibility(View.VISIBLE);
        }else{
            holder.badge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Gives 0 for a null or empty list.
        return entries != null && entries.size() > 0 ? entries.size() : 0;
    }
    class TopShortEntryViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        ImageView badge;
        /**
         * Looked up but not used when binding.
         */
        RelativeLayout container;
        ImageView iconImage;

        public TopShortEntryViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = (TextView)itemView.findViewById(R.id.top_short_item_name);
            badge = (ImageView) itemView.findViewById(R.id.top_short_item_badge);
            container = (RelativeLayout) itemView.findViewById(R.id.top_short_entry_container);
            iconImage = (ImageView) itemView.findViewById(R.id.top_short_item_icon);
        }
    }

}
