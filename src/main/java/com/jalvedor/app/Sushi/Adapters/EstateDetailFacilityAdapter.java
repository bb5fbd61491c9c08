/*
 * Shows facility rows, each with an icon and a label. The icon is found by building a drawable
 * resource name from the item's key and resolving it at run time. When no drawable matches the
 * key, the icon view is left unchanged and the label is still set.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.KeyLabelItemData;

import java.util.ArrayList;

public class EstateDetailFacilityAdapter extends RecyclerView.Adapter<EstateDetailFacilityAdapter.EstateDetailFacilityViewHolder> {

  private Context context;

  private ArrayList items;

  public EstateDetailFacilityAdapter(Context context, ArrayList items) {

    this.context = context;
    this.items = items;
  }
  @Override public void onBindViewHolder(EstateDetailFacilityViewHolder viewHolder, int position) {

    KeyLabelItemData item = (KeyLabelItemData) items.get(position);

    Resources res = context.getResources();

    try {

      // For example, key "wifi" is looked up as the drawable "icon_wifi_facility_v7" in the app's
      // own package; getIdentifier returns 0 when no such resource exists.
      int id = res.getIdentifier("icon_" + item.getKey() + "_facility_v7", "drawable", context.getPackageName());
      if (id != 0) {

        Drawable drawable = ContextCompat.getDrawable(context, id);
        viewHolder.iconView.setImageDrawable(drawable);
      }
    } catch (Exception error) {

    }

    viewHolder.labelView.setText(item.getLabel());
  }

  @Override public EstateDetailFacilityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

    // Inflated with the parent and attachToRoot false, so the row gets layout parameters from the
    // RecyclerView without being attached here.
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_estate_detail_facility, viewGroup, false);
    return new EstateDetailFacilityViewHolder(view);
  }

  @Override public int getItemCount() {
    return items == null || items.size() == 0 ? 0 : items.size();
  }

  public class EstateDetailFacilityViewHolder extends RecyclerView.ViewHolder {
    ImageView iconView;

    TextView labelView;

    public EstateDetailFacilityViewHolder(View itemView) {
      super(itemView);

      iconView = (ImageView)itemView.findViewById(R.id.icon);
      labelView = (TextView)itemView.findViewById(R.id.label);
    }
  }
}
