/*
 * Tests the start screen, which gates frame taps and the Creations item on both storage
 * permissions and asks for them with request code 333 when they are missing. With the permissions
 * granted, a frame tap starts an image picker with code 100. The picked photo is scaled into
 * AppUtils.backgroundBitmap before MainActivity starts with the frame's asset path. The drawer's
 * items open Creations, share the store link through a chooser, open the developer page, or rate
 * the app, falling back to the web page when the store link cannot start. Back asks ExitActivity
 * with code 201 and finishes only on its Yes.
 */
package com.calrovo.LatestLehengaPhotoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovo.LatestLehengaPhotoMaker.activity.CreationsActivity;
import com.calrovo.LatestLehengaPhotoMaker.activity.ExitActivity;
import com.calrovo.LatestLehengaPhotoMaker.activity.StartActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class StartActivityTest extends AppTest {

    /**
     * No permission is granted here. A test that needs permission calls grantStorage first.
     */
    private StartActivity start() {
        return start(StartActivity.class, new Intent(context(), StartActivity.class));
    }

    private static void tapFrame(StartActivity start, int position) {
        RecyclerView grid = start.findViewById(R.id.recyclerview);
        // Child index equals adapter position only while the grid is unscrolled and every row is
        // attached.
        grid.getChildAt(position).performClick();
    }

    @Test
    public void frameAndPickedPhotoOpenTheEditor() throws Exception {
        grantStorage();
        StartActivity start = start();
        RecyclerView grid = start.findViewById(R.id.recyclerview);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        tapFrame(start, 1);

        ShadowActivity.IntentForResult picker = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());

        // The photo is twice as wide as maxDimension. With a maxDimension of 1000, for example, a
        // 2000 × 1000 photo becomes 1000 × 500, which the next assertions check.
        Uri photo = writeImage("photo.png", 2 * AppUtils.maxDimension, AppUtils.maxDimension, Color.RED);
        shadowOf(start).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));

        Intent editor = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets "frames/" plus the name at index 1 of the asset listing, so the grid
        // follows the order of AssetManager.list.
        assertEquals("frames/" + context().getAssets().list("frames")[1], editor.getStringExtra("path"));
        assertEquals(AppUtils.maxDimension, AppUtils.backgroundBitmap.getWidth());
        assertEquals(AppUtils.maxDimension / 2, AppUtils.backgroundBitmap.getHeight());
        assertEquals(Color.RED, AppUtils.backgroundBitmap.getPixel(10, 10));
    }

    @Test
    public void withoutStoragePermissionsAFrameTapAsksAndOpensThePickerOnlyWhenGranted() {
        StartActivity start = start();
        // Drops the intents started during setup, so the next lookup sees only what the tap
        // started.
        shadowOf(start).clearNextStartedActivities();
        tapFrame(start, 0);
        assertNull(shadowOf(start).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(333, request.requestCode);

        // One denial is enough to block the picker. Only two grants open it.
        start.onRequestPermissionsResult(333, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(start).getNextStartedActivity());
        start.onRequestPermissionsResult(333, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(100, shadowOf(start).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void drawerOpensCreationsSharesTheAppAndOpensTheDeveloperPage() {
        StartActivity start = start();
        DrawerLayout drawer = start.findViewById(R.id.drawer_layout);
        start.findViewById(R.id.navigation_icon).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Robolectric does no real draw pass, so calling this by hand lets the opening drawer
        // settle in its open state.
        drawer.computeScroll(); // the slide moves on when the drawer is drawn
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        NavigationView navigation = start.findViewById(R.id.nav_view);

        shadowOf(start).clearNextStartedActivities();
        // Creations closes the drawer and first asks for storage. CreationsActivity starts only
        // once the grant for request 333 arrives.
        navigation.getMenu().performIdentifierAction(R.id.menu_Creations, 0);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertNull(shadowOf(start).getNextStartedActivity());
        start.onRequestPermissionsResult(333, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(CreationsActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        navigation.getMenu().performIdentifierAction(R.id.menu_share, 0);
        // The share item starts a chooser, and the text share sits in the chooser's EXTRA_INTENT.
        Intent shared = shadowOf(start).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + start.getPackageName(), shared.getStringExtra(Intent.EXTRA_TEXT));

        navigation.getMenu().performIdentifierAction(R.id.menu_more, 0);
        // The developer page URL ends with the app's storename string.
        assertEquals("https://play.google.com/store/apps/developer?id=" + start.getString(R.string.storename),
                shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        StartActivity start = start();
        NavigationView navigation = start.findViewById(R.id.nav_view);
        String id = "details?id=" + start.getPackageName();
        navigation.getMenu().performIdentifierAction(R.id.menu_rate, 0);
        assertEquals("market://" + id, shadowOf(start).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + id));
        // checkActivities makes starting an intent that nothing resolves throw. Only the web
        // intent is registered, so the rate item must fall back to the http page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(start.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        navigation.getMenu().performIdentifierAction(R.id.menu_rate, 0);
        assertEquals(web.getDataString(), shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Each pass uses a fresh StartActivity: No first, then Yes.
        for (boolean yes : new boolean[]{false, true}) {
            StartActivity start = start();
            // Back starts ExitActivity for a result instead of finishing.
            start.onBackPressed();
            ShadowActivity.IntentForResult asked = shadowOf(start).getNextStartedActivityForResult();
            assertEquals(201, asked.requestCode);
            ExitActivity exit = start(ExitActivity.class, asked.intent);
            if (yes) {
                exit.yes(null);
            } else {
                exit.no(null);
            }
            assertTrue(exit.isFinishing());
            // Yes returns RESULT_OK with "finish" set to true. No returns with no result set. The
            // start screen finishes only in the Yes case.
            shadowOf(start).receiveResult(asked.intent, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
            assertEquals(yes, start.isFinishing());
        }
    }
}
