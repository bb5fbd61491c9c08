/*
 * Multi-select list of metro line options shown as checkboxes, with at most ten lines allowed.
 * Bind reads each row's check mark from checkedStates by position. A click stores the box's new
 * state, refreshes the list and counts the checked rows. Going over ten undoes the click and shows
 * a toast; otherwise the checked line names and codes are joined and sent to the listener.
 * getSelectedCount and clearSelection work on the same map.
 */
package com.jalvedor.app.rent;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.LineStationOption;

import java.util.ArrayList;

import app.util.ToastUtil;
import com.jalvedor.app.Sushi.R;

/**
 * description: 租房 -->线路列表Adapter
 */
public class MetroLineListAdapter extends RecyclerView.Adapter<MetroLineListAdapter.CheckHolder> {
    private Context context;
    private ArrayList items;

    /**
     * Position-to-checked map, where a missing key reads as false; entries follow positions, not
     * the line options themselves.
     */
    private SparseBooleanArray checkedStates= new SparseBooleanArray();
    private OnSelectionChangeListener listener;

    public MetroLineListAdapter(Context mContext, ArrayList mItems) {
        this.context=mContext;
        this.items = mItems;
        checkedStates = new SparseBooleanArray();
    }

    /**
     * Counts true entries for indices inside the current list only; a null or empty list yields 0.
     */
    public int getSelectedCount(){
        int selectCount=0;
        if(items != null && items.size() > 0){
            for(int i=0; i<items.size(); i++){
                if(checkedStates.get(i, false)){
                    selectCount++;
                }
            }
        }
        return selectCount;
    }

    @Override
    public void onBindViewHolder(CheckHolder holder, int position) {
        final LineStationOption option = (LineStationOption) items.get(position);
        holder.checkBox.setText(option.getName());

        // Reapplied on each bind so that a reused holder shows this row's state, not the state of
        // the row it showed before.
        holder.checkBox.setChecked(checkedStates.get(position, false));

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already flipped by the time onClick runs, so this stores the
                // post-click state.
                checkedStates.put(position, holder.checkBox.isChecked());
                notifyDataSetChanged();

                int selectCount=getSelectedCount();
                // Checking an eleventh line raises the count to 11. The click is rolled back with
                // a toast saying at most ten lines may be chosen, and the listener hears nothing.
                if(selectCount > 10){
                    //超过线路最大选择数，不可再选
                    ToastUtil.showToast(context, "线路（最多选择10个）", Gravity.CENTER);
                    // Stores the opposite of the box's current state, reverting this row; the
                    // refresh then redraws it unchecked.
                    checkedStates.put(position, !holder.checkBox.isChecked());
                    notifyDataSetChanged();
                    return;
                }

                if(listener != null){
                    //获取所有选择的线路名称和code
                    String valueText="";
                    String valueCode="";

                    // Checked lines are joined in list order: names end with "/" and codes with
                    // ",", so lines X and Y with codes x and y give "X/" and "x," before trimming.
                    if(items!=null && items.size()>0){
                        for(int i=0; i<items.size(); i++){
                            if(checkedStates.get(i, false)){
                                valueText+=((LineStationOption) items.get(i)).getName()+"/";
                                valueCode+=((LineStationOption) items.get(i)).getCode()+",";
                            }
                        }
                        //去除末尾分隔符
                        if(!TextUtils.isEmpty(valueText)){
                            // Strips the final separator from both strings together, giving "X/Y"
                            // and "x,y" in the example above.
                            valueText=valueText.substring(0, valueText.length()-1);
                            valueCode=valueCode.substring(0, valueCode.length()-1);
                        }

                        // Runs for every accepted click, so unchecking the only checked line
                        // reports two empty strings.
                        listener.onSelectionChanged(valueText, valueCode);
                    }
                }
            }
        });


    }

    @Override
    public CheckHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_cb, viewGroup, false);
        return  new CheckHolder(v);
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0 ;
    }

    class CheckHolder extends RecyclerView.ViewHolder{
        CheckBox checkBox;

        public CheckHolder(View itemView) {
            super(itemView);
            checkBox=itemView.findViewById(R.id.cb);
        }
    }

    public void clearSelection(){
        // Drops all check states without refreshing; rows appear unchecked when next bound.
        checkedStates = new SparseBooleanArray();
    }

    public void setListener(OnSelectionChangeListener mListener){
        this.listener = mListener;
    }

    public  interface OnSelectionChangeListener{
        void onSelectionChanged(String selectText, String selectCode);
    }
}
