/*
 * Shows each surrounding entry as a row with its label and with its contents joined into one line
 * by a full-width comma. Each list element is cast to NewHouseSurrounding when bound, and a null
 * or empty list gives no rows.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.NewHouseSurrounding;
import com.jalvedor.app.Sushi.R;

import java.util.List;

public class NewHouseSurroundAdapter extends RecyclerView.Adapter<NewHouseSurroundAdapter.SurroundViewHolder> {

    private Context context;

    private List surroundings;

    public NewHouseSurroundAdapter(Context context, List surroundings) {
        this.context = context;
        this.surroundings = surroundings;
    }

    @Override
    public void onBindViewHolder(SurroundViewHolder holder, int position) {

        NewHouseSurrounding surrounding = (NewHouseSurrounding)surroundings.get(position);

        holder.label.setText(surrounding.getLabel());
        // The text is cleared first so that a recycled row whose entry has no contents does not
        // keep the previous entry's text.
        holder.contents.setText("");

        String contents2 = "";
        String[] contents = surrounding.getContents();
        // Null or empty contents leave the text blank. For {"a","b"} the loop builds "a，b，", and
        // the substring below removes the last character to give "a，b".
        if(contents != null && contents.length > 0){
            for(String c:contents){
                contents2+=(c+"，");
            }

            // drop the trailing separator
            contents2 = contents2.substring(0, contents2.length()-1);

            holder.contents.setText(contents2);

        }

    }



    @Override
    public SurroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.new_house_surround_item, viewGroup, false);
        return new SurroundViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return (surroundings != null && surroundings.size()>0) ? surroundings.size() : 0;
    }

    class SurroundViewHolder extends RecyclerView.ViewHolder{

        TextView label;

        TextView contents;

        public SurroundViewHolder(View itemView) {
            super(itemView);

            label = (TextView) itemView.findViewById(R.id.title);

            contents = (TextView) itemView.findViewById(R.id.contents);

        }
    }
}
