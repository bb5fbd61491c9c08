/*
 * Shows highlighted property listings, each bound from a HomePageHouseEntity, with a thumbnail,
 * rise/fall percentage, building name, a summary line, return rate, a two-part price and agent
 * details. A displayMode value fixed at construction decides whether the rise badge appears on
 * every row. Card taps are forwarded with their position to the HotItemClickListener, which has to
 * be set before a tap because onClick calls it without a check.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class HomePageHotAdapter extends RecyclerView.Adapter<HomePageHotAdapter.HomePageHotViewHolder> {

    private List<HomePageHouseEntity> items;
    private Context context;
    /**
     * 0 shows the rise badge on every row; any other value hides it.
     */
    private int displayMode;

    public HomePageHotAdapter(Context context, List<HomePageHouseEntity> items, int displayMode) {
        this.context = context;
        this.items = items;
        this.displayMode = displayMode;
    }

    private HotItemClickListener hotItemClickListener;

    public void setHotItemClickListener(HotItemClickListener hotItemClickListener) {
        this.hotItemClickListener = hotItemClickListener;
    }

    @Override
    public HomePageHotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_hot_item, parent, false);
        return new HomePageHotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomePageHotViewHolder holder, int position) {
        HomePageHouseEntity item = items.get(position);
        HomePageAgent agent = item.getAgent();
        // With no thumbnail URL, the bundled hot-list default drawable is shown. With a URL, the
        // locale logo is used as Glide's placeholder and error image.
        if (!TextUtils.isEmpty(item.getThumbnail())) {
            Glide.with(context)
                    .load(item.getThumbnail())
                    .placeholder(LocaleUtil.getLogoResource())
                    .error(LocaleUtil.getLogoResource())
                    .into(holder.thumbnail);
        } else {
            holder.thumbnail.setImageResource(R.drawable.home_hot_thumbnail_default);
        }
        // The raw value gets "%" appended, e.g. "3.2" becomes "3.2%".
        holder.riseAndFall.setText(item.getRiseAndFall()+"%");
        // Both branches set the visibility, since recycled holders keep their previous state.
        if(displayMode==0)
        {
            holder.riseBadge.setVisibility(View.VISIBLE);

        }
        else
        {
            holder.riseBadge.setVisibility(View.GONE);
        }

        holder.buildingName.setText(item.getBuildingName());
        // Unlike the feature cards, the city leads the line, e.g. "<city> | 1LDK | 30㎡ | <year>年".
        holder.info.setText(item.getCity() + " | " + item.getLayout() + " | " + item.getSpace() + "㎡ | " + item.getBuiltYear() + "年");

        holder.returnRate.setText(context.getString(R.string.home_return_rate_prefix) + item.getReturnRate() + "%");
        // Only a two-part result from splitCurrency fills both price views. A null result or any
        // other size shows "-" and empties price2.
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
        if (agent != null) {
            // Unlike the thumbnail, the agent logo load sets no placeholder or error image.
            Glide.with(context)
                    .load(agent.getLogo())
                    .into(holder.agentLogo);
            holder.agentName.setText(agent.getName());
            // "1" to "4" pick the matching level drawable; anything else hides the icon.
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
            // Clears any in-flight logo request and blanks the agent fields, so a recycled card
            // does not keep another listing's agent.
            Glide.with(context).clear(holder.agentLogo);
            holder.agentLogo.setImageDrawable(null);
            holder.agentName.setText("");
            holder.levelIcon.setVisibility(View.GONE);
        }

        // Reports the position captured when the row was bound.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotItemClickListener.onHotItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

   class HomePageHotViewHolder extends RecyclerView.ViewHolder {

        private AutoLinearLayout layout;
        private ImageView thumbnail, agentLogo, levelIcon;
        private TextView info, price1, price2, returnRate, agentName, riseAndFall, buildingName;
        private LinearLayout riseBadge;
        public HomePageHotViewHolder(View view) {
            super(view);

            // AutoUtils rescales the inflated row once, when the holder is created.
            AutoUtils.autoSize(view);
            layout = view.findViewById(R.id.layout);
            thumbnail = view.findViewById(R.id.thumbnail);
            info = view.findViewById(R.id.info);
            price1 = view.findViewById(R.id.price1);
            returnRate = view.findViewById(R.id.returnRate);
            price2 = view.findViewById(R.id.price2);
            agentLogo = view.findViewById(R.id.agentLogo);
            agentName = view.findViewById(R.id.agentName);
            levelIcon = view.findViewById(R.id.levelIcon);
            buildingName = view.findViewById(R.id.buildingName);
            riseAndFall = view.findViewById(R.id.riseAndFall);
            // This layout holds the badge that displayMode shows or hides.
            riseBadge=view.findViewById(R.id.rise_icon_layout);
        }
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface HotItemClickListener {
        void onHotItemClick(int position);
    }

}
