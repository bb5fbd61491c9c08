/*
 * Handles the confirm button of the delete dialog: it closes the dialog, then reports the row's
 * position and item id to the adapter's delete listener.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener{
    final DeleteClickListener deleteClickListener;

    ConfirmClickListener(DeleteClickListener deleteClickListener){
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // With no listener registered, confirming only closes the dialog.
        if (deleteClickListener.adapter.deleteListener != null)
            deleteClickListener.adapter.deleteListener.onDelete(deleteClickListener.position, deleteClickListener.item.getId());
    }
}
