/*
 * Lists push notification messages, each with a thumbnail, title, send time and optional body
 * text, and can append one footer row after them. A footer exists only after addFooter has
 * supplied a view. From then on, getItemCount adds one row and getItemViewType marks every
 * position at or past the message count as the footer. Tapping a message row reports its position
 * to the listener set through setOnItemClickListener. The footer row is never bound.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.PushMsgListObj;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

import com.zhy.autolayout.utils.AutoUtils;
import app.util.LocaleUtil;

public class NotifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this default list; its elements must be PushMsgListObj.
     */
    private ArrayList items = new ArrayList();
    private Context context;
    private NotifyItemClickListener listener;
    /**
     * View-type codes; positions at or beyond items.size() use typeFooter.
     */
    private int typeContent = 0;
    private int typeFooter = 1;
    private View footerView = null;
    private String tag = NotifyAdapter.class.getSimpleName();

    public NotifyAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // With five messages this returns 5, or 6 once a footer view is set, with the footer at
        // position 5.
        return (footerView == null) ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) return typeFooter;
        return typeContent;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Skips the footer position, which has no message to bind.
        if (position < items.size()) {
            NotifyViewHolder holder = (NotifyViewHolder) viewHolder;

            // A null or empty thumbnail URL skips Glide and shows the locale logo directly. This
            // also replaces any image left in a reused holder.
            if (((PushMsgListObj) items.get(position)).getThumbnail() != null && ((PushMsgListObj) items.get(position)).getThumbnail().length() > 0) {
                Glide
                        .with(context)
                        .load(((PushMsgListObj) items.get(position)).getThumbnail())
                        .placeholder(LocaleUtil.getLogoResource())
                        .error(LocaleUtil.getLogoResource())
                        .into(holder.thumbnail);
            } else {
                holder.thumbnail.setImageResource(LocaleUtil.getLogoResource());
            }

            holder.title.setText((CharSequence) ((PushMsgListObj) items.get(position)).getTitle());

            holder.time.setText((CharSequence) ((PushMsgListObj) items.get(position)).getSend_time());

            // INVISIBLE rather than GONE keeps the space the content line takes in the layout when
            // a message has no body.
            if (((PushMsgListObj) items.get(position)).getContent() != null && ((PushMsgListObj) items.get(position)).getContent().length() > 0) {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText((CharSequence) ((PushMsgListObj) items.get(position)).getContent());
            } else holder.content.setVisibility(View.INVISIBLE);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is passed on. The listener field is read
                    // at click time, so a listener set after binding still receives clicks.
                    if (listener != null) listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == typeContent) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notify_item, null);

            return new NotifyViewHolder(view);
        }

        // Any non-content type gets a holder wrapping footerView, so addFooter must have run
        // before the footer row is laid out.
        return new FooterViewHolder(footerView);
    }

    /**
     * Stores the footer and announces a new row at index items.size(), the slot that
     * getItemViewType maps to the footer.
     */
    public void addFooter(View view) {
        footerView = view;
        notifyItemInserted(items.size());
    }

    class NotifyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView title, time, content;
        RelativeLayout container;

        public NotifyViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);

            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            container = (RelativeLayout) view.findViewById(R.id.layout);
            title = (TextView) view.findViewById(R.id.notifyTitle);
            time = (TextView) view.findViewById(R.id.time);
            content = (TextView) view.findViewById(R.id.content);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
        }
    }

    public interface NotifyItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(NotifyItemClickListener listener) {
        this.listener = listener;
    }
}
