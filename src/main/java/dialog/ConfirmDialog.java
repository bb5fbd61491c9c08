/*
 * Builds and shows a two-button AlertDialog and passes the user's answer to a Listener. The
 * positive button calls onConfirm. The negative button and a cancel both call onCancel, so a
 * caller can treat onCancel as every answer that is not a confirmation.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalvedor.app.Sushi.R;

/**
 * Asks the user to confirm a deletion and reports the answer.
 */
public class ConfirmDialog {

    /**
     * The back key or a tap outside counts as cancel.
     */
    public static void show(Activity activity, final Listener listener) {
        // The dialog is not kept anywhere, so nothing here can close it later; a button press
        // closes it.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.confirm_dialog_message)
                .setPositiveButton(R.string.confirm_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(R.string.confirm_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // This is needed besides the negative button, because a cancel does not go
                        // through any button listener; without it the back key would leave the
                        // caller with no answer.
                        listener.onCancel();
                    }
                })
                .show();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
