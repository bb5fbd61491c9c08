/*
 * Declares the Retrofit calls for profile data, consult-form option lists, push messages, currency
 * and loan figures, area/line/station lookups, favourites, watch conditions, filter counts,
 * inquiries and rentals. Each method returns an RxJava 1 Observable that performs the HTTP call
 * once subscribed. The /api/v7 endpoints mostly wrap their payload in BaseV2Response, while the
 * /m/v1 endpoints return the bare model or an untyped Object. Some paths are declared more than
 * once with different HTTP methods or response types, so the caller picks the variant whose type
 * matches what the server sends for that request.
 */
package app.api;

import com.jalvedor.app.Sushi.Models.BudgetListResp;
import com.jalvedor.app.Sushi.Models.CountResult;
import com.jalvedor.app.Sushi.Models.Currency;
import com.jalvedor.app.Sushi.Models.IntentionCityResp;
import com.jalvedor.app.Sushi.Models.Loan;
import com.jalvedor.app.Sushi.Models.PushMsgModel;
import com.jalvedor.app.Sushi.Models.TimeStamp;
import com.jalvedor.app.Sushi.Models.UserCompleteProfileResp;
import com.jalvedor.app.Sushi.Models.WardPref;
import com.jalvedor.app.Sushi.Models.WatchCondition;
import com.jalvedor.app.Sushi.RequestEntity.CurrencyResponse;
import com.jalvedor.app.Sushi.RequestEntity.DepositAreaListDataReq;
import com.jalvedor.app.Sushi.RequestEntity.DepositAreaListDataResp;
import com.jalvedor.app.Sushi.RequestEntity.JobCodeResponse;
import com.jalvedor.app.Sushi.RequestEntity.NationCodeResponse;
import com.jalvedor.app.Sushi.RequestEntity.NationData;
import com.jalvedor.app.Sushi.RequestEntity.RequestCurrency;
import com.jalvedor.app.Sushi.RequestEntity.RequestFavList;
import com.jalvedor.app.Sushi.RequestEntity.RequestInquiry;
import com.jalvedor.app.Sushi.RequestEntity.RequestListFilterCount;
import com.jalvedor.app.Sushi.RequestEntity.RequestPref;
import com.jalvedor.app.Sushi.RequestEntity.RequestPushMsgEntity;
import com.jalvedor.app.Sushi.RequestEntity.RequestPushToken;
import com.jalvedor.app.Sushi.RequestEntity.RequestRailwayStation;
import com.jalvedor.app.Sushi.RequestEntity.RequestTag;
import com.jalvedor.app.Sushi.RequestEntity.SaleHouseAreaListDataReq;
import com.jalvedor.app.Sushi.RequestEntity.SaleHouseAreaListDataResp;
import com.jalvedor.app.Sushi.RequestEntity.SaleHouseEstateTypeListDataResp;
import com.jalvedor.app.Sushi.RequestEntity.SaveInfoReq;
import com.jalvedor.app.Sushi.RequestEntity.UpdateCompleteProfileReq;
import com.jalvedor.app.Sushi.RequestEntity.UserImage;
import com.jalvedor.app.Sushi.RequestEntity.UserImageRep;
import com.jalvedor.app.Sushi.RequestEntity.UserImageReq;
import com.jalvedor.app.Sushi.RequestEntity.UserInfoRep;
import com.jalvedor.app.Sushi.UI.renting.model.RentBaseModel;
import com.jalvedor.app.Sushi.UI.renting.model.RentHouseRequestRoomDetail;
import com.jalvedor.app.Sushi.UI.renting.model.RentRequestListWard;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit service for profile, consult-form options, messages, currency, loan, area and
 * watch-condition APIs.
 */
public interface ApiService {
    // ==== consult form options ====
    @GET("/api/v7/budget")
    rx.Observable<BudgetListResp> getBudgetList();

    /**
     * No parameters; the city list comes back as IntentionCityResp without the BaseV2Response
     * wrapper.
     */
    @GET("/api/v7/intention/city")
    rx.Observable<IntentionCityResp> getIntentionCities();

    /**
     * Filter values travel as a JSON body, not as query parameters.
     */
    @POST("/api/v7/deposit/area")
    rx.Observable<DepositAreaListDataResp> getDepositAreaList(@Body DepositAreaListDataReq requestBody);

    @POST("/api/v7/sale/area")
    rx.Observable<SaleHouseAreaListDataResp> getSaleHouseAreaList(@Body SaleHouseAreaListDataReq requestBody);


    @GET("/api/v7/sale/estate_type")
    rx.Observable<SaleHouseEstateTypeListDataResp> getEstateTypes();

    // ==== user profile ====
    @POST("/api/v7/user_profile/complete")
    rx.Observable<UserCompleteProfileResp> updateCompleteProfile(@Body UpdateCompleteProfileReq requestBody);

    /**
     * Shares its path with saveUserInfo; the HTTP method alone decides between reading and writing
     * the profile.
     */
    @GET("/api/v7/user/info")
    rx.Observable<BaseV2Response<UserInfoRep>> getUserInfo();

