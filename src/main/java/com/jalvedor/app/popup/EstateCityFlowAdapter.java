/*
 * Drives a city choice flow in a popup. setItems copies the given EstateCityItemData entries and
 * appends a trailing "more" entry named from estate_city_more. The last position shows that more
 * container, and the other positions load their image with Glide. The checked flag lives on the
 * items themselves. A card click clears every flag, checks that item, redraws and reports level
 * "1" with the item's name and code. The more container reports onMoreClick. selectByCode checks
 * the entry with a matching code, or the more entry if none matches, and returns its index.
 */
package com.jalvedor.app.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.EstateCityItemData;

import java.util.ArrayList;

public class EstateCityFlowAdapter extends RecyclerView.Adapter<EstateCityFlowAdapter.CityFlowViewHolder> {
    private Context context;
    /**
     * Starts empty so that counts work before setItems; after setItems it always holds at least
     * the more entry.
     */
    private ArrayList items = new ArrayList();
    private CityFlowListener listener;

    public EstateCityFlowAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null entries are skipped; a null or empty list does nothing.
     */
    private void setAllChecked(ArrayList values, boolean isChecked) {
        if (values != null && values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                EstateCityItemData eachItem = (EstateCityItemData) values.get(i);
                if (eachItem != null) {
                    eachItem.setChecked(isChecked);
                }
            }
        }
    }

    private void clearChecked() {
        setAllChecked(items, false);
    }

    /**
     * After any setItems this is true, even for null or empty input, because of the appended more
     * entry.
     */
    public boolean hasItems() {
        if (items != null && items.size() > 0) {
            return true;
        }

        return false;
    }

    @Override
    public void onBindViewHolder(CityFlowViewHolder holder, int position) {
        EstateCityItemData item = (EstateCityItemData)items.get(position);
        // the last entry is the one appended by setItems and has no image
        if (position == items.size() - 1) {
            holder.title.setText(item.getName());
            // The more entry has no image and shows its container instead.
            holder.image.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);

            if (item.isChecked()) {
                holder.checkedMark.setVisibility(View.VISIBLE);
                holder.checkedIcon.setVisibility(View.VISIBLE);
                holder.title.setTextColor(Color.parseColor("#2FA9AF"));
            } else {
                holder.checkedMark.setVisibility(View.GONE);
                holder.checkedIcon.setVisibility(View.GONE);
                holder.title.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // Regular entries hide the container, so its more-click listener cannot fire on them.
            holder.container.setVisibility(View.GONE);

            holder.title.setText(item.getName());
            Glide.with(context).load(item.getImage()).into(holder.image);

            if (item.isChecked()) {
                holder.checkedMark.setVisibility(View.VISIBLE);
                holder.checkedIcon.setVisibility(View.VISIBLE);
                holder.title.setTextColor(Color.parseColor("#2FA9AF"));
            } else {
                holder.checkedMark.setVisibility(View.GONE);
                holder.checkedIcon.setVisibility(View.GONE);
                holder.title.setTextColor(Color.parseColor("#333333"));
            }
        }

        // Set on every position, the more entry included, so clicking its card also checks it.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearChecked();
                item.setChecked(true);
                // A full redraw is needed because clearChecked may have changed any row.
                notifyDataSetChanged();

                if (listener != null) {
                    // The level is always "1" from this adapter.
                    listener.onItemSelected("1", item.getName(), item.getCode());
                }
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 查看更多
                if(listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }

    @Override
    public CityFlowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.estate_city_flow_item, parent, false);
        return new CityFlowViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }

        return 0;
    }

    public void setItems(ArrayList values) {
        // Builds a new list, so appending the more entry leaves the caller's list unchanged; e.g.
        // 3 cities become 4 items, with the more entry at index 3.
        items = new ArrayList();
        if (values != null && values.size() > 0) {
            items.addAll(values);
        }

        EstateCityItemData dataTwo = new EstateCityItemData();
        dataTwo.setName(context.getString(R.string.estate_city_more));
        items.add(dataTwo);
    }

    public int selectByCode(String code) {
        // A null or empty code clears every check and returns -1.
        if (TextUtils.isEmpty(code)) {
            clearChecked();
            notifyDataSetChanged();

            return -1;
        }

        if (items != null && items.size() > 0) {
            // other is the index of the more entry, which the loop excludes; e.g. with 5 items it
            // checks indices 0 to 3, and with no match it checks index 4 and returns 4.
            int other = items.size() - 1;
            for (int i = 0; i < other; i++) {
                if (code.equals(((EstateCityItemData) items.get(i)).getCode())) {
                    clearChecked();
                    ((EstateCityItemData) items.get(i)).setChecked(true);
                    notifyDataSetChanged();

                    return i;
                }
            }

            clearChecked();
            ((EstateCityItemData) items.get(items.size() - 1)).setChecked(true);
            notifyDataSetChanged();

            return other;
        }

        // Reached only while the list is still the initial empty one, since setItems always leaves
        // at least one entry.
        return -1;
    }

    public void setListener(CityFlowListener listener) {
        this.listener = listener;
    }

    class CityFlowViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private LinearLayout container;
        private ImageView checkedIcon;
        private CardView card;
        private View checkedMark;

        public CityFlowViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.item_image);
            title = (TextView)itemView.findViewById(R.id.item_title);
            container = (LinearLayout)itemView.findViewById(R.id.container_more);
            card = (CardView)itemView.findViewById(R.id.item_card);
            checkedMark = itemView.findViewById(R.id.checked_mark);
            checkedIcon = (ImageView)itemView.findViewById(R.id.checked_icon);
        }
    }

    /**
     * onItemSelected carries a level string plus the item's name and code.
     */
    public interface CityFlowListener {
        void onMoreClick();
        void onItemSelected(String level, String name, String code);
    }
}
