/*
 * Shows a full-screen popup listing the phone_type_all string followed by the last hundred years,
 * newest first. The tapped entry goes to YearSelectListener, and then the popup dismisses. The
 * list and the window are built on the first show() and reused afterwards. The popup is displayed
 * only for an AppCompatActivity context.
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

import com.jalvedor.app.Sushi.Adapters.YearSelectAdapter;
import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearSelectPopup {
    private String tag="YearSelectPop";
    private Context context;
    private PopupWindow popupWindow;
    private View decoreView;

    public YearSelectPopup(Context ctx){
        context=ctx;
    }

    /**
     * Returns 101 entries: the phone_type_all string at index 0, then years counting down. If the
     * current year is Y, index 1 holds Y and index 100 holds Y-99, i.e. index i holds Y-(i-1).
     */
    private List buildYearList(){
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentYear2 = Calendar.getInstance().get(Calendar.YEAR);
        List items=new ArrayList();
        items.add(context.getString(R.string.phone_type_all));

        for(int i=1;i<=100;i++){
            items.add(""+ (currentYear-(i-1)) );
        }

        return items;
    }

    public void setCallback(YearSelectPopup.YearSelectListener listener){
        this.callback=listener;
    }


    public void show(){
        // The year list is computed only here, so an instance kept across a change of year still
        // lists the old range.
        if(this.popupWindow==null){
            LayoutInflater popupInflater=LayoutInflater.from(context);
            View popupLayout=popupInflater.inflate(R.layout.year_select_layout,null);

            //背景
            RelativeLayout popupBg=popupLayout.findViewById(R.id.relativeLayout3);
            popupBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(popupWindow!=null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }
            });


            //RecyclerView 1
            RecyclerView recyclerView1=popupLayout.findViewById(R.id.yearRecyclerView);
            LinearLayoutManager layoutManager1=new LinearLayoutManager(context);
            recyclerView1.setLayoutManager(layoutManager1);


            YearSelectAdapter yearSelectAdapter=new YearSelectAdapter(context,buildYearList());
            yearSelectAdapter.setListener(new YearSelectAdapter.YearSelectListener() {
                @Override
                public void onYearSelected(int index, String val) {
                    // Forwards index and value exactly as the adapter reports them.
                    if(callback!=null){
                        callback.onYearSelected(index,val);
                    }
                    // Dismisses even when no callback is set.
                    if(popupWindow!=null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }
            });
            recyclerView1.setAdapter(yearSelectAdapter);

            this.popupWindow=new PopupWindow(context);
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

            // Other contexts leave decoreView null, and then nothing is displayed.
            if(context instanceof AppCompatActivity){
                decoreView=((AppCompatActivity) context).getWindow().getDecorView();
            }
        }

        if(  decoreView!=null){
            this.popupWindow.showAtLocation( decoreView, Gravity.CENTER,0,0);
        }
    }



    /**
     * Set through setCallback. While it is null, a pick only dismisses the popup.
     */
    private YearSelectPopup.YearSelectListener callback=null;

    public interface YearSelectListener {
        void onYearSelected(int index,String year);
    }
}