    /**
     * The payload type is Object, so callers can rely only on the wrapper's own fields, such as
     * its code.
     */
    @POST("/api/v7/user/info")
    rx.Observable<BaseV2Response<Object>> saveUserInfo(@Body SaveInfoReq requestBody);

    @GET("/api/v7/user/image")
    rx.Observable<BaseV2Response<UserImage>> fetchUserImage();

    @POST("/api/v7/user/image")
    rx.Observable<BaseV2Response<Object>> updateUserImage(@Body UserImageReq requestBody);

    @Multipart
    @POST("/api/v7/upload")
    rx.Observable<BaseV2Response<UserImageRep>> uploadFile(
        @Part("group") RequestBody group,
        @Part MultipartBody.Part file
    );

    /**
     * One option list per key ("income", "job", "nation_code", "personal.CNY", ...); the payload
     * shape depends on the key.
     */
    @GET("/api/v7/options")
    rx.Observable<BaseV2Response<CurrencyResponse>> getCurrencyCodes(@Query("key") String key);

    /**
     * Same endpoint as getCurrencyCodes; only the parsed type differs, here a list of NationData,
     * so the key passed must be one whose answer is a plain array.
     */
    @GET("/api/v7/options")
    rx.Observable<BaseV2Response<ArrayList<NationData>>> getMoneyOptions(@Query("key") String key);

    /**
     * Again /api/v7/options, parsed as JobCodeResponse; the key decides which shape the server
     * returns.
     */
    @GET("/api/v7/options")
    rx.Observable<BaseV2Response<JobCodeResponse>> getJobCodes(@Query("key") String key);

    @GET("/api/v7/options")
    rx.Observable<BaseV2Response<NationCodeResponse>> getNationCodes(@Query("key") String key);

    // ==== push messages ====
    @GET("/m/v1/oauth/push/timestamp")
    rx.Observable<TimeStamp> getTimeStamp();

    @POST("/m/v1/oauth/push/messages")
    rx.Observable<PushMsgModel> getPushMessages(@Body RequestPushMsgEntity requestBody);

    /**
     * The answer is read as an untyped Object; UmengPushHelper subscribes, ignores every emitted
     * value and logs only errors.
     */
    @POST("/m/v1/push/token")
    rx.Observable<Object> registerPushToken(@Body RequestPushToken requestBody);

    // ==== currency and loan ====
    @POST("/m/v1/currency")
    rx.Observable<Currency> getCurrency(@Body RequestCurrency requestBody);


    /**
     * All three query values are Strings, so the caller formats years, loan amount and rate;
     * Retrofit leaves out any that is null.
     */
    @GET("/m/v1/loan")
    rx.Observable<Loan> calcLoan(
        @Query("years") String years,
        @Query("loan") String loan,
        @Query("rate") String rate
    );

    // ==== wards, lines and stations ====
    @POST("/m/v1/ward/pref")
    rx.Observable<WardPref> getWardPref(@Body RequestPref requestBody);


    /**
     * Lines and stations reuse the WardPref model of getWardPref, so all three lookups are read
     * the same way.
     */
    @POST("/m/v1/railway/line")
    rx.Observable<WardPref> getLines(@Body RequestPref requestBody);

    @POST("/m/v1/railway/station")
    rx.Observable<WardPref> getStations(@Body RequestRailwayStation requestBody);

    // ==== favorites, watch condition, filter count, inquiry ====
    /**
     * The favorite list comes back as an untyped Object that the caller must map.
     */
    @POST("/m/v1/oauth/favorite/list")
    rx.Observable<Object> getFavList(@Body RequestFavList requestBody);

    @POST("/m/v1/oauth/watch/condition")
    rx.Observable<WatchCondition> getWatchCondition(@Body RequestTag requestBody);

    /**
     * Declared as Void, so the body is not parsed and the subscriber learns only whether the save
     * succeeded or failed.
     */
    @POST("/m/v1/oauth/watch/condition/save")
    rx.Observable<Void> setWatchCondition(@Body WatchCondition requestBody);

    @POST("/m/v1/room/list/count")
    rx.Observable<CountResult> getFilterCount(@Body RequestListFilterCount requestBody);

    /**
     * The Accept header is passed on each call, so the caller chooses the response format for this
     * request.
     */
    @POST("/m/v1/room/inquiry")
    rx.Observable<Object> postInquiry(@Body RequestInquiry requestBody, @Header("Accept") String accept);

    // ==== rentals ====
    /**
     * The estate detail and ward list paths, with "rental": true in the body. The list comes back
     * as an untyped Object that the caller maps to RentHousePagerList.
     */
    @POST("/m/v1/estate/detail")
    rx.Observable<RentBaseModel> getRentDetail(@Body RentHouseRequestRoomDetail requestBody);

    /**
     * Untyped result, unlike getRentDetail, whose RentBaseModel is parsed directly.
     */
    @POST("/m/v1/ward/room/list")
    rx.Observable<Object> getRentList(@Body RentRequestListWard requestBody);
}
