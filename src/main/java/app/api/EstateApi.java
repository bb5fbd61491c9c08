/*
 * Declares the estate and room endpoints across several API generations: v4 rental and sale
 * searches with station and district counts, /m/v1 and /m/v2 room lists, and v7 calls for
 * recommendations, favorites, history, user requests, profiles and per-room data. The response
 * shape follows the generation. v4 calls return their models directly, several /m lists return
 * plain Object or a Gson JsonObject and leave parsing to the caller, and v7 and web special calls
 * wrap data in BaseV2Response. No state is held; each Observable describes one request for a
 * Retrofit instance with an RxJava 1 adapter.
 */
package app.api;

import com.jalvedor.app.Sushi.Models.CardEstateResp;
import com.jalvedor.app.Sushi.Models.EstateAllTypeItemResp;
import com.jalvedor.app.Sushi.Models.EstateCondition;
import com.jalvedor.app.Sushi.Models.EstateDetailResp;
import com.jalvedor.app.Sushi.Models.EstateExtendResp;
import com.jalvedor.app.Sushi.Models.EstateFavReq;
import com.jalvedor.app.Sushi.Models.EstateHistoryReq;
import com.jalvedor.app.Sushi.Models.EstateListResp;
import com.jalvedor.app.Sushi.Models.InvestData;
import com.jalvedor.app.Sushi.Models.MansionPagerList;
import com.jalvedor.app.Sushi.Models.LineStationListResp;
import com.jalvedor.app.Sushi.Models.LineStationOptionsListResp;
import com.jalvedor.app.Sushi.Models.MarketGraph;
import com.jalvedor.app.Sushi.Models.MetroRentDetailRecommendResp;
import com.jalvedor.app.Sushi.Models.MetroRentDetailResp;
import com.jalvedor.app.Sushi.Models.MetroRentListCountByCityResp;
import com.jalvedor.app.Sushi.Models.MetroRentListResp;
import com.jalvedor.app.Sushi.Models.MyProfile;
import com.jalvedor.app.Sushi.Models.NeedsLogReq;
import com.jalvedor.app.Sushi.Models.NewHouseDetailResp;
import com.jalvedor.app.Sushi.Models.NewHouseListResp;
import com.jalvedor.app.Sushi.Models.RecommendEstateData;
import com.jalvedor.app.Sushi.Models.SaleHomeResp;
import com.jalvedor.app.Sushi.Models.SnsTrackReq;
import com.jalvedor.app.Sushi.Models.SpLandResp;
import com.jalvedor.app.Sushi.Models.SpecialListResp;
import com.jalvedor.app.Sushi.Models.SystemPersonalResp;
import com.jalvedor.app.Sushi.Models.TradeInfoV2;
import com.jalvedor.app.Sushi.Models.UpdateEstateStatusReq;
import com.jalvedor.app.Sushi.Models.UserNeedsItemData;
import com.jalvedor.app.Sushi.Models.UserProfileUpdateReq;
import com.jalvedor.app.Sushi.Models.UserV7Profile;
import com.jalvedor.app.Sushi.RequestEntity.MetroRentDetailReq;
import com.jalvedor.app.Sushi.RequestEntity.MetroRentListReq;
import com.jalvedor.app.Sushi.RequestEntity.NewHouseDetailReq;
import com.jalvedor.app.Sushi.RequestEntity.NewHouseListReq;
import com.jalvedor.app.Sushi.RequestEntity.RequestFavList;
import com.jalvedor.app.Sushi.RequestEntity.RequestListWard;
import com.jalvedor.app.Sushi.RequestEntity.RequestMansionListByKey;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomByStation;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomListOfMantions;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service for estate/room related APIs.
 */
public interface EstateApi {
    // ==== v4 estate ====
    @POST("/api/v4/lease")
    rx.Observable<MetroRentListResp> listMetroRentals(@Body MetroRentListReq requestBody);

    /**
     * Detail and recommendations take the same MetroRentDetailReq, so one request object can serve
     * both calls.
     */
    @POST("/api/v4/lease/detail")
    rx.Observable<MetroRentDetailResp> getRentDetail(@Body MetroRentDetailReq requestBody);

    @POST("/api/v4/lease/recommend")
    rx.Observable<MetroRentDetailRecommendResp> getRentDetailRecommendations(@Body MetroRentDetailReq requestBody);

