/*
 * Captures one screen frame and turns it into PNG bytes for the screenshot service. The
 * constructor sizes an RGBA image reader from the default display, shrinking it to a pixel budget,
 * and registers itself as the reader's listener on the service's handler thread. The service
 * points a virtual display at the reader's surface. Each frame that arrives is copied into a
 * bitmap, cropped to the capture size, compressed and passed to the service's processImage.
 */
package hdmi.mira.com.reader;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.Image;
import android.media.ImageReader;
import android.view.Display;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class ImageTransmogrifier implements ImageReader.OnImageAvailableListener {

    private final ImageReader imageReader;
    private final int width;
    private final int height;
    private final ScreenshotService service;

    private Bitmap cachedBitmap = null;


    ImageTransmogrifier(ScreenshotService screenshotService) {
        DebugLog.log("ImageTransmogrifier()");
        this.service = screenshotService;

        Display display = screenshotService.getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        int width = size.x;
        int height = size.y;

        // halve the capture size until it has at most 1048576 pixels
        while (width * height > (2 << 19)) {
            // Width and height shift together, so the aspect ratio holds: 1080x2400 (2,592,000
            // pixels) becomes 540x1200 (648,000), which is within the budget after one pass.
            width = width >> 1;
            height = height >> 1;
        }

        this.width = width;
        this.height = height;

        // The reader can hold two images at once; each image acquired below is closed so the
        // reader can keep delivering frames.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(this, screenshotService.getHandler());
    }

    int getHeight() {
        return height;
    }

    Surface getSurface() {
        return (imageReader.getSurface());
    }

    int getWidth() {
        return width;
    }


    @Override
    public void onImageAvailable(ImageReader reader) {
        DebugLog.log("ImageTransmogrifier - onImageAvailable()");
        // A null result means no frame is ready, and the callback then does nothing.
        Image image = imageReader.acquireLatestImage();

        if (image != null) {

            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Rows can be longer in bytes than the visible pixels. For example, width 540 with 4
            // bytes per pixel is 2160 bytes; a 2176-byte row stride leaves 16 bytes of padding, so
            // the bitmap is 544 pixels wide.
            int rowPadding = rowStride - pixelStride * width;
            int bitmapWidth = width + rowPadding / pixelStride;

            // The bitmap is reused across frames and is only rebuilt when the padded width or the
            // height changes, recycling the old one first.
            if (cachedBitmap == null || cachedBitmap.getWidth() != bitmapWidth || cachedBitmap.getHeight() != height) {
                if (cachedBitmap != null) {
                    cachedBitmap.recycle();
                }
                cachedBitmap = Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888);
            }

            // This copies the raw buffer, padding included, which is why the bitmap has the padded
            // width.
            cachedBitmap.copyPixelsFromBuffer(buffer);

            if (image != null) {
                image.close();
            }

            // create bitmap screen capture
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // This crops away the padding columns, so the PNG has exactly the capture width and
            // height.
            Bitmap resizeBitmap = Bitmap.createBitmap(cachedBitmap, 0, 0, width, height);
            resizeBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

            byte[] imageBytes = bos.toByteArray();

            // This runs on the service's handler thread, because the listener was registered with
            // that handler.
            service.processImage(imageBytes);


        }

    }

}
