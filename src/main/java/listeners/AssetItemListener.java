package listeners;

// Row actions of an AssetItem list.

import com.jalvedor.app.Sushi.Models.AssetItem;

public interface AssetItemListener {

    void onItemClick(AssetItem asset);

    void onFavoriteClick(AssetItem asset);

    void onDeleteClick(AssetItem asset);
}
