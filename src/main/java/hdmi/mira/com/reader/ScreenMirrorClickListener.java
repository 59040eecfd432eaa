/*
 * Records screen mirroring as the activity's mode, then asks the activity to show its interstitial
 * ad.
 */
package hdmi.mira.com.reader;

import android.view.View;

class ScreenMirrorClickListener implements View.OnClickListener {
    final MainActivity activity;

    ScreenMirrorClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The mode is set before the ad call so that it is in place for whatever that call leads
        // to.
        activity.mode = MainActivity.ScreenMode.SCREEN_MIRROR;
        activity.showInterstitialAd();
    }
}
