/*
 * Shows houses similar to the current one in an expandable list of three groups: price, space and
 * age. The data is cached on the host MansionDetailActivity as similarLists. When it is already
 * there, the list is built straight from it; otherwise loadDetail fetches it by the "room_id"
 * argument, stores it on the activity and then builds the list. The root view is kept across
 * onCreateView calls and returned as it is when it exists, and onAttach rejects hosts that do not
 * implement MansionActionListener.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.SimilarLists;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomDetail;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import adapter.SimilarGroupAdapter;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.MansionActionListener;

import rx.android.schedulers.AndroidSchedulers;

import app.util.ApiRequests;
import app.util.ErrorHandler;

import rx.Observer;

/**
 * Shows similar houses grouped by price, space and age.
 * <p/>
 * Activities containing this fragment MUST implement the {@link MansionActionListener}
 * interface.
 */
public class SimilarHouseFragment extends BaseFragment {
    /**
     * Inflated once and reused; onCreateView returns it without rebuilding when it is non-null.
     */
    private View rootView;
    private ExpandableListView listView;

    private MansionActionListener listener;

    private void loadDetail(String id) {
        // The fetch runs on the io scheduler and its callbacks run on the main thread.
        ApiRequests.fetchSimilarRooms(getContext(), new RequestRoomDetail(NeoXApplication.getLanguage(), id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        // The loading mask is hidden on completion, on error and in showDetail, so
                        // whichever path ends the request clears it.
                        rootView.findViewById(R.id.cover_mask).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
                        rootView.findViewById(R.id.cover_mask).setVisibility(View.INVISIBLE);
                        // Showing the error message needs a live activity, so it happens only
                        // while the fragment is added.
                        if (isAdded()) {
                            ErrorHandler.handleApiErrorMessage(getActivity(), e);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The response object is turned into SimilarLists by writing it to JSON
                        // and parsing it back.
                        SimilarLists lists = JSON.parseObject(JSON.toJSONString(o), SimilarLists.class);
                        Log.d("SimilarLists", "Succeeded.");
                        // A detached fragment has no activity to cache the result on, so the data
                        // is dropped.
                        if (getActivity() != null) {
                            ((MansionDetailActivity) getActivity()).similarLists = lists;
                            showDetail();
                        }
                    }
                });
    }

    private List groupTitles;
    private List groupValues;
    private int pageIndex = 1;

    private void showDetail() {
        rootView.findViewById(R.id.cover_mask).setVisibility(View.INVISIBLE);
        // The titles from R.array.similar_titles are paired by index with the three values added
        // below, in the order price, space, age.
        groupTitles = Arrays.asList(getResources().getStringArray(R.array.similar_titles));
        groupValues = new ArrayList();
        groupValues.add(((MansionDetailActivity) getActivity()).similarLists.getPrice());
        groupValues.add(((MansionDetailActivity) getActivity()).similarLists.getSpace());
        groupValues.add(((MansionDetailActivity) getActivity()).similarLists.getAge());
        BaseExpandableListAdapter adapter = new SimilarGroupAdapter(getContext(), groupTitles, groupValues);
        listView.setAdapter(adapter);
        // All three groups are opened here, and the group click listener set in onCreateView
        // consumes taps, so tapping a header does not collapse it.
        listView.expandGroup(0);
        listView.expandGroup(1);
        listView.expandGroup(2);
        adapter.notifyDataSetInvalidated();
    }


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SimilarHouseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("DEBUG DISAPPEAR", "onAttach ReuseListFragment");
        // A host that does not implement the interface fails at attach with a RuntimeException.
        if (context instanceof MansionActionListener) {
            listener = (MansionActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("DEBUG DISAPPEAR", "create fragment: ReuseListFragment" + getArguments().getString("house"));

        // For a reused view only the analytics page start is recorded again; the Details_page
        // event is logged only on first inflation.
        if (rootView != null) {
            MobclickAgent.onPageStart("Details_page_Similar");
            return rootView;
        }
        MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_Similar");

        rootView = inflater.inflate(R.layout.fragment_similar_list_house, container, false);
        listView = rootView.findViewById(R.id.list_group_view);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
        MobclickAgent.onPageStart("Details_page_Similar");
        // The activity cache decides between fetching and showing; without arguments no fetch is
        // made.
        if (((MansionDetailActivity) getActivity()).similarLists == null) {
            BaseBundle arguments = getArguments();
            if (null != arguments) {
                loadDetail(arguments.getString("room_id"));
            }
        } else {
            showDetail();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the onPageStart calls in onCreateView.
        MobclickAgent.onPageEnd("Details_page_Similar");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("DEBUG DISAPPEAR", "onDetach ReuseListFragment");
        // Cleared so the fragment keeps no reference to the activity after detach.
        listener = null;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
