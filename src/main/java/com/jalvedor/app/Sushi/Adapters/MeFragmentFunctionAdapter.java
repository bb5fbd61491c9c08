/*
 * Builds a function menu in which position 2 is always a separator row. Every other position is a
 * function row with an icon, a label, an unread red dot and a divider. getItemViewType picks the
 * row type, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills only
 * function rows, from MeFunctionModel elements. Tapping a function row reports its position to the
 * listener set through setOnItemClickListener.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.MeFunctionModel;

import java.util.ArrayList;
import java.util.List;

public class MeFragmentFunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_FUNCTION = 0;
    private final int TYPE_SEPARATOR = 1;

    private OnItemClickListener listener;

    /**
     * This initial list is replaced by the constructor argument. getItemCount calls size() on it
     * without a null check.
     */
    private List items = new ArrayList();

    public MeFragmentFunctionAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        if (holder instanceof FunctionViewHolder) {

            FunctionViewHolder functionHolder = (FunctionViewHolder) holder;

            // Copied into a final local so the anonymous click listener can capture the bound
            // index.
            final int position = i;

            functionHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(position);
                    }
                }
            });

            functionHolder.icon.setImageResource(((MeFunctionModel) items.get(position)).getResId());
            functionHolder.label.setText(((MeFunctionModel) items.get(position)).getText());

            if (((MeFunctionModel) items.get(position)).getUnRead()){
                functionHolder.redDot.setVisibility(View.VISIBLE);
            }
            else {
                functionHolder.redDot.setVisibility(View.GONE);
            }

            // Dividers are hidden on the last row and on position 1, the row just above the
            // separator. For a five-item list, positions 1 and 4 hide theirs.
            boolean split =  (i == items.size()-1 || i == 1) ? true : false;

            // INVISIBLE rather than GONE, so the divider keeps its layout space.
            functionHolder.divider.setVisibility( split ? View.INVISIBLE : View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder holder;

        if (i == TYPE_FUNCTION) {
            // Inflated with a null parent, so layout_ attributes on the row layout's root element
            // are not applied.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_me_fragment_function_with_icon, null);
            holder = new FunctionViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_me_fragment_function_separator, null);
            holder = new SeparatorViewHolder(view);
        }

        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
       void onItemClick(int position);
    }

    /**
     * Position 2 is the fixed separator slot. The list element at index 2 is counted by
     * getItemCount but never read, because binding skips separator holders.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 2)
            return TYPE_SEPARATOR;
        else
            return TYPE_FUNCTION;
    }

    class FunctionViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;
        ImageView icon;
        TextView label;
        View redDot;
        View divider;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);
            icon = itemView.findViewById(R.id.image_icon);
            label = itemView.findViewById(R.id.text_label);
            redDot = itemView.findViewById(R.id.view_red_dot);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }

    class SeparatorViewHolder extends RecyclerView.ViewHolder {
        public SeparatorViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

}