    @GET("/api/v4/traffic/line/options")
    rx.Observable<LineStationOptionsListResp> getLineOptions(@Query("pref") String pref);

    /**
     * Takes the same pref as getLineOptions plus a line. Retrofit drops any null value from the
     * query.
     */
    @GET("/api/v4/traffic/station/options")
    rx.Observable<LineStationListResp> getStationOptions(
        @Query("pref") String pref,
        @Query("line") String line
    );

    /**
     * The district and station counts share MetroRentListCountByCityResp. The district form
     * filters by pref and city, and the station form filters by pref, line and station.
     */
    @GET("/api/v4/geography/district/estate/count")
    rx.Observable<MetroRentListCountByCityResp> getDistrictEstateCount(
        @Query("pref") String pref,
        @Query("city") String city
    );

    @GET("/api/v4/traffic/station/estate/count")
    rx.Observable<MetroRentListCountByCityResp> getStationEstateCount(
        @Query("pref") String pref,
        @Query("line") String line,
        @Query("station") String station
    );

    // new house apis
    @POST("/api/v4/estate/sale")
    rx.Observable<NewHouseListResp> listNewHouses(@Body NewHouseListReq requestBody);

    @POST("/api/v4/estate/sale/detail")
    rx.Observable<NewHouseDetailResp> getSaleDetail(@Body NewHouseDetailReq requestBody);

    /**
     * The ward and sales lists share RequestListWard and return Object, so the caller gets the
     * converter's untyped structure and must read fields by name.
     */
    @POST("/m/v1/ward/room/list")
    rx.Observable<Object> listWardRooms(@Body RequestListWard requestBody);

    @POST("/m/v1/room/list/sales")
    rx.Observable<Object> listSalesRooms(@Body RequestListWard requestBody);

    @POST("/m/v2/room/list/keyword")
    rx.Observable<Object> searchMansionRoomsByKeyword(@Body RequestMansionListByKey requestBody);

    /**
     * The signed-in and anonymous mansion lists take the same request and differ only in the
     * /oauth path segment.
     */
    @POST("/m/v1/oauth/room/list/mansions")
    rx.Observable<Object> listOauthMansionRooms(@Body RequestRoomListOfMantions requestBody);

    @POST("/m/v1/room/list/mansions")
    rx.Observable<Object> listMansionRooms(@Body RequestRoomListOfMantions requestBody);

    /**
     * Unlike the neighbouring /m lists, the station and selected-room lists are typed as
     * MansionPagerList.
     */
    @POST("/m/v1/railway/room/list")
    rx.Observable<MansionPagerList> listStationRooms(@Body RequestRoomByStation requestBody);

    /**
     * The ranking for a key, e.g. "hot"; the JSON tree is handed on as it came.
     */
    @POST("/m/v1/room/list/top")
    rx.Observable<JsonObject> listTopRooms(@Body RequestMansionListByKey requestBody);

    @POST("/m/v1/room/list/selected")
    rx.Observable<MansionPagerList> listSelectedRooms(@Body RequestFavList requestBody);

    // 特集取得
    @GET("/api/v7/index/special")
    rx.Observable<BaseV2Response<SpLandResp>> getSpecialIndex();

    // 特集リスト
    @GET("/api/web/special/list")
    rx.Observable<BaseV2Response<SpecialListResp>> getSpecialList(
        @Query("page") Integer page,
        @Query("size") Integer size,
        @Query("param") String param
    );

    /**
     * Page and size are Strings here but Integers in getSpecialList, so callers convert the
     * numbers themselves. A null value leaves the parameter out.
     */
    @GET("/api/v7/sales")
    rx.Observable<BaseV2Response<SaleHomeResp>> getSales(
        @Query("page") String page,
        @Query("size") String size
    );

    // api v7
    @GET("/api/v7/recommend/index")
    rx.Observable<BaseV2Response<ArrayList<RecommendEstateData>>> getRecommendIndex();

    /**
     * GET lists the user's requests and POST on the same path submits one; deleteUserRequest
     * removes one by id.
     */
    @GET("/api/v7/user_request")
    rx.Observable<BaseV2Response<ArrayList<UserNeedsItemData>>> getUserRequests();

    @POST("/api/v7/user_request")
    rx.Observable<BaseV2Response<Object>> submitUserRequest(@Body NeedsLogReq requestBody);

