/*
 * Feeds a fixed two-row list of home-page service entries: row 0 is the new-house list and row 1
 * the metro store. Each row has a title, an icon loaded through Glide and an info value, and
 * tapping either row starts its matching activity. The info strings come from setFirstInfo and
 * setSecondInfo and are read only while a row is being bound.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.MetroRentHouseListActivity;
import com.jalvedor.app.Sushi.UI.Activity.NewHouseListActivity;

public class HomeBottomServiceAdapter extends RecyclerView.Adapter<HomeBottomServiceAdapter.HomeBottomServiceViewHolder> {
    private Context context;

    /**
     * Info text for row 0; null or empty is shown as a dash.
     */
    private String firstInfo;
    private String secondInfo;

    public HomeBottomServiceAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(HomeBottomServiceViewHolder holder, int position){
        // Each branch sets the value view's visibility, because a recycled holder may still carry
        // the state of another row.
        if(position == 0){
            holder.value.setVisibility(View.VISIBLE);

            holder.title.setText(context.getString(R.string.new_house_list));
            Glide.with(context).load(R.mipmap.newhouse_service).into(holder.icon);
            if (!TextUtils.isEmpty(firstInfo))
                holder.value.setText(firstInfo);
            else holder.value.setText("-");
        }else if(position == 1){
            holder.value.setVisibility(View.VISIBLE);
            holder.title.setText(context.getString(R.string.metro_store));
            Glide.with(context).load(R.mipmap.metro_service).into(holder.icon);
            if (!TextUtils.isEmpty(secondInfo))
                holder.value.setText(secondInfo);
            else holder.value.setText("-");
        }else{
            holder.value.setVisibility(View.GONE);
            holder.title.setText(context.getString(R.string.variouse_sevice));
            Glide.with(context).load(R.mipmap.variouse_service).into(holder.icon);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound; rows other than 0 and 1 do
                // nothing on tap.
                if(position == 0){
                    Intent intent = new Intent(context, NewHouseListActivity.class);
                    context.startActivity(intent);
                }else if(position == 1){
                    Intent intent = new Intent(context, MetroRentHouseListActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public HomeBottomServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_home_bottom_service,parent,false);
        return new HomeBottomServiceViewHolder(view);
    }

    /**
     * Only stores the text; nothing redraws until row 0 is bound again, for example after
     * notifyDataSetChanged.
     */
    public void setFirstInfo(String firstInfo) {
        this.firstInfo = firstInfo;
    }

    public void setSecondInfo(String secondInfo) {
        this.secondInfo = secondInfo;
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so the list always has exactly the two entries above, whatever the
        // info strings hold.
        return 2;
    }

    public class HomeBottomServiceViewHolder extends RecyclerView.ViewHolder{
        TextView title, value;
        ImageView icon;
        /**
         * Looks up the icon, title and value views once, so binding does no findViewById.
         */
        public HomeBottomServiceViewHolder(View itemView){
            super(itemView);
            icon = itemView.findViewById(R.id.image_icon);
            title = itemView.findViewById(R.id.text_title);
            value = itemView.findViewById(R.id.text_info);
        }
    }
}
