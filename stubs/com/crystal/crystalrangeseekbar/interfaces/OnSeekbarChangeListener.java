// Replacement for the Crystal Range Seekbar listener (not served by the registries): told each value of the bar.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
