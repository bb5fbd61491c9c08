/*
 * Binds a list of estate records into cards, each with an endless photo banner, a tag row, prices,
 * a detail line, agent info, a ranking badge and a favorite toggle. Every view holder builds its
 * own nested BannerPagerAdapter and page callback once, and each bind refills them. onViewRecycled
 * empties the banner so a reused card starts without old photos. Taps on the banner, tags, video
 * icon, page indicator and overlay are all forwarded to the card's own click, which opens
 * EstateDetailActivity with the room id. A keyword from setKeyword turns on a search tip that
 * appears only on selected rows.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalvedor.app.Sushi.Models.EstateAgent;
import com.jalvedor.app.Sushi.Models.EstateItem;
import com.jalvedor.app.Sushi.Models.EstatePrice;
import com.jalvedor.app.Sushi.Models.EstateTagItem;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.ContactV4Activity;
import com.jalvedor.app.Sushi.UI.Activity.EstateDetailActivity;
import com.jalvedor.app.view.UnderlineTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.ApiRequests;
import app.util.LocaleUtil;

import prefs.AppPrefs;

import collect.CollectHelper;
import collect.CollectListener;

public class EstateListAdapter extends RecyclerView.Adapter<EstateListAdapter.EstateViewHolder> {
    private Context context;
    /**
     * Raw list whose elements are cast to EstateItem when bound; the caller's reference is kept,
     * so later changes to it show after the next notify.
     */
    private List estates;
    /**
     * Null, empty or "0" hides the search tip on every row.
     */
    private String keyword;
    /**
     * Period for the tip rows: in a longer list the tip shows where position % pageSize is 1.
     */
    private int pageSize = 10;

    public EstateListAdapter(Context context, List estates) {
        this.context = context;
        this.estates = estates;
    }

    /**
     * Holds one card's views plus its banner adapter and page callback. These live as long as the
     * holder and are reused across binds.
     */
    class EstateViewHolder extends RecyclerView.ViewHolder {
        ViewPager2 banner;
        BannerPagerAdapter bannerAdapter;
        ViewPager2.OnPageChangeCallback pageChangeCallback;
        TextView titleView, priceYenView, priceYuanView, detailView, rentView, companyView, pageIndicator;
        TagFlowLayout tagLayout;
        UnderlineTextView tipView;
        ImageView videoIcon,badgeIcon,hotTopIcon,levelIcon;
        LinearLayout contactLayout, overlayLayout;
        ImageButton favoriteButton;
        RelativeLayout tipLayout;
        ConstraintLayout hotTopLayout;
        TextView hotTopText;

        public EstateViewHolder(final View itemView){
            super(itemView);
            // Banner
            banner = itemView.findViewById(R.id.banner);
            // Banner taps are forwarded to itemView.performClick, so they reach the detail-opening
            // listener set in onBindViewHolder.
            bannerAdapter = new BannerPagerAdapter(itemView.getContext(), new BannerPagerAdapter.BannerClickListener() {
                @Override
                public void onBannerClick() {
                    itemView.performClick();
                }
            });
            banner.setAdapter(bannerAdapter);
            banner.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
            // ViewPager2 hosts its pages in an internal RecyclerView as its first child. Turning
            // off that child's nested scrolling and overscroll keeps horizontal swipes out of
            // nested scrolling with the outer list and hides the edge glow.
            View child = banner.getChildAt(0);
            if (child instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) child;
                rv.setNestedScrollingEnabled(false);
                rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            // Rewrites the indicator on each page change as the one-based real position over the
            // real count. For example, virtual page 1073741821 with 4 images folds to index 1 and
            // reads "2/4"; a single image hides the indicator instead.
            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    int itemCount = bannerAdapter.getRealItemCount();
                    if (itemCount <= 1) {
                        pageIndicator.setVisibility(View.GONE);
                    } else {
                        pageIndicator.setVisibility(View.VISIBLE);
                        int actualPosition = bannerAdapter.getRealPosition(position) + 1;
                        pageIndicator.setText(actualPosition + "/" + itemCount);
                    }
                }
            };
            banner.registerOnPageChangeCallback(pageChangeCallback);

            // 其他视图
            titleView = itemView.findViewById(R.id.tv_title);
            priceYenView = itemView.findViewById(R.id.tv_price_yen);
            priceYuanView = itemView.findViewById(R.id.tv_price_yuan);
            detailView = itemView.findViewById(R.id.tv_detail);
            rentView = itemView.findViewById(R.id.tv_rent);
            companyView = itemView.findViewById(R.id.tv_company);
            levelIcon = itemView.findViewById(R.id.iv_level_icon);
            videoIcon = itemView.findViewById(R.id.iv_video_icon);
            pageIndicator = itemView.findViewById(R.id.tv_page_indicator);
            tagLayout = itemView.findViewById(R.id.flow_layout_tags);
            tipView = itemView.findViewById(R.id.tv_tip);
            tipLayout = itemView.findViewById(R.id.rl_tip);
            hotTopLayout = itemView.findViewById(R.id.cl_hot_top);
            hotTopText = itemView.findViewById(R.id.tv_hot_top);
            hotTopIcon = itemView.findViewById(R.id.iv_hot_top);
            contactLayout = itemView.findViewById(R.id.ll_contact);
            favoriteButton = itemView.findViewById(R.id.btn_favorite);
            overlayLayout = itemView.findViewById(R.id.ll_item_overlay);
            badgeIcon = itemView.findViewById(R.id.iv_area);
        }
    }

    @Override
    public EstateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nsushi_jp_estate_item_layout, parent, false);
        return new EstateViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(@NonNull EstateViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.bannerAdapter != null) {
            holder.bannerAdapter.clear();
        }
    }

    /**
     * Nested endless pager for one card's photo urls. It uses the same Integer.MAX_VALUE and
     * modulo folding scheme, but holds plain url strings and binds ImageViews it creates itself.
     */
    static class BannerPagerAdapter extends RecyclerView.Adapter {
        private final Context context;
        private final ArrayList<String> items = new ArrayList<>();
        private final RequestOptions requestOptions;
        private final BannerClickListener clickListener;

        interface BannerClickListener {
            void onBannerClick();
        }

        BannerPagerAdapter(Context context, BannerClickListener listener) {
            this.context = context;
            this.clickListener = listener;

            // Every photo is decoded at full screen width by 250dp tall, for example 750 px on a
            // density-3 screen. Images are center-cropped in RGB_565, and only the transformed
            // result is cached on disk.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = (int) (250 * context.getResources().getDisplayMetrics().density);

            this.requestOptions = new RequestOptions()
                    .centerCrop()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(LocaleUtil.getLogoResource())
                    .override(width, height);
        }

        private void onItemClicked(View view) {
            if (clickListener != null) {
                clickListener.onBannerClick();
            }
        }

        int getRealItemCount() {
            return items.size();
        }

        // Middle of the endless range, aligned to the first image
        int getStartPosition() {
            int itemCount = getRealItemCount();
            if (itemCount == 0) return 0;
            if (!hasMultipleItems()) return 0;
            return Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % itemCount;
        }

        /**
         * Folds a virtual position by modulo; adapter positions from ViewPager2 are never
         * negative, so the result stays inside the list.
         */
        int getRealPosition(int position) {
            int count = getRealItemCount();
            if (count == 0) {
                return 0;
            }
            return position % count;
        }

        boolean hasMultipleItems() {
            return getRealItemCount() > 1;
        }

        @Override
        public int getItemCount() {
            int count = getRealItemCount();
            // One or zero urls report their true count; more than one reports Integer.MAX_VALUE to
            // allow endless swiping.
            return count > 1 ? Integer.MAX_VALUE : count;
        }

        /**
         * The click listener goes on the page's ImageView and forwards through
         * BannerClickListener, which the card wires to its own click.
         */
        public void bindImage(@NonNull BannerImageViewHolder holder, int position) {
            int realPosition = getRealPosition(position);
            String imageUrl = items.get(realPosition);
            Glide.with(holder.imageView)
                    .load(imageUrl)
                    .thumbnail(0.5f)
                    .apply(requestOptions)
                    .into(holder.imageView);

            holder.imageView.setOnClickListener(this::onItemClicked);
        }

        @NonNull
        @Override
        public BannerImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewPager2 requires every page to fill the pager, hence match_parent in both
            // directions.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerImageViewHolder(imageView);
        }

        // An empty list still shows one placeholder page
        void setItems(List newItems) {
            items.clear();
            if (newItems == null || newItems.isEmpty()) {
                // That single entry gives a real count of 1, so the card binds it as unswipeable
                // and hides the indicator.
                items.add("");
            } else {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        /**
         * Leaves zero items and a count of 0, a state that setItems itself never produces.
         */
        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindImage((BannerImageViewHolder) holder, position);
        }

        static class BannerImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            BannerImageViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView;
            }
        }
    }

    @Override
    public void onBindViewHolder(EstateViewHolder holder, final int position) {
        final EstateItem item = (EstateItem) estates.get(position);

        // The badge image depends only on whether LocaleUtil reports a Chinese locale.
        if(LocaleUtil.isChineseLocale()){
            holder.badgeIcon.setImageResource(R.drawable.nsushi_jp_guangchuge1);
        }else {
            holder.badgeIcon.setImageResource(R.drawable.nsushi_jp_guangchuge1_jp);
        }

        if(TextUtils.isEmpty(keyword) || "0".equals(keyword)){
            holder.tipLayout.setVisibility(View.GONE);
        }else{
            // The tip reads tip1 + keyword + tip3 + tip2. The leading tip1 span and trailing tip2
            // span get #333333 at 0.85 size, while the keyword and tip3 between them keep the
            // view's own style.
            String title = context.getString(R.string.type_estate_tip1);
            String keywordStr = keyword+context.getString(R.string.type_estate_tip3);
            String strTemp = title + keywordStr;
            keywordStr = strTemp + context.getString(R.string.type_estate_tip2);

            String old = strTemp;
            SpannableString ss = new SpannableString(keywordStr);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#333333"));
            ss.setSpan(fcs, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置字体大小（相对0.85f）
            ss.setSpan(new RelativeSizeSpan(0.85f), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置字体前景色
            fcs = new ForegroundColorSpan(Color.parseColor("#333333"));
            ss.setSpan(fcs, old.length(), keywordStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置字体大小（相对0.85f）
            ss.setSpan(new RelativeSizeSpan(0.85f), old.length(), keywordStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tipView.setText(ss);

            // A single result always shows the tip. In a longer list it shows at positions 1, 11,
            // 21 and so on, the second row of each pageSize block, so position 0 never shows it.
            if(estates.size() == 1){
                holder.tipLayout.setVisibility(View.VISIBLE);
            }else if(estates.size() > 1 && position % pageSize == 1){
                holder.tipLayout.setVisibility(View.VISIBLE);
            }else{
                holder.tipLayout.setVisibility(View.GONE);
            }
        }

        // Setting a listener makes the tip clickable, so taps on it are consumed here instead of
        // reaching the card's click.
        holder.tipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });

        // Opens ContactV4Activity without extras, whichever estate the card shows.
        holder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContactV4Activity.class);
                context.startActivity(intent);
            }
        });

        List<String> tags = new ArrayList<>();

        final ArrayList<EstateTagItem> tagItems = item.getTags();
        List<String> realTags = new ArrayList<>();

        // An empty type counts as "5". Each of the four listed codes adds one leading tag from a
        // string resource, and any other code adds none, so the first server tag then gets
        // position-0 styling.
        String type = item.getType();
        if (TextUtils.isEmpty(type)) {
            type = "5";
        }

        switch (type) {
            case "5":
                tags.add(context.getString(R.string.tag_new));
                break;
            case "8":
                tags.add(context.getString(R.string.tag_used));
                break;
            case "6":
                tags.add(context.getString(R.string.tag_remodeled));
                break;
            case "9":
                tags.add(context.getString(R.string.tag_land));
                break;
        }

        // Server tag texts are appended in their given order, after the type tag; a null or empty
        // tag list adds nothing.
        if(tagItems != null && tagItems.size()>0){
            for(int i=0;i<tagItems.size();i++){
                EstateTagItem tagItem = tagItems.get(i);
                String text = tagItem.getText();
                realTags.add(text);
            }
        }

        if(realTags.size() > 0){
            tags.addAll(realTags);
        }

        holder.tagLayout.setVisibility(View.VISIBLE);
        // A new TagAdapter is built on every bind. Position 0 gets #444444 text on the layout's
        // default background, and later tags get the shaped background with #2FA9AF text.
        holder.tagLayout.setAdapter(new TagAdapter(tags) {
            @Override
            public View getView(FlowLayout parent, int position, Object t) {
                LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
                View view = mInflater.inflate(R.layout.nsushi_jp_estate_item_tag, holder.tagLayout, false);
                LinearLayout tagLayout = view.findViewById(R.id.ll_tag);
                TextView textView = view.findViewById(R.id.tv_tag);

                String tagText = t.toString();
                textView.setText(tagText);
                if(position == 0){
                    textView.setTextColor(Color.parseColor("#444444"));
                }else{
                    tagLayout.setBackgroundResource(R.drawable.nsushi_jp_shape_estate_tag_bg);
                    textView.setTextColor(Color.parseColor("#2FA9AF"));
                }

                return view;
            }
        });

        // setItems turns a null or empty url list into one placeholder, so the count read next is
        // at least 1.
        ArrayList<String> urls = item.getImage_list();
        holder.bannerAdapter.setItems(urls);
        int itemCount = holder.bannerAdapter.getRealItemCount();
        // With one image, swiping is off and the pager is pinned to 0. With several, it jumps
        // without animation to the start position, which always folds to the first image, hence
        // the fixed "1/" text.
        if (itemCount <= 1) {
            holder.pageIndicator.setText("");
            holder.pageIndicator.setVisibility(View.GONE);
            holder.banner.setUserInputEnabled(false);
            holder.banner.setCurrentItem(0, false);
        } else {
            holder.pageIndicator.setVisibility(View.VISIBLE);
            holder.banner.setUserInputEnabled(true);
            int startPosition = holder.bannerAdapter.getStartPosition();
            holder.banner.setCurrentItem(startPosition, false);
            holder.pageIndicator.setText("1/" + itemCount);
        }

        String title = item.getTitle();
        holder.titleView.setText(title);

        EstatePrice price = item.getPrice();
        // A missing price object shows a dash for both currencies.
        if(price == null){
            holder.priceYenView.setText("-");
            holder.priceYuanView.setText("-");
        }else{
            String priceYen = price.getYen();
            // Null, empty and "0" all show a dash; any other string is shown as-is.
            if(priceYen == null || TextUtils.isEmpty(priceYen) || "0".equals(priceYen)){
                holder.priceYenView.setText("-");
            }else{
                holder.priceYenView.setText(priceYen);
            }
            String priceYuan = price.getYuan();
            if(priceYuan == null || TextUtils.isEmpty(priceYuan) || "0".equals(priceYuan)){
                holder.priceYuanView.setText("-");
            }else{
                holder.priceYuanView.setText(priceYuan);
            }
        }

        //面积 | 户型 | 楼层 | 朝向 | 价格
        String sellDetail = "";
        // The detail line is always five segments joined by " | ", with a dash for each missing
        // value. For example, area "45.5", layout "", floor "3" and empty direction and unit price
        // give "45.5㎡ | - | 3" plus the floor suffix, then " | - | -". Area "0" and "0.0" both
        // count as missing.
        String area = item.getUsable_area();
        if(TextUtils.isEmpty(area) || "0".equals(area) || "0.0".equals(area)){
            sellDetail = "-㎡ | ";
        }else{
            sellDetail = item.getUsable_area() + "㎡ | ";
        }
        String layout = item.getLayout();
        if(TextUtils.isEmpty(layout) || "0".equals(layout)) {
            sellDetail += "- | ";
        }else{
            sellDetail += item.getLayout() + " | ";
        }
        String floor = item.getFloor_at();
        if(TextUtils.isEmpty(floor) || "0".equals(floor)) {
            sellDetail += "- | ";
        }else{
            // The floor number is followed by the Sushi_floor string resource.
            sellDetail += item.getFloor_at() + context.getString(R.string.Sushi_floor) + " | ";
        }
        String direction = item.getDirection();
        if(TextUtils.isEmpty(direction)){
            sellDetail += "- | ";
        }else{
            sellDetail += item.getDirection() + " | ";
        }
        String price_unit = item.getSqm_unit_price();
        if(TextUtils.isEmpty(price_unit)){
            sellDetail += "-";
        }else{
            sellDetail += item.getSqm_unit_price();
        }

        holder.detailView.setText(sellDetail);

        EstatePrice rental_price = item.getRental_price();
        // The rent line is hidden when there is no rental price or its yen value is empty or "0";
        // otherwise it shows a fixed label before the yen value.
        if(rental_price == null || TextUtils.isEmpty(rental_price.getYen()) || "0".equals(rental_price.getYen())) {
            holder.rentView.setVisibility(View.GONE);
        }else{
            holder.rentView.setVisibility(View.VISIBLE);
            holder.rentView.setText("租金: "+rental_price.getYen());
        }

        final EstateAgent agent = item.getAgent();

        // A missing agent or an empty company name shows a dash and hides the level icon. Levels 1
        // to 4 each pick their own icon, and any other level hides it.
        if(agent != null){
            if(TextUtils.isEmpty(agent.getCompany_name())) {
                holder.companyView.setText("-");
                holder.levelIcon.setVisibility(View.GONE);
            }else {
                holder.companyView.setText(agent.getCompany_name());

                int level = agent.getLevel();
                switch (level) {
                    case 1:
                        holder.levelIcon.setVisibility(View.VISIBLE);
                        holder.levelIcon.setImageResource(R.drawable.nsushi_jp_gong);
                        break;
                    case 2:
                        holder.levelIcon.setVisibility(View.VISIBLE);
                        holder.levelIcon.setImageResource(R.drawable.nsushi_jp_yin);
                        break;
                    case 3:
                        holder.levelIcon.setVisibility(View.VISIBLE);
                        holder.levelIcon.setImageResource(R.drawable.nsushi_jp_tong);
                        break;
                    case 4:
                        holder.levelIcon.setVisibility(View.VISIBLE);
                        holder.levelIcon.setImageResource(R.drawable.nsushi_jp_xin);
                        break;
                    default:
                        holder.levelIcon.setVisibility(View.GONE);
                        break;
                }
            }
        }else{
            holder.companyView.setText("-");
            holder.levelIcon.setVisibility(View.GONE);
        }

        if(item.isIs_video()){
            holder.videoIcon.setVisibility(View.VISIBLE);
        }else{
            holder.videoIcon.setVisibility(View.GONE);
        }

        // An empty value hides the badge; the four known keys each set an icon and text. Any other
        // value hides the badge again right after it was made visible.
        String is_hot_top = item.getIs_hot_top();
        if(TextUtils.isEmpty(is_hot_top)){
            holder.hotTopLayout.setVisibility(View.GONE);
        }else{
            holder.hotTopLayout.setVisibility(View.VISIBLE);

            switch (is_hot_top){
                case "browse":
                    holder.hotTopIcon.setImageResource(R.drawable.nsushi_estate_icon4);
                    holder.hotTopText.setText(R.string.browse_top);
                    break;
                case "favorite":
                    holder.hotTopIcon.setImageResource(R.drawable.nsushi_estate_icon1);
                    holder.hotTopText.setText(R.string.collect_top2);
                    break;
                case "inquiry":
                    holder.hotTopIcon.setImageResource(R.drawable.nsushi_estate_icon3);
                    holder.hotTopText.setText(R.string.inquiry_top);
                    break;
                case "hot":
                    holder.hotTopIcon.setImageResource(R.drawable.nsushi_estate_icon5);
                    holder.hotTopText.setText(R.string.is_hot_top);
                    break;
                default:
                    holder.hotTopLayout.setVisibility(View.GONE);
                    break;
            }
        }

        // The icon mirrors the model's collected flag on each bind.
        if(item.isIs_collect()){
            holder.favoriteButton.setImageResource(R.drawable.nsushi_jp_follow2);
        }else{
            holder.favoriteButton.setImageResource(R.drawable.nsushi_jp_follow1);
        }

        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in are sent to the login flow instead of making a
                // request.
                if(AppPrefs.isLoggedIn(context)){
                    // Requests the opposite of the current state. Each success callback updates
                    // the model first, then the icon, and notifyDataSetChanged rebinds every row.
                    // onFailure leaves the state as it was.
                    CollectHelper.toggleCollect(!item.isIs_collect(), item.getRoom_id(), item.getType(), new CollectListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess() {
                            // Reads the model when the callback runs. Since the request asked for
                            // the opposite state, an item still flagged as collected has just been
                            // uncollected, and the reverse.
                            if (item.isIs_collect()) onUncollected(); else onCollected();
                        }

                        public void onCollected() {
                            item.setIs_collect(true);
                            holder.favoriteButton.setImageResource(R.drawable.nsushi_jp_follow2);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure() {
                        }

                        public void onUncollected() {
                            item.setIs_collect(false);
                            holder.favoriteButton.setImageResource(R.drawable.nsushi_jp_follow1);
                            notifyDataSetChanged();
                        }
                    });
                }else{
                    ApiRequests.redirectToLoginTokenExpired(context);
                }
            }
        });

        // Returning true marks the tag tap as handled here; it is forwarded to the card click.
        holder.tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                holder.itemView.performClick();
                return true;
            }
        });

        holder.videoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.performClick();
            }
        });

        holder.pageIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.performClick();
            }
        });

        holder.overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.performClick();
            }
        });

        // Every forwarding view above ends here; the extra key "id" carries the room id to
        // EstateDetailActivity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EstateDetailActivity.class);
                intent.putExtra("id", item.getRoom_id());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Only stores the value; rows already on screen keep their old tip until they are rebound, so
     * a notify is needed for them to change.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        return (estates != null && estates.size()>0) ? estates.size() : 0;
    }

}
