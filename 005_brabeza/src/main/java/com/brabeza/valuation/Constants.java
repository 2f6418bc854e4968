package com.brabeza.valuation;

import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * The zoom slider of the valuation version's views; the mouse wheel moves it one step
 * ({@link SpinnerWheelHandler}).
 */
public class Constants extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Flow flag the wheel handler tests (0 in normal runs). */
    public static int flowFlag = 0;

    final JSlider slider;

    public Constants(int min, int max, int value) {
        slider = new JSlider(min, max, value);
        slider.addMouseWheelListener(new SpinnerWheelHandler(this));
        add(slider);
    }
}
