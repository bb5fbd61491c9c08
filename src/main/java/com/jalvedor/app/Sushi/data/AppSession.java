package com.jalvedor.app.Sushi.data;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedor.app.Sushi.Models.AssetItem;
import com.jalvedor.app.Sushi.Models.Condition;
import com.jalvedor.app.Sushi.Models.Mansion;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppUtils;
import app.util.PrefsStore;

/**
 * Session data kept on the device: the saved list filter and the viewing history, plus per-screen
 * start hooks.
 */
public class AppSession {

    private static final String SPU_SESSION = "SP_SESSION";
    private static final String FILTER_CONDITION = "FILTER_CONDITION";
    private static final String HISTORY_ASSETS = "HISTORY_ASSETS";
    private static final String HISTORY_ROOMS = "HISTORY_ROOMS";

    /**
     * Gives the static helpers of AppUtils the context they report through.
     */
    public static void init(Context context) {
        AppUtils.appContext = context;
    }

    /**
     * Counts the screen start for Umeng push, as every screen's onCreate should.
     */
    public static void onActivityCreate(Activity activity) {
        PushAgent.getInstance(activity).onAppStart();
    }

    /**
     * The condition saved by saveFilterCondition, or null when none was saved.
     */
    public static Condition getFilterCondition(Context context) {
        String json = PrefsStore.getString(FILTER_CONDITION, null, SPU_SESSION);
        return json == null ? null : new Gson().fromJson(json, Condition.class);
    }

    /**
     * Stores a condition already serialised to JSON, e.g. by AppUtils.serialize.
     */
    public static void saveFilterCondition(Context context, String condition) {
        PrefsStore.putString(FILTER_CONDITION, condition, SPU_SESSION);
    }

    /**
     * Viewed houses, buildings and land whose type is one of types, newest first as stored.
     */
    public static List<AssetItem> getHistoryAssets(Context context, Integer[] types) {
        List<AssetItem> result = new ArrayList<>();
        List<Integer> wanted = Arrays.asList(types);
        for (AssetItem item : readHistoryAssets()) {
            if (wanted.contains(item.getType())) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Viewed rooms, newest first as stored; an empty list when nothing was viewed.
     */
    public static List<Mansion> getHistoryRooms(Context context) {
        String json = PrefsStore.getString(HISTORY_ROOMS, null, SPU_SESSION);
        List<Mansion> rooms = json == null ? null : new Gson().<List<Mansion>>fromJson(json, new TypeToken<List<Mansion>>() {
        }.getType());
        return rooms == null ? new ArrayList<Mansion>() : rooms;
    }

    /**
     * Drops one asset (matched by room id) from the stored history.
     */
    public static void removeHistoryAsset(Context context, AssetItem asset) {
        List<AssetItem> items = readHistoryAssets();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getRoom_id() != null && items.get(i).getRoom_id().equals(asset.getRoom_id())) {
                items.remove(i);
            }
        }
        PrefsStore.putString(HISTORY_ASSETS, new Gson().toJson(items), SPU_SESSION);
    }

    private static List<AssetItem> readHistoryAssets() {
        String json = PrefsStore.getString(HISTORY_ASSETS, null, SPU_SESSION);
        List<AssetItem> items = json == null ? null : new Gson().<List<AssetItem>>fromJson(json, new TypeToken<List<AssetItem>>() {
        }.getType());
        return items == null ? new ArrayList<AssetItem>() : items;
    }
}
