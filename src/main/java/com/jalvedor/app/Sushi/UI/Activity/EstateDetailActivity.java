/*
 * Shows one estate's details. onCreate requires an "id" extra, attaches three fragments that each
 * get that id as their argument, and starts loadDetail(). When the detail arrives, showDetail()
 * builds the adapter with default loan inputs taken from string arrays, asks LoanCalculator for
 * the loan figures, and only then starts loadExtend() and loadBookingDates(), whose callbacks
 * write into that adapter. The favourite toggle and the adapter's callbacks (price tabs, dialogs,
 * external links, booking dates) all work from the loaded detail kept in a field.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Adapters.EstateDetailAdapter;
import com.jalvedor.app.Sushi.Models.BookingCalendar;
import com.jalvedor.app.Sushi.Models.BookingCalendar.CalendarDate;
import com.jalvedor.app.Sushi.Models.EstateDetailResp;
import com.jalvedor.app.Sushi.Models.EstateExtendResp;
import com.jalvedor.app.Sushi.Models.Section;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.EstateInvestmentAnalysisFragment;
import com.jalvedor.app.Sushi.UI.Fragments.EstateMarketGraphFragment;
import com.jalvedor.app.Sushi.UI.Fragments.EstateTradeRecordFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import java.util.ArrayList;
import java.util.List;

import app.api.BookingApi;
import app.api.EstateApi;
import app.util.ApiClient;
import app.util.ApiRequests;
import app.util.ErrorHandler;
import collect.CollectHelper;
import collect.CollectListener;
import loan.LoanCalculator;
import prefs.AppPrefs;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The estate in extra "id": its sections in an EstateDetailAdapter (detail, extension, booking
 * dates and loan figures), the price chart, trade records and investment analysis of the same id,
 * the favourite toggle and the inquiry form.
 */
public class EstateDetailActivity extends BaseActivity implements EstateDetailAdapter.EstateActionListener {

