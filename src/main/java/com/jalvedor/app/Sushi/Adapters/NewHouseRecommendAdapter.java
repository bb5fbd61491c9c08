/*
 * Binds a list of estate records to recommendation rows in a RecyclerView and opens a detail
 * screen for the row that is tapped. Each row loads a thumbnail with Glide, colours the type label
 * by the estate's type code, and shows the name, address and a formatted price. It also hides the
 * divider on the last row and shows a badge for one display status. The list given to the
 * constructor is kept as passed, and each element is cast to NewHouseEstates when bound, so the
 * list must hold only that type.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvedor.app.Sushi.Models.NewHouseEstates;
import com.jalvedor.app.Sushi.Models.PriceCnyFormat;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.NewHouseDetailActivity;

import java.util.List;

import app.util.LocaleUtil;

public class NewHouseRecommendAdapter extends RecyclerView.Adapter<NewHouseRecommendAdapter.RecommendViewHolder> {

    private Context context;
    /**
     * This is the caller's own list, not a copy. getItemCount reads its size on each call.
     */
    private List estates;


    public NewHouseRecommendAdapter(Context context, List estates) {
        this.context = context;
        this.estates = estates;
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, int position) {

        // The cast assumes every element is a NewHouseEstates. The Glide request below shows the
        // logo resource both while loading and when the load fails, and center-crops the image
        // into the thumbnail.
        final NewHouseEstates estate = (NewHouseEstates)estates.get(position);

        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(estate.getThumbnail()).placeholder(LocaleUtil.getLogoResource())).error(LocaleUtil.getLogoResource())).centerCrop()).into(holder.thumbnail);


        holder.typeLabel.setText(estate.getType_label());

        // Only type codes "5", "6" and "9" set a background. Any other code leaves the label's
        // background as it was.
        if("5".equals(estate.getType())){
            holder.typeLabel.setBackgroundColor(Color.parseColor("#D95757"));
        }else if("6".equals(estate.getType())){
            holder.typeLabel.setBackgroundColor(Color.parseColor("#2B93D9"));
        }else if("9".equals(estate.getType())){
            holder.typeLabel.setBackgroundColor(Color.parseColor("#D9712A"));
        }



        holder.buildingName.setText(estate.getBuilding_name());
        holder.address.setText(estate.getAddress());

        PriceCnyFormat price_cny_format = estate.getPrice_cny_format();

        // The price is the readable value followed by the unit, so readable "1.2" with unit "M"
        // shows "1.2M". A dash is shown when the format object is missing or its readable value is
        // null or empty.
        if(price_cny_format != null){

            if(!TextUtils.isEmpty(price_cny_format.getReadable())){

                holder.price.setText(price_cny_format.getReadable()+price_cny_format.getUnit());
            }else{

                holder.price.setText("-");
            }

        }else{

            holder.price.setText("-");
        }

        // The divider is hidden only on the last row. With 4 estates, position 3 hides it and
        // positions 0 to 2 show it.
        holder.divider.setVisibility(position == estates.size()-1 ? View.GONE : View.VISIBLE);

        // The badge shows only when the display status is exactly the string "03". Any other
        // value, null included, hides it, which also resets a recycled row.
        if("03".equals(estate.getDisplay_status())){

            holder.statusBadge.setVisibility(View.VISIBLE);
        }else{
            holder.statusBadge.setVisibility(View.GONE);
        }

        // A tap starts the detail activity from the stored context. The estate's id, type and
        // building name go in the extras "id", "type" and "name".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, NewHouseDetailActivity.class);
                intent.putExtra("id", estate.get_id());
                intent.putExtra("type", estate.getType());
                intent.putExtra("name", estate.getBuilding_name());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.new_house_recommend_item, viewGroup, false);
        return new RecommendViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return (estates != null && estates.size()>0) ? estates.size() : 0;
    }


    class RecommendViewHolder extends RecyclerView.ViewHolder{

        ImageView thumbnail;

        TextView typeLabel;

        TextView buildingName;

        TextView address;

        TextView price;

        View divider;

        ImageView statusBadge;

        public RecommendViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

            // The type label is bound to the view whose id is title.
            typeLabel = (TextView) itemView.findViewById(R.id.title);

            buildingName = (TextView) itemView.findViewById(R.id.building_name);

            address = (TextView) itemView.findViewById(R.id.address);

            price = (TextView) itemView.findViewById(R.id.price);

            divider = itemView.findViewById(R.id.divider);

            statusBadge = (ImageView) itemView.findViewById(R.id.status_badge);

        }
    }
}
