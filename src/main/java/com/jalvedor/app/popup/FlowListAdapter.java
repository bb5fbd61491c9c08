/*
 * Shows text choices as CheckedTextViews whose selected state is held as per-position flags. A
 * click leaves only that position selected, reports its label and value to the SelectListener, and
 * rebinds. selectByValue marks the choices whose value matches a string, and clearSelection resets
 * all flags; both rebind without calling the listener.
 */
package com.jalvedor.app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;

import java.util.ArrayList;

public class FlowListAdapter extends RecyclerView.Adapter<FlowListAdapter.ChoiceViewHolder> {
   private int initialIndex = 0;
   private ArrayList items = new ArrayList();
   private SelectListener selectListener;
   /**
    * Keyed by position; a missing key reads as unselected, so rows default to the normal style.
    */
   private SparseBooleanArray selectedFlags = new SparseBooleanArray();
   private Context context;

   class ChoiceViewHolder extends RecyclerView.ViewHolder {
       CheckedTextView labelView;

       public ChoiceViewHolder(View view) {
           super(view);
           this.labelView = (CheckedTextView) view.findViewById(R.id.labelText);
       }
   }

   public interface SelectListener {
       void onSelected(String label, String value);
   }

   public FlowListAdapter(Context context, ArrayList items2, int initialPosition) {
       this.context = context;
       this.items = items2;
       this.initialIndex = initialPosition;
       this.selectedFlags = new SparseBooleanArray();
       if (items2 != null && items2.size() > 0) {
           for (int i = 0; i < items2.size(); i++) {
               this.selectedFlags.put(i, false);
           }
       }
   }

   /**
    * Replaces the flags with a fresh array where only position is true; a null or empty list keeps
    * the old flags, and the caller does the notifying.
    */
   private void selectPosition(int position) {
       if (this.items != null && this.items.size() > 0) {
           this.selectedFlags = new SparseBooleanArray();
           if (this.items != null && this.items.size() > 0) {
               for (int i = 0; i < this.items.size(); i++) {
                   this.selectedFlags.put(i, i == position);
               }
           }
       }
   }

   public void clearSelection() {
       if (this.items != null && this.items.size() > 0) {
           this.selectedFlags = new SparseBooleanArray();
           if (this.items != null && this.items.size() > 0) {
               for (int i = 0; i < this.items.size(); i++) {
                   this.selectedFlags.put(i, false);
               }
           }
           notifyDataSetChanged();
       }
   }

   /**
    * Flags every item whose getValue equals value, so duplicate values select several rows and no
    * match clears them all. A null or empty value changes nothing and skips the rebind.
    */
   public void selectByValue(String value) {
       if (!TextUtils.isEmpty(value)) {
           if (this.items != null && this.items.size() > 0) {
               this.selectedFlags = new SparseBooleanArray();
               if (this.items != null && this.items.size() > 0) {
                   for (int i = 0; i < this.items.size(); i++) {
                       this.selectedFlags.put(i, value.equals(((ChoiceItemData) this.items.get(i)).getValue()));
                   }
               }
               notifyDataSetChanged();
           }
       }
   }

   @Override
   public void onBindViewHolder(ChoiceViewHolder holder, final int position) {
       final ChoiceItemData choice = (ChoiceItemData) this.items.get(position);
       holder.labelView.setText(choice.getLabel());
       holder.labelView.setGravity(Gravity.CENTER);
       boolean selected = this.selectedFlags.get(position, false);
       // Selected rows get #2FA9AF bold text and the checked state, others #333333 normal text;
       // both branches are set because recycled holders keep the previous style.
       holder.labelView.setTextColor(Color.parseColor(selected ? "#2FA9AF" : "#333333"));
       if (selected) {
           holder.labelView.setTypeface(Typeface.DEFAULT_BOLD);
       } else {
           holder.labelView.setTypeface(Typeface.DEFAULT);
       }
       holder.labelView.setChecked(selected);
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The listener is called after the flags change and before notifyDataSetChanged
               // redraws the rows.
               FlowListAdapter.this.selectPosition(position);
               if (FlowListAdapter.this.selectListener != null) {
                   FlowListAdapter.this.selectListener.onSelected(choice.getLabel(), choice.getValue());
               }
               FlowListAdapter.this.notifyDataSetChanged();
           }
       });
   }

   @Override
   public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new ChoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow, parent, false));
   }

   @Override
   public int getItemCount() {
       if (this.items == null || this.items.size() <= 0) {
           return 0;
       }
       return this.items.size();
   }

   public void setSelectListener(SelectListener listener) {
       this.selectListener = listener;
   }
}
