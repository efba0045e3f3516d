/*
 * Tests stickers picked through StickerActivity and placed on the editor's stickerview layer. A
 * picked asset is trimmed to its opaque pixels, and null is returned when no opaque pixel remains.
 * The sticker is centred on the preview and selected. A sticker takes touches only inside its
 * trimmed bounds. While selected, its top-left corner deletes it and its bottom-right corner
 * resizes and rotates it. A touch that no sticker takes falls through to the photo and clears the
 * selection. All positions are worked out from the preview centre (x, y) and the 40 × 30 opaque
 * block.
 */
package com.calrovo.LatestLehengaPhotoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovo.LatestLehengaPhotoMaker.activity.StickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// sticker/sticker1.png is 100 x 100 with an opaque block of 40 x 30; a new sticker stands in the middle.
public class StickerTest extends AppTest {
    private MainActivity editor;
    /**
     * picture is the preview layout, and layer is the view group the stickers are added to.
     */
    private ViewGroup picture, layer;
    private float x, y;

    @Before
    public void openEditor() {
        editor = editor();
        picture = editor.findViewById(R.id.resizelayout);
        layer = editor.findViewById(R.id.stickerview);
        // The centre of the preview, where each new sticker is placed.
        x = picture.getWidth() / 2f;
        y = picture.getHeight() / 2f;
    }

    private void pickSticker(String path) {
        // Starts the sticker chooser for a result, then skips it by handing the editor the
        // chooser's reply directly.
        tapCard(editor, R.id.sticker2);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("path", path));
        // Gives the editor a second of main-thread time to add the sticker to the layer.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    // whether the sticker takes a touch there
    private static boolean takes(View sticker, float x, float y) {
        // The up ends the gesture, so the next touch starts fresh.
        boolean taken = touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        touch(sticker, MotionEvent.ACTION_UP, x, y);
        return taken;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void aPickedStickerStandsTrimmedAndSelectedOnThePicture() {
        tapCard(editor, R.id.sticker2);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        StickerActivity stickers = start(StickerActivity.class, request.intent);
        RecyclerView grid = stickers.findViewById(R.id.recyclerview);
        // Three columns, with one row child for each of the three sticker assets.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(0).performClick();
        assertTrue(stickers.isFinishing());
        assertEquals("sticker/sticker1.png", shadowOf(stickers).getResultIntent().getStringExtra("path"));

        shadowOf(editor).receiveResult(request.intent, shadowOf(stickers).getResultCode(), shadowOf(stickers).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, layer.getChildCount());
        View sticker = layer.getChildAt(0);
        // The trimmed 40 × 30 block is centred on (x, y) with half sizes 20 and 15. So x + 18 and
        // y + 13 fall inside, and x + 22 and y + 17 fall outside.
        assertTrue(takes(sticker, x + 18, y));
        assertFalse(takes(sticker, x + 22, y));
        assertTrue(takes(sticker, x, y + 13));
        assertFalse(takes(sticker, x, y + 17));
        // selected: its delete handle on the top-left corner removes it
        touch(sticker, MotionEvent.ACTION_DOWN, x - 20, y - 15);
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void aFullyTransparentOrMissingPictureGivesNoSticker() {
        // A 20 × 20 bitmap that is fully transparent has nothing left after trimming.
        assertNull(editor.trimTransparentBorder(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        // An asset path that does not exist adds no sticker and does not fail.
        pickSticker("sticker/missing.png");
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void backLeavesTheStickersWithoutAResult() {
        StickerActivity stickers = start(StickerActivity.class, new Intent(editor, StickerActivity.class));
        stickers.findViewById(R.id.back).performClick();
        assertTrue(stickers.isFinishing());
        // Back never sets a result, so the default RESULT_CANCELED stays.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stickers).getResultCode());
    }

    @Test
    public void aStickerMovesResizesAndRotatesByTouch() {
        pickSticker("sticker/sticker1.png");
        View sticker = layer.getChildAt(0);
        // Moved right by 50, the sticker spans x + 30 to x + 70. So x − 10 is now outside it and x
        // + 40 is inside.
        drag(sticker, x, y, x + 50, y);
        assertFalse(takes(sticker, x - 10, y));
        assertTrue(takes(sticker, x + 40, y));
        // the bottom-right handle, pulled to twice its distance from the centre
        drag(sticker, x + 70, y + 15, x + 90, y + 30);
        assertTrue(takes(sticker, x + 50, y + 28));
        // and turned a quarter round: 80 x 60, upright 60 wide and 80 high
        drag(sticker, x + 90, y + 30, x + 20, y + 40);
        assertTrue(takes(sticker, x + 50, y + 38));
        assertFalse(takes(sticker, x + 85, y));
    }

    @Test
    public void touchesSelectTheStickerUnderThemAndFallThroughToThePhoto() {
        pickSticker("sticker/sticker1.png");
        // Both stickers stand in the middle. The second is on top and selected.
        pickSticker("sticker/sticker1.png");
        View first = layer.getChildAt(0), second = layer.getChildAt(1);
        // A drag that starts on the picture at the centre reaches the top sticker and moves it 40
        // to the right.
        drag(picture, x, y, x + 40, y);
        // the second, on top and selected, moved; the first, under it, has no delete handle
        assertTrue(takes(first, x - 19, y - 14));
        assertEquals(2, layer.getChildCount());
        // now the first is the selected one
        touch(first, MotionEvent.ACTION_DOWN, x - 20, y - 15);
        assertEquals(1, layer.getChildCount());

        // Touching the second sticker at its new centre selects it.
        takes(second, x + 40, y);
        float photoX = matrix(editor.backgroundImage)[Matrix.MTRANS_X];
        // (5, 5) lies outside both stickers, so the drag reaches the photo and shifts it by 20.
        drag(picture, 5, 5, 25, 5);
        assertEquals(photoX + 20, matrix(editor.backgroundImage)[Matrix.MTRANS_X], 0.01);
        // the touch on the photo cleared the selection
        touch(second, MotionEvent.ACTION_DOWN, x + 21, y - 14);
        assertEquals(1, layer.getChildCount());
    }
}
