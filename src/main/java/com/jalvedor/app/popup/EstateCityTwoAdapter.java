/*
 * Shows city groups as rows, each with a group checkbox, a sale-count text and a nested district
 * list driven by EstateCityTwoGroupAdapter. Checked state lives on the shared group and district
 * model objects. A group click pushes its state down to every district, and a district click pulls
 * the group state up through allChecked. After either kind of click, buildSelection turns the
 * checked districts into names, codes and a sale total for the SelectionListener. restoreSelection
 * and clearSelection change only the models, and expandedFlags tracks, per position, whether each
 * district list is shown.
 */
package com.jalvedor.app.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.EstateCityGroupItemData;
import com.jalvedor.app.Sushi.Models.EstateCityItemData;

import java.util.ArrayList;

public class EstateCityTwoAdapter extends RecyclerView.Adapter<EstateCityTwoAdapter.CityGroupViewHolder> {
   private Drawable collapsedIcon;
   private Context context;
   private Drawable expandedIcon;
   private ArrayList groups;
   private SelectionListener selectListener = null;
   /**
    * Keyed by adapter position. A true flag hides that group's district list and shows
    * expandedIcon, and a missing key reads as false.
    */
   private SparseBooleanArray expandedFlags = new SparseBooleanArray();

   public EstateCityTwoAdapter(Context context, ArrayList groups) {
       this.context = context;
       this.groups = groups;
       this.expandedIcon = context.getResources().getDrawable(R.drawable.ic_estate_city_expanded);
       // setCompoundDrawables draws a drawable at its current bounds, so each icon is given its
       // intrinsic size once here; with empty bounds it would draw at zero size.
       this.expandedIcon.setBounds(0, 0, this.expandedIcon.getIntrinsicWidth(), this.expandedIcon.getIntrinsicHeight());
       this.collapsedIcon = context.getResources().getDrawable(R.drawable.ic_estate_city_collapsed);
       this.collapsedIcon.setBounds(0, 0, this.collapsedIcon.getIntrinsicWidth(), this.collapsedIcon.getIntrinsicHeight());
       this.expandedFlags = new SparseBooleanArray();
       // Pre-fills false for each group; get(position, false) in onBindViewHolder gives the same
       // result for keys never put.
       if (groups != null && groups.size() > 0) {
           for (int i = 0; i < groups.size(); i++) {
               this.expandedFlags.put(i, false);
           }
       }
   }

   class CityGroupViewHolder extends RecyclerView.ViewHolder {
       RecyclerView districtList;
       CheckBox checkBox;
       TextView countText;

       public CityGroupViewHolder(View view) {
           super(view);
           this.districtList = (RecyclerView) view.findViewById(R.id.districtList);
           this.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
           this.countText = (TextView) view.findViewById(R.id.countText);
       }
   }

   public interface SelectionListener {
       void onSelectionChanged(String names, String codes, String saleTotal);
   }

   /**
    * Sets every non-null district to the given state; null or empty lists are left alone.
    */
   private void setAllChecked(ArrayList<EstateCityItemData> districts, boolean checked) {
       if (districts != null && districts.size() > 0) {
           for (int i = 0; i < districts.size(); i++) {
               EstateCityItemData item = districts.get(i);
               if (item != null) {
                   item.setChecked(checked);
               }
           }
       }
   }

   /**
    * Returns false at the first non-null unchecked district and ignores null entries. A null or
    * empty list returns true, so a group without districts counts as fully checked.
    */
   private boolean allChecked(ArrayList<EstateCityItemData> districts) {
       if (districts != null && districts.size() > 0) {
           for (int i = 0; i < districts.size(); i++) {
               EstateCityItemData item = districts.get(i);
               if (item != null && !item.isChecked()) {
                   return false;
               }
           }
       }
       return true;
   }

   /**
    * Sums getSale_total over all non-null districts whatever their checked state; it feeds the
    * group's count text, unlike getCheckedSaleTotal.
    */
   private int sumSaleTotal(ArrayList<EstateCityItemData> districts) {
       int total = 0;
       if (districts == null || districts.size() <= 0) {
           return 0;
       }
       for (int i = 0; i < districts.size(); i++) {
           EstateCityItemData item = districts.get(i);
           if (item != null) {
               total += item.getSale_total();
           }
       }
       return total;
   }

