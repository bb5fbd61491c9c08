/*
 * Shows a full-width dialog that lists recommended rooms through ConsultRecommendRoomV6Adapter. On
 * submit it posts the ids the adapter returns, together with the earlier inquiry id, to
 * RoomApi.recommendInquiry. The request runs on the io scheduler and its result is handled on the
 * main thread, where success closes the dialog. submitButton stays disabled while a request is in
 * flight, so a second tap cannot send the same inquiry twice.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Adapters.ConsultRecommendRoomV6Adapter;
import com.jalvedor.app.Sushi.Models.ConsultRecommendsItemData;
import com.jalvedor.app.Sushi.Models.HomeConsultResp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.InquiryMultiV5Req;

import java.util.ArrayList;

import app.api.RoomApi;
import app.util.ApiClient;
import app.util.AppUtils;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * After an inquiry, lists recommended rooms and sends one inquiry for all of them
 * (RoomApi.recommendInquiry).
 */
public class ConsultRecommendDialog extends Dialog {

    /**
     * Holds the recommendation list; submit asks it for ids, so the set sent is whatever getIds
     * returns at the moment of the tap.
     */
    private final ConsultRecommendRoomV6Adapter adapter;
    private final String inquiryId;
    private final View submitButton;

    /**
     * inquiryId is the id of the inquiry just made; the recommended rooms are sent with it.
     */
    public ConsultRecommendDialog(Context context, ArrayList<ConsultRecommendsItemData> recommends, String inquiryId) {
        super(context);
        this.inquiryId = inquiryId;
        // Inflated with a null parent, so the root's layout params are not applied; the window
        // size is set explicitly after setContentView instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_consult_recommend, null);
        RecyclerView list = contentView.findViewById(R.id.consult_recommend_dialog_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ConsultRecommendRoomV6Adapter(context, recommends);
        list.setAdapter(adapter);
        contentView.findViewById(R.id.consult_recommend_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitButton = contentView.findViewById(R.id.consult_recommend_dialog_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        setContentView(contentView);
        // Must come after setContentView: it widens the dialog window to the screen width while
        // the height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Code 200 closes the dialog; otherwise the server message or a failure text is shown and the
     * button can be tapped again.
     */
    private void submit() {
        // Disabled first so a tap during the request cannot send another inquiry; each failure
        // path below enables it again, and success leaves it off because the dialog closes.
        submitButton.setEnabled(false);
        InquiryMultiV5Req req = new InquiryMultiV5Req();
        req.setEstate_ids(adapter.getIds());
        req.setInquiry_id(inquiryId);
        ApiClient.createService(RoomApi.class).recommendInquiry(req, "application/json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeConsultResp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure has no server message, so the fixed failure
                        // text is shown.
                        submitButton.setEnabled(true);
                        AppUtils.showToast(getContext(), getContext().getString(R.string.consult_recommend_dialog_failed));
                    }

                    @Override
                    public void onNext(HomeConsultResp resp) {
                        // A null response or any code other than 200 counts as a failure; the
                        // server's message is preferred, and the failure string is used when that
                        // message is null.
                        if (resp != null && resp.getCode() == 200) {
                            AppUtils.showToast(getContext(), getContext().getString(R.string.consult_recommend_dialog_success));
                            dismiss();
                        } else {
                            submitButton.setEnabled(true);
                            AppUtils.showToast(getContext(), resp == null || resp.getMessage() == null
                                    ? getContext().getString(R.string.consult_recommend_dialog_failed) : resp.getMessage());
                        }
                    }
                });
    }
}
