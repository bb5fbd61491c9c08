/*
 * Shows news articles in a horizontal RecyclerView: each row binds the cover image, title and date
 * of a HomeNewsArticleItemData, and a tap opens WebViewActivity with the article's url and title
 * as extras.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.HomeNewsArticleItemData;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

import java.util.ArrayList;

import app.util.LocaleUtil;

public class NewsHorizontalListAdapter extends RecyclerView.Adapter<NewsHorizontalListAdapter.NewsHorizontalViewHolder> {
    private Context context;
    /**
     * Raw list whose entries are cast to HomeNewsArticleItemData at bind time; it may be null.
     */
    private ArrayList newsItems;

    public  NewsHorizontalListAdapter(Context context , ArrayList newsItems){
        this.context = context;
        this.newsItems = newsItems;
    }

    @Override
    public void onBindViewHolder(NewsHorizontalViewHolder holder, int position) {
        // Declared final so the click listener captures the article bound at this position.
        final HomeNewsArticleItemData article = (HomeNewsArticleItemData) newsItems.get(position);
        // Uses LocaleUtil's logo resource as both the placeholder and the error image.
        Glide.with(context).load(article.getCover())
                .placeholder(LocaleUtil.getLogoResource())
                .error(LocaleUtil.getLogoResource())
                .into(holder.coverImage);

        holder.titleText.setText(article.getTitle());
        holder.dateText.setText(article.getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the link and title under the keys "url" and "title", starting the
                // activity from the adapter's stored context.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", article.getUrl());
                intent.putExtra("title", article.getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public NewsHorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, without attaching the
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_article_horizontal_v3, parent, false);
        NewsHorizontalViewHolder holder = new NewsHorizontalViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0, so the list shows nothing.
        int size = 0;
        if (newsItems != null && newsItems.size() > 0) {
            return newsItems.size();
        }
        return size;
    }

    class NewsHorizontalViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView coverImage;
        TextView dateText;
        public NewsHorizontalViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.article_title);
            coverImage = (ImageView) itemView.findViewById(R.id.article_thumbnail);
            dateText = (TextView) itemView.findViewById(R.id.article_date);
        }
    }
}
