/*
 * Sends rental detail and list requests: each call reads the stored token through
 * AppPrefs.getToken, builds a new ApiService with it through ApiClient, and returns the Observable
 * that the matching service method gives.
 */
package util;

import android.content.Context;

import com.jalvedor.app.Sushi.UI.renting.model.RentBaseModel;
import com.jalvedor.app.Sushi.UI.renting.model.RentHouseRequestRoomDetail;
import com.jalvedor.app.Sushi.UI.renting.model.RentRequestListWard;

import app.api.ApiService;
import app.util.ApiClient;
import prefs.AppPrefs;
import rx.Observable;

/**
 * Rental detail and list requests, each through a fresh ApiService with the stored token.
 */
public abstract class RentApi {

    public static Observable<RentBaseModel> requestRoomDetail(Context context, RentHouseRequestRoomDetail requestRoomDetail) {
        return ApiClient.createService(ApiService.class, AppPrefs.getToken(context)).getRentDetail(requestRoomDetail);
    }

    /**
     * The list is typed as Object, so callers get the list body with no model and must cast or
     * parse it themselves.
     */
    public static Observable<Object> getRentList(Context context, RentRequestListWard requestListWard) {
        return ApiClient.createService(ApiService.class, AppPrefs.getToken(context)).getRentList(requestListWard);
    }
}
