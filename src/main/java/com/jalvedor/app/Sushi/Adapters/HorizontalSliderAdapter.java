/*
 * Fills horizontally scrolling cards from a list of Mansion records. Each card shows a name, a
 * formatted price, a return rate, a layout/area/floors/year line and a thumbnail. The caller's
 * list is held by reference and exposed as a public field, so the adapter shows whatever that list
 * holds at bind time. A tap on a card passes that card's Mansion to the optional listener. The
 * Context used for formatting and image loading is captured in onCreateViewHolder, so binding
 * relies on at least one holder having been created.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalvedor.app.Sushi.Models.Mansion;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.ReuseListFragment;
import app.util.CurrencyFormatter;

import java.util.List;

public class HorizontalSliderAdapter extends RecyclerView.Adapter<HorizontalSliderAdapter.ViewHolder>{

    private ReuseListFragment.OnMansionSelectedListener listener = null;
    /**
     * Null until the first onCreateViewHolder call sets it from the parent view; onBindViewHolder
     * and the image loader read it.
     */
    private Context context;
    public List<Mansion> mansions;
    private BroadcastReceiver receiver;

    public HorizontalSliderAdapter(List<Mansion> mansions, ReuseListFragment.OnMansionSelectedListener listener) {
        this.mansions = mansions;
        this.listener = listener;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public HorizontalSliderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the constructor receives no Context, and binding needs one for
        // string resources, currency formatting and Picasso.
        context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_horizontal_slide, parent, false);
        HorizontalSliderAdapter.ViewHolder vh = new HorizontalSliderAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final HorizontalSliderAdapter.ViewHolder holder, int position) {
        // Stored on the holder so the click listener reads the item the holder shows at tap time,
        // not an item captured by position.
        holder.mansion = mansions.get(position);
        holder.titleView.setText(mansions.get(position).getMansionName());
        holder.priceView.setText(CurrencyFormatter.formatCurrencyLong( context,Long.valueOf(mansions.get(position).getPrice())));
        holder.returnRateView.setText( context.getString(R.string.return_rate) + mansions.get(position).getReturn_rate());
        // With layout L, space 45, total floor 10 and built year 2005, this line reads "L / 45m² /
        // 共10层 / 2005年".
        holder.infoView.setText(mansions.get(position).getLayout() + " / " + mansions.get(position).getSpace() + "m² / 共" + mansions.get(position).getTotal_floor() + "层 / " + mansions.get(position).getBuiltYear() + "年");
        Log.e("LOADING IMAGE",String.valueOf(mansions.get(position).getThumbnail()));
        // The noimage drawable shows while loading and after a failed load; fit() waits until the
        // ImageView is measured, and centerCrop fills it without distortion.
        Picasso.with(context).load(mansions.get(position).getThumbnail()).placeholder(R.drawable.noimage).error(R.drawable.noimage).fit().centerCrop().into(holder.imageView);
        // A new listener is set on every bind, replacing the one left from the view's previous
        // item.
        holder.itemContainer.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("CLICKED","view from reuse" + (listener != null));
                // Taps are dropped when no listener was given. "ls" is the same action tag
                // ReuseListAdapter sends for row taps.
                if ( listener != null ) {
                    listener.onMansionSelected(holder.mansion, "ls");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mansions.size();
    }

    /**
     * Views are looked up once in the constructor; the casts require item_horizontal_slide to hold
     * these ids with matching view types.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public final View rootView;
        public final TextView titleView;
        public final TextView infoView;
        public final TextView priceView;
        public final TextView returnRateView;
        public final ImageView imageView;
        public Mansion mansion;
        public final LinearLayout itemContainer;

        public ViewHolder(View v) {
            super(v);

            this.rootView = v;
            itemContainer = (LinearLayout) v.findViewById(R.id.itemView);
            titleView = (TextView)v.findViewById(R.id.houseTitle);
            infoView = (TextView)v.findViewById(R.id.houseInfo);
            priceView = (TextView)v.findViewById(R.id.housePrice);
            returnRateView = (TextView)v.findViewById(R.id.housReturnRate);
            imageView = (ImageView)v.findViewById(R.id.houseimage);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
