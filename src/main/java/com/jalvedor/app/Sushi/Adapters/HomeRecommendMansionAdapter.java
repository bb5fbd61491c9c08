/*
 * Shows recommended mansions as rows with a thumbnail, name, summary line, annualized return text
 * and formatted price. Each row is read from the Mansion at the bound position. The constructor
 * takes the list before the context, the reverse of the other home adapters.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.Mansion;
import com.jalvedor.app.Sushi.R;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import com.zhy.autolayout.utils.AutoUtils;
import app.util.CurrencyFormatter;
import app.util.LocaleUtil;

public class HomeRecommendMansionAdapter extends RecyclerView.Adapter<HomeRecommendMansionAdapter.HomeRecommendMansionViewHolder> {

    private List<Mansion> mansions;
    private Context context;

    public HomeRecommendMansionAdapter(List<Mansion> mansions, Context context) {
        this.mansions = mansions;
        this.context = context;
    }

    public void setOnItemClickListener(MansionItemClickListener listener) {
        // The listener is not retained.
    }

    @Override
    public HomeRecommendMansionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_mansion, null);
        return new HomeRecommendMansionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeRecommendMansionViewHolder holder, int i) {
        // The thumbnail always goes through Glide with center crop, using the locale logo as
        // placeholder and error image.
        Glide.with(context)
                .load(mansions.get(i).getThumbnail())
                .placeholder(LocaleUtil.getLogoResource())
                .error(LocaleUtil.getLogoResource())
                .centerCrop()
                .into(holder.thumbnail);
        holder.mansionName.setText(mansions.get(i).getMansionName());
        // Parts are joined with "/", e.g. "2LDK/50㎡/8层/<year>年".
        holder.info.setText(mansions.get(i).getLayout() + "/" + mansions.get(i).getSpace() + "㎡" + "/" + mansions.get(i).getFloor() + "层" + "/" + mansions.get(i).getBuiltYear() + "年");
        // The "年化收益" prefix is followed by the raw return rate, with no "%" added.
        holder.returnRate.setText("年化收益" + mansions.get(i).getReturn_rate());
        // The price goes through Long.valueOf before CurrencyFormatter.formatCurrencyLong turns it
        // into display text.
        holder.price.setText(CurrencyFormatter.formatCurrencyLong(context,Long.valueOf(mansions.get(i).getPrice())));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are consumed without further action.
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must be non-null.
        return mansions.size();
    }

   class HomeRecommendMansionViewHolder extends RecyclerView.ViewHolder {

        private AutoRelativeLayout layout;
        private ImageView thumbnail;

        private TextView mansionName, info, price, returnRate;

        public HomeRecommendMansionViewHolder(View view) {
            super(view);
            // Rescales the row once through AutoUtils when the holder is created.
            AutoUtils.autoSize(view);
            layout = view.findViewById(R.id.layout);
            thumbnail = view.findViewById(R.id.iv_pic);
            mansionName = view.findViewById(R.id.buildingName);
            info = view.findViewById(R.id.info);
            returnRate = view.findViewById(R.id.returnRate);
            // The price field maps to the view with id price1.
            price = view.findViewById(R.id.price1);
        }
    }

    /**
     * Declares a position callback; setOnItemClickListener accepts an instance of it.
     */
    public interface MansionItemClickListener {
        void onItemClick(int position);
    }
}
