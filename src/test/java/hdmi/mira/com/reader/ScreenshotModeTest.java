/*
 * Robolectric tests of the screenshot path: the main screen's storage and overlay checks, the
 * capture consent request, the floating widget service and the capture service that saves a PNG.
 * The parts a device supplies are built here instead. ShadowFrame fills every captured image with
 * known pixels. consent() makes a projection token whose start and stop the test can watch.
 * captureOneFrame drives one whole capture and leaves widget, capture and projectionStopped set
 * for the assertions. JUnit makes a new instance for each test, so only statics such as
 * FloatingViewService.screenshotFile and lastX carry over, and some tests reset them first.
 */
package hdmi.mira.com.reader;

import static hdmi.mira.com.reader.MainScreenTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.compat.Compatibility;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaActionSound;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.karumi.dexter.DexterActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowMediaActionSound;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Registered for every test, so each image any test captures gets the planes built in ShadowFrame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenshotModeTest.ShadowFrame.class)
public class ScreenshotModeTest {
    /**
     * The compositor's part: each frame is opaque white, with 16 transparent padding pixels at the
     * end of each row.
     */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class ShadowFrame extends ShadowImageReader.ShadowSurfaceImage {
        /**
         * The real SurfaceImage behind this shadow; SurfacePlane's constructor needs it as its
         * enclosing instance.
         */
        @RealObject
        Object image;

        /**
         * Replaces the native call that builds an image's planes. numPlanes, format and usage are
         * ignored, and one plane with four bytes per pixel is always returned.
         */
        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int format, long usage) throws Exception {
            int width = getWidth();
            // Each row is width pixels plus 16 padding pixels at 4 bytes each; for a 360-wide
            // frame that is 376 × 4 = 1504 bytes.
            int rowStride = (width + 16) * 4;
            ByteBuffer pixels = ByteBuffer.allocateDirect(rowStride * getHeight());
            // i counts pixels, not bytes. Each pass writes 4 bytes into a buffer sized to exactly
            // height rows, so hasRemaining ends the loop after the last row's padding.
            for (int i = 0; pixels.hasRemaining(); i++) {
                // In a 376-pixel row, pixels 360 to 375 are padding: for i = 740, 740 % 376 = 364,
                // so that pixel gets four zero bytes.
                boolean padding = i % (width + 16) >= width;
                pixels.put(padding ? new byte[4] : new byte[]{-1, -1, -1, -1});
            }
            // Writing left the position at the end; rewinding lets readers start at the first
            // pixel.
            pixels.rewind();
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            // SurfacePlane is an inner class, so its constructor takes the enclosing SurfaceImage
            // first, then row stride, pixel stride and buffer.
            Constructor<?> constructor = planeClass.getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
            constructor.setAccessible(true);
            Object planes = Array.newInstance(planeClass, 1);
            Array.set(planes, 0, constructor.newInstance(image, rowStride, 4, pixels));
            return planes;
        }
    }

    private FloatingViewService widget;
    private ScreenshotService capture;
    /**
     * Stored by the proxy when the projection starts. The stop branch calls onStop on it, and
     * captureOneFrame reaches the MediaProjection through it.
     */
    private IMediaProjectionCallback projectionCallback;
    /**
     * Set when the projection's stop is called; captureOneFrame waits for it and the PNG test
     * asserts it.
     */
    private boolean projectionStopped;

    /** The system's capture consent: a projection token that calls back onStop when stopped. */
    private Intent consent() {
        // The same binder is both the token put in the Intent and the proxy's asBinder answer, so
        // the two stay paired.
        Binder binder = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "start":
                            // Keeping the callback lets stop call onStop, as the system does, so
                            // the app's own stop callbacks run.
                            projectionCallback = (IMediaProjectionCallback) args[0];
                            return null;
                        case "stop":
                            projectionStopped = true;
                            projectionCallback.onStop();
                            return null;
                        case "asBinder":
                            return binder;
                        default:
                            // Returning null for a primitive return type would throw
                            // NullPointerException out of the proxy, so boolean and int methods
                            // answer false and 0.
                            return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
                    }
                });
        // attachInterface makes queryLocalInterface return the proxy, so asking the binder for an
        // IMediaProjection yields it directly rather than a remote stub.
        binder.attachInterface(projection, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        // The extra key that MediaProjectionManager.getMediaProjection reads the token from.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not at its superclasses, so the
        // name must be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** From the capture consent to the widget back on screen after one frame. */
    private void captureOneFrame() throws Exception {
        // A targetSdk-25 device does not ask for a callback before createVirtualDisplay.
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.emptySet(), Collections.singleton(269849258L)));
        MainActivity activity = launch();
        // Delivering the consent as the answer to the capture request starts FloatingViewService,
        // as the grant test checks.
        activity.onActivityResult(59706, Activity.RESULT_OK, consent());
        // Robolectric only records startService, so the service is built here from the recorded
        // intent.
        widget = Robolectric.buildService(FloatingViewService.class, shadowOf(activity.getApplication()).getNextStartedService()).create().get();
        widget.floatingView.findViewById(R.id.takeScreenShotBtn).performClick();
        // The widget hides its whole group straight on the click, before any capture, so it stays
        // out of the frame.
        assertEquals(View.INVISIBLE, widget.groupLayout.getVisibility());
        // Advancing the main looper's clock by 500 ms runs whatever the click posted with a delay
        // up to that long; afterwards the capture must have its virtual display.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // projectionCallback is an inner object of the MediaProjection. Its this$0 field reaches
        // the projection, whose mCallbacks map is keyed by the callbacks the app registered.
        Map<?, ?> callbacks = (Map<?, ?>) field(field(projectionCallback, "this$0"), "mCallbacks");
        // The first registered callback must be a ProjectionStopCallback; its service field gives
        // the test the running ScreenshotService.
        capture = ((ProjectionStopCallback) callbacks.keySet().iterator().next()).service;
        Surface surface = capture.virtualDisplay.getSurface();
        // Posting one empty frame to the virtual display's surface makes the reader deliver an
        // image, whose pixels then come from ShadowFrame and not from this canvas.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        // The saver's callback and the projection's stop come from two threads, in either order.
        for (int i = 0; i < 500 && (widget.groupLayout.getVisibility() != View.VISIBLE || !projectionStopped); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The person taps Screenshot on the main screen, with the storage and overlay permissions as given. */
    private static MainActivity tapScreenshot(boolean storageGranted, boolean overlayAllowed) throws Exception {
        MainActivity activity = launch();
        if (storageGranted) {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The overlay answer is held statically by ShadowSettings and is read when the button is
        // handled.
        ShadowSettings.setCanDrawOverlays(overlayAllowed);
        activity.findViewById(R.id.startScreenShotBtn).performClick();
        return activity;
    }

    @Test
    public void storagePermissionDeniedOnlyToasts() throws Exception {
        MainActivity activity = tapScreenshot(false, true);
        // Dexter asks through its own activity. Building it from the intent the click started lets
        // the test answer the request.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Answers the one requested permission with a denial; idling then runs whatever that
        // answer posted to the main thread.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Canceled screenshot action, permission not allow!", ShadowToast.getTextOfLatestToast());
        // Draining every started-for-result intent shows that the capture request was never among
        // them, whatever else was started.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(59706, started.requestCode);
        }
        // No overlay dialog either: a denied storage permission stops before the overlay check.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void overlayAllowedGoesToTheCaptureRequestWhoseGrantStartsTheWidget() throws Exception {
        MainActivity activity = tapScreenshot(true, true);
        // With both permissions given, the click goes straight to the capture consent request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(59706, request.requestCode);

        // A declined consent starts nothing and leaves the main screen open.
        activity.onActivityResult(59706, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
        assertFalse(activity.isFinishing());

        Intent grant = consent();
        // receiveResult delivers the answer to onActivityResult under the request's own code, as
        // after a real consent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, grant);
        assertEquals(Activity.RESULT_OK, ScreenshotService.resultCode);
        // The grant is kept in ScreenshotService's statics as the very same Intent object, not a
        // copy.
        assertSame(grant, ScreenshotService.resultData);
        assertEquals(FloatingViewService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void overlayNotAllowedAsksThroughTheDialogAndTheOverlaySettings() throws Exception {
        MainActivity activity = tapScreenshot(true, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.grantPermission), shadowOf(dialog).getMessage().toString());
        // Cancelling the dialog, rather than pressing a button, must still give the canceled
        // toast.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Canceled screenshot action.", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.startScreenShotBtn).performClick();
        // The positive button leads to the app's own overlay settings screen, started for result
        // 2084.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2084, settings.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals("package:hdmi.mira.com.reader", settings.intent.getDataString());

        // A return while overlays are still refused gives a toast and asks for no capture.
        activity.onActivityResult(2084, Activity.RESULT_CANCELED, null);
        assertEquals("Draw over other app permission not available. can't perform a screenshot action", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The overlay settings screen returns RESULT_CANCELED even when the person allows it there.
        ShadowSettings.setCanDrawOverlays(true);
        // This return differs from the previous one only in the overlay answer, so the activity
        // must decide by checking the permission again, not by the result code.
        activity.onActivityResult(2084, Activity.RESULT_CANCELED, null);
        assertEquals(59706, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void widgetOpensAtTheLastPlaceMovesWithADragAndClosesBackToTheMainScreen() {
        // Built without a start intent, so the widget is tested alone, with no capture grant.
        ServiceController<FloatingViewService> controller = Robolectric.buildService(FloatingViewService.class).create();
        FloatingViewService service = controller.get();
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.windowManager);
        // create must add exactly one window, the floating view.
        assertEquals(1, windowManager.getViews().size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatingView.getLayoutParams();
        // The window opens at the static lastX and lastY, whatever values earlier tests left
        // there.
        assertEquals(FloatingViewService.lastX, params.x);
        assertEquals(FloatingViewService.lastY, params.y);
        assertEquals(View.VISIBLE, service.screenShotLayout.getVisibility());
        assertEquals(View.GONE, service.shareLayout.getVisibility());

        int startX = params.x;
        // A drag from x 100 to 160 at the same y must move the window right by the same 60 pixels
        // and store the new x in lastX for the next widget.
        service.groupLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        service.groupLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 160, 300, 0));
        assertEquals(startX + 60, params.x);
        assertEquals(params.x, FloatingViewService.lastX);

        service.floatingView.findViewById(R.id.close_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroying the service must remove its window from the window manager.
        controller.destroy();
        assertTrue(windowManager.getViews().isEmpty());
    }

    @Test
    @Config(qualifiers = "w720dp-h1600dp")
    public void screenshotSavesTheFirstFrameAsAPngAndOffersToShareIt() throws Exception {
        // screenshotFile is static, so clearing it first proves that this capture set it.
        FloatingViewService.screenshotFile = null;
        captureOneFrame();

        Point size = new Point();
        capture.virtualDisplay.getDisplay().getRealSize(size);
        assertEquals(new Point(360, 800), size);
        // The PNG goes to Screenshots under external storage and is named after the capture
        // service's fileName.
        File file = new File(Environment.getExternalStorageDirectory(), "Screenshots/" + capture.fileName + ".png");
        assertEquals(file, FloatingViewService.screenshotFile);
        BufferedImage png = ImageIO.read(file);
        assertEquals(360, png.getWidth());
        assertEquals(800, png.getHeight());
        // Every pixel must be opaque white. ShadowFrame pads each row with 16 transparent pixels,
        // so a saver that ignored the row stride would shift them into the picture and fail here.
        for (int y = 0; y < 800; y++) {
            for (int x = 0; x < 360; x++) {
                assertEquals(0xFFFFFFFF, png.getRGB(x, y));
            }
        }
        // The file must also reach the media scanner, and the shutter sound must play exactly
        // once.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        assertTrue(projectionStopped);
        assertEquals("Succeed, save screen shot at \"/Screenshots\" at internal storage", ShadowToast.getTextOfLatestToast());
        // Success swaps the widget from the screenshot panel to the share panel.
        assertEquals(View.VISIBLE, widget.shareLayout.getVisibility());
        assertEquals(View.GONE, widget.screenShotLayout.getVisibility());
    }

    @Test
    public void aSaveThatFailsToastsAndShowsTheWidgetAgain() throws Exception {
        // A file where the folder should be: the folder can't be made, so the PNG can't be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Screenshots").createNewFile());
        // With the save failing, the widget must still come back, without the share panel.
        captureOneFrame();

        assertEquals("Failed to save picture!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, widget.groupLayout.getVisibility());
        assertEquals(View.GONE, widget.shareLayout.getVisibility());
    }

    @Test
    public void shareSendsThePngThroughAChooserAndSkipReturnsToTheScreenshotPanel() throws Exception {
        captureOneFrame();
        widget.shareButton.performClick();
        Intent chooser = shadowOf(widget).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Screenshot", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(FloatingViewService.screenshotFile), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(View.VISIBLE, widget.screenShotLayout.getVisibility());
        assertEquals(View.GONE, widget.shareLayout.getVisibility());

        // From here nothing resolves, so starting the chooser fails and the service must show a
        // toast instead of throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // successResult is run again before each further press, as after a new save.
        widget.successResult.run();
        widget.shareButton.performClick();
        assertEquals("No App Available", ShadowToast.getTextOfLatestToast());

        // Without a file, the press fails with a toast and, unlike a started share, leaves the
        // share panel up.
        FloatingViewService.screenshotFile = null;
        widget.successResult.run();
        widget.shareButton.performClick();
        assertEquals("Operation Failed!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, widget.shareLayout.getVisibility());
        widget.skipShareButton.performClick();
        assertEquals(View.VISIBLE, widget.screenShotLayout.getVisibility());
        assertEquals(View.GONE, widget.shareLayout.getVisibility());
    }
}
