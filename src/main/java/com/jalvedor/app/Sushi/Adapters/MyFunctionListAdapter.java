/*
 * Shows MyFunctionModel entries as rows with an icon, a name and a red-dot marker. Each holder is
 * sized through AutoUtils when created. Binding reads the model's resource id, name and red-dot
 * flag for the row's position.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.MyFunctionModel;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import com.zhy.autolayout.utils.AutoUtils;

public class MyFunctionListAdapter extends RecyclerView.Adapter<MyFunctionListAdapter.MyFunctionViewHolder> {

    class MyFunctionViewHolder extends RecyclerView.ViewHolder {

        AutoRelativeLayout container;
        ImageView icon;
        TextView nameText;
        TextView redDot;

        public MyFunctionViewHolder(@NonNull View itemView) {
            super(itemView);

            // Runs once per holder, before the view lookups, so the AutoLayout sizing is applied
            // at creation rather than on every bind.
            AutoUtils.autoSize(itemView);

            container = itemView.findViewById(R.id.layout);
            icon = itemView.findViewById(R.id.image_icon);
            nameText = itemView.findViewById(R.id.text_name);
            redDot = itemView.findViewById(R.id.text_red_dot);
        }
    }

    private List items;

    @NonNull
    @Override
    public MyFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the row layout's root are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_function_item_view, null);
        return new MyFunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyFunctionViewHolder holder, int position) {

        holder.icon.setImageResource(((MyFunctionModel)items.get(position)).getResId());
        holder.nameText.setText(((MyFunctionModel)items.get(position)).getName());

        if (((MyFunctionModel)items.get(position)).isShowRedDot()){
            holder.redDot.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE, so the red dot keeps its layout space when hidden.
            holder.redDot.setVisibility(View.INVISIBLE);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No action on click
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
    }

    public interface OnItemClickListener{
    }
}
