/*
 * Runs the capture after the click delay and passes it the success and fail callbacks the click
 * listener just stored on the service.
 */
package hdmi.mira.com.reader;

class DelayedShareRunnable implements Runnable {
    final TakeScreenshotListener owner;

    DelayedShareRunnable(TakeScreenshotListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new ScreenshotService(owner.service).startCapture(owner.service.successResult, owner.service.failResult);
    }
}
