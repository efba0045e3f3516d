// Replacement for the Crystal Range Seekbar (not served by the registries), with the members the app calls:
// a SeekBar over 0..android:max of the layout; setMinStartValue(float) sets its value; setting the listener reports
// the current value once, then every change.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

public class CrystalSeekbar extends SeekBar {

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the value at once here; the library's bar stores it until apply().
     */
    public void setMinStartValue(float value) {
        setProgress(Math.round(value));
    }

    public void setOnSeekbarChangeListener(final OnSeekbarChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.valueChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        listener.valueChanged(getProgress());
    }
}
