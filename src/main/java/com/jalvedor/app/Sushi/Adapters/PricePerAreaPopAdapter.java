/*
 * Fills a fixed 4-by-4 grid, read row by row. Position 0 uses the accent colour, positions 1 to 3
 * are column headers, positions 4, 8 and 12 are row headers, and the nine remaining cells show an
 * average price from areaGroups. areaGroups is read as a list of rows, each a list of Matrix
 * values indexed by column. The context is taken from the parent in onCreateViewHolder, so binding
 * depends on a holder having been created first.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.Matrix;
import com.jalvedor.app.Sushi.R;

import java.util.List;

import app.util.CurrencyFormatter;

public class PricePerAreaPopAdapter extends RecyclerView.Adapter<PricePerAreaPopAdapter.AreaViewHolder> {

    private Context context;
    private List areaGroups;

    private AreaFilterListener listener;
    private int selectedIndex;

    @Override
public void onBindViewHolder(AreaViewHolder holder, int position) {
        // Every cell starts with this darker grey, and the branches below override it. Reused
        // holders therefore lose earlier colours, while header cells 1 to 4, 8 and 12 keep this
        // grey.
        holder.priceText.setBackgroundColor(context.getResources().getColor(R.color.colorGrey_600));

        // Header cells carry fixed labels, the rest show average prices
        switch (position) {
            case 0:
                holder.priceText.setText("所有");
                holder.priceText.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                break;

            case 1:
                holder.priceText.setText("小于30㎡");
                break;

            case 2:
                holder.priceText.setText("小于60㎡");
                break;

            case 3:
                holder.priceText.setText("大于60㎡");
                break;

            case 4:
                holder.priceText.setText("小于10年");
                break;

            case 8:
                holder.priceText.setText("小于20年");
                break;

            case 12:
                holder.priceText.setText("大于20年");
                break;

            default:
                // Without data, every value cell shows a dash on the light background.
                if (areaGroups == null) {
                    holder.priceText.setText("-");
                    holder.priceText.setBackgroundColor(context.getResources().getColor(R.color.colorGrey_50));
                    break;
                }
                // Row and column come from the grid position. Position 10 gives row (10 - 4) / 4 =
                // 1 and column (10 - 1) % 4 = 1, and position 7 gives row 0, column 2. Value
                // positions are 5 to 7, 9 to 11 and 13 to 15, so areaGroups needs three rows of at
                // least three entries each.
                int index = (position - 4) / 4;
                List list = (List) areaGroups.get(index);
                index = (position - 1) % 4;

                // No average price for this cell
                if (((Matrix)list.get(index)).getAvgPrice() == 0) {
                    holder.priceText.setText("-");
                } else {
                    // Non-zero averages are formatted by CurrencyFormatter using the current
                    // context.
                    holder.priceText.setText(CurrencyFormatter.formatCurrencyDouble(
                            context,
                            ((Matrix) list.get(index)).getAvgPrice()));
                }
                holder.priceText.setBackgroundColor(context.getResources().getColor(R.color.colorGrey_50));
        }

        // selected state
        if (selectedIndex == position) {
            // The selected cell's highlight is applied last, so it overrides whatever background
            // was picked above.
            holder.priceText.setBackgroundColor(
                    context.getResources().getColor(R.color.colorAccentLight)
            );
        }

        // The handler repeats the grid arithmetic and returns early for header cells, for cells
        // when areaGroups is null, and for zero-priced cells. Position 0 passes every check.
        holder.priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // header cells and cells without a price are not selectable
                switch (position) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 8:
                    case 12:
                        return;
                    default:
                        if (position != 0) {
                            if (areaGroups == null) {
                                return;
                            }
                            int index = (position - 4) / 4;
                            List list = (List) areaGroups.get(index);
                            index = (position - 1) % 4;
                            if (((Matrix)list.get(index)).getAvgPrice() == 0) {
                                return;
                            }
                        }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The grid always has 16 cells, whatever areaGroups holds.
        return 16;
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.price_per_are_pop_item, null);
        return new AreaViewHolder(view);
    }

    class AreaViewHolder extends RecyclerView.ViewHolder {

        TextView priceText;

        public AreaViewHolder(View view) {
            super(view);
            priceText = (TextView) view.findViewById(R.id.text);
        }
    }

    public interface AreaFilterListener {

    }

    public void setOnItemClickListener(AreaFilterListener listener) {
        this.listener = listener;
    }

}
