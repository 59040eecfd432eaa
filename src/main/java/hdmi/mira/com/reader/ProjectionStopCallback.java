package hdmi.mira.com.reader;

import android.media.projection.MediaProjection;

class ProjectionStopCallback extends MediaProjection.Callback {
    final ScreenshotService service;

    ProjectionStopCallback(ScreenshotService service) {
        this.service = service;
    }

    @Override
    public void onStop() {
        // Runs on the service handler once the projection stops, releasing its virtual display. A
        // stop reported after stopCapture has ended that thread is not run; stopCapture has
        // released the display itself.
        service.virtualDisplay.release();
    }
}
