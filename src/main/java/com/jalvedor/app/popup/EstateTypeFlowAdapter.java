/*
 * Shows four fixed property-type choices as tiles with an icon and a label. Labels and values come
 * from an inline JSON list chosen by LocaleUtil.isChineseLocale. Icons come from two parallel
 * lists indexed by the same position as the choices. A tile click clears all flags, marks that
 * position, rebinds and reports the label and value to the ChoiceListener. selectItem sets a
 * selection without reporting it.
 */
package com.jalvedor.app.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;

import java.util.ArrayList;

import config.DimenUtil;
import app.util.LocaleUtil;

public class EstateTypeFlowAdapter extends RecyclerView.Adapter<EstateTypeFlowAdapter.FlowViewHolder> {
   private Context context;
   /**
    * Index i here lines up with index i in selectedIcons and unselectedIcons, which
    * onBindViewHolder reads by the same position.
    */
   private ArrayList choices = new ArrayList();
   private ArrayList selectedIcons = new ArrayList();
   private ArrayList unselectedIcons = new ArrayList();
   private SparseBooleanArray selectedFlags = new SparseBooleanArray();
   private ChoiceListener listener;

   class FlowViewHolder extends RecyclerView.ViewHolder {
       ImageView iconView;
       TextView labelView;
       LinearLayout container;

       public FlowViewHolder(View view) {
           super(view);
           this.iconView = (ImageView) view.findViewById(R.id.iconView);
           this.labelView = (TextView) view.findViewById(R.id.labelView);
           this.container = (LinearLayout) view.findViewById(R.id.container);
       }
   }

   public interface ChoiceListener {
       void onChoiceSelected(String label, String value);
   }

   public EstateTypeFlowAdapter(Context context) {
       this.context = context;
       this.choices = new ArrayList();
      if (LocaleUtil.isChineseLocale()) {
           // Both branches parse four entries with values "0" to "3" in the same order, differing
           // only in label text; the TypeToken makes Gson build ChoiceItemData objects.
           this.choices = (ArrayList) new Gson().fromJson("[{\"value\":\"0\",\"label\":\"公寓\"},{\"value\":\"1\",\"label\":\"一户建\"},{\"value\":\"2\",\"label\":\"整栋\"},{\"value\":\"3\",\"label\":\"土地\"}]", new TypeToken<ArrayList<ChoiceItemData>>() { }.getType());
       } else {
           this.choices = (ArrayList) new Gson().fromJson("[{\"value\":\"0\",\"label\":\"公寓\"},{\"value\":\"1\",\"label\":\"一戶建\"},{\"value\":\"2\",\"label\":\"整棟\"},{\"value\":\"3\",\"label\":\"土地\"}]", new TypeToken<ArrayList<ChoiceItemData>>() { }.getType());
       }
       this.selectedIcons = new ArrayList();
       this.selectedIcons.add(Integer.valueOf(R.drawable.ic_estate_type_apartment_sel));
       this.selectedIcons.add(Integer.valueOf(R.drawable.ic_estate_type_house_sel));
       this.selectedIcons.add(Integer.valueOf(R.drawable.ic_estate_type_building_sel));
       this.selectedIcons.add(Integer.valueOf(R.drawable.ic_estate_type_land_sel));
       this.unselectedIcons = new ArrayList();
       this.unselectedIcons.add(Integer.valueOf(R.drawable.ic_estate_type_apartment));
       this.unselectedIcons.add(Integer.valueOf(R.drawable.ic_estate_type_house));
       this.unselectedIcons.add(Integer.valueOf(R.drawable.ic_estate_type_building));
       this.unselectedIcons.add(Integer.valueOf(R.drawable.ic_estate_type_land));
       this.selectedFlags = new SparseBooleanArray();
       for (int i = 0; i < this.selectedIcons.size(); i++) {
           this.selectedFlags.put(i, false);
       }
   }

   /**
    * Replaces the flags with a fresh array where only position is true. A position outside the
    * list leaves all flags false, and a null or empty choice list keeps the old flags.
    */
   private void updateSelection(int position) {
       if (this.choices != null && this.choices.size() > 0) {
           this.selectedFlags = new SparseBooleanArray();
           for (int i = 0; i < this.choices.size(); i++) {
               this.selectedFlags.put(i, i == position);
           }
       }
   }

   /**
    * Does not notify, so tiles keep their look until a rebind; the click handler notifies after it
    * sets the new flag.
    */
   public void clearSelection() {
       this.selectedFlags = new SparseBooleanArray();
       for (int i = 0; i < this.choices.size(); i++) {
           this.selectedFlags.put(i, false);
       }
   }

   /**
    * ArrayList.get throws IndexOutOfBoundsException for a position outside the four choices, here
    * and in getValue2.
    */
   public String getLabel2(int position) {
       return ((ChoiceItemData) this.choices.get(position)).getLabel();
   }

   public String getValue2(int position) {
       return ((ChoiceItemData) this.choices.get(position)).getValue();
   }

   @Override
   public void onBindViewHolder(FlowViewHolder holder, final int position) {
       final ChoiceItemData choice = (ChoiceItemData) this.choices.get(position);
       boolean selected = this.selectedFlags.get(position, false);
       holder.labelView.setText(choice.getLabel());
       if (selected) {
           // Both branches set icon, text colour and background, because recycled holders keep
           // whatever the last bind set.
           holder.iconView.setImageResource(((Integer) this.selectedIcons.get(position)).intValue());
           holder.labelView.setTextColor(Color.parseColor("#2FA9AF"));
           holder.container.setBackground(this.context.getDrawable(R.drawable.bg_estate_type_selected));
       } else {
           holder.iconView.setImageResource(((Integer) this.unselectedIcons.get(position)).intValue());
           holder.labelView.setTextColor(Color.parseColor("#333333"));
           holder.container.setBackground(this.context.getDrawable(R.drawable.bg_estate_type_normal));
       }
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               EstateTypeFlowAdapter.this.clearSelection();
               EstateTypeFlowAdapter.this.selectedFlags.put(position, true);
               EstateTypeFlowAdapter.this.notifyDataSetChanged();
               if (EstateTypeFlowAdapter.this.listener != null) {
                   EstateTypeFlowAdapter.this.listener.onChoiceSelected(choice.getLabel(), choice.getValue());
               }
           }
       });
   }

   @Override
   public FlowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(this.context).inflate(R.layout.estate_type_flow_item, parent, false);
       new DisplayMetrics();
       // The height below subtracts and halves in integer arithmetic before the float cast. If the
       // three dp2px calls returned 60, 30 and 90 px on a 1080 px screen: 1080 - 180 = 900, 900 /
       // 2 = 450, and 450 * 0.8135593 = 366.1, stored as 366.
       int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
       // Two columns: width left after margins, halved; height keeps a fixed aspect ratio
       view.getLayoutParams().height = (int) (((float) (((screenWidth - DimenUtil.dp2px(20.0F)) - DimenUtil.dp2px(10.0F) - DimenUtil.dp2px(30.0F)) / 2)) * 0.8135593F);
       return new FlowViewHolder(view);
   }

   @Override
   public int getItemCount() {
       // Fixed at four rather than choices.size(); binding reads choices and both icon lists at
       // every position below this count.
       return 4;
   }

   /**
    * Rebinds with the new selection but does not call the ChoiceListener.
    */
   public void selectItem(int position) {
       updateSelection(position);
       notifyDataSetChanged();
   }

   public void setListener(ChoiceListener listener2) {
       this.listener = listener2;
   }

}
