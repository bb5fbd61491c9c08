/*
 * Describes the v7 booking endpoints: calendars, listing, creating, editing, cancelling and
 * joining bookings, plus reading and setting system switches. Every method returns an RxJava 1
 * Observable of BaseV2Response, so callers unwrap one envelope type, and endpoints with no useful
 * payload use Object as the data type.
 */
package app.api;

import com.jalvedor.app.Sushi.Models.BookingBody;
import com.jalvedor.app.Sushi.Models.BookingCalendar;
import com.jalvedor.app.Sushi.Models.BookingDetail;
import com.jalvedor.app.Sushi.Models.BookingEditBody;
import com.jalvedor.app.Sushi.Models.BookingHomeResp;
import com.jalvedor.app.Sushi.Models.BookingLatest;
import com.jalvedor.app.Sushi.Models.BookingListResponse;
import com.jalvedor.app.Sushi.Models.BookingTomorrowResp;
import com.jalvedor.app.Sushi.Models.CustomPushBody;
import com.jalvedor.app.Sushi.Models.MeetingSchedule;
import com.jalvedor.app.Sushi.Models.SwitchResp;
import com.jalvedor.app.Sushi.Models.TimeSalesItem;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookingApi {

    @GET("/api/v7/calendar")
    rx.Observable<BaseV2Response<BookingCalendar>> getCalendar();

    /**
     * Both query values are passed as given, so matching the date format is up to the caller. A
     * null argument makes Retrofit leave that parameter out.
     */
    @GET("/api/v7/calendar/daily")
    rx.Observable<BaseV2Response<List<TimeSalesItem>>> getDailyCalendar(
            @Query(value = "tracker_id") String trackerId,
            @Query(value = "date") String date
    );

    /**
     * Boxed Integer parameters may be null, and Retrofit then omits that parameter rather than
     * sending an empty value.
     */
    @GET("/api/v7/booking")
    rx.Observable<BaseV2Response<BookingListResponse>> listBookings(
            @Query(value = "page") Integer page,
            @Query(value = "size") Integer size,
            @Query(value = "select_type") Integer selectType
    );

    @POST("/api/v7/booking")
    rx.Observable<BaseV2Response<MeetingSchedule>> createBooking(
            @Body BookingBody body
    );

    /**
     * With encoded = true, the id goes into the path without URL encoding, so an id containing a
     * slash or question mark changes the request path. The same holds for every id path below.
     */
    @PUT("/api/v7/booking/{id}")
    rx.Observable<BaseV2Response<MeetingSchedule>> updateBooking(
            @Path(value = "id", encoded = true) String id,
            @Body BookingEditBody body
    );

    @GET("/api/v7/booking/{id}")
    rx.Observable<BaseV2Response<BookingDetail>> getBookingDetail(
            @Path(value = "id", encoded = true) String id
    );

    @GET("/api/v7/booking/latest")
    rx.Observable<BaseV2Response<BookingLatest>> getLatestBooking();

    @GET("/api/v7/booking/record")
    rx.Observable<BaseV2Response<BookingHomeResp>> getBookingRecord();

    /**
     * No body is declared, so Retrofit sends this PUT with an empty body; closeBooking does the
     * same for its POST.
     */
    @PUT("/api/v7/booking/cancel/{id}")
    rx.Observable<BaseV2Response<Object>> cancelBooking(
            @Path(value = "id", encoded = true) String id
    );

    /**
     * Hits the same path as cancelBooking but sends a string map as the body, with keys chosen by
     * the caller.
     */
    @PUT("/api/v7/booking/cancel/{id}")
    rx.Observable<BaseV2Response<Object>> cancelBookingWithReason(
            @Path(value = "id", encoded = true) String id,
            @Body Map<String, String> body
    );

    @PUT("/api/v7/booking/join/{id}")
    rx.Observable<BaseV2Response<Object>> joinBooking(
            @Path(value = "id", encoded = true) String id
    );

    @POST("/api/v7/booking/close")
    rx.Observable<BaseV2Response<Object>> closeBooking();

    @GET("/api/v7/booking/tomorrow")
    rx.Observable<BaseV2Response<BookingTomorrowResp>> getTomorrowBooking();

    /**
     * GET and POST share this path: this method reads a switch by key, and updateSwitch writes one
     * from a CustomPushBody.
     */
    @GET("/api/v7/system/switch")
    rx.Observable<BaseV2Response<SwitchResp>> getSwitch(
            @Query(value = "key") String key
    );

    @POST("/api/v7/system/switch")
    rx.Observable<BaseV2Response<Object>> updateSwitch(@Body CustomPushBody body);
}
