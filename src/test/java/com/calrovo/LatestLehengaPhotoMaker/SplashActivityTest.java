/*
 * Starts the real launcher intent to check that the splash screen records the display size in
 * AppUtils. It then checks that exactly three seconds later the splash screen starts StartActivity
 * and finishes. The start screen's grid then shows one item for each file in the frames asset
 * folder.
 */
package com.calrovo.LatestLehengaPhotoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovo.LatestLehengaPhotoMaker.activity.SplashActivity;
import com.calrovo.LatestLehengaPhotoMaker.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// Starts the app as its launcher does: the splash screen, then the start screen with its frames.
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherOpensStartScreenWithOneItemPerFrameAfterThreeSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // onCreate runs during setup, so AppUtils already holds the display size when the next
        // assertions run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(context.getResources().getDisplayMetrics().widthPixels, AppUtils.screenWidth);
        assertEquals(context.getResources().getDisplayMetrics().heightPixels, AppUtils.screenHeight);

        // At 2.9 seconds nothing has started yet. The next 100 ms reach the three-second mark.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        RecyclerView grid = start.findViewById(R.id.recyclerview);
        // Lets the grid lay out its rows before they are counted.
        ShadowLooper.idleMainLooper();
        int frames = context.getAssets().list("frames").length;
        assertTrue(frames > 0);
        // A child is counted only if it is laid out, so this needs every frame to fit in the grid
        // on the test display.
        assertEquals(frames, grid.getChildCount());
    }
}
