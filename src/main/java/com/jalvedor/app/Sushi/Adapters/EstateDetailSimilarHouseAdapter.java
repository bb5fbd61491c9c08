/*
 * Lists similar properties, each row showing a cover image, a row of tag chips, the title, yen and
 * yuan prices, a layout-and-area line, built_ym text and transit text. Each bind casts the element
 * to EstateExtendRoomItemData and builds a new TagAdapter for the row's TagFlowLayout. Missing or
 * zero values are shown as "-" rather than as their raw text. Tapping a row that has an id opens
 * EstateDetailActivity for that id.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LocaleUtil;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.EstateExtendRoomItemData;
import com.jalvedor.app.Sushi.Models.EstatePrice;
import com.jalvedor.app.Sushi.UI.Activity.EstateDetailActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class EstateDetailSimilarHouseAdapter extends RecyclerView.Adapter<EstateDetailSimilarHouseAdapter.EstateDetailSimilarHouseViewHolder> {

  private Context context;

  /**
   * Public raw list; every element must be an EstateExtendRoomItemData, or binding fails at the
   * cast.
   */
  public ArrayList items;

  public EstateDetailSimilarHouseAdapter(Context context, ArrayList items) {
    this.context = context;
    this.items = items;
  }

  @Override public void onBindViewHolder(EstateDetailSimilarHouseViewHolder viewHolder, int position) {

    final EstateExtendRoomItemData item = (EstateExtendRoomItemData) items.get(position);

    Glide.with(context)
      .load(item.getImage())
      .placeholder(LocaleUtil.getLogoResource())
      .error(LocaleUtil.getLogoResource())
      .into(viewHolder.coverView);

    ArrayList tagList = new ArrayList();
    ArrayList<String> tagListTmp = item.getTags();

    ArrayList tags = new ArrayList();

    String tagId = "5";
    TextUtils.isEmpty(tagId);

    // The private-room label is always the first chip and comes before the item's own tags, so
    // chip position 0 is always this label.
    tagList.add(context.getString(R.string.their_private_room));

    if (tagListTmp != null && tagListTmp.size() > 0) {
      tags.addAll(tagListTmp);
    }

    if (tags.size() > 0) {
      tagList.addAll(tags);
    }

    viewHolder.tagLayout.setVisibility(View.VISIBLE);
    // A new adapter on each bind replaces the chips left by any earlier binding of this recycled
    // holder.
    viewHolder.tagLayout.setAdapter(new TagAdapter(tagList) {
      // Here position is the chip's index within the tag list, not the row's position in the
      // RecyclerView.
      @Override public View getView(FlowLayout parent, final int position, Object o) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_tag_estate_list_v2, viewHolder.tagLayout, false);
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.layout);
        TextView tagView = (TextView)view.findViewById(R.id.tag);

        tagView.setText(o.toString());

        // Chip 0, the private-room label, keeps the layout's default background and gets #444444
        // text. Every later chip gets the bg_similar_house_tag background and #2FA9AF text. For
        // example, tags ["A","B"] produce three chips: the label, then A and B styled alike.
        if (position == 0) {
          tagView.setTextColor(Color.parseColor("#444444"));
        } else {

          layout.setBackgroundResource(R.drawable.bg_similar_house_tag);
          tagView.setTextColor(Color.parseColor("#2FA9AF"));
        }

        return view;
      }
    });

    viewHolder.titleView.setText(item.getTitle());

    EstatePrice price = item.getPrice();

    // When the price object is missing, both currencies show "-".
    if (price == null) {

      viewHolder.priceYenView.setText("-");
      viewHolder.priceYuanView.setText("-");
    } else {
      String yen = price.getYen();
      // A null, empty or "0" yen value is shown as "-"; the yuan check below follows the same
      // rule.
      if (yen == null || TextUtils.isEmpty(yen) || "0".equals(yen)) {
        viewHolder.priceYenView.setText("-");
      } else {
        viewHolder.priceYenView.setText(yen);
      }

      String yuan = price.getYuan();

      if (yuan == null || TextUtils.isEmpty(yuan) || "0".equals(yuan)) {
        viewHolder.priceYuanView.setText("-");
      } else {
        viewHolder.priceYuanView.setText(yuan);
      }
    }

    String info = "";

    // Example: layout "2LDK" and area "45.5" give "2LDK | 45.5㎡", while layout "0" and area "0.0"
    // give "- | -㎡".
    if (TextUtils.isEmpty(item.getLayout()) || "0".equals(item.getLayout())) {
      info += "- | ";
    } else {
      info += item.getLayout() + " | ";
    }

    if (TextUtils.isEmpty(item.getUsable_area()) || "0".equals(item.getUsable_area()) || "0.0".equals(item.getUsable_area())) {
      info += "-㎡";
    } else {
      info += item.getUsable_area() + "㎡";
    }

    viewHolder.areaView.setText(info);

    viewHolder.builtYmView.setText(item.getBuilt_ym());
    viewHolder.trafficView.setText(item.getTraffic());

    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        // A row with no id ignores taps, so the detail screen is never opened without an id.
        if (TextUtils.isEmpty(item.getId())) {
          return;
        }

        // The property id is passed to EstateDetailActivity under the extra key "id".
        Intent intent = new Intent(context, EstateDetailActivity.class);
        intent.putExtra("id", item.getId());
        context.startActivity(intent);
      }
    });
  }

  @Override public EstateDetailSimilarHouseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

    // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_estate_detail_similar_house, viewGroup, false);
    return new EstateDetailSimilarHouseViewHolder(view);
  }

  @Override public int getItemCount() {
    return items == null || items.size() == 0 ? 0 : items.size();
  }

  public class EstateDetailSimilarHouseViewHolder extends RecyclerView.ViewHolder {
    ImageView coverView;

    TagFlowLayout tagLayout;

    TextView titleView;

    TextView priceYenView;
    TextView priceYuanView;

    TextView areaView;

    TextView builtYmView;

    TextView trafficView;

    public EstateDetailSimilarHouseViewHolder(View itemView) {
      super(itemView);

      coverView = (ImageView)itemView.findViewById(R.id.cover);
      tagLayout = (TagFlowLayout)itemView.findViewById(R.id.tag_layout);
      titleView = (TextView)itemView.findViewById(R.id.title);
      priceYenView = (TextView)itemView.findViewById(R.id.price_yen);
      priceYuanView = (TextView)itemView.findViewById(R.id.price_yuan);
      areaView = (TextView)itemView.findViewById(R.id.area);
      builtYmView = (TextView)itemView.findViewById(R.id.built_ym);
      trafficView = (TextView)itemView.findViewById(R.id.traffic);
    }
  }
}
