/*
 * Shows saved-item lists, such as history, favourites and building/land, as swipeable rows, and
 * picks one of two data sources by the listType string. Mansion lists come through the first
 * constructor with an OnMansionSelectedListener, and asset lists through the second with an
 * AssetItemListener; the other list and listener stay null. ViewHolder.bind fills each row from
 * the chosen source and attaches favourite, open and delete handlers that report to the listener.
 * For delete and for un-favouriting inside a favourites list, the handlers also edit the caller's
 * list and refresh. A local "change_currency" broadcast, registered in each constructor and
 * unregistered on detach, redraws every row so the prices are formatted again.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.daimajia.swipe.SwipeLayout;
import com.jalvedor.app.Sushi.Models.AssetItem;
import com.jalvedor.app.Sushi.Models.ItemType;
import com.jalvedor.app.Sushi.Models.Mansion;
import listeners.AssetItemListener;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.ReuseListFragment;
import app.util.ApiRequests;
import app.util.CurrencyFormatter;
import prefs.AppPrefs;

import java.util.List;

public class ReuseListAdapter extends RecyclerView.Adapter<ReuseListAdapter.ViewHolder> {
    private final static String TAG = ReuseListAdapter.class.getSimpleName();

    /**
     * Backing list for mansion lists; null when the asset constructor was used. It is held by
     * reference, and the delete and unfavourite handlers remove items from it in place.
     */
    public List<Mansion> mansions = null;
    private ReuseListFragment.OnMansionSelectedListener mansionListener = null;
    /**
     * Backing list for asset lists; null when the mansion constructor was used, and also edited in
     * place by the handlers.
     */
    public List<AssetItem> assetItems = null;
    private AssetItemListener assetListener = null;
    private Context context;
    /**
     * Chooses both the data source and the row variant, so it must agree with the constructor
     * used, because the other list is null. A null value throws in getItemCount.
     */
    private String listType;

    /**
     * Any "change_currency" broadcast rebinds all rows, so bind runs again and recomputes both
     * price texts through CurrencyFormatter.
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyDataSetChanged();
        }
    };

    public ReuseListAdapter(List<Mansion> list, ReuseListFragment.OnMansionSelectedListener listener, Context context, String listType) {

        this.mansions = list;
        this.mansionListener = listener;
        this.assetItems = null;
        this.assetListener = null;
        this.context = context;
        this.listType = listType;
        // Registration happens here, before the adapter is attached, and only
        // onDetachedFromRecyclerView removes it.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                changeReceiver, new IntentFilter("change_currency"));
    }

    public ReuseListAdapter(List<AssetItem> list, AssetItemListener listener, Context context, String listType) {

        this.mansions = null;
        this.mansionListener = null;
        this.assetItems = list;
        this.assetListener = listener;
        this.context = context;
        this.listType = listType;
        LocalBroadcastManager.getInstance(context).registerReceiver(
                changeReceiver, new IntentFilter("change_currency"));
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Detaching stops currency refreshes for good. Attaching the same adapter again does not
        // register it again, because only the constructors register.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(changeReceiver);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    // House, building and land lists are backed by assetItems, all others by mansions
    @Override
    public int getItemCount() {
        // For example, FAV_BUILDING_LAND returns assetItems.size(), while FAV_ROOM or HISTORY_ROOM
        // returns mansions.size().
        return (listType.equals("HISTORY_HOUSE") || listType.equals("HISTORY_BUILDING_LAND") ||
                listType.equals("FAV_HOUSE") || listType.equals("FAV_BUILDING_LAND") ||
                listType.equals("BUILDING_LAND")) ? assetItems.size() : mansions.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every list type shares the item_history layout; bind shows or hides its parts per type.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The holder reads the adapter's lists and listType itself, so this passes only the
        // position.
        holder.bind(position);
    }




    /**
     * Keeps the item it last showed in mansion or asset. The click handlers read these fields, so
     * a tap acts on the item from the latest bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public Mansion mansion;
        public AssetItem asset;
        @BindView(R.id.itemView)
        LinearLayout itemView;

        @BindView(R.id.houseTitle)
        TextView houseTitle;

        @BindView(R.id.houseArea)
        TextView houseArea;

        @BindView(R.id.housePrice)
        TextView housePrice;

        @BindView(R.id.housePriceRMB)
        TextView housePriceRMB;

        @BindView(R.id.houseInfo)
        TextView houseInfo;

        @BindView(R.id.houseimage)
        ImageView houseImage;

        @BindView(R.id.btn_like)
        ImageButton btnLike;

        @BindView(R.id.btnDelete)
        TextView btnDelete;

        @BindView(R.id.swipeView)
        SwipeLayout swipeLayout;

        @BindView(R.id.headerDateTime)
        TextView dateTime;

        @BindView(R.id.headerContainer)
        LinearLayout headerContainer;

        @BindView(R.id.soldMask)
        LinearLayout soldMask;

        @BindView(R.id.thirdLineTitle)
        TextView thirdLineTitle;

        @BindView(R.id.thirdLineValue)
        TextView thirdLineValue;

        @BindView(R.id.fourthLineContainer)
        View fourthLineContainer;

        @BindView(R.id.fourthLineValue)
        TextView fourthLineValue;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through ReuseListAdapter$ViewHolder_ViewBinding; this
            // must finish before bind touches any view.
            ButterKnife.bind(this, view);
        }

        /**
         * Order matters: each branch sets mansion or asset first, and the header block at the end
         * reads that same field for the saved date.
         */
        public void bind(final int index) {
            if (listType.equals("HISTORY_HOUSE") || listType.equals("HISTORY_BUILDING_LAND") ||
                    listType.equals("FAV_HOUSE") || listType.equals("FAV_BUILDING_LAND") ||
                    listType.equals("BUILDING_LAND")) {
                asset = assetItems.get(index);
                houseTitle.setText(asset.getMansion_name());
                // housePrice gets a compact form of the raw price, and housePriceRMB shows the
                // currency-formatted value prefixed with 约.
                housePrice.setText(CurrencyFormatter.formatDoubleCompact(asset.getPrice()));
                housePriceRMB.setText("约" + CurrencyFormatter.formatCurrencyDouble(context, asset.getPrice()));

                Integer type = asset.getType();
                // The label text is forced to white because each asset type below paints its own
                // background colour.
                houseArea.setTextColor(context.getResources().getColor(R.color.white));
                // A type matching none of HOUSE, BUILDING or LAND leaves the label, its colour,
                // the third line and the fourth-line visibility as the view's previous bind set
                // them.
                if (type == ItemType.HOUSE.getType()) {
                    houseArea.setText(R.string.text_house);
                    houseArea.setBackgroundResource(R.color.bg_asset_house);
                    // HOUSE and BUILDING put land area on the third line and floor space on the
                    // fourth; landArea 120 and space 85 show "120m²" and "85m²".
                    thirdLineValue.setText(asset.getLandArea() + "m²");
                    fourthLineValue.setText(asset.getSpace() + "m²");
                    fourthLineContainer.setVisibility(View.VISIBLE);
                } else if (type == ItemType.BUILDING.getType()) {
                    houseArea.setText(R.string.text_building);
                    houseArea.setBackgroundResource(R.color.bg_asset_building);
                    thirdLineValue.setText(asset.getLandArea() + "m²");
                    fourthLineValue.setText(asset.getSpace() + "m²");
                    fourthLineContainer.setVisibility(View.VISIBLE);
                } else if (type == ItemType.LAND.getType()) {
                    houseArea.setText(R.string.text_land);
                    houseArea.setBackgroundResource(R.color.bg_asset_land);
                    thirdLineValue.setText(asset.getLandArea() + "m²");
                    // LAND rows show only land area, so the floor-space line is hidden.
                    fourthLineContainer.setVisibility(View.GONE);
                }
                // Asset rows start the info line at the floor count; 3 floors built in 1998 read
                // "共3层 / 1998年".
                houseInfo.setText("共" + asset.getTotalFloor() + "层 / " + asset.getBuiltYear() + "年");
                // Tapping the row surface while the swipe is open closes it.
                swipeLayout.setClickToClose(true);

                Picasso.with(context).load(asset.getThumbnail()).placeholder(R.drawable.noimage).error(R.drawable.noimage).fit().centerCrop().into(houseImage);
                // The icon mirrors the stored favourite flag; the click handler below flips only
                // the icon and leaves the flag to the listener.
                if ( asset.getIs_favor() ) {
                    btnLike.setImageResource(R.drawable.ic_fav);
                } else {
                    btnLike.setImageResource(R.drawable.ic_fav_yet);
                }
                btnLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user is sent to the login prompt, and nothing else changes.
                        if (!AppPrefs.isLoggedIn(context)) {
                            ApiRequests.redirectToLoginPrompt(context);
                        } else {
                            // The icon is toggled from the flag as it stood before the listener
                            // call, so feedback is immediate.
                            if( asset.getIs_favor() ) {
                                btnLike.setImageResource(R.drawable.ic_fav_yet);
                            } else {
                                btnLike.setImageResource(R.drawable.ic_fav);
                            }
                            // This runs before the check below, so the item is removed only if
                            // getIs_favor reads false after this call.
                            assetListener.onFavoriteClick(asset);
                            if((listType == "FAV_HOUSE" || listType == "FAV_BUILDING_LAND") && !asset.getIs_favor() ) {
                                // Drops the unfavoured item from the caller's list, and
                                // notifyDataSetChanged redraws every row.
                                assetItems.remove(asset);
                                notifyDataSetChanged();
                            }
                        }
                    }
                });

                // A tap opens the item through the listener; with no listener the tap is only
                // logged.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("CLICKED","view from reuse: " + (assetListener != null));
                        if ( assetListener!= null ) {
                            assetListener.onItemClick(asset);
                        }
                    }
                });

                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("CLICKED","view from reuse: " + (assetListener != null));
                        if ( assetListener!= null ) {
                            // close(false) snaps the row shut without animation before the view is
                            // rebound to another item.
                            swipeLayout.close(false);
                            // List.remove(Object) drops the first element equal to asset, and the
                            // listener is told only afterwards.
                            assetItems.remove(asset);
                            assetListener.onDeleteClick(asset);
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                mansion = mansions.get(index);
                // Mansion rows show the return rate on the third line and hide the fourth line.
                thirdLineTitle.setText(R.string.return_rate);
                fourthLineContainer.setVisibility(View.GONE);


                houseTitle.setText(mansion.getMansionName());
                houseArea.setText(mansion.getAreaInfo());
                housePrice.setText(CurrencyFormatter.formatLongCompact(Long.valueOf(mansion.getPrice())));
                housePriceRMB.setText("约" + CurrencyFormatter.formatCurrencyLong(context, Long.valueOf(mansion.getPrice())));
                thirdLineValue.setText(mansion.getReturn_rate());
                // Space 30, 12 floors and built year 2010 read "30m² / 共12层 / 2010年".
                houseInfo.setText(mansion.getSpace() + "m² / 共" + mansion.getTotal_floor() + "层 / " + mansion.getBuiltYear() + "年");
                swipeLayout.setClickToClose(true);

                if (mansion.getIsFavor()) {
                    btnLike.setImageResource(R.drawable.ic_fav);
                } else {
                    btnLike.setImageResource(R.drawable.ic_fav_yet);
                }
                Picasso.with(context).load(mansion.getThumbnail()).placeholder(R.drawable.noimage).error(R.drawable.noimage).fit().centerCrop().into(houseImage);
                btnLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppPrefs.isLoggedIn(context)) {
                            ApiRequests.redirectToLoginPrompt(context);
                        } else {
                            if (mansion.getIsFavor()) {
                                btnLike.setImageResource(R.drawable.ic_fav_yet);
                            } else {
                                btnLike.setImageResource(R.drawable.ic_fav);
                            }
                            // The same listener gets "fav" for favourite toggles, "ls" for opening
                            // and "rm" for delete, so its implementation tells the actions apart
                            // by this tag.
                            mansionListener.onMansionSelected(mansion, "fav");
                            if (listType == "FAV_ROOM" && !mansion.getIsFavor()) {
                                // Drops the unfavoured mansion from the caller's list, then
                                // redraws all rows.
                                mansions.remove(mansion);
                                notifyDataSetChanged();
                            }
                        }
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("CLICKED", "view from reuse" + (mansionListener != null));
                        if (mansionListener != null) {
                            mansionListener.onMansionSelected(mansion, "ls");
                        }

                    }
                });

                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("CLICKED", "view from reuse" + (mansionListener != null));
                        if (mansionListener != null) {
                            swipeLayout.close(false);
                            mansions.remove(mansion);
                            // The mansion is already out of mansions when the listener receives
                            // "rm".
                            mansionListener.onMansionSelected(mansion, "rm");
                            notifyDataSetChanged();
                        }
                    }
                });
                if (listType == "FAV_ROOM" && !mansion.getAvailable()) {
                    // An unavailable favourite is covered by soldMask, and its price and return
                    // rate are hidden.
                    soldMask.setVisibility(View.VISIBLE);
                    housePrice.setVisibility(View.INVISIBLE);
                    thirdLineValue.setVisibility(View.INVISIBLE);
                } else {
                    // The reset is needed because a recycled row may still carry the mask and
                    // hidden texts from an unavailable item.
                    soldMask.setVisibility(View.GONE);
                    housePrice.setVisibility(View.VISIBLE);
                    thirdLineValue.setVisibility(View.VISIBLE);
                }
            }

            Log.d(TAG, listType);
            if (listType == "HISTORY_ROOM") {
                // History rows show a date header and enable right swipe; other lists hide the
                // header and disable that swipe.
                headerContainer.setVisibility(View.VISIBLE);
                // Reads the mansion set by the mansion branch above.
                dateTime.setText(mansion.getSavedDate());
                swipeLayout.setRightSwipeEnabled(true);
            } else if (listType == "HISTORY_HOUSE" || listType == "HISTORY_BUILDING_LAND") {
                headerContainer.setVisibility(View.VISIBLE);
                // Reads the asset set by the asset branch above.
                dateTime.setText(asset.getSavedDate());
                swipeLayout.setRightSwipeEnabled(true);
            } else {
                headerContainer.setVisibility(View.GONE);
                swipeLayout.setRightSwipeEnabled(false);
            }
        }

        @Override
        public String toString() {
            // Appends the label text so a logged holder shows which row it holds.
            return super.toString() + " '" + houseArea.getText() + "'";
        }
    }
}
