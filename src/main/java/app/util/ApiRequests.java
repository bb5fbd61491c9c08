/*
 * Builds the app's network calls and the login redirects they fall back on. Each fetch method
 * creates a service interface through ApiClient.createService with the token read from AppPrefs.
 * It returns the rx.Observable from one of that service's methods without subscribing, so nothing
 * is sent until the caller subscribes. Many methods check AppPrefs.isLoggedIn to choose between a
 * member endpoint and a guest endpoint. The favourite and history helpers are members-only: for a
 * guest they call redirectToLoginPrompt and return null, so callers must null-check before
 * subscribing.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiService;
import app.api.EstateApi;
import app.api.RoomApi;
import prefs.AppPrefs;
import com.jalvedor.app.Sushi.Models.EstateHistoryReq;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestFav;
import com.jalvedor.app.Sushi.RequestEntity.RequestFavList;
import com.jalvedor.app.Sushi.RequestEntity.RequestListWard;
import com.jalvedor.app.Sushi.RequestEntity.RequestMansionListByKey;
import com.jalvedor.app.Sushi.RequestEntity.RequestPushToken;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomByStation;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomDetail;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomListOfMantions;
import com.jalvedor.app.Sushi.RequestEntity.VistorRequestRoomDetail;
import com.jalvedor.app.Sushi.UI.Activity.LoginActivity;

/**
 * Each helper builds a fresh service through ApiClient with the stored token.
 */
