/*
 * Shows the detail of the room whose id is in the "room_id" argument, binding a DetailInfo to the
 * layout through data binding. The fetched DetailInfo is stored in the host
 * MansionDetailActivity's detailInfo field. When the fragment resumes with that field already set,
 * it binds the cached object instead of requesting it again. Every cast assumes the host is a
 * MansionDetailActivity.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvedor.app.Sushi.Models.DetailInfo;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.RequestRoomDetail;
import com.jalvedor.app.Sushi.UI.Activity.MansionDetailActivity;
import app.util.AppUtils;
import com.jalvedor.app.Sushi.Utils.BaseFragment;
import app.util.RetryWithDelay;
import app.util.ApiClient;
import app.api.RoomApi;
import com.jalvedor.app.Sushi.databinding.DetailInfoBinding;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailInfoFragment extends BaseFragment {

    private View rootView;
    private DetailInfoBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail1, container, false);

        // Sets a static context in AppUtils before the request is made.
        AppUtils.appContext = getContext();
        rootView = binding.getRoot();
        fetchRoomDetail();
        ((TextView) rootView.findViewById(R.id.btnLookMap)).setOnClickListener(new View.OnClickListener() {
            // The map link switches the host's view pager to page index 4 with smooth scrolling.
            @Override
            public void onClick(View view) {
                ((MansionDetailActivity) (getActivity())).viewPager.setCurrentItem(4, true);
            }
        });
        MobclickAgent.onPageStart("Details_page_Detailed");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MobclickAgent.onPageEnd("Details_page_Detailed");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null detailInfo means no fetch has delivered yet, so the detail is requested again.
        // Otherwise the shared copy is bound and the loading bar is hidden.
        if (((MansionDetailActivity) getActivity()).detailInfo == null) {
            fetchRoomDetail();
        } else {
            bindDetail();
        }
    }

    private void bindDetail() {
        rootView.findViewById(R.id.loading_bar).setVisibility(View.INVISIBLE);
        binding.setDetail(((MansionDetailActivity) getActivity()).detailInfo);
    }

    private void fetchRoomDetail() {
        RoomApi service = ApiClient.createService(RoomApi.class);
        // The language comes from NeoXApplication.getLanguage(). Errors pass through
        // RetryWithDelay(6, 3000) before onError, which only logs and hides the loading bar.
        service.getRoomDetail(new RequestRoomDetail(NeoXApplication.getLanguage(), getArguments().getString("room_id")))
                .retryWhen(new RetryWithDelay(6, 3000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DetailInfo>() {
                    @Override
                    public void onCompleted() {
                        rootView.findViewById(R.id.loading_bar).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ERROR", String.valueOf(e.getLocalizedMessage()));
                        rootView.findViewById(R.id.loading_bar).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(DetailInfo detail) {
                        // The response can arrive after the fragment is detached. In that case
                        // getActivity() is null and the result is dropped rather than cached.
                        if (getActivity() != null) {
                            ((MansionDetailActivity) getActivity()).detailInfo = detail;
                            Log.e("getRoomDetailInfo", detail.toString());
                            bindDetail();
                        }
                    }
                });
    }
}
