/*
 * Shows a price-movement line chart for one room inside MansionDetailActivity, with city, district
 * and mansion series over a period chosen by three buttons. On resume it reuses the MarketGraph
 * cached on the host activity, or fetches it through RoomApi on an IO thread and stores the result
 * on the activity before drawing. The default drawing uses period type 1, and button clicks
 * restyle the buttons and redraw with the matching period. Static chart setup happens once in
 * onCreateView, while data, fonts, axes and formatters are applied again on every redraw.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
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
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomDetail;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import app.api.RoomApi;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.PositionFormatter;
import app.util.WardValueFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.github.mikephil.charting.utils.ColorTemplate;

@Deprecated
public class MarketGraphFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Configured once in onCreateView; showChart replaces its data on each call.
     */
    private LineChart lineChart;

    /**
     * Kept so the asynchronous callbacks and showChart can find the progress bar R.id.room_graphpb
     * after onCreateView has returned.
     */
    private View rootView;
    /**
     * Field names differ from the ids they are bound to: oneMonthButton is view two_weeks (type 0,
     * get1), threeMonthButton is one_month (type 1, get3), and sixMonthButton is three_month (type
     * 2, get6).
     */
    Button oneMonthButton;
    Button threeMonthButton;
    Button sixMonthButton;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logs an analytics event each time the view is created, not each time the page is shown.
        MobclickAgent.onEvent(getActivity(), "Details_page", "Details_page_PriceMovement");
        rootView = inflater.inflate(R.layout.market_graph, container, false);
        lineChart = rootView.findViewById(R.id.market_graph);

        {   // no description label
            lineChart.getDescription().setEnabled(false);

            // Highlighting per drag lets the marker follow the finger, and with pinch zoom off the
            // X and Y axes scale independently.
            lineChart.setDrawGridBackground(false);
            lineChart.setHighlightPerDragEnabled(true);

            lineChart.setPinchZoom(false);
        }
        // The legend is drawn inside the plot area at its top right corner, over the lines.
        Legend l = lineChart.getLegend();
        l.setEnabled(true);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setDrawInside(true);
        // The marker shows the highlighted point's value using the custom_marker_view layout.
        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart
        oneMonthButton = rootView.findViewById(R.id.two_weeks);
        threeMonthButton = rootView.findViewById(R.id.one_month);
        sixMonthButton = rootView.findViewById(R.id.three_month);
        // All three buttons share this fragment's onClick, which picks the period from the view
        // id.
        oneMonthButton.setOnClickListener(this);
        threeMonthButton.setOnClickListener(this);
        sixMonthButton.setOnClickListener(this);

        // Paired with onPageEnd in onDestroyView, so the tracked page time spans the view's
        // lifetime.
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
        // Assumes the host is MansionDetailActivity; because the data is cached there, later
        // resumes redraw without fetching again.
        if (((MansionDetailActivity) getActivity()).marketGraph == null) {
            loadMarketGraph();
        } else {
            showDefaultChart();
        }
    }

    private void loadMarketGraph() {
        RoomApi roomApi = ApiClient.createService(RoomApi.class);
        // Requires arguments carrying a "room_id" string; the request also carries the current app
        // language.
        RequestRoomDetail requestRoomDetail = new RequestRoomDetail(NeoXApplication.getLanguage(),
                getArguments().getString("room_id"));
        // The request runs on the IO scheduler and the callbacks run on the main thread, so they
        // can touch views.
        roomApi.getMarketGraph(requestRoomDetail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            // The result is stored on the activity before drawing because showChart reads it from
            // there; nothing happens if the fragment is already detached.
            public void onMarketGraphLoaded(MarketGraph marketGraph) {
                Log.d("MarketGraph", "Succeeded.");
                if (getActivity() != null) {
                    ((MansionDetailActivity) getActivity()).marketGraph = marketGraph;
                    showDefaultChart();
                }
            }

            @Override
            public void onCompleted() {
                // Completion and error both hide the progress bar; showChart hides it as well.
                rootView.findViewById(R.id.room_graphpb).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
                rootView.findViewById(R.id.room_graphpb).setVisibility(View.INVISIBLE);
                // The isAdded check is needed because getString needs an attached fragment.
                if (isAdded()) {
                    AppUtils.showToast(getContext(), getString(R.string.something_error));
                }
            }

            @Override
            public void onNext(Object o) {
                // The raw Observer delivers Object, so each item is cast to MarketGraph here.
                onMarketGraphLoaded((MarketGraph) o);
            }
        });
    }

    private void showDefaultChart() {
        // Trace: showChart(1) draws at once; 100 ms later onClick(threeMonthButton) marks the
        // one_month button as selected and runs showChart(1) again. Handler() binds to the calling
        // thread's looper, the main thread here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onClick(threeMonthButton);
            }
        }, 100);
        this.showChart(1);
    }

    //type 0:1month 1:3month 2:6month
    private void showChart(final int type) {
        // The progress bar is hidden even when the method returns early below.
        rootView.findViewById(R.id.room_graphpb).setVisibility(View.INVISIBLE);
        if (getActivity() == null) {
            return;
        }
        // Returns when no data is cached yet; the cases below cast the activity without this
        // instanceof check.
        if ((getActivity() instanceof MansionDetailActivity)
                && (((MansionDetailActivity) getActivity()).marketGraph == null)) {
            return;
        }
        GraphDataSet graphDataSet = null;
        // Example: type 2 takes get6, and an unknown type such as 5 falls back to get1.
        switch (type) {
            case 0:
                graphDataSet = ((MansionDetailActivity) getActivity()).marketGraph.get1();
                break;
            case 1:
                graphDataSet = ((MansionDetailActivity) getActivity()).marketGraph.get3();
                break;
            case 2:
                graphDataSet = ((MansionDetailActivity) getActivity()).marketGraph.get6();
                break;
            default:
                graphDataSet = ((MansionDetailActivity) getActivity()).marketGraph.get1();
                break;
        }
        try {
            // City and district values become int entries and mansion values double entries, each
            // paired with the shared label list, and the legend names come from getName(). If
            // building throws, the stack trace is printed and the chart keeps its previous data,
            // which is still animated below.
            LineData chartData = buildChartData(AppUtils.buildIntEntries(graphDataSet.getLabel(), graphDataSet.getCity()),
                    AppUtils.buildIntEntries(graphDataSet.getLabel(), graphDataSet.getDistrict()),
                    AppUtils.buildDoubleEntries(graphDataSet.getLabel(), graphDataSet.getMansion()),
                    ((MansionDetailActivity) getActivity()).marketGraph.getName().getCity(),
                    ((MansionDetailActivity) getActivity()).marketGraph.getName().getDistrict(),
                    ((MansionDetailActivity) getActivity()).marketGraph.getName().getMansion()
            );
            lineChart.setData(chartData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replays the lines from left to right over 2000 ms on every redraw.
        lineChart.animateX(2000);

        // The font is loaded from assets again on every call.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

        Legend l = lineChart.getLegend();
        l.setTypeface(font);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTypeface(font);
        leftAxis.setGranularityEnabled(true);
        // Granularity prevents repeated labels when the axis is zoomed in, and PositionFormatter
        // renders each value.
        leftAxis.setValueFormatter(new PositionFormatter(getContext()));

        YAxis rightAxis = lineChart.getAxisRight();
        // Hides the right axis so values appear only on the left.
        rightAxis.setEnabled(false);

        final XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-40f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        // The formatter receives the period type and the label list to turn x positions into axis
        // text.
        xAxis.setValueFormatter(new WardValueFormatter(getContext(), type, graphDataSet.getLabel()));
    }

    /**
     * Static and independent of fragment state. The order city, district, mansion fixes the legend
     * order and assigns COLORFUL_COLORS entries 0, 1 and 2 in turn.
     */
    public static LineData buildChartData(List cityData, List districtData, List mansionData,
                                          String cityLabel, String districtLabel, String mansionLabel) {

        ArrayList sets = new ArrayList<>();

        LineDataSet setCity = new LineDataSet(cityData, cityLabel);
        LineDataSet setDistrict = new LineDataSet(districtData, districtLabel);
        LineDataSet setMansion = new LineDataSet(mansionData, mansionLabel);
        setCity.setLineWidth(2f);
        setDistrict.setLineWidth(2f);
        setMansion.setLineWidth(2f);
        setCity.setDrawCircles(false);
        setDistrict.setDrawCircles(false);
        setMansion.setDrawCircles(false);

        setCity.setColor(ColorTemplate.COLORFUL_COLORS[0]);
        setDistrict.setColor(ColorTemplate.COLORFUL_COLORS[1]);
        setMansion.setColor(ColorTemplate.COLORFUL_COLORS[2]);

        sets.add(setCity);
        sets.add(setDistrict);
        sets.add(setMansion);

        LineData data = new LineData(sets);
        // Per-point values are not drawn; the marker shows a value only when a point is
        // highlighted.
        data.setDrawValues(false);

        return data;
    }

    @Override
    public void onClick(View v) {
        // Guards against a click arriving after detachment, such as the delayed call posted in
        // showDefaultChart.
        if (getContext() == null || getActivity() == null) {
            return;
        }
        // Resets all three buttons to the unselected look, then gives the clicked one a white
        // background and orange text; v must be a Button because of the cast.
        oneMonthButton.setBackground(getResources().getDrawable(R.drawable.orange_corner_radius));
        oneMonthButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        threeMonthButton.setBackground(getResources().getDrawable(R.drawable.orange_corner_radius));
        threeMonthButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        sixMonthButton.setBackground(getResources().getDrawable(R.drawable.orange_corner_radius));
        sixMonthButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        ((Button) v).setTextColor(ContextCompat.getColor(getContext(), R.color.colorOrange));
        // For an id outside these three the styling still changes, but no chart is redrawn.
        switch (v.getId()) {
            case R.id.two_weeks:
                showChart(0);
                break;
            case R.id.one_month:
                showChart(1);
                break;
            case R.id.three_month:
                showChart(2);
        }
    }

}
