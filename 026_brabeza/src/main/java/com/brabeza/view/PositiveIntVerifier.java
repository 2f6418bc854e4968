/*
 * Swing input verifier for a text field that accepts only whole numbers of at least 1. Each
 * rejection shows a modal error dialog and returns false, so Swing keeps focus in the field. When
 * a value is accepted, it asks the owning PrintSetupPanel to reapply fit-to-page before returning
 * true.
 */
package com.brabeza.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PositiveIntVerifier extends InputVerifier {


    /**
     * Receives the fit-to-page update after each accepted value.
     */
    final PrintSetupPanel owner;

    public PositiveIntVerifier(PrintSetupPanel panel) {
        this.owner = panel;
    }

    /**
     * Set by verify so that showError can detach and reattach this verifier on the same component.
     */
    JComponent component;
    private static final String[] stringTable = {
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    private void showError(String msg)
    {
        // The modal dialog takes focus from the field, which would call verify again; removing the
        // verifier while the dialog is open and restoring it afterward stops that loop.
        component.setInputVerifier(null); //avoid infinite recursion
        String t = stringTable[0];
        JOptionPane.showMessageDialog(null, msg, t  , JOptionPane.ERROR_MESSAGE);
        component.setInputVerifier(this);
    }

    @Override
    public boolean verify(JComponent component)
    {
        int val;

        this.component = component;
        // The cast assumes a JTextField; any other component throws ClassCastException.
        // Surrounding spaces are trimmed, so " 5 " counts as 5.
        String text = ((JTextField)component).getText().trim();

        if (text.equals(""))
        {
            showError(stringTable[3]);
            return false;
        }

        try
        {
            // parseInt rejects decimals, such as "2.5", and values outside the int range, such as
            // "2147483648".
            val = Integer.parseInt(text);
        }
        catch (NumberFormatException ex)
        {
            showError(stringTable[2]);
            return false;
        }

        // Zero and negative numbers parse successfully but are rejected here with a separate
        // message.
        if (val < 1)
        {
            showError(stringTable[1]);
            return false;
        }
        PrintSetupPanel.invokeApplyFitToPage(owner);
        return true;
    }

    /** Decodes a string stored in encoded form. */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 2;
                    break;
                case 1:
                    mask = 63;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 2;
                    break;
                default:
                    mask = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
