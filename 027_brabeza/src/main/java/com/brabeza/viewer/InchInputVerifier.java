package com.brabeza.viewer;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Checks a margin in inches: a number from 0 up in the {@link PageSetupPanel}; a valid value is applied at once, another one keeps
 * the focus in the field.
 */
public class InchInputVerifier extends InputVerifier {

    private final PageSetupPanel panel;

    public InchInputVerifier(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextField) input).getText().trim();
        try {
            double value = Double.parseDouble(text);
            if (value < 0)
                return refuse();
            PageSetupPanel.applyInchMargins(panel);
            return true;
        } catch (NumberFormatException e) {
            return refuse();
        }
    }

    private static boolean refuse() {
        Toolkit.getDefaultToolkit().beep();
        return false;
    }
}
