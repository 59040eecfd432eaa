/*
 * Shows a short toast saying the screenshot action was canceled. It runs when the dialog it is
 * attached to is canceled, not on a plain dismiss.
 */
package hdmi.mira.com.reader;

import android.content.DialogInterface;
import android.widget.Toast;

class ScreenshotCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    ScreenshotCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Toast.makeText(activity, "Canceled screenshot action.", Toast.LENGTH_SHORT).show();
    }
}
