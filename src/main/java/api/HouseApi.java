package api;

import com.jalvedor.app.Sushi.Models.HeatTrade;
import com.jalvedor.app.Sushi.Models.MansionCoordinatesWithWard;
import com.jalvedor.app.Sushi.Models.MapLabelSet;
import com.jalvedor.app.Sushi.Models.MatrixInfo;
import com.jalvedor.app.Sushi.RequestEntity.RequestCoordinates;
import com.jalvedor.app.Sushi.RequestEntity.RequestHeatTrade;
import com.jalvedor.app.Sushi.response.BaseXResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit service for the map search: mansions in an area, area averages, trade/price heat and
 * the labels around a room.
 */
public interface HouseApi {
    /**
     * The mansions come back as an untyped Object that the caller maps to MansionCoordinates.
     */
    @POST("/m/v1/map/mansions")
    rx.Observable<Object> searchMansions(@Body RequestCoordinates requestBody);


    @POST("/m/v1/map/mansions/ward")
    rx.Observable<MansionCoordinatesWithWard> getCoordinatesWithWard(@Body RequestCoordinates requestBody);

    @POST("/m/v1/map/matrix")
    rx.Observable<MatrixInfo> matrixInfo(@Body RequestCoordinates requestBody);


    // trade-count heat
    @POST("/m/v1/map/heat/trade")
    rx.Observable<HeatTrade> tradeHeat(@Body RequestHeatTrade requestBody);


    // price heat
    @POST("/m/v1/map/heat/price")
    rx.Observable<HeatTrade> priceHeat(@Body RequestHeatTrade requestBody);


    @GET("/api/v7/room/{id}/labels")
    rx.Observable<BaseXResponse<MapLabelSet>> getMapLabels(@Path("id") String id);
}
