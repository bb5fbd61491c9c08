/*
 * Single-choice list of eight areas, built from parallel lists of icons, simplified names,
 * traditional names and codes that share one index. Each bind picks the name list by LocaleUtil,
 * highlights the selected row with an overlay, a top icon and a label color, and shows a badge on
 * the first five rows. Tapping the icon or the label clears every selection, marks that row,
 * refreshes all rows and reports the row's code and displayed label.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;

import java.util.ArrayList;

import app.util.LocaleUtil;

public class CircleListAdapter extends RecyclerView.Adapter<CircleListAdapter.CircleViewHolder> {

    /**
     * The icon list also sets the item count, so the name and code lists need at least as many
     * entries, kept in the same order.
     */
    private ArrayList icons = new ArrayList();
    private ArrayList namesTraditional = new ArrayList();
    private ArrayList namesSimplified = new ArrayList();
    private ArrayList codes = new ArrayList();
    private Context context;

    private SparseBooleanArray selectionState = new SparseBooleanArray();

    private CircleListener clickListener = null;

    public class CircleViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView labelView;
        View overlay;
        ImageView topIcon;
        ImageView badgeIcon;

        public CircleViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.circleIcon);
            labelView = (TextView) itemView.findViewById(R.id.circleLabel);
            overlay = itemView.findViewById(R.id.overlay);
            topIcon = (ImageView) itemView.findViewById(R.id.selectIcon);
            badgeIcon = (ImageView) itemView.findViewById(R.id.badgeIcon);
        }
    }

    public CircleListAdapter(Context context){

        this.context = context;

        icons = new ArrayList();
        icons.add(R.drawable.kansai);
        icons.add(R.drawable.okinawa);
        icons.add(R.drawable.osaka);
        icons.add(R.drawable.nagoya);
        icons.add(R.drawable.kyushu);
        icons.add(R.drawable.sapporo);
        icons.add(R.drawable.setagaya);
        icons.add(R.drawable.whole_icon_1);

        // simplified
        namesSimplified = new ArrayList();
        namesSimplified.add("东京都");
        namesSimplified.add("神奈川县");
        namesSimplified.add("大阪府");
        namesSimplified.add("京都府");
        namesSimplified.add("福冈县");
        namesSimplified.add("北海道");
        namesSimplified.add("冲绳县");
        namesSimplified.add("不限");

        //traditional
        namesTraditional = new ArrayList();
        namesTraditional.add("東京都");
        namesTraditional.add("神奈川縣");
        namesTraditional.add("大阪府");
        namesTraditional.add("京都府");
        namesTraditional.add("福岡縣");
        namesTraditional.add("北海道");
        namesTraditional.add("沖繩縣");
        namesTraditional.add("不限");

        selectionState = new SparseBooleanArray();

        // Sized from icons, so each row starts unselected.
        for(int i = 0; i < icons.size(); i++){
            selectionState.put(i, false);
        }

        // Parallel to icons; for example, position 2 reports "27", and the last entry reports an
        // empty code.
        codes = new ArrayList();
        codes.add("13");
        codes.add("14");
        codes.add("27");
        codes.add("26");
        codes.add("40");
        codes.add("01");
        codes.add("47");
        codes.add("");
    }

    @Override
    public void onBindViewHolder(final CircleViewHolder holder, final int position) {

        int iconRes = (int)icons.get(position);
        holder.iconView.setImageResource(iconRes);
        final String label;
        // The locale is checked on every bind, so a locale change shows up at the next rebind.
        if(LocaleUtil.isChineseLocale()) {
            label = (String)namesSimplified.get(position);
        } else {
            label = (String)namesTraditional.get(position);
        }
        holder.labelView.setText(label);

        if(selectionState.get(position, false)){
            holder.overlay.setVisibility(View.VISIBLE);
            holder.topIcon.setVisibility(View.VISIBLE);
            holder.labelView.setTextColor(Color.parseColor("#2FA9AF"));
        } else {
            holder.overlay.setVisibility(View.GONE);
            holder.topIcon.setVisibility(View.GONE);
            holder.labelView.setTextColor(Color.parseColor("#333333"));
        }

        // Positions 0 to 4 show the badge and positions from 5 on hide it.
        if(position>=5){
            holder.badgeIcon.setVisibility(View.GONE);
        } else {
            holder.badgeIcon.setVisibility(View.VISIBLE);
        }

        holder.iconView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Reset comes before put so only the tapped row stays selected;
                // notifyDataSetChanged rebinds every row to update the highlights.
                resetSelection();
                selectionState.put(position, true);
                notifyDataSetChanged();
                if(clickListener != null){
                    // label is the name chosen at bind time, so the listener gets the same text
                    // the row shows.
                    clickListener.onCircleSelected((String)codes.get(position),label);
                }
            }
        });

        holder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Label taps go through the icon's listener, so both targets share one selection
                // path.
                holder.iconView.performClick();
            }
        });
    }

    @Override
    public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_circle_item, parent, false);

        CircleViewHolder vh = new CircleViewHolder(view);

        return vh;
    }

    public void resetSelection(){
        // A fresh array with every position false replaces the old one instead of editing entries
        // in place.
        selectionState = new SparseBooleanArray();

        for(int i = 0; i < icons.size(); i++){
            selectionState.put(i, false);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when icons is null or empty.
        return (icons != null && icons.size() > 0) ? icons.size() : 0;
    }


    public void setClickListener(CircleListener listener){
        clickListener = listener;
    }

    public interface CircleListener{
        /**
         * code comes from the codes list at the tapped position, and label is the name shown on
         * the row.
         */
        void onCircleSelected(String code,String label);
    }
}
