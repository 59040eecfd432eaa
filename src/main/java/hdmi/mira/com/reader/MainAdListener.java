/*
 * Forwards ad events to debug logging. Only the no-argument a() does more, asking the activity to
 * start its selected mode.
 */
package hdmi.mira.com.reader;

class MainAdListener extends com.google.android.gms.ads.a_2 {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        DebugLog.log("onAdLoaded()");

    }

    @Override
    public void a(int i) {
        DebugLog.log("onAdFailedToLoad()");

    }

    @Override
    public void a() {
        DebugLog.log("onAdClosed()");

        // The mode starts only from this callback, so the chosen action runs after the ad has been
        // shown and closed.
        activity.startSelectedMode();

    }
}
