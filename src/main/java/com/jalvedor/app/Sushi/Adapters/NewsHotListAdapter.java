/*
 * Shows a short list of news articles where the first row is a full article card and every later
 * row is a one-line summary, both built from HomeNewsArticleItemData entries. getItemViewType
 * picks the row kind by position. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it after checking the holder's class. Tapping any row opens
 * WebViewActivity with that article's url and title. The constructor keeps the caller's list
 * itself, so later changes to it appear after a notify call.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvedor.app.Sushi.Models.HomeNewsArticleItemData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

import java.util.ArrayList;

import app.util.LocaleUtil;

public class NewsHotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; any type
     * other than typeArticle produces a summary row.
     */
    private final int typeArticle = 0;
    private final int typeSummary = 1;

    private Context context;
    private ArrayList items;

    public NewsHotListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is never requested against a missing list.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every row, whatever its type, must be a HomeNewsArticleItemData, or this cast throws.
        final HomeNewsArticleItemData article = ((HomeNewsArticleItemData) items.get(position));

        if (viewHolder instanceof ArticleHolder) {
            // The category name is padded by one space on each side so its coloured background
            // frames it as a tag; a category named "Tech" becomes " Tech ", six characters long.
            final String categoryName = " " + article.getCategory().getName() + " ";

            ((ArticleHolder) viewHolder).category.setText(categoryName);
            ((ArticleHolder) viewHolder).category.setBackgroundColor(Color.parseColor(article.getCategory().getBackground()));

            // The title starts with the same padded category plus two spaces, and both spans below
            // cover exactly that prefix: name length plus 2, so offsets 0 to 6 for "Tech". The
            // prefix is drawn as white text on a white background.
            final String title = categoryName + "  " + article.getTitle();
            SpannableStringBuilder spannable = new SpannableStringBuilder(title);
            spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#FFFFFF")), 0, article.getCategory().getName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, (article.getCategory().getName()).length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ((ArticleHolder) viewHolder).title.setText(spannable);

            ((ArticleHolder) viewHolder).date.setText(article.getDate());

            ((ArticleHolder) viewHolder).viewCount.setText(article.getTotal_view_counts());

            // Glide loads the cover URL and shows the locale logo while loading and when the load
            // fails.
            RequestBuilder requestOptions = Glide.with(context)
                    .load(article.getCover())
                    .placeholder(LocaleUtil.getLogoResource())
                    .error(LocaleUtil.getLogoResource());

            requestOptions.into(((ArticleHolder) viewHolder).cover);

            // Only the last row hides its divider. The else branch is needed because holders are
            // reused, and a recycled holder would otherwise keep a hidden divider.
            if (position == items.size() - 1) {
                ((ArticleHolder) viewHolder).divider.setVisibility(View.GONE);
            } else ((ArticleHolder) viewHolder).divider.setVisibility(View.VISIBLE);
        } else if (viewHolder instanceof SummaryHolder) {
            // Summary rows show the title and description joined by " | " in a single text view.
            final String summary = article.getTitle() + " | " + article.getDescription();
            ((SummaryHolder) viewHolder).summary.setText(summary);

            if (position == items.size() - 1) {
                ((SummaryHolder) viewHolder).divider.setVisibility(View.GONE);
            } else ((SummaryHolder) viewHolder).divider.setVisibility(View.VISIBLE);
        }

            // The listener is replaced on every bind so it captures this position's article, not
            // the one a reused holder showed before.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", article.getUrl());
                    intent.putExtra("title", article.getTitle());
                    context.startActivity(intent);
                }
            });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == typeArticle) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_news_hot_list_item, parent, false);
            return new ArticleHolder(view);
        } else {
            return new SummaryHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_news_hot_summary_item, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is an article card; all other positions are summaries.
        if (position == 0)
            return typeArticle;

        return typeSummary;
    }

    class ArticleHolder extends RecyclerView.ViewHolder {
        TextView title, date, category;
        ImageView cover;
        TextView viewCount;
        View divider;

        public ArticleHolder(@NonNull View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            cover = (ImageView) itemView.findViewById(R.id.cover);
            date = (TextView) itemView.findViewById(R.id.date);
            divider = itemView.findViewById(R.id.divider);
            viewCount = itemView.findViewById(R.id.totalViewCount);
            category = (TextView) itemView.findViewById(R.id.category);
        }
    }

    class SummaryHolder extends RecyclerView.ViewHolder {
        TextView summary;
        View divider;

        public SummaryHolder(@NonNull View itemView) {
            super(itemView);

            // The summary text is written into the view with id title in the summary layout.
            summary = (TextView) itemView.findViewById(R.id.title);

            divider = itemView.findViewById(R.id.divider);
        }
    }
}
