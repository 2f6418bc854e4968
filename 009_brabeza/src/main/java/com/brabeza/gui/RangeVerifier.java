package com.brabeza.gui;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/** Checks that a form field holds a whole number from a lowest to a highest value; beeps when it does not. */
class RangeVerifier extends InputVerifier {

    private final int min;
    private final int max;

    RangeVerifier(int min, int max) {
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
    }

    @Override
    public boolean verify(JComponent component) {
        String text = ((JTextComponent) component).getText().trim();
        try {
            int value = Integer.parseInt(text);
            if (value >= min && value <= max) {
                return true;
            }
        } catch (NumberFormatException e) {
            // not a number: refused below
        }
        Toolkit.getDefaultToolkit().beep();
        return false;
    }
}
