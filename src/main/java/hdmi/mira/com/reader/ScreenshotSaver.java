/*
 * Writes one screenshot's PNG bytes on its own thread, so disk work stays off the capture handler
 * thread. The file is named from the service's fileName and goes in a Screenshots folder under
 * external storage. After writing, the saver asks the media scanner to index the file. It then
 * posts the service's success or failure callback to the main looper, so both callbacks run on the
 * UI thread.
 */
package hdmi.mira.com.reader;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

class ScreenshotSaver extends Thread {
    final ScreenshotService service;
    final byte[] imageBytes;

    ScreenshotSaver(ScreenshotService service, byte[] imageBytes) {
        this.service = service;
        this.imageBytes = imageBytes;
    }

    @Override
    public void run() {

        String imageFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
        File imageFolder = new File(imageFolderPath);

        if (!imageFolder.exists()) {
            // A failed mkdirs is only logged; opening the file below then throws, and control
            // takes the failure path.
            boolean result = imageFolder.mkdirs();
            DebugLog.log("create screenshot save folder - result:" + result);
        }

        File imageOutputFile = new File(imageFolder, service.fileName + ".png");
        DebugLog.log("output:" + imageOutputFile.getAbsolutePath());

        // save screenshot to sdcard
        try (FileOutputStream fos = new FileOutputStream(imageOutputFile)) {
            fos.write(imageBytes);
            fos.flush();
            // This forces the bytes to the storage device before the media scanner is asked to
            // read the file.
            fos.getFD().sync();
            fos.close();

            // refresh sdcard
            MediaScannerConnection.scanFile(service.context, new String[]{imageOutputFile.getAbsolutePath()}, new String[]{"image/png"}, null);

            DebugLog.log("ScreenshotService - processImage - file saved");

            // save ok and call back
            if (service.successCallback != null) {
                // The saved file is published through this static field only when a success
                // callback exists, just before that callback is posted.
                FloatingViewService.screenshotFile = imageOutputFile;

                new Handler(Looper.getMainLooper()).post(service.successCallback);
                DebugLog.log("ScreenshotService - processImage - call successCallBack");
            }


        } catch (Exception e) {

            // save fail and call back
            if (service.failCallback != null) {
                new Handler(Looper.getMainLooper()).post(service.failCallback);
                DebugLog.log("ScreenshotService - processImage - call failCallBack");
            }

            Log.e(ScreenshotSaver.class.getSimpleName(), "Exception writing out screenshot", e);
        }
    }
}
