/*
 * Shows the summary page of a listing inside MansionDetailActivity, plus a loan calculator. The
 * fetched Summary is kept in the host activity's summary field, which the fragment and its host
 * share. onResume either fetches it, using the "room_id" argument, or rebinds the cached copy.
 * bindSummary then fills the images, tags, price texts and the activity's favorite icon from that
 * shared object. The loan button works out a down payment from the selected percentage and the
 * summary's sales price, then sends it with the chosen period and rate to a calcLoan endpoint.
 * onCreateView must have looked up the views before any bind runs.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import app.api.ApiService;

import rx.functions.Action1;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.jalvedor.app.Sushi.Models.Loan;
import com.jalvedor.app.Sushi.Models.Mansion;
import com.jalvedor.app.Sushi.Models.Summary;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomDetail;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.PreviewImagesActivity;
import com.umeng.analytics.MobclickAgent;

import config.DimenUtil;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;

import rx.schedulers.Schedulers;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import app.util.ApiRequests;
import app.util.AppUtils;
import app.util.CurrencyFormatter;
import app.util.DateFormatter;
import app.util.RetryWithDelay;

/**
 * Every method casts getActivity() to MansionDetailActivity, so this fragment only works when
 * hosted by that activity.
 */
@Deprecated
public class SummaryFragment extends com.jalvedor.app.Sushi.Utils.BaseFragment implements BaseSliderView.OnSliderClickListener {

    /**
     * Kept so that network callbacks and click handlers can look up views after onCreateView has
     * returned.
     */
    private View rootView;

    private SliderLayout imageSlider;

    private TextView nameText;
    private TextView layoutText;
    private TextView areaText;
    private TextView salesPriceText;
    private TextView salesPriceDetailText;
    private TextView rentalPriceText;
    private TextView rentalPriceDetailText;
    private TextView returnRateText;
    private TextView changeRateText;
    private TextView salesCountText;
    private TextView descriptionText;

    /**
     * Parses a percentage such as "30%" into 30.0 and applies it to the shared summary's sales
     * price. For a price of 5000000 that gives 1500000, returned as "1500000". Any fraction is
     * dropped by the int cast. The summary must already be loaded.
     */
    private String calcDownPayment(String originalPayment) {
        Double payPercentNum = Double.parseDouble(originalPayment.replace("%", ""));
        return ((Integer) (int) (((MansionDetailActivity) getActivity()).summary.getSalesPrice().longValue() * payPercentNum / 100.00)).toString();
    }


