package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Adapters.MeFragmentFunctionAdapter;
import com.jalvedor.app.Sushi.Models.MeFunctionModel;
import com.jalvedor.app.Sushi.Models.UserInfo;
import com.jalvedor.app.Sushi.Models.UserInfoV3Resp;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.RequestEntity.EmptyEntity;
import com.jalvedor.app.Sushi.UI.Activity.FontChangeActivity;
import com.jalvedor.app.Sushi.UI.Activity.LoginActivity;
import com.jalvedor.app.Sushi.UI.Activity.MainActivity;
import com.jalvedor.app.Sushi.UI.Activity.MyFavoriteActivity;
import com.jalvedor.app.Sushi.UI.Activity.NewMansionNotifyActivity;
import com.jalvedor.app.Sushi.UI.Activity.NotifyActivity;
import com.jalvedor.app.Sushi.UI.Activity.SettingsListActivity;
import com.umeng.analytics.MobclickAgent;

import popup.SharePopup;

import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import app.util.ApiClient;
import app.util.ApiRequests;
import app.util.ErrorHandler;
import app.util.AppUtils;
import app.util.WechatShareManager;

import app.api.AuthApi;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import rx.Observer;

import config.DimenUtil;

/**
 * Profile tab with a user header, a function list and entry rows with unread dots. Every
 * getActivity cast requires MainActivity as the host.
 */
@Deprecated
public class NewMeFragment extends com.jalvedor.app.Sushi.Utils.BaseFragment implements View.OnClickListener
{

    private ImageView avatarImage;
    private TextView nameText;
    private TextView subtitleText;
    private TextView loginButton;

    private View notifyDot;
    private View activityDot;

    private RecyclerView functionList;
    private LinearLayoutManager layoutManager;
    private MeFragmentFunctionAdapter functionAdapter;
    private List functions = new ArrayList();

