/*
 * Shows rental listings in a RecyclerView, filling each row from houseList through
 * ViewHolder.bindItem. The listType string given at construction picks which list getItemCount
 * measures and which tag a row click carries to the RentHouseListener. It also decides whether a
 * row shows its saved-date header and allows right swipe. A local "change_currency" receiver
 * redraws all rows so the price text is formatted again. It is registered in the constructor,
 * dropped and re-added as the RecyclerView leaves and rejoins its window, and dropped when the
 * adapter is detached.
 */
package com.jalvedor.app.Sushi.UI.renting.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.jalvedor.app.Sushi.Models.AssetItem;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.renting.model.RentHouseListItemData;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import com.bumptech.glide.Glide;

import listener.RentHouseListener;

import app.util.DateFormatter;
import app.util.CurrencyFormatter;
import utils.ThemeHelper;


public class RentingHouseListAdapter extends RecyclerView.Adapter<RentingHouseListAdapter.ViewHolder> {

    private static final String TAG = RentingHouseListAdapter.class.getSimpleName();
    public List<RentHouseListItemData> houseList = null;

    private RentHouseListener itemClickListener = null;
    /**
     * Public and null after construction; the list types that count from it need a caller to
     * assign it before the RecyclerView asks for the item count.
     */
    public List<AssetItem> assetList = null;
    private RentHouseListener favoriteListener = null;
    private Context context;
    /**
     * Compared against fixed names such as "HISTORY_HOUSE" and "FAV_ROOM" to choose the count
     * source, the click tag and the header layout.
     */
    private String listType;

