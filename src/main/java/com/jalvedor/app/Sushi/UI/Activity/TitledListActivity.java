/*
 * Hosts a property list screen that shows either a fixed list (favorites in three tabs, a map
 * selection or a watch list) or a keyword and area list with a filter bar of four drop-down
 * popups: city, area, price and more conditions. onCreate picks the mode from the "key" extra,
 * installs the list fragment and, in filter mode, preloads the incoming city's areas. Each popup
 * writes shared filter fields, and on dismissal reloads the fragment with a Condition built from
 * all of them, so one change keeps the others. The options menu opens filter settings or a sort
 * menu.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvedor.app.Sushi.Adapters.CitySelectedAdapter;
import com.jalvedor.app.Sushi.Models.AssetItem;
import com.jalvedor.app.Sushi.Models.Condition;
import com.jalvedor.app.Sushi.Models.Mansion;
import com.jalvedor.app.Sushi.Models.PrefDetail;
import com.jalvedor.app.Sushi.Models.WardPref;
import app.api.ApiService;
import listeners.AssetItemListener;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestPref;
import com.jalvedor.app.Sushi.UI.Fragments.ReuseListFragment;
import app.util.AppUtils;
import app.util.CurrencyFormatter;
import app.util.ApiClient;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * selected list mode activity
 * 搜索界面list展示
 */
