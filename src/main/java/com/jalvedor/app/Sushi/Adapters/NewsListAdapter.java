/*
 * Binds a list of NewsList entries to rows that show a title, a date and a centre-cropped
 * thumbnail. Each bind stores the entry in the holder's newsItem field and attaches a click
 * handler to the row layout that only writes a log line. When the adapter is detached from its
 * RecyclerView, it unregisters the receiver field from LocalBroadcastManager.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.NewsList;
import com.jalvedor.app.Sushi.R;

import java.util.List;

import app.util.LocaleUtil;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {
    private List newsList;
    private BroadcastReceiver receiver;
    private Context context;

    public NewsListAdapter(Context context, List newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public NewsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_list_item_layout, parent, false);
        NewsListAdapter.ViewHolder holder = new NewsListAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final NewsListAdapter.ViewHolder holder, final int position) {

        // The bound entry is kept on the holder so code holding a ViewHolder can reach its data.
        // Every list element must be a NewsList, or the cast throws.
        holder.newsItem = (NewsList) newsList.get(position);
        holder.title.setText(((NewsList)newsList.get(position)).getTitle());
        holder.date.setText(((NewsList)newsList.get(position)).getDate());

        Log.e("LOADING IMAGE",((NewsList)newsList.get(position)).getThumbnail());
        // Glide shows the locale logo while loading and on failure, and crops the image to fill
        // the thumbnail view.
        Glide
                .with(context)
                .load(((NewsList)newsList.get(position)).getThumbnail())
                .placeholder(LocaleUtil.getLogoResource())
                .error(LocaleUtil.getLogoResource())
                .centerCrop()
                .into(holder.thumbnail);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("CLICKED", "view from reuse" + false);
            }
        });

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must be non-null.
        return newsList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public interface ItemClickCallback {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public NewsList newsItem;
        public final TextView title;
        public final ImageView thumbnail;
        public final TextView date;
        /**
         * Shadows RecyclerView.ViewHolder.itemView with the same inflated view, assigned in the
         * constructor.
         */
        public final View itemView;
        public final LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.layout = (LinearLayout) view.findViewById(R.id.newsLayout);
            this.title = (TextView) view.findViewById(R.id.newsTitle);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumb);
            this.date = (TextView) view.findViewById(R.id.newsDate);
        }

        /**
         * Appends the current title text, in quotes, to the default holder description.
         */
        public String toString() {
            return super.toString() + " '" + this.title.getText() + "'";
        }
    }
}
