/*
 * Shows the active filters as a list of labels, each with a delete icon. A delete click only
 * reports the row's bound position to the DeleteListener. The adapter never removes items itself,
 * so the listener has to change the list and notify the adapter.
 */
package com.jalvedor.app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.EstateFilterItemData;

import java.util.ArrayList;

public class EstateMoreFilterListAdapter extends RecyclerView.Adapter<EstateMoreFilterListAdapter.FilterViewHolder> {
   private Context context;
   private ArrayList items = new ArrayList();
   private DeleteListener deleteListener = null;

   class FilterViewHolder extends RecyclerView.ViewHolder {
       ImageView deleteIcon;
       TextView labelText;

       public FilterViewHolder(View view) {
           super(view);
           this.labelText = (TextView) view.findViewById(R.id.labelText);
           this.deleteIcon = (ImageView) view.findViewById(R.id.ic_delete);
       }
   }

   public interface DeleteListener {
       void onDelete(int i);
   }

   public EstateMoreFilterListAdapter(Context context, ArrayList items) {
       this.context = context;
       // Stores the caller's list reference, replacing the empty list created at the field; a null
       // list gives a count of 0.
       this.items = items;
   }

   @Override
   public void onBindViewHolder(FilterViewHolder holder, final int position) {
       holder.labelText.setText(((EstateFilterItemData) this.items.get(position)).getLabel());
       holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (deleteListener != null) {
                   // position is fixed at bind time, so after an item is removed the adapter has
                   // to be notified before another delete click reports a matching position.
                   deleteListener.onDelete(position);
               }
           }
       });
   }

   @Override
   public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_estate_more_filter, parent, false));
   }

   @Override
   public int getItemCount() {
       if (this.items == null || this.items.size() <= 0) {
           return 0;
       }
       return this.items.size();
   }

   public void setDeleteListener(DeleteListener listener) {
       this.deleteListener = listener;
   }


}
