/*
 * Binds a list of special items into RecyclerView rows. Each row shows an image loaded through
 * Glide, a title, a publish time, an optional subtitle and optional vertical regional text. Rows
 * are inflated from special_item, and the holder looks up their views once. onBindViewHolder casts
 * each element to SpecialListResp.Item. Tapping a row passes the item's title and URL to the
 * listener set through setOnNewsClickListener, if there is one.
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
import com.jalvedor.app.Sushi.Models.SpecialListResp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.view.VerticalTextViewGroup;

import java.util.List;

import app.util.LocaleUtil;

public class ListSpecialAdapter  extends RecyclerView.Adapter<ListSpecialAdapter.SpecialViewHolder> {

    /**
     * An untyped list. getItemCount treats null as empty, but onBindViewHolder casts every element
     * to SpecialListResp.Item.
     */
    private List items;

    private Context context;

    private OnNewsClickListener newsClickListener;

    public ListSpecialAdapter(Context context, List items) {
        this.context = context;
        this.items = items;

    }

    @NonNull
    @Override
    public SpecialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.special_item, parent, false);
        return new SpecialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialViewHolder holder, int position) {
        SpecialListResp.Item item = (SpecialListResp.Item) items.get(position);

        // An empty or null image URL skips Glide and shows the locale logo directly. Glide uses
        // the same logo as the placeholder while loading and as the error image.
        if (!TextUtils.isEmpty(item.getImage())) {

            Glide.with(context).load(item.getImage()).placeholder(LocaleUtil.getLogoResource()).error(LocaleUtil.getLogoResource()).into(holder.image);

        } else {
            holder.image.setImageResource(LocaleUtil.getLogoResource());
        }

        holder.titleText.setText(item.getTitle());
        holder.publishTimeText.setText(item.getPublish_at());

        // Visibility is set on both branches because holders are recycled. Without the GONE
        // branch, a row could keep showing the subtitle of an earlier item.
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(item.getSubtitle());
        }
        else
            holder.subtitleText.setVisibility(View.GONE);

        // When regional text is present, its sizing is reapplied on every bind. Otherwise it is
        // hidden, for the same recycling reason as the subtitle.
        if (!TextUtils.isEmpty(item.getRegional())) {
            holder.regionalText.setVisibility(View.VISIBLE);
            holder.regionalText.setText(item.getRegional());
            holder.regionalText.setTextSizeSp(22f);  // 设置文字为 22 sp
            holder.regionalText.setLineSpacingSp(5f);  // 设置每个竖排文字之间的间隔为 5 sp
            holder.regionalText.setPaddingDp(10);  // 设置内边距为 10 dp
            holder.regionalText.setColumnSpacingDp(6);  // 设置列之间的间距为 6 dp
        }
        else
            holder.regionalText.setVisibility(View.GONE);


        // The listener field is read at click time, so a listener set after binding still receives
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(newsClickListener != null) newsClickListener.onNewsClick(item.getTitle(), item.getUrl());
            }
        });


    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0)
            return items.size();
        return 0;
    }

    class SpecialViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView titleText;
        VerticalTextViewGroup regionalText;
        TextView publishTimeText;
        TextView subtitleText;

        public SpecialViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            regionalText = itemView.findViewById(R.id.text_regional);
            titleText = itemView.findViewById(R.id.text_title);
            publishTimeText = itemView.findViewById(R.id.text_publish_at);
            subtitleText = itemView.findViewById(R.id.text_subtitle);

        }
    }

    public void setOnNewsClickListener(OnNewsClickListener listener) {
        this.newsClickListener = listener;
    }

    public interface OnNewsClickListener {
        void onNewsClick(String title, String url);
    }

}