    /**
     * Taken from the intent; every request and fragment on this screen uses it.
     */
    private String id;
    /**
     * Null until loadDetail succeeds. While it is null, toggleCollect does nothing and
     * updateCollect shows the not-collected label.
     */
    private EstateDetailResp detail;
    private EstateDetailAdapter adapter;
    private RecyclerView recyclerView;
    private TextView collectText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estate_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.estate_detail_title);
        }
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        recyclerView = findViewById(R.id.recyclerEstateDetail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        collectText = findViewById(R.id.estate_detail_collect);
        collectText.setOnClickListener(v -> toggleCollect());
        // The consult button opens the contact screen without passing this estate's id.
        findViewById(R.id.tvConsult).setOnClickListener(v -> startActivity(new Intent(this, ContactV4Activity.class)));

        addFragment(R.id.priceGraph, new EstateMarketGraphFragment());
        addFragment(R.id.history_container, new EstateTradeRecordFragment());
        addFragment(R.id.layInvestmentAnalysis, new EstateInvestmentAnalysisFragment());
        loadDetail();
    }

    /**
     * Each fragment gets "id" as its only argument. replace() leaves one fragment per container,
     * so a recreated activity swaps out any restored fragment for a new one.
     */
    private void addFragment(int containerId, Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    private void loadDetail() {
        showLoading();
        ApiClient.createService(EstateApi.class).getRoomDetailById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseV2Response<EstateDetailResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ErrorHandler.handleApiErrorMessage(EstateDetailActivity.this, e);
                    }

                    @Override
                    public void onNext(BaseV2Response<EstateDetailResp> response) {
                        hideLoading();
                        // A reply without data shows a generic error, and no adapter is set, so
                        // the list stays empty.
                        if (response != null && response.getData() != null) {
                            detail = response.getData();
                            showDetail();
                        } else {
                            showToast(getString(R.string.server_error_try_again_later));
                        }
                    }
                });
    }

    /** The sections in Section's order; the broker row only with a broker, as the adapter requires. */
    private void showDetail() {
        adapter = new EstateDetailAdapter(this, detail);
        List<Section> sections = new ArrayList<>();
        for (Section section : Section.values()) {
            // Sections keep Section's declaration order. BROKER is added only when
            // getFixedItemCount() exceeds 5: a count of 5 drops it and 6 keeps it.
            if (section != Section.BROKER || adapter.getFixedItemCount() > 5) {
                sections.add(section);
            }
        }
        adapter.setSections(sections);
        adapter.setListener(this);
        // The default loan inputs are fixed positions: the third down-payment ratio, the sixth
        // loan-years entry and the third rate. The arrays need at least 3, 6 and 3 entries or this
        // throws ArrayIndexOutOfBoundsException.
        String downPayment = getResources().getStringArray(R.array.loan_ratios)[2];
        String loanYears = getResources().getStringArray(R.array.loan_years)[5];
        String loanRate = getResources().getStringArray(R.array.loan_rates)[2];
        adapter.setDownPayment(downPayment);
        adapter.setLoanAmount(loanYears);
        adapter.setLoanRate(loanRate);
        // The three string inputs and the room price go to LoanCalculator, which reports back
        // through adapter::setLoan.
        LoanCalculator.calculate(downPayment, loanYears, loanRate, detail.getRoom_price(), adapter::setLoan);
        recyclerView.setAdapter(adapter);
        updateCollect();
        // Both follow-up loads start only here, after the adapter exists, because their callbacks
        // call straight into it.
        loadExtend();
        loadBookingDates();
    }

    private void loadExtend() {
        ApiClient.createService(EstateApi.class).getRoomExtend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseV2Response<EstateExtendResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are ignored; the sections stay without extension info.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseV2Response<EstateExtendResp> response) {
                        if (response != null && response.getData() != null) {
                            adapter.setExtendInfo(response.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void loadBookingDates() {
        ApiClient.createService(BookingApi.class, null).getCalendar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseV2Response<BookingCalendar>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseV2Response<BookingCalendar> response) {
                        // A null response passes null dates to the adapter; an error leaves its
                        // dates as they were.
                        adapter.setBookingDates(response == null ? null : response.getData());
                    }
                });
    }

    private void updateCollect() {
        collectText.setText(detail != null && detail.isIs_collect() ? R.string.estate_detail_collected : R.string.estate_detail_collect);
    }

    private void toggleCollect() {
        if (detail == null) {
            return;
        }
        if (!AppPrefs.isLoggedIn(this)) {
            // Without a login, the tap goes to the login flow instead of toggling.
            ApiRequests.redirectToLoginTokenExpired(this);
            return;
        }
        // The new state is the opposite of the current flag. It is written to detail only in
        // onSuccess, so a failure leaves the flag and the label unchanged.
        final boolean collect = !detail.isIs_collect();
        CollectHelper.toggleCollect(collect, id, detail.getType(), new CollectListener() {
            @Override
            public void onStart() {
                // Disabled while the request runs, so overlapping toggles can't be sent.
                collectText.setEnabled(false);
            }

            @Override
            public void onSuccess() {
                collectText.setEnabled(true);
                detail.setIs_collect(collect);
                updateCollect();
            }

            @Override
            public void onFailure() {
                collectText.setEnabled(true);
                showToast(getString(R.string.server_error_try_again_later));
            }
        });
    }

    /** "1" shows the sale price of the overview row, "2" its rent. */
    @Override
    public void onTypeTabClick(String type) {
        // findViewHolderForAdapterPosition returns null when the overview row isn't laid out, for
        // example when it is scrolled away, and then nothing changes. A type other than "1" or "2"
        // hides both prices.
        RecyclerView.ViewHolder overview = recyclerView.findViewHolderForAdapterPosition(adapter.getSectionPosition(Section.OVERVIEW));
        if (overview != null) {
            overview.itemView.findViewById(R.id.sale_price_container).setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
            overview.itemView.findViewById(R.id.rent_price_container).setVisibility("2".equals(type) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onIntroClick() {
        // The adapter, and with it this callback, exists only after detail was set in loadDetail,
        // so detail is not null here.
        new AlertDialog.Builder(this).setTitle(R.string.label_intro).setMessage(detail.getDescription())
                .setPositiveButton(R.string.confirm, null).show();
    }

    @Override
    public void onLoanDetailClick() {
        new AlertDialog.Builder(this).setTitle(R.string.label_loan_calc).setMessage(R.string.mortgage_info)
                .setPositiveButton(R.string.confirm, null).show();
    }

    @Override
    public void onLineClick(String lineUrl) {
        // The URL from the adapter is handed to whatever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lineUrl)));
    }

    @Override
    public void onWechatClick(String wechatUrl) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(wechatUrl)));
    }

    @Override
    public void onCalendarMoreClick() {
        // Opens date selection with "from" set to 1 and this room's id; onCalendarDateClick does
        // the same and also passes the tapped date.
        startActivity(new Intent(this, SelectDateActivity.class).putExtra("from", 1).putExtra("room_id", id));
    }

    @Override
    public void onCalendarDateClick(CalendarDate date) {
        startActivity(new Intent(this, SelectDateActivity.class).putExtra("from", 1).putExtra("room_id", id).putExtra("date", date));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
