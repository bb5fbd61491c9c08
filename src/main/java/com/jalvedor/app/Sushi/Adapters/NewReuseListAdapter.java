/*
 * Backs a RecyclerView of property rows in one of two modes, set by the constructor used: a list
 * of Mansion objects reported to a MansionActionListener, or a list of AssetItem objects reported
 * to an AssetItemListener. The listType string decides at count and bind time which list is read:
 * eight fixed type names read `assets`, and every other name reads `mansions`. Each bind fills the
 * row's text, badges, tag chips and thumbnail, then installs click handlers that call the
 * listener, change the item's favourite flag or the backing list, and redraw the whole list. Both
 * constructors register a local "change_currency" receiver that redraws every row, and detaching
 * from the RecyclerView unregisters it.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.AssetItem;
import com.jalvedor.app.Sushi.Models.EstateAllTypeItem;
import com.jalvedor.app.Sushi.Models.ItemType;
import com.jalvedor.app.Sushi.Models.Mansion;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import listeners.AssetItemListener;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPrefs;

import listener.MansionActionListener;

import app.util.ApiRequests;
import app.util.CurrencyFormatter;
import app.util.LocaleUtil;

/**
 * One adapter type serves both modes; exactly one of the list and listener pairs is set, and the
 * other pair stays null.
 */
public class NewReuseListAdapter extends RecyclerView.Adapter<NewReuseListAdapter.ViewHolder> {
    /**
     * Raw list of Mansion items, null in asset mode; public so the holder's delete and unfavourite
     * handlers can remove entries from it through outerAdapter().
     */
    public List mansions = null;
    private MansionActionListener mansionListener = null;
    /**
     * Raw list of AssetItem items, null in mansion mode; it must be non-null whenever listType is
     * one of the asset type names, because getItemCount and bind read it without a null check.
     */
    public List assets = null;
    private AssetItemListener assetListener = null;
    /**
     * Mode key compared with equals in getItemCount and bind, so it must not be null.
     */
    private String listType;
    /**
     * Mansion mode: the asset list and listener are cleared, and the receiver registered here
     * stays active until onDetachedFromRecyclerView runs.
     */
    public NewReuseListAdapter(List mansionItems, MansionActionListener listener, Context context, String listType) {
        mansions = mansionItems;
        mansionListener = listener;
        assets = null;
        assetListener = null;
        this.context = context;
        this.listType = listType;
        LocalBroadcastManager.getInstance(context).
                registerReceiver(changeReceiver, new IntentFilter("change_currency"));
    }

    /**
     * Asset mode, set up the same way as the mansion constructor but with the other list and
     * listener pair.
     */
    public NewReuseListAdapter(List<AssetItem> items, AssetItemListener listener ,Context context, String listType) {
        mansions = null;
        mansionListener = null;
        assets = items;
        assetListener = listener;
        this.context = context;
        this.listType = listType;
        LocalBroadcastManager.getInstance(context).
                registerReceiver(changeReceiver, new IntentFilter("change_currency"));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // All per-row logic lives in the holder, which reads listType and the lists itself.
        holder.bind(position);
    }

    /**
     * For example, "FAV_HOUSE" with five assets gives 5, while "FAV_ROOM" with a null mansion list
     * gives 0.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        // This set of eight names must stay identical to the one in bind, or the count would come
        // from one list while rows are read from the other.
        if (listType.equals("HISTORY_HOUSE") || listType.equals("HISTORY_BUILDING_LAND") ||
                listType.equals("HISTORY_LAND") || listType.equals("FAV_HOUSE") ||
                listType.equals("FAV_BUILDING_LAND") || listType.equals("BUILDING_LAND") ||
                listType.equals("EXTRA_TYPE_FAV_BUILDING_LAND") || listType.equals("EXTRA_TYPE_FAV_VILLAS")) {
            return assets.size();
        } else if (mansions == null) {
            return size;
        } else {

            size = mansions.size();
            return size;
        }
    }

    /**
     * Holds the views of one item_asset_v3 row plus the item last bound to it; the click handlers
     * read those item fields when clicked, not when created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the field for the active mode is assigned by bind; the other stays null.
         */
        public Mansion mansion;
        public AssetItem asset;

        TextView titleText;
        TextView detailText;
        TextView priceText;
        TextView unitPriceText;
        TextView infoText;
        ImageView thumbnail;
        ImageButton favoriteButton;
        TextView deleteButton;
        SwipeLayout swipeLayout;
        RelativeLayout container;
        LinearLayout dateContainer;
        TextView viewDateText;

