/*
 * Shows the user's saved property requests as a list fetched from the estate API, with
 * pull-to-refresh, per-item deletion and a button into the request-creation screen. onCreate wires
 * the views, adapter and listeners, then calls loadNeeds, which maps each UserNeedsItemData from
 * the response into a NeedsItemData inside needsList, the list given to the adapter. deleteNeed
 * removes entries from that same list once the server confirms. The loading flag stops refresh and
 * onResume from starting a second fetch while one is running. The empty layout and the "n/10"
 * counter are rebuilt after every load and delete.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Adapters.NeedsListAdapter;
import com.jalvedor.app.Sushi.Models.NeedsItemData;
import com.jalvedor.app.Sushi.Models.UserNeedsItemData;
import com.jalvedor.app.Sushi.Models.UserNeedsItemType;
import com.jalvedor.app.Sushi.Models.UserNeedsThreeType;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import app.api.EstateApi;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.ApiClient;
import app.util.ToastUtil;

import rx.Observer;
import rx.Subscriber;

import rx.schedulers.Schedulers;

public class NeedsListActivity extends BaseActivity {
    private Button addButton;
    private NeedsListAdapter adapter;
    private ImageView backButton;
    private TextView countText;
    private ImageView emptyImage;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    /**
     * True from the start of loadNeeds until its response or error arrives on the main thread; the
     * refresh listener and onResume both check it.
     */
    private boolean loading = false;
    /**
     * Raw list handed to the adapter at construction; the activity only clears, adds to and
     * removes from it in place, then calls notifyDataSetChanged, so the adapter keeps seeing the
     * current rows.
     */
    private ArrayList needsList = new ArrayList();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#E5E5E5");
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isSwipeDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needs_list2);
        // The action bar is hidden because the layout supplies its own back button, wired below.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        this.backButton = (ImageView) findViewById(R.id.back_button);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        this.emptyImage = (ImageView) findViewById(R.id.empty_image);
        this.emptyText = (TextView) findViewById(R.id.empty_text);
        this.countText = (TextView) findViewById(R.id.needs_count_text);
        this.emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        this.addButton = (Button) findViewById(R.id.add_button);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new NeedsListAdapter(this, this.needsList);
        // The adapter reports the tapped row's position and id; deleteNeed uses the position to
        // find the entry to remove after the server confirms.
        this.adapter.setDeleteClickListener(new NeedsListAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int pos, String id) {
                NeedsListActivity.this.deleteNeed(pos, id);
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NeedsListActivity.this.finish();
            }
        });
        // A pull while a load is running starts nothing new; the spinner is stopped when that
        // running load ends.
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NeedsListActivity.this.loading) {
                    NeedsListActivity.this.loadNeeds();
                }
            }
        });
        // Both paths set goEstateListPage; when requests already exist, go2Step1 is added as well.
        // This screen finishes after the launch, so back from NeedsLogActivity does not return
        // here.
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NeedsListActivity.this, NeedsLogActivity.class);
                if (NeedsListActivity.this.needsList.size() > 0) {
                    intent.putExtra("go2Step1", true);
                    intent.putExtra("goEstateListPage", true);
                    NeedsListActivity.this.startActivity(intent);
                } else {
                    intent.putExtra("goEstateListPage", true);
                    NeedsListActivity.this.startActivity(intent);
                }
                NeedsListActivity.this.finish();
            }
        });
        loadNeeds();
    }

    /**
     * The flag is set before subscribing; the request runs on the io scheduler and the callbacks
     * below run on the main thread, where the views can be touched.
     */
    private void loadNeeds() {
        this.loading = true;
        ApiClient.createService(EstateApi.class).getUserRequests().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseV2Response>() {
            @Override
            public void onNext(BaseV2Response o) {
                handleLoadResponse(o);
            }

            private void handleLoadResponse(BaseV2Response response) {
                // Flag and spinner are reset first, so the null branch and the data branches all
                // end the refresh the same way.
                NeedsListActivity.this.loading = false;
                NeedsListActivity.this.refreshLayout.setRefreshing(false);
                // A null response shows the load-failed state but leaves needsList as it was; the
                // notify at the end still runs.
                if (response == null) {
                    NeedsListActivity.this.emptyLayout.setVisibility(View.VISIBLE);
                    NeedsListActivity.this.emptyImage.setImageDrawable(NeedsListActivity.this.getResources().getDrawable(R.drawable.ic_no_wifi));
                    NeedsListActivity.this.emptyText.setText(NeedsListActivity.this.getString(R.string.load_failed));
                } else {
                    // Clearing before refilling keeps a refresh from appending a second copy of
                    // every row.
                    NeedsListActivity.this.needsList.clear();
                    ArrayList<UserNeedsItemData> items = (ArrayList) response.getData();
                    // Null or empty data shows the no-result state and a counter of 0/10.
                    if (items == null || items.size() <= 0) {
                        NeedsListActivity.this.emptyLayout.setVisibility(View.VISIBLE);
                        NeedsListActivity.this.emptyImage.setImageDrawable(NeedsListActivity.this.getResources().getDrawable(R.drawable.ic_no_result));
                        NeedsListActivity.this.emptyText.setText(NeedsListActivity.this.getString(R.string.no_email));
                        NeedsListActivity.this.countText.setText(NeedsListActivity.this.getString(R.string.needs) + "（0/10）");
                    } else {
                        // Each response item becomes one NeedsItemData; a missing province, type,
                        // purpose, room, area or price leaves that field unset.
                        for (int i = 0; i < items.size(); i++) {
                            UserNeedsItemData item = items.get(i);
                            NeedsItemData needsItem = new NeedsItemData();
                            needsItem.setCreateAtTime(item.getDate());
                            needsItem.setId(item.getId());
                            UserNeedsItemType province = item.getProvince();
                            if (province != null) {
                                needsItem.setProvinceName(province.getLabel());
                                needsItem.setProvince(province.getKey());
                            }
                            UserNeedsItemType houseType = item.getHouse_type();
                            if (houseType != null) {
                                // The key string becomes an int with 0 as the fallback: "3" gives
                                // 3, while a non-numeric or null key throws inside parseInt, is
                                // caught, and gives 0.
                                int houseTypeInt = 0;
                                try {
                                    houseTypeInt = Integer.parseInt(houseType.getKey());
                                } catch (Exception e) {
                                }
                                needsItem.setHouse_type(houseTypeInt);
                            }
                            UserNeedsItemType purpose = item.getPurpose();
                            if (purpose != null) {
                                int purposeInt = 0;
                                try {
                                    purposeInt = Integer.parseInt(purpose.getKey());
                                } catch (Exception e) {
                                }
                                needsItem.setPurpose(purposeInt);
                            }
                            UserNeedsItemType room = item.getRoom_count();
                            if (room != null) {
                                int roomInt = 0;
                                try {
                                    roomInt = Integer.parseInt(room.getKey());
                                } catch (Exception e) {
                                }
                                needsItem.setRoom_count(roomInt);
                            }
                            // Area and price bounds are copied as they come, with no parsing or
                            // range check.
                            UserNeedsThreeType threeType = item.getArea();
                            if (threeType != null) {
                                needsItem.setMin_area(threeType.getMin());
                                needsItem.setMax_area(threeType.getMax());
                            }
                            UserNeedsThreeType priceType = item.getPrice();
                            if (priceType != null) {
                                needsItem.setMin_price(priceType.getMin());
                                needsItem.setMax_price(priceType.getMax());
                            }
                            NeedsListActivity.this.needsList.add(needsItem);
                        }
                        NeedsListActivity.this.emptyLayout.setVisibility(View.GONE);
                        // With three items the counter reads the needs label followed by "（3/10）".
                        NeedsListActivity.this.countText.setText(NeedsListActivity.this.getString(R.string.needs) + "（" + NeedsListActivity.this.needsList.size() + "/10）");
                    }
                }
                // Runs for every response, including null and empty ones, so the list view always
                // matches needsList.
                NeedsListActivity.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                NeedsListActivity.this.loading = false;
                NeedsListActivity.this.refreshLayout.setRefreshing(false);
                NeedsListActivity.this.emptyLayout.setVisibility(View.VISIBLE);
                NeedsListActivity.this.emptyImage.setImageDrawable(NeedsListActivity.this.getResources().getDrawable(R.drawable.ic_no_wifi));
                NeedsListActivity.this.emptyText.setText(NeedsListActivity.this.getString(R.string.load_failed));
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * The position comes from the adapter's delete callback and is read against needsList only
     * after the server answers.
     */
    private void deleteNeed(final int position, String id) {
        ApiClient.createService(EstateApi.class).deleteUserRequest(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseV2Response>() {
            @Override
            public void onNext(BaseV2Response o) {
                handleDeleteResponse(o);
            }

            private void handleDeleteResponse(BaseV2Response response) {
                if (response == null) {
                    ToastUtil.showToast(NeedsListActivity.this, NeedsListActivity.this.getString(R.string.operation_failed), Gravity.CENTER);
                } else if (response.getCode() == 0) {
                    ToastUtil.showToast(NeedsListActivity.this, NeedsListActivity.this.getString(R.string.delete_success), Gravity.CENTER);
                    // The id to drop is read from the entry at the given position, not from the id
                    // argument.
                    NeedsItemData data = (NeedsItemData) NeedsListActivity.this.needsList.get(position);
                    // Drop every entry that shares the deleted item's id
                    Iterator<NeedsItemData> iter = NeedsListActivity.this.needsList.iterator();
                    // Removal goes through the iterator so the list can shrink while it is walked;
                    // duplicates with the same id all go.
                    while (iter.hasNext()) {
                        if (data.getId().equals(iter.next().getId())) {
                            iter.remove();
                        }
                    }
                    NeedsListActivity.this.adapter.notifyDataSetChanged();
                    NeedsListActivity.this.countText.setText(NeedsListActivity.this.getString(R.string.needs) + "（" + NeedsListActivity.this.needsList.size() + "/10）");
                    // With rows left, only the empty layout is hidden; otherwise the no-result
                    // state and 0/10 counter from loadNeeds are shown.
                    if (NeedsListActivity.this.needsList.size() > 0) {
                        NeedsListActivity.this.emptyLayout.setVisibility(View.GONE);
                        return;
                    }
                    NeedsListActivity.this.emptyLayout.setVisibility(View.VISIBLE);
                    NeedsListActivity.this.emptyImage.setImageDrawable(NeedsListActivity.this.getResources().getDrawable(R.drawable.ic_no_result));
                    NeedsListActivity.this.emptyText.setText(NeedsListActivity.this.getString(R.string.no_email));
                    NeedsListActivity.this.countText.setText(NeedsListActivity.this.getString(R.string.needs) + "（0/10）");
                } else {
                    ToastUtil.showToast(NeedsListActivity.this, NeedsListActivity.this.getString(R.string.operation_failed), Gravity.CENTER);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(NeedsListActivity.this, NeedsListActivity.this.getString(R.string.operation_failed), Gravity.CENTER);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.loading) {
            loadNeeds();
        }
    }
}
