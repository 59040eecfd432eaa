/*
 * Handles the result of a single Dexter permission request for the screenshot action. A denial
 * ends the action with a toast. A grant moves on to the activity's overlay permission check.
 */
package hdmi.mira.com.reader;

import android.widget.Toast;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

class ScreenshotPermissionListener
        implements PermissionListener {
    final MainActivity activity;

    ScreenshotPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        Toast.makeText(activity, "Canceled screenshot action, permission not allow!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        activity.checkOverlayPermission();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // The request goes ahead without showing the user any rationale first.
        token.continuePermissionRequest();
    }
}
