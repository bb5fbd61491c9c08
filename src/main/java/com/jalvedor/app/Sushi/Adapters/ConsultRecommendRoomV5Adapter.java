/*
 * Renders recommended listings with a cover image, title, transit text, two prices, a
 * pipe-separated info line and the company's logo and name. Each bind casts the list element to
 * ConsultRecommendsItemData and reads its nested price and company objects. When either object is
 * null, the views that depend on it are not updated. Glide loads the images, with the locale's
 * logo as both placeholder and error image.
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
import com.jalvedor.app.Sushi.Models.ConsultRecommendsItemCompany;
import com.jalvedor.app.Sushi.Models.ConsultRecommendsItemData;
import com.jalvedor.app.Sushi.Models.ConsultRecommendsItemPrice;

import java.util.ArrayList;

public class ConsultRecommendRoomV5Adapter extends RecyclerView.Adapter<ConsultRecommendRoomV5Adapter.ConsultRecommendRoomV5ViewHolder> {

  private Context context;

  private ArrayList items;

  public ConsultRecommendRoomV5Adapter(Context context, ArrayList items) {
    this.context = context;
    this.items = items;
  }

  @Override public void onBindViewHolder(ConsultRecommendRoomV5ViewHolder viewHolder, final int position) {
    ConsultRecommendsItemData item = (ConsultRecommendsItemData) items.get(position);

    Glide.with(context).load(item.getCover()).placeholder(LocaleUtil.getLogoResource()).error(LocaleUtil.getLogoResource()).centerCrop().into(viewHolder.coverView);

    viewHolder.titleView.setText(item.getTitle());
    viewHolder.trafficView.setText(item.getTraffic());

    ConsultRecommendsItemPrice price = item.getPrice();

    // Stays empty unless a price exists, so the info line starts with the average only when a
    // price is present.
    String infoPriceAvg = "";

    if (price != null) {
      viewHolder.priceCnyView.setText(price.getCny());
      viewHolder.priceJpyView.setText(price.getJpy());

      infoPriceAvg = price.getAvg() + " | ";
    }

    // Example: avg "10", square "25", floor "3", layout "1K" and built_at "7" give "10 | 25 | 3 |
    // 1K | 7"; with no price, the same fields give "25 | 3 | 1K | 7". String concatenation prints
    // a null field as the text "null".
    viewHolder.infoView.setText(infoPriceAvg + item.getSquare() + " | " + item.getFloor() + " | " + item.getLayout() + " | " + item.getBuilt_at());

    ConsultRecommendsItemCompany company = item.getCompany();

    if (company != null) {
      // Unlike the cover, the company logo is not center-cropped.
      Glide.with(context).load(company.getLogo()).placeholder(LocaleUtil.getLogoResource()).error(LocaleUtil.getLogoResource()).into(viewHolder.companyLogoView);
      viewHolder.companyNameView.setText(company.getName());
    }
  }

  @Override public ConsultRecommendRoomV5ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.consult_recommend_room_item_v5, null);

    return new ConsultRecommendRoomV5ViewHolder(view);
  }

  @Override public int getItemCount() {
    // A null list and an empty list both report 0 rows.
    return (items != null && items.size() > 0) ? items.size() : 0;
  }

  class ConsultRecommendRoomV5ViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;

    TextView infoView;

    ImageView coverView;

    TextView trafficView;

    TextView priceCnyView;
    TextView priceJpyView;

    ImageView companyLogoView;

    TextView companyNameView;

    public ConsultRecommendRoomV5ViewHolder(View itemView) {
      super(itemView);

      titleView = (TextView)itemView.findViewById(R.id.title);
      infoView = (TextView)itemView.findViewById(R.id.info);
      coverView = (ImageView)itemView.findViewById(R.id.cover);
      trafficView = (TextView)itemView.findViewById(R.id.traffic);
      priceCnyView = (TextView)itemView.findViewById(R.id.price_cny);
      priceJpyView = (TextView)itemView.findViewById(R.id.price_jpy);
      companyLogoView = (ImageView)itemView.findViewById(R.id.company_logo);
      companyNameView = (TextView)itemView.findViewById(R.id.company_name);
    }
  }
}