public class TitledListActivity extends BaseActivity implements
        View.OnClickListener, AssetItemListener, ReuseListFragment.OnMansionSelectedListener {

    /**
     * Log tag used by the Log calls below; it is taken from the class name, so it follows a
     * rename.
     */
    private static final String TAG = TitledListActivity.class.getSimpleName();

    /**
     * Set only in favorite mode, where it pages the three favorites lists; in the other modes it
     * stays null. The sort handlers use the current page, with position 0 being the room tab, and
     * treat null as "no pager".
     */
    private ViewPager viewPager;

    /**
     * Created in the map, watch-list and filter modes, never in favorite mode. The area, price and
     * more popups call loadListByArea on it; those popups open only from the filter bar, which is
     * wired only in the filter mode where this field is set.
     */
    private ReuseListFragment listFragment;
    /**
     * Holds the list content; setBackgroundAlpha dims it to 0.2 while a popup is open and restores
     * 1.0 on dismiss. If the layout lacks this view, onCreate builds no mode at all.
     */
    private FrameLayout listContainer;

    //过度遮着层
    private ProgressDialog progressDialog;


    /**
     *列表弹出框（包括城市、板块、价格、更多四个）
     */
    private View rootView;
    /**
     * One adapter per list popup. Each dismiss listener reads its adapter's selectedPosition to
     * learn the choice, and loadAreaList resets areaAdapter to position 0 when a new city's areas
     * arrive.
     */
    private CitySelectedAdapter cityAdapter, areaAdapter, priceAdapter;
    /**
     * Filter bar labels, looked up only in the filter branch of onCreate, so they stay null in the
     * other modes. Their text also holds the current choice: the city popup compares the picked
     * name with cityView's text to decide whether to reload.
     */
    private TextView cityView, areaView, priceView, moreView;
    /**
     * Each popup is built lazily on its first open and reused afterwards; calling its show method
     * again while it is showing dismisses it instead, which runs its dismiss listener.
     */
    private PopupWindow cityPopup, areaPopup, pricePopup, morePopup;


    /**
     * Mode selector copied from the "key" extra: "favorite", "from_map" and "watch_list" each pick
     * a fixed list without the filter bar, and any other value picks the filter mode. It becomes
     * null when extras exist without a key, so every comparison checks for null first.
     */
    private String keyType = "";


    /**
     * cityWord is the city label shown in the filter bar. word is the current area name: the area
     * popup's dismiss listener sets it and every filtered reload passes it to the fragment. It
     * starts as "" but onCreate replaces it with the "word" extra whenever extras exist, which may
     * be null.
     */
    private String cityWord = null, word = "";
    /**
     * The filter bar container, hidden in the three fixed-list modes and shown in the filter mode.
     */
    private LinearLayout areaChooseLayout;
    /**
     * City whose areas are preloaded in filter mode, taken from EXTRA_CITY_ID. Later city changes
     * pass the id from cityIds straight to loadAreaList and leave this field as it was.
     */
    private String cityId = null;
    /**
     * Id of the current area, sent with every filtered reload. It starts from the "area" extra and
     * is replaced on each area popup dismissal by the id in details at the chosen position.
     */
    private String areaId = "";

    /**
     * cityNames and cityIds are parallel lists filled once from R.array.AreaList; index i of both
     * describes the same city, and the city adapter's selectedPosition indexes both.
     */
    ArrayList<String> cityNames = new ArrayList<>();
    ArrayList<String> cityIds = new ArrayList<>();

    /**
     * areaNames and details are parallel: loadAreaList fills both from the same server list in the
     * same order, so one adapter position picks a name from one and an id from the other. Both are
     * cleared and refilled in place, so the fields keep pointing at the list objects handed to the
     * adapter.
     */
    List<String> areaNames = new ArrayList<>();
    List<PrefDetail> details = new ArrayList<>();
    /**
     * Labels of the price popup. Their positions are the case numbers in the price dismiss
     * listener, so the two must change together.
     */
    private String[] priceLabels = {"不限","100万以下","100-200万","200-300万","300-400万","400-500万","500-600万","600万以上"};

    /**
     * Current price bounds, sent as the Condition's price pair; the defaults 0 and -1 mean no
     * lower and no upper limit. Only the price dismiss listener changes them.
     */
    private int []priceRange = {
            0,      //具体的数字对照表
            -1      //-1是为"+"
    };

    /**
     * Type codes sent with every reload. Empty means no type filter; the more popup sets one code,
     * 1, 2 or 3, or the five codes 4 to 8 together for its last option. The moreView colour check
     * treats an empty list as the default.
     */
    private ArrayList<Integer> typeFilter = new ArrayList<>();
    /**
     * Area bounds chosen in the more popup: 0 to 30, 30 to 60, 60 to 90, 90 with open top, or 0
     * and -1 for no limit; -1 always marks the open upper bound.
     */
    private int []areaRange = {
            0,
            -1
    };
    /**
     * Age bounds chosen in the more popup: 0 up to 5, 10, 15, 20, 25 or 30, then 30 with open top,
     * or 0 and -1 for no limit.
     */
    private int []ageRange = {
            0,
            -1
    };

    /** Set while the one retry of a failed area load is running. */
    private boolean areaRetried = false;

    /**
     *处理所有板块，takeLastDate=true再显示
     */
    private void loadAreaList(final String cityId, final boolean takeLastDate) {

        // Fetches a city's areas on an io thread and handles the result on the main thread. On
        // success it refills areaNames and details and, when takeLastDate is true, selects the
        // first area and opens the area popup; with false, as onCreate calls it, the lists are
        // only preloaded. A failure is retried once with takeLastDate true, so a failed preload
        // whose retry succeeds still ends with the popup open; a second failure shows a network
        // error.
        Log.e(TAG, "getAreaList: cityId = " + cityId );
        // onCreate creates progressDialog only after its own loadAreaList call, so on that first
        // load this null check skips the spinner; loads started from the city popup do show it.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show(); }                                                                 //过度遮着层

        // A service instance is created for each call; nothing from the request is kept between
        // loads except the filled lists.
        ApiService apiService =
                ApiClient.createService(ApiService.class);
        // The request pairs the fixed "jp" value with the city id; subscribeOn and observeOn put
        // the network call on an io thread and every callback below on the main thread, where
        // touching views and the lists is allowed.
        apiService.getWardPref(
                new RequestPref("jp", cityId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    // Runs after a successful onNext has already dismissed the spinner; the
                    // isShowing guard makes this second dismiss do nothing.
                    @Override
                    public void onCompleted() {
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }

                    // Called instead of onCompleted when the request or the cast in onNext fails.
                    @Override
                    public void onError(final Throwable e) {
                        Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
                        e.printStackTrace();
                        //出错时重新加载一次并显示板块弹窗，再出错则关掉遮罩、提示网络错误
                        if (!areaRetried) {
                            // The flag is raised before the retry so that the retry's own failure
                            // takes the else branch. Trace: the first failure sets it true and
                            // retries; if the retry succeeds onNext clears it, and if it fails the
                            // else branch clears it, so each load makes at most two requests.
                            areaRetried = true;
                            loadAreaList(cityId, true);
                        } else {
                            // Cleared here so the next city change gets its own retry.
                            areaRetried = false;
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            AppUtils.showNetworkError(TitledListActivity.this);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so the result arrives as Object and is cast; a
                        // result of any other type throws here and reaches onError.
                        WardPref wardPref = (WardPref) o;
                        // A success resets the retry flag, so a later failing load can again retry
                        // once.
                        areaRetried = false;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.i("wardPref", wardPref.toString());
                        // Both lists are cleared before filling, so no earlier city's areas
                        // remain; an empty detail list leaves both empty.
                        areaNames.clear();
                        details.clear();
                        List<PrefDetail> wards = wardPref.getDetail();
                        details.addAll( wards );
                        for(PrefDetail eachWard:wards){
                            areaNames.add(eachWard.getName());
                        }
                        Log.e(TAG, "onNext: areaNameList.size() = " + areaNames.size() );
                        if (takeLastDate) {
                            // The new city's first area is the one shown below and the one a
                            // dismiss takes, whatever was picked in the old city's list.
                            if (areaAdapter != null) areaAdapter.setSelectedPosition(0);
                            // showAreaPopup calls notifyDataSetChanged whether it builds the popup
                            // or reuses it, so the grid is drawn from the refilled areaNames.
                            showAreaPopup();
                            if (areaNames.size()>0){
                                // Only the label changes here. word and areaId keep their old
                                // values until the area popup is dismissed.
                                areaView.setText(areaNames.get(0));
                            }
                        }
                    }
                });
    }



    /**
     *处理所有城市ListPopupWindow
     */
    private void showCityPopup() {

        // Toggles the city popup: if it exists, a call while it is showing dismisses it and
        // otherwise shows it again; on the first call it fills the city lists and creates the
        // popup. Every show dims the list behind it to 0.2.
        if (cityPopup!=null){
            if (cityPopup.isShowing()){
                cityPopup.dismiss();
            }else {
                cityPopup.showAsDropDown(cityView, 0, 0, Gravity.TOP);
                setBackgroundAlpha(0.2f);
            }
        }else {
            // The city array is parsed only while the lists are empty, so a rebuild never appends
            // duplicate cities.
            if (cityNames.size()==0){
                //取出每个city的名称
                String [] areaList = getResources().getStringArray(R.array.AreaList);
                ArrayList<String> cityList = new ArrayList<>(Arrays.asList(areaList));
                for (String eachCity : cityList) {
                    // Each entry is split on commas into id then name, which land at the same
                    // index of cityIds and cityNames; fields after the second are ignored, and an
                    // entry with no comma throws ArrayIndexOutOfBoundsException.
                    String [] detail = eachCity.split(",");
                    cityIds.add(detail[0]);
                    cityNames.add(detail[1]);
                }  //end for each
            }  //end if cities.size()==0

            // The city, area and price popups share the pop_city_select layout: a grid plus an
            // ensure button that only dismisses, leaving the real work to each dismiss listener.
            View popupView = LayoutInflater.from(this).inflate(R.layout.pop_city_select,null);
            // Applies AutoLayout scaling to the inflated view, as every popup in this screen does.
            AutoUtils.autoSize(popupView );
            RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
            TextView ensureView = popupView.findViewById(R.id.tv_ensure);
            ensureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cityPopup !=null && cityPopup.isShowing()){
                        cityPopup.dismiss();
                    }
            }     });
            // Four cities per grid row.
            recyclerView.setLayoutManager(new GridLayoutManager(TitledListActivity.this, 4));
            // The adapter shows cityNames; its selectedPosition is later used as an index into
            // both city lists.
            cityAdapter = new CitySelectedAdapter(TitledListActivity.this, cityNames);
            recyclerView.setAdapter(cityAdapter);
            // Full screen width, with height fitted to the grid.
            cityPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //消失事件，显示选中的Item
            cityPopup.setOutsideTouchable(true);
            // Focusable with outside touch enabled, the popup closes on an outside tap or the back
            // key, each of which runs the dismiss listener just like the ensure button.
            cityPopup.setFocusable(true);
            // Restores the list brightness and reloads areas only when the picked city differs
            // from the label.
            cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Log.e(TAG, "cityPopupWindow   onDismiss: ");
                    setBackgroundAlpha(1.0f);//View变回原来的亮度
                    // Trace: the label shows city A and the user picks position 2, named B; B
                    // differs, so the label becomes B and loadAreaList(cityIds.get(2), true)
                    // fetches B's areas and then opens the area popup. Picking A again changes
                    // nothing.
                    if (!cityNames.get(cityAdapter.selectedPosition).equals(cityView.getText().toString())){  //如果和原来不同发生了变化，再加载
                        cityView.setText(cityNames.get(cityAdapter.selectedPosition));
                        loadAreaList(cityIds.get(cityAdapter.selectedPosition), true);
            }    }    });

            // The first show uses the same anchor and gravity as later toggles.
            cityPopup.showAsDropDown(cityView,0,0,Gravity.TOP);
            setBackgroundAlpha(0.2f);
        }    }


    /**
     *处理所有板块ListPopupWindow
     */
    private void showAreaPopup() {

        // Toggles the area popup the same way. It only reads areaNames, so it shows whatever the
        // last loadAreaList left there, and it redraws on every show.
        if (areaPopup!=null){
            if (areaPopup.isShowing()){
                areaPopup.dismiss();
            }else{
                areaPopup.showAsDropDown(cityView, 0, 0, Gravity.TOP);
                // Refreshes the grid in case loadAreaList refilled areaNames since the popup was
                // last shown.
                areaAdapter.notifyDataSetChanged();
                setBackgroundAlpha(0.2f);
            }
        }else {
            View popupView = LayoutInflater.from(this).inflate(R.layout.pop_city_select,null);
            AutoUtils.autoSize(popupView );
            RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
            TextView ensureView = popupView.findViewById(R.id.tv_ensure);
            ensureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (areaPopup !=null && areaPopup.isShowing()){
                        Log.e(TAG, "onClick: areaNameList.toString() = " + areaNames.size() );
                        areaPopup.dismiss();
            }  }     });
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            // Built on the areaNames field object, the same object loadAreaList clears and
            // refills.
            areaAdapter = new CitySelectedAdapter(this, areaNames);
            recyclerView.setAdapter(areaAdapter);
            areaPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //元素悬浮
            areaPopup.setOutsideTouchable(true);//点击外部消失 //设置可以获得焦点
            areaPopup.setFocusable(true);
            // Returning true for ACTION_OUTSIDE consumes outside touches before the popup's own
            // handling sees them, so tapping outside does not close the area popup; the ensure
            // button and the back key still do. All other events pass through because false is
            // returned.
            areaPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                }
            });

            //消失事件，显示选中的Item
            areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, even when the position is unchanged, so closing the
                    // area popup always reloads the list.
                    setBackgroundAlpha(1.0f);
                    Log.e(TAG, "onDismiss: 区域所在位置的字段区域：" + areaNames.get(areaAdapter.selectedPosition) );
                    Log.e(TAG, "onDismiss: 上面文字显示的区域：" + areaView.getText().toString() );
                    // The same position indexes areaNames and details, which loadAreaList fills
                    // together. Example: position 3 sets word to the fourth name and areaId to the
                    // fourth detail's id.
                    word = areaNames.get(areaAdapter.selectedPosition);
                    areaView.setText(word);
                    areaId = details.get(areaAdapter.selectedPosition).getId();
                    // Sends the new area together with the price, type, area and age filters as
                    // they stand. In all three reloads of this file the Condition's first argument
                    // is -1 and its last is null.
                    listFragment.loadListByArea(
                            areaId,
                            word,
                            new Condition(
                            -1,
                            priceRange[0],
                            priceRange[1],
                            typeFilter,
                            areaRange[0],
                            areaRange[1],
                            ageRange[0],
                            ageRange[1],
                            null
            )); }  });

            // Redraws before the first show in case the list was filled while the popup did not
            // exist yet.
            areaAdapter.notifyDataSetChanged();
            areaPopup.showAsDropDown(areaView,0,0,Gravity.TOP);
            setBackgroundAlpha(0.2f);
        }
    }

    /**
     *处理所有价格ListPopupWindow
     */
    private void showPricePopup() {

        // Toggles the price popup like the others. Its grid shows priceLabels, and a choice only
        // takes effect when the popup is dismissed.
        if (pricePopup!=null){
            if (pricePopup.isShowing()){
                pricePopup.dismiss();
            }else{
                pricePopup.showAsDropDown(cityView, 0, 0, Gravity.TOP);
                setBackgroundAlpha(0.2f);
            }
        }else {
            View popupView = LayoutInflater.from(this).inflate(R.layout.pop_city_select,null);
            AutoUtils.autoSize(popupView );
            RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
            TextView ensureView = popupView.findViewById(R.id.tv_ensure);
            ensureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pricePopup !=null && pricePopup.isShowing()){
                        Log.e(TAG, "onClick: areaNameList.toString() = " + areaNames.size() );
                        pricePopup.dismiss();
            }  }     });
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            // Arrays.asList gives a fixed-size list backed by priceLabels, so the adapter shows
            // exactly the eight labels.
            priceAdapter = new CitySelectedAdapter(this, Arrays.asList(priceLabels));
            recyclerView.setAdapter(priceAdapter);
            pricePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pricePopup.setOutsideTouchable(true);
            pricePopup.setFocusable(true);

            //消失事件，显示选中的Item
            pricePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Log.e(TAG, "areaPopupWindow  onDismiss: ");
                    setBackgroundAlpha(1.0f);
                    // The label takes the chosen text and the selected colour for every position,
                    // 0 included.
                    priceView.setText(priceLabels[priceAdapter.selectedPosition]);
                    priceView.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                    // Case numbers are positions in priceLabels, so adding, removing or reordering
                    // a label needs a matching change here. Each pair is lower and upper bound in
                    // whatever units CurrencyFormatter.toServerUnit returns. For example, position 3
                    // ("200-300万") gives toServerUnit(2000000) to toServerUnit(3000000). Positions
                    // 0 and 7 use -1 as the open upper bound.
                    switch (priceAdapter.selectedPosition){
                        case 0:
                            priceRange[0] = 0;
                            priceRange[1] = -1;
                            break;
                        case 1:
                            priceRange[0] = 0;
                            priceRange[1] = CurrencyFormatter.toServerUnit(TitledListActivity.this,1000000);
                            break;
                        case 2:
                            priceRange[0] = CurrencyFormatter.toServerUnit(TitledListActivity.this,1000000);
                            priceRange[1] = CurrencyFormatter.toServerUnit(TitledListActivity.this,2000000);
                            break;
                        case 3:
                            priceRange[0] = CurrencyFormatter.toServerUnit(TitledListActivity.this,2000000);
                            priceRange[1] = CurrencyFormatter.toServerUnit(TitledListActivity.this,3000000);
                            break;
                        case 4:
                            priceRange[0] = CurrencyFormatter.toServerUnit(TitledListActivity.this,3000000);
                            priceRange[1] = CurrencyFormatter.toServerUnit(TitledListActivity.this,4000000);
                            break;
                        case 5:
                            priceRange[0] = CurrencyFormatter.toServerUnit(TitledListActivity.this,4000000);
                            priceRange[1] = CurrencyFormatter.toServerUnit(TitledListActivity.this,5000000);
                            break;
                        case 6:
                            priceRange[0] = CurrencyFormatter.toServerUnit(TitledListActivity.this,5000000);
                            priceRange[1] = CurrencyFormatter.toServerUnit(TitledListActivity.this,6000000);
                            break;
                        case 7:
                            priceRange[0] = CurrencyFormatter.toServerUnit(TitledListActivity.this,6000000);
                            priceRange[1] = -1;
                            break;
                        default:
                            break;
                    }
                    // Reloads with the current area and the new price pair plus the unchanged
                    // type, area and age filters; like the area popup, any dismissal reloads, even
                    // with the same position.
                    listFragment.loadListByArea(
                            areaId,
                            word,
                            new Condition(
                                    -1,
                                    priceRange[0],
                                    priceRange[1],
                                    typeFilter,
                                    areaRange[0],
                                    areaRange[1],
                                    ageRange[0],
                                    ageRange[1],
                                    null
                            ));
                }
            });
            // Refreshes the grid before the first show.
            priceAdapter.notifyDataSetChanged();
            pricePopup.showAsDropDown(areaView,0,0,Gravity.TOP);
            setBackgroundAlpha(0.2f);
    }    }

    /**
     *处理所有更多条件ListPopupWindow
     */
    private void showMoreConditionPopup() {

        // Toggles the more-conditions popup. Unlike the list popups it is a form of three option
        // groups, type, area and age, whose taps change the shared filter fields at once; the list
        // is reloaded only when the popup is dismissed.
        if (morePopup!=null){
            if (morePopup.isShowing()){
                morePopup.dismiss();
            }else {
                morePopup.showAsDropDown(cityView, 0, 0, Gravity.TOP);
            setBackgroundAlpha(0.2f);
        }  }else {
            // Uses its own layout, pop_morecondition, which holds the option views plus the clear
            // and ensure buttons.
            View popupView = LayoutInflater.from(this).inflate(R.layout.pop_morecondition,null);
            AutoUtils.autoSize(popupView );
            final TextView type0 = popupView.findViewById(R.id.tv_type0);
            final TextView type1 = popupView.findViewById(R.id.tv_type1);
            final TextView type2 = popupView.findViewById(R.id.tv_type2);
            final TextView type3 = popupView.findViewById(R.id.tv_type3);
            final TextView type4 = popupView.findViewById(R.id.tv_type4);
            // One listener serves the five type options and tells them apart by view id. Each case
            // sets typeFilter, then paints the tapped option with the selected colours and the
            // other four grey, so one option looks selected at a time.
            View.OnClickListener typeClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()){
                        case R.id.tv_type0:
                            // Clearing without adding means no type filter, the state the moreView
                            // colour check treats as default.
                            typeFilter.clear();
                            type0.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            type0.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            type1.setBackgroundColor(getResources().getColor(R.color.gray));
                            type1.setTextColor(getResources().getColor(R.color.simplegray));

                            type2.setBackgroundColor(getResources().getColor(R.color.gray));
                            type2.setTextColor(getResources().getColor(R.color.simplegray));

                            type3.setBackgroundColor(getResources().getColor(R.color.gray));
                            type3.setTextColor(getResources().getColor(R.color.simplegray));

                            type4.setBackgroundColor(getResources().getColor(R.color.gray));
                            type4.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_type1:
                            typeFilter.clear();
                            typeFilter.add(1);
                            type1.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            type1.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            type0.setBackgroundColor(getResources().getColor(R.color.gray));
                            type0.setTextColor(getResources().getColor(R.color.simplegray));

                            type2.setBackgroundColor(getResources().getColor(R.color.gray));
                            type2.setTextColor(getResources().getColor(R.color.simplegray));

                            type3.setBackgroundColor(getResources().getColor(R.color.gray));
                            type3.setTextColor(getResources().getColor(R.color.simplegray));

                            type4.setBackgroundColor(getResources().getColor(R.color.gray));
                            type4.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_type2:
                            typeFilter.clear();
                            typeFilter.add(2);
                            type2.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            type2.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            type1.setBackgroundColor(getResources().getColor(R.color.gray));
                            type1.setTextColor(getResources().getColor(R.color.simplegray));

                            type0.setBackgroundColor(getResources().getColor(R.color.gray));
                            type0.setTextColor(getResources().getColor(R.color.simplegray));

                            type3.setBackgroundColor(getResources().getColor(R.color.gray));
                            type3.setTextColor(getResources().getColor(R.color.simplegray));

                            type4.setBackgroundColor(getResources().getColor(R.color.gray));
                            type4.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_type3:
                            typeFilter.clear();
                            typeFilter.add(3);
                            type3.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            type3.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            type1.setBackgroundColor(getResources().getColor(R.color.gray));
                            type1.setTextColor(getResources().getColor(R.color.simplegray));

                            type2.setBackgroundColor(getResources().getColor(R.color.gray));
                            type2.setTextColor(getResources().getColor(R.color.simplegray));

                            type0.setBackgroundColor(getResources().getColor(R.color.gray));
                            type0.setTextColor(getResources().getColor(R.color.simplegray));

                            type4.setBackgroundColor(getResources().getColor(R.color.gray));
                            type4.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        // The last option stands for five codes at once: typeFilter becomes [4, 5,
                        // 6, 7, 8].
                        case R.id.tv_type4:
                            typeFilter.clear();
                            typeFilter.add(4);
                            typeFilter.add(5);
                            typeFilter.add(6);
                            typeFilter.add(7);
                            typeFilter.add(8);

                            type4.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            type4.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            type1.setBackgroundColor(getResources().getColor(R.color.gray));
                            type1.setTextColor(getResources().getColor(R.color.simplegray));

                            type2.setBackgroundColor(getResources().getColor(R.color.gray));
                            type2.setTextColor(getResources().getColor(R.color.simplegray));

                            type3.setBackgroundColor(getResources().getColor(R.color.gray));
                            type3.setTextColor(getResources().getColor(R.color.simplegray));

                            type0.setBackgroundColor(getResources().getColor(R.color.gray));
                            type0.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        default:
                            break;
                    }
                }
            };
            // Only these five views get typeClick, so its default case is never reached from them.
            type0.setOnClickListener(typeClick);
            type1.setOnClickListener(typeClick);
            type2.setOnClickListener(typeClick);
            type3.setOnClickListener(typeClick);
            type4.setOnClickListener(typeClick);

            //计算Popup的View
            final TextView area0 = popupView.findViewById(R.id.tv_area0);
            final TextView area1 = popupView.findViewById(R.id.tv_area1);
            final TextView area2 = popupView.findViewById(R.id.tv_area2);
            final TextView area3 = popupView.findViewById(R.id.tv_area3);
            final TextView area4 = popupView.findViewById(R.id.tv_area4);
            // Same pattern for the five area options; each case writes both areaRange bounds, so
            // no bound from an earlier choice is left over. Example: tv_area2 gives 30 and 60,
            // tv_area4 gives 90 and -1.
            View.OnClickListener areaClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()){
                        case R.id.tv_area0:
                            areaRange[0] = 0;
                            areaRange[1] = -1;
                            area0.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            area0.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            area1.setBackgroundColor(getResources().getColor(R.color.gray));
                            area1.setTextColor(getResources().getColor(R.color.simplegray));

                            area2.setBackgroundColor(getResources().getColor(R.color.gray));
                            area2.setTextColor(getResources().getColor(R.color.simplegray));

                            area3.setBackgroundColor(getResources().getColor(R.color.gray));
                            area3.setTextColor(getResources().getColor(R.color.simplegray));

                            area4.setBackgroundColor(getResources().getColor(R.color.gray));
                            area4.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_area1:
                            areaRange[0] = 0;
                            areaRange[1] = 30;
                            area1.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            area1.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            area0.setBackgroundColor(getResources().getColor(R.color.gray));
                            area0.setTextColor(getResources().getColor(R.color.simplegray));

                            area2.setBackgroundColor(getResources().getColor(R.color.gray));
                            area2.setTextColor(getResources().getColor(R.color.simplegray));

                            area3.setBackgroundColor(getResources().getColor(R.color.gray));
                            area3.setTextColor(getResources().getColor(R.color.simplegray));

                            area4.setBackgroundColor(getResources().getColor(R.color.gray));
                            area4.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_area2:
                            areaRange[0] = 30;
                            areaRange[1] = 60;
                            area2.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            area2.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            area1.setBackgroundColor(getResources().getColor(R.color.gray));
                            area1.setTextColor(getResources().getColor(R.color.simplegray));

                            area0.setBackgroundColor(getResources().getColor(R.color.gray));
                            area0.setTextColor(getResources().getColor(R.color.simplegray));

                            area3.setBackgroundColor(getResources().getColor(R.color.gray));
                            area3.setTextColor(getResources().getColor(R.color.simplegray));

                            area4.setBackgroundColor(getResources().getColor(R.color.gray));
                            area4.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_area3:
                            areaRange[0] = 60;
                            areaRange[1] = 90;
                            area3.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            area3.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            area1.setBackgroundColor(getResources().getColor(R.color.gray));
                            area1.setTextColor(getResources().getColor(R.color.simplegray));

                            area2.setBackgroundColor(getResources().getColor(R.color.gray));
                            area2.setTextColor(getResources().getColor(R.color.simplegray));

                            area0.setBackgroundColor(getResources().getColor(R.color.gray));
                            area0.setTextColor(getResources().getColor(R.color.simplegray));

                            area4.setBackgroundColor(getResources().getColor(R.color.gray));
                            area4.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_area4:
                            areaRange[0] = 90;
                            areaRange[1] = -1;
                            area4.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            area4.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            area1.setBackgroundColor(getResources().getColor(R.color.gray));
                            area1.setTextColor(getResources().getColor(R.color.simplegray));

                            area2.setBackgroundColor(getResources().getColor(R.color.gray));
                            area2.setTextColor(getResources().getColor(R.color.simplegray));

                            area3.setBackgroundColor(getResources().getColor(R.color.gray));
                            area3.setTextColor(getResources().getColor(R.color.simplegray));

                            area0.setBackgroundColor(getResources().getColor(R.color.gray));
                            area0.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        default:
                            break;
                    }
                }
            };
            area0.setOnClickListener(areaClick);
            area1.setOnClickListener(areaClick);
            area2.setOnClickListener(areaClick);
            area3.setOnClickListener(areaClick);
            area4.setOnClickListener(areaClick);

            final TextView age0 = popupView.findViewById(R.id.tv_age0);
            final TextView age1 = popupView.findViewById(R.id.tv_age1);
            final TextView age2 = popupView.findViewById(R.id.tv_age2);
            final TextView age3 = popupView.findViewById(R.id.tv_age3);
            final TextView age4 = popupView.findViewById(R.id.tv_age4);
            final TextView age5 = popupView.findViewById(R.id.tv_age5);
            final TextView age6 = popupView.findViewById(R.id.tv_age6);
            final TextView age7 = popupView.findViewById(R.id.tv_age7);
            // Same pattern for the eight age options. tv_age1 to tv_age6 keep 0 as the lower bound
            // and raise the upper bound in steps of 5, from 5 to 30; tv_age7 gives 30 and -1 and
            // tv_age0 gives 0 and -1.
            View.OnClickListener ageClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    switch (view.getId()){
                        case R.id.tv_age0:
                            ageRange[0] = 0;
                            ageRange[1] = -1;
                            age0.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            age0.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            age1.setBackgroundColor(getResources().getColor(R.color.gray));
                            age1.setTextColor(getResources().getColor(R.color.simplegray));

                            age2.setBackgroundColor(getResources().getColor(R.color.gray));
                            age2.setTextColor(getResources().getColor(R.color.simplegray));

                            age3.setBackgroundColor(getResources().getColor(R.color.gray));
                            age3.setTextColor(getResources().getColor(R.color.simplegray));

                            age4.setBackgroundColor(getResources().getColor(R.color.gray));
                            age4.setTextColor(getResources().getColor(R.color.simplegray));

                            age5.setBackgroundColor(getResources().getColor(R.color.gray));
                            age5.setTextColor(getResources().getColor(R.color.simplegray));

                            age6.setBackgroundColor(getResources().getColor(R.color.gray));
                            age6.setTextColor(getResources().getColor(R.color.simplegray));

                            age7.setBackgroundColor(getResources().getColor(R.color.gray));
                            age7.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_age1:
                            ageRange[0] = 0;
                            ageRange[1] = 5;
                            age1.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            age1.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            age0.setBackgroundColor(getResources().getColor(R.color.gray));
                            age0.setTextColor(getResources().getColor(R.color.simplegray));

                            age2.setBackgroundColor(getResources().getColor(R.color.gray));
                            age2.setTextColor(getResources().getColor(R.color.simplegray));

                            age3.setBackgroundColor(getResources().getColor(R.color.gray));
                            age3.setTextColor(getResources().getColor(R.color.simplegray));

                            age4.setBackgroundColor(getResources().getColor(R.color.gray));
                            age4.setTextColor(getResources().getColor(R.color.simplegray));

                            age5.setBackgroundColor(getResources().getColor(R.color.gray));
                            age5.setTextColor(getResources().getColor(R.color.simplegray));

                            age6.setBackgroundColor(getResources().getColor(R.color.gray));
                            age6.setTextColor(getResources().getColor(R.color.simplegray));

                            age7.setBackgroundColor(getResources().getColor(R.color.gray));
                            age7.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_age2:
                            ageRange[0] = 0;
                            ageRange[1] = 10;
                            age2.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            age2.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            age1.setBackgroundColor(getResources().getColor(R.color.gray));
                            age1.setTextColor(getResources().getColor(R.color.simplegray));

                            age0.setBackgroundColor(getResources().getColor(R.color.gray));
                            age0.setTextColor(getResources().getColor(R.color.simplegray));

                            age3.setBackgroundColor(getResources().getColor(R.color.gray));
                            age3.setTextColor(getResources().getColor(R.color.simplegray));

                            age4.setBackgroundColor(getResources().getColor(R.color.gray));
                            age4.setTextColor(getResources().getColor(R.color.simplegray));

                            age5.setBackgroundColor(getResources().getColor(R.color.gray));
                            age5.setTextColor(getResources().getColor(R.color.simplegray));

                            age6.setBackgroundColor(getResources().getColor(R.color.gray));
                            age6.setTextColor(getResources().getColor(R.color.simplegray));

                            age7.setBackgroundColor(getResources().getColor(R.color.gray));
                            age7.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_age3:
                            ageRange[0] = 0;
                            ageRange[1] = 15;
                            age3.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            age3.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            age1.setBackgroundColor(getResources().getColor(R.color.gray));
                            age1.setTextColor(getResources().getColor(R.color.simplegray));

                            age2.setBackgroundColor(getResources().getColor(R.color.gray));
                            age2.setTextColor(getResources().getColor(R.color.simplegray));

                            age0.setBackgroundColor(getResources().getColor(R.color.gray));
                            age0.setTextColor(getResources().getColor(R.color.simplegray));

                            age4.setBackgroundColor(getResources().getColor(R.color.gray));
                            age4.setTextColor(getResources().getColor(R.color.simplegray));

                            age5.setBackgroundColor(getResources().getColor(R.color.gray));
                            age5.setTextColor(getResources().getColor(R.color.simplegray));

                            age6.setBackgroundColor(getResources().getColor(R.color.gray));
                            age6.setTextColor(getResources().getColor(R.color.simplegray));

                            age7.setBackgroundColor(getResources().getColor(R.color.gray));
                            age7.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_age4:
                            ageRange[0] = 0;
                            ageRange[1] = 20;
                            age4.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            age4.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            age1.setBackgroundColor(getResources().getColor(R.color.gray));
                            age1.setTextColor(getResources().getColor(R.color.simplegray));

                            age2.setBackgroundColor(getResources().getColor(R.color.gray));
                            age2.setTextColor(getResources().getColor(R.color.simplegray));

                            age3.setBackgroundColor(getResources().getColor(R.color.gray));
                            age3.setTextColor(getResources().getColor(R.color.simplegray));

                            age0.setBackgroundColor(getResources().getColor(R.color.gray));
                            age0.setTextColor(getResources().getColor(R.color.simplegray));

                            age5.setBackgroundColor(getResources().getColor(R.color.gray));
                            age5.setTextColor(getResources().getColor(R.color.simplegray));

                            age6.setBackgroundColor(getResources().getColor(R.color.gray));
                            age6.setTextColor(getResources().getColor(R.color.simplegray));

                            age7.setBackgroundColor(getResources().getColor(R.color.gray));
                            age7.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_age5:
                            ageRange[0] = 0;
                            ageRange[1] = 25;
                            age5.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            age5.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            age1.setBackgroundColor(getResources().getColor(R.color.gray));
                            age1.setTextColor(getResources().getColor(R.color.simplegray));

                            age2.setBackgroundColor(getResources().getColor(R.color.gray));
                            age2.setTextColor(getResources().getColor(R.color.simplegray));

                            age3.setBackgroundColor(getResources().getColor(R.color.gray));
                            age3.setTextColor(getResources().getColor(R.color.simplegray));

                            age4.setBackgroundColor(getResources().getColor(R.color.gray));
                            age4.setTextColor(getResources().getColor(R.color.simplegray));

                            age0.setBackgroundColor(getResources().getColor(R.color.gray));
                            age0.setTextColor(getResources().getColor(R.color.simplegray));

                            age6.setBackgroundColor(getResources().getColor(R.color.gray));
                            age6.setTextColor(getResources().getColor(R.color.simplegray));

                            age7.setBackgroundColor(getResources().getColor(R.color.gray));
                            age7.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_age6:
                            ageRange[0] = 0;
                            ageRange[1] = 30;
                            age6.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            age6.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            age1.setBackgroundColor(getResources().getColor(R.color.gray));
                            age1.setTextColor(getResources().getColor(R.color.simplegray));

                            age2.setBackgroundColor(getResources().getColor(R.color.gray));
                            age2.setTextColor(getResources().getColor(R.color.simplegray));

                            age3.setBackgroundColor(getResources().getColor(R.color.gray));
                            age3.setTextColor(getResources().getColor(R.color.simplegray));

                            age4.setBackgroundColor(getResources().getColor(R.color.gray));
                            age4.setTextColor(getResources().getColor(R.color.simplegray));

                            age5.setBackgroundColor(getResources().getColor(R.color.gray));
                            age5.setTextColor(getResources().getColor(R.color.simplegray));

                            age0.setBackgroundColor(getResources().getColor(R.color.gray));
                            age0.setTextColor(getResources().getColor(R.color.simplegray));

                            age7.setBackgroundColor(getResources().getColor(R.color.gray));
                            age7.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        case R.id.tv_age7:
                            ageRange[0] = 30;
                            ageRange[1] = -1;
                            age7.setBackgroundColor(getResources().getColor(R.color.bg_btn_city_selected));
                            age7.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));

                            age1.setBackgroundColor(getResources().getColor(R.color.gray));
                            age1.setTextColor(getResources().getColor(R.color.simplegray));

                            age2.setBackgroundColor(getResources().getColor(R.color.gray));
                            age2.setTextColor(getResources().getColor(R.color.simplegray));

                            age3.setBackgroundColor(getResources().getColor(R.color.gray));
                            age3.setTextColor(getResources().getColor(R.color.simplegray));

                            age4.setBackgroundColor(getResources().getColor(R.color.gray));
                            age4.setTextColor(getResources().getColor(R.color.simplegray));

                            age5.setBackgroundColor(getResources().getColor(R.color.gray));
                            age5.setTextColor(getResources().getColor(R.color.simplegray));

                            age6.setBackgroundColor(getResources().getColor(R.color.gray));
                            age6.setTextColor(getResources().getColor(R.color.simplegray));

                            age0.setBackgroundColor(getResources().getColor(R.color.gray));
                            age0.setTextColor(getResources().getColor(R.color.simplegray));
                            break;
                        default:
                            break;
                    }
                }
            };
            age0.setOnClickListener(ageClick);
            age1.setOnClickListener(ageClick);
            age2.setOnClickListener(ageClick);
            age3.setOnClickListener(ageClick);
            age4.setOnClickListener(ageClick);
            age5.setOnClickListener(ageClick);
            age6.setOnClickListener(ageClick);
            age7.setOnClickListener(ageClick);

            TextView btn_clear = popupView.findViewById(R.id.tv_clear);
            TextView btn_sure = popupView.findViewById(R.id.tv_ensure);
            // Clear resets every group by clicking its first option, which runs the same code as a
            // user tap: typeFilter empties, areaRange and ageRange return to 0 and -1, and the
            // colours follow.
            View.OnClickListener PopViewClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()){
                        case R.id.tv_clear:
                            // The popup stays open here, so the reset list is only loaded once the
                            // popup is dismissed.
                            type0.performClick();
                            area0.performClick();
                            age0.performClick();
                    }
                }
            };
            btn_clear.setOnClickListener(PopViewClick);
            // Ensure only dismisses; the reload lives in the dismiss listener, which also runs for
            // outside taps and the back key.
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (morePopup!=null && morePopup.isShowing()){
                        Log.e(TAG, "onClick: areaNameList.toString() = " + areaNames.size() );
                        morePopup.dismiss();
                    }
                }
            });

            // Created after all listeners are wired; the popup shows the same popupView whose
            // option views those listeners captured.
            morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //消失事件，显示选中的Item
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.0f);
                    // Reloads with all current filters, including price and area chosen in the
                    // other popups.
                    listFragment.loadListByArea(
                            areaId,
                            word,
                            new Condition(
                                    -1,
                                    priceRange[0],
                                    priceRange[1],
                                    typeFilter,
                                    areaRange[0],
                                    areaRange[1],
                                    ageRange[0],
                                    ageRange[1],
                                    null
                            ));

                    // The label turns grey only when all three groups are back at their defaults,
                    // for example after Clear; any other selection gives it the selected colour.
                    if(typeFilter.size()==0 && areaRange[0] == 0 && areaRange[1] == -1 && ageRange[0] == 0 && ageRange[1] == -1){
                        moreView.setTextColor(getResources().getColor(R.color.simplegray));
                    }else{
                        moreView.setTextColor(getResources().getColor(R.color.btn_city_selected_ensure));
                    }
                }
            });
            morePopup.setOutsideTouchable(true);
            morePopup.setFocusable(true);
            morePopup.showAsDropDown(areaView, 0, 0, Gravity.TOP);
            setBackgroundAlpha(0.2f);
    }    }





    /**
     * Called with 0.2 on each popup show and 1.0 in each dismiss listener, so the list is dimmed
     * while a popup is open and the filter bar stays bright. Popups open only in filter mode,
     * which onCreate reaches only with a non-null listContainer.
     */
    public void setBackgroundAlpha(float alpha){
        listContainer.setAlpha(alpha);
    }


    /**
     * Opens the item's detail page in WebViewActivity with the asset_detail title and sharing
     * enabled, passing the asset's detail URL as given.
     */
    @Override
    public void onItemClick(final AssetItem asset) {
        Log.d(TAG, asset.getDetailUrl());
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", this.getString(R.string.asset_detail));
        intent.putExtra("url", asset.getDetailUrl());
        intent.putExtra("share", true);
        this.startActivity(intent);
    }

    /**
     * Favouriting is handed to AppUtils; this screen changes no state of its own for it.
     */
    @Override
    public void onFavoriteClick(final AssetItem asset) {
        AppUtils.favoriteAsset(asset);
    }

    @Override
    public void onDeleteClick(AssetItem asset) {

    }

    /**
     * Passes the fragment's mansion and action to AppUtils, with this activity as context.
     */
    @Override
    public void onMansionSelected(Mansion mansion, String action) {
        AppUtils.onMansionAction(mansion, action, this);
    }


    /**
     * The exit animation is set after super.onBackPressed has started finishing the activity; the
     * home menu item uses the same pair.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
    }


    /**
     * click listener for the filter bar
     **/
    @Override
    public void onClick(View view) {
        // Dispatches taps on the four filter bar labels, the only views given this listener, to
        // their popups.
        switch (view.getId()){
            case R.id.tv_city:
                showCityPopup();
                break;
            case R.id.tv_area:
                showAreaPopup();
                break;
            case R.id.tv_price:
                showPricePopup();
                break;
            case R.id.tv_more:
                showMoreConditionPopup();
                break;

            default:
                break;
        }
    }






    /**
     * Chooses the screen mode from the "key" extra and builds it: a tabbed favorites pager added
     * as a child view, a single list fragment fed from the extras for the map and watch lists, or
     * that fragment plus the filter bar for any other key. Filter mode also preloads the current
     * city's areas. progressDialog is created last, after every branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_titled_list);
        // Enter animation for this screen; onBackPressed and the home item play the matching exit
        // pair.
        overridePendingTransition(R.anim.enter_right_in, R.anim.enter_left_out);
        // Extras may be null; then the fields keep their defaults, keyType stays "" and the filter
        // mode is chosen.
        final Bundle b = getIntent().getExtras();
        areaChooseLayout = findViewById(R.id.area_choose);


        if (b != null) {
            Log.e(TAG, "onCreate: key = " + b.getString("key") );
            // A missing key makes keyType null, which also selects the filter mode.
            keyType = b.getString("key");
            cityWord = b.getString("EXTRA_CITY_WORD");
            word = b.getString("word");
            areaId = b.getString("area");
            cityId = b.getString("EXTRA_CITY_ID");

            Log.e(TAG, "onCreate: mAreaId = " + areaId);
        }

        // word is null only when extras exist without a "word" entry; then the default title is
        // kept.
        if (word != null) {
            setTitle(word);
        }
        listContainer = findViewById(R.id.titled_list_container);
        // Without the container nothing below is built, not even the filter bar listeners.
        if (listContainer != null) {

            //“favorite”、“from_map”、“watch_list”进来时直接进入list，不显示筛选项
            if (keyType != null && keyType.equals("favorite") ) {

                //隐藏topLayout筛选项
                areaChooseLayout.setVisibility(View.GONE);

                //给rootView赋值
                rootView = getLayoutInflater().inflate(R.layout.activity_tab_favorites, listContainer, false);
                // Each tab gets its own list fragment whose "key" argument names the favorites
                // list it shows.
                Bundle roomArgs = new Bundle();
                roomArgs.putString("key", "FAV_ROOM");//favorites list room
                Bundle houseArgs = new Bundle();
                houseArgs.putString("key", "FAV_HOUSE");//favorites list house
                Bundle landArgs = new Bundle();
                landArgs.putString("key", "FAV_BUILDING_LAND");//favorites list building & land

                FragmentPagerItems.Creator

                        adapter = FragmentPagerItems.with(this);

                adapter.add(R.string.text_mansion, ReuseListFragment.class, roomArgs);
                adapter.add(R.string.text_house, ReuseListFragment.class, houseArgs);
                adapter.add(R.string.text_building_land, ReuseListFragment.class, landArgs);

                // The pager adapter builds its pages through the support fragment manager from the
                // three entries added above.
                FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(
                        getSupportFragmentManager(), adapter.create());

                viewPager = rootView.findViewById(R.id.viewpager);
                viewPager.setAdapter(pagerAdapter);

                SmartTabLayout viewPagerTab =
                        rootView.findViewById(R.id.pagertab);
                // Links the tab strip to the pager, so tab titles come from the three string
                // resources.
                viewPagerTab.setViewPager(viewPager);

                // Starts on the room tab, position 0, which the sort menu treats as a room list.
                viewPager.setCurrentItem(0);
                // Added as a child view rather than by a fragment transaction; listFragment stays
                // null in this mode.
                listContainer.addView(rootView);
                Log.d(TAG, "rootView added");

            } else if (keyType != null && keyType.equals("from_map")) {

                //隐藏topLayout筛选项
                areaChooseLayout.setVisibility(View.GONE);

                if (listFragment == null) {
                    listFragment = new ReuseListFragment();
                }

                // Copies five extras into a fresh Bundle: word, area, selectedStationIds, key and
                // EXTRA_COMMUNITY_IDS; an extra that is missing is stored as null.
                Bundle ListModeFragmentBuildArguments = new Bundle();
                //如果不为空，复用取来的东西
                if (b != null) {
                    Log.e(TAG, "onCreate: b.getString(EXTRA_WORD) = " + b.getString("word")
                            + "  b.getString(EXTRA_AREA)" + b.getString("area")
                            + "  b.getString(EXTRA_KEY) = " + b.getString("key"));
                    ListModeFragmentBuildArguments.putString("word", b.getString("word"));
                    ListModeFragmentBuildArguments.putString("area", b.getString("area"));
                    ListModeFragmentBuildArguments.putStringArray("selectedStationIds",b.getStringArray("selectedStationIds"));
                    ListModeFragmentBuildArguments.putString("key", b.getString("key"));

                    ListModeFragmentBuildArguments.putStringArray("EXTRA_COMMUNITY_IDS", b.getStringArray("EXTRA_COMMUNITY_IDS"));
                }

                listFragment.setArguments(ListModeFragmentBuildArguments);
                // replace puts the fragment into titled_list_container, the view the favorites
                // mode adds its pager to.
                getSupportFragmentManager().beginTransaction().replace(R.id.titled_list_container, listFragment).commit();
                Log.e(TAG, "onCreate: mAreaId = " + areaId );


            } else if (keyType != null && keyType.equals("watch_list")) {

                //隐藏topLayout筛选项
                areaChooseLayout.setVisibility(View.GONE);

                if (listFragment == null) {
                    listFragment = new ReuseListFragment();
                }

                // Same copying as the map mode, without the word extra.
                Bundle watchListArgs = new Bundle();
                if (b != null) {
                    watchListArgs.putString("area", b.getString("area"));
                    watchListArgs.putStringArray("selectedStationIds",b.getStringArray("selectedStationIds"));
                    watchListArgs.putString("key", b.getString("key"));
                    watchListArgs.putStringArray("EXTRA_COMMUNITY_IDS", b.getStringArray("EXTRA_COMMUNITY_IDS"));
                }
                listFragment.setArguments(watchListArgs);
                getSupportFragmentManager().beginTransaction().replace(R.id.titled_list_container, listFragment).commit();


            } else {

                /**
                 * 如果进入的页面是需要筛选condition的，创建
                 */
                areaChooseLayout.setVisibility(View.VISIBLE);

                // The labels are looked up only in this branch, which is why the popups that read
                // them can be opened only here.
                cityView = findViewById(R.id.tv_city);
                areaView = findViewById(R.id.tv_area);
                priceView = findViewById(R.id.tv_price);
                moreView = findViewById(R.id.tv_more);


                // Labels come straight from the extras; a null value leaves the label empty.
                cityView.setText(cityWord);
                areaView.setText(word);
                // All four labels share this activity's onClick, which picks the popup by view id.
                cityView.setOnClickListener(this);
                areaView.setOnClickListener(this);
                priceView.setOnClickListener(this);
                moreView.setOnClickListener(this);

                if (listFragment == null) {
                    listFragment = new ReuseListFragment();
                }
                Bundle ListModeFragmentBuildArguments = new Bundle();
                //如果不为空，复用取来的东西
                if (b != null) {
                    Log.e(TAG, "onCreate: b.getString(EXTRA_WORD) = " + b.getString("word")
                            + "  b.getString(EXTRA_AREA)" + b.getString("area")
                            + "  b.getString(EXTRA_KEY) = " + b.getString("key"));
                    ListModeFragmentBuildArguments.putString("word", b.getString("word"));
                    ListModeFragmentBuildArguments.putString("area", b.getString("area"));
                    ListModeFragmentBuildArguments.putStringArray("selectedStationIds",b.getStringArray("selectedStationIds"));
                    ListModeFragmentBuildArguments.putString("key", b.getString("key"));

                    ListModeFragmentBuildArguments.putStringArray("EXTRA_COMMUNITY_IDS", b.getStringArray("EXTRA_COMMUNITY_IDS"));
                }

                listFragment.setArguments(ListModeFragmentBuildArguments);
                getSupportFragmentManager().beginTransaction().replace(R.id.titled_list_container, listFragment).commit();
                Log.e(TAG, "onCreate: mAreaId = " + areaId );
                // Preloads the incoming city's areas without opening the popup, so the first tap
                // on the area label shows them. It runs before progressDialog exists.
                loadAreaList(cityId,false);
            }  //end if(...)

        }      //end if (listContainer != null)

        // Created for every mode after the branches above; loadAreaList checks it for null because
        // its first call comes before this line.
        progressDialog = new ProgressDialog(this, ProgressDialog.STYLE_SPINNER);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hides the filter item when the screen was started without extras; this is what keeps the
        // dofilter case, which reads getExtras() without a check, from being chosen without
        // extras.
        getMenuInflater().inflate(R.menu.list_menu, menu);

        if (getIntent().getExtras() == null) {
            if(menu.findItem(R.id.dofilter) != null) {
                menu.findItem(R.id.dofilter).setVisible(false);
            }
            return super.onCreateOptionsMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
                return true;

            // Reachable only when extras exist, since the item is hidden otherwise; passes the
            // "area" extra, which may be null.
            case R.id.dofilter:
                Intent filterIntent = new Intent(TitledListActivity.this, FilterSettingsActivity.class);
                filterIntent.putExtra("EXTRA_FILTER_TYPE", "area");
                filterIntent.putExtra("EXTRA_FILTER_AREA_ID", getIntent().getExtras().getString("area"));
                startActivity(filterIntent);
                break;

            // Picks between the room sort menu and the general sort menu, then broadcasts the
            // chosen item id.
            case R.id.dosort:
                PopupMenu popupMenu = new PopupMenu(TitledListActivity.this, TitledListActivity.this.findViewById(R.id.dosort));
                boolean sortRoom = false;
                // The map, watch-list and ar_room_list keys always sort as rooms; otherwise only
                // favorites on tab 0 sort as rooms, and with no pager the general menu is used.
                // Example: favorites on tab 1 gives sort_menu.
                if (keyType != null && !keyType.isEmpty() &&
                        (keyType.equals("from_map") || keyType.equals("watch_list") || keyType.equals("ar_room_list"))) {
                    sortRoom = true;
                } else if (viewPager != null && viewPager.getCurrentItem() == 0) {
                    sortRoom = true;
                }
                Log.d(TAG, "sort room?: " + sortRoom);

                if (sortRoom) {
                    popupMenu.getMenuInflater().inflate(R.menu.sort_menu_room, popupMenu.getMenu());
                } else {
                    popupMenu.getMenuInflater().inflate(R.menu.sort_menu, popupMenu.getMenu());
                }



                // The listener is set right after show; both run on the main thread, so it is in
                // place before any item can be tapped.
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final MenuItem menuItem) {
                        // The broadcast name is chosen from the intent extras in a fixed order: an
                        // "area" extra wins over station ids, which win over the key. So a map
                        // list started with an area extra sends BROADCAST_SORT_AREA, not
                        // BROADCAST_SORT_MAP; with no area, stations or known key,
                        // BROADCAST_SORT_KEYWORD is sent.
                        final String mapKey = getIntent().getStringExtra("key");
                        if (getIntent().getStringExtra("area") != null) {
                            // Area
                            AppUtils.sendSortBroadcast(TitledListActivity.this,
                                    "BROADCAST_SORT_AREA", menuItem.getItemId());
                        } else if (getIntent().getStringArrayExtra("selectedStationIds") != null) {
                            // Train station
                            AppUtils.sendSortBroadcast(TitledListActivity.this,
                                    "BROADCAST_SORT_SUBWAY", menuItem.getItemId());
                        } else if (mapKey != null && mapKey.equals("from_map")) {
                            // Map, area
                            Log.d(TAG, "BROADCAST_SORT_MAP");
                            AppUtils.sendSortBroadcast(TitledListActivity.this,
                                    "BROADCAST_SORT_MAP", menuItem.getItemId());
                        } else if (mapKey != null && mapKey.equals("favorite")) {
                            // In favorites mode the pager's current tab picks one of three names;
                            // a position outside 0 to 2 sends nothing.
                            if (viewPager != null) {
                                Log.d(TAG, mapKey + ", item: " + viewPager.getCurrentItem());
                                switch (viewPager.getCurrentItem()) {
                                    case 0:
                                        // Favorites, room
                                        AppUtils.sendSortBroadcast(TitledListActivity.this,
                                                "BROADCAST_SORT_FAV_ROOM", menuItem.getItemId());
                                        break;
                                    case 1:
                                        // Favorites, house
                                        AppUtils.sendSortBroadcast(TitledListActivity.this,
                                                "BROADCAST_SORT_FAV_HOUSE", menuItem.getItemId());
                                        break;
                                    case 2:
                                        // Favorites, land
                                        AppUtils.sendSortBroadcast(TitledListActivity.this,
                                                "BROADCAST_SORT_FAV_B_L", menuItem.getItemId());
                                        break;
                                }
                            }
                        } else if (mapKey != null && mapKey.equals("watch_list")) {
                            // For watch list
                            AppUtils.sendSortBroadcast(TitledListActivity.this,
                                    "BROADCAST_SORT_WATCH_LIST", menuItem.getItemId());
                        } else {
                            // By keyword
                            AppUtils.sendSortBroadcast(TitledListActivity.this,
                                    "BROADCAST_SORT_KEYWORD", menuItem.getItemId());
                        }
                        return true;
                    }
                });
                break;
            default:
                break;
        }
        // The filter and sort cases break to here, so they return the superclass result; only home
        // returns true directly.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics library
        // can pair the start and end of each visit.
        MobclickAgent.onPageStart("Me_page_NewHouse");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page visit opened in onResume, using the same page name.
        MobclickAgent.onPageEnd("Me_page_NewHouse");
    }



}
