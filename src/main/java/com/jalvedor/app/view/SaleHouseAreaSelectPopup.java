/*
 * Lets the user drill down through up to three levels of areas in a full-screen popup with three
 * columns. The first column shows the list passed to the constructor. A pick in one column records
 * it, empties the columns to its right and requests that pick's sub-areas from the server, filling
 * the next column on the main thread. When a request returns no sub-areas, or a third-column entry
 * is picked, the path chosen so far goes to AreaSelectListener as comma-joined values and labels,
 * and the popup closes. selectedParent and selectedChild are the shared state that joins the
 * levels.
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

import app.api.ApiService;
import app.util.ApiClient;
import prefs.AppPrefs;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalvedor.app.Sushi.Adapters.ChoiceSelectAdapter;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.SaleHouseAreaListDataReq;
import com.jalvedor.app.Sushi.RequestEntity.SaleHouseAreaListDataResp;

import java.util.ArrayList;

//售房区域选择
public class SaleHouseAreaSelectPopup {
    private String tag="SaleHouseAreaSelectPop";
    private Context context;
    private PopupWindow popupWindow;
    private View decoreView;

    /**
     * Replaced in the constructor by the caller's list object itself, which the first adapter then
     * displays.
     */
    private ArrayList parentItems=new ArrayList();
    /**
     * childItems and grandchildItems are the lists the second and third adapters are built with.
     * After show() they are only cleared and refilled, never reassigned, so the adapters keep
     * showing the current contents.
     */
    private ArrayList childItems=new ArrayList();

    private ArrayList grandchildItems=new ArrayList();

    private ChoiceSelectAdapter parentAdapter=null;
    private ChoiceSelectAdapter childAdapter=null;
    private ChoiceSelectAdapter grandchildAdapter=null;

    /**
     * Set by a first-column pick and read when the second- and third-level paths are joined.
     */
    private ChoiceItemData selectedParent;

    /**
     * Set by a second-column pick. The third-level and two-level reports read it together with
     * selectedParent.
     */
    private ChoiceItemData selectedChild;

    public SaleHouseAreaSelectPopup(Context ctx,ArrayList parentData){
        this.context=ctx;
        this.parentItems=parentData;

        this.childItems=new ArrayList();
        this.grandchildItems=new ArrayList();
    }

    /**
     * Builds once. A later show() reuses the same columns, so the last picks and loaded sub-areas
     * are still there.
     */
    public void show(){
        if(this.popupWindow==null){
            LayoutInflater popupInflater=LayoutInflater.from(this.context);
            View popupLayout=popupInflater.inflate(R.layout.three_choice_select_layout,null);
            RelativeLayout popupBg=popupLayout.findViewById(R.id.relativeLayout3);
            popupBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(popupWindow!=null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }
            });

            //第三个 RecyclerView
            RecyclerView recyclerView3=popupLayout.findViewById(R.id.recyclerView3);
            LinearLayoutManager layoutManager3=new LinearLayoutManager(context);
            recyclerView3.setLayoutManager(layoutManager3);

            this.grandchildAdapter=new ChoiceSelectAdapter(this.context,this.grandchildItems,1);
            this.grandchildAdapter.setListener(new ChoiceSelectAdapter.OnChoiceSelectListener() {
                @Override
                public void onSelected(String value, String label) {
                    // A third-level pick reports one joined path. Example: parent value "11",
                    // child "1101" and pick "110105" give the value list ["11,1101,110105"], with
                    // labels joined the same way.
                    if(callback!=null){
                        ArrayList tmpVal=new ArrayList();
                        ArrayList tmpLabel=new ArrayList();

                        tmpVal.add(selectedParent.getValue()+","+selectedChild.getValue()+","+value);
                        tmpLabel.add(selectedParent.getLabel()+","+selectedChild.getLabel()+","+label);

                        callback.onSelected(tmpVal,tmpLabel);
                    }
                    // Dismisses even when no callback is set.
                    if(popupWindow!=null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }
            });
            recyclerView3.setAdapter(this.grandchildAdapter);


            //第二个 RecyclerView
            RecyclerView recyclerView2=popupLayout.findViewById(R.id.recyclerView2);
            LinearLayoutManager layoutManager2=new LinearLayoutManager(context);
            recyclerView2.setLayoutManager(layoutManager2);

            this.childAdapter=new ChoiceSelectAdapter(this.context,this.childItems,1);
            this.childAdapter.setListener(new ChoiceSelectAdapter.OnChoiceSelectListener() {
                @Override
                public void onSelected(String value, String label) {
                        // A fresh object on each pick, so the new child replaces the old one in
                        // any later path.
                        selectedChild=new ChoiceItemData();
                        selectedChild.setLabel(label);
                        selectedChild.setValue(value);

                        // Emptied before the request, so third-column entries from the previous
                        // child are not selectable while the new sub-areas load.
                        grandchildItems.clear();
                        grandchildAdapter.clearSelection();
                        grandchildAdapter.notifyDataSetChanged();
                        loadGrandchildren(selectedChild);
                }
            });
            recyclerView2.setAdapter(this.childAdapter);



            //第一个 RecyclerView
            RecyclerView recyclerView1=popupLayout.findViewById(R.id.recyclerView1);
            LinearLayoutManager layoutManager1=new LinearLayoutManager(context);

            recyclerView1.setLayoutManager(layoutManager1);
            this.parentAdapter=new ChoiceSelectAdapter(this.context,this.parentItems,1);
            this.parentAdapter.setListener(new ChoiceSelectAdapter.OnChoiceSelectListener() {
                @Override
                public void onSelected(String value, String label) {
                    selectedParent=new ChoiceItemData();
                    selectedParent.setLabel(label);
                    selectedParent.setValue(value);

                    // Both lower columns are emptied right away, so nothing from the previous
                    // parent stays selectable while the request runs.
                    childItems.clear();
                    childAdapter.clearSelection();
                    childAdapter.notifyDataSetChanged();
                    grandchildItems.clear();
                    grandchildAdapter.clearSelection();
                    grandchildAdapter.notifyDataSetChanged();
                    loadChildren(selectedParent);
                }
            });
            recyclerView1.setAdapter(this.parentAdapter);

            this.popupWindow=new PopupWindow(this.context);
            this.popupWindow.setContentView(popupLayout);
            this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            if(this.context instanceof AppCompatActivity){
                decoreView=((AppCompatActivity) this.context).getWindow().getDecorView();
            }
        }
        if(  decoreView!=null){
            this.popupWindow.showAtLocation( decoreView, Gravity.CENTER,0,0);
        }
    }

    /**
     * Requests the sub-areas of parent, sending scene "entrust_sale" and the stored token. The
     * work runs on the IO scheduler and the result arrives on the main thread, where the adapters
     * can be updated.
     */
    private void loadChildren(ChoiceItemData parent){
        SaleHouseAreaListDataReq req=new SaleHouseAreaListDataReq();
        req.setParent(parent.getValue());
        req.setScene("entrust_sale");

        ApiService apiService= ApiClient.createService(ApiService.class, AppPrefs.getToken(this.context));
        apiService.getSaleHouseAreaList(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber(){
                    // Not an override. onNext calls it after casting each emission.
                    public void onResponse(SaleHouseAreaListDataResp resp){
                        ArrayList items = resp.getData();
                        // Non-empty result: the second column shows the results with no highlight,
                        // and the third column is emptied.
                        if(items!=null && items.size()>0){

                            childItems.clear();
                            childItems.addAll(items);
                            childAdapter.clearSelection();
                            childAdapter.notifyDataSetChanged();

                            grandchildItems.clear();
                            grandchildAdapter.clearSelection();
                            grandchildAdapter.notifyDataSetChanged();

                        }else{
                            childItems.clear();
                            childAdapter.clearSelection();
                            childAdapter.notifyDataSetChanged();
                            grandchildItems.clear();
                            grandchildAdapter.clearSelection();
                            grandchildAdapter.notifyDataSetChanged();

                            if(callback!=null){
                                ArrayList tmpVal=new ArrayList();
                                ArrayList tmpLabel=new ArrayList();

                                tmpVal.add(parent.getValue());
                                tmpLabel.add(parent.getLabel());

                                callback.onSelected(tmpVal,tmpLabel);
                            }
                            if(popupWindow!=null && popupWindow.isShowing()){
                                popupWindow.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((SaleHouseAreaListDataResp) o);
                    }

                    @Override
                    public void onCompleted() {}

                    // Errors are ignored: the columns emptied at the pick stay empty and the popup
                    // stays open.
                    @Override
                    public void onError(Throwable throwable) {

                    }
                } );
    }

    /**
     * Same request as loadChildren but for a child. The path it reports is built from the
     * selectedParent and selectedChild fields, not from the argument.
     */
    private void loadGrandchildren(ChoiceItemData parent){
        SaleHouseAreaListDataReq req=new SaleHouseAreaListDataReq();
        req.setParent(parent.getValue());
        req.setScene("entrust_sale");

        ApiService apiService= ApiClient.createService(ApiService.class, AppPrefs.getToken(this.context));
        apiService.getSaleHouseAreaList(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber(){
                    public void onResponse(SaleHouseAreaListDataResp resp){
                        ArrayList items = resp.getData();
                        // Results fill the third column. A pick there finishes through the third
                        // adapter's listener.
                        if(items!=null && items.size()>0){
                            grandchildItems.clear();
                            grandchildItems.addAll(items);
                            grandchildAdapter.clearSelection();
                            grandchildAdapter.notifyDataSetChanged();
                        }else{
                            grandchildItems.clear();
                            grandchildAdapter.clearSelection();
                            grandchildAdapter.notifyDataSetChanged();

                            // No sub-areas: the two-level path is reported. For example, parent
                            // "11" and child "1101" give ["11,1101"].
                            if(callback!=null){
                                ArrayList tmpVal=new ArrayList();
                                ArrayList tmpLabel=new ArrayList();

                                tmpVal.add(selectedParent.getValue()+","+selectedChild.getValue());
                                tmpLabel.add(selectedParent.getLabel()+","+selectedChild.getLabel());

                                callback.onSelected(tmpVal,tmpLabel);
                            }
                            if(popupWindow!=null && popupWindow.isShowing()){
                                popupWindow.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((SaleHouseAreaListDataResp) o);
                    }

                    @Override
                    public void onCompleted() {}

                    // Failures here are dropped as well: the third column stays empty and the
                    // popup stays open.
                    @Override
                    public void onError(Throwable throwable) {

                    }
                } );
    }





    public void setCallback(SaleHouseAreaSelectPopup.AreaSelectListener listener){
        // The field is read at event time, so the callback may be set after show().
        this.callback=listener;
    }
    private AreaSelectListener callback;
    /**
     * Every call made in this class passes one-element lists for both value and label.
     */
    public interface AreaSelectListener {
        void onSelected(ArrayList value,ArrayList label);
    }
}
