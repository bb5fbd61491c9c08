/*
 * Shows a full-screen two-level picker: entries from a list of DepositAreaListDataItem fill the
 * first list, and picking one fills the second list with that entry's children. The constructor
 * turns the input into ChoiceItemData rows plus a map from each value to its children, and show()
 * builds the window once and reuses it. The first-level listener stores the pick in selectedItem
 * and then either loads its children or, when there are none, reports that single pick and closes.
 * The child listener joins the stored pick with the child pick and reports the result, so a child
 * can only be reported after a first-level tap has filled the child list.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Adapters.ChoiceSelectAdapter;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.RequestEntity.DepositAreaListDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DepositAreaSelectPopup {

    /**
     * Receives two parallel one-element lists: codes in the first, display labels in the second.
     */
    public interface SelectCallback {
        void onSelected(ArrayList keys, ArrayList values);
    }

    private Context context;
    private String TAG = "DepositAreaSelectPop";
    private PopupWindow popupWindow;
    private View decorView;

    private ChoiceSelectAdapter provinceAdapter, childAdapter;
    private ArrayList provinceItems = new ArrayList();
    private ArrayList childItems = new ArrayList();
    /**
     * Last first-level entry tapped; the child listener reads it to build the joined result.
     */
    private ChoiceItemData selectedItem;

    private ArrayList items;
    /**
     * Maps each first-level value to its children list; a repeated value keeps only the last
     * item's children, while both rows stay in provinceItems.
     */
    private HashMap childrenByValue;
    private SelectCallback callback;

    public DepositAreaSelectPopup(Context context, ArrayList items) {
        this.context = context;
        this.items = items;

        provinceItems = new ArrayList();
        childItems = new ArrayList();
        childrenByValue = new HashMap();

        // A null or empty input leaves both lists empty, so the popup opens with nothing to pick.
        if (items != null && items.size() > 0) {
            Iterator it = items.iterator();
            DepositAreaListDataItem item;
            while (it.hasNext()) {
                item = (DepositAreaListDataItem) it.next();
                ChoiceItemData cd = new ChoiceItemData();
                cd.setValue(item.getValue());
                cd.setLabel(item.getLabel());
                provinceItems.add(cd);
                childrenByValue.put(item.getValue(), item.getChildren());
            }
        }
    }

    public void show() {
        // The view tree and adapters are built on the first call only; later calls show the same
        // window again and keep the last lists and selections.
        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View popupView = inflater.inflate(R.layout.popup_deposit_area_select, null);

            RelativeLayout rlTransparent = (RelativeLayout) popupView.findViewById(R.id.rl_transparent);
            rlTransparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            RecyclerView rvChild = (RecyclerView) popupView.findViewById(R.id.rv_child);
            rvChild.setLayoutManager(new LinearLayoutManager(context));
            // The child adapter wraps childItems itself, so the first-level listener refills this
            // same list in place instead of creating a new one.
            childAdapter = new ChoiceSelectAdapter(context, childItems, 1);
            childAdapter.setListener(new ChoiceSelectAdapter.OnChoiceSelectListener() {
                @Override
                public void onSelected(String value, String label) {
                    if (callback != null) {
                        ArrayList values = new ArrayList();
                        ArrayList labels = new ArrayList();
                        // One comma-joined string per list, for example parent value "A" and child
                        // value "B" give "A,B", with labels joined the same way.
                        values.add(selectedItem.getValue() + "," + value);
                        labels.add(selectedItem.getLabel() + "," + label);
                        callback.onSelected(values, labels);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            rvChild.setAdapter(childAdapter);

            RecyclerView rvProvince = (RecyclerView) popupView.findViewById(R.id.rv_province);
            rvProvince.setLayoutManager(new LinearLayoutManager(context));

            provinceAdapter = new ChoiceSelectAdapter(context, provinceItems, 1);
            provinceAdapter.setListener(new ChoiceSelectAdapter.OnChoiceSelectListener() {
                @Override
                public void onSelected(String value, String label) {
                    ArrayList children;
                    children = (ArrayList) childrenByValue.get(value);

                    selectedItem = new ChoiceItemData();
                    selectedItem.setLabel(label);
                    selectedItem.setValue(value);

                    // With children, the second list is replaced and its old selection cleared,
                    // and the popup stays open for the second pick.
                    if (children != null && children.size() > 0) {
                        childItems.clear();
                        childItems.addAll(children);
                        childAdapter.clearSelection();
                        childAdapter.notifyDataSetChanged();
                    } else {
                        childItems.clear();
                        childAdapter.notifyDataSetChanged();
                        if (callback != null) {
                            ArrayList keys = new ArrayList();
                            ArrayList values = new ArrayList();

                            keys.add(value);
                            values.add(label);

                            callback.onSelected(keys, values);
                        }
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                }
            });
            rvProvince.setAdapter(provinceAdapter);

            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(popupView);

            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.popup_bottom_animation);
            popupWindow.setOutsideTouchable(true);
            // A focusable window takes key input, so the back key can dismiss it.
            popupWindow.setFocusable(true);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

            // The anchor comes from the activity window; for any other context decorView stays
            // null and show() never displays the window.
            if (context instanceof AppCompatActivity) {
                decorView = ((AppCompatActivity) context).getWindow().getDecorView();
            }
        }
        if (decorView != null) {
            popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        }
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }
}
