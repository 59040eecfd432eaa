package hdmi.mira.com.reader;

import android.view.View;
import android.widget.Toast;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
    final SuccessRunnable owner;

    ShareClickListener(SuccessRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // With a file, share it and return to the screenshot panel (0 visible, 8 gone). Without
        // one, only toast and keep the share panel.
        File screenshotFile = FloatingViewService.screenshotFile;
        if (screenshotFile != null) {
            owner.owner.service.shareScreenshot(screenshotFile);
            owner.owner.service.screenShotLayout.setVisibility(0);
            owner.owner.service.shareLayout.setVisibility(8);
            return;
        }
        Toast.makeText(owner.owner.service, "Operation Failed!", 0).show();
    }
}
