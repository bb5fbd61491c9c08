/*
 * Binds a raw list of CityV2Model items to rows that show the name, the room count with a unit
 * suffix and an icon loaded by Glide. getData and setData expose and replace the whole list.
 * setData does not notify the RecyclerView, so a caller that swaps the list must trigger a refresh
 * itself.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.autolayout.utils.AutoUtils;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.CityV2Model;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

public class CityV2Adapter extends RecyclerView.Adapter<CityV2Adapter.CityV2ViewHolder> {
  /**
   * Must not be null, because getItemCount calls size() on it directly.
   */
  private ArrayList items;

  public CityV2Adapter(ArrayList items) {
    this.items = items;
  }

  public ArrayList<CityV2Model> getData() {
    return items;
  }

  public void setData(ArrayList<CityV2Model> items) {
    this.items = items;
  }

  @Override public void onBindViewHolder(CityV2ViewHolder viewHolder, final int position) {
    viewHolder.nameView.setText(((CityV2Model) items.get(position)).getName_cn());
    // The count is concatenated with the city_room_count_unit string: a count of 12 becomes "12"
    // followed by that unit text.
    viewHolder.roomCountView.setText(((CityV2Model) items.get(position)).getRoom_count()+viewHolder.itemView.getContext().getString(R.string.city_room_count_unit));

    // Glide loads the icon asynchronously, and the placeholder drawable shows until the image
    // arrives.
    Glide.with(viewHolder.itemView.getContext()).load(((CityV2Model) items.get(position)).getIcon()).placeholder(R.drawable.city_icon_placeholder).into(viewHolder.iconView);

    viewHolder.layout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // no listener is kept, so a click does nothing
      }
    });
  }

  @Override public CityV2ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_area, null);

    return new CityV2ViewHolder(view);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  class CityV2ViewHolder extends RecyclerView.ViewHolder {
    AutoRelativeLayout layout;

    TextView nameView;

    TextView roomCountView;

    ImageView iconView;

    public CityV2ViewHolder(View itemView) {
      super(itemView);

      // The whole row is passed to AutoUtils.autoSize before any child views are looked up.
      AutoUtils.autoSize(itemView);

      // These ids must match the ids used in the inflated row
      // layout.
      layout = (AutoRelativeLayout)itemView.findViewById(R.id.layout);
      nameView = (TextView)itemView.findViewById(com.jalvedor.app.Sushi.R.id.name);
      roomCountView = (TextView)itemView.findViewById(com.jalvedor.app.Sushi.R.id.room_count);
      iconView = (ImageView)itemView.findViewById(R.id.icon);
    }
  }

  public interface CityV2OnItemClickListener {
    void onCityClick(int position);
  }

  public void setOnItemClickListener(CityV2OnItemClickListener listener) {

  }
}
