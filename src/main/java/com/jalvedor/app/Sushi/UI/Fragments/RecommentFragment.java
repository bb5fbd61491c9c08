/*
 * Builds a tabbed pager of recommendation lists. When the view is first created, it fetches tags
 * from ContentApi on an IO thread, then on the main thread turns each tag into a ListFragment page
 * that carries the tag's key, and binds the tab strip to the pager. Once the tabs exist, a
 * position stored in default shared preferences, or a key passed to selectTabByKey, can select a
 * page. The sort menu opens a popup, and the chosen item is passed to the ListFragment of the
 * current page. Page-view analytics start and end with view creation and destruction and with hide
 * and show changes.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.Models.Tag;
import com.jalvedor.app.Sushi.Models.TagList;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestTag;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.umeng.analytics.MobclickAgent;

import app.api.ContentApi;

import rx.Observer;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.ApiClient;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class RecommentFragment extends com.jalvedor.app.Sushi.Utils.BaseFragment {
    private View rootView;
    private RelativeLayout errorView;
    private TextView retryText;
    SmartTabLayout tabLayout;
    FragmentPagerItemAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Kept in the same order as the pages that setupTabs builds from it, so index i here is page i
     * in the adapter; selectTabByKey relies on this.
     */
    private List tags = new ArrayList<>();
    private String logTag = "RecommentFragment";

    // Jumps to a tab requested elsewhere through the stored keyword, then clears it
    private void restoreCurrentItem() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // A missing or empty value means no jump is pending, and the jump runs only when the pager
        // already has child views. The stored value is a 1-based position: "3" selects page index
        // 2. A non-numeric value makes parseInt throw NumberFormatException.
        if (!sharedPreferences.getString("gotoKeyword", "").equals("") && this.viewPager.getChildCount() > 0) {
            this.viewPager.setCurrentItem(Integer.parseInt(sharedPreferences.getString("gotoKeyword", "1")) - 1);
            // Removing the key keeps a later tag reload from jumping to the same page again;
            // commit writes synchronously.
            sharedPreferences.edit().remove("gotoKeyword").commit();
        }
    }

    /**
     * key is an optional tag key handed to setupTabs, and null means no selection by key. Showing
     * the spinner and hiding the error view first makes a retry from the error view look like the
     * first load.
     */
    private void loadTags(final Integer key) {
        this.rootView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.GONE);
        // The request runs on an IO thread and callbacks arrive on the main thread, so the
        // handlers below can change views directly.
        ApiClient.createService(ContentApi.class).getTags(new RequestTag(NeoXApplication.getLanguage())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public void handleTags(TagList tagList) {
                RecommentFragment.this.rootView.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
                RecommentFragment.this.errorView.setVisibility(View.GONE);
                // Replaces the list rather than appending, so a reload cannot leave stale tags
                // that no longer line up with the rebuilt pages.
                RecommentFragment.this.tags.clear();
                RecommentFragment.this.tags.addAll(tagList.getDetail());
                RecommentFragment.this.setupTabs(RecommentFragment.this.tags, key);
                // Runs after setupTabs so the stored position is applied to the new adapter, not
                // the old one.
                RecommentFragment.this.restoreCurrentItem();
            }

            @Override
            public void onCompleted() {
                Log.d("getTopLists", "Complete.");
                RecommentFragment.this.rootView.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
                RecommentFragment.this.errorView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable th) {
                Log.e("getTopLists", String.valueOf(th.getLocalizedMessage()));
                // Views are touched only while the fragment is still attached to an activity.
                if (RecommentFragment.this.isAdded()) {
                    RecommentFragment.this.rootView.findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
                    RecommentFragment.this.errorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(Object o) {
                handleTags((TagList) o);
            }
        });
    }

    /**
     * Each tag becomes one page with its display text as title, ListFragment as class, and a
     * bundle holding the tag key plus a fixed recommend marker. Each call builds a new adapter
     * that replaces the previous one.
     */
    private void setupTabs(List list, Integer key) {
        FragmentPagerItems.Creator fragmentPagerItemsBuilder = FragmentPagerItems.with(getContext());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Tag tag = (Tag) it.next();
            Bundle bundle = new Bundle();
            bundle.putString("mansionrecommend", "tab_recommend_mansion");
            bundle.putString("key", tag.getKey());
            fragmentPagerItemsBuilder.add(tag.getDisplay(), ListFragment.class, bundle);
        }
        // Uses the activity's fragment manager, not this fragment's child fragment manager.
        this.pagerAdapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), fragmentPagerItemsBuilder.create());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout = (SmartTabLayout) this.rootView.findViewById(R.id.viewpagertab);
        this.tabLayout.setViewPager(this.viewPager);
        if (key != null) {
            selectTabByKey(key);
        }
    }

    /**
     * Linear search that parses each tag key as an integer, so a non-numeric key throws
     * NumberFormatException. Example: with keys "5" and "9", key 9 selects page 1. With no match,
     * or before any adapter exists, the current page stays as it is.
     */
    public void selectTabByKey(int key) {
        if (this.pagerAdapter != null && this.pagerAdapter.getCount() != 0) {
            for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                if (Integer.parseInt(((Tag) this.tags.get(i)).getKey()) == key) {
                    this.viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            getActivity().setTitle(getResources().getString(R.string.title_recomment));
            // The host is cast to MainActivity, so any other host activity fails here with
            // ClassCastException.
            if (((MainActivity) getActivity()).getSupportActionBar() != null) {
                ((MainActivity) getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
                ((MainActivity) getActivity()).getSupportActionBar().show();
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_recomment, menu);
        menu.findItem(R.id.menu_sort).setVisible(true);

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.d("DEBUG DISAPPEAR", "create fragment: RecommentFragment");
        MobclickAgent.onPageStart("Hot_page");
        // The inflated view is cached in rootView and returned as is on later calls, so tags load
        // once per fragment instance while page-start tracking runs on every call.
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = layoutInflater.inflate(R.layout.fragment_recomment, viewGroup, false);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.viewpager);
        this.errorView = (RelativeLayout) this.rootView.findViewById(R.id.errorView);
        this.retryText = (TextView) this.rootView.findViewById(R.id.retryText);
        this.retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommentFragment.this.loadTags(null);
            }
        });
        loadTags(null);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MobclickAgent.onPageEnd("Hot_page");
    }

    /**
     * Showing or hiding through a fragment transaction calls neither onCreateView nor
     * onDestroyView, so tracking and the action bar title are refreshed here instead.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e(logTag, "onHiddenChanged: " + hidden);
        if (!hidden) {
            MobclickAgent.onPageStart("Hot_page");
            if (getActivity() != null && ((MainActivity) getActivity()).getSupportActionBar() != null) {
                ((MainActivity) getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.title_recomment));
                ((MainActivity) getActivity()).getSupportActionBar().show();
            }
        } else {
            MobclickAgent.onPageEnd("Hot_page");
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_sort) {
            MobclickAgent.onEvent(getActivity(),"Hot_Filter","Hot_Filter");
            // The popup is anchored on the toolbar's sort item view, which the activity looks up
            // by id.
            PopupMenu popupMenu = new PopupMenu(getContext(), getActivity().findViewById(R.id.menu_sort));
            popupMenu.getMenuInflater().inflate(R.menu.metroll, popupMenu.getMenu());
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Before the tags have loaded there is no adapter, so the click is consumed
                    // and does nothing.
                    if (RecommentFragment.this.pagerAdapter == null) {
                        return true;
                    }
                    ((ListFragment) RecommentFragment.this.pagerAdapter.getPage(RecommentFragment.this.viewPager.getCurrentItem())).setRecommendListener(new RecommendCallback() {
                        @Override
                        public void onDataLoaded() {
                        }
                    });
                    // getPage returns the fragment for the current position; the chosen popup
                    // item's id is used as the sort option.
                    ListFragment listFragment = (ListFragment) RecommentFragment.this.pagerAdapter.getPage(RecommentFragment.this.viewPager.getCurrentItem());
                    listFragment.applySortOption(menuItem.getItemId(), true);
                    return true;
                }
            });
        }
        // Every item, sort or not, is reported as handled.
        return true;
    }

    /**
     * Given to the current ListFragment through setRecommendListener before sorting; the
     * implementation here is empty.
     */
    public interface RecommendCallback {
        void onDataLoaded();
    }
}
