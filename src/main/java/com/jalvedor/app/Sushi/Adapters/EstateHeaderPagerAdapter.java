/*
 * Feeds a RecyclerView pager with image and video entries and makes it look endless. With more
 * than one entry it reports Integer.MAX_VALUE positions and folds each one back onto the real list
 * by modulo. Callers use getStartPosition to land mid-range on the first entry. Click callbacks
 * receive the folded real position, never the virtual index. setItems copies entries into the
 * adapter's own list and refreshes everything.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

import app.util.LocaleUtil;

public class EstateHeaderPagerAdapter extends RecyclerView.Adapter<EstateHeaderPagerAdapter.PagerViewHolder> {

    /**
     * Built only through the two factories; image entries carry a null coverUrl, while video
     * entries carry both a url and a cover url.
     */
    public static class MediaItem2 {
     enum MediaType {IMAGE, VIDEO}

        final MediaType type;
        final String url;
        final String coverUrl;

        private MediaItem2(MediaType type, String url, String coverUrl) {
            this.type = type;
            this.url = url;
            this.coverUrl = coverUrl;
        }

        public static MediaItem2 createImage(String url) {
            return new MediaItem2(MediaType.IMAGE, url, null);
        }

        public static MediaItem2 createVideo(String url, String coverUrl) {
            return new MediaItem2(MediaType.VIDEO, url, coverUrl);
        }
    }

    public interface ItemClickListener {
        void onImageClick(int position);

        void onVideoClick(String url, int position);
    }

    private final Context context;
    private final ArrayList<MediaItem2> items = new ArrayList<>();
    private final ItemClickListener listener;

    public EstateHeaderPagerAdapter(Context context,
                                ArrayList<MediaItem2> items, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        setItems(items);
    }

    public int getRealItemCount() {
        return items.size();
    }

    // More than one item pages endlessly
    @Override
    public int getItemCount() {
        int count = getRealItemCount();
        // Zero or one entry reports its true count, so a lone entry cannot be swiped.
        return count > 1 ? Integer.MAX_VALUE : count;
    }


    /**
     * Returns null only for an empty list; otherwise any virtual index is folded first, so every
     * position up to Integer.MAX_VALUE - 1 resolves.
     */
    MediaItem2 getItem(int position) {
        if (getRealItemCount() == 0) {
            return null;
        }
        int realPosition = getRealPosition(position);
        return items.get(realPosition);
    }

    public int getRealPosition(int position) {
        int itemCount = getRealItemCount();
        if (itemCount == 0) return 0;
        // Java's % keeps the dividend's sign, so a negative result is shifted up one period: with
        // 3 items, -1 % 3 is -1, which becomes 2.
        int realPosition = position % itemCount;
        return realPosition < 0 ? realPosition + itemCount : realPosition;
    }

    // Middle of the endless range, aligned to the first item
    public int getStartPosition() {
        int itemCount = getRealItemCount();
        if (itemCount == 0) return 0;
        if (!hasMultipleItems()) return 0;
        // With 4 items, Integer.MAX_VALUE / 2 is 1073741823 and its remainder by 4 is 3. The start
        // is therefore 1073741820, which folds to real position 0 and leaves about a billion pages
        // either way.
        return Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % itemCount;
    }

    boolean hasMultipleItems() {
        return getRealItemCount() > 1;
    }

    /**
     * A null argument just empties the list; a full refresh fits because the reported count can
     * jump between 0, 1 and Integer.MAX_VALUE.
     */
    public void setItems(ArrayList<MediaItem2> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nsushi_item_video_pager2, parent, false);
        return new PagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PagerViewHolder holder, int position) {
        MediaItem2 item = getItem(position);
        if (item == null) return;
        // Both media types load item.url. A tenth-size thumbnail shows first, and any failure
        // falls back to the logo resource from LocaleUtil.
        RequestBuilder<Drawable> r = Glide.with(context).load(item.url).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).dontAnimate();
        r.error(LocaleUtil.getLogoResource()).into(holder.imageView);
        holder.videoIcon.setVisibility(item.type == MediaItem2.MediaType.VIDEO ? View.VISIBLE : View.GONE);
        // Captured as the real index so listeners get a position in the item list rather than the
        // pager's virtual index.
        final int realPos = getRealPosition(position);
        holder.itemView.setOnClickListener(v -> onItemClick(item, realPos, v));
    }

    static class PagerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView videoIcon;

        PagerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_media);
            videoIcon = itemView.findViewById(R.id.iv_video_icon);
        }
    }

    /**
     * Does nothing without a listener; video entries pass their coverUrl and the position, image
     * entries only the position.
     */
    private void onItemClick(MediaItem2 item, int position, View view) {
        if (listener == null) return;
        if (item.type == MediaItem2.MediaType.VIDEO) {
            listener.onVideoClick(item.coverUrl, position);
        } else {
            listener.onImageClick(position);
        }
    }
}
