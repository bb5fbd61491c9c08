package collect;

import android.text.TextUtils;

import com.jalvedor.app.Sushi.Models.EstateFavReq;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import app.api.EstateApi;
import app.util.ApiClient;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds or removes a favourite room through EstateApi (/api/v7/room) and reports to a
 * CollectListener.
 */
public class CollectHelper {

    /**
     * collect true adds the room, false removes it. type is the room type code ("5", "6", "8",
     * "9"); an empty type counts as "5". Code 0 in the answer is a success, anything else or a
     * request error a failure.
     */
    public static void toggleCollect(boolean collect, String roomId, String type, final CollectListener listener) {
        Observable<BaseV2Response<Object>> request;
        EstateApi api = ApiClient.createService(EstateApi.class);
        if (collect) {
            EstateFavReq req = new EstateFavReq();
            req.setRoom_id(roomId);
            req.setType(TextUtils.isEmpty(type) ? 5 : Integer.parseInt(type));
            request = api.addFavoriteRoom(req);
        } else {
            request = api.deleteRoom(roomId);
        }
        listener.onStart();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseV2Response<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure();
                    }

                    @Override
                    public void onNext(BaseV2Response<Object> response) {
                        if (response != null && response.getCode() == 0) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure();
                        }
                    }
                });
    }

    public static void changeFavorite(boolean favorite, String roomId, String type, CollectListener listener) {
        toggleCollect(favorite, roomId, type, listener);
    }
}
