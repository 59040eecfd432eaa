/*
 * Closes the dialog and then finishes the activity it was built with, so the dialog is not left
 * showing over a finishing activity.
 */
package hdmi.mira.com.reader;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
