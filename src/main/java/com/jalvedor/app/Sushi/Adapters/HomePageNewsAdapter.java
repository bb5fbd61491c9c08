/*
 * Shows news items as rows with a cover image, title, publish date and a line of tag texts. Each
 * row is bound from the HomePageNewsData at its position. Binding is all this adapter does with
 * the data.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.HomePageNewsData;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

import app.util.LocaleUtil;

public class HomePageNewsAdapter extends RecyclerView.Adapter<HomePageNewsAdapter.HomePageNewsViewHolder> {
    private ArrayList<HomePageNewsData> items;
    private Context context;

    public HomePageNewsAdapter(Context context, ArrayList<HomePageNewsData> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnNewsClickListener(HomePageNewsClickListener listener) {
        // The listener is not retained.
    }

    @Override
    public HomePageNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context and attachToRoot false, so the row gets
        // layout params from the parent without being added to it.
        View view = LayoutInflater.from(context).inflate(R.layout.home_page_news_item, parent, false);
        return new HomePageNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomePageNewsViewHolder holder, int position) {
        HomePageNewsData item = items.get(position);

        // A null or empty cover URL shows the locale logo directly; otherwise the logo is the
        // placeholder and error image.
        if (!TextUtils.isEmpty(item.getCover())) {
            Glide.with(context)
                    .load(item.getCover())
                    .placeholder(LocaleUtil.getLogoResource())
                    .error(LocaleUtil.getLogoResource())
                    .into(holder.cover);
        } else {
            holder.cover.setImageResource(LocaleUtil.getLogoResource());
        }

        holder.title.setText(item.getTitle());
        holder.publishDate.setText(item.getPublish_at());

        ArrayList<HomePageNewsData.Tag> tagEntities = item.getTag();

        // Each tag text is followed by two spaces, so tags "A" and "B" give "A  B  ", trailing
        // spaces included.
        String tags = "";
        if (tagEntities != null && tagEntities.size() > 0) {
            for (HomePageNewsData.Tag tag : tagEntities) {
                tags += tag.getText() + "  ";
            }
            holder.tags.setText(tags);
        } else {
            // A null or empty tag list clears any text left over from a recycled row.
            holder.tags.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are consumed without further action.
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

   class HomePageNewsViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView title, publishDate, tags;

        public HomePageNewsViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.thumbnail);
            title = view.findViewById(R.id.tv_title);
            publishDate = view.findViewById(R.id.publishDate);
            tags = view.findViewById(R.id.tags);
        }
    }

    /**
     * Declares no methods; it only types the setOnNewsClickListener parameter.
     */
    public interface HomePageNewsClickListener {

    }
}
