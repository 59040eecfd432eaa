/*
 * Service that draws a draggable overlay with a screenshot button and a close button on top of
 * other apps. onCreate inflates the layout, adds it to the window at the last remembered position
 * and attaches the click and drag listeners. After a capture, the share panel replaces the
 * screenshot panel, and shareScreenshot sends the file through a system chooser. The fields are
 * package-visible because the listener and runnable classes read and write them, and the static
 * file and position outlive any one instance.
 */
package hdmi.mira.com.reader;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class FloatingViewService extends Service {

    ImageView shareButton;

    LinearLayout shareLayout;

    WindowManager windowManager;

    View floatingView;

    /**
     * Read by the share action, which shows a toast instead of sharing when it is null.
     */
    public static File screenshotFile;

    LinearLayout groupLayout;

    LinearLayout screenShotLayout;

    TextView skipShareButton;

    /**
     * Overlay position, updated while dragging and reused by onCreate; x starts at 0 and y at 100.
     */
    public static int lastX;

    public static int lastY = 100;
    private Handler handler = new Handler();
    /**
     * Replaced by the screenshot click listener before each capture and handed on to the capture
     * call.
     */
    Runnable successResult;
    Runnable failResult;

    final void shareScreenshot(File file) {
        // Builds an ACTION_SEND intent for any image type, with the file as the stream extra.
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            Intent chooser = Intent.createChooser(intent, "Share Screenshot");
            // NEW_TASK is needed to start an activity from a service context.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);
        // TYPE_PHONE needs the draw-over-other-apps permission.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y offsets from the screen's top-left corner, which is what
        // the drag listener's arithmetic assumes.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = lastX;
        layoutParams.y = lastY;
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.windowManager.addView(this.floatingView, layoutParams);
        this.groupLayout = (LinearLayout) this.floatingView.findViewById(R.id.groupLayout);
        this.screenShotLayout = (LinearLayout) this.floatingView.findViewById(R.id.screenShotLayout);
        this.shareLayout = (LinearLayout) this.floatingView.findViewById(R.id.shareLayout);
        this.shareButton = (ImageView) this.floatingView.findViewById(R.id.shareBtn);
        this.skipShareButton = (TextView) this.floatingView.findViewById(R.id.skipShareBtn);
        // The widget starts on the screenshot panel with the share panel hidden.
        this.screenShotLayout.setVisibility(View.VISIBLE);
        this.shareLayout.setVisibility(View.GONE);
        this.floatingView.findViewById(R.id.takeScreenShotBtn).setOnClickListener(new TakeScreenshotListener(this));
        this.floatingView.findViewById(R.id.close_btn).setOnClickListener(new CloseButtonListener(this));
        // The drag listener gets the same layoutParams instance that was added to the window, so
        // its changes are what updateViewLayout applies.
        this.groupLayout.setOnTouchListener(new DragTouchListener(this, layoutParams));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addView done in onCreate.
        if (this.floatingView != null) {
            this.windowManager.removeView(this.floatingView);
        }
    }
}
