/*
 * Shows a list of share targets, each made of an icon resource and a title taken from two parallel
 * lists at the same index. The row count follows the icons list, so titles must have at least as
 * many entries. A tap on a row reports its position to the listener given through
 * setOnItemClickListener.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

    /**
     * Holds drawable resource ids; the constructor replaces this default list.
     */
    private List<Integer> icons =  new ArrayList();
    private List titles;
    private List id = new ArrayList();
    private ShareItemClickListener listener;

    public ShareAdapter(List icons, List titles) {
        this.icons = icons;
        this.titles = titles;
    }


    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_item, null);
        return new ShareViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, final int position) {
        // The Integer is unboxed to a resource id, and every titles entry must be a CharSequence.
        holder.icon.setImageResource((int) icons.get(position));
        holder.title.setText((CharSequence) titles.get(position));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before a listener is set are ignored; the position is the one
                // captured at bind time.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;
        AutoRelativeLayout container;

        public ShareViewHolder(View view) {
            super(view);
            container = (AutoRelativeLayout) view.findViewById(R.id.layout);
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.text);
        }
    }

    public interface ShareItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(ShareItemClickListener listener) {
        this.listener = listener;
    }
}
