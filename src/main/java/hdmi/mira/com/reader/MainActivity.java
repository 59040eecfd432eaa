/*
 * Entry screen that offers screen mirroring or screenshots, with a banner ad and an interstitial
 * ad. showInterstitialAd either shows the interstitial or goes straight to startSelectedMode.
 * Mirroring opens the wireless display settings; screenshots start with a storage permission check
 * through Dexter. Overlay permission leads to the screen capture consent request. An OK consent is
 * stored statically on ScreenshotService, the overlay service starts and this activity finishes.
 * Back presses are counted in preferences to ask for a rating now and then.
 */
package hdmi.mira.com.reader;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;

import java.util.Calendar;

public class MainActivity extends android.support.v7.app.AppCompatActivity {

    private MediaProjectionManager projectionManager;

    private InterstitialAd interstitialAd;
    /**
     * The mode read by startSelectedMode; if it is null, that method does nothing.
     */
    ScreenMode mode;

    enum ScreenMode {
        SCREEN_MIRROR,
        SCREENSHOT
    }

    private void checkStoragePermission() {
        DebugLog.log("checkExternalStoragePermission()");
        // onSameThread delivers the listener's callbacks on the thread that calls check().
        Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new ScreenshotPermissionListener(this)).onSameThread().check();
    }

    final void checkOverlayPermission() {
        DebugLog.log("checkOverlayPermission()");
        // Below API 23 the overlay permission is granted at install, so the capture request
        // follows at once.
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
            requestScreenCapturePermission();
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.grantPermission).setPositiveButton("Enable", new OverlayEnableClickListener(this)).setOnCancelListener(new ScreenshotCancelListener(this)).show();
        }
    }

    private void requestScreenCapturePermission() {
        DebugLog.log("checkScreenShotPermission()");
        this.projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // 59706 is the request code matched in onActivityResult, which receives the user's consent
        // and the data the capture needs.
        startActivityForResult(this.projectionManager.createScreenCaptureIntent(), 59706);
    }

    final void startSelectedMode() {
        if (mode == ScreenMode.SCREEN_MIRROR) {
            openWifiDisplaySettings();
        } else if (mode == ScreenMode.SCREENSHOT) {
            checkStoragePermission();
        }
    }

    private void loadInterstitial() {
        DebugLog.log("loadInterstitial()");
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.c("android_studio:ad_template");
        AdRequest adRequest = builder.a();
        interstitialAd.a(adRequest);
    }

    private InterstitialAd createInterstitialAd() {
        DebugLog.log("newInterstitialAd()");
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.a(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.a(new MainAdListener(this));
        return interstitialAd;
    }

    /**
     * Five minutes: 5 × 60 × 1000 = 300000 ms.
     */
    private static long adIntervalMillis = 300000;
    /**
     * Static, so the interval spans activity instances. It starts at 0, so the first eligible ad
     * always passes the interval check.
     */
    private static long lastAdShownTime;

    final void showInterstitialAd() {
        DebugLog.log("showInterstitialAd()");
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        long delta = currentTimeMillis - lastAdShownTime;
        // The ad is skipped when it is null, when a() is false or when one was shown within the
        // interval. For example, last shown at t and called at t + 200000 gives a delta of 200000,
        // which is at most 300000, so the mode starts directly; a delta of exactly 300000 also
        // skips.
        if (interstitialAd == null || !interstitialAd.a() || delta <= adIntervalMillis) {
            startSelectedMode();
            return;
        }
        // When the ad is shown, this method does not start the mode itself.
        lastAdShownTime = currentTimeMillis;
        interstitialAd.b();
    }

    private void startFloatingViewService() {
        DebugLog.log("startFloatingViewService()");
        startService(new Intent(this, FloatingViewService.class));
        // Finishing leaves the overlay as the only UI while the service runs.
        finish();
    }

    public void openWifiDisplaySettings() {
        try {
            // Tries the Wi-Fi display settings first and falls back to cast settings; if neither
            // activity exists, a toast reports it.
            startActivity(new Intent("android.settings.WIFI_DISPLAY_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
            } catch (Exception e2) {
                Toast.makeText(getApplicationContext(), "Device not supported", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.log("onActivityResult()");
        // 2084 is the return from the draw-over-apps screen, which always reports a cancelled
        // result; the permission itself tells whether it was granted.
        if (requestCode == 2084) {
            if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
                requestScreenCapturePermission();
            } else {
                Toast.makeText(this, "Draw over other app permission not available. can't perform a screenshot action", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 59706) {
            // Any other result, such as the user declining capture, does nothing and the overlay
            // does not start.
            if (resultCode == RESULT_OK) {
                // Stored statically so the capture code can use the consent later from the service
                // side.
                ScreenshotService.resultCode = resultCode;
                ScreenshotService.resultData = data;
                startFloatingViewService();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            int counter = sharedPrefs.getInt("counter", 0);
            // The dialog shows when the stored counter is 10, 20 and so on, which is the 11th,
            // 21st press; a stored 0 on the first press always goes back normally.
            if (counter == 0 || counter % 10 != 0) {
                super.onBackPressed();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Please rate");
                builder.setMessage("Thanks for using this free app. Please take a moment to rate it.");
                builder.setPositiveButton("Cancel", new ExitDialogClickListener(this));
                builder.setNegativeButton("Rate it", new RateItClickListener(this));
                builder.show();
            }
            // The counter goes up on every press, whether the dialog showed or not, and commit
            // writes it synchronously.
            SharedPreferences.Editor editor = sharedPrefs.edit();
            counter++;
            editor.putInt("counter", counter);
            editor.commit();
            Toast.makeText(MainActivity.this, "finished", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure in the counting or the dialog falls back to the normal back action.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting with the Crashlytics kit is set up before the layout loads.
        c.a.a.a.f.a(this, new com.crashlytics.android.a_2());
        setContentView(R.layout.activity_main);
        // The interstitial is created and starts loading at startup, so it can be ready by the
        // time a mode is picked.
        this.interstitialAd = createInterstitialAd();
        loadInterstitial();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.c("android_studio:ad_template");
        AdRequest adRequest = builder.a();
        mAdView.a(adRequest);
        LinearLayout startMirroringBtn = (LinearLayout) findViewById(R.id.startScreenMirrorBtn);
        LinearLayout startScreenShotBtn = (LinearLayout) findViewById(R.id.startScreenShotBtn);
        startMirroringBtn.setOnClickListener(new ScreenMirrorClickListener(this));
        startScreenShotBtn.setOnClickListener(new ScreenshotClickListener(this));
    }
}
