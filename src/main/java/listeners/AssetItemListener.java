package listeners;

import com.jalvedor.app.Sushi.Models.AssetItem;

/**
 * Row actions of an AssetItem list.
 */
public interface AssetItemListener {

    void onItemClick(AssetItem asset);

    void onFavoriteClick(AssetItem asset);

    void onDeleteClick(AssetItem asset);
}
