/*
 * Lists the districts of one city group, each with a checkbox and its sale total followed by "件".
 * A click flips the district model's checked flag, calls the CheckChangeListener, then rebinds
 * this list. EstateCityTwoAdapter builds a new instance on every group bind and uses the listener
 * to update the group checkbox and the reported selection.
 */
package com.jalvedor.app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.EstateCityItemData;

import java.util.ArrayList;

public class EstateCityTwoGroupAdapter extends RecyclerView.Adapter<EstateCityTwoGroupAdapter.DistrictViewHolder> {
   private Context context;
   /**
    * Holds the list the group model returns by reference, so flag changes made here are the ones
    * the parent adapter reads.
    */
   private ArrayList districts;
   private CheckChangeListener clickListener = null;

   class DistrictViewHolder extends RecyclerView.ViewHolder {
       CheckBox checkBox;
       TextView saleCountText;

       public DistrictViewHolder(View view) {
           super(view);
           this.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
           this.saleCountText = (TextView) view.findViewById(R.id.countText);
       }
   }

   public interface CheckChangeListener {
       void onChanged();
   }

   public EstateCityTwoGroupAdapter(Context context, ArrayList districts) {
       this.context = context;
       this.districts = districts;
   }

   @Override
   public void onBindViewHolder(DistrictViewHolder holder, int position) {
       // Each element is cast to EstateCityItemData.
       final EstateCityItemData districtData = (EstateCityItemData) this.districts.get(position);
       holder.checkBox.setText(districtData.getName());
       holder.saleCountText.setText(districtData.getSale_total() + "件");
       holder.checkBox.setChecked(districtData.isChecked());
       holder.checkBox.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The model is flipped before onChanged so the listener reads the new state;
               // notifyDataSetChanged then redraws the checkbox from the model.
               districtData.setChecked(!districtData.isChecked());
               if (EstateCityTwoGroupAdapter.this.clickListener != null) {
                   EstateCityTwoGroupAdapter.this.clickListener.onChanged();
               }
               notifyDataSetChanged();
           }
       });
   }

   @Override
   public DistrictViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new DistrictViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_estate_city_two_group, parent, false));
   }

   @Override
   public int getItemCount() {
       if (this.districts == null || this.districts.size() <= 0) {
           return 0;
       }
       return this.districts.size();
   }

   public void setClickListener(CheckChangeListener listener) {
       this.clickListener = listener;
   }
}
