/*
 * Shows a full-screen popup with two side-by-side option lists, both parsed from the same embedded
 * JSON, so the user can pick a lower and an upper bound. Each list's adapter reports picks into
 * firstValue/firstLabel or secondValue/secondLabel. The confirm button checks that pair and, if it
 * forms an allowed range, passes all four strings to the registered OneTwoSelectListener and
 * dismisses. The window and adapters are built once, on the first show(), and reused afterwards,
 * so picks survive a dismiss until reset() clears them. Nothing is displayed unless the context is
 * an AppCompatActivity.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvedor.app.Sushi.Adapters.ChoiceSelectAdapter;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

public class OneTwoSelectPopup {
    private String tag="OneTwoSelectPop";
    private Context context;
    private PopupWindow popupWindow;
    private View decoreView;
    private ArrayList firstItems=new ArrayList();
    private ChoiceSelectAdapter firstAdapter=null;
    /**
     * Empty means no pick yet. Confirm does nothing while either value is empty.
     */
    private String firstValue="";
    private String firstLabel="";

    private ArrayList secondItems=new ArrayList();
    private ChoiceSelectAdapter secondAdapter=null;
    private String secondValue="";
    private String secondLabel="";

    /**
     * Passed to both adapters and checked in their listeners. Nothing in this class assigns it
     * again, so it stays 1 and every pick is recorded.
     */
    private int selectMode=1;

    /**
     * Each entry has a value string and a label. Confirm treats value "0" specially, and every
     * other value must parse as a float there.
     */
    private String optionsJson="[{\"value\":\"0\",\"label\":\"\u4e0d\u9650\"},{\"value\":\"3\",\"label\":\"3.5\u4e07\u5186\"},{\"value\":\"4\",\"label\":\"4.5\u4e07\u5186\"},{\"value\":\"5\",\"label\":\"5.5\u4e07\u5186\"},{\"value\":\"6\",\"label\":\"6.5\u4e07\u5186\"},{\"value\":\"7\",\"label\":\"7.5\u4e07\u5186\"},{\"value\":\"8\",\"label\":\"8.5\u4e07\u5186\"},{\"value\":\"9\",\"label\":\"9.5\u4e07\u5186\"},{\"value\":\"10\",\"label\":\"10\u4e07\u5186\"},{\"value\":\"11\",\"label\":\"11\u4e07\u5186\"},{\"value\":\"12\",\"label\":\"12\u4e07\u5186\"},{\"value\":\"13\",\"label\":\"13\u4e07\u5186\"},{\"value\":\"14\",\"label\":\"14\u4e07\u5186\"},{\"value\":\"15\",\"label\":\"15\u4e07\u5186\"},{\"value\":\"16\",\"label\":\"16\u4e07\u5186\"},{\"value\":\"17\",\"label\":\"17\u4e07\u5186\"},{\"value\":\"18\",\"label\":\"18\u4e07\u5186\"},{\"value\":\"19\",\"label\":\"19\u4e07\u5186\"},{\"value\":\"20\",\"label\":\"20\u4e07\u5186\"},{\"value\":\"30\",\"label\":\"30\u4e07\u5186\"},{\"value\":\"50\",\"label\":\"50\u4e07\u5186\"},{\"value\":\"100\",\"label\":\"100\u4e07\u5186\"}]";
    public OneTwoSelectPopup(Context ctx){
        context=ctx;
    }

    /**
     * The adapters' highlighted rows are cleared, along with firstValue, secondValue and the
     * labels, so a later confirm needs a new selection.
     */
    public void reset(){
        firstValue="";
        firstLabel="";
        secondValue="";
        secondLabel="";
        if(this.firstAdapter!=null){
            this.firstAdapter.clearSelection();
            this.firstAdapter.notifyDataSetChanged();
        }
        if(this.secondAdapter!=null){
            this.secondAdapter.clearSelection();
            this.secondAdapter.notifyDataSetChanged();
        }
    }

    public void show(){
        // Builds the views only once. Later calls go straight to showAtLocation with the same
        // window, adapters and recorded picks.
        if(this.popupWindow==null){
            LayoutInflater popupInflater=LayoutInflater.from(context);
            View popupLayout=popupInflater.inflate(R.layout.one_two_choice_select_layout,null);

            //背景
            RelativeLayout popupBg=popupLayout.findViewById(R.id.relativeLayout3);
            // Tapping the background dismisses without reporting anything and leaves the recorded
            // picks in place.
            popupBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(popupWindow!=null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }
            });
            TextView cancelLabel=popupLayout.findViewById(R.id.cancelLabel);
            TextView confirmLabel=popupLayout.findViewById(R.id.confirmLabel);

            //RecyclerView 1
            RecyclerView recyclerView1=popupLayout.findViewById(R.id.recyclerView1);
            LinearLayoutManager layoutManager1=new LinearLayoutManager(context);
            recyclerView1.setLayoutManager(layoutManager1);
            Gson gson1=new Gson();
            java.lang.reflect.Type listType1= new TypeToken<ArrayList<ChoiceItemData>>(){}.getType();
            // Each column gets its own fromJson call, so the two adapters hold distinct list
            // objects even though the content is the same.
            this.firstItems=gson1.fromJson(optionsJson,listType1);

            this.firstAdapter=new ChoiceSelectAdapter(context,this.firstItems,selectMode);
            this.firstAdapter.setListener(new ChoiceSelectAdapter.OnChoiceSelectListener() {
                @Override
                public void onSelected(String value, String label) {
                    if(selectMode==1) {
                        firstValue=value;
                        firstLabel=label;
                    }
                }
            });
            recyclerView1.setAdapter(this.firstAdapter);

            //RecyclerView 2
            RecyclerView recyclerView2=popupLayout.findViewById(R.id.recyclerView2);
            LinearLayoutManager layoutManager2=new LinearLayoutManager(context);
            recyclerView2.setLayoutManager(layoutManager2);

            Gson gson2=new Gson();
            java.lang.reflect.Type listType2= new TypeToken<ArrayList<ChoiceItemData>>(){}.getType();
            this.secondItems=gson2.fromJson(optionsJson,listType2);

            this.secondAdapter=new ChoiceSelectAdapter(context,this.secondItems,selectMode);
            this.secondAdapter.setListener(new ChoiceSelectAdapter.OnChoiceSelectListener() {
                @Override
                public void onSelected(String value, String label) {
                    if(selectMode==1) {
                        secondValue=value;
                        secondLabel=label;
                    }
                }
            });

            recyclerView2.setAdapter(this.secondAdapter);

            this.popupWindow=new PopupWindow(context);
            this.popupWindow.setContentView(popupLayout);
            // The popup covers the whole decor view.
            this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(true);
            // The dismiss listener is empty, so a dismissal by any route sends no callback.
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

            //cancel
            cancelLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(popupWindow!=null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }
            });

            //confirm
            confirmLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both columns must have a pick; otherwise the tap is ignored and the popup
                    // stays open.
                    if(!TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(secondValue)){
                        boolean legalRange=false;
                        // These three cases together cover every pair where at least one side is
                        // "0". Such pairs pass without any float parsing, e.g. "0" with "0", "0"
                        // with "10", or "10" with "0".
                        if(("0".equals(firstValue) && "0".equals(secondValue)) || ("0".equals(firstValue) && !"0".equals(secondValue)) || ("0".equals(secondValue) && !"0".equals(firstValue))){
                            legalRange=true;
                        }else{
                            // Reached only when neither side is "0". Example: first "5" and second
                            // "10" give 5 < 10 and are accepted. "10" then "5", or "7" with "7",
                            // is rejected.
                            float first=Float.parseFloat(firstValue);
                            float second=Float.parseFloat(secondValue);

                            if(!firstValue.equals(secondValue) && first<second){
                                legalRange=true;
                            }

                        }

                        // A rejected range leaves the popup open with the picks unchanged, and no
                        // callback fires.
                        if(legalRange){
                            // The callback receives value and label for each side, in the order
                            // first, then second.
                            if (callback != null) {
                                callback.onSelected(firstValue, firstLabel , secondValue, secondLabel );
                            }
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }

                    }
                }
            });


            // For any other context decoreView stays null, so show() builds the popup but never
            // displays it.
            if(context instanceof AppCompatActivity){
                decoreView=((AppCompatActivity) context).getWindow().getDecorView();
            }
        }
        if(  decoreView!=null){
            this.popupWindow.showAtLocation( decoreView, Gravity.CENTER,0,0);
        }
    }

    //事件处理

    public void setCallback(OneTwoSelectPopup.OneTwoSelectListener listener){
        // The confirm handler reads this field at tap time, so it may be set before or after
        // show().
        this.callback=listener;
    }
    private OneTwoSelectPopup.OneTwoSelectListener callback=null;
    /**
     * Receives the strings the two adapters last reported, but only for a range that passed the
     * confirm check.
     */
    public interface OneTwoSelectListener {
        void onSelected(String firstValue, String firstLabel, String secondValue, String secondLabel);
    }
}
