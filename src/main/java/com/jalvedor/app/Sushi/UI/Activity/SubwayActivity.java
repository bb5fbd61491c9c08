/*
 * Lets the user pick stations on subway lines and then opens a search for them. The action-bar
 * spinner is filled from a string-array resource. Picking a line calls loadLine, which fetches
 * that line's popular stations and its sub-lines, rebuilds the index-aligned groupList and
 * childLists, and shows them in an expandable list. Expanding a line group calls loadStations,
 * which swaps that group's placeholder child for the fetched stations. Tapping a station toggles
 * it, and refreshSelectedStations recomputes the selected ids and enables the find item, which
 * passes those ids to TitledListActivity.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.jalvedor.app.Sushi.Adapters.ExpandableDetailAdapter;
import com.jalvedor.app.Sushi.Models.PrefDetail;
import com.jalvedor.app.Sushi.Models.WardPref;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestPref;
import com.jalvedor.app.Sushi.RequestEntity.RequestRailwayStation;
import app.api.ApiService;
import config.DimenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SubwayActivity extends BaseActivity {
    /**
     * Group rows of the expandable list: index 0 is the hot-stations group, followed by one entry
     * per line. childLists.get(i) holds the children of groupList.get(i), so the two lists must
     * always be added to and cleared together.
     */
    private List<PrefDetail> groupList;
    private List<List<PrefDetail>> childLists;
    private ExpandableDetailAdapter adapter;
    private ExpandableListView expandableListView;

    private MenuItem findMenuItem;
    /**
     * Pending line request, kept so that a newer spinner choice can cancel it before its results
     * are appended to the freshly cleared lists.
     */
    private Subscription lineSubscription;

    private final String lineKey = "LINE";
    private final String stationKey = "STATION";
    private final String stationIdKey = "STATIONID";

    private List<String> cityEntries;
    private String[] cityNames;
    /**
     * Parallel lists filled once in onCreate: lineIds.get(i) and lineNames.get(i) come from the
     * same resource entry, so a spinner position picks the matching id.
     */
    private List<String> lineIds;
    private List<String> lineNames;
    /**
     * Ids of every selected station across all groups. refreshSelectedStations rebuilds it from
     * scratch, and the find action sends it as an extra.
     */
    private List<String> selectedStationIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subway);

        setTitle(R.string.search_by_lines);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        groupList = new ArrayList<>();
        childLists = new ArrayList<>();
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView1);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only stations with a positive buy-room count can be toggled. The Loading...
                // placeholders have 0, so tapping them does nothing. Returning false leaves the
                // click unconsumed.
                PrefDetail detail = childLists.get(groupPosition).get(childPosition);
                if (detail.getBuyRoom() > 0) {
                    detail.isSelected = !detail.isSelected;
                    adapter.notifyDataSetInvalidated();
                    refreshSelectedStations();
                }
                return false;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //don't collapse station group
                if (groupPosition == 0) return true;
                //load new expandable station list when expandable line list click
                else if (!parent.isGroupExpanded(groupPosition) && childLists.get(groupPosition).size() <= 1) {
                    // Reached only for a collapsed line whose child list has one entry or none,
                    // which is how an unfetched placeholder list looks. A line whose fetched list
                    // holds a single station is therefore fetched again on each expand. Returning
                    // false lets the list expand at once, showing the placeholder until
                    // loadStations replaces it.
                    PrefDetail detail = (PrefDetail) parent.getExpandableListAdapter().getGroup(groupPosition);
                    loadStations(groupPosition, detail);
                    return false;
                } else return false;

            }
        });

        cityNames = getResources().getStringArray(R.array.CityList);
        cityEntries = new ArrayList<>(Arrays.asList(cityNames));
        selectedStationIds = new ArrayList<>();
        lineIds = new ArrayList<>();
        lineNames = new ArrayList<>();

        Observable.from(cityEntries)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Each entry must hold an id and a name separated by a comma. For example,
                        // an entry "a,b" adds a to lineIds and b to lineNames, while an entry
                        // without a comma makes index 1 fail. The mapped value is discarded; the
                        // stream only runs this side effect.
                        lineIds.add(s.split(",")[0]);
                        lineNames.add(s.split(",")[1]);
                        return "_";
                    }
                })
                .subscribe();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.subway_spinner_menu, menu);

        MenuItem item = menu.findItem(R.id.spinner);
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(item);
        // The spinner shows lineNames, so its positions line up with lineIds.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, lineNames);
        adapter.setDropDownViewResource(R.layout.custom_spinner_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i("SPINNER SELECTED", position + "");
                // Both lists are emptied before the request so that loadLine's onNext builds them
                // from index 0 again.
                groupList.clear();
                childLists.clear();
                loadLine(lineIds.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        findMenuItem = menu.findItem(R.id.btnFind);
        // Stays disabled until refreshSelectedStations finds at least one selected station.
        findMenuItem.setEnabled(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.btnFind:
                Intent intent = new Intent(this, TitledListActivity.class);
                // The ids go as a String array extra. They are whatever the last
                // refreshSelectedStations call collected.
                intent.putExtra("selectedStationIds", selectedStationIds.toArray(new String[0]));
                intent.putExtra("word", getString(R.string.find_by_subway_result));
                startActivity(intent);
                break;
        }
        return true;
    }


    private void refreshSelectedStations() {
        // Starts disabled and empty. Any selected station found below re-enables the item, so
        // having no selection leaves it disabled.
        findMenuItem.setEnabled(false);
        selectedStationIds.clear();
        // The outer filter's predicate does the work: for each group it walks the stations and
        // records the selected ones, then returns false so nothing reaches the outer subscribe.
        // Example: stations A and C selected in group 0 and B in group 2 give ids [A, C, B], in
        // group order.
        Observable.from(childLists)
                .filter(new Func1<List<PrefDetail>, Boolean>() {
                    @Override
                    public Boolean call(List<PrefDetail> prefDetails) {
                        Observable.from(prefDetails)
                                .filter(new Func1<PrefDetail, Boolean>() {
                                    @Override
                                    public Boolean call(PrefDetail prefDetail) {
                                        return prefDetail.isSelected;
                                    }
                                })
                                .subscribe(new Subscriber<PrefDetail>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
                                    }

                                    @Override
                                    public void onNext(PrefDetail prefDetail) {
                                        selectedStationIds.add(prefDetail.getId());
                                        findMenuItem.setEnabled(true);
                                    }
                                });

                        return false;
                    }
                })
                .subscribe();
    }

    private void loadStations(final int groupIndex, final PrefDetail detail) {
        // A new Retrofit client is built on each call from DimenUtil.getBaseUrl(), with Gson
        // conversion and RxJava call adapting.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DimenUtil.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // Shown before the request and hidden in onCompleted or onError.
        findViewById(R.id.loading_bar1).setVisibility(View.VISIBLE);
        ApiService service = retrofit.create(ApiService.class);
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // the list and views are touched.
        service.getStations(new RequestRailwayStation("jp", detail.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WardPref>() {
                    @Override
                    public void onCompleted() {
                        findViewById(R.id.loading_bar1).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
                        e.printStackTrace();
                        findViewById(R.id.loading_bar1).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(WardPref wardPref) {
                        Log.i("wardPref", wardPref.toString());
                        List<PrefDetail> data = wardPref.getDetail();
                        List<PrefDetail> child = new ArrayList<>();
                        for (PrefDetail sub : data) {
                            child.add(sub);
                        }
                        // Drops the result if the list was rebuilt after the request began. Once
                        // another line is picked, the group at groupIndex is a different object or
                        // no longer exists, and writing there would put stations under the wrong
                        // line.
                        if (groupIndex >= groupList.size() || groupList.get(groupIndex) != detail) return;
                        // Replaces the placeholder list; invalidating the adapter then redraws the
                        // group with its stations.
                        childLists.set(groupIndex, child);
                        adapter.notifyDataSetInvalidated();
                    }
                });
    }

    private void loadLine(String lineId) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DimenUtil.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        findViewById(R.id.loading_bar1).setVisibility(View.VISIBLE);
        ApiService service = retrofit.create(ApiService.class);
        // Cancels a still-running line request so its response cannot append a second set of
        // groups to the cleared lists.
        if (lineSubscription != null) lineSubscription.unsubscribe();
        lineSubscription = service.getLines(new RequestPref("jp", lineId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WardPref>() {
                    @Override
                    public void onCompleted() {
                        findViewById(R.id.loading_bar1).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
                        e.printStackTrace();
                        findViewById(R.id.loading_bar1).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(WardPref wardPref) {
                        Log.i("wardPref", wardPref.toString());
                        List<PrefDetail> data = wardPref.getDetail();

                        //hot stations
                        PrefDetail group = new PrefDetail();
                        // Group 0 is a locally built hot-stations entry named from resources, and
                        // its children are the response's popular stations. onGroupClick keeps
                        // this group from collapsing.
                        group.setName(getString(R.string.hotStations));
                        List<PrefDetail> child = new ArrayList<>();
                        for (PrefDetail sub : wardPref.getPopular()) {
                            child.add(sub);
                        }
                        childLists.add(child);
                        groupList.add(group);

                        //lines
                        for (PrefDetail sub : data) {
                            // Each line follows as its own group, so line k of the response sits
                            // at group index k + 1.
                            groupList.add(sub);
                        }

                        //append a "Loading..." placeholder list for each line
                        for (int i = 0; i < data.size(); i++) {
                            // One placeholder child per line keeps childLists the same size as
                            // groupList; for example, 3 lines give 4 groups and 4 child lists. The
                            // placeholder's buy-room count of 0 makes it unselectable, and a list
                            // size of 1 marks the group as not yet fetched.
                            List<PrefDetail> prefDetail = new ArrayList<>();
                            PrefDetail par = new PrefDetail();
                            par.setName("Loading...");
                            par.setBuyRoom(0);
                            par.isSelected = false;
                            prefDetail.add(par);
                            childLists.add(prefDetail);
                        }

                        // A new adapter is set on each load because both lists were cleared and
                        // rebuilt. The hot-stations group is expanded right away.
                        adapter = new ExpandableDetailAdapter(SubwayActivity.this, groupList, childLists);
                        expandableListView.setAdapter(adapter);
                        expandableListView.expandGroup(0);
                        adapter.notifyDataSetInvalidated();
                        // Recomputes the selection from the new data, which disables the find item
                        // and clears the ids left from the previous line.
                        refreshSelectedStations();
                    }
                });
    }
}