   /**
    * Returns [names, codes, total] as three strings, or an empty list when there are no groups,
    * which the callers' size() == 3 checks turn into no callback. A fully checked group
    * contributes its own name instead of its district names, but its codes and totals are still
    * added. Example: group A has a1 (code 11, sale 3) and a2 (12, 5), both checked; group B has b1
    * (21, 2) checked and b2 not. The result is names "A/b1", codes "11,12,21" and total "10".
    */
   private ArrayList buildSelection() {
       ArrayList selection = new ArrayList();
       if (this.groups == null || this.groups.size() <= 0 || this.groups == null || this.groups.size() <= 0) {
           return selection;
       }
       int totalCount = 0;
       String names = "";
       String codes = "";
       for (int i = 0; i < this.groups.size(); i++) {
           EstateCityGroupItemData group = (EstateCityGroupItemData) this.groups.get(i);
           ArrayList<EstateCityItemData> districts = group.getDistricts();
           boolean groupAllChecked = allChecked(districts);
           if (groupAllChecked) {
               names = names + group.getName() + "/";
           }
           if (districts != null && districts.size() > 0) {
               for (int j = 0; j < districts.size(); j++) {
                   EstateCityItemData district = districts.get(j);
                   if (district != null && district.isChecked()) {
                       if (!groupAllChecked) {
                           names = names + district.getName() + "/";
                       }
                       codes = codes + district.getCode() + ",";
                       totalCount += district.getSale_total();
                   }
               }
           }
       }
       // Every name and code was appended with a trailing separator, so the last character is cut;
       // the isEmpty checks keep substring away from an empty string, where it would throw.
       if (!TextUtils.isEmpty(names)) {
           names = names.substring(0, names.length() - 1);
       }

       if (!TextUtils.isEmpty(codes)) {
           codes = codes.substring(0, codes.length() - 1);
       }

       selection.add(names);
       selection.add(codes);
       selection.add(totalCount + "");
       return selection;
   }

   /**
    * Counts checked districts only, across all groups, the same sum buildSelection reports as its
    * third entry.
    */
   public int getCheckedSaleTotal() {
       int total = 0;
       if (this.groups == null || this.groups.size() <= 0 || this.groups == null || this.groups.size() <= 0) {
           return 0;
       }
       for (int i = 0; i < this.groups.size(); i++) {
           ArrayList<EstateCityItemData> districts = ((EstateCityGroupItemData) this.groups.get(i)).getDistricts();
           if (districts != null && districts.size() > 0) {
               for (int j = 0; j < districts.size(); j++) {
                   EstateCityItemData district = districts.get(j);
                   if (district != null && district.isChecked()) {
                       total += district.getSale_total();
                   }
               }
           }
       }
       return total;
   }

   @Override
   public int getItemCount() {
       if (this.groups == null || this.groups.size() <= 0) {
           return 0;
       }
       return this.groups.size();
   }

