/*
 * Called when a capture fails: shows a short toast and makes the widget visible again, undoing the
 * hide done before the capture.
 */
package hdmi.mira.com.reader;

import android.view.View;
import android.widget.Toast;

class FailRunnable implements Runnable {
    final TakeScreenshotListener owner;

    FailRunnable(TakeScreenshotListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DebugLog.log("FloatingViewService -  failResult()");
        Toast.makeText(owner.service, "Failed to save picture!", Toast.LENGTH_SHORT).show();
        owner.service.groupLayout.setVisibility(View.VISIBLE);
    }
}
