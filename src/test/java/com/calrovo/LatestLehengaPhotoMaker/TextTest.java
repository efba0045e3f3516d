/*
 * Robolectric tests that drive the text screen of the photo editor: typing text, picking a font,
 * colouring it and shadowing it, and returning it to the editor as a sticker. The helpers start
 * TextActivity, type into its static input field and run the main looper for a second, and the
 * tests then read the static preview TextView and the AppUtils fields that the screen writes.
 * colorTab turns the pager to its second page before any colour control is touched. slide sets a
 * SeekBar's progress, which calls the bar's change listener just as a drag would.
 */
package com.calrovo.LatestLehengaPhotoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrovo.LatestLehengaPhotoMaker.activity.TextActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.util.concurrent.TimeUnit;

public class TextTest extends AppTest {

    private static TextActivity textScreen(String text) {
        TextActivity screen = start(TextActivity.class, new Intent(context(), TextActivity.class));
        TextActivity.textInput.setText(text);
        // Advances the main looper's clock by one second and runs whatever was posted or delayed
        // within it, so callers see the screen after the typed text has been handled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    private static TextActivity colorTab(String text) {
        TextActivity screen = textScreen(text);
        ((ViewPager) screen.findViewById(R.id.pager1)).setCurrentItem(1, false);
        // Runs the pending work from the page switch, so that callers can find the colour page's
        // controls.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static void slide(TextActivity screen, int id, int value) {
        ((SeekBar) screen.findViewById(id)).setProgress(value);
    }

    private static ForegroundColorSpan[] colors() {
        // The cast throws ClassCastException unless the preview holds styled text, so call this
        // only after a colour has been applied.
        Spanned text = (Spanned) TextActivity.previewView.getText();
        return text.getSpans(0, text.length(), ForegroundColorSpan.class);
    }

    // Text is drawn only by the native graphics, and the sticker is what was drawn.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void aWrittenTextBecomesAStickerOnThePicture() {
        MainActivity editor = editor();
        tapCard(editor, R.id.font);
        // The editor opens the text screen for a result, and 100 is the request code its result
        // must come back under.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        // Starting with the editor's own intent makes the text screen run as it would when opened
        // from the editor.
        TextActivity text = start(TextActivity.class, request.intent);
        TabLayout tabs = text.findViewById(R.id.tabLayout1);
        assertEquals("Font", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Color", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        TextActivity.textInput.setText("Lehenga");
        // The preview follows the input at once, with no looper run needed.
        assertEquals("Lehenga", TextActivity.previewView.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        text.findViewById(R.id.done).performClick();
        assertTrue(text.isFinishing());

        // Robolectric does not pass results between activities by itself, so the text screen's
        // result code and intent are handed to the editor here.
        shadowOf(editor).receiveResult(request.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup layer = editor.findViewById(R.id.stickerview);
        // The sticker layer holds exactly one child, the sticker made from the returned text.
        assertEquals(1, layer.getChildCount());
    }

    @Test
    public void doneWithoutTextAsksForIt() {
        TextActivity screen = textScreen("");
        screen.findViewById(R.id.done).performClick();
        // The toast text includes its trailing space, so the comparison must keep it.
        assertEquals("please enter ", ShadowToast.getTextOfLatestToast());
        // The screen stays open, so nothing is returned to the editor for empty text.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFontRowMarksItselfAndSetsItsFontOnThePreview() {
        TextActivity screen = textScreen("Lehenga");
        RecyclerView fonts = screen.findViewById(R.id.recyclerview);
        // The font list has 33 rows.
        assertEquals(33, fonts.getAdapter().getItemCount());
        // Only rows already attached as children can be clicked, so this relies on at least three
        // rows being laid out.
        fonts.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowTypeface font = Shadow.extract(TextActivity.previewView.getTypeface());
        // The third row, at index 2, sets the font asset x3.ttf, which Robolectric's typeface
        // shadow records as the family name.
        assertEquals("x3.ttf", font.getFontDescription().getFamilyName());
        assertEquals(Color.LTGRAY, ((ColorDrawable) fonts.getChildAt(2).getBackground()).getColor());
        // Row 0 staying transparent shows that only the clicked row is marked.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) fonts.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void colourAlphaGradientAndMulticolourChangeThePreview() {
        TextActivity screen = colorTab("Lehenga");
        TextView preview = TextActivity.previewView;
        slide(screen, R.id.colorSeekbar, 40);
        // Lehenga has 7 letters and yields 7 spans, which fits one colour span per letter.
        assertEquals(7, colors().length);
        for (ForegroundColorSpan span : colors()) {
            assertEquals(AppUtils.selectedColor, span.getForegroundColor());
        }
        // Until the alpha bar moves, the preview is fully opaque.
        assertEquals(1f, preview.getAlpha(), 0);
        slide(screen, R.id.alphaseekbar, 51);
        // 51 / 255 = 0.2, so the bar's progress is read as a fraction of 255.
        assertEquals(0.2f, preview.getAlpha(), 0.001);

        screen.findViewById(R.id.gradient_view).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The gradient is painted through the paint's shader, not through spans.
        assertTrue(preview.getPaint().getShader() instanceof LinearGradient);
        assertEquals(2, AppUtils.gradientColors.length);

        screen.findViewById(R.id.multicolor).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Multicolour removes the gradient shader and colours the text per letter again, as the 7
        // spans show.
        assertNull(preview.getPaint().getShader());
        assertEquals(7, colors().length);
    }

    @Test
    public void shadowBarsSetThePreviewsShadow() {
        TextActivity screen = colorTab("Lehenga");
        TextView preview = TextActivity.previewView;
        // the first colour, with the offsets still at zero, gives the default shadow in that colour
        slide(screen, R.id.shadow_colorSeekbar, 50);
        assertNotEquals(Color.BLACK, preview.getShadowColor());
        // Dx stays at 2 until the x bar is moved.
        assertEquals(2f, preview.getShadowDx(), 0);
        slide(screen, R.id.shadow_radius_seekbar, 5);
        slide(screen, R.id.shadow_x_Seekbar, 15);
        slide(screen, R.id.shadow_y_Seekbar, 5);
        assertEquals(5f, preview.getShadowRadius(), 0);
        assertEquals(5f, preview.getShadowDx(), 0);
        // The offset bars give signed offsets: 15 on the x bar gives a dx of 5, and 5 on the y bar
        // gives a dy of -5.
        assertEquals(-5f, preview.getShadowDy(), 0);
        slide(screen, R.id.shadow_colorSeekbar, 20);
        assertNotEquals(Color.BLACK, preview.getShadowColor());
        // A later colour change keeps the radius that was already set.
        assertEquals(5f, preview.getShadowRadius(), 0);
    }
}
