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
        // With a file, share it and return to the screenshot panel. Without one, only toast and
        // keep the share panel.
        File screenshotFile = FloatingViewService.screenshotFile;
        if (screenshotFile != null) {
            owner.owner.service.shareScreenshot(screenshotFile);
            owner.owner.service.screenShotLayout.setVisibility(View.VISIBLE);
            owner.owner.service.shareLayout.setVisibility(View.GONE);
            return;
        }
        Toast.makeText(owner.owner.service, "Operation Failed!", Toast.LENGTH_SHORT).show();
    }
}
