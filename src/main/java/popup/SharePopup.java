/*
 * Wraps a focusable, full-width PopupWindow. Its three share rows report their fixed index to one
 * listener, and its cancel row closes the popup. The caller shows the popup through
 * getPopupWindow.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalvedor.app.Sushi.R;

/**
 * Bottom popup listing the share targets: 0 WeChat chat, 1 WeChat Moments, 2 system share.
 */
public class SharePopup {

    private final PopupWindow popupWindow;
    private OnShareItemClickListener listener;

    public SharePopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_share, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with setOutsideTouchable lets a tap outside the content
        // close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        bindItem(contentView.findViewById(R.id.share_popup_wechat), 0);
        bindItem(contentView.findViewById(R.id.share_popup_moments), 1);
        bindItem(contentView.findViewById(R.id.share_popup_more), 2);
        contentView.findViewById(R.id.share_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; the listener is not told.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The listener does the sharing and dismisses the popup itself.
     */
    public void setOnItemClickListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * The listener is read at click time, so one set after construction still receives clicks;
     * with none set, taps on the share rows do nothing.
     */
    private void bindItem(View item, final int position) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public interface OnShareItemClickListener {
        void onItemClick(int position);
    }
}
