/*
 * Shows the message-center summary: an unread dot for the information and activity sections, and
 * the newest recommend and activity notices. Three independent requests fill it. loadTimestamps
 * compares server timestamps with read times kept in AppPrefs, and the two notice loaders each
 * fetch one message and show its send time and title. onResume runs all three, so the screen fills
 * on first display and again on each return, and a swipe refresh runs them once more. Tapping a
 * section opens NotifyActivity with a notifytype extra naming that section.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvedor.app.Sushi.Models.PushMsgListObj;
import com.jalvedor.app.Sushi.Models.PushMsgModel;
import com.jalvedor.app.Sushi.Models.TimeStamp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestPushMsgEntity;

import prefs.AppPrefs;

import app.api.ApiService;
import app.util.ApiClient;
import app.util.RetryWithDelay;

import java.util.ArrayList;

import rx.Observer;

public class MsgCenterActivity extends BaseActivity {
    private RelativeLayout informationLayout = null;
    private RelativeLayout activityLayout = null;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Latest server timestamps per section, 0 until the first timestamp reply arrives;
     * recommendStamp is stored but has no dot to drive.
     */
    public long informationStamp = 0;
    public long recommendStamp = 0;
    public long activityStamp = 0;
    private View informationDot = null;
    private View activityDot = null;
    private TextView recommendTime = null;
    private TextView recommendTitle = null;
    private TextView activityTime = null;
    private TextView activityTitle = null;

    private void loadTimestamps() {
        ApiService apiService = ApiClient.createService(ApiService.class, AppPrefs.getToken(MsgCenterActivity.this));
        // Errors go through retryWhen with a RetryWithDelay(3, 3000) helper that decides whether
        // to resubscribe, and whatever still fails reaches an empty onError, leaving the dots as
        // they were. This request never stops the refresh spinner; only the two notice loaders do.
        apiService.getTimeStamp()
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onModel(TimeStamp model) {
                        if (model != null && model.getResult() != null) {
                            informationStamp = model.getResult().getInformation();
                            recommendStamp = model.getResult().getRecommend();
                            activityStamp = model.getResult().getActivities();
                            long informationRead = AppPrefs.getInformationReadTime(MsgCenterActivity.this);
                            long activityRead = AppPrefs.getActivitiesReadTime(MsgCenterActivity.this);

                            // A dot shows only when the server stamp is strictly newer than the
                            // read time: 1500 against 1200 shows it, and 1500 against 1500 hides
                            // it. INVISIBLE keeps the dot's layout space, so the row does not
                            // shift.
                            if (informationStamp > informationRead) {
                                informationDot.setVisibility(View.VISIBLE);
                            } else {
                                informationDot.setVisibility(View.INVISIBLE);
                            }

                            if (activityStamp > activityRead) {
                                activityDot.setVisibility(View.VISIBLE);
                            } else {
                                activityDot.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onModel((TimeStamp) o);
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}
                });
    }

    private void loadRecommendNotices() {
        // Fetches notices for the recommend section; the activity loader sends the same request
        // except that its first argument is 2.
        RequestPushMsgEntity entity = new RequestPushMsgEntity(0, 1, 1);

        ApiService apiService = ApiClient.createService(ApiService.class, AppPrefs.getToken(MsgCenterActivity.this));
        apiService.getPushMessages(entity)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onModel(PushMsgModel model) {
                        // The spinner is stopped before any result check, so empty results still
                        // end the refresh; whichever notice request returns first clears it.
                        refreshLayout.setRefreshing(false);

                        if (model.getResult() == null) return;

                        ArrayList<PushMsgListObj> list = model.getResult().getList();
                        if (list == null) return;
                        // An empty or missing list leaves the previously shown time and title in
                        // place.
                        if (list.size() <= 0) return;

                        // Only the first entry of the returned list is shown.
                        PushMsgListObj message = list.get(0);
                        recommendTime.setText(message.getSend_time());
                        recommendTitle.setText(message.getTitle());
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        onModel((PushMsgModel) o);
                    }

                    @Override
                    public void onCompleted() {}
                });
    }

    private void loadActivityNotices() {
        RequestPushMsgEntity entity = new RequestPushMsgEntity(2, 1, 1);

        ApiService apiService = ApiClient.createService(ApiService.class, AppPrefs.getToken(MsgCenterActivity.this));
        apiService.getPushMessages(entity)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    // Same flow as the recommend loader, but it fills the activity row instead.
                    public void onModel(PushMsgModel model) {
                        refreshLayout.setRefreshing(false);

                        if (model.getResult() == null) return;

                        ArrayList<PushMsgListObj> list = model.getResult().getList();
                        if (list == null) return;
                        if (list.size() <= 0) return;

                        PushMsgListObj message = list.get(0);
                        activityTime.setText(message.getSend_time());
                        activityTitle.setText(message.getTitle());
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        onModel((PushMsgModel) o);
                    }

                    @Override
                    public void onCompleted() {}
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle("通知");

        informationDot = findViewById(R.id.info_dot);
        activityDot = findViewById(R.id.activity_dot);

        recommendTime = findViewById(R.id.recommend_time);
        recommendTitle = findViewById(R.id.recommend_title);

        activityTime = findViewById(R.id.activity_time);
        activityTitle = findViewById(R.id.activity_title);

        informationLayout = findViewById(R.id.info_layout);
        // The information row opens NotifyActivity with notifytype "informationcenter" and the
        // activity row below uses "activitynotify"; the recommend row gets no click handler here.
        informationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MsgCenterActivity.this, NotifyActivity.class);
                intent.putExtra("notifytype", "informationcenter");
                startActivity(intent);
            }
        });

        activityLayout = findViewById(R.id.activity_layout);
        activityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MsgCenterActivity.this, NotifyActivity.class);
                intent.putExtra("notifytype", "activitynotify");
                startActivity(intent);
            }
        });

        refreshLayout = findViewById(R.id.swipe_refresh);
        // A pull reruns the same three loads as onResume; the spinner clears when a notice request
        // returns or fails.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTimestamps();
                loadRecommendNotices();
                loadActivityNotices();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Plays a slide-out-right exit when leaving through the Up arrow; the system back
                // key does not pass through this method.
                overridePendingTransition(R.anim.nothing, R.anim.slide_out_right);
                return  true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate does no loading, so this is the first fetch. It also runs on return from
        // NotifyActivity, so the dots are compared again with the read times stored at that
        // moment.
        loadTimestamps();
        loadRecommendNotices();
        loadActivityNotices();
    }
}
