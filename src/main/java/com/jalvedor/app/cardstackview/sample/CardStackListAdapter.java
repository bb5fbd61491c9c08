/*
 * Binds a list of estate cards into RecyclerView rows, each showing a tag strip, an image
 * carousel, prices, a one-line area summary, rent, agent details and a video badge.
 * onBindViewHolder casts each list item to CardEstateData and fills the holder's views. Tapping a
 * tag, the video icon, the page counter, the content area or a carousel image all forward to
 * itemView.performClick, so one listener opens EstateDetailActivity with the room id. Each
 * CardViewHolder owns its own ImagePagerAdapter, which fakes an endless carousel by reporting
 * Integer.MAX_VALUE pages and mapping positions back by modulo; setImages must run before the
 * counter and start page are read.
 */
package com.jalvedor.app.cardstackview.sample;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.CardEstateAgent;
import com.jalvedor.app.Sushi.Models.CardEstateData;
import com.jalvedor.app.Sushi.Models.EstatePrice;
import com.jalvedor.app.Sushi.Models.EstateTagItem;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.EstateDetailActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.LocaleUtil;

/**
 * RecyclerView列表适配器
 */
public class CardStackListAdapter extends RecyclerView.Adapter<CardStackListAdapter.CardViewHolder> {

    private Context context;
    /**
     * Raw list; every element must be a CardEstateData, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    private List items;

    public CardStackListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }
    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params resolve.
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stack_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // Declared final so the anonymous click listener below can capture it and read its room
        // id.
        final CardEstateData data = (CardEstateData)items.get(position);
        // Holds the type label first, when the type is known, followed by the tag texts; the tag
        // adapter styles index 0 differently from the rest.
        ArrayList<String> tiltle = new ArrayList<>();
        ArrayList<EstateTagItem> tags = data.getTags();
        ArrayList<String> tagTitle = new ArrayList<>();
        String type = data.getType();

        // A null or empty type is treated as "5". A type outside 5, 6, 8 and 9 adds no label, so
        // the first tag text then takes index 0 and gets the plain style.
        if (TextUtils.isEmpty(type)) {
            type = "5";
        }
        switch (type) {
            case "5":
                tiltle.add(context.getString(R.string.estate_favorite_wanted));
                break;
            case "6":
                tiltle.add(context.getString(R.string.estate_favorite_about));
                break;
            case "8":
                tiltle.add(context.getString(R.string.estate_favorite_historical));
                break;
            case "9":
                tiltle.add(context.getString(R.string.estate_favorite_client_search));
                break;
        }

        // A null or empty tag list adds nothing, leaving at most the type label.
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                tagTitle.add(tags.get(i).getText());
            }
        }
        if (tagTitle.size() > 0) {
            tiltle.addAll(tagTitle);
        }

        holder.tagLayout.setVisibility(View.VISIBLE);
        // A new TagAdapter is set on every bind, so a recycled holder never keeps the previous
        // row's tags.
        holder.tagLayout.setAdapter(new TagAdapter(tiltle) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                // The tag layout is passed only to resolve layout params; the FlowLayout adds the
                // returned view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_tag, holder.tagLayout, false);
                LinearLayout layout = view.findViewById(R.id.layout_item_tag);
                TextView titleText = view.findViewById(R.id.item_tag_text);
                titleText.setText(o.toString());
                // Index 0 keeps the item layout's default background with grey text; every other
                // tag gets the primary shape background and teal text.
                if (position == 0) {
                    titleText.setTextColor(Color.parseColor("#444444"));
                } else {
                    layout.setBackgroundResource(R.drawable.shape_primary_bt);
                    titleText.setTextColor(Color.parseColor("#2FA9AF"));
                }
                return view;
            }
        });

        ArrayList<String> images = data.getImage_list();
        // setImages swaps a null or empty list for one empty entry, so realSize below is at least
        // 1.
        holder.imageAdapter.setImages(images);
        int realSize = holder.imageAdapter.getRealCount();
        // With one image the counter is hidden, swiping is disabled and the pager jumps to page 0
        // without animation.
        if (realSize <= 1) {
            holder.pageCountText.setText("");
            holder.pageCountText.setVisibility(View.GONE);
            holder.viewPager.setUserInputEnabled(false);
            holder.viewPager.setCurrentItem(0, false);
        } else {
            holder.pageCountText.setVisibility(View.VISIBLE);
            holder.viewPager.setUserInputEnabled(true);
            // The start page always maps to real index 0; with 4 images it is 1073741820, and
            // 1073741820 % 4 = 0. The counter text is set here directly as "1/4" instead of being
            // left to the page callback.
            int start = holder.imageAdapter.getStartPosition();
            holder.viewPager.setCurrentItem(start, false);
            holder.pageCountText.setText("1" + "/" + realSize);
        }

        holder.titleText.setText(data.getTitle());

        EstatePrice price = data.getPrice();
        if (price == null) {
            holder.priceYenText.setText("-");
            holder.priceYuanText.setText("-");
        } else {
            String yen = price.getYen();
            // An empty or "0" price is shown as "-", the same as a missing price object.
            if (yen != null && !TextUtils.isEmpty(yen) && !"0".equals(yen)) {
                holder.priceYenText.setText(yen);
            } else {
                holder.priceYenText.setText("-");
            }
            String yuan = price.getYuan();
            if (yuan != null && !TextUtils.isEmpty(yuan) && !"0".equals(yuan)) {
                holder.priceYuanText.setText(yuan);
            } else {
                holder.priceYuanText.setText("-");
            }
        }

        // Builds five segments joined by " | ", each "-" when missing. For area "0.0", layout
        // "2LDK", empty floor, direction "N" and empty unit price it gives "-㎡ | 2LDK | - | N |
        // -".
        String areaText = TextUtils.isEmpty(data.getUsable_area()) || "0".equals(data.getUsable_area()) || "0.0".equals(data.getUsable_area()) ? "-㎡ | " : data.getUsable_area() + "㎡ | ";
        areaText += TextUtils.isEmpty(data.getLayout()) || "0".equals(data.getLayout()) ? "- | " : data.getLayout() + " | ";
        // A floor value is followed by the localized floor suffix string.
        areaText += TextUtils.isEmpty(data.getFloor_at()) || "0".equals(data.getFloor_at()) ? "- | " : data.getFloor_at() + context.getString(R.string.estate_floor) + " | ";
        areaText += TextUtils.isEmpty(data.getDirection()) ? "- | " : data.getDirection() + " | ";
        areaText += TextUtils.isEmpty(data.getSqm_unit_price()) ? "-" : data.getSqm_unit_price();
        holder.areaText.setText(areaText);

        EstatePrice rentalPrice = data.getRental_price();
        // The rent line appears only when the rental yen value is present and not "0"; otherwise
        // the view is removed from layout.
        if (rentalPrice != null && !TextUtils.isEmpty(rentalPrice.getYen()) && !"0".equals(rentalPrice.getYen())) {
            holder.rentText.setVisibility(View.VISIBLE);
            holder.rentText.setText("租金: " + rentalPrice.getYen());
        } else {
            holder.rentText.setVisibility(View.GONE);
        }

        CardEstateAgent agent = data.getAgent();
        if (agent != null) {
            if (TextUtils.isEmpty(agent.getAgent_name())) {
                holder.agentNameText.setText("-");
            } else {
                holder.agentNameText.setText(agent.getAgent_name());
            }
            // Levels 1 to 4 each pick their own badge icon; any other value hides the badge.
            switch (agent.getLevel()) {
                case 1:
                    holder.agentLevelIcon.setVisibility(View.VISIBLE);
                    holder.agentLevelIcon.setImageResource(R.drawable.icon_card_agent_a_d);
                    break;
                case 2:
                    holder.agentLevelIcon.setVisibility(View.VISIBLE);
                    holder.agentLevelIcon.setImageResource(R.drawable.icon_card_agent_s_d);
                    break;
                case 3:
                    holder.agentLevelIcon.setVisibility(View.VISIBLE);
                    holder.agentLevelIcon.setImageResource(R.drawable.icon_card_agent_ss_d);
                    break;
                case 4:
                    holder.agentLevelIcon.setVisibility(View.VISIBLE);
                    holder.agentLevelIcon.setImageResource(R.drawable.icon_card_agent_b_d);
                    break;
                default:
                    holder.agentLevelIcon.setVisibility(View.GONE);
                    break;
            }

        } else {
            // With no agent, the name falls back to "-" and the badge is hidden.
            holder.agentNameText.setText("-");
            holder.agentLevelIcon.setVisibility(View.GONE);
        }
        holder.videoIcon.setVisibility(data.isIs_video() ? View.VISIBLE : View.GONE);

        holder.tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                holder.itemView.performClick();
                return true;
            }
        });

        holder.videoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.itemView.performClick();
            }
        });

        holder.pageCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.performClick();
            }
        });

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.performClick();
            }
        });

        // Re-set on every bind so the listener captures this row's data rather than a recycled
        // holder's earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EstateDetailActivity.class);
                intent.putExtra("id", data.getRoom_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    /**
     * Looks up the row's views once and wires up its own image carousel and page-change listener.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        TextView pageCountText, titleText, priceYenText, priceYuanText, areaText, rentText, agentNameText;
        ImageView agentLevelIcon, videoIcon;
        TagFlowLayout tagLayout;
        ViewPager2 viewPager;
        ImagePagerAdapter imageAdapter;
        /**
         * Registered once per holder; it reads imageAdapter's count at callback time, so it stays
         * correct after later setImages calls.
         */
        ViewPager2.OnPageChangeCallback pageListener;
        ImageButton moreButton;
        LinearLayout contentLayout;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.item_card_viewpager);
            // Carousel image taps are forwarded to the row, reaching the same detail-screen
            // listener.
            imageAdapter = new ImagePagerAdapter(itemView.getContext(), new ImagePagerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick() {
                    itemView.performClick();
                }
            });
            viewPager.setAdapter(imageAdapter);
            // Keeps one page on each side of the current one bound, so neighbouring images load
            // before a swipe.
            viewPager.setOffscreenPageLimit(1);
            // ViewPager2's first child is its inner RecyclerView; when present, nested scrolling
            // and the overscroll glow are turned off on it.
            View child = viewPager.getChildAt(0);
            if (child instanceof RecyclerView) {
                RecyclerView r = (RecyclerView) child;
                r.setNestedScrollingEnabled(false);
                r.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            }
            pageListener = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    int realSize = imageAdapter.getRealCount();
                    if (realSize <= 1) {
                        pageCountText.setVisibility(View.GONE);
                    } else {
                        pageCountText.setVisibility(View.VISIBLE);
                        // For example, page 1073741821 with 4 images gives real index 1 and the
                        // text "2/4".
                        int realPos = imageAdapter.toRealPosition(position);
                        pageCountText.setText((realPos + 1) + "/" + realSize);
                    }
                }
            };
            viewPager.registerOnPageChangeCallback(pageListener);
            titleText = itemView.findViewById(R.id.card_estate_title_text);
            priceYenText = itemView.findViewById(R.id.card_estate_yen_price);
            priceYuanText = itemView.findViewById(R.id.card_estate_yuan_price);
            areaText = itemView.findViewById(R.id.card_estate_area_text);
            rentText = itemView.findViewById(R.id.card_estate_rent_text);
            agentNameText = itemView.findViewById(R.id.card_estate_agent_name);
            agentLevelIcon = itemView.findViewById(R.id.card_estate_level);
            videoIcon = itemView.findViewById(R.id.card_estate_video);
            pageCountText = itemView.findViewById(R.id.card_estate_page_text);
            tagLayout = itemView.findViewById(R.id.card_estate_tag_layout);
            moreButton = itemView.findViewById(R.id.card_estate_more_button);
            contentLayout = itemView.findViewById(R.id.layout_card_content);
        }
    }

    /**
     * Pager adapter that repeats one card's image list so the carousel can be swiped in either
     * direction without end.
     */
    static class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder> {

        interface OnItemClickListener {
            void onItemClick();
        }

        private final Context context;
        private final ArrayList<String> images = new ArrayList<>();
        private final OnItemClickListener clickListener;

        ImagePagerAdapter(Context context, OnItemClickListener clickListener) {
            this.context = context;
            this.clickListener = clickListener;
        }

        /* 给外层使用的“真实图片数量” */
        int getRealCount() {
            return images.size();
        }

        /* 把当前 position 映射成“真实索引” */
        int toRealPosition(int position) {
            int realSize = getRealCount();
            // The zero check avoids a modulo by zero when no images are set.
            return realSize == 0 ? 0 : position % realSize;
        }

        /* 给 ViewPager 的“起始索引” */
        int getStartPosition() {
            final int realSize = getRealCount();
            if (realSize == 0) return 0;
            if (!canLoop()) return 0;
            // Picks the largest multiple of realSize not above 1073741823, near the middle of the
            // Integer.MAX_VALUE range, so the user can swipe far both ways and the start still
            // maps to index 0.
            return 1073741823 - (1073741823 % realSize);
        }

        /* 真实图片 ≤1 时不循环 */
        boolean canLoop() {
            return getRealCount() > 1;
        }

        @Override
        public int getItemCount() {
            int realSize = getRealCount();
            // Zero or one image reports the real count with no looping; two or more report
            // Integer.MAX_VALUE pages.
            return realSize <= 1 ? realSize : Integer.MAX_VALUE;
        }

        @NonNull
        @Override
        public CardStackListAdapter.ImagePagerAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The ImageView itself is the page item and fills the pager, cropped to its centre.
            ImageView iv = new ImageView(parent.getContext());
            iv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ImageViewHolder(iv);
        }

        public void bindImage(ImageViewHolder holder, int position) {
            // The page position is folded back into the list by modulo; a failed load shows
            // LocaleUtil.getLogoResource() instead.
            String url = images.get(toRealPosition(position));
            Glide.with(context)
                    .load(url)
                    .error(LocaleUtil.getLogoResource())
                    .into(holder.image);
            // Set on every bind because page views are recycled between positions.
            holder.image.setOnClickListener(v -> dispatchClick(v));
        }

        private void dispatchClick(View view) {
            // A null listener makes image taps do nothing.
            if (clickListener != null) {
                clickListener.onItemClick();
            }
        }

        void setImages(List<String> newImages) {
            images.clear();
            if (newImages == null || newImages.isEmpty()) {
                // Keeps realCount at 1, so the carousel shows one page that does not loop.
                images.add("");   // 防空
            } else {
                images.addAll(newImages);
            }
            // A full refresh is used because the item count can jump between 1 and
            // Integer.MAX_VALUE.
            notifyDataSetChanged();
        }
        @Override
        public void onBindViewHolder(@NonNull CardStackListAdapter.ImagePagerAdapter.ImageViewHolder holder, int position) {
            bindImage(holder, position);
        }

        static class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                // The cast holds because onCreateViewHolder always passes a bare ImageView as the
                // item view.
                this.image = (ImageView) itemView;
            }
        }
    }
}
