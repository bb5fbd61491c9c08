/*
 * Renders recommended listings with a cover, title, transit text, two prices and a three-part info
 * line. getIds reports the ids of all listings in list order. Each element is cast to
 * ConsultRecommendsItemData both when it is bound and when ids are collected.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LocaleUtil;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.ConsultRecommendsItemData;
import com.jalvedor.app.Sushi.Models.ConsultRecommendsItemPrice;

import java.util.ArrayList;

public class ConsultRecommendRoomV6Adapter extends RecyclerView.Adapter<ConsultRecommendRoomV6Adapter.ConsultRecommendRoomV6ViewHolder> {

  private Context context;

  private ArrayList items;

  public ConsultRecommendRoomV6Adapter(Context context, ArrayList items) {

    this.context = context;
    this.items = items;
  }

  /**
   * Walks the list in order and collects each item's getId() value, so index i of the result
   * matches row i. A null or empty list yields an empty list, not null.
   */
  public ArrayList getIds() {
    ArrayList ids = new ArrayList<>();

    if (items != null && items.size() > 0) {

      for (int i = 0; i < items.size(); i++) {
        ids.add(((ConsultRecommendsItemData) items.get(i)).getId());
      }
    }

    return ids;
  }

  @Override public void onBindViewHolder(ConsultRecommendRoomV6ViewHolder viewHolder, final int position) {
    ConsultRecommendsItemData item = (ConsultRecommendsItemData) items.get(position);

    // Only an error fallback image is set for the cover; no placeholder is given.
    Glide.with(context).load(item.getCover()).error(LocaleUtil.getLogoResource()).into(viewHolder.coverView);

    viewHolder.titleView.setText(item.getTitle());
    viewHolder.trafficView.setText(item.getTraffic());

    ConsultRecommendsItemPrice price = item.getPrice();

    // With no price, the two price views are not updated.
    if (price != null) {
      viewHolder.priceCnyView.setText(price.getCny());
      viewHolder.priceJpyView.setText(price.getJpy());
    }

    // Example: square "25", layout "1K" and built_at "7" give "25 | 1K | 7"; this line has no
    // average or floor part.
    viewHolder.infoView.setText(item.getSquare() + " | " + item.getLayout() + " | " + item.getBuilt_at());
  }

  @Override public ConsultRecommendRoomV6ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.consult_recommend_room_item_v6, null);

    return new ConsultRecommendRoomV6ViewHolder(view);
  }

  @Override public int getItemCount() {
    return (items != null && items.size() > 0) ? items.size() : 0;
  }

  class ConsultRecommendRoomV6ViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;

    TextView infoView;

    ImageView coverView;

    TextView trafficView;

    TextView priceCnyView;
    TextView priceJpyView;

    public ConsultRecommendRoomV6ViewHolder(View itemView) {
      super(itemView);

      titleView = (TextView)itemView.findViewById(R.id.title);
      infoView = (TextView)itemView.findViewById(R.id.info);
      coverView = (ImageView)itemView.findViewById(R.id.cover);
      trafficView = (TextView)itemView.findViewById(R.id.traffic);
      priceCnyView = (TextView)itemView.findViewById(R.id.price_cny);
      priceJpyView = (TextView)itemView.findViewById(R.id.price_jpy);
    }
  }
}
