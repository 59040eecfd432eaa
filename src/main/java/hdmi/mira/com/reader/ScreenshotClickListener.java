/*
 * Sets the activity's mode to screenshot, then asks it to show the interstitial ad, mirroring the
 * screen-mirror click listener.
 */
package hdmi.mira.com.reader;

import android.view.View;

class ScreenshotClickListener implements View.OnClickListener {
    final MainActivity activity;

    ScreenshotClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mode = MainActivity.ScreenMode.SCREENSHOT;
        activity.showInterstitialAd();
    }
}
