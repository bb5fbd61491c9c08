/*
 * Lists recommended rooms with a thumbnail, building name, prices in two currencies, the agent's
 * logo and name, and a check box. Tapping a row flips a per-position flag in a SparseBooleanArray
 * and rebinds only that row. Binding reads the flag back to set the check box, so the array, not
 * the check box, holds the check state. Flags are keyed by adapter position rather than by room,
 * so they stay with positions if the list contents change.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LocaleUtil;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.ConsultRecommendRoomData;
import com.jalvedor.app.Sushi.Models.HomePageAgent;

import java.util.ArrayList;

public class ConsultRecommendRoomAdapter extends RecyclerView.Adapter<ConsultRecommendRoomAdapter.ConsultRecommendRoomViewHolder> {

  private Context context;

  private ArrayList items;

  /**
   * Starts empty, so every row is unchecked until tapped; get(position, false) treats a missing
   * key as unchecked.
   */
  private SparseBooleanArray selectedRooms;

  public ConsultRecommendRoomAdapter(Context context, ArrayList items) {
    this.context = context;
    this.items = items;
    this.selectedRooms = new SparseBooleanArray();
  }

  @Override public void onBindViewHolder(ConsultRecommendRoomViewHolder viewHolder, final int position) {
    ConsultRecommendRoomData roomData = (ConsultRecommendRoomData) items.get(position);

    Glide.with(context).load(roomData.getThumbnail()).centerCrop().into(viewHolder.thumbnailView);

    viewHolder.buildingNameView.setText(roomData.getBuildingName());
    viewHolder.priceCnyView.setText(roomData.getPriceCNY());
    viewHolder.priceJpyView.setText(roomData.getPriceJPN());

    HomePageAgent agent = roomData.getAgent();

    // When a room has no agent, the logo and name views are not touched.
    if (agent != null) {

      // The locale's logo resource serves both as the placeholder while loading and as the
      // fallback when loading fails.
      Glide.with(context).load(agent.getLogo()).placeholder(LocaleUtil.getLogoResource()).error(LocaleUtil.getLogoResource()).centerCrop().into(viewHolder.agentLogoView);
      viewHolder.agentNameView.setText(agent.getName());
    }

    // Set on every bind because holders are recycled; without it, a reused check box could show
    // another row's state.
    viewHolder.checkBox.setChecked(selectedRooms.get(position, false));

    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        // This toggles the stored flag: absent becomes true, and true becomes false. The row is
        // bound again, so the check box shows it.
        selectedRooms.put(position, selectedRooms.get(position, false) ? false : true);
        notifyItemChanged(position);
      }
    });
  }

  @Override public ConsultRecommendRoomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.consult_recommend_room_item, null);

    return new ConsultRecommendRoomViewHolder(view);
  }

  @Override public int getItemCount() {
    // A null list and an empty list both give 0 rows, so onBindViewHolder is never called when the
    // list is null.
    return (items != null && items.size() > 0) ? items.size() : 0;
  }

  class ConsultRecommendRoomViewHolder extends RecyclerView.ViewHolder {
    CheckBox checkBox;

    TextView buildingNameView;

    ImageView thumbnailView;

    TextView priceCnyView;
    TextView priceJpyView;

    ImageView agentLogoView;
    TextView agentNameView;

    public ConsultRecommendRoomViewHolder(View itemView) {
      super(itemView);

      checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
      buildingNameView = (TextView)itemView.findViewById(R.id.building_name);
      thumbnailView = (ImageView)itemView.findViewById(R.id.thumbnail);
      priceCnyView = (TextView)itemView.findViewById(R.id.price_cny);
      priceJpyView = (TextView)itemView.findViewById(R.id.price_jpy);
      agentLogoView = (ImageView)itemView.findViewById(R.id.agent_logo);
      agentNameView = (TextView)itemView.findViewById(R.id.agent_name);
    }
  }

  public interface OnRoomClickListener {

  }

  public void setOnRoomClickListener(OnRoomClickListener listener) {

  }
}
