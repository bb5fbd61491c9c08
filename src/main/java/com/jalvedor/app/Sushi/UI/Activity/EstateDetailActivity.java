package com.jalvedor.app.Sushi.UI.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.EstateDetailResp;
import com.jalvedor.app.Sushi.Models.EstateExtendResp;
import com.jalvedor.app.Sushi.Models.TypeValueItemData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import java.util.ArrayList;

import app.api.EstateApi;
import app.util.ApiClient;
import app.util.CurrencyFormatter;
import app.util.ErrorHandler;
import app.util.LocaleUtil;
import collect.CollectHelper;
import collect.CollectListener;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// Estate detail screen: loads the room given by extra "id" (and its agent), shows photos, price and address, and toggles the favourite.
public class EstateDetailActivity extends BaseActivity {

    private String id;
    private EstateDetailResp detail;
    private LinearLayout imageLayout;
    private TextView titleText, priceYenText, priceYuanText, addressText, infoText, descriptionText, agentText, collectText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estate_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.estate_detail_title);
        }
        id = getIntent().getStringExtra("id");

        imageLayout = findViewById(R.id.estate_detail_images);
        titleText = findViewById(R.id.estate_detail_title);
        priceYenText = findViewById(R.id.estate_detail_price_yen);
        priceYuanText = findViewById(R.id.estate_detail_price_yuan);
        addressText = findViewById(R.id.estate_detail_address);
        infoText = findViewById(R.id.estate_detail_info);
        descriptionText = findViewById(R.id.estate_detail_description);
        agentText = findViewById(R.id.estate_detail_agent);
        collectText = findViewById(R.id.estate_detail_collect);
        collectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCollect();
            }
        });

        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        loadDetail();
        loadExtend();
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
                        if (response != null && response.getData() != null) {
                            detail = response.getData();
                            showDetail();
                        } else {
                            showToast(getString(R.string.server_error_try_again_later));
                        }
                    }
                });
    }

    private void loadExtend() {
        ApiClient.createService(EstateApi.class).getRoomExtend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseV2Response<EstateExtendResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseV2Response<EstateExtendResp> response) {
                        if (response != null && response.getData() != null && response.getData().getAgent() != null
                                && !TextUtils.isEmpty(response.getData().getAgent().getName())) {
                            agentText.setVisibility(View.VISIBLE);
                            agentText.setText(getString(R.string.estate_detail_agent, response.getData().getAgent().getName()));
                        }
                    }
                });
    }

    private void showDetail() {
        titleText.setText(detail.getTitle());
        priceYenText.setText(detail.getPrice() != null && !TextUtils.isEmpty(detail.getPrice().getYen()) ? detail.getPrice().getYen() : "-");
        priceYuanText.setText(CurrencyFormatter.formatCurrencyDouble(this, detail.getRoom_price()));
        addressText.setText(TextUtils.isEmpty(detail.getAddress()) ? "-" : detail.getAddress());
        infoText.setText((TextUtils.isEmpty(detail.getLayout()) ? "-" : detail.getLayout()) + " | " +
                (TextUtils.isEmpty(detail.getUsable_area()) ? "-" : detail.getUsable_area()) + "㎡ | " +
                (TextUtils.isEmpty(detail.getHouse_age()) ? "-" : detail.getHouse_age()));
        descriptionText.setText(detail.getDescription());
        updateCollect();

        ArrayList<String> images = new ArrayList<>();
        if (detail.getPhoto() != null) {
            images.addAll(detail.getPhoto());
        }
        if (images.isEmpty() && detail.getImage_list() != null) {
            for (TypeValueItemData item : detail.getImage_list()) {
                if (item.getValue() != null) {
                    images.addAll(item.getValue());
                }
            }
        }
        imageLayout.removeAllViews();
        if (images.isEmpty()) {
            images.add("");
        }
        for (String url : images) {
            ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_estate_detail_image, imageLayout, false);
            Glide.with(this).load(url)
                    .placeholder(LocaleUtil.getLogoResource())
                    .error(LocaleUtil.getLogoResource())
                    .into(imageView);
            imageLayout.addView(imageView);
        }
    }

    private void updateCollect() {
        collectText.setText(detail != null && detail.isIs_collect() ? R.string.estate_detail_collected : R.string.estate_detail_collect);
    }

    private void toggleCollect() {
        if (detail == null) {
            return;
        }
        final boolean collect = !detail.isIs_collect();
        CollectHelper.toggleCollect(collect, id, detail.getType(), new CollectListener() {
            @Override
            public void onStart() {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
