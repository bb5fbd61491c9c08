/*
 * Looks up fifteen TextViews of the detail layout once, in the constructor, and fills them from a
 * DetailInfo in setDetail. Both prices go through CurrencyFormatter.formatLongCompact. The area
 * gets a ㎡ suffix and the floor reads as floor/max floor. The other values are shown as they come.
 */
package com.jalvedor.app.Sushi.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalvedor.app.Sushi.Models.DetailInfo;
import com.jalvedor.app.Sushi.R;

import app.util.CurrencyFormatter;

/**
 * The binding of fragment_detail1 (DetailInfoFragment), as data binding would generate it:
 * setDetail writes the room's details into the layout's rows.
 */
public class DetailInfoBinding extends ViewDataBinding {

    private final TextView price, pricePerArea, layout, space, floor, direction, status, finished, structure,
            earthquake, houses, managementFee, maintenanceFee, address, transportation;

    /**
     * All lookups happen here, so setDetail can run again for new data without searching the view
     * tree.
     */
    public DetailInfoBinding(View root) {
        super(root);
        price = root.findViewById(R.id.detail_price);
        pricePerArea = root.findViewById(R.id.detail_price_per_area);
        layout = root.findViewById(R.id.detail_layout);
        space = root.findViewById(R.id.detail_space);
        floor = root.findViewById(R.id.detail_floor);
        direction = root.findViewById(R.id.detail_direction);
        status = root.findViewById(R.id.detail_status);
        finished = root.findViewById(R.id.detail_finished);
        structure = root.findViewById(R.id.detail_structure);
        earthquake = root.findViewById(R.id.detail_earthquake);
        houses = root.findViewById(R.id.detail_houses);
        managementFee = root.findViewById(R.id.detail_management_fee);
        maintenanceFee = root.findViewById(R.id.detail_maintenance_fee);
        address = root.findViewById(R.id.detail_address);
        transportation = root.findViewById(R.id.detail_transportation);
    }

    public void setDetail(DetailInfo detail) {
        // A null detail leaves whatever the views already show.
        if (detail == null) {
            return;
        }
        price.setText(CurrencyFormatter.formatLongCompact(detail.getSalesPrice()));
        // The per-area price uses the same compact currency format as the total, with "/㎡"
        // appended.
        pricePerArea.setText(CurrencyFormatter.formatLongCompact(detail.getPricePerArea()) + "/㎡");
        layout.setText(detail.getLayout());
        // The value is joined to the unit by string concatenation, so a space of 35 reads "35㎡".
        space.setText(detail.getSpace() + "㎡");
        // For example, floor 3 of a 10-floor building reads "3/10".
        floor.setText(detail.getFloor() + "/" + detail.getMaxFloor());
        direction.setText(detail.getDirection());
        status.setText(detail.getCurrentStatus());
        finished.setText(detail.getFinishedTime());
        structure.setText(detail.getStructure());
        earthquake.setText(detail.getAntiEarthquake());
        // The count is turned into text with String.valueOf before it is shown.
        houses.setText(String.valueOf(detail.getHouseCount()));
        managementFee.setText(detail.getManagementFee());
        maintenanceFee.setText(detail.getMaintenanceFee());
        address.setText(detail.getAddress());
        transportation.setText(detail.getTransportation());
    }
}
