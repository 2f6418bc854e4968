package com.brabeza.datefmt;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * A panel holding a slider whose value the mouse wheel steps up or down.
 */
public class ValuePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    final JSlider valueControl;

    public ValuePanel(int min, int max, int value) {
        super(new BorderLayout());
        valueControl = new JSlider(min, max, value);
        add(valueControl, BorderLayout.CENTER);
        addMouseWheelListener(new SpinnerWheelListener(this));
    }

    public int getValue() {
        return valueControl.getValue();
    }
}
