/*
 * Shows a list of year strings, and tapping one reports its position and text to the listener if
 * one is set. Each element is cast to CharSequence for display and to String on tap, so the
 * elements must be Strings.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.R;

import java.util.List;

public class YearSelectAdapter extends RecyclerView.Adapter<YearSelectAdapter.YearViewHolder> {
    private Context context;
    /**
     * Null until setListener is called; taps before that do nothing.
     */
    private YearSelectListener listener = null;
    private List years;

    public YearSelectAdapter(Context context, List years){
        this.context = context;
        this.years = years;
    }
    @NonNull
    @Override
    public YearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_year_item,parent,false);
        return new YearSelectAdapter.YearViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull YearSelectAdapter.YearViewHolder holder, int position) {
        holder.yearText.setText((CharSequence) years.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the list be shown before any listener is set.
                if (listener != null){
                    // Reports the position captured when the row was bound, together with the
                    // element at that position.
                    listener.onYearSelected(position, (String) years.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return years != null && years.size() > 0 ? years.size() : 0;
    }
    class YearViewHolder extends RecyclerView.ViewHolder{
        TextView yearText;
        public YearViewHolder(@NonNull View itemView) {
            super(itemView);
            yearText = (TextView)itemView.findViewById(R.id.sp_year_item_text);
        }
    }
    public interface YearSelectListener{
        void onYearSelected(int position, String year);
    }
    /**
     * The listener is read at tap time, so setting or replacing it needs no rebind.
     */
    public void setListener(YearSelectAdapter.YearSelectListener listener) {
        this.listener = listener;
    }
}
