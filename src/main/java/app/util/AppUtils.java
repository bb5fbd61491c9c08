/*
 * Static helpers shared across the app: conversions from room models to asset items and chart
 * entries, price and time formatting, preference flags, toasts and keyboard hiding, favourite add
 * and remove requests, routing of list-row actions, and in-place sorting of asset and room lists.
 * Several helpers read the static appContext, so it must be assigned before
 * toggleFavorite(Mansion), favoriteAsset or handleAssetAction run. Favourite requests are Rx
 * observables that run on the IO scheduler and report back on the main thread, where errors go to
 * ErrorHandler with appContext. Sorting maps a sort menu item id to one comparator.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.data.AppSession;
import com.jalvedor.app.Sushi.Models.MansionCoordinatesWithWard;
import com.jalvedor.app.Sushi.Models.AssetItem;
import com.jalvedor.app.Sushi.Models.ItemType;
import com.jalvedor.app.Sushi.Models.Mansion;
import com.jalvedor.app.Sushi.Models.MyGraphEntry;
import com.jalvedor.app.Sushi.RequestEntity.RequestFav;
import com.jalvedor.app.Sushi.UI.Activity.EstateDetailActivity;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.renting.model.RentHouseListItemData;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AppUtils {

	/**
	 * Process-wide context read by the favourite helpers and handleAssetAction; it is null until
	 * some caller assigns it.
	 */
	public static Context appContext;
	public static MainActivity mainActivity;
	/**
	 * The last result of the map search, which the map list shows.
	 */
	public static MapData mapData = new MapData();

	/**
	 * Holder for the map search result; searchResult starts as an empty object rather than null,
	 * so readers see an empty result before the first search stores one.
	 */
	public static class MapData {
		public MansionCoordinatesWithWard searchResult = new MansionCoordinatesWithWard();
	}

	/**
	 * Encodes the whole bitmap as PNG; PNG is lossless, so Android ignores the quality value of
	 * 100, and the is32bit argument does not affect the output.
	 */
	public static byte[] toPngBytes(Bitmap bitmap, boolean is32bit) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] data = baos.toByteArray();
		return data;
	}

	/**
	 * Debug-level log under the fixed tag "PRINT".
	 */
	public static void printLog(String log) {
		Log.d("PRINT", log);
	}

	/**
	 * Copies the fields a list row needs; a null room gives null. The type text goes through
	 * Integer.parseInt, so a null or non-numeric type throws NumberFormatException instead of
	 * returning an item.
	 */
	public static AssetItem toAssetItem(Mansion mansion) {
		if (mansion == null) {
			return null;
		}
		AssetItem asset = new AssetItem();
		asset.setRoom_id(mansion.getRoomId());
		asset.setThumbnail(mansion.getThumbnail());
		asset.setMansion_name(mansion.getMansionName());
		asset.setIs_favor(mansion.getIsFavor());
		asset.setType(Integer.parseInt(mansion.getType()));
		asset.setSource(mansion.getSource());
		return asset;
	}

    /**
     * Builds chart entries whose x is the list index and whose y is the integer value, each tagged
     * with a MyGraphEntry holding the label and value. The loop runs over xAxisValues, so
     * yAxisValues needs at least as many elements. If either list is null, the result is an empty
     * list.
     */
    public static List buildIntEntries(List<String> xAxisValues, List<Integer> yAxisValues) {
        List<Entry> answer = new ArrayList<>();
        Log.d("entrylize-before", "--");
        if (xAxisValues != null && yAxisValues != null) {
            for(int i = 0; i < xAxisValues.size(); i++) {
                answer.add(new Entry(i, (yAxisValues.get(i)), new MyGraphEntry(xAxisValues.get(i), yAxisValues.get(i))));
            }
        }

        return answer;
    }

    /**
     * Same as buildIntEntries for doubles: the entry's y is the float value, while the attached
     * MyGraphEntry gets intValue(), which truncates, so 3.7 is drawn at 3.7 but tagged 3. Empty
     * lists also give an empty result.
     */
    public static List buildDoubleEntries(List<String> xAxisValues, List<Double> yAxisValues) {
        List<Entry> answer = new ArrayList<>();
        Log.d("entrylize-before", "--");
        if (xAxisValues != null && yAxisValues != null && xAxisValues.size() > 0 && yAxisValues.size() > 0) {
            for(int i = 0; i < xAxisValues.size(); i++) {
                answer.add(new Entry(i, (yAxisValues.get(i).floatValue()), new MyGraphEntry(xAxisValues.get(i), yAxisValues.get(i).intValue())));
            }
        }

        return answer;
    }

    /**
     * Shows a price in units of 10,000 or of 100,000,000, with no decimals. DecimalFormat rounds
     * half-even: 123456789 becomes 1.23456789 and prints "1" with the Yi unit; 25000 gives 2.5,
     * which prints "2", and 35000 gives 3.5, which prints "4", with the Wan unit. Null and 0 both
     * print "-".
     */
    public static String formatCompactPrice(Integer price) {
        if (price == null || price == 0) {
            return "-";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            // 10000 * 10000 is 100,000,000, which still fits in an int, so this comparison cannot
            // overflow.
            if (price >= 10000 * 10000) {
                double rawNumber = (double) price / (10000 * 10000);
                return decimalFormat.format(rawNumber) + CurrencyFormatter.getYiDayUnit();
            } else {
                double rawNumber = (double) price / 10000;
                return decimalFormat.format(rawNumber) + CurrencyFormatter.getWanDayUnit();
            }
        }
    }

    /**
     * Saves the JPY exchange rate in the default SharedPreferences.
     */
	public static void saveJpyRate(Context context, float toCnyRate) {
        // The key "currency_jpy" has to match the one in getJpyRate. commit() writes
        // synchronously, and its success flag is ignored here.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putFloat("currency_jpy", toCnyRate)
                .commit();
    }

    /**
     * Reads the JPY exchange rate from the default SharedPreferences.
     */
	public static float getJpyRate(Context context) {
        // Falls back to a built-in default rate when no rate has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getFloat("currency_jpy", 0.05912f);
    }

    /**
     * Writes "done" under the given key in the private "System" preferences; isDone reads the same
     * file and key.
     */
    public static void markSystemDone(Context context, String mark) {
        context.getSharedPreferences("System", Context.MODE_PRIVATE).edit().putString(mark, "done").commit();
    }

    /**
     * Null or empty text shows nothing; any other text is shown centred through ToastUtil.
     */
    public static void showToast(Context ctx, String text) {
        if (TextUtils.isEmpty(text)) return;
        ToastUtil.showToast(ctx, text, Gravity.CENTER);
    }

    /**
     * Wall-clock time as fractional seconds: 1234567 ms gives 1234.567.
     */
    public static Double getNowInSeconds() {
        Double time = System.currentTimeMillis() / 1000.0;
        Log.i("getNowInSeconds", time+"");
        return time;
    }

    /**
     * The soft keyboard is hidden through the window token of the focused view. If nothing has
     * focus, the method does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

	/**
	 * Sends an add request when isAdd is true and a remove request otherwise, typed as a room.
	 * isAdd is unboxed, so it must not be null. Errors are reported with the static appContext,
	 * not the context passed in, and nothing on the caller's item is changed.
	 */
	public static void updateFavorite(Context context, String id, String source, Boolean isAdd) {
			Log.d("Favor", id);
			Log.d("Favor", source);

			rx.Observable observable = null;
			// The observable is only subscribed below, so the request does not run until that
			// subscribe call.
			if (isAdd) {
					observable = ApiRequests.addFavorite(context, new RequestFav(id, source, ItemType.ROOM.getType()));
			} else {
					observable = ApiRequests.removeFavorite(context, new RequestFav(id, source, ItemType.ROOM.getType()));
			}

			if (observable != null) {
					observable.subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new rx.Observer() {
											// Called from onNext; the response value is only
											// logged.
											public void onSuccess(Void aVoid) {
													Log.d("fav/unfav ", "isSuccessful");
											}

											@Override
											public void onCompleted() {
											}

											@Override
											public void onError(Throwable e) {
													Log.e("fav/unfav ERROR", String.valueOf(e.getLocalizedMessage()));
													e.printStackTrace();
													ErrorHandler.handleError(appContext, e);
											}

											@Override
											public void onNext(Object o) {
													onSuccess((Void) o);
											}
									});
			}
	}

	/**
	 * Reads the room's current flag to decide between remove and add; the room's own flag is not
	 * changed here. The two-argument RequestFav carries no item type, unlike updateFavorite.
	 * appContext must already be set.
	 */
	public static void toggleFavorite(Mansion mansion) {
        rx.Observable observable = null;
        if (mansion.getIsFavor()) {
            observable = ApiRequests.removeFavorite(appContext, new RequestFav(mansion.getRoomId(), mansion.getSource()));
        } else {
            observable = ApiRequests.addFavorite(appContext, new RequestFav(mansion.getRoomId(), mansion.getSource()));
        }

        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer() {
                        public void onSuccess(Void aVoid) {
                            Log.d("fav/unfav ", "isSuccessful");
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("fav/unfav ERROR", String.valueOf(e.getLocalizedMessage()));
                            ErrorHandler.handleError(appContext, e);
                        }

                        @Override
                        public void onNext(Object o) {
                            onSuccess((Void) o);
                        }
                    });
        }
    }

    /**
     * Routes a room-list action. action must be non-null: "rm" does nothing, "fav" toggles the
     * favourite, and any other value opens the room detail with the room id under the "id" extra.
     */
    public static void onMansionAction(Mansion mansion, String action, Context context) {
        if (action.equals("rm")) {
            return;
        }
        if (action.equals("fav")) {
            toggleFavorite(mansion);
        } else {
            Intent intent = new Intent(context, EstateDetailActivity.class);
            intent.putExtra("id", mansion.getRoomId());
            context.startActivity(intent);
        }
    }

    /**
     * The rental form of onMansionAction: "rm" does nothing, "fav" adds or removes the favorite,
     * and any other action ("ls", "unknown") opens the rental detail, named by class name so that
     * this helper does not depend on the rental screens.
     */
    public static void toggleFavorite(RentHouseListItemData item, String action, Activity activity) {
        if (action.equals("rm")) {
            return;
        }
        if (action.equals("fav")) {
            // The current flag is inverted, so a favoured item gets a remove request and an
            // unfavoured one gets an add request.
            updateFavorite(activity, item.getRoomId(), item.getSource(), !item.isFavor());
        } else {
            // The target is named by its class name string, so a rename of that activity is not
            // caught at compile time and fails only when the activity is started.
            Intent intent = new Intent().setClassName(activity, "com.jalvedor.app.Sushi.UI.renting.activity.RentHouseDetailActivity");
            intent.putExtra("roomId", item.getRoomId());
            intent.putExtra("roomName", item.getMansionName());
            activity.startActivity(intent);
        }
    }

    /**
     * Reads a mark written by markSystemDone.
     */
    public static boolean isDone(Context context, String mark) {
        // Reading with a null default makes a missing key, or any value other than "done", return
        // false.
        return "done".equals(context.getSharedPreferences("System", Context.MODE_PRIVATE).getString(mark, null));
    }

    /**
     * Overwrites the shared AppConstants.currentActivity; whichever activity called last is what
     * it holds.
     */
    public static void onActivityResume(Activity activity) {
        AppConstants.currentActivity = activity;
    }

    /**
     * A new Gson is built on each call, which uses default settings.
     */
    public static String serialize(Object object) {
        return new Gson().toJson(object);
    }

    public static void showNetworkError(Context context) {
        // Goes through showToast, so the message is shown centred.
        showToast(context, context.getString(R.string.network_error));
    }

    /**
     * The lists registered for action re-sort themselves by sortType, a sort menu item id.
     */
    public static void sendSortBroadcast(Context context, String action, int sortType) {
        // The broadcast is sent through LocalBroadcastManager, so only receivers registered in
        // this process for the same action get it. They read the id under "extra_sort_type".
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtra("extra_sort_type", sortType));
    }

    /**
     * Flips the asset's favourite flag and sends the matching add or remove request.
     */
    public static void favoriteAsset(AssetItem asset) {
        RequestFav requestFav = new RequestFav(asset.getRoom_id(), asset.getSource(), asset.getType());
        // The request is chosen from the flag as it is before the flip below: a favoured asset
        // gets a remove request.
        rx.Observable observable = asset.getIs_favor()
                ? ApiRequests.removeFavorite(appContext, requestFav)
                : ApiRequests.addFavorite(appContext, requestFav);
        // The flag is flipped before the request runs and is not restored in onError, so the item
        // shows the new state right away.
        asset.setIs_favor(!asset.getIs_favor());
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("fav/unfav ERROR", String.valueOf(e.getLocalizedMessage()));
                            ErrorHandler.handleError(appContext, e);
                        }

                        @Override
                        public void onNext(Object o) {
                            Log.d("fav/unfav ", "isSuccessful");
                        }
                    });
        }
    }

    /**
     * A deleted history row is also dropped from the stored history.
     */
    public static void handleAssetAction(AssetItem item) {
        // Uses the static appContext, which must be set before this call.
        AppSession.removeHistoryAsset(appContext, item);
    }

    /**
     * Sorts in place by a sort menu item id; the default order and unknown ids leave the list as
     * it is.
     */
    public static void sortAssets(List<AssetItem> assets, int sortType) {
        Comparator<AssetItem> comparator = null;
        if (sortType == R.id.sortByAgeDesc) {
            // nullsLast puts assets without an age at the end in both the descending and the
            // ascending order.
            comparator = Comparator.comparing(AssetItem::getAge, Comparator.nullsLast(Comparator.reverseOrder()));
        } else if (sortType == R.id.sortByAgeAsc) {
            comparator = Comparator.comparing(AssetItem::getAge, Comparator.nullsLast(Comparator.naturalOrder()));
        } else if (sortType == R.id.sortBySpaceDesc || sortType == R.id.sortByBuildSpaceDesc) {
            // Space text goes through toNumber, so a missing or non-numeric space counts as 0: it
            // sorts last here and first in the ascending order. The plain and build-space ids
            // share one comparator.
            comparator = Comparator.comparing((AssetItem a) -> toNumber(a.getSpace()), Comparator.reverseOrder());
        } else if (sortType == R.id.sortBySpaceAsc || sortType == R.id.sortByBuildSpaceAsc) {
            comparator = Comparator.comparing((AssetItem a) -> toNumber(a.getSpace()));
        } else if (sortType == R.id.sortByLandSpaceDesc) {
            comparator = Comparator.comparing((AssetItem a) -> toNumber(a.getLandArea()), Comparator.reverseOrder());
        } else if (sortType == R.id.sortByLandSpaceAsc) {
            comparator = Comparator.comparing((AssetItem a) -> toNumber(a.getLandArea()));
        } else if (sortType == R.id.sortByPriceAsc) {
            comparator = Comparator.comparing(AssetItem::getPrice, Comparator.nullsLast(Comparator.naturalOrder()));
        } else if (sortType == R.id.sortByPriceDesc) {
            comparator = Comparator.comparing(AssetItem::getPrice, Comparator.nullsLast(Comparator.reverseOrder()));
        } else if (sortType == R.id.sortByReturnRateDesc) {
            comparator = Comparator.comparing(AssetItem::getReturnRateValue, Comparator.nullsLast(Comparator.reverseOrder()));
        } else if (sortType == R.id.sortByHistoryDesc) {
            comparator = Comparator.comparing(AssetItem::getSavedDate, Comparator.nullsLast(Comparator.reverseOrder()));
        } else if (sortType == R.id.sortByHistoryAsc) {
            comparator = Comparator.comparing(AssetItem::getSavedDate, Comparator.nullsLast(Comparator.naturalOrder()));
        }
        // Collections.sort is stable, so items with equal keys keep their relative order.
        if (assets != null && comparator != null) {
            Collections.sort(assets, comparator);
        }
    }

    /**
     * Same sort ids as sortAssets, for room lists.
     */
    public static void sortMansions(List<Mansion> mansions, int sortType) {
        Comparator<Mansion> comparator = null;
        if (sortType == R.id.sortByAgeDesc) {
            comparator = Comparator.comparing(Mansion::getAge, Comparator.nullsLast(Comparator.reverseOrder()));
        } else if (sortType == R.id.sortByAgeAsc) {
            comparator = Comparator.comparing(Mansion::getAge, Comparator.nullsLast(Comparator.naturalOrder()));
        } else if (sortType == R.id.sortBySpaceDesc || sortType == R.id.sortByBuildSpaceDesc) {
            comparator = Comparator.comparing((Mansion m) -> toNumber(m.getSpace()), Comparator.reverseOrder());
        } else if (sortType == R.id.sortBySpaceAsc || sortType == R.id.sortByBuildSpaceAsc) {
            comparator = Comparator.comparing((Mansion m) -> toNumber(m.getSpace()));
        } else if (sortType == R.id.sortByLandSpaceDesc) {
            // Unlike sortAssets, land area is compared as its own value with nulls last, not
            // parsed from text.
            comparator = Comparator.comparing(Mansion::getLandArea, Comparator.nullsLast(Comparator.reverseOrder()));
        } else if (sortType == R.id.sortByLandSpaceAsc) {
            comparator = Comparator.comparing(Mansion::getLandArea, Comparator.nullsLast(Comparator.naturalOrder()));
        } else if (sortType == R.id.sortByPriceAsc) {
            // comparingLong reads each price as a long. The descending case reverses the whole
            // comparator.
            comparator = Comparator.comparingLong(Mansion::getPrice);
        } else if (sortType == R.id.sortByPriceDesc) {
            comparator = Comparator.comparingLong(Mansion::getPrice).reversed();
        } else if (sortType == R.id.sortByReturnRateDesc) {
            comparator = Comparator.comparing(Mansion::getReturn_rate_v, Comparator.nullsLast(Comparator.reverseOrder()));
        } else if (sortType == R.id.sortByHistoryDesc) {
            comparator = Comparator.comparing(Mansion::getSavedDate, Comparator.nullsLast(Comparator.reverseOrder()));
        } else if (sortType == R.id.sortByHistoryAsc) {
            comparator = Comparator.comparing(Mansion::getSavedDate, Comparator.nullsLast(Comparator.naturalOrder()));
        }
        if (mansions != null && comparator != null) {
            Collections.sort(mansions, comparator);
        }
    }

    /**
     * A numeric text such as "25.3" or "25.3m²"; text without a number counts as 0.
     */
    private static double toNumber(String text) {
        if (text == null) {
            return 0;
        }
        String digits = text.replaceAll("[^0-9.]", "");
        try {
            // Text with no digits leaves an empty string, which gives 0. More than one dot, as in
            // "1.2.3", fails to parse and is caught below, also giving 0.
            return digits.isEmpty() ? 0 : Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
