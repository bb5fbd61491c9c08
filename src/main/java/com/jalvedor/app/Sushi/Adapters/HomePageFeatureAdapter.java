/*
 * Shows featured property listings as cards with a thumbnail, building name, a one-line summary,
 * return rate, a price split across two text views, a city, and the listing agent's logo, name and
 * level badge. Each row is bound from the HomePageHouseEntity at its position. The agent area is
 * either filled or fully reset, depending on whether the entity has an agent. Tapping a card
 * passes its position to the FeatureClickListener, which must be registered through
 * setFeatureClickListener before any tap because onClick calls it directly.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.HomePageAgent;
import com.jalvedor.app.Sushi.Models.HomePageHouseEntity;
import com.jalvedor.app.Sushi.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.zhy.autolayout.utils.AutoUtils;
import app.util.CurrencyFormatter;
import app.util.LocaleUtil;

public class HomePageFeatureAdapter extends RecyclerView.Adapter<HomePageFeatureAdapter.HomePageFeatureViewHolder> {

    private List<HomePageHouseEntity> items;
    private Context context;

    public HomePageFeatureAdapter(Context context, List<HomePageHouseEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Holds the single registered callback; setting a new one replaces the old one.
     */
    private FeatureClickListener featureClickListener;

    public void setFeatureClickListener(FeatureClickListener featureClickListener) {
        this.featureClickListener = featureClickListener;
    }

    @Override
    public HomePageFeatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_feature_item, parent, false);
        return new HomePageFeatureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomePageFeatureViewHolder holder, int position) {
        HomePageHouseEntity item = items.get(position);
        HomePageAgent agent = item.getAgent();

        // A null or empty thumbnail skips Glide and shows the locale logo directly. Otherwise the
        // logo serves as both the placeholder and the error image, and the result is
        // center-cropped.
        if (!TextUtils.isEmpty(item.getThumbnail())) {
            Glide.with(context)
                    .load(item.getThumbnail())
                    .placeholder(LocaleUtil.getLogoResource())
                    .error(LocaleUtil.getLogoResource())
                    .centerCrop()
                    .into(holder.thumbnail);
        } else {
            holder.thumbnail.setImageResource(LocaleUtil.getLogoResource());
        }

        holder.buildingName.setText(item.getBuildingName());
        // Example: layout "2LDK", space "55" and total floors "10" give "2LDK | 55㎡ |
        // 10<floor_unit> | <year>年". The floor unit is read from string resources.
        holder.info.setText(String.format("%s | %s㎡ | %s%s | %s年",
                item.getLayout(),
                item.getSpace(),
                item.getTotalFloor(),
                context.getString(R.string.floor_unit),
                item.getBuiltYear()));
        // The return rate gets the localized prefix and a "%" suffix, e.g. "<prefix>4.5%".
        holder.returnRate.setText(context.getString(R.string.home_return_rate_prefix) + item.getReturnRate() + "%");

        // Only a result of exactly two parts fills price1 and price2. A null result or any other
        // size shows "-" and clears price2, so a recycled card never keeps an old price.
        ArrayList fullPriceList = CurrencyFormatter.splitCurrency(context,item.getFullPrice());
        if(fullPriceList!=null&&fullPriceList.size()==2)
        {
            holder.price1.setText((CharSequence)fullPriceList.get(0));
            holder.price2.setText((CharSequence)fullPriceList.get(1));
        }
        else{
            holder.price1.setText("-");
            holder.price2.setText("");
        }
        holder.city.setText(item.getCity());

        if (agent != null) {
            Glide.with(context)
                    .load(agent.getLogo())
                    .placeholder(LocaleUtil.getLogoResource())
                    .error(LocaleUtil.getLogoResource())
                    .centerCrop()
                    .into(holder.agentLogo);
            holder.agentName.setText(agent.getName());
            // Levels "1" to "4" select the matching badge drawable; any other string hides the
            // badge.
            switch (agent.getLevel()) {
                case "1":
                    holder.levelIcon.setVisibility(View.VISIBLE);
                    holder.levelIcon.setImageResource(R.drawable.agent_level_1);
                    break;
                case "2":
                    holder.levelIcon.setVisibility(View.VISIBLE);
                    holder.levelIcon.setImageResource(R.drawable.agent_level_2);
                    break;
                case "3":
                    holder.levelIcon.setVisibility(View.VISIBLE);
                    holder.levelIcon.setImageResource(R.drawable.agent_level_3);
                    break;
                case "4":
                    holder.levelIcon.setVisibility(View.VISIBLE);
                    holder.levelIcon.setImageResource(R.drawable.agent_level_4);
                    break;
                default:
                    holder.levelIcon.setVisibility(View.GONE);
            }
        } else {
            // Recycled holders may still show a previous agent. When the entity has no agent, any
            // pending Glide load is cleared and the logo, name and badge are reset.
            Glide.with(context).clear(holder.agentLogo);
            holder.agentLogo.setImageDrawable(null);
            holder.agentName.setText("");
            holder.levelIcon.setVisibility(View.GONE);
        }

        // The position is captured at bind time and passed unchanged to the listener.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                featureClickListener.onFeatureClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty item list gives zero rows.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

   class HomePageFeatureViewHolder extends RecyclerView.ViewHolder {

        private AutoLinearLayout layout;
        private ImageView thumbnail, agentLogo, levelIcon;
        private TextView info, price1, price2, returnRate, agentName, city, buildingName;

        public HomePageFeatureViewHolder(View itemView) {
            super(itemView);
            // Rescales the inflated card's dimensions through AutoUtils, once per holder creation.
            AutoUtils.autoSize(itemView);
            layout = itemView.findViewById(R.id.layout);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            info = itemView.findViewById(R.id.info);
            price1 = itemView.findViewById(R.id.price1);
            returnRate = itemView.findViewById(R.id.returnRate);
            price2 = itemView.findViewById(R.id.price2);
            agentLogo = itemView.findViewById(R.id.agentLogo);
            agentName = itemView.findViewById(R.id.agentName);
            levelIcon = itemView.findViewById(R.id.levelIcon);
            city = itemView.findViewById(R.id.city);
            buildingName = itemView.findViewById(R.id.buildingName);
        }
    }

    /**
     * Receives the adapter position of a tapped feature card.
     */
    public interface FeatureClickListener {
        void onFeatureClick(int position);
    }

}
