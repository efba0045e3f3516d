/*
 * Tests the editor screen as AppTest.editor opens it. The frame is read through the static
 * MainActivity.frameImage and the photo through the editor's backgroundImage field. The tests
 * check the frame laid over the photo and the preview card's size, which is derived from
 * AppUtils.screenWidth. They check the frame strip toggling from its card, and a chooser result
 * replacing AppUtils.backgroundBitmap. They also check that one-finger and two-finger touches
 * change the photo's image matrix.
 */
package com.calrovo.LatestLehengaPhotoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends AppTest {

    @Test
    public void editorShowsTheFrameOverThePhotoInAPreviewSizedFromTheScreen() {
        MainActivity editor = editor();
        Bitmap frame = shown(MainActivity.frameImage);
        // The first frame is shown as a 300-pixel-wide bitmap.
        assertEquals(300, frame.getWidth());
        // the frame shows at its edge and lets the photo through in the middle
        assertEquals(255, Color.alpha(frame.getPixel(0, 0)));
        assertEquals(0, Color.alpha(frame.getPixel(150, 240)));
        assertSame(AppUtils.backgroundBitmap, shown(editor.backgroundImage));
        // On a 320-pixel-wide screen, for example, the height is (int)(80 × 3.2) = 256 and the
        // width is (int)(256 × 0.6) = 153.
        int height = (int) (AppUtils.screenWidth / 4F * 3.2);
        View card = editor.findViewById(R.id.cardview);
        assertEquals(height, card.getHeight());
        assertEquals((int) (height * 0.6F), card.getWidth());
    }

    @Test
    public void frameCardTogglesTheStripAndAStripTapChangesTheFrame() {
        MainActivity editor = editor();
        RecyclerView strip = editor.findViewById(R.id.recyclerview);
        tapCard(editor, R.id.frame);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Lets the strip lay out its rows, since getChildAt finds nothing before layout.
        ShadowLooper.idleMainLooper();
        strip.getChildAt(1).performClick();
        // The second frame is 240 pixels wide, unlike the first's 300, which shows that the shown
        // frame changed.
        assertEquals(240, shown(MainActivity.frameImage).getWidth());
        tapCard(editor, R.id.frame);
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void photoCardPicksAPhotoThatReplacesTheBackground() throws Exception {
        MainActivity editor = editor();
        tapCard(editor, R.id.photo);
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(102, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());

        Intent picked = new Intent().setData(writeImage("new.png", 60, 40, Color.GREEN));
        // Delivers the result to the editor's onActivityResult under request code 102, the code
        // the picker was started with.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        // The picked 60 × 40 picture keeps its size, so (30, 20) is its middle pixel.
        assertEquals(60, AppUtils.backgroundBitmap.getWidth());
        assertEquals(Color.GREEN, AppUtils.backgroundBitmap.getPixel(30, 20));
        assertSame(AppUtils.backgroundBitmap, shown(editor.backgroundImage));
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoZoomIt() {
        MainActivity editor = editor();
        ImageView photo = editor.backgroundImage;
        float[] before = matrix(photo);
        touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        // Down at (50, 50) and a move to (80, 90) should shift the translation by exactly 30 and
        // 40.
        touch(photo, MotionEvent.ACTION_MOVE, 80, 90);
        touch(photo, MotionEvent.ACTION_UP, 80, 90);
        float[] moved = matrix(photo);
        assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 40, moved[Matrix.MTRANS_Y], 0.01);

        touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        // The pointer index in the action bits marks pointer 1 as the new finger. The two fingers
        // start 50 apart, and the move spreads them to 100 apart (25 to 125), which should double
        // the scale.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 100, 50);
        touch(photo, MotionEvent.ACTION_MOVE, 25, 50, 125, 50);
        assertEquals(2 * moved[Matrix.MSCALE_X], matrix(photo)[Matrix.MSCALE_X], 0.01);
    }
}
