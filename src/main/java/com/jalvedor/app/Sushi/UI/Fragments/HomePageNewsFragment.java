/*
 * Inflates an article list and fills it from one content API request, made each time onCreateView
 * runs. The request asks for ten normal articles and no carousel or hot ones. It runs on the IO
 * scheduler, and the adapter is set on the main thread when the answer arrives. Nothing is shown
 * if the fragment has lost its context or the response has no data.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Adapters.HomeNewsArticleListAdapter;
import com.jalvedor.app.Sushi.Models.HomeNewsArticleDataResp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.NewsArticleReq;
import com.jalvedor.app.Sushi.RequestEntity.NewsArticleScene;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import app.api.ContentApi;
import app.util.ApiClient;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One news tab of the home page: the article list, newest first.
 */
public class HomePageNewsFragment extends BaseFragment {
    private RecyclerView newsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_page_news, container, false);
        newsList = rootView.findViewById(R.id.news_list);
        newsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, a scrolling parent handles the gestures instead of the list.
        newsList.setNestedScrollingEnabled(false);
        loadNews();
        return rootView;
    }

    private void loadNews() {
        // The article endpoint takes no category, so every tab asks for the plain article list.
        NewsArticleScene scene = new NewsArticleScene();
        // Counts per scene: no carousel or hot articles, ten normal ones. Only the normal list is
        // shown in onNext.
        scene.setCarousel(0);
        scene.setHot(0);
        scene.setNormal(10);
        NewsArticleReq request = new NewsArticleReq();
        request.setScenes(scene);
        ApiClient.createService(ContentApi.class)
                .getNewsArticles(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseV2Response<HomeNewsArticleDataResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseV2Response<HomeNewsArticleDataResp> response) {
                        // getContext() is null once the fragment has been detached before the
                        // answer arrives, so the list is left untouched.
                        if (getContext() == null || response.getData() == null) {
                            return;
                        }
                        // A new adapter replaces any earlier one rather than adding items to it.
                        newsList.setAdapter(new HomeNewsArticleListAdapter(getContext(), response.getData().getNormal()));
                    }
                });
    }
}