   @Override
   public void onBindViewHolder(CityGroupViewHolder holder, final int position) {
       final EstateCityGroupItemData groupInfo = (EstateCityGroupItemData) this.groups.get(position);
       holder.checkBox.setText(groupInfo.getName());
       holder.checkBox.setChecked(groupInfo.isChecked());
       // A fresh layout manager and district adapter are built on every bind, so after this
       // adapter is notified the nested list always reflects the current model state.
       holder.districtList.setLayoutManager(new LinearLayoutManager(this.context));
       EstateCityTwoGroupAdapter districtAdapter = new EstateCityTwoGroupAdapter(this.context, groupInfo.getDistricts());
       
       final CityGroupViewHolder holder2 = holder;
       districtAdapter.setClickListener(new EstateCityTwoGroupAdapter.CheckChangeListener() {
           @Override
           public void onChanged() {
               // Runs after the district adapter flips one district. The group checkbox is
               // recomputed and set directly on this holder rather than through a rebind, then the
               // full selection is rebuilt and reported.
               groupInfo.setChecked(allChecked(groupInfo.getDistricts()));
               holder2.checkBox.setChecked(groupInfo.isChecked());
               ArrayList sel = buildSelection();
               if (selectListener != null && sel != null && sel.size() == 3) {
                   selectListener.onSelectionChanged((String) sel.get(0), (String) sel.get(1), (String) sel.get(2));
               }
           }
       });
       holder.districtList.setAdapter(districtAdapter);
       holder.countText.setText(sumSaleTotal(groupInfo.getDistricts()) + "件");
       holder.checkBox.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Toggles the group and copies the new state to every district;
               // notifyDataSetChanged is needed so the rebind creates a district adapter showing
               // the changed checkboxes.
               boolean newState = !groupInfo.isChecked();
               groupInfo.setChecked(newState);
               setAllChecked(groupInfo.getDistricts(), groupInfo.isChecked());
               notifyDataSetChanged();
                ArrayList selection = buildSelection();
                if (selectListener != null && selection != null && selection.size() == 3) {
                   selectListener.onSelectionChanged((String) selection.get(0), (String) selection.get(1), (String) selection.get(2));
                }
            }
        });
       // Flags default to false, so every group starts with its district list visible and the
       // collapsedIcon shown.
       if (this.expandedFlags.get(position, false)) {
           holder.countText.setCompoundDrawables((Drawable) null, (Drawable) null, this.expandedIcon, (Drawable) null);
           holder.districtList.setVisibility(View.GONE);
       } else {
           holder.countText.setCompoundDrawables((Drawable) null, (Drawable) null, this.collapsedIcon, (Drawable) null);
           holder.districtList.setVisibility(View.VISIBLE);
       }
       holder.countText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Uses the position captured at bind time; flipping its flag and notifying rebinds
               // every row, so the icon and visibility follow.
               boolean opened = EstateCityTwoAdapter.this.expandedFlags.get(position, false);
               EstateCityTwoAdapter.this.expandedFlags.put(position, !opened);
               EstateCityTwoAdapter.this.notifyDataSetChanged();
           }
       });
   }

   @Override
   public CityGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new CityGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_estate_city_two, parent, false));
   }

   /**
    * Unchecks every group and district in the models only. It calls neither notifyDataSetChanged
    * nor the SelectionListener, so views keep their old state until the adapter is notified.
    */
   public void clearSelection() {
       if (this.groups != null && this.groups.size() > 0 && this.groups != null && this.groups.size() > 0) {
           for (int i = 0; i < this.groups.size(); i++) {
               EstateCityGroupItemData group = (EstateCityGroupItemData) this.groups.get(i);
               group.setChecked(false);
               setAllChecked(group.getDistricts(), false);
           }
       }
   }

   /**
    * Exact, case-sensitive match of code against each entry; a null or empty array gives false.
    */
   private boolean containsCode(String code, String[] codes) {
       if (codes == null || codes.length <= 0) {
           return false;
       }
       for (int i = 0; i < codes.length; i++) {
           if (code.equals(codes[i])) {
               return true;
           }
       }
       return false;
   }

   /**
    * Accepts the comma-joined format buildSelection produces: "11,21" checks those two districts,
    * unchecks all others, and marks each group checked only if all its districts are. A null or
    * empty string leaves every current check as it is. Entries must match exactly, so " 21" with a
    * space matches nothing, and like clearSelection it does not notify.
    */
   public void restoreSelection(String codes) {
       if (!TextUtils.isEmpty(codes)) {
           String[] codeArray = codes.split(",");
           if (this.groups != null && this.groups.size() > 0 && this.groups != null && this.groups.size() > 0) {
               for (int i = 0; i < this.groups.size(); i++) {
                   EstateCityGroupItemData group = (EstateCityGroupItemData) this.groups.get(i);
                   ArrayList<EstateCityItemData> districts = group.getDistricts();
                   // Unchecking first makes the result depend only on the codes, not on earlier
                   // checks.
                   setAllChecked(districts, false);
                   if (districts != null && districts.size() > 0) {
                       for (int j = 0; j < districts.size(); j++) {
                           EstateCityItemData district = districts.get(j);
                            if (district != null && containsCode(district.getCode(), codeArray)) {
                               district.setChecked(true);
                           }
                       }
                   }
                   group.setChecked(allChecked(districts));
               }
           }
       }
   }

   /**
    * Only one listener is kept; passing null stops the callbacks.
    */
   public void setTwoListener(SelectionListener listener) {
       this.selectListener = listener;
   }
}
