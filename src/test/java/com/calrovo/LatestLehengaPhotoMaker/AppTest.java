/*
 * Static helpers that the screen tests build on. A per-test @Before resets shared state.
 * Activities start through their whole lifecycle, and the main looper is then drained. The editor
 * is opened with AppUtils already holding a screen width and a solid blue 200 × 300 photo.
 * Solid-colour PNGs are written into the creations folder and returned as FileProvider content
 * URIs, as a picker would hand them back. Tests read results back as an ImageView's bitmap or
 * matrix values, or as whether a view consumed a synthetic multi-pointer touch.
 */
package com.calrovo.LatestLehengaPhotoMaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

// What the screens' tests share: background tasks run at once, permissions, pictures on storage, touches.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Tests pass grant arrays to onRequestPermissionsResult in this same order, so each grant
     * entry matches a permission by index.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void runBackgroundTasksAtOnce() {
        // The background step of each AsyncTask runs inline on the calling thread instead of on a
        // pool, so no test has to wait for a worker.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // each test has its own external storage; FileProvider keeps the roots it found first
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives create, start, resume and making the window visible. The idle then runs
        // whatever those steps posted to the main thread.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    // the editor as the start screen opens it: a photo of one colour under the first frame
    static MainActivity editor() {
        // The editor reads these statics instead of an intent, so they must be set before it
        // starts.
        AppUtils.screenWidth = context().getResources().getDisplayMetrics().widthPixels;
        AppUtils.backgroundBitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        AppUtils.backgroundBitmap.eraseColor(Color.BLUE);
        return start(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("path", "frames/frame1.png"));
    }

    // a click on one of the editor's cards, and the bounce before it acts
    static void tapCard(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Advancing the clock by a second also runs anything the click posted with a delay of up
        // to that long.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static File creationsDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Phoenix/default");
        // Creates the folder if needed and does nothing if it already exists, so callers can write
        // into it at once.
        dir.mkdirs();
        return dir;
    }

    // a picture of one colour in the creations folder, as the FileProvider serves it
    static Uri writeImage(String name, int width, int height, int color) throws Exception {
        File file = new File(creationsDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The authority is the package name plus ".provider", the same one the app's share and
        // creations URIs use.
        return FileProvider.getUriForFile(context(), context().getPackageName() + ".provider", file);
    }

    static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable. Any other drawable throws ClassCastException,
        // and an empty view throws NullPointerException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static float[] matrix(ImageView view) {
        // The values are in Matrix order, so callers index them with Matrix.MTRANS_X, MSCALE_X and
        // the like.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    // a touch with one pointer per x, y pair
    static boolean touch(View view, int action, float... xy) {
        // Four values give two pointers with ids 0 and 1. An odd value left over at the end is
        // ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // True when the view consumed the event. The sticker tests use this to tell whether a
        // sticker takes a touch at a point.
        return view.dispatchTouchEvent(event);
    }
}
