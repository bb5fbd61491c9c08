package listener;

import com.jalvedor.app.Sushi.Models.AssetItem;
import com.jalvedor.app.Sushi.UI.renting.model.RentHouseListItemData;

/**
 * Row actions of the rent house list; onItemClick gets "ls" or "unknown" as the action.
 */
public interface RentHouseListener {

    void onItemClick(RentHouseListItemData item, String action);

    void onHouseClick(AssetItem result);

    void onPhoneClick(AssetItem result);

    void onConsultClick(AssetItem result);
}
