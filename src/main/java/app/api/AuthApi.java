/*
 * Declares the Retrofit endpoints for signing up and signing in by SMS or captcha code, password
 * or WeChat, plus account, version and server-time calls. The rx.Observable return types need an
 * RxJava 1 call adapter on the Retrofit instance that builds the implementation, and that instance
 * also supplies the base URL and converter. Most endpoints return their model directly, while
 * unregisterAccount, the v7 captcha call and both timestamp calls wrap theirs in BaseV2Response,
 * so callers unwrap the two shapes differently. The v5 captcha calls are signed outside this
 * interface, which only places app_id, timestamp and sign in the query string.
 */
package app.api;

import com.jalvedor.app.Sushi.Models.AppUpdateInfoResp;
import com.jalvedor.app.Sushi.Models.CommonV3Resp;
import com.jalvedor.app.Sushi.Models.CommonV7SnsCodeReq;
import com.jalvedor.app.Sushi.Models.ResultConsultSnsCode;
import com.jalvedor.app.Sushi.Models.ResultSMSRegister;
import com.jalvedor.app.Sushi.Models.TimestampResp;
import com.jalvedor.app.Sushi.Models.UserInfoV3Resp;
import com.jalvedor.app.Sushi.Models.UserTokenResp;
import com.jalvedor.app.Sushi.Models.WeChatTokenV3Resp;
import com.jalvedor.app.Sushi.RequestEntity.CommonSnsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.ConsultSmsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.EmptyEntity;
import com.jalvedor.app.Sushi.RequestEntity.LoginBySnsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.PasswordLoginReq;
import com.jalvedor.app.Sushi.RequestEntity.RequestForgetPass;
import com.jalvedor.app.Sushi.RequestEntity.RequestRegister;
import com.jalvedor.app.Sushi.RequestEntity.RequestVeriCode;
import com.jalvedor.app.Sushi.RequestEntity.UnRegisterReq;
import com.jalvedor.app.Sushi.RequestEntity.WeChatBindPhoneV3Req;
import com.jalvedor.app.Sushi.RequestEntity.WeChatTokenReq;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthApi {

    // モバイルアプリからの電話番号認証用にショートメッセージを送信する。
    @POST("/m/v1/sms/sendcode")
    rx.Observable<ResultSMSRegister> sendVerificationCode(@Body RequestVeriCode requestVeriCode);

    /**
     * The profile is fetched with POST rather than GET, so an EmptyEntity is passed to fill the
     * request body.
     */
    @POST("/api/v3/account/profile")
    rx.Observable<UserInfoV3Resp> getProfile(@Body EmptyEntity emptyEntity);

    // SMS認証による登録
    @POST("/m/v1/sms/oauth")
    rx.Observable<ResultSMSRegister> registerBySms(@Body RequestRegister requestRegister);

    // 会員用の password認証
    @POST("/api/v4/auth/signin/password")
    rx.Observable<UserTokenResp> signInWithPassword(@Body PasswordLoginReq passwordLoginReq);

    // 忘れたパスワード
    @POST("/api/v4/auth/reset/password")
    rx.Observable<CommonV3Resp> resetPassword(@Body RequestForgetPass requestForgetPass);

    // アプリのバージョン確認
    @POST("/api/v1/system/check/version")
    rx.Observable<AppUpdateInfoResp> checkAppVersion();

    // 会員の退会
    @POST("/api/v4/account/unregister")
    rx.Observable<BaseV2Response<Object>> unregisterAccount(@Body UnRegisterReq unRegisterReq);

    // HomeConsult 向け SMS送信（/m/v2/inquiry/send-sms）
    @POST("/m/v2/inquiry/send-sms")
    rx.Observable<ResultConsultSnsCode> sendConsultSmsCode(@Body ConsultSmsCodeReq consultSmsCodeReq);

    // WeChatでログイン
    @POST("/api/v3/auth/signin/wechat")
    rx.Observable<WeChatTokenV3Resp> signInWithWeChat(@Body WeChatTokenReq weChatTokenReq);

    // WeChat認証後に、電話番号と紐づける
    @POST("/api/v4/auth/binding")
    rx.Observable<UserTokenResp> bindWeChatPhone(@Body WeChatBindPhoneV3Req weChatBindPhoneV3Req);

    // SNS 確認コード送信（/api/v5/auth/captcha）
    @POST("/api/v5/auth/captcha")
    rx.Observable<CommonV3Resp> sendSnsCaptcha(
            @Body CommonSnsCodeReq commonSnsCodeReq,
            @Query("app_id") String appId,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign
    );

    // SNS 確認コードでログイン（/api/v5/auth/signin/captcha）
    @POST("/api/v5/auth/signin/captcha")
    rx.Observable<UserTokenResp> signInWithSnsCaptcha(
            @Body LoginBySnsCodeReq loginBySnsCodeReq,
            @Query("app_id") String appId,
            @Query("timestamp") String timestamp,
            @Query("sign") String sign
    );

    /**
     * Unlike the v5 captcha call, this v7 send carries no app_id, timestamp or sign query
     * parameters, and it returns an untyped payload inside BaseV2Response.
     */
    @POST("/api/v7/captcha/send")
    rx.Observable<BaseV2Response<Object>> sendCaptcha(@Body CommonV7SnsCodeReq commonSnsCodeReq);

    /**
     * Both timestamp endpoints return the same BaseV2Response<TimestampResp> and differ only in
     * path: v5 here and v7 open below.
     */
    @GET("/api/v5/timestamp")
    rx.Observable<BaseV2Response<TimestampResp>> getTimestamp();

    @GET("/api/v7/open/timestamp")
    rx.Observable<BaseV2Response<TimestampResp>> getOpenTimestamp();
}
