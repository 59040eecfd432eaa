/*
 * Close button of the floating widget: opens the main screen as a new task and then stops the
 * owning service, whose onDestroy removes the overlay.
 */
package hdmi.mira.com.reader;

import android.content.Intent;
import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final FloatingViewService service;

    CloseButtonListener(FloatingViewService owner) {
        this.service = owner;
    }

    @Override
    public void onClick(View view) {
        DebugLog.log("FloatingViewService -  closeButtonCollapsed - OnClickListener()");
        Intent intent = new Intent(this.service, MainActivity.class);
        // NEW_TASK is needed because the start comes from a Service context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.service.startActivity(intent);
        this.service.stopSelf();
    }
}
