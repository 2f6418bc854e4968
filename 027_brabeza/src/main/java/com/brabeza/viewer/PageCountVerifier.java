package com.brabeza.viewer;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Checks the number of copies: a whole number of at least 1 in the {@link PageSetupPanel}; a valid value is applied at once, another one keeps
 * the focus in the field.
 */
public class PageCountVerifier extends InputVerifier {

    private final PageSetupPanel panel;

    public PageCountVerifier(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextField) input).getText().trim();
        try {
            int value = Integer.parseInt(text);
            if (value < 1)
                return refuse();
            PageSetupPanel.applyPageCount(panel);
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
