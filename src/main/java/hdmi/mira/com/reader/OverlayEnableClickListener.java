/*
 * Dialog button handler that takes the person to the system screen where this app alone can be
 * allowed to draw over other apps.
 */
package hdmi.mira.com.reader;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this package's draw-over-other-apps settings; onActivityResult handles the 2084 return.
 */
class OverlayEnableClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    OverlayEnableClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The package: URI narrows ACTION_MANAGE_OVERLAY_PERMISSION to this app's own entry rather
        // than the list of all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        // Started for a result so that the activity can look at the overlay permission again when
        // the person comes back.
        activity.startActivityForResult(intent, 2084);
    }
}
