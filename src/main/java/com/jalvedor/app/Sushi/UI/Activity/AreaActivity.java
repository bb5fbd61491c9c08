/*
 * Shows the areas of a chosen city in an expandable list and opens a listing screen for an area
 * that has rooms. onCreate fills two parallel lists, cityIds and cityNames, from a string-array
 * resource. The action-bar spinner shows cityNames; each selection clears areaNames and
 * areaDetails and calls loadPrefs with the matching id. loadPrefs fetches ward data off the main
 * thread and, back on the main thread, appends a hot group and an all group, then installs a fresh
 * AreaAdapter. A child click reads selectedCity to pass the city's name and id along.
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

import com.jalvedor.app.Sushi.Adapters.AreaAdapter;
import com.jalvedor.app.Sushi.Models.PrefDetail;
import com.jalvedor.app.Sushi.Models.WardPref;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestPref;
import app.util.ApiClient;
import app.util.AppUtils;
import app.api.ApiService;
import com.jalvedor.app.Sushi.data.AppSession;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Func1;
import rx.Observable;
import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AreaActivity extends BaseActivity {

    private MenuItem filterItem;
    private ExpandableListView expandableListView;
    private AreaAdapter areaAdapter;
    private List<String> areaNames;

    /**
     * Parallel to areaNames: group i's children are areaDetails.get(i), so the child click
     * listener can index it with the group and child positions.
     */
    private List<List<PrefDetail>> areaDetails;
    private String[] areaLines;
    private List<String> areaEntries;
    private List<String> cityIds, cityNames;
    /**
     * Index into cityIds and cityNames of the spinner's current choice. It is set before each
     * load.
     */
    private int selectedCity = 0;
    private Subscription prefSubscription;

    /**
     * Starts a ward request for city id cid. The caller must clear areaNames and areaDetails
     * first, because the result is appended to them.
     */
    private void loadPrefs(String cid) {
        findViewById(R.id.loading_bar1).setVisibility(View.VISIBLE);
        // Cancelling the previous request stops an older reply for another city from appending its
        // groups after a newer selection has cleared the lists.
        if (prefSubscription != null) {
            prefSubscription.unsubscribe();
        }
        prefSubscription = ApiClient.createService(ApiService.class).getWardPref(new RequestPref(NeoXApplication.getLanguage(), cid))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<WardPref>() {
            @Override
            public void onCompleted() {
                // Reached after onNext, so the bar stays up until the list is built.
                findViewById(R.id.loading_bar1).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged. The lists stay as the spinner left them.
                findViewById(R.id.loading_bar1).setVisibility(View.INVISIBLE);
                Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
                e.printStackTrace();
            }

            @Override
            public void onNext(WardPref wardPref) {
                onPrefLoaded(wardPref);
            }

            public void onPrefLoaded(WardPref pref) {
                Log.i("wardPref", pref.toString());
                // Group 0 holds the hot areas from getPopular and group 1 holds all areas from
                // getDetail. Names and details are added in the same order, so their indexes
                // match.
                areaNames.add(getString(R.string.hot_area));
                List<PrefDetail> hotda = new ArrayList<>();
                for (PrefDetail p : pref.getPopular()) {
                    hotda.add(p);
                }
                areaDetails.add(hotda);

                areaNames.add(getString(R.string.all_area));
                List<PrefDetail> ada = new ArrayList<>();
                for (PrefDetail p : pref.getDetail()) {
                    ada.add(p);
                }
                areaDetails.add(ada);
                // A new adapter is built on every load, which is why both groups are expanded
                // again after setAdapter.
                areaAdapter = new AreaAdapter(AreaActivity.this, areaNames, areaDetails);
                expandableListView.setAdapter(areaAdapter);
                expandableListView.expandGroup(0);
                expandableListView.expandGroup(1);
                areaAdapter.notifyDataSetInvalidated();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        setTitle(R.string.search_by_area);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        areaNames = new ArrayList<>();
        areaDetails = new ArrayList<>();
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListViewArea);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                PrefDetail detail = areaDetails.get(groupPosition).get(childPosition);
                // Only areas whose getBuyRoom() is above zero open the listing; other children do
                // nothing. Returning false leaves the click unconsumed.
                if (detail.getBuyRoom() > 0) {
                    Intent i = new Intent(AreaActivity.this, TitledListActivity.class);
                    i.putExtra("word", detail.getName());
                    i.putExtra("EXTRA_CITY_WORD", cityNames.get(selectedCity));
                    i.putExtra("EXTRA_CITY_ID", cityIds.get(selectedCity));
                    i.putExtra("area", detail.getId());
                    startActivity(i);
                }
                return false;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click keeps the two groups from collapsing.
                return true;
            }
        });
        areaLines = getResources().getStringArray(R.array.AreaList);
        areaEntries = new ArrayList<>(Arrays.asList(areaLines));
        cityIds = new ArrayList<>();
        cityNames = new ArrayList<>();

        // Each entry is "id,name"; split into the two city lists
        Observable.from(areaEntries).map(
                new Func1<String, String>() {
                    @Override
                    public String call(String key) {
                        // With no scheduler, the subscribe runs synchronously, so both lists are
                        // full before onCreate returns and before the spinner adapter reads
                        // cityNames. Example: an entry "1,Alpha" adds "1" to cityIds and "Alpha"
                        // to cityNames. An entry without a comma throws
                        // ArrayIndexOutOfBoundsException.
                        cityIds.add(key.split(",")[0]);
                        cityNames.add(key.split(",")[1]);
                        // The mapped value is discarded; only the side effect on the two lists
                        // matters.
                        return "_";
                    }
                }
        ).subscribe();
        AppSession.onActivityCreate(this);
        // Paired with onPageEnd in onDestroy.
        MobclickAgent.onPageStart("home_page_Apartment");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.subway_spinner_menu, menu);
        // Get the spinner from the menu item
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(R.id.spinner));
        // The adapter shows cityNames directly, so spinner position p matches cityIds.get(p).
        ArrayAdapter<String> adapterCity = new ArrayAdapter<String>(AreaActivity.this, R.layout.custom_spinner, cityNames);
        adapterCity.setDropDownViewResource(R.layout.custom_spinner_item);
        spinner.setAdapter(adapterCity);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i("SPINNER SELECTED", position + "");
                // onCreate starts no load itself. Android also reports the spinner's initial
                // selection here, which loads the first city's areas.
                selectedCity = position;
                areaNames.clear();
                areaDetails.clear();
                loadPrefs(cityIds.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        filterItem = menu.findItem(R.id.btnFind);
        // The filter action from the shared menu is hidden on this screen.
        filterItem.setVisible(false);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd("home_page_Apartment");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // Home finishes the activity, and every item returns true as handled.
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.onActivityResume(this);
    }
}
