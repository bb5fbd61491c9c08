/*
 * Builds the scrolling detail page for one housing project from a single NewHouseDetailInfo, as a
 * RecyclerView with exactly five rows, each a different section. getItemViewType maps position n
 * to view type n, and onCreateViewHolder inflates the matching layout: 0 base info, 1
 * surroundings, 2 fees, 3 features, 4 recommendations. onBindViewHolder fills the section chosen
 * by the holder's class and hands the surrounding, feature and estate lists to nested adapters.
 * The feature section keeps its expand and collapse state in the show flags of the shared
 * NewHouseFeatures objects, which NewHouseFeatureAdapter reads each time it binds.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.NewHouseAgent;
import com.jalvedor.app.Sushi.Models.NewHouseDetailInfo;
import com.jalvedor.app.Sushi.Models.NewHouseFeatures;
import com.jalvedor.app.Sushi.Models.NewHouseSurrounding;
import com.jalvedor.app.Sushi.Models.PriceCnyFormat;
import com.jalvedor.app.Sushi.Models.PriceJpyFormat;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.BuyHouseContactActivity;
import com.jalvedor.app.Sushi.UI.Activity.NewHouseDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.NewHouseListActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import app.util.LocaleUtil;

public class NewHouseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for string and color lookups, Glide loads and startActivity calls; the recommend
     * section also checks whether it is a NewHouseDetailActivity so it can finish it.
     */
    private Context context;
    /**
     * Sole data source for every section, read again on each bind, so changes made to this object
     * appear the next time a section is bound.
     */
    private NewHouseDetailInfo detailInfo;
    private Bitmap placeholderBitmap = null;
    private int selectedIndex = 0;

    public interface MapClickListener {

    }

    public interface MapHeaderClickListener {

    }

    public NewHouseDetailAdapter(Context context, NewHouseDetailInfo detailInfo) {
        this.context = context;
        this.detailInfo = detailInfo;
    }

    public void setMapClickListener(MapClickListener listener) {

    }

    public void setMapHeaderClickListener(MapHeaderClickListener listener) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new SurroundInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suite_surround_view, parent, false));
            case 2:
                return new FeeInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suite_fee_view, parent, false));
            case 3:
                return new FeatureInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suite_feature_view, parent, false));
            case 4:
                return new RecommendInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suite_recommend_view, parent, false));
            default: // 0
                return new HouseBaseInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suite_base_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HouseBaseInfoViewHolder) {
            final HouseBaseInfoViewHolder vh = (HouseBaseInfoViewHolder) holder;
            vh.buildingName.setText(detailInfo.getBuilding_name());

            // Both contact buttons open BuyHouseContactActivity with the project id; the form
            // extra is the only difference, ending in 2 here and in 3 in the fee section.
            vh.contactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BuyHouseContactActivity.class);
                    intent.putExtra("roomId", detailInfo.get_id());
                    intent.putExtra("form", "android_newprojectinfo_2");
                    context.startActivity(intent);
                }
            });

            // The tag row is hidden when the tag list is null or empty; otherwise a new TagAdapter
            // over the tags is set on every bind.
            if (detailInfo.getTags() != null && detailInfo.getTags().size() > 0) {
                vh.tagLayout.setVisibility(View.VISIBLE);
                vh.tagLayout.setAdapter(new TagAdapter(detailInfo.getTags()) {
                    @Override
                    public View getView(FlowLayout parent, int position, Object o) {
                        // Inflated against the tag layout with attach set to false, so the label
                        // gets that layout's params but is added by the flow layout itself.
                        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, vh.tagLayout, false);
                        tv.setText(o.toString());
                        // Colors cycle every four tags by index: 0 sky blue, 1 orange, 2 green, 3
                        // light red. For example, the tag at index 6 gives 6 % 4 = 2 and is drawn
                        // green.
                        switch (position % 4) {
                            case 2:
                                tv.setBackgroundResource(R.drawable.bg_rect_green);
                                tv.setTextColor(context.getResources().getColor(R.color.lightGreen));
                                break;
                            case 1:
                                tv.setBackgroundResource(R.drawable.bg_rect_orange);
                                tv.setTextColor(context.getResources().getColor(R.color.orange));
                                break;
                            case 0:
                                tv.setBackgroundResource(R.drawable.bg_rect_skyblue);
                                tv.setTextColor(context.getResources().getColor(R.color.lightBlue));
                                break;
                            case 3:
                                // Unlike the other cases, this sets a plain background color
                                // rather than a drawable resource.
                                tv.setBackgroundColor(context.getResources().getColor(R.color.lightRed));
                                tv.setTextColor(context.getResources().getColor(R.color.red));
                                break;
                            default:
                                tv.setBackgroundResource(R.drawable.bg_rect_skyblue);
                                tv.setTextColor(context.getResources().getColor(R.color.lightBlue));
                                break;
                        }

                        return tv;
                    }
                });
            } else {
                vh.tagLayout.setVisibility(View.GONE);
            }

            // The CNY line is readable followed by unit, so a readable of 1.5 shows as 1.5 plus
            // the unit text. A null format and an empty readable both fall back to a dash plus the
            // unit_ten_thousand string.
            PriceCnyFormat priceCnyFormat = detailInfo.getPrice_cny_format();
            if (priceCnyFormat != null) {
                if (!TextUtils.isEmpty(priceCnyFormat.getReadable())) {
                    vh.priceCny.setText(priceCnyFormat.getReadable() + priceCnyFormat.getUnit());
                } else {
                    vh.priceCny.setText("-" + context.getString(R.string.unit_ten_thousand));
                }
            } else {
                vh.priceCny.setText("-" + context.getString(R.string.unit_ten_thousand));
            }

            // The JPY line is always wrapped in parentheses and ends with the unit_manyuan string:
            // a readable of 1.5 becomes "(1.5", then the unit, then that string, then ")". A null
            // format or empty readable gives "(-" plus that string and ")".
            PriceJpyFormat priceJpyFormat = detailInfo.getPrice_jpy_format();
            if (priceJpyFormat != null) {
                if (!TextUtils.isEmpty(priceJpyFormat.getReadable())) {
                    vh.priceJpy.setText("("
                            + priceJpyFormat.getReadable()
                            + priceJpyFormat.getUnit()
                            + context.getString(R.string.unit_manyuan)
                            + ")"
                    );
                } else {
                    vh.priceJpy.setText("(-" + context.getString(R.string.unit_manyuan) + ")");
                }
            } else {
                vh.priceJpy.setText("(-" + context.getString(R.string.unit_manyuan) + ")");
            }

            // Type codes 5, 6 and 9 each pick a label string, and any other code leaves the
            // label's text as it was. Calling equals on the literal keeps a null type from
            // throwing.
            if ("5".equals(detailInfo.getType())) {
                vh.typeLabel.setText(context.getString(R.string.buy_type_new));
            } else if ("6".equals(detailInfo.getType())) {
                vh.typeLabel.setText(context.getString(R.string.buy_type_second));
            } else if ("9".equals(detailInfo.getType())) {
                vh.typeLabel.setText(context.getString(R.string.buy_type_house));
            }

            // Units are appended as literal text after the raw values, so a land area of 120 shows
            // as 120㎡ and a house count of 30 as 30套.
            vh.landArea.setText(detailInfo.getLand_area() + "㎡");
            vh.houseCount.setText(detailInfo.getHouses() + "套");
            vh.deliveryDate.setText(detailInfo.getDelivery_at());
            vh.usableArea.setText(detailInfo.getUsable_area() + "㎡");
            vh.areaRange.setText(detailInfo.getArea_range() + "㎡");
            vh.layouts.setText(detailInfo.getLayouts());
            vh.address.setText(detailInfo.getAddress());

            // With no agent, the logo and name views keep whatever they showed before. Otherwise
            // Glide shows the locale logo resource while loading and when the load fails.
            NewHouseAgent agent = detailInfo.getAgent();
            if (agent != null) {
                Glide.with(context).load(agent.getLogo()).placeholder(LocaleUtil.getLogoResource()).error(LocaleUtil.getLogoResource()).into(vh.agentLogo);
                vh.agentName.setText(agent.getName());
            }
        } else if (holder instanceof SurroundInfoViewHolder) {
            // The surrounding list is passed to NewHouseSurroundAdapter as is; a new layout
            // manager and a new adapter are set every time this row is bound.
            final List<NewHouseSurrounding> list = detailInfo.getSurrounding();

            final SurroundInfoViewHolder vh = (SurroundInfoViewHolder) holder;
            vh.surroundList.setLayoutManager(new LinearLayoutManager(context));

            NewHouseSurroundAdapter adapter = new NewHouseSurroundAdapter(context, list);
            vh.surroundList.setAdapter(adapter);

        } else if (holder instanceof FeatureInfoViewHolder) {
            final List<NewHouseFeatures> list = detailInfo.getFeatures();

            // Each bind resets the features to the collapsed state, with only the first shown. For
            // a list of three, the flags become true, false, false.
            if (list != null && list.size() > 0) {
                list.get(0).setShow(true);
                if (list.size() > 1) {
                    for (int i = 1; i < list.size(); i++) {
                        list.get(i).setShow(false);
                    }
                }
            }

            // With zero or one feature there is nothing to expand, so both toggle buttons are
            // hidden; with two or more, only expand is offered until it is tapped.
            if (list == null || list.size() <= 1) {
                FeatureInfoViewHolder vh = (FeatureInfoViewHolder) holder;
                vh.collapseButton.setVisibility(View.GONE);
                vh.expandButton.setVisibility(View.GONE);
            }

            if (list != null && list.size() > 1) {
                FeatureInfoViewHolder vh = (FeatureInfoViewHolder) holder;
                vh.collapseButton.setVisibility(View.GONE);
                vh.expandButton.setVisibility(View.VISIBLE);
            }

            final FeatureInfoViewHolder vh = (FeatureInfoViewHolder) holder;
            vh.featureList.setLayoutManager(new LinearLayoutManager(context));

            // The inner adapter receives this same list, so calling setShow on its items and then
            // notifyDataSetChanged is what shows or hides the rows.
            final NewHouseFeatureAdapter adapter = new NewHouseFeatureAdapter(context, list);
            vh.featureList.setAdapter(adapter);

            // Expand marks every feature shown, redraws the inner list and swaps the buttons so
            // that only collapse is visible; it does nothing on a null or empty list.
            vh.expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setShow(true);
                        }
                        adapter.notifyDataSetChanged();

                        ((FeatureInfoViewHolder) holder).collapseButton.setVisibility(View.VISIBLE);
                        ((FeatureInfoViewHolder) holder).expandButton.setVisibility(View.GONE);
                    }
                }
            });

            // Collapse restores the bind-time state: the first feature shown, the rest hidden, and
            // only expand visible.
            vh.collapseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list != null && list.size() > 0) {
                        list.get(0).setShow(true);
                        if (list.size() > 1) {
                            for (int i = 1; i < list.size(); i++) {
                                list.get(i).setShow(false);
                            }
                        }
                        adapter.notifyDataSetChanged();

                        ((FeatureInfoViewHolder) holder).collapseButton.setVisibility(View.GONE);
                        ((FeatureInfoViewHolder) holder).expandButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (holder instanceof RecommendInfoViewHolder) {
            final RecommendInfoViewHolder vh = (RecommendInfoViewHolder) holder;
            vh.recommendList.setLayoutManager(new LinearLayoutManager(context));

            // The estates list goes straight to NewHouseRecommendAdapter, which is rebuilt on each
            // bind.
            final NewHouseRecommendAdapter adapter = new NewHouseRecommendAdapter(context, detailInfo.getEstates());
            vh.recommendList.setAdapter(adapter);

            // More opens NewHouseListActivity and, when the context is NewHouseDetailActivity,
            // finishes it, so pressing Back from the list does not return to this detail screen.
            vh.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewHouseListActivity.class);
                    context.startActivity(intent);

                    if (context instanceof NewHouseDetailActivity) {
                        ((NewHouseDetailActivity) context).finish();
                    }
                }
            });
        } else if (holder instanceof FeeInfoViewHolder) {
            FeeInfoViewHolder vh = (FeeInfoViewHolder) holder;
            // Same contact flow as the base section's button, but the form extra ends in 3.
            vh.feeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BuyHouseContactActivity.class);
                    intent.putExtra("roomId", detailInfo.get_id());
                    intent.putExtra("form", "android_newprojectinfo_3");
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always five rows, one per section, whatever detailInfo holds; a section with an empty
        // list still gets its row.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 1 to 4 map to the same type number; position 0, and any other value, yields
        // the base info type 0.
        switch (position) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Looks up the base info views once per inflation, so binding only sets text, tags and images.
     */
    public class HouseBaseInfoViewHolder extends RecyclerView.ViewHolder {
        TextView buildingName;
        ImageView agentLogo;
        TextView agentName;
        TagFlowLayout tagLayout;
        TextView priceCny;
        TextView priceJpy;
        TextView typeLabel;
        TextView landArea;
        TextView usableArea;
        TextView houseCount;
        TextView deliveryDate;
        TextView layouts;
        TextView areaRange;
        TextView address;
        TextView contactButton;

        public HouseBaseInfoViewHolder(View view) {
            super(view);
            buildingName = view.findViewById(R.id.textNewHouseName);
            tagLayout = view.findViewById(R.id.layoutLabels);
            priceCny = view.findViewById(R.id.textCny);
            priceJpy = view.findViewById(R.id.textJpy);
            typeLabel = view.findViewById(R.id.textType);
            landArea = view.findViewById(R.id.textLandArea);
            usableArea = view.findViewById(R.id.textUsableArea);
            houseCount = view.findViewById(R.id.textHouses);
            deliveryDate = view.findViewById(R.id.textDelivery);
            layouts = view.findViewById(R.id.textLayout);
            areaRange = view.findViewById(R.id.textSquare);
            address = view.findViewById(R.id.textAddress);
            agentLogo = view.findViewById(R.id.imageAgentLogo);
            agentName = view.findViewById(R.id.textAgent);
            contactButton = view.findViewById(R.id.btnConfirm);
        }
    }

    public class SurroundInfoViewHolder extends RecyclerView.ViewHolder {
        RecyclerView surroundList;
        RecyclerView surroundExtraList;
        ImageView surroundIcon;

        public SurroundInfoViewHolder(View view) {
            super(view);
            surroundList = view.findViewById(R.id.recyclerSurroundList);
            surroundExtraList = view.findViewById(R.id.recyclerSurroundingList);
            surroundIcon = view.findViewById(R.id.imageSurroundMapBg);
        }
    }

    public class RecommendInfoViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recommendList;
        TextView moreButton;

        public RecommendInfoViewHolder(View view) {
            super(view);
            recommendList = view.findViewById(R.id.recyclerRecommendList);
            moreButton = view.findViewById(R.id.btnMore);
        }
    }

    /**
     * After any bind or click, at most one of expandButton and collapseButton is visible.
     */
    public class FeatureInfoViewHolder extends RecyclerView.ViewHolder {
        RecyclerView featureList;
        LinearLayout expandButton;
        LinearLayout collapseButton;

        public FeatureInfoViewHolder(View view) {
            super(view);
            featureList = view.findViewById(R.id.recyclerFeatureList);
            expandButton = view.findViewById(R.id.layoutShowAll);
            collapseButton = view.findViewById(R.id.layoutShowCollapse);
        }
    }

    /**
     * Shares the btnConfirm id with the base section's contact button; each layout is inflated and
     * searched separately, so the lookups don't interfere.
     */
    public class FeeInfoViewHolder extends RecyclerView.ViewHolder {
        TextView feeButton;

        public FeeInfoViewHolder(View view) {
            super(view);
            feeButton = view.findViewById(R.id.btnConfirm);
        }
    }
}
