/*
 * Opens a confirmation dialog when a row's delete icon is tapped. It keeps the adapter, row
 * position and item so the dialog's confirm and cancel listeners can read them later.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.app.AlertDialog;
import android.view.View;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.NeedsItemData;

class DeleteClickListener implements View.OnClickListener {
    /**
     * This is the position at bind time. The confirm handler passes this stored value to the
     * delete callback.
     */
    final int position;
    final NeedsItemData item;
    final NeedsListAdapter adapter;

    DeleteClickListener(NeedsListAdapter adapter, int position, NeedsItemData item){
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        new AlertDialog.Builder(adapter.context)
                .setMessage(R.string.delete_tips_str)
                .setPositiveButton(R.string.confirm_str,new ConfirmClickListener(this))
                .setNeutralButton(R.string.cancel_str,new CancelClickListener(this))
                .create()
                .show();
    }
}
