/*
 * Declares room detail and inquiry endpoints, all sent as POST with a body: summaries, market
 * graphs, trade history, similar rooms, favorites, estate details and several inquiry submissions.
 * Calls with a /oauth path segment are the signed-in forms of the anonymous ones and take the same
 * request types. Most inquiry and estate detail calls take an Accept value per call. Retrofit
 * omits a @Header whose value is null, so passing null sends no Accept from this interface. The
 * similar-room calls return Object and leave parsing to the caller, and the favorite calls return
 * Void, so their response body is not parsed.
 */
package app.api;

import com.jalvedor.app.Sushi.Models.ConsultRoomResp;
import com.jalvedor.app.Sushi.Models.DetailInfo;
import com.jalvedor.app.Sushi.Models.HomeConsultResp;
import com.jalvedor.app.Sushi.Models.HomeConsultV5Resp;
import com.jalvedor.app.Sushi.Models.HouseDetail.BaseModel;
import com.jalvedor.app.Sushi.Models.MarketGraph;
import com.jalvedor.app.Sushi.Models.Summary;
import com.jalvedor.app.Sushi.Models.TradeInfo;
import com.jalvedor.app.Sushi.RequestEntity.ContactUsCommonReq;
import com.jalvedor.app.Sushi.RequestEntity.DepositSaleConsultReq;
import com.jalvedor.app.Sushi.RequestEntity.HomeConsultReq;
import com.jalvedor.app.Sushi.RequestEntity.HouseInquiryReq;
import com.jalvedor.app.Sushi.RequestEntity.InquiryMultiV5Req;
import com.jalvedor.app.Sushi.RequestEntity.RequestFav;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomDetail;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomDetailConsult;
import com.jalvedor.app.Sushi.RequestEntity.VistorRequestRoomDetail;
import com.jalvedor.app.Sushi.UI.renting.model.BaseResponseEntity;
import com.jalvedor.app.Sushi.UI.renting.model.RentInquiryRequestV2Entity;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * storeDepositSaleInquiry and storeContactUsInquiry post to the same /api/v4/inquiry/store path
 * with the same HomeConsultResp result, so the body class alone decides what the server receives.
 * The last method, submitRentInquiry, is the only one here returning the renting package's
 * BaseResponseEntity wrapper, and the only inquiry call without an Accept parameter.
 */
public interface RoomApi {

    // 同類のお部屋
    @POST("/m/v1/room/similar")
    rx.Observable<Object> getSimilarRooms(@Body RequestRoomDetail requestRoomDetail);

    // 相場価格
    @POST("/m/v1/room/market")
    rx.Observable<MarketGraph> getMarketGraph(@Body RequestRoomDetail requestRoomDetail);

    // 概要
    @POST("/m/v1/room/summary")
    rx.Observable<Summary> getRoomSummary(@Body RequestRoomDetail requestRoomDetail);

    // 取引履歴
    @POST("/m/v1/room/tradehistory")
    rx.Observable<TradeInfo> getTradeHistory(@Body RequestRoomDetail requestRoomDetail);

    // 物件の詳細
    @POST("/m/v1/room/detail")
    rx.Observable<DetailInfo> getRoomDetail(@Body RequestRoomDetail requestRoomDetail);

    // 概要　　（ログイン済）
    @POST("/m/v1/oauth/room/summary")
    rx.Observable<Summary> getOauthRoomSummary(@Body RequestRoomDetail requestRoomDetail);

    // リクエスト：ログインユーザーお気に入り登録
    @POST("/api/v3/favorite/add")
    rx.Observable<Void> addFavorite(@Body RequestFav requestFav);

    // 類似する物件を表示
    @POST("/m/v1/oauth/room/similar")
    rx.Observable<Object> getOauthSimilarRooms(@Body RequestRoomDetail requestRoomDetail);

    // リクエスト：ログインユーザーお気に入り削除
    @POST("/api/v3/favorite/cancel")
    rx.Observable<Void> removeFavorite(@Body RequestFav requestFav);

    // 物件詳細（ログイン済）
    @POST("/m/v1/oauth/estate/detail")
    rx.Observable<BaseModel> getOauthEstateDetail(
            @Body VistorRequestRoomDetail visRequestRoomDetail,
            @Header("Accept") String acceptHeader
    );

    // 物件詳細
    @POST("/m/v1/estate/detail")
    rx.Observable<BaseModel> getEstateDetail(
            @Body VistorRequestRoomDetail visRequestRoomDetail,
            @Header("Accept") String acceptHeader
    );

    // 部屋情報の問い合わせ（/m/v2/room/inquiry）
    @POST("/m/v2/room/inquiry")
    rx.Observable<ConsultRoomResp> submitRoomInquiry(
            @Body RequestRoomDetailConsult requestRoomDetailConsult,
            @Header("Accept") String acceptHeader
    );

    // 物件問い合わせ v5
    @POST("/api/v5/inquiry/store")
    rx.Observable<HomeConsultV5Resp> storeHouseInquiry(
            @Body HouseInquiryReq houseInquiryReq,
            @Header("Accept") String acceptHeader
    );

    // おすすめ問い合わせ v5 multi
    @POST("/api/v5/inquiry/recommend")
    rx.Observable<HomeConsultResp> recommendInquiry(
            @Body InquiryMultiV5Req inquiryMultiV5Req,
            @Header("Accept") String acceptHeader
    );

    // 売却相談の問い合わせ v4
    @POST("/api/v4/inquiry/store")
    rx.Observable<HomeConsultResp> storeDepositSaleInquiry(
            @Body DepositSaleConsultReq depositSaleConsultReq,
            @Header("Accept") String acceptHeader
    );

    // お問い合わせ v4
    @POST("/api/v4/inquiry/store")
    rx.Observable<HomeConsultResp> storeContactUsInquiry(
            @Body ContactUsCommonReq contactUsReq,
            @Header("Accept") String acceptHeader
    );

    // HomeConsult：問い合わせ（/m/v2/home/inquiry）
    @POST("/m/v2/home/inquiry")
    rx.Observable<HomeConsultResp> submitHomeInquiry(
            @Body HomeConsultReq homeConsultReq,
            @Header("Accept") String acceptHeader
    );

    // 賃貸物件の問い合わせ
    @POST("/m/v2/rental/inquiry")
    rx.Observable<BaseResponseEntity<Object>> submitRentInquiry(
            @Body RentInquiryRequestV2Entity rentInquiryRequestV2Entity
    );

}