    /**
     * Without encoded = true, Retrofit URL-encodes this id before placing it in the path, unlike
     * the booking ids.
     */
    @DELETE("/api/v7/user_request/{id}")
    rx.Observable<BaseV2Response<Object>> deleteUserRequest(@Path("id") String id);

    @POST("/api/v7/room/add")
    rx.Observable<BaseV2Response<Object>> addFavoriteRoom(@Body EstateFavReq requestBody);

    @DELETE("/api/v7/room/{id}")
    rx.Observable<BaseV2Response<Object>> deleteRoom(@Path("id") String id);

    /**
     * A POST to the bare /api/v7/room path runs a search with EstateCondition, while GET and
     * DELETE on /api/v7/room/{id} act on a single room.
     */
    @POST("/api/v7/room")
    rx.Observable<BaseV2Response<EstateListResp>> searchRooms(@Body EstateCondition requestBody);

    /**
     * Status changes for a recommended estate use PUT, with the id in the path and an
     * UpdateEstateStatusReq body.
     */
    @PUT("/api/v7/recommend/{id}")
    rx.Observable<BaseV2Response<Object>> updateRecommendStatus(
        @Path("id") String id,
        @Body UpdateEstateStatusReq requestBody
    );

    /**
     * Two profile reads exist: /api/v7/user returns MyProfile, and /api/v7/user_profile returns
     * UserV7Profile, which updateUserProfile writes back with a POST.
     */
    @GET("/api/v7/user")
    rx.Observable<BaseV2Response<MyProfile>> getMyProfile();

    @GET("/api/v7/user_profile")
    rx.Observable<BaseV2Response<UserV7Profile>> getUserProfile();

    @POST("/api/v7/user_profile")
    rx.Observable<BaseV2Response<Object>> updateUserProfile(@Body UserProfileUpdateReq requestBody);

    /**
     * Favorites, inquiries and room history all post an EstateHistoryReq and receive
     * EstateAllTypeItemResp, so one result type covers all three.
     */
    @POST("/api/v7/my/favorite")
    rx.Observable<BaseV2Response<EstateAllTypeItemResp>> addMyFavorite(@Body EstateHistoryReq requestBody);

    @POST("/api/v7/my/inquiry")
    rx.Observable<BaseV2Response<EstateAllTypeItemResp>> submitMyInquiry(@Body EstateHistoryReq requestBody);

    @POST("/api/v7/room/history")
    rx.Observable<BaseV2Response<EstateAllTypeItemResp>> getRoomHistory(@Body EstateHistoryReq requestBody);

    /**
     * This PUT declares no body, so Retrofit sends it with an empty one.
     */
    @PUT("/api/v7/user_profile/expired/{id}")
    rx.Observable<BaseV2Response<Object>> expireUserProfile(@Path("id") String id);

    @GET("/api/v7/recommend/card")
    rx.Observable<BaseV2Response<CardEstateResp>> getCardRecommendations();

    /**
     * Detail, extend, trade, market and invest are separate GETs under /api/v7/room/{id}, each
     * with its own model, so gathering all of them takes five requests.
     */
    @GET("/api/v7/room/{id}")
    rx.Observable<BaseV2Response<EstateDetailResp>> getRoomDetailById(@Path("id") String id);

    @GET("/api/v7/room/{id}/extend")
    rx.Observable<BaseV2Response<EstateExtendResp>> getRoomExtend(@Path("id") String id);

    @GET("/api/v7/room/{id}/trade")
    rx.Observable<BaseV2Response<TradeInfoV2>> getRoomTrade(@Path("id") String id);

    @GET("/api/v7/room/{id}/market")
    rx.Observable<BaseV2Response<MarketGraph>> getRoomMarket(@Path("id") String id);

    @GET("/api/v7/room/{id}/invest")
    rx.Observable<BaseV2Response<InvestData>> getRoomInvest(@Path("id") String id);

    @GET("/api/v7/system/personal")
    rx.Observable<BaseV2Response<SystemPersonalResp>> getSystemPersonal();

    /**
     * Retrofit turns the boolean into the header text true or false. Because a primitive cannot be
     * null, the debug header is sent on every call.
     */
    @POST("/api/v7/sns/track")
    rx.Observable<BaseV2Response<Object>> trackSns(
        @Header("debug") boolean debug,
        @Body SnsTrackReq requestBody
    );
}
