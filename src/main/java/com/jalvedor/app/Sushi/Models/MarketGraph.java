/*
 * Carries the data for one market chart: a name, a color, a list of periods, three data sets keyed
 * 1, 3 and 6, and a setting. getPeriod builds a fresh list of period labels, each with one fixed
 * character appended. The other getters return the stored objects as they are.
 */
package com.jalvedor.app.Sushi.Models;

import android.util.Log;

import rx.functions.Func1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

import rx.Observable;
import rx.Observer;

public class MarketGraph {
    @SerializedName("name")
    @Expose
    private Name name;
    @SerializedName("color")
    @Expose
    private Color color;
    @SerializedName("period")
    @Expose
    private List<String> period = null;
    /**
     * Java names can't start with a digit, so the fields are _1, _3 and _6 and SerializedName
     * binds them to the JSON keys 1, 3 and 6.
     */
    @SerializedName("1")
    @Expose
    private GraphDataSet _1;
    @SerializedName("3")
    @Expose
    private GraphDataSet _3;
    @SerializedName("6")
    @Expose
    private GraphDataSet _6;

    @SerializedName("setting")
    @Expose
    private Setting setting;

    public GraphDataSet get1() {
        return _1;
    }

    public GraphDataSet get3() {
        return _3;
    }

    public GraphDataSet get6() {
        return _6;
    }

    public Color getColor() {
        return color;
    }

    public Name getName() {
        return name;
    }

    /**
     * Returns a new list on each call, so changes to it don't touch period; a null period gives an
     * empty list rather than null.
     */
    public List<String> getPeriod() {
        final List<String> newPeriod = new ArrayList<>();
        if (period == null) {
            return newPeriod;
        }

        // With no scheduler, Observable.from emits on the calling thread, so newPeriod is full
        // before the return below. Example: a period of 2015 and 2016 yields two entries, each
        // followed by the fixed character.
        Observable.from(period)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        // The raw Func1 and Observer bridges cast to String and call the typed
                        // overloads. A cast failure ends the stream through onError, which logs it
                        // and leaves the entries added so far.
                        return call((String) o);
                    }

                    public String call(String s) {
                        return s + "\u5e74";
                    }
                }).subscribe(new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("Error getPeriod", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(Object o) {
                onNext((String) o);
            }

            public void onNext(String newElement) {
                newPeriod.add(newElement);
            }
        });

        return newPeriod;
    }

    public Setting getSetting() {
        return setting;
    }

    public void set1(GraphDataSet _1) {
        this._1 = _1;
    }

    public void set3(GraphDataSet _3) {
        this._3 = _3;
    }

    public void set6(GraphDataSet _6) {
        this._6 = _6;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void setPeriod(List<String> period) {
        this.period = period;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }

    public MarketGraph(Name name, Color color, List<String> period, GraphDataSet _1, GraphDataSet _3, GraphDataSet _6, Setting setting) {
        this.name = name;
        this.color = color;
        this.period = period;
        this._1 = _1;
        this._3 = _3;
        this._6 = _6;
        this.setting = setting;
    }

    public MarketGraph() {
    }
}
