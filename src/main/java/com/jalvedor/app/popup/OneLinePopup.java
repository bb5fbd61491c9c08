/*
 * Shows a bottom-anchored, full-screen popup with a title and a single-choice list, and passes the
 * chosen label and value to an ItemSelectedListener. The constructor builds a OneLineListAdapter
 * over the given items with the given position preselected; show() builds the window on its first
 * call and wires the adapter's tap to report and then dismiss. Tapping the background dismisses
 * without reporting. Later show() calls reuse the same window, so the title and list set up on the
 * first call remain.
 */
package com.jalvedor.app.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

public class OneLinePopup {

    private String tag = "OneLinePop";
    private PopupWindow popupWindow;
    private Context context;

    private String title;
    private ArrayList items;
    private int selectedPosition = 0;
    private OneLineListAdapter adapter = null;

    private View decorView;

    /**
     * May be null; a tap then only dismisses the window.
     */
    private ItemSelectedListener listener;

    // Callback
    public interface ItemSelectedListener {
        void onItemSelected(String name, String value);
    }

    public void setPopListener(ItemSelectedListener itemListener) {
        this.listener = itemListener;
    }

    /**
     * position marks the row drawn as selected; an out-of-range value marks none.
     */
    public OneLinePopup(Context context, ArrayList items, String title, int position) {
        this.context = context;
        this.items = items;
        this.title = title;
        this.selectedPosition = position;
        this.adapter = new OneLineListAdapter(context, items, position);
    }

    /**
     * Shows the window only when the context is an AppCompatActivity, since its decor view is the
     * anchor; otherwise the window is built but not shown.
     */
    public void show() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.ney_searchitem_layout, null);

            // 页面背景点掉
            RelativeLayout background = view.findViewById(R.id.bottom_search_background);
            // A background tap dismisses without calling the listener.
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            // 标题
            TextView title_title = view.findViewById(R.id.bottom_title);
            title_title.setText(title);

            // 列表
            RecyclerView searchRecycler = view.findViewById(R.id.bottom_search_recyclerview);
            searchRecycler.setLayoutManager(new LinearLayoutManager(context));
            // The listener is called before dismissing, and the adapter also moves its own mark to
            // the tapped row, so a later show() displays the last chosen row as selected.
            adapter.setListener(new OneLineListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String name, String value) {
                    if (listener != null) {
                        listener.onItemSelected(name, value);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            searchRecycler.setAdapter(adapter);

            // 相关配置
            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(view);
            popupWindow.setWidth(LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.NeoAnimationPreview);
            // With a background drawable, outside touch and focus set, touches outside the content
            // and the back key dismiss the window.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            if (context instanceof AppCompatActivity){
                AppCompatActivity activity = (AppCompatActivity) context;
                decorView = activity.getWindow().getDecorView();
            }
        }

        if (decorView != null) {
            // Placed with Gravity.BOTTOM against the decor view at zero offsets.
            popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
    }

    // 隐藏弹窗
    public void dismiss() {
        // Does nothing before the first show() or when the window is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // 弹窗是否显示
    public boolean isShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        }
        else {
            return false;
        }
    }

}
