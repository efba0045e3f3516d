// Replacement for rtugeek's ColorSeekBar (not served by the registries), with the members the app calls:
// a SeekBar whose position, over the layout's android:max, picks a colour along a palette.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ColorSeekBar extends SeekBar {
    private static final int[] PALETTE = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};

    public interface OnColorChangeListener {
        void onColorChangeListener(int position, int alpha, int color);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(final OnColorChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int color = colorAt(progress);
                // Color.rgb always returns an opaque colour, so the alpha passed here is always
                // 255, whereas the library passes the position of its own alpha bar in that place.
                listener.onColorChangeListener(progress, Color.alpha(color), color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private int colorAt(int progress) {
        float place = progress * (PALETTE.length - 1) / (float) Math.max(1, getMax());
        int i = Math.min((int) place, PALETTE.length - 2);
        float t = place - i;
        int from = PALETTE[i], to = PALETTE[i + 1];
        return Color.rgb(Math.round(Color.red(from) + t * (Color.red(to) - Color.red(from))),
                Math.round(Color.green(from) + t * (Color.green(to) - Color.green(from))),
                Math.round(Color.blue(from) + t * (Color.blue(to) - Color.blue(from))));
    }
}