public abstract class ApiRequests {
    /**
     * Shows the session-invalid message, then opens LoginActivity after 600 ms so the toast
     * appears first. new Handler() binds to the calling thread's Looper, so this must run on a
     * thread that has one, such as the main thread.
     */
    public static void redirectToLoginSessionInvalid(final Context context) {
        AppUtils.showToast(context, context.getString(R.string.login_session_invalid));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        }, 600);
    }

    /**
     * Same toast-then-login sequence as redirectToLoginSessionInvalid, with the token-expired
     * message.
     */
    public static void redirectToLoginTokenExpired(final Context context) {
        AppUtils.showToast(context, context.getString(R.string.login_token_expired));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        }, 600);
    }

    /**
     * Same sequence with the must-log-in message; the members-only helpers below call this when no
     * one is logged in.
     */
    public static void redirectToLoginPrompt(final Context context) {
        AppUtils.showToast(context, context.getString(R.string.must_login_to_continue));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        }, 600);
    }

    /**
     * Starts the login screen for a result instead, so the activity receives requestCode back in
     * onActivityResult, and isBooking travels as an intent extra. It needs an AppCompatActivity,
     * not a plain Context, for startActivityForResult.
     */
    public static void redirectToBookingLogin(final AppCompatActivity context, final Boolean isBooking, final Integer requestCode) {
        AppUtils.showToast(context, context.getString(R.string.must_login_to_continue));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivityForResult(new Intent(context, LoginActivity.class).putExtra("isBooking", isBooking), requestCode);
            }
        }, 600);
    }

    /**
     * Members get the OAuth mansion room list and guests the public one; both take the same
     * request body.
     */
    public static rx.Observable fetchRoomListOfMansions(Context context, RequestRoomListOfMantions requestRoomListOfMantions) {
        EstateApi mansionApi = ApiClient.createService(EstateApi.class, AppPrefs.getToken(context));
        if (AppPrefs.isLoggedIn(context)) {
            return mansionApi.listOauthMansionRooms(requestRoomListOfMantions);
        }
        return mansionApi.listMansionRooms(requestRoomListOfMantions);
    }

    /**
     * Returns null for a guest after showing the login prompt, so the caller must not subscribe in
     * that case.
     */
    public static rx.Observable addFavorite(Context context, RequestFav requestFav) {
        rx.Observable<Void> unmarkedSortObservable = null;
        RoomApi roomApi = ApiClient.createService(RoomApi.class, AppPrefs.getToken(context));
        if (AppPrefs.isLoggedIn(context)) {
            unmarkedSortObservable = roomApi.addFavorite(requestFav);
        } else {
            redirectToLoginPrompt(context);
        }
        return unmarkedSortObservable;
    }

    /**
     * The member and guest variants both take the request body plus the literal
     * "application/json".
     */
    public static rx.Observable fetchVisitorRoomDetail(Context context, VistorRequestRoomDetail visistorRequestRoomDetail) {
        RoomApi roomApi = ApiClient.createService(RoomApi.class, AppPrefs.getToken(context));
        if (AppPrefs.isLoggedIn(context)) {
            return roomApi.getOauthEstateDetail(visistorRequestRoomDetail,"application/json");
        }
        return roomApi.getEstateDetail(visistorRequestRoomDetail,"application/json");
    }

    /**
     * Both ward helpers take RequestListWard but call different endpoints: this one calls
     * listWardRooms and fetchWardsList calls listSalesRooms. Neither checks login.
     */
    public static rx.Observable fetchWards(final Context context, RequestListWard requestListWard) {
        EstateApi eTypeApi = ApiClient.createService(EstateApi.class, AppPrefs.getToken(context));
        return eTypeApi.listWardRooms(requestListWard);
    }

    public static rx.Observable fetchWardsList(final Context context, RequestListWard requestListWard) {
        EstateApi eTypeApi = ApiClient.createService(EstateApi.class, AppPrefs.getToken(context));
        return eTypeApi.listSalesRooms(requestListWard);
    }

    /**
     * Members-only: calls addMyFavorite with the history request, while a guest gets the login
     * prompt and a null return.
     */
    public static rx.Observable fetchEstateHistory(Context context, EstateHistoryReq requestWrapperEstateHistory) {
        EstateApi eTypeApi = ApiClient.createService(EstateApi.class, AppPrefs.getToken(context));
        if (AppPrefs.isLoggedIn(context)) {
            return eTypeApi.addMyFavorite(requestWrapperEstateHistory);
        }
        redirectToLoginPrompt(context);
        return null;
    }


    /**
     * Has no login check, so it runs for guests too, with whatever token AppPrefs holds.
     */
    public static rx.Observable registerPushToken(final Context context, RequestPushToken requestPushToken) {
        ApiService apiService = ApiClient.createService(ApiService.class, AppPrefs.getToken(context));

        return apiService.registerPushToken(requestPushToken);
    }


    /**
     * Members and guests reach the same getRoomDetail call; the login check does not change the
     * endpoint.
     */
    public static rx.Observable fetchRoomDetail(Context context, RequestRoomDetail requestRoomDetail) {
        RoomApi roomApi = ApiClient.createService(RoomApi.class, AppPrefs.getToken(context));
        if (AppPrefs.isLoggedIn(context)) {
            return roomApi.getRoomDetail(requestRoomDetail);
        }
        return roomApi.getRoomDetail(requestRoomDetail);
    }

    /**
     * Chooses getOauthRoomSummary or getRoomSummary by login state.
     */
    public static rx.Observable fetchRoomDetailSummary(Context context, RequestRoomDetail requestRoomDetail) {
        RoomApi roomApi = ApiClient.createService(RoomApi.class, AppPrefs.getToken(context));
        if (AppPrefs.isLoggedIn(context)) {
            return roomApi.getOauthRoomSummary(requestRoomDetail);
        }
        return roomApi.getRoomSummary(requestRoomDetail);
    }

    /**
     * Chooses getOauthSimilarRooms or getSimilarRooms by login state.
     */
    public static rx.Observable fetchSimilarRooms(Context context, RequestRoomDetail requestRoomDetail) {
        RoomApi roomApi = ApiClient.createService(RoomApi.class, AppPrefs.getToken(context));
        if (AppPrefs.isLoggedIn(context)) {
            return roomApi.getOauthSimilarRooms(requestRoomDetail);
        }
        return roomApi.getSimilarRooms(requestRoomDetail);
    }

    /**
     * The keyword search runs without a login check.
     */
    public static rx.Observable searchMansionsByKey(final Context context, RequestMansionListByKey requestMansionListByKey) {
        EstateApi mansionApi = ApiClient.createService(EstateApi.class, AppPrefs.getToken(context));

        return mansionApi.searchMansionRoomsByKeyword(requestMansionListByKey);
    }

    /**
     * Mirrors addFavorite: returns null for a guest after the login prompt.
     */
    public static rx.Observable removeFavorite(Context context, RequestFav requestFav) {
        rx.Observable<Void> unmarkedSortObservable = null;
        RoomApi roomApi = ApiClient.createService(RoomApi.class, AppPrefs.getToken(context));
        if (AppPrefs.isLoggedIn(context)) {
            unmarkedSortObservable = roomApi.removeFavorite(requestFav);
        } else {
            redirectToLoginPrompt(context);
        }
        return unmarkedSortObservable;
    }

    /**
     * Favourites of the item types named in the request. Members only: a guest gets the login
     * prompt and a null return.
     */
    public static rx.Observable<Object> getFavAssets(Context context, RequestFavList requestFavList) {
        ApiService apiService = ApiClient.createService(ApiService.class, AppPrefs.getToken(context));
        if (AppPrefs.isLoggedIn(context)) {
            return apiService.getFavList(requestFavList);
        }
        redirectToLoginPrompt(context);
        return null;
    }

    public static rx.Observable getRoomsByStation(Context context, RequestRoomByStation requestRoomByStation) {
        EstateApi estateApi = ApiClient.createService(EstateApi.class, AppPrefs.getToken(context));
        return estateApi.listStationRooms(requestRoomByStation);
    }

    public static rx.Observable getTopList(Context context, RequestMansionListByKey requestMansionListByKey) {
        EstateApi estateApi = ApiClient.createService(EstateApi.class, AppPrefs.getToken(context));
        return estateApi.listTopRooms(requestMansionListByKey);
    }

    /**
     * These three list helpers never check login; getSelectedList reuses the favourite-list
     * request type for listSelectedRooms.
     */
    public static rx.Observable getSelectedList(Context context, RequestFavList requestFavList) {
        EstateApi estateApi = ApiClient.createService(EstateApi.class, AppPrefs.getToken(context));
        return estateApi.listSelectedRooms(requestFavList);
    }

}
