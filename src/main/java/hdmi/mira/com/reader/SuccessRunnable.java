/*
 * Called when a capture succeeds: shows a toast saying where the image went, swaps the screenshot
 * panel for the share panel, attaches the share and skip handlers, and shows the widget that was
 * hidden before the capture.
 */
package hdmi.mira.com.reader;

import android.view.View;
import android.widget.Toast;

class SuccessRunnable implements Runnable {
    final TakeScreenshotListener owner;

    SuccessRunnable(TakeScreenshotListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DebugLog.log("FloatingViewService -  successResult()");
        Toast.makeText(owner.service, "Succeed, save screen shot at \"/Screenshots\" at internal storage", Toast.LENGTH_SHORT).show();
        owner.service.shareLayout.setVisibility(View.VISIBLE);
        owner.service.screenShotLayout.setVisibility(View.GONE);
        // New handlers are attached on each success, replacing the earlier ones on the same
        // buttons.
        owner.service.shareButton.setOnClickListener(new ShareClickListener(this));
        owner.service.skipShareButton.setOnClickListener(new CollapseClickListener(this));
        owner.service.groupLayout.setVisibility(View.VISIBLE);
    }
}
