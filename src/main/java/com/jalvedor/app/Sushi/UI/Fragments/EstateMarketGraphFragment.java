/*
 * Shows a price-trend line chart for one item, identified by the "id" argument, with three buttons
 * that select range 0, 1 or 2 of the data. On resume it either redraws data it already holds or
 * obtains a signature, builds a signed API service and fetches the graph off the main thread. A
 * non-null result is stored in marketGraph and passed to refreshChart, which draws range 1 at once
 * and clicks the middle button programmatically 100 ms later to match. Each button click restyles
 * all three buttons and redraws for its range. Analytics page start and end are tied to view
 * creation and destruction.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.jalvedor.app.Sushi.CustomViews.MyMarkerView;
import com.jalvedor.app.Sushi.Models.GraphDataSet;
import com.jalvedor.app.Sushi.Models.MarketGraph;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.umeng.analytics.MobclickAgent;

import app.api.EstateApi;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.PositionFormatter;
import app.util.WardValueFormatter;

import auth.AuthProvider;
import auth.SignCallback;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import com.github.mikephil.charting.utils.ColorTemplate;

public class EstateMarketGraphFragment extends BaseFragment implements View.OnClickListener {

	private LineChart chart;
	private MarketGraph marketGraph;

	private View rootView;

	Button button1Month;
	Button button3Months;
	Button button6Months;


	/**
	 * Wraps the three entry lists in line series named by the given labels, in the order city,
	 * ward, ap. Each series has line width 2, no point circles, and takes colour 0, 1 or 2 of
	 * ColorTemplate.COLORFUL_COLORS. Value labels are hidden for the whole set. The raw List types
	 * go straight to LineDataSet, so the lists must hold chart entries.
	 */
	public static LineData buildLineData(List dataCity, List dataWard, List dataAp,
		String nameCity, String nameWard, String nameAp) {
		ArrayList dataSets = new ArrayList<>();

		LineDataSet city = new LineDataSet(dataCity, nameCity);
		LineDataSet ward = new LineDataSet(dataWard, nameWard);
		LineDataSet ap = new LineDataSet(dataAp, nameAp);

		city.setLineWidth(2f);
		ward.setLineWidth(2f);
		ap.setLineWidth(2f);

		city.setDrawCircles(false);
		ward.setDrawCircles(false);
		ap.setDrawCircles(false);

		city.setColor(ColorTemplate.COLORFUL_COLORS[0]);
		ward.setColor(ColorTemplate.COLORFUL_COLORS[1]);
		ap.setColor(ColorTemplate.COLORFUL_COLORS[2]);

		dataSets.add(city);
		dataSets.add(ward);
		dataSets.add(ap);

		LineData data = new LineData(dataSets);
		data.setDrawValues(false);

		return data;
	}
	/**
	 * Signing happens first. On success, a fresh millisecond timestamp and the signed parameter
	 * are passed on together with the signature. On failure nothing happens, so the progress bar
	 * stays visible and no request is made.
	 */
	private void requestSignature() {
		AuthProvider.requestSign(new SignCallback() {
			@Override
			public void onFailure() {
			}

			@Override
			public void onSuccess(String sign) {
				String timeMillis = System.currentTimeMillis() + "";
				String param = AuthProvider.sign(null, sign, timeMillis);
				requestMarketGraph(param, timeMillis, sign);
			}
		});
	}
	private void requestMarketGraph(String param, String timestamp, String sign) {
		EstateApi service = ApiClient.createServiceWithParams(EstateApi.class, null, param, AuthProvider.getAppKey(),
			timestamp, sign);

		// Requires the fragment to have been created with arguments holding "id". The value is
		// sent to getRoomMarket as the item to chart.
		String id = getArguments().getString("id");
		// The request runs on the io scheduler, and its callbacks arrive on the main thread, so
		// the view work in them happens on the UI thread.
		service.getRoomMarket(id)
			.subscribeOn(rx.schedulers.Schedulers.io())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(new Subscriber() {
				public void handleResponse(BaseV2Response response) {
					// A null response is ignored, and marketGraph stays null, so the next onResume
					// requests again.
					if (response == null) {
						return;
					}
					marketGraph = (MarketGraph) response.getData();
					EstateMarketGraphFragment.this.refreshChart();
				}

				@Override
				public void onCompleted() {
					rootView.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
				}

				@Override
				public void onError(Throwable e) {
					// The toast needs a context and string resources, so it is shown only while
					// the fragment is attached. The progress bar is hidden either way.
					if (isAdded()) {
						AppUtils.showToast(getContext(), getString(R.string.request_error));
					}
					rootView.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
				}

				@Override
				public void onNext(Object o) {
					handleResponse((BaseV2Response) o);
				}
			});
	}

	private void showChartRange(int range) {

		// The progress bar is hidden before the guards, so it is cleared even when there is
		// nothing to draw.
		rootView.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);

		if (getActivity() == null) {
			return;
		}

		if (marketGraph == null) {
			return;
		}

		GraphDataSet dataSet;
		// Range 0 maps to get1, range 1 to get3 and range 2 to get6. Any other value falls back to
		// get1.
		switch (range) {
			case 1:
				dataSet = marketGraph.get3();
				break;
			case 2:
				dataSet = marketGraph.get6();
				break;
			case 0:
			default:
				dataSet = marketGraph.get1();
				break;
		}

		// City and district values become int entries and mansion values become double entries,
		// all keyed by the same label list. An exception while building or setting the data is
		// only printed. The animation and axis setup below still run on whatever data the chart
		// already had.
		try {
			LineData data = buildLineData(AppUtils.buildIntEntries(dataSet.getLabel(), dataSet.getCity()),
				AppUtils.buildIntEntries(dataSet.getLabel(), dataSet.getDistrict()),
				AppUtils.buildDoubleEntries(dataSet.getLabel(), dataSet.getMansion()),
				marketGraph.getName().getCity(), marketGraph.getName().getDistrict(),
				marketGraph.getName().getMansion());

			chart.setData(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		chart.animateX(2000);

		// The font is loaded from the app's assets again on every redraw.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

		chart.getLegend().setTypeface(tf);

		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setTypeface(tf);
		leftAxis.setGranularityEnabled(true);
		leftAxis.setValueFormatter(new PositionFormatter(getContext()));

		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);

		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setLabelRotationAngle(-40);
		xAxis.setGranularityEnabled(true);
		xAxis.setDrawGridLines(false);
		// The x formatter gets the same range and label list that were used to build the entries.
		xAxis.setValueFormatter(new WardValueFormatter(getContext(), range, dataSet.getLabel()));
	}

	/**
	 * Called after a successful fetch and on each resume with cached data. showChartRange(1) draws
	 * at once, and the posted click then restyles the buttons and draws range 1 a second time,
	 * because onClick redraws for whichever button it is given.
	 */
	private void refreshChart() {
		// Select the 3-month button shortly after the chart is shown
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onClick(button3Months);
			}
		}, 100L);

		showChartRange(1);
	}

	@Override
	public void onClick(View view) {
		// Returns before touching any view while the fragment is detached, because the colour
		// lookups need a context. This also covers the delayed click posted by refreshChart.
		if (getContext() == null) {
			return;
		}

		if (getActivity() == null) {
			return;
		}

		// All three buttons are reset to the outline style first, and only then is the clicked one
		// filled, so only the clicked button stands out.
		button1Month.setBackground(getResources().getDrawable(R.drawable.bg_linked_button));
		button1Month.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccentDark));
		button3Months.setBackground(getResources().getDrawable(R.drawable.bg_linked_button));
		button3Months.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccentDark));
		button6Months.setBackground(getResources().getDrawable(R.drawable.bg_linked_button));
		button6Months.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccentDark));

		view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccentDark));
		((Button)view).setTextColor(ContextCompat.getColor(getContext(), R.color.md_white_1000));

		// A view with any other id is restyled but nothing is drawn.
		switch (view.getId()) {
			case R.id.button_1_month:
				showChartRange(0);
				break;
			case R.id.button_3_months:
				showChartRange(1);
				break;
			case R.id.button_6_months:
				showChartRange(2);
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_PriceMovement");
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_estate_market_graph, container, false);

		chart = (LineChart) rootView.findViewById(R.id.chart);
		// no description text
		chart.getDescription().setEnabled(false);

		chart.setDrawGridBackground(false);

		// enable highlighting
		chart.setHighlightPerDragEnabled(true);

		// if disabled, scaling can be done on x- and y-axis separately
		chart.setPinchZoom(false);

		// get the legend
		Legend l = chart.getLegend();

		// modify the legend ...
		l.setEnabled(true);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
		// The legend is drawn inside the chart area, in the top right corner.
		l.setDrawInside(true);

		MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);
		mv.setChartView(chart); // For bounds control
		chart.setMarker(mv); // Set the marker to the chart

		button1Month = (Button)rootView.findViewById(R.id.button_1_month);
		button3Months = (Button)rootView.findViewById(R.id.button_3_months);
		button6Months = (Button)rootView.findViewById(R.id.button_6_months);

		button1Month.setOnClickListener(this);
		button3Months.setOnClickListener(this);
		button6Months.setOnClickListener(this);
		// Pairs with the onPageEnd call in onDestroyView, so page timing follows the life of the
		// view rather than the fragment.
		MobclickAgent.onPageStart("Details_page_PriceMovement");
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MobclickAgent.onPageEnd("Details_page_PriceMovement");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The fetched data lives in this field across view recreation, so coming back to the
		// fragment redraws without another request.
		if (marketGraph == null) {
			requestSignature();
		} else {
			refreshChart();
		}
	}
}
