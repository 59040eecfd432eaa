/*
 * Skip button after a capture: switches the widget from the share panel back to the screenshot
 * panel, reaching the service through the success runnable's listener.
 */
package hdmi.mira.com.reader;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {
    final SuccessRunnable owner;

    CollapseClickListener(SuccessRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.service.screenShotLayout.setVisibility(View.VISIBLE);
        owner.owner.service.shareLayout.setVisibility(View.GONE);
    }
}
