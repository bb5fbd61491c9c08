/*
 * Fills CommunityPanel's card deck, two image buttons, title text and all-rooms button from the
 * views under source, matching each field to its layout id. Unbind clears only the panel
 * reference.
 */
package com.jalvedor.app.Sushi.ARDialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.daprlabs.cardstack.SwipeDeck;
import com.jalvedor.app.Sushi.R;

public class CommunityPanel_ViewBinding implements Unbinder {
    private CommunityPanel target;
    @UiThread
    public CommunityPanel_ViewBinding(CommunityPanel target, View source) {
        this.target = target;

        // A view missing from source, or of the wrong class, makes the lookup throw with the
        // quoted field name in its message; the panel's fields stay unset in that case.
        target.cardStack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cardStack,"field 'cardStack'", SwipeDeck.class);
        target.btnPrev = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_prev,"field 'btnPrev'", ImageButton.class);
        target.btnNext = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_next,"field 'btnNext'", ImageButton.class);
        target.scanTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scan_title,"field 'scanTitle'", TextView.class);
        target.checkAllRoom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.check_all_room,"field 'checkAllRoom'", Button.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        this.target = null;
    }
}