        TextView extraText;
        ImageView soldBadge;

        ImageView videoBadge;
        TagFlowLayout tagsLayout;
        /**
         * Looks up every child view once per holder so that bind only sets values.
         */
        public ViewHolder(View v) {
            super(v);

            container = (RelativeLayout) v.findViewById(R.id.container);
            titleText = (TextView) v.findViewById(R.id.asset_title);
            detailText = (TextView) v.findViewById(R.id.asset_detail);
            unitPriceText = (TextView) v.findViewById(R.id.asset_unit_price);
            priceText = (TextView) v.findViewById(R.id.asset_price);

            thumbnail = (ImageView) v.findViewById(R.id.asset_thumbnail);
            favoriteButton = (ImageButton)v.findViewById(R.id.asset_favorite_btn);
            deleteButton = (TextView) v.findViewById(R.id.asset_delete_btn);
            swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe_layout);
            viewDateText = (TextView) v.findViewById(R.id.asset_view_date);
            dateContainer = (LinearLayout)v.findViewById(R.id.asset_date_container);
            infoText = v.findViewById(R.id.info_text);

            extraText = v.findViewById(R.id.session_text);
            soldBadge = v.findViewById(R.id.sold_badge);
            videoBadge = v.findViewById(R.id.video_sign);
            tagsLayout = v.findViewById(R.id.item_tag_layout);
        }

        /**
         * Picks the asset or mansion branch with the same name test as getItemCount, fills the
         * row, and then sets the view-date row and swipe state for every mode.
         */
        public void bind(int position) {
            if (listType.equals("HISTORY_HOUSE") || listType.equals("HISTORY_BUILDING_LAND") ||
                    listType.equals("HISTORY_LAND") || listType.equals("FAV_HOUSE") ||
                    listType.equals("FAV_BUILDING_LAND") || listType.equals("BUILDING_LAND") ||
                    listType.equals("EXTRA_TYPE_FAV_BUILDING_LAND") || listType.equals("EXTRA_TYPE_FAV_VILLAS")) {
                // The cast requires that the asset list holds only AssetItem objects.
                asset = (AssetItem) assets.get(position);
                titleText.setText(asset.getMansion_name());
                soldBadge.setVisibility(asset.isSold() ? View.VISIBLE : View.GONE);
                videoBadge.setVisibility(asset.isIs_video() ? View.VISIBLE : View.GONE);
                // Both price views are reformatted on every bind, so the change_currency redraw
                // refreshes them.
                priceText.setText(CurrencyFormatter.formatDoubleShort(asset.getPrice()));
                unitPriceText.setText(CurrencyFormatter.
                        formatCurrencyDouble(context, asset.getPrice()));
                // A null or empty layout is shown as "-", so the info line then starts with "- |
                // ".
                String layoutText = "-";
                if ((asset.getLayout()!=null) && !(asset.getLayout().isEmpty())) {
                    layoutText = asset.getLayout();
                }
                // The info line joins layout, floor space with ㎡ and built year with " | ".
                switch (asset.getType()) {
                    case 1:
                        infoText.setText(layoutText + " | " + asset.getSpace() + "㎡ | " + asset.getBuiltYear() + "年");
                        break;
                    case 2:
                        infoText.setText(layoutText + " | " + asset.getSpace() + "㎡ | " + asset.getBuiltYear() + "年");
                        break;
                    case 3:
                        infoText.setText(layoutText + " | " + asset.getSpace() + "㎡ | " + asset.getBuiltYear() + "年");
                        break;
                    default:
                        infoText.setText(layoutText + " | " + asset.getSpace() + "㎡ | " + asset.getBuiltYear() + "年");
                        break;
                }
                // The first chip names the item kind from its type; if the type matches none of
                // HOUSE, BUILDING or LAND, the chip is still added but with no text set.
                Integer type = asset.getType();
                ArrayList<EstateAllTypeItem.TagsDTO> tags = new ArrayList<>();
                EstateAllTypeItem.TagsDTO firstTagsDTO = new EstateAllTypeItem.TagsDTO();
                if (type == ItemType.HOUSE.getType()){
                    firstTagsDTO.setText(context.getString(R.string.real_estate_object_new));
                }else if (type == ItemType.BUILDING.getType()){
                    firstTagsDTO.setText(context.getString(R.string.real_estate_object_building));
                }else if (type == ItemType.LAND.getType()){
                    firstTagsDTO.setText(context.getString(R.string.real_estate_object_land));
                }
                // The kind chip always sits at index 0, which getView styles differently, and the
                // item's own tags follow it.
                tags.add(firstTagsDTO);
                if (asset.getTags() != null && !asset.getTags().isEmpty()) {
                    tags.addAll(asset.getTags());
                }
                // Tapping an open swipe layout closes it.
                swipeLayout.setClickToClose(true);
                // Loads the thumbnail center-cropped, with LocaleUtil's logo resource shown while
                // loading and on error.
                Glide.with(thumbnail.getContext())
                        .load(asset.getThumbnail())
                        .placeholder(LocaleUtil.getLogoResource())
                        .error(LocaleUtil.getLogoResource())
                        .centerCrop()
                        .into(thumbnail);

                if (!tags.isEmpty()) {
                    tagsLayout.setVisibility(View.VISIBLE);
                    // A new TagAdapter is built on every bind; getView inflates one chip view per
                    // tag and styles it by its position in the list.
                    tagsLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<EstateAllTypeItem.TagsDTO>(tags) {
                        @Override
                        public View getView(FlowLayout parent, int position, EstateAllTypeItem.TagsDTO tagsDTO) {
                            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_estate_tag_itme, tagsLayout, false);
                            LinearLayout tagBg = inflate.findViewById(R.id.tag_bg);
                            TextView tag = inflate.findViewById(R.id.tag_content);
                            GradientDrawable drawable = new GradientDrawable();
                            // Index 0, the kind chip, gets a stroked outline; the other chips get
                            // a filled background. All chips use 12sp text and a 6f corner radius.
                            if (position == 0) {
                                drawable.setColor(Color.parseColor("#FFFFFF"));
                                drawable.setStroke(2, Color.parseColor("#CCCCCC"));
                                drawable.setCornerRadius(6f);
                                tag.setTextColor(Color.parseColor("#444444"));
                                tag.setTextSize(12);
                                tag.setText(tagsDTO.getText());
                                tag.setBackground(drawable);
                            } else {
                                tag.setTextSize(12);
                                tag.setText(tagsDTO.getText());
                                tag.setTextColor(Color.parseColor("#2FA9AF"));
                                drawable.setCornerRadius(6f);
                                drawable.setColor(Color.parseColor("#D5EEEF"));
                                tag.setBackground(drawable);
                            }
                            return inflate;
                        }
                    });
                } else {
                    tagsLayout.setVisibility(View.GONE);
                }
                // The heart icon mirrors the current is_favor flag.
                if (asset.getIs_favor()) {
                    favoriteButton.setImageResource(R.drawable.btn_asset_like);
                } else {
                    favoriteButton.setImageResource(R.drawable.btn_asset_unlike);
                }
                // Needs a logged-in user, otherwise it redirects to login. The listener is called
                // before the local flag flips, so it sees the pre-click favourite state.
                favoriteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppPrefs.isLoggedIn(context)) {
                            assetListener.onFavoriteClick(asset);
                            // Making an item a favourite logs an analytics event whose category
                            // depends on the type (HOUSE gives "Villa", any other type gives
                            // "Large"), sets the flag and redraws; the rebind then sets the icon
                            // from the new flag.
                            if (!asset.getIs_favor()) {

                                if (asset.getType() == ItemType.HOUSE.getType())
                                    MobclickAgent.onEvent(context, "Villa", "Large_Collection");
                                else
                                    MobclickAgent.onEvent(context, "Large", "Large_Collection");

                                favoriteButton.setImageResource(R.drawable.btn_asset_unlike);
                                if (listType.equals("HISTORY_HOUSE") || listType.equals("HISTORY_BUILDING_LAND")) {
                                    asset.setIs_favor(true);
                                } else {
                                    asset.setIs_favor(true);
                                }
                                notifyDataSetChanged();
                            } else {
                                favoriteButton.setImageResource(R.drawable.btn_asset_like);
                                if (listType.equals("HISTORY_HOUSE") || listType.equals("HISTORY_BUILDING_LAND")) {
                                    asset.setIs_favor(false);
                                } else {
                                    asset.setIs_favor(false);
                                }

                                notifyDataSetChanged();
                            }
                            // In the favourite lists, an item that is no longer a favourite is
                            // removed from the backing list and the list is redrawn, so the row
                            // disappears.
                            if ((listType == "FAV_HOUSE" || listType == "FAV_BUILDING_LAND") &&
                                    (!asset.getIs_favor())) {
                                outerAdapter().assets.remove(asset);
                                notifyDataSetChanged();
                            }
                        } else {
                            ApiRequests.redirectToLoginTokenExpired(context);
                        }
                    }
                });
                // A row tap forwards the bound asset when a listener is set.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (assetListener != null) {
                            assetListener.onItemClick(asset);
                        }
                    }
                });

                // Closes the swipe without animation, removes the asset from the list before
                // telling the listener, and then redraws all rows.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (assetListener != null) {
                            swipeLayout.close(false);
                            outerAdapter().assets.remove(asset);
                            assetListener.onDeleteClick(asset);
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // Mansion mode: the cast requires that the mansion list holds only Mansion
                // objects.
                mansion = (Mansion) mansions.get(position);
                titleText.setText(mansion.getMansionName());
                priceText.setText(CurrencyFormatter.formatLongShort(mansion.getPrice()));
                unitPriceText.setText(CurrencyFormatter.
                        formatCurrencyLong(context, mansion.getPrice()));
                soldBadge.setVisibility(mansion.isSlod() ? View.VISIBLE : View.GONE);
                videoBadge.setVisibility(mansion.isIs_video() ? View.VISIBLE : View.GONE);
                String layoutText = "-";
                // The type is a string here. Null or empty becomes "", which falls to the last
                // branch: "2" gives the building chip, while null gives the room chip.
                String type = mansion.getType();
                ArrayList<EstateAllTypeItem.TagsDTO> tags = new ArrayList<>();
                EstateAllTypeItem.TagsDTO firstTagsDTO = new EstateAllTypeItem.TagsDTO();
                if ((mansion.getLayout()!=null) && !(mansion.getLayout().isEmpty())) {
                    layoutText = mansion.getLayout();
                }
                if (TextUtils.isEmpty(type)) type = "";
                if ("1".equals(type)) {
                    firstTagsDTO.setText(context.getString(R.string.real_estate_object_new));
                    infoText.setText(layoutText + " | " + mansion.getSpace() + "㎡ | " + mansion.getBuiltYear() + "年");
                } else if("2".equals(type)){
                    firstTagsDTO.setText(context.getString(R.string.real_estate_object_building));
                    infoText.setText(layoutText + " | " + mansion.getSpace() + "㎡ | " + mansion.getBuiltYear() + "年");
                } else if("3".equals(type)){
                    firstTagsDTO.setText(context.getString(R.string.real_estate_object_land));
                    infoText.setText(layoutText + " | " + mansion.getSpace() + "㎡ | " + mansion.getBuiltYear() + "年");
                } else {
                    firstTagsDTO.setText(context.getString(R.string.real_estate_object_room));
                    infoText.setText(layoutText + " | " + mansion.getSpace() + "㎡ | " + mansion.getBuiltYear() + "年");
                }
                // As in the asset branch, the kind chip is placed first so that getView gives it
                // the outlined style.
                tags.add(firstTagsDTO);
                if (mansion.getTags() != null && !mansion.getTags().isEmpty()) {
                    tags.addAll(mansion.getTags());
                }

                if (!tags.isEmpty()) {
                    tagsLayout.setVisibility(View.VISIBLE);
                    // Chip rendering matches the asset branch: an outlined chip at index 0 and
                    // filled chips after it.
                    tagsLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<EstateAllTypeItem.TagsDTO>(tags) {
                        @Override
                        public View getView(FlowLayout parent, int position, EstateAllTypeItem.TagsDTO tagsDTO) {
                            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_estate_tag_itme, tagsLayout, false);
                            LinearLayout tagBg = inflate.findViewById(R.id.tag_bg);
                            TextView tag = inflate.findViewById(R.id.tag_content);
                            GradientDrawable drawable = new GradientDrawable();
                            if (position == 0) {
                                drawable.setColor(Color.parseColor("#FFFFFF"));
                                drawable.setStroke(2, Color.parseColor("#CCCCCC"));
                                drawable.setCornerRadius(6f);
                                tag.setTextColor(Color.parseColor("#444444"));
                                tag.setTextSize(12);
                                tag.setText(tagsDTO.getText());
                                tag.setBackground(drawable);
                            } else {
                                tag.setTextSize(12);
                                tag.setText(tagsDTO.getText());
                                tag.setTextColor(Color.parseColor("#2FA9AF"));
                                drawable.setCornerRadius(6f);
                                drawable.setColor(Color.parseColor("#D5EEEF"));
                                tag.setBackground(drawable);
                            }
                            return inflate;
                        }
                    });
                } else {
                    tagsLayout.setVisibility(View.GONE);
                }
                swipeLayout.setClickToClose(true);
                // The icon is set from the mansion's current favourite flag before the click
                // handler can change it.
                if (mansion.getIsFavor()) {
                    favoriteButton.setImageResource(R.drawable.btn_asset_like);
                } else {
                    favoriteButton.setImageResource(R.drawable.btn_asset_unlike);
                }

                // Unlike the asset branch, this uses the default_placeholder drawable for both the
                // placeholder and the error image.
                Glide.with(thumbnail.getContext())
                        .load(mansion.getThumbnail())
                        .placeholder(R.drawable.default_placeholder)
                        .error(R.drawable.default_placeholder)
                        .centerCrop()
                        .into(thumbnail);

                // Needs login. The listener receives the action "fav" before the local flag flips;
                // only the favouriting path logs the "Apartment" analytics event.
                favoriteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppPrefs.isLoggedIn(context)) {
                            mansionListener.onMansionAction(mansion, "fav");
                            if (mansion.getIsFavor()) {
                                if (listType.equals("HISTORY_ROOM")) {
                                    mansion.setIsFavor(false);
                                } else {
                                    mansion.setIsFavor(false);
                                }
                                favoriteButton.setImageResource(R.drawable.btn_asset_unlike);
                                notifyDataSetChanged();
                            } else {

                                MobclickAgent.onEvent(context, "Apartment", "Large_Collection");

                                if (listType.equals("HISTORY_ROOM")) {
                                    mansion.setIsFavor(true);
                                } else {
                                    mansion.setIsFavor(true);
                                }
                                favoriteButton.setImageResource(R.drawable.btn_asset_like);
                                notifyDataSetChanged();
                            }
                            // In the favourite-room list, an unfavourited mansion is taken out of
                            // the backing list.
                            if (listType == "FAV_ROOM" && (!mansion.getIsFavor())) {
                                outerAdapter().mansions.remove(mansion);
                            }
                        } else {
                            ApiRequests.redirectToLoginTokenExpired(context);
                        }
                    }
                });
                // History lists report a tap as "unknown" and all others as "ls"; nothing happens
                // when no listener is set.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mansionListener != null) {
                            if (listType.equals("HISTORY_HOUSE") || listType.equals("HISTORY_BUILDING_LAND") ||
                                    listType.equals("HISTORY_ROOM")) {
                                mansionListener.onMansionAction(mansion, "unknown");
                            } else {
                                mansionListener.onMansionAction(mansion, "ls");
                            }
                        }
                    }
                });

                // Closes the swipe, removes the mansion locally, reports "rm" to the listener, and
                // then redraws.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mansionListener != null) {
                            swipeLayout.close(false);
                            outerAdapter().mansions.remove(mansion);
                            mansionListener.onMansionAction(mansion, "rm");
                            notifyDataSetChanged();
                        }
                    }
                });


                if (listType == "FAV_ROOM") {
                    mansion.getAvailable();
                }
            }


            // HISTORY_ROOM shows the mansion's view date, the three history asset types show the
            // asset's view date, and every other type hides the date row; right swipe is disabled
            // in all three cases.
            if (listType == "HISTORY_ROOM") {
                dateContainer.setVisibility(View.VISIBLE);
                viewDateText.setText(mansion.getView_date());
                swipeLayout.setRightSwipeEnabled(false);
            } else if (listType == "HISTORY_HOUSE" || listType == "HISTORY_BUILDING_LAND" ||
                    listType == "HISTORY_LAND") {
                dateContainer.setVisibility(View.VISIBLE);
                viewDateText.setText(asset.getView_date());
                swipeLayout.setRightSwipeEnabled(false);
            } else {
                dateContainer.setVisibility(View.GONE);
                swipeLayout.setRightSwipeEnabled(false);
            }
        }

        /**
         * Appends " ''" to the default holder description.
         */
        @Override
        public String toString() {
            return super.toString() + " ''";
        }

        /**
         * Gives the anonymous click handlers access to the enclosing adapter's public lists.
         */
        final NewReuseListAdapter outerAdapter() {
            return NewReuseListAdapter.this;
        }
    }

    /**
     * There is only one view type; the row is inflated without being attached, because
     * RecyclerView attaches it itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset_v3, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Unregisters the receiver that both constructors registered, using the same stored context.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(changeReceiver);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Used for strings, price formatting, the login check, analytics, the login redirect and the
     * broadcast manager.
     */
    private Context context;

    /**
     * Any "change_currency" local broadcast redraws all rows, so the price text is reformatted.
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyDataSetChanged();
        }
    };

}
