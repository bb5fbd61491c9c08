/*
 * Handles taps in the share popup built by MeFragment.showShareDialog. Positions 0 and 1 share an
 * app webpage through WechatShareManager, passing 0 or 1 as the last argument, and position 2
 * opens a system chooser with the share text. Afterwards the popup is dismissed through the
 * fragment's sharePopup field. The WeChat positions stop early with a toast when the WeChat API
 * reports the app is not installed.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import popup.SharePopup;

import app.util.AppUtils;
import app.util.WechatShareManager;

import config.DimenUtil;

class ShareMenuListener implements SharePopup.OnShareItemClickListener {
  final MeFragment fragment;
  final WechatShareManager shareManager;

  ShareMenuListener(MeFragment fragment, WechatShareManager shareManager) {
    this.fragment = fragment;
    this.shareManager = shareManager;
  }

  @Override
  public void onItemClick(int position) {
    if (position == 0 || position == 1) {
      IWXAPI wxApi = NeoXApplication.wxApi;
      // A null wxApi skips this check and the share is still attempted. The early return leaves
      // the popup open.
      if (wxApi != null && !wxApi.isWXAppInstalled()) {
        AppUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.msg_not_install_wx));
        return;
      }
    }

    if (position != 0) {
      if (position != 1) {
        if (position == 2) {
          try {
            // This only logs a resource URI; the intent below carries text alone.
            Log.i("URI", Uri.parse("android.resource://" + this.fragment.getActivity().getPackageName() + "/R.drawable.tutorial_page1_cn").toString());
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The shared text is the app message and the description, separated by a newline.
            intent.putExtra("android.intent.extra.TEXT", this.fragment.getActivity().getString(R.string.share_msg_app) + "\n" + this.fragment.getActivity().getString(R.string.share_msg_desc));

            this.fragment.getActivity().startActivity(Intent.createChooser(intent, this.fragment.getActivity().getString(R.string.msg_choose_app)));
          } catch (Exception e) {
            e.toString();
          }
        }
      } else {
        // Positions 0 and 1 build the same webpage content and differ only in the last argument
        // passed to share.
        shareManager.share(this.shareManager.newWebpageContent(
                this.fragment.getActivity().getString(R.string.share_msg_app),
                this.fragment.getActivity().getString(R.string.share_msg_desc),
                DimenUtil.getBaseUrl() + "/app",
                R.drawable.ic_logo_50_vertical),
            1);
      }
    } else {
      shareManager.share(this.shareManager.newWebpageContent(
          this.fragment.getActivity().getString(R.string.share_msg_app),
          this.fragment.getActivity().getString(R.string.share_msg_desc),
          DimenUtil.getBaseUrl() + "/app",
          R.drawable.ic_logo_50_vertical),
          0);
    }

    // Runs after any position, including ones other than 0 to 2; the field was set by
    // showShareDialog before this listener was attached.
    this.fragment.sharePopup.getPopupWindow().dismiss();
  }
}
