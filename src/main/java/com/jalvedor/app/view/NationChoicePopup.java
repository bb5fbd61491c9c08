/*
 * Shows a full-screen list picker for NationData entries and reports the picks as parallel lists
 * of Integer keys and labels. In single mode (selectionMode 1), tapping an item reports it at once
 * and closes the popup. In modes above 1, a select button gathers every checked row. The views and
 * adapter are built on the first show() and reused after that, so selectItem() has no effect
 * before then.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Adapters.ChoiceNationSelectAdapter;
import com.jalvedor.app.Sushi.RequestEntity.NationData;

import java.util.ArrayList;

public class NationChoicePopup {

    private String tag = "ChoiceSelectPop";
    private Context context;
    private View anchorView;
    private PopupWindow popupWindow;
    private ChoiceNationSelectAdapter adapter = null;
    private ArrayList items;
    /**
     * 1 means tap-to-pick, and values above 1 show the select button. For 0 or below, the button
     * is hidden and taps are not reported.
     */
    private int selectionMode;
    private NationChoicePopup.NationSelectCallback callback;

    /**
     * The items list reaches the adapter only on the first show().
     */
    public NationChoicePopup(Context context, ArrayList items, int selectionMode) {
        this.context = context;
        this.items = items;
        this.selectionMode = selectionMode;
    }

    /**
     * Restores the selection by key, not by label. A null key is ignored, and any other key is
     * passed as a one-element list.
     */
    public void selectItem(Integer key) {
        if (this.adapter == null) return;
        if (key == null) return;
        ArrayList list = new ArrayList();
        list.add(key);
        this.adapter.restoreSelection(list);
    }

    public void show() {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.popup_choice_select, null);
            // A tap on the dimmed surround closes the popup without reporting anything.
            RelativeLayout overlay = contentView.findViewById(R.id.streetMask);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            Button btn = contentView.findViewById(R.id.btnSelect);
            if (this.selectionMode > 1) {
                btn.setVisibility(View.VISIBLE);
            } else {
                btn.setVisibility(View.GONE);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapter == null) return;
                    SparseBooleanArray sparseBooleanArray = adapter.getSelectedItems();
                    if (sparseBooleanArray != null && sparseBooleanArray.size() > 0) {
                        ArrayList selectedKeys = new ArrayList();
                        ArrayList selectedLabels = new ArrayList();
                        ArrayList allItems = adapter.getItems();
                        // Requires a selection entry for every item, because the loop reads keys 0
                        // to size-1 as item positions. Example: three items with {0:true, 1:true,
                        // 2:false} give keys [k0, k1].
                        if (allItems != null && allItems.size() == sparseBooleanArray.size()) {
                            // The callback is first given the still empty lists, then the filled ones
                            callback.onSelected(selectedKeys, selectedLabels);
                            for (int i = 0; i < sparseBooleanArray.size(); i++) {
                                if (sparseBooleanArray.get(i)) {
                                    // Each key is wrapped as an Integer, so the keys list holds
                                    // Integers in both modes, matching the single-mode listener.
                                    selectedKeys.add(Integer.valueOf(((NationData) allItems.get(i)).getKey()));
                                    selectedLabels.add(((NationData) allItems.get(i)).getLabel());
                                }
                            }
                            callback.onSelected(selectedKeys, selectedLabels);
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                    }
                }
            });

            RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview_select);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new ChoiceNationSelectAdapter(context, items, selectionMode);
            adapter.setListener(new ChoiceNationSelectAdapter.OnNationSelectListener() {
                @Override
                public void onSelected(Integer key, String label) {
                    // In multiple mode, a tap only toggles the row. The select button reports the
                    // result later.
                    if (selectionMode == 1) {
                        if (callback != null) {
                            ArrayList selectedKeys = new ArrayList();
                            ArrayList selectedLabels = new ArrayList();
                            selectedKeys.add(key);
                            selectedLabels.add(label);
                            callback.onSelected(selectedKeys, selectedLabels);
                        }
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);

            popupWindow = new PopupWindow(this.context);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.Universe_AnimationPreview);
            popupWindow.setOutsideTouchable(true);
            // The window takes focus, so the back key closes it.
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            if (this.context instanceof AppCompatActivity) {
                anchorView = ((AppCompatActivity) this.context).getWindow().getDecorView();
            }
        }
        // Without an AppCompatActivity context there is no anchor view, and nothing is shown.
        if (anchorView != null) {
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    public void setCallback(NationChoicePopup.NationSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * keys holds Integer nation keys in the same order as labels. Index i of both lists refers to
     * one nation.
     */
    public interface NationSelectCallback {
        void onSelected(ArrayList keys, ArrayList labels);
    }
}