    public RentingHouseListAdapter(List<RentHouseListItemData> houseList, RentHouseListener itemClickListener, Context context, String listType)
    {
        this.houseList = houseList;
        this.itemClickListener = itemClickListener;
        this.assetList = null;
        this.favoriteListener = null;
        this.context = context;
        this.listType = listType;
        // Uses the local broadcast manager, so only in-app "change_currency" broadcasts arrive.
        // The receiver stays registered until the adapter is detached from a RecyclerView or
        // that RecyclerView leaves its window, and is registered again when it returns.
        LocalBroadcastManager.getInstance(context).registerReceiver(currencyReceiver,
                new IntentFilter("change_currency"));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All view filling happens in the holder; each row is bound from houseList.get(position),
        // so houseList must hold an entry for every counted position.
        holder.bindItem(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the row's layout_ attributes apply and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_renting_house_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // These five list types take their count from assetList; every other type, including
        // "HISTORY_ROOM" and "FAV_ROOM", counts houseList.
        if (listType.equals("HISTORY_HOUSE") || listType.equals("HISTORY_BUILDING_LAND") || listType.equals("FAV_HOUSE") || listType.equals("FAV_BUILDING_LAND") || listType.equals("BUILDING_LAND")){
            return assetList.size();
        }
        return houseList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Both the receiver and the window listener are removed so neither keeps a reference to
        // this adapter after it leaves the RecyclerView.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(currencyReceiver);
        recyclerView.removeOnAttachStateChangeListener(windowAttachListener);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(windowAttachListener);
    }

    // Follows the RecyclerView in and out of its window so the receiver does not outlive the screen
    private final View.OnAttachStateChangeListener windowAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Unregistering first leaves at most one registration, since the constructor may
            // already have registered it, so each broadcast triggers one redraw.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(currencyReceiver);
            LocalBroadcastManager.getInstance(context).registerReceiver(currencyReceiver,
                    new IntentFilter("change_currency"));
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(currencyReceiver);
        }
    };

    // Redraws the prices when the display currency changes
    private BroadcastReceiver currencyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinds every visible row, which reruns the two price lines in bindItem with the
            // current formatter output.
            notifyDataSetChanged();
        }
    };
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemView)
        AutoRelativeLayout itemView;

        @BindView(R.id.houseTitle)
        TextView houseTitle;

        @BindView(R.id.houseType)
        TextView houseType;

        @BindView(R.id.housePriceRMB)
        TextView housePriceRMB;

        @BindView(R.id.houseImage)
        ImageView houseImage;

        @BindView(R.id.btnLike)
        ImageButton btnLike;

        @BindView(R.id.btnDelete)
        TextView btnDelete;

        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;

        @BindView(R.id.baseInfo)
        TextView baseInfo;

        @BindView(R.id.rentalPriceRMB)
        TextView rentalPriceRMB;

        @BindView(R.id.returnRate)
        TextView returnRate;

        @BindView(R.id.houseAgentName)
        TextView houseAgentName;

        @BindView(R.id.dateTime)
        TextView dateTime;

        @BindView(R.id.headerContainer)
        LinearLayout headerContainer;


        @BindView(R.id.tv_hotelName)
        TextView tv_hotelName;
        @BindView(R.id.tv_month_money)
        TextView tv_month_money;
        @BindView(R.id.tv_cn_month_money)
        TextView tv_cn_month_money;
        @BindView(R.id.tv_key_money)
        TextView tv_key_money;
        @BindView(R.id.tv_deposit_money)
        TextView tv_deposit_money;
        @BindView(R.id.tv_room_info)
        TextView tv_room_info;
        @BindView(R.id.tv_update_date)
        TextView tv_update_date;

        public RentHouseListItemData item;
        public AssetItem asset;

        public ViewHolder(View view) {
            super(view);
            // Fills every @BindView field from the row view; bindItem relies on these being set.
            ButterKnife.bind(this, view);
        }

        @Override
        public String toString() {
            return super.toString() + " ''";
        }

        public void bindItem(final int position) {
            // Stored in the holder's field so the click listeners below read whichever item the
            // holder was last bound to, not the one from its first bind.
            item = houseList.get(position);
            RentHouseListItemData currentItem = item;
            tv_hotelName.setText(currentItem.getBuilding_name());
            tv_month_money.setText(CurrencyFormatter.formatIntegerCompact(item.getRental_price()) + "/月");
            // The parenthesised amount formats the same rental price through the context-aware
            // formatter, between the localized "about" prefix and a per-month suffix.
            tv_cn_month_money.setText("(" + context.getString(R.string.rent_list_price_about) + CurrencyFormatter.formatCurrencyInteger(context, item.getRental_price()) + "/月" + ")");
            houseTitle.setText(item.getTranslated_building_name());
            // TextUtils.isEmpty treats null and "" alike, so a missing key money or deposit shows
            // the fixed text 无.
            tv_key_money.setText(TextUtils.isEmpty(item.getKey_money())?"无":item.getKey_money());
            tv_deposit_money.setText(!TextUtils.isEmpty(item.getDeposit_money())?item.getDeposit_money():"无");

            // Builds one line of the form "layout | area㎡ | floor | year年", the four values
            // separated by " | ".
            tv_room_info.setText(item.getLayout_count() + " | " + item.getUsable_area() + "㎡" + " | " + item.getFloor() + " | " + item.getBuilt_ym() + "年");
            tv_update_date.setText(context.getString(R.string.rent_list_updated) + DateFormatter.formatDate(item.getUpdated_at()));
            // The themed placeholder is shown both while the thumbnail loads and if loading fails,
            // and the image is center-cropped into the row.
            Glide.with(context).
                    load(item.getThumbnail())
                    .placeholder(ThemeHelper.getPlaceHolder())
                    .error(ThemeHelper.getPlaceHolder())
                    .centerCrop()
                    .into(houseImage);

            // Listeners are reassigned on every bind, so a recycled holder never keeps the
            // previous row's handlers.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("CLICKED", "view from reuse" + (RentingHouseListAdapter.this.itemClickListener != null));
                    if (RentingHouseListAdapter.this.itemClickListener != null) {
                        // History lists report a click with the tag "unknown" and all other lists
                        // with "ls"; no call is made when no listener was supplied.
                        if (listType.equals("HISTORY_HOUSE") || listType.equals("HISTORY_BUILDING_LAND") || listType.equals("HISTORY_ROOM")){
                            RentingHouseListAdapter.this.itemClickListener.onItemClick(item, "unknown");
                        }else {
                            RentingHouseListAdapter.this.itemClickListener.onItemClick(item, "ls");
                        }

                    }
                }
            });


            btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The like button goes through the same itemClickListener with the tag "fav",
                    // so the listener tells row taps from likes by that second argument.
                    RentingHouseListAdapter.this.itemClickListener.onItemClick(item, "fav");
                }
            });

            if (listType == "FAV_ROOM") {
                item.getAvailable();
            }
            Log.d(TAG, listType);
            if (listType == "HISTORY_ROOM") {
                // History rows show the header with the saved date and allow right swipe on the
                // row.
                headerContainer.setVisibility(View.VISIBLE);
                dateTime.setText(item.savedDate);
                swipeLayout.setRightSwipeEnabled(true);

            } else if (listType == "HISTORY_HOUSE" || listType == "HISTORY_BUILDING_LAND") {
                headerContainer.setVisibility(View.VISIBLE);
                dateTime.setText(asset.savedDate);
                swipeLayout.setRightSwipeEnabled(true);
            } else {
                // Every other list type hides the header and turns right swipe off.
                headerContainer.setVisibility(View.GONE);
                swipeLayout.setRightSwipeEnabled(false);
            }
        }
    }
}
