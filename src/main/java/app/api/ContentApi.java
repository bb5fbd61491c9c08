/*
 * Declares Retrofit calls for home-page content and for the area and tag pickers, each returning
 * an RxJava 1 Observable that runs the request when subscribed. The /api/v7 calls wrap their
 * payload in BaseV2Response, while the older /api/v3 home-page parts and the /m/v1 tags call
 * return bare models. The three /api/v3 parts are independent requests, so a caller combining them
 * handles each answer separately.
 */
package app.api;

import com.jalvedor.app.Sushi.Models.BannerPlaceHolderResp;
import com.jalvedor.app.Sushi.Models.EstateCityGroupItemData;
import com.jalvedor.app.Sushi.Models.EstateProvinceData;
import com.jalvedor.app.Sushi.Models.GeographyOption;
import com.jalvedor.app.Sushi.Models.HomeHotCityItemData;
import com.jalvedor.app.Sushi.Models.HomeMoreServiceData;
import com.jalvedor.app.Sushi.Models.HomeNewsArticleDataResp;
import com.jalvedor.app.Sushi.Models.HomePageDataOne;
import com.jalvedor.app.Sushi.Models.HomePageDataThree;
import com.jalvedor.app.Sushi.Models.HomePageDataTwo;
import com.jalvedor.app.Sushi.Models.HotHouseItem;
import com.jalvedor.app.Sushi.Models.MetroRentLevelTwoGeographyData;
import com.jalvedor.app.Sushi.Models.RecentlyVideoLiveData;
import com.jalvedor.app.Sushi.Models.TagList;
import com.jalvedor.app.Sushi.Models.VideoData;
import com.jalvedor.app.Sushi.RequestEntity.GeographyOptionReq;
import com.jalvedor.app.Sushi.RequestEntity.NewsArticleReq;
import com.jalvedor.app.Sushi.RequestEntity.RequestTag;
import com.jalvedor.app.Sushi.RequestEntity.VideoListReq;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service for home-page content (banners, hot cities and houses, news, videos) and the
 * area/tag option lists. Methods declared under several names on one path are the same call.
 */
public interface ContentApi {
    // ==== home page ====
    @GET("/api/v7/placeholder")
    rx.Observable<BaseV2Response<BannerPlaceHolderResp>> getBannerPlaceholders();



    @GET("/api/v7/city/hot")
    rx.Observable<BaseV2Response<ArrayList<HomeHotCityItemData>>> getHotCities();


    /**
     * tab and sort go out as query strings; Retrofit omits either one when it is null.
     */
    @GET("/api/v7/room/hot")
    rx.Observable<BaseV2Response<ArrayList<HotHouseItem>>> getHotHouses(
        @Query("tab") String tab,
        @Query("sort") String sort
    );

    @GET("/api/v7/service/more")
    rx.Observable<BaseV2Response<HomeMoreServiceData>> getMoreServices();

    @POST("/api/v7/article")
    rx.Observable<BaseV2Response<HomeNewsArticleDataResp>> getNewsArticles(@Body NewsArticleReq requestBody);


    /**
     * page and size are primitive ints, so they are always sent; category and country are left out
     * when null.
     */
    @GET("/api/v7/video")
    rx.Observable<BaseV2Response<VideoData>> getVideos(
        @Query("page") int page,
        @Query("size") int size,
        @Query("category") String category,
        @Query("country") String country
    );

    /**
     * A different path from getVideos: filters travel in a JSON body, and the answer is a flat
     * list of VideoData.Item instead of a whole VideoData.
     */
    @POST("/api/v7/video/list")
    rx.Observable<BaseV2Response<ArrayList<VideoData.Item>>> videoList(@Body VideoListReq requestBody);

    @GET("/api/v7/live/recent")
    rx.Observable<BaseV2Response<RecentlyVideoLiveData>> recentLive();

    // older home page, loaded in three parts
    @GET("/api/v3/home/first")
    rx.Observable<HomePageDataOne> getHomePageDataOne();

    /**
     * Second of the three /api/v3 parts, each with its own model type.
     */
    @GET("/api/v3/home/second")
    rx.Observable<HomePageDataTwo> getHomePageDataTwo();

    @GET("/api/v3/home/third")
    rx.Observable<HomePageDataThree> getHomePageDataThree();

    // ==== areas and tags ====
    @POST("/api/v7/geography/options")
    rx.Observable<BaseV2Response<ArrayList<GeographyOption>>> getGeographyOptions(@Body GeographyOptionReq requestBody);


    /**
     * Returns the parent area with its children, so the caller reads getChildren of the first
     * element.
     */
    @POST("/api/v7/geography/options/tree")
    rx.Observable<BaseV2Response<ArrayList<MetroRentLevelTwoGeographyData>>> getLevelTwoOptions(@Body GeographyOptionReq requestBody);

    /**
     * Returns one EstateProvinceData object, not a list as in the town lookup below.
     */
    @GET("/api/v7/geography/province")
    rx.Observable<BaseV2Response<EstateProvinceData>> getProvince();


    /**
     * Towns are fetched per city, passed as the city query value.
     */
    @GET("/api/v7/geography/town")
    rx.Observable<BaseV2Response<ArrayList<EstateCityGroupItemData>>> getTowns(@Query("city") String city);

    /**
     * Tag list from the /m/v1 side, sharing RequestTag with ApiService.getWatchCondition.
     */
    @POST("/m/v1/tags")
    rx.Observable<TagList> getTags(@Body RequestTag requestBody);
}
