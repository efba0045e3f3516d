/*
 * Tests the path from the editor's save card through ShareActivity, and the creations list. Saving
 * writes a numbered JPEG into the creations folder and passes it to the media scanner. It then
 * starts ShareActivity with the file's content URI as the "uripath" string extra. A folder that
 * cannot be written shows a toast and starts nothing. ShareActivity sends ACTION_SEND to a
 * target's package when that package is installed, and otherwise shows a toast. Its "more" option
 * wraps the send in a chooser. CreationsActivity lists the saved files newest first, and a tap
 * opens ShareActivity for the chosen file.
 */
package com.calrovo.LatestLehengaPhotoMaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovo.LatestLehengaPhotoMaker.activity.CreationsActivity;
import com.calrovo.LatestLehengaPhotoMaker.activity.ShareActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ShareTest extends AppTest {

    private static ShareActivity share(Uri picture) {
        // ShareActivity takes the picture as a URI string, not as a parcelable Uri.
        return start(ShareActivity.class, new Intent(context(), ShareActivity.class).putExtra("uripath", picture.toString()));
    }

    // The picture is drawn only by the native graphics.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void theSaveCardWritesThePictureAndOpensItToShare() {
        MainActivity editor = editor();
        // The card with id sticker is the one that saves, and one tap writes exactly one file.
        tapCard(editor, R.id.sticker);
        File[] saved = creationsDir().listFiles();
        assertEquals(1, saved.length);
        // The file name is all digits with a .jpg extension.
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        assertEquals(saved[0].getAbsolutePath(), ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        View preview = editor.findViewById(R.id.resizelayout);
        // The saved picture is as wide as the preview layout it is drawn from.
        assertEquals(preview.getWidth(), picture.getWidth());
        int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // The solid blue photo shows through the frame's transparent middle. The loose bounds
        // allow for JPEG loss.
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 50 && Color.green(middle) < 50);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The URI uses the provider's "creations" path followed by the file name.
        assertEquals("content://" + context().getPackageName() + ".provider/creations/" + saved[0].getName(), next.getStringExtra("uripath"));
        assertNotNull(shown(start(ShareActivity.class, next).findViewById(R.id.pager)));
    }

    @Test
    public void aPictureThatCannotBeWrittenIsNotShared() {
        MainActivity editor = editor();
        // creationsDir has just created the folder, and delete removes it only because it is
        // empty, so the save has no folder to write into.
        creationsDir().delete();
        tapCard(editor, R.id.sticker);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertEquals("The picture could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingGoesToTheInstalledAppOrSaysItIsMissing() throws Exception {
        Uri picture = writeImage("1.jpg", 40, 40, Color.RED);
        // Registering a package by this name makes the package manager report it as installed, so
        // this share target sends straight to it.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(context().getPackageManager()).installPackage(whatsapp);
        ShareActivity share = share(picture);

        share.findViewById(R.id.whatsapp_layout).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/*", sent.getType());
        assertEquals(picture, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // This target's package was never installed, so it shows the toast instead of starting
        // anything.
        share.findViewById(R.id.instagram_layout).performClick();
        assertEquals("Instagram is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.more_layout).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals("Share to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the picture in its inner send intent, not in itself.
        assertEquals(picture, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void creationsListTheNewestFirstAndATapSharesIt() throws Exception {
        writeImage("old.jpg", 20, 20, Color.RED);
        Uri newUri = writeImage("new.jpg", 20, 20, Color.GREEN);
        File old = new File(creationsDir(), "old.jpg"), newest = new File(creationsDir(), "new.jpg");
        // The two times are set far apart so that ordering by last-modified time is unambiguous.
        old.setLastModified(1000000000000L);
        newest.setLastModified(1700000000000L);
        CreationsActivity creations = start(CreationsActivity.class, new Intent(context(), CreationsActivity.class));
        // imagePaths holds absolute file paths, not URIs.
        assertArrayEquals(new String[]{newest.getPath(), old.getPath()}, creations.imagePaths.toArray());

        RecyclerView grid = creations.findViewById(R.id.recyclerview);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).performClick();
        // Peeking leaves the intent queued, so the next line can still read its extra.
        assertEquals(ShareActivity.class.getName(), shadowOf(creations).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(newUri.toString(), shadowOf(creations).getNextStartedActivity().getStringExtra("uripath"));
    }
}
