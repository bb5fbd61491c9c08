/*
 * Builds a full-width, focusable PopupWindow from the matrix info layout. setInfo fills three
 * total lines and rebuilds a TableLayout with one TableRow per inner list of Matrix cells, then
 * returns the popup so the caller can show it. Prices go through
 * CurrencyFormatter.formatDoubleCompact. The table is cleared on each call, so the same popup can
 * be filled again.
 */
package popups;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalvedor.app.Sushi.Models.Matrix;
import com.jalvedor.app.Sushi.Models.MatrixInfo;
import com.jalvedor.app.Sushi.Models.Total;
import com.jalvedor.app.Sushi.R;

import java.util.List;

import app.util.CurrencyFormatter;

/**
 * Bottom popup with the price sheet of a map area: totals, then one cell per matrix entry.
 */
public class MatrixInfoPopup extends PopupWindow {

    /**
     * Kept for formatting strings and for creating rows and cells in setInfo.
     */
    private final Context context;
    private final TextView avgPriceText;
    private final TextView avgRentText;
    private final TextView interestText;
    private final TableLayout table;

    public MatrixInfoPopup(Context context) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_matrix_info, null);
        avgPriceText = contentView.findViewById(R.id.matrix_info_popup_avg_price);
        avgRentText = contentView.findViewById(R.id.matrix_info_popup_avg_rent);
        interestText = contentView.findViewById(R.id.matrix_info_popup_interest);
        table = contentView.findViewById(R.id.matrix_info_popup_table);
        contentView.findViewById(R.id.matrix_info_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // With the transparent background and outside touch enabled, a tap outside or the back key
        // closes the popup.
        setFocusable(true);
    }

    /**
     * Fills the popup and returns it for showing. Missing values show "-".
     */
    public MatrixInfoPopup setInfo(MatrixInfo info) {
        // info and each cell must not be null; a null total, matrix, row list, interest or count
        // is handled.
        Total total = info.getTotal();
        avgPriceText.setText(context.getString(R.string.matrix_info_popup_avg_price,
                CurrencyFormatter.formatDoubleCompact(total == null ? null : total.getAvgPrice())));
        avgRentText.setText(context.getString(R.string.matrix_info_popup_avg_rent,
                CurrencyFormatter.formatDoubleCompact(total == null ? null : total.getAvgRentPrice())));
        interestText.setText(context.getString(R.string.matrix_info_popup_interest,
                total == null || total.getInterest() == null ? "-" : total.getInterest()));
        // Cleared first so a second setInfo replaces the old rows instead of adding to them.
        table.removeAllViews();
        if (info.getMatrix() != null) {
            for (List<Matrix> cells : info.getMatrix()) {
                TableRow row = new TableRow(context);
                // A null row still adds an empty TableRow, so the table keeps the same row
                // positions as the matrix.
                if (cells != null) {
                    for (Matrix cell : cells) {
                        TextView cellText = new TextView(context);
                        cellText.setGravity(Gravity.CENTER);
                        // The padding values are in pixels.
                        cellText.setPadding(12, 8, 12, 8);
                        // Each cell shows the compact average price and the count, with "-" when
                        // the count is null.
                        cellText.setText(context.getString(R.string.matrix_info_popup_cell,
                                CurrencyFormatter.formatDoubleCompact(cell.getAvgPrice()),
                                cell.getCount() == null ? "-" : String.valueOf(cell.getCount())));
                        row.addView(cellText);
                    }
                }
                table.addView(row);
            }
        }
        // Returning this allows chaining, as in new MatrixInfoPopup(context).setInfo(info)
        // followed by a show call.
        return this;
    }

    public interface MatrixPopupDismissListener extends PopupWindow.OnDismissListener {
    }
}
