/*
 * Wires the views of one list row into the fields of a ReuseListAdapter.ViewHolder.
 * ButterKnife.bind, called from the holder's constructor, finds this class by the holder's class
 * name and constructs it with the holder and the row's root view. The constructor fills all
 * seventeen view fields in a single pass. unbind only drops the reference to the holder.
 */
package com.jalvedor.app.Sushi.Adapters;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.jalvedor.app.Sushi.R;

public class ReuseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held so unbind can release it; it is null after unbind.
   */
  private ReuseListAdapter.ViewHolder target;

  @UiThread
  public ReuseListAdapter$ViewHolder_ViewBinding(ReuseListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field description in its message, when the id is missing
    // from source or the view has another type. A layout that loses one of these ids therefore
    // fails as soon as the row is created.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", LinearLayout.class);
    target.houseTitle = Utils.findRequiredViewAsType(source, R.id.houseTitle, "field 'houseTitle'", TextView.class);
    target.houseArea = Utils.findRequiredViewAsType(source, R.id.houseArea, "field 'houseArea'", TextView.class);
    target.housePrice = Utils.findRequiredViewAsType(source, R.id.housePrice, "field 'housePrice'", TextView.class);
    target.housePriceRMB = Utils.findRequiredViewAsType(source, R.id.housePriceRMB, "field 'housePriceRMB'", TextView.class);
    target.houseInfo = Utils.findRequiredViewAsType(source, R.id.houseInfo, "field 'houseInfo'", TextView.class);
    target.houseImage = Utils.findRequiredViewAsType(source, R.id.houseimage, "field 'houseImage'", ImageView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", ImageButton.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeView, "field 'swipeLayout'", SwipeLayout.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.headerDateTime, "field 'dateTime'", TextView.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", LinearLayout.class);
    target.soldMask = Utils.findRequiredViewAsType(source, R.id.soldMask, "field 'soldMask'", LinearLayout.class);
    target.thirdLineTitle = Utils.findRequiredViewAsType(source, R.id.thirdLineTitle, "field 'thirdLineTitle'", TextView.class);
    target.thirdLineValue = Utils.findRequiredViewAsType(source, R.id.thirdLineValue, "field 'thirdLineValue'", TextView.class);
    // The untyped lookup is used because the holder declares this field as a plain View, so any
    // view type is accepted under this id.
    target.fourthLineContainer = Utils.findRequiredView(source, R.id.fourthLineContainer, "field 'fourthLineContainer'");
    target.fourthLineValue = Utils.findRequiredViewAsType(source, R.id.fourthLineValue, "field 'fourthLineValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {

    // Only the target reference is cleared; the holder keeps its view fields.
    this.target = null;
  }
}
