/*
 * Shows each element of a list as a text tag, casting each element to CharSequence on bind.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;

import java.util.List;

public class TextTagFlowAdapter extends RecyclerView.Adapter<TextTagFlowAdapter.TagViewHolder> {
    /**
     * Must be non-null, since getItemCount reads its size with no check.
     */
    private List tags;

    public TextTagFlowAdapter(List data){
        this.tags = data;
    }

    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_flow_item, null);
        return new TagViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        // The elements must be CharSequence, for example String, or the cast throws.
        holder.tagText.setText((CharSequence) tags.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list throws here, and an empty list gives 0 rows.
        return tags.size();
    }
    class TagViewHolder  extends RecyclerView.ViewHolder{
        private TextView tagText;
        public TagViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView)itemView.findViewById(R.id.tag_item_text);
        }
    }
}