    private SharePopup sharePopup;
    /**
     * Sends the stored token. Only a response with code 200 updates the name and avatar.
     */
    private void loadUserInfo()
    {
        ApiClient.createService(AuthApi.class,AppPrefs.getToken(getContext()))
                .getProfile(new EmptyEntity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleProfile((UserInfoV3Resp) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UserProfile-ERROR",String.valueOf(e.getLocalizedMessage()));
                        ErrorHandler.handleError(getActivity(), e);

                    }

                    public void handleProfile(UserInfoV3Resp resp)
                    {
                        if (resp.getCode() == 200) {
                            UserInfo userInfo = resp.getData();
                            // The name is stored in prefs as well as shown.
                            AppPrefs.saveUserName(getContext(),
                                    userInfo.getName());
                            nameText.setText(userInfo.getName());
                            // An empty avatar url skips Glide and shows the default head picture
                            // directly.
                            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                                Glide.with(getActivity())
                                        .load(userInfo.getAvatar())
                                        .placeholder(R.drawable.ic_me_headpicture_s)
                                        .error(R.drawable.ic_me_headpicture_s)
                                        .circleCrop()
                                        .into(avatarImage);
                            } else {
                                avatarImage.setImageResource(R.drawable.ic_me_headpicture_s);
                            }
                        }
                    }
                });
    }

    /**
     * Hides the action bar with animation disabled, so it disappears at once.
     */
    private void initViews(View v)
    {
        ((MainActivity) getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().hide();


        avatarImage = v.findViewById(R.id.me_avatar_imageview);
        nameText = v.findViewById(R.id.me_name_textview);
        subtitleText = v.findViewById(R.id.textview_subtitle);
        loginButton = v.findViewById(R.id.login_textview_button);



        notifyDot = v.findViewById(R.id.view_dot_notify);
        activityDot = v.findViewById(R.id.view_dot_activity);

        functionList = v.findViewById(R.id.recyclerview_functions);
        layoutManager = new LinearLayoutManager(getActivity());
        functionList.setLayoutManager(layoutManager);


        // The order matters. onItemClick switches on these positions, and refreshUnreadDots sets
        // the unread flag on index 0.
        functions.add(new MeFunctionModel(R.drawable.ic_settings_white,getString(R.string.function_settings),true));
        functions.add(new MeFunctionModel(R.drawable.ic_setting_language_black,getString(R.string.language_settings), false));
        functions.add(new MeFunctionModel(R.drawable.ic_setting_share_black, getString(R.string.function_share), false));
        functions.add(new MeFunctionModel(R.drawable.ic_setting_thanks_black,getString(R.string.function_thanks), false));
        functionAdapter = new MeFragmentFunctionAdapter(functions);
        functionList.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener(new MeFragmentFunctionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position)
                {
                    case 0:
                        Intent intentActivity = new Intent(getActivity(), NotifyActivity.class);
                        intentActivity.putExtra("notifytype","activitynotify");
                        startActivity(intentActivity);
                        // The read time is stored in seconds, so 12,345,678 ms becomes 12,345.
                        // MainActivity's latest times are compared against it and must use the
                        // same unit.
                        AppPrefs.setPromotionReadTime(getActivity(),System.currentTimeMillis()/1000);
                        break;
                    case 1:
                        MobclickAgent.onEvent(getContext(),"LanguageSwitch_page");
                        startActivity(new Intent(getActivity(),FontChangeActivity.class));
                        break;
                    case 2:
                        // The popup is built once and reused on later taps.
                        if(sharePopup == null) {
                            final WechatShareManager shareManager = WechatShareManager.getInstance(getActivity());
                            sharePopup = new SharePopup(getActivity());
                            sharePopup.setOnItemClickListener(new SharePopup.OnShareItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Items 0 and 1 need WeChat installed. If wxApi is null the
                                    // check is skipped, and returning here leaves the popup open.
                                    if((position == 0 || position == 1) && NeoXApplication.wxApi != null && !NeoXApplication.wxApi.isWXAppInstalled())
                                    {
                                        AppUtils.showToast(getActivity(),getString(R.string.error_WeChat_not_installed));
                                        return;
                                    }
                                    switch (position)
                                    {
                                        case 0:
                                            // Items 0 and 1 differ only in the last argument
                                            // passed to share.
                                            shareManager.share(shareManager.newWebpageContent(getActivity().getString(R.string.share_title),getActivity().getString(R.string.share_description),DimenUtil.getBaseUrl()+"/app",R.drawable.app_share_img),0);
                                            break;
                                        case 1:
                                            shareManager.share(shareManager.newWebpageContent(getActivity().getString(R.string.share_title),getActivity().getString(R.string.share_description),DimenUtil.getBaseUrl()+"/app", R.drawable.app_share_img),1);
                                            break;
                                        case 2:
                                            try {
                                                Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                                                        getActivity().getPackageName() + "/R.drawable.tutorial_page1_cn");
                                                Log.i("URI",uri.toString());

                                                // Shares the title and description as plain text
                                                // through the system chooser.
                                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                                shareIntent.setType("text/*");
                                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                shareIntent.putExtra(Intent.EXTRA_TEXT,getActivity().getString(R.string.share_title)+"\n"+getActivity().getString(R.string.share_description));
                                                getActivity().startActivity(Intent.createChooser(shareIntent, getActivity().getString(R.string.share_text)));
                                            }catch (Exception e)
                                            {
                                                e.toString();
                                            }
                                            break;
                                    }
                                    // Dismissed after every handled item, including the chooser
                                    // path.
                                    sharePopup.getPopupWindow().dismiss();
                                }
                            });
                        }
                        sharePopup.getPopupWindow().showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        break;
                    case 3:
                        Intent intentSettings = new Intent(getActivity(),SettingsListActivity.class);
                        startActivity(intentSettings);
                        break;
                }
            }
        });

        v.findViewById(R.id.info_center_linearlayout).setOnClickListener(this);
        v.findViewById(R.id.button_mansion_recommend).setOnClickListener(this);
        v.findViewById(R.id.comments_layout).setOnClickListener(this);
        v.findViewById(R.id.new_mansion_notify_layout).setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    /**
     * A dot is visible when MainActivity's latest time is newer than the stored read time.
     * INVISIBLE keeps the dot's space in the layout. Requires initViews to have filled functions
     * first.
     */
    public void refreshUnreadDots()
    {
        if(((MainActivity) getActivity()).informationStamp > AppPrefs.getInformationReadTime(getActivity()))
            notifyDot.setVisibility(View.VISIBLE);
        else
            notifyDot.setVisibility(View.INVISIBLE);

        if(((MainActivity) getActivity()).recommendStamp > AppPrefs.getRecommendStamp(getActivity()))
            activityDot.setVisibility(View.VISIBLE);
        else
            activityDot.setVisibility(View.INVISIBLE);

        if(((MainActivity) getActivity()).activitiesStamp > AppPrefs.getActivitiesReadTime(getActivity()))
        {
            ((MeFunctionModel)functions.get(0)).setUnRead(true);
            functionAdapter.notifyDataSetChanged();
        }
        else
        {
            ((MeFunctionModel)functions.get(0)).setUnRead(false);
            functionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.login_textview_button:
                startActivity(new Intent(getContext(),LoginActivity.class));
                break;
            case R.id.info_center_linearlayout:
                Intent intentInformationCenter = new Intent(getActivity(), NotifyActivity.class);
                intentInformationCenter.putExtra("notifytype","informationcenter");
                startActivity(intentInformationCenter);
                break;
            case R.id.button_mansion_recommend:
                Intent intentNotify = new Intent(getActivity(), NotifyActivity.class);
                intentNotify.putExtra("notifytype","mansionrecommend");
                startActivity(intentNotify);
                // Stored in seconds, like the other read times.
                AppPrefs.setMansionReadTime(getActivity(),System.currentTimeMillis()/1000);
                break;
            case R.id.comments_layout:
                // When not logged in, favourites redirect through the session-invalid path, while
                // the new-mansion row below uses the login prompt.
                if(AppPrefs.isLoggedIn(getContext())) {
                    MobclickAgent.onEvent(getActivity(), "Me_page", "Me_page_MyCollection");
                    startActivity(new Intent(getActivity(), MyFavoriteActivity.class));
                }else {
                    ApiRequests.redirectToLoginSessionInvalid(getContext());
                }
                break;
            case R.id.new_mansion_notify_layout:
                if(AppPrefs.isLoggedIn(getContext())) {
                    Intent newMansionNotifyIntent = new Intent(getContext(),NewMansionNotifyActivity.class);
                    newMansionNotifyIntent.putExtra("key","EXTRA_TYPE_NEW_MANSION");
                    newMansionNotifyIntent.putExtra("word",getString(R.string.functions_new_mansion_notify));
                    startActivity(newMansionNotifyIntent);

                }else
                    ApiRequests.redirectToLoginPrompt(getContext());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_v2,null);
        initViews(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden) {
            ((MainActivity) getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
            ((MainActivity) getActivity()).getSupportActionBar().hide();
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(getContext());
        // Runs on every resume, so a login or logout done elsewhere shows up on return. A
        // logged-in resume fetches the profile again.
        if(AppPrefs.isLoggedIn(getContext()))
        {
            loginButton.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            subtitleText.setVisibility(View.GONE);
            loadUserInfo();
        }else
        {
            // The logged-out state uses the _n head picture, distinct from the _s default used
            // while logged in.
            avatarImage.setImageResource(R.drawable.ic_me_headpicture_n);
            loginButton.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
        }
        // Recomputed on every resume so read times recorded by the screens opened from here are
        // reflected.
        refreshUnreadDots();
    }
}
