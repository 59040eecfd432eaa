package hdmi.mira.com.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Starts the activity that the manifest gives the launcher, as the launcher does. */
    static MainActivity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return (MainActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(MainActivity.class), intent).setup().get();
    }

    static boolean logged(String message) {
        return ShadowLog.getLogsForTag("ScreenMirror").stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void startShowsBothModesAndLoadsTheAds() throws Exception {
        MainActivity activity = launch();

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof com.crashlytics.android.a_2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startScreenMirrorBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startScreenShotBtn).getVisibility());
        assertTrue(logged("onAdLoaded()"));
        assertEquals(Color.LTGRAY, ((ColorDrawable) activity.findViewById(R.id.adView).getBackground()).getColor());
    }
}
