package com.brabeza.desktop;

import javax.swing.JSlider;

/**
 * A slider the mouse wheel moves by one step a notch ({@link MouseWheelAdjuster}).
 */
public class SpinnerOwner {

    /** Whether the wheel moves the slider the other way; off unless a user setting turns it on. */
    public static boolean invertWheel = false;

    final JSlider spinner;

    public SpinnerOwner(JSlider spinner) {
        this.spinner = spinner;
        spinner.addMouseWheelListener(new MouseWheelAdjuster(this));
    }
}
