/*
 * Binds news articles from an untyped list into rows that show a cover image, date, view count, a
 * coloured category label and a title prefixed by that category. onCreateViewHolder inflates each
 * row, and ArticleViewHolder caches its views. onBindViewHolder then casts each element to
 * HomeNewsArticleItemData and fills those views. Tapping a row opens WebViewActivity with the
 * article's url and title as extras.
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
import com.jalvedor.app.Sushi.Models.HomeNewsArticleItemData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

import java.util.ArrayList;

import app.util.LocaleUtil;

public class HomeNewsArticleListAdapter extends RecyclerView.Adapter<HomeNewsArticleListAdapter.ArticleViewHolder>{

    private Context context;
    /**
     * Raw list whose elements are cast to HomeNewsArticleItemData on bind, so an element of any
     * other type throws ClassCastException there.
     */
    private ArrayList newsList;

    public HomeNewsArticleListAdapter(Context context, ArrayList newsList) {
        this.context = context;
        this.newsList = newsList;
    }
    class ArticleViewHolder extends RecyclerView.ViewHolder {
        private TextView title, date, viewCount, category;
        private ImageView cover;
        private View divider;

        public ArticleViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            cover = itemView.findViewById(R.id.cover);
            date = itemView.findViewById(R.id.date);
            divider = itemView.findViewById(R.id.divider);
            viewCount = itemView.findViewById(R.id.viewCount);
            category = itemView.findViewById(R.id.category);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleViewHolder holder, int position) {
        HomeNewsArticleItemData article=(HomeNewsArticleItemData) newsList.get(position);
        // The name is padded with one space on each side, so the label is name length + 2
        // characters; "Tech" gives " Tech " (6 characters).
        String categoryText = " " + article.getCategory().getName() + " ";
        holder.category.setText(categoryText);
        // Color.parseColor needs a string such as "#RRGGBB"; a background value it cannot parse
        // throws IllegalArgumentException.
        holder.category.setBackgroundColor(Color.parseColor(article.getCategory().getBackground()));
        String completeText = categoryText + "  " + article.getTitle();
        SpannableStringBuilder builder = new SpannableStringBuilder(completeText);
        // Both spans cover the padded prefix [0, name length + 2), e.g. [0, 6) for "Tech".
        // Together they make that prefix white on white, so it keeps its width in the title
        // without being visible. The two spaces and the title after it stay unstyled.
        builder.setSpan(
                new BackgroundColorSpan(Color.parseColor("#FFFFFF")), 0, article.getCategory().getName().length() + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        builder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, article.getCategory().getName().length() + 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        holder.title.setText(builder);
        holder.date.setText(article.getDate());
        holder.viewCount.setText(article.getTotal_view_counts());
        Glide.with(context)
                .load(article.getCover())
                .placeholder(LocaleUtil.getLogoResource())
                .error(LocaleUtil.getLogoResource())
                .into(holder.cover);
        // Recycled rows keep their old divider state, so both branches set it. Only the last row,
        // e.g. position 4 of 5, hides the divider.
        if(position==newsList.size()-1)
        {
            holder.divider.setVisibility(View.GONE);
        }
        else
        {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Each bind installs a new listener that captures this article, so a reused row opens the
        // article it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url",article.getUrl());
                intent.putExtra("title",article.getTitle());
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_news_article, null);
        return new ArticleViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        return (newsList!=null&&newsList.size()>0)?newsList.size():0;
    }
}
