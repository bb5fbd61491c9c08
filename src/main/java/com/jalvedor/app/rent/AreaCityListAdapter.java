/*
 * Single-choice list of geography options shown as radio buttons. Each bind sets a row's label and
 * checked state from selectedMap. A click replaces that map with one entry for the clicked
 * position and stores the option's code for getSelectedCode. It then redraws every row so the
 * earlier choice clears, and reports the name and code to the listener if one is set.
 */
package com.jalvedor.app.rent;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.jalvedor.app.Sushi.R;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.GeographyOption;

import java.util.ArrayList;

/**
 * description: 租房 -->城市列表Adapter
 */
public class AreaCityListAdapter extends RecyclerView.Adapter<AreaCityListAdapter.RadioHolder> {
    private Context context;
    private ArrayList items;

    //已选城市
    private String selectedCode;

    /**
     * Checked state keyed by adapter position, where a missing key reads as false; after any click
     * it holds exactly one true entry.
     */
    private SparseBooleanArray selectedMap= new SparseBooleanArray();
    private OnSelectListener listener;

    public AreaCityListAdapter(Context mContext, ArrayList mItems) {
        this.context=mContext;
        this.items = mItems;
        selectedCode="";
        selectedMap = new SparseBooleanArray();
    }

    /**
     * Returns the code of the most recently clicked option, or the value set in the constructor if
     * no row has been clicked yet.
     */
    public String getSelectedCode(){
        return selectedCode;
    }

    @Override
    public void onBindViewHolder(RadioHolder holder, int position) {
        final GeographyOption option = (GeographyOption) items.get(position);
        holder.radioButton.setText(option.getName());

        // Set on every bind so that a recycled holder does not carry the previous row's check
        // mark.
        holder.radioButton.setChecked(selectedMap.get(position, false));

        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空之前选中状态，保存当前选中状态
                selectedMap = new SparseBooleanArray();
                // The map was just replaced, so clicking row 3 after row 1 leaves only position 3
                // true, and notifyDataSetChanged below redraws row 1 unchecked.
                selectedMap.put(position, true);
                selectedCode=option.getCode();

                //刷新
                notifyDataSetChanged();

                // The code is stored before this call, so getSelectedCode already returns the new
                // code inside the callback.
                if(listener != null){
                    listener.onSelected(option.getName(),option.getCode());
                }
            }
        });
    }

    @Override
    public RadioHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_radio, viewGroup, false);
        return  new RadioHolder(v);
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0 ;
    }

    class RadioHolder extends RecyclerView.ViewHolder{
        RadioButton radioButton;

        public RadioHolder(View itemView) {
            super(itemView);
            radioButton=itemView.findViewById(R.id.radio);
        }
    }

    public void setListener(OnSelectListener mListener){
        this.listener = mListener;
    }

    public  interface  OnSelectListener{
        void onSelected(String name, String code);
    }
}
