/*
 * Dismisses the delete confirmation dialog and does nothing else; DeleteClickListener attaches it
 * as the dialog's neutral button.
 */
package com.jalvedor.app.Sushi.Adapters;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    CancelClickListener(DeleteClickListener deleteClickListener){
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
