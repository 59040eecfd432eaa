/*
 * Robolectric tests of the main screen: what launching sets up, the interstitial ad in front of a
 * mode, the fallback chain for the wireless display settings, and the back-press counter that asks
 * for a rating. launch() starts whatever activity the manifest gives the launcher, so the tests go
 * through the same entry as a person would. ScreenshotModeTest and StartApp reuse it. logged()
 * reads only the ScreenMirror log tag, which the ad listener writes to.
 */
package hdmi.mira.com.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Starts the activity that the manifest gives the launcher, as the launcher does. */
    static MainActivity launch() throws ClassNotFoundException {
        // setPackage keeps the query to this app's own activities.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity reads the manifest's launcher entry; without one it returns null and
        // this line throws NullPointerException.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // asSubclass throws ClassCastException unless the launcher activity is a MainActivity;
        // setup() runs create, start, post-create and resume and makes the window visible.
        return (MainActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(MainActivity.class), intent).setup().get();
    }

    /** A system activity that answers an intent. */
    private static ResolveInfo settings(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // removeResolveInfosForIntent matches this package name when the fallback test takes the
        // handler away again.
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = name;
        return info;
    }

    static boolean logged(String message) {
        // Only an exact message counts.
        return ShadowLog.getLogsForTag("ScreenMirror").stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void startShowsBothModesAndLoadsTheAds() throws Exception {
        MainActivity activity = launch();

        // Launching alone must leave a com.crashlytics.android.a_2 installed as the default
        // uncaught-exception handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof com.crashlytics.android.a_2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startScreenMirrorBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startScreenShotBtn).getVisibility());
        assertTrue(logged("onAdLoaded()"));
        assertEquals(Color.LTGRAY, ((ColorDrawable) activity.findViewById(R.id.adView).getBackground()).getColor());
    }

    @Test
    public void modeTapShowsALoadedAdAtMostEveryFiveMinutesAndStartsTheModeWhenItCloses() throws Exception {
        // lastAdShownTime is static, so it outlives each activity and any earlier test in the same
        // run; zeroing it makes the first tap count as long past any shown ad.
        Field lastAdShownTime = MainActivity.class.getDeclaredField("lastAdShownTime");
        lastAdShownTime.setAccessible(true);
        lastAdShownTime.setLong(null, 0L);
        MainActivity first = launch();
        first.findViewById(R.id.startScreenMirrorBtn).performClick();
        // Both the closed ad and the started settings screen come from the one click, with no
        // looper idling in between.
        assertTrue(logged("onAdClosed()"));
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(first).getNextStartedActivity().getAction());

        // Once the log is cleared, an onAdClosed() could only come from the second tap.
        ShadowLog.clear();
        // The static field now holds the first ad's time, so this new activity must skip the ad
        // and go straight to the settings screen.
        MainActivity second = launch();
        second.findViewById(R.id.startScreenMirrorBtn).performClick();
        assertFalse(logged("onAdClosed()"));
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(second).getNextStartedActivity().getAction());
    }

    @Test
    public void screenMirrorFallsBackToCastSettingsThenToAToast() throws Exception {
        MainActivity activity = launch();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for any intent
        // nothing resolves; WIFI_DISPLAY_SETTINGS is given no handler, so the first attempt fails.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.CAST_SETTINGS"), settings("CastSettings"));
        activity.openWifiDisplaySettings();
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // With neither settings screen available, the method must show a toast instead of letting
        // the exception escape.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(new Intent("android.settings.CAST_SETTINGS"), "com.android.settings");
        activity.openWifiDisplaySettings();
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesButAtEveryTenthPressAsksForARating() throws Exception {
        // Preferences start empty in each test, so the first press stores 1.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        MainActivity first = launch();
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertEquals(1, preferences.getInt("counter", 0));
        assertEquals("finished", ShadowToast.getTextOfLatestToast());

        // commit writes synchronously, so the next activity reads 10.
        preferences.edit().putInt("counter", 10).commit();
        MainActivity second = launch();
        // Starting from a stored 10, the press shows the rating dialog instead of finishing and
        // still stores 11.
        second.onBackPressed();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please rate", shadowOf(rating).getTitle());
        assertFalse(second.isFinishing());
        assertEquals(11, preferences.getInt("counter", 0));
        rating.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // An AlertDialog hands button clicks through the main looper, so nothing has been started
        // until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // With activity checks off, the market: intent is recorded even though no store app is
        // installed.
        assertEquals("market://details?id=hdmi.mira.com.reader", shadowOf(second).getNextStartedActivity().getDataString());
        // Without a store app, the store page opens in the browser.
        String page = "https://play.google.com/store/apps/details?id=hdmi.mira.com.reader";
        // From here only the web page resolves, so the market: attempt throws and the listener
        // must fall back to the https page.
        shadowOf(second.getApplication()).checkActivities(true);
        shadowOf(second.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), settings("Browser"));
        // Called directly, because the earlier button click dismissed the dialog.
        new RateItClickListener(second).onClick(rating, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(page, shadowOf(second).getNextStartedActivity().getDataString());

        preferences.edit().putInt("counter", 20).commit();
        second.onBackPressed();
        rating = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button closes the dialog and finishes the activity.
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rating.isShowing());
        assertTrue(second.isFinishing());
    }
}
