/*
 * Multi-select list of geography options shown as checkboxes, with at most ten allowed. Each bind
 * reads a row's checked state from checkedStates, keyed by position. A click records the box's new
 * state and refreshes the list. If more than ten positions are then checked, the click is undone
 * with a toast; otherwise the checked names and codes are joined and passed to the listener.
 * getSelectedCount and clearSelection read and reset the same map.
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

import com.jalvedor.app.Sushi.Models.GeographyOption;

import java.util.ArrayList;

import app.util.ToastUtil;
import com.jalvedor.app.Sushi.R;

/**
 * description: 租房 -->城市列表Adapter
 */
public class AreaCityNextListAdapter extends RecyclerView.Adapter<AreaCityNextListAdapter.CheckHolder> {
    private Context context;
    private ArrayList items;

    /**
     * Keyed by adapter position, not by option, and a missing key reads as false; unchecking a box
     * leaves a false entry rather than removing it.
     */
    private SparseBooleanArray checkedStates= new SparseBooleanArray();
    private OnSelectionChangeListener listener;

    public AreaCityNextListAdapter(Context mContext, ArrayList mItems) {
        this.context=mContext;
        this.items = mItems;
        checkedStates = new SparseBooleanArray();
    }

    /**
     * Counts true entries only at indices 0 to size-1, so entries beyond the current list are
     * ignored; a null or empty list gives 0.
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
        final GeographyOption option = (GeographyOption) items.get(position);
        holder.checkBox.setText(option.getName());

        // Set on every bind so that recycled holders show this position's state.
        holder.checkBox.setChecked(checkedStates.get(position, false));

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked here is
                // the state after the click.
                checkedStates.put(position, holder.checkBox.isChecked());
                notifyDataSetChanged();

                int selectCount=getSelectedCount();
                // With ten boxes already checked, checking an eleventh gives a count of 11. That
                // click is undone and the listener is not called, so it keeps the last accepted
                // selection.
                if(selectCount > 10){
                    //超过最大选择数，不可再选
                    ToastUtil.showToast(context, context.getString(R.string.area_select_reach_limit), Gravity.CENTER);
                    // isChecked is still true here, so this stores false, and the refresh redraws
                    // the box unchecked.
                    checkedStates.put(position, !holder.checkBox.isChecked());
                    notifyDataSetChanged();
                    return;
                }

                if(listener != null){
                    //获取所有选择的名称和code
                    String valueText="";
                    String valueCode="";

                    // Joins checked rows in list order, names with slashes and codes with commas:
                    // checked positions 0 and 2 named A and C with codes a and c give "A/C" and
                    // "a,c".
                    if(items!=null && items.size()>0){
                        for(int i=0; i<items.size(); i++){
                            if(checkedStates.get(i, false)){
                                valueText+=((GeographyOption) items.get(i)).getName()+"/";
                                valueCode+=((GeographyOption) items.get(i)).getCode()+",";
                            }
                        }
                        //去除末尾分隔符
                        if(!TextUtils.isEmpty(valueText)){
                            // Each string loses its single trailing separator. They are non-empty
                            // together, because every checked row adds a separator to both.
                            valueText=valueText.substring(0, valueText.length()-1);
                            valueCode=valueCode.substring(0, valueCode.length()-1);
                        }

                        // Called on every accepted click, including unchecking the last box, when
                        // both strings are empty.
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
        // Replaces the map without redrawing, so rows show as unchecked only when they are next
        // bound.
        checkedStates = new SparseBooleanArray();
    }

    public void setListener(OnSelectionChangeListener mListener){
        this.listener = mListener;
    }

    public  interface OnSelectionChangeListener{
        void onSelectionChanged(String selectText, String selectCode);
    }
}
