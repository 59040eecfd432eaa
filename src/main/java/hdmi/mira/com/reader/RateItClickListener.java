/*
 * Dialog button handler that opens this app's store listing, built from the package name at run
 * time rather than a fixed id.
 */
package hdmi.mira.com.reader;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store page, in the store app where there is one, else in the browser.
 */
class RateItClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RateItClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String packageName = activity.getPackageName();
        try {
            // Only an installed store app handles the market: scheme; where there is none,
            // startActivity throws ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Same listing as a web page; if nothing handles this intent either, the exception
            // leaves onClick.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