    /**
     * The network call runs on the io scheduler and results arrive on the main thread. Errors pass
     * through RetryWithDelay(6, 3000) before onError is reached.
     */
    private void loadSummary() {
        // Requires a "room_id" argument. The request is sent with the current language.
        ApiRequests.fetchRoomDetailSummary(getContext(), new RequestRoomDetail(NeoXApplication.getLanguage(), getArguments().getString("room_id")))
                .retryWhen(new RetryWithDelay(6, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Summary>() {
                    @Override
                    public void onNext(Summary summary) {
                        Log.d("Summary", summary.toString());

                        // The response can arrive after the fragment has left its activity. When
                        // the host is present, the summary is cached on it, so later onResume
                        // calls rebind it without another fetch.
                        if (getActivity() != null) {
                            ((MansionDetailActivity) getActivity()).summary = summary;
                            bindSummary();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Hides the progress view when the stream finishes. bindSummary hides it
                        // too, so it is gone as soon as data is shown.
                        rootView.findViewById(R.id.llay_progress).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SumaryCall-ERROR", String.valueOf(e.getLocalizedMessage()));
                        // getString needs the fragment to be attached, so the error toast is shown
                        // only while it is.
                        if (isAdded() && getActivity() != null) {
                            AppUtils.showToast(getActivity(), getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Called from onNext after a fetch and from onResume when the activity already holds a
     * summary. It therefore runs again on every resume, and the helpers clear their containers
     * before refilling them.
     */
    private void bindSummary() {
        rootView.findViewById(R.id.llay_progress).setVisibility(View.INVISIBLE);
        loadImages();
        bindDescription();
        bindKeywords();
        bindChangeRate();

        //bind actual data
        Summary summary = ((MansionDetailActivity) getActivity()).summary;
        nameText.setText(summary.getMansionNameCN());
        // Joins layout, space, floor and built year with " / ", using "-" for any missing part.
        // For example, a null space shows as "-m²".
        layoutText.setText((TextUtils.isEmpty(summary.getLayout()) ? "-" : summary.getLayout())
                + " / " + (summary.getSpace() != null ? summary.getSpace() : "-") + "m² / " +
                (summary.getFloor() != null ? summary.getFloor() : "-") + "\u5c42 / " + (summary.getBuiltYear() != null ? summary.getBuiltYear() : "-") + "年");
        areaText.setText(TextUtils.isEmpty(summary.getAreaInfo()) ? "-" : summary.getAreaInfo());
        // The same sales price is shown twice, in compact form and as a full currency string. The
        // rental price on the next lines follows the same pattern.
        salesPriceText.setText(CurrencyFormatter.formatLongCompact(summary.getSalesPrice()));
        salesPriceDetailText.setText(CurrencyFormatter.formatCurrencyLong(getContext(), summary.getSalesPrice()));
        rentalPriceText.setText(CurrencyFormatter.formatLongCompact(summary.getRentalPrice()));
        rentalPriceDetailText.setText(CurrencyFormatter.formatCurrencyLong(getContext(), summary.getRentalPrice()));
        returnRateText.setText(summary.getReturnRate());
        // changeRateText is the same view that bindChangeRate colours, so an empty rate ends up as
        // "-" either way.
        changeRateText.setText(TextUtils.isEmpty(summary.getChangeRate()) ? "-" : summary.getChangeRate());
        // A null sales count shows as "-" followed by the suffix.
        salesCountText.setText((summary.getSalesCount() != null ? summary.getSalesCount() : "-") + "次");
        descriptionText.setText(summary.getDescription());


        //collect current mansion info
        Mansion mansion = new Mansion();
        // The Mansion is filled from the room_id argument and the cached summary. Its favor flag
        // then drives the activity's favorited field and heart icon.
        mansion.setRoomId(getArguments().getString("room_id"));
        mansion.setThumbnail(((MansionDetailActivity) getActivity()).summary.getThumbnail());
        mansion.setAddress(((MansionDetailActivity) getActivity()).summary.getAddress());
        mansion.setAge(((MansionDetailActivity) getActivity()).summary.getAge());
        mansion.setBuiltYear(((MansionDetailActivity) getActivity()).summary.getBuiltYear());
        mansion.setTotal_floor(((MansionDetailActivity) getActivity()).summary.getTotalFloor());
        mansion.setAreaInfo(((MansionDetailActivity) getActivity()).summary.getAreaInfo());
        mansion.setFloor(((MansionDetailActivity) getActivity()).summary.getFloor());
        mansion.setLayout(((MansionDetailActivity) getActivity()).summary.getLayout());
        mansion.setMansionName(((MansionDetailActivity) getActivity()).summary.getMansionNameCN());
        mansion.setPrice(((MansionDetailActivity) getActivity()).summary.getSalesPrice());
        mansion.setSpace(((MansionDetailActivity) getActivity()).summary.getSpace());
        mansion.setReturn_rate(((MansionDetailActivity) getActivity()).summary.getReturnRate());
        mansion.setIsFavor(((MansionDetailActivity) getActivity()).summary.getIsFavor());
        ((MansionDetailActivity) getActivity()).favorited = mansion.getIsFavor();
        // The pink icon marks a favorited listing, and the plain icon marks one that is not.
        if (((MansionDetailActivity) getActivity()).favorited) {
            ((MansionDetailActivity) getActivity()).favoriteIcon.setImageResource(R.drawable.btn_favor_pink);
        } else {
            ((MansionDetailActivity) getActivity()).favoriteIcon.setImageResource(R.drawable.btn_favor);
        }


        // DateFormatter is given the current time in seconds since the epoch, that is,
        // milliseconds divided by 1000.
        mansion.savedDate = DateFormatter.formatDate(System.currentTimeMillis() / 1000L);
    }

    private void bindDescription() {
        ExpandableTextView expandableTextView = (ExpandableTextView) rootView.findViewById(R.id.expand_text_view);
        expandableTextView.setText(((MansionDetailActivity) getActivity()).summary.getDescription());
    }

    private void bindKeywords() {
        // Both tag rows are emptied first, so a rebind on resume does not append duplicate tags.
        final LinearLayout keywordLeft = (LinearLayout) rootView.findViewById(R.id.llay_tag_left);
        keywordLeft.removeAllViews();
        final LinearLayout keywordRight = (LinearLayout) rootView.findViewById(R.id.llay_tag_right);
        keywordRight.removeAllViews();
        // A one-element array lets the anonymous Action1 increment a counter that the enclosing
        // method declared.
        final Integer[] index = {0};
        Observable.from(((MansionDetailActivity) getActivity()).summary.getKeywords())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        TextView tv = new TextView(getContext());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The margin and padding values here are raw pixels, but the text size is
                        // in sp.
                        lp.rightMargin = 12;
                        tv.setLayoutParams(lp);
                        tv.setText(s);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tv.setPadding(6, 2, 6, 2);

                        // Tag colours cycle by position: 0 yellow, 1 blue, 2 red, 3 yellow again,
                        // and so on.
                        switch (index[0] % 3) {
                            case 0:
                                tv.setBackgroundResource(R.drawable.conner_tag_yellow);
                                tv.setTextColor(getResources().getColor(R.color.color_tag_yellow));
                                break;
                            case 1:
                                tv.setBackgroundResource(R.drawable.conner_tag_blue);
                                tv.setTextColor(getResources().getColor(R.color.color_tag_blue));
                                break;
                            case 2:
                                tv.setBackgroundResource(R.drawable.conner_tag_red);
                                tv.setTextColor(getResources().getColor(R.color.color_tag_red));
                                break;
                            default:
                                tv.setBackgroundColor(getResources().getColor(R.color.color_main_theme_light));
                                tv.setTextColor(getResources().getColor(R.color.text_color_daygray));
                        }
                        // Tags at positions 0 to 3 go in the left row, and later ones go in the
                        // right row. With six keywords, four go left and two go right.
                        if (index[0] > 3) {
                            keywordRight.addView(tv);
                        } else {
                            keywordLeft.addView(tv);
                        }
                        index[0]++;
                    }
                });
    }

    private void bindChangeRate() {
        TextView textChangeRate = (TextView) rootView.findViewById(R.id.text_change_rate);

        // Requires getChangeRate() to be non-null. A leading "-" marks a negative rate and turns
        // the text blue.
        if (((MansionDetailActivity) getActivity()).summary.getChangeRate().startsWith("-")) {
            textChangeRate.setTextColor(getResources().getColor(R.color.text_color_blue));
        }
        // An empty rate is greyed out and shown as "-".
        if (((MansionDetailActivity) getActivity()).summary.getChangeRate().equals("")) {
            textChangeRate.setTextColor(getResources().getColor(R.color.text_color_light_grey));
            textChangeRate.setText("-");
        }
    }

    private void loadImages() {
        int fragmentIndex = 0;
        ArrayList<String> urls = ((MansionDetailActivity) getActivity()).summary.getImg();
        // Existing slides are removed first, so repeated binds on resume do not stack duplicate
        // images.
        imageSlider.removeAllSliders();
        for (String url : urls) {
            BaseSliderView textSliderView = new DefaultSliderView(getContext());
            // configure the slider item
            textSliderView
                    .image(url)
                    .setScaleType(BaseSliderView.ScaleType.CenterInside)
                    .setOnSliderClickListener(this);
            // remember the position of the image
            textSliderView.bundle(new Bundle());
            // Each slide stores its position, which onSliderClick passes as START_INDEX so the
            // preview opens at the tapped image.
            textSliderView.getBundle().putInt("index", fragmentIndex);

            // With three URLs, the slides are stored with indexes 0, 1 and 2, matching their
            // positions in the URL list.
            imageSlider.addSlider(textSliderView);
            fragmentIndex++;
        }
        // The slider is made visible only after its slides have been added.
        imageSlider.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        //preview image

        if (getActivity() == null) return;

        ArrayList<String> urls = ((MansionDetailActivity) getActivity()).summary.getImg();
        // The whole URL list is sent, along with the tapped slide's stored index, so the preview
        // can move between all the images.
        if (urls != null && urls.size() > 0) {
            Intent intent = new Intent(getActivity(), PreviewImagesActivity.class);
            intent.putStringArrayListExtra("IMG_URLS", urls);
            intent.putExtra("START_INDEX", slider.getBundle().getInt("index"));
            getActivity().startActivity(intent);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.appContext = getContext();
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.summary_fragment, container, false);
        nameText = (TextView) rootView.findViewById(R.id.text_name);
        layoutText = (TextView) rootView.findViewById(R.id.text_layout);
        areaText = (TextView) rootView.findViewById(R.id.text_area);
        salesPriceText = (TextView) rootView.findViewById(R.id.text_sales_price);
        salesPriceDetailText = (TextView) rootView.findViewById(R.id.text_price_detail);
        rentalPriceText = (TextView) rootView.findViewById(R.id.text_rental_price);
        rentalPriceDetailText = (TextView) rootView.findViewById(R.id.text_rent_price_detail);
        returnRateText = (TextView) rootView.findViewById(R.id.text_return_rate);
        changeRateText = (TextView) rootView.findViewById(R.id.text_change_rate);
        salesCountText = (TextView) rootView.findViewById(R.id.text_sales_count);
        descriptionText = (TextView) rootView.findViewById(R.id.text_description);

        imageSlider = (SliderLayout) rootView.findViewById(R.id.llay_slider_image);
        imageSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

        //set spinner default item
        Spinner borrowForSpinner = (Spinner) rootView.findViewById(R.id.spin_borrow_for);
        Spinner borrowPeriodSpinner = (Spinner) rootView.findViewById(R.id.spin_years);
        Spinner borrowRateSpinner = (Spinner) rootView.findViewById(R.id.spin_rate);
        // Sets the initial choices that the calculator reads if the user changes nothing.
        borrowForSpinner.setSelection(4);
        borrowPeriodSpinner.setSelection(5);
        borrowRateSpinner.setSelection(5);

        //set loan calculation button listener
        Button btnCalcLoan = (Button) rootView.findViewById(R.id.btn_calc_loan);
        // Reads the text of the three spinners. "年" is stripped from the period and "%" from the
        // rate, so for example "20年" becomes "20" and "1.5%" becomes "1.5". The spin_borrow_for
        // text becomes a down payment through calcDownPayment, so the summary must be loaded
        // before the first tap.
        btnCalcLoan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_Loan");
                String yearsStr = ((Spinner) rootView.findViewById(R.id.spin_borrow_for)).getSelectedItem().toString();
                String periodStr = ((Spinner) rootView.findViewById(R.id.spin_years)).getSelectedItem().toString();
                String rateStr = ((Spinner) rootView.findViewById(R.id.spin_rate)).getSelectedItem().toString();

                final TextView monthlyPayText = (TextView) rootView.findViewById(R.id.text_monthly_pay);
                final TextView totalPayText = (TextView) rootView.findViewById(R.id.text_total_pay);

                // Shows a placeholder and clears the total while the request runs. On failure the
                // placeholder is cleared and an error toast is shown.
                monthlyPayText.setText(getResources().getString(R.string.screening));
                totalPayText.setText("");

                // A new Retrofit client is built on each tap, using Gson conversion and RxJava
                // call adapters against DimenUtil's base URL.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(DimenUtil.getBaseUrl())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                ApiService loanAPI = retrofit.create(ApiService.class);

                Log.e("LOAN CALC: ", periodStr.replace("年", "") + "   " + calcDownPayment(yearsStr) + "   " + rateStr.replace("%", ""));

                // The request runs on the io scheduler, and its result is delivered on the main
                // thread where the text views are updated.
                loanAPI.calcLoan(periodStr.replace("年", ""), calcDownPayment(yearsStr), rateStr.replace("%", ""))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Loan>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("calcLoan ERROR", String.valueOf(e.getLocalizedMessage()));
                                e.printStackTrace();
                                // getString needs an attached fragment, so the placeholder is
                                // cleared and the toast shown only while attached.
                                if (isAdded() && getActivity() != null) {
                                    monthlyPayText.setText("");
                                    AppUtils.showToast(getActivity(), getString(R.string.network_error));
                                }
                            }

                            @Override
                            public void onNext(Loan loan) {
                                Log.i("calcLoan", loan.getMonthlyPay() + " " + loan.getTotalPay());
                                // Returns early once detached, because getString and getContext
                                // need the fragment attached.
                                if (!isAdded()) return;
                                monthlyPayText.setText(CurrencyFormatter.formatCurrencyDouble(getContext(), loan.getMonthlyPay()) + getString(R.string.hk_monthly_pay));
                                totalPayText.setText(CurrencyFormatter.formatCurrencyDouble(getContext(), loan.getTotalPay()) + getString(R.string.hk_total_assure));
                            }
                        });
            }
        });


        //bind button click event listener
        final TextView textCoustomerService = (TextView) rootView.findViewById(R.id.text_customer_service);
        final TextView textBuyingService = (TextView) rootView.findViewById(R.id.text_buying_service);
        // Switches the host's ViewPager to page 1 with a smooth scroll. The next listener does the
        // same for page 2.
        textCoustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MansionDetailActivity) getActivity()).viewPager.setCurrentItem(1, true);
            }
        });
        textBuyingService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MansionDetailActivity) getActivity()).viewPager.setCurrentItem(2, true);
            }
        });

        // Started in onCreateView and ended in onDestroyView, so the analytics page time covers
        // the life of this view.
        MobclickAgent.onPageStart("Details_page_Information");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MobclickAgent.onPageEnd("Details_page_Information");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the summary when the host has none yet, and otherwise rebinds the cached one
        // without a network call.
        if (((MansionDetailActivity) getActivity()).summary == null)
            loadSummary();
        else
            bindSummary();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the slider's automatic cycling while the fragment is not visible.
        imageSlider.stopAutoCycle();
    }


}
