/*
 * Screenshot button handler: stores fresh success and fail callbacks on the service and then
 * starts the capture after half a second.
 */
package hdmi.mira.com.reader;

import android.os.Handler;
import android.view.View;

class TakeScreenshotListener implements View.OnClickListener {
    final FloatingViewService service;

    TakeScreenshotListener(FloatingViewService owner) {
        this.service = owner;
    }

    @Override
    public void onClick(View view) {
        // Hide the widget so it is not part of the captured screen
        this.service.groupLayout.setVisibility(View.INVISIBLE);
        this.service.successResult = new SuccessRunnable(this);
        this.service.failResult = new FailRunnable(this);
        // The 500 ms delay gives the hidden widget time to disappear from the screen before the
        // capture begins.
        new Handler().postDelayed(new DelayedShareRunnable(this), 500L);
    }
}
