package hdmi.mira.com.reader;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaActionSound;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.WindowManager;

import java.util.Calendar;

/**
 * Takes a single screenshot through a media projection. The constructor starts a background
 * handler thread and fixes the output file name. Before startCapture is called, the static grant
 * fields must be set. startCapture then builds an ImageTransmogrifier and a virtual display that
 * renders into its reader surface, with callbacks on the handler thread. The first frame reaches
 * processImage, which starts a ScreenshotSaver, plays the shutter sound and stops the capture,
 * ending the handler thread. After that, a second startCapture on the same instance has no running
 * thread behind its handler.
 */
public class ScreenshotService {

    /**
     * The projection grant result; both fields must be set before startCapture uses them.
     */
    public static int resultCode;
    public static Intent resultData;

    /** One shutter player for the process, made on the main thread, so none is left per screenshot. */
    private static final MediaActionSound sound = new MediaActionSound();

    /**
     * ScreenshotSaver reads this context to run the media scan.
     */
    Context context;
    private final HandlerThread handlerThread = new HandlerThread(ScreenshotService.class
            .getSimpleName(), android.os.Process.THREAD_PRIORITY_BACKGROUND);

    private MediaProjectionManager projectionManager;

    private MediaProjection mediaProjection;

    private WindowManager windowManager;
    private ImageTransmogrifier imageTransmogrifier;
    private Handler handler;


    /**
     * Package-visible so that ProjectionStopCallback can release it.
     */
    VirtualDisplay virtualDisplay;

    /**
     * Both callbacks are set in startCapture and read by ScreenshotSaver, which posts them to the
     * main thread.
     */
    Runnable successCallback;
    Runnable failCallback;
    String fileName;

    public ScreenshotService(Context context) {
        DebugLog.log("ScreenshotService constructor()");

        this.context = context;
        this.projectionManager = (MediaProjectionManager) context
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // The name is the construction time in milliseconds, so every screenshot from this
        // instance would use the same file name.
        this.fileName = String.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    private void stopCapture() {
        DebugLog.log("ScreenshotService - stopCapture()");
        // Only the first call after a startCapture acts: the field is nulled here, so later calls
        // fall through.
        if (mediaProjection != null) {
            mediaProjection.stop();
            virtualDisplay.release();
            mediaProjection = null;
            // Lets the current frame's work finish, then ends this one-shot capture's thread.
            handlerThread.quitSafely();
        }
    }


    Handler getHandler() {
        return (handler);
    }


    /**
     * The callbacks are stored before the projection and display are built, so they are already
     * set by the time the first frame reaches the saver.
     */
    public void startCapture(Runnable successCallback, Runnable failCallback) {
        DebugLog.log("ScreenshotService - startCapture()");

        this.successCallback = successCallback;
        this.failCallback = failCallback;

        // This uses the static grant fields; the projection must exist before the virtual display
        // is created from it.
        this.mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
        // The transmogrifier reads the window manager and handler, both of which the constructor
        // has already set.
        this.imageTransmogrifier = new ImageTransmogrifier(this);

        ProjectionStopCallback cb = new ProjectionStopCallback(this);

        DebugLog.log("it:" + imageTransmogrifier + " - projection:" + mediaProjection + " - handler:" + handler + " - context:" + context + " - cb:" + cb);

        // The display is sized to the transmogrifier's reduced capture size and uses the context's
        // density, so frames match the reader's buffers.
        this.virtualDisplay = mediaProjection.createVirtualDisplay("andshooter",
                imageTransmogrifier.getWidth(), imageTransmogrifier.getHeight(), context
                        .getResources().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                imageTransmogrifier.getSurface(), null, handler);

        // Stop notifications are delivered on the same handler thread as the frame callbacks.
        mediaProjection.registerCallback(cb, handler);

    }


    /**
     * Receives the PNG bytes on the handler thread from ImageTransmogrifier.onImageAvailable.
     */
    void processImage(byte[] png) {
        DebugLog.log("ScreenshotService - processImage()");

        // save to storage
        new ScreenshotSaver(this, png).start();

        // play capture sound [shutter]
        sound.play(MediaActionSound.SHUTTER_CLICK);

        // Capture stops after the first frame, so each startCapture yields one screenshot. The
        // saver keeps its own reference to the bytes.
        stopCapture();
    }

    WindowManager getWindowManager() {
        return (windowManager);
    }

}
