/*
 * Shows city names as selectable rows and tracks one selected index; that row gets the selected
 * background color and every other row gets white. Tapping a row that is not selected broadcasts
 * an Intent with action "filter" that carries the city text under "text". It then moves the
 * selection, rebinds all rows and notifies the optional item-click listener. setSelectedPosition
 * changes the index without any refresh, so the highlight moves only when rows are next bound.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class CitySelectedAdapter extends RecyclerView.Adapter<CitySelectedAdapter.CitySelectedViewHolder> {

  private Context context;

  /**
   * Raw list: each element is cast to CharSequence for display and to String on click, so elements
   * are expected to be Strings.
   */
  private List cities = new ArrayList<>();

  /**
   * Starts at 0, so the first row is highlighted until another is picked; public, so outside code
   * can read or set it.
   */
  public int selectedPosition = 0;

  private String TAG = "CitySelectedAdapter";

  public CitySelectedAdapter(Context context, List cities) {
    this.context = context;
    this.cities = cities;
  }

  @Override public CitySelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, null);
    CitySelectedViewHolder viewHolder = new CitySelectedViewHolder(view);
    return viewHolder;
  }

  @Override public void onBindViewHolder(final CitySelectedViewHolder holder, final int position) {

    if (position == selectedPosition) {
      holder.label.setBackgroundColor(context.getResources().getColor(R.color.bg_btn_city_selected));
    } else {
      holder.label.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    holder.label.setText((CharSequence) cities.get(position));

    holder.label.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        // Tapping the row that is already selected does nothing: no broadcast, no refresh and no
        // listener call.
        if (selectedPosition != position) {

          Intent intent = new Intent("filter");
          intent.putExtra("text", (String) cities.get(position));
          context.sendBroadcast(intent);

          selectedPosition = position;
          // A full refresh is needed because two rows change at once: the old row must lose its
          // highlight and the new one must gain it.
          notifyDataSetChanged();

          if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
          }
        }
      }
    });
  }

  public void setSelectedPosition(int position) {
    this.selectedPosition = position;
  }

  @Override public int getItemCount() {
    return cities.size();
  }

  class CitySelectedViewHolder extends RecyclerView.ViewHolder {

    TextView label;

    public CitySelectedViewHolder(View itemView) {
      super(itemView);
      AutoUtils.autoSize(itemView);

      label = (TextView) itemView.findViewById(R.id.label);
    }
  }

  private OnItemClickListener itemClickListener;

  public interface OnItemClickListener {
    public void onItemClick(int position);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.itemClickListener = listener;
  }
}
