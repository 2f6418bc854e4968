/*
 * Checks the page-range text fields of a SettingsPanel before focus may leave them. The typed text
 * must be non-empty, parse as a positive integer and keep from ≤ to against the other field. On
 * success it calls SettingsPanel.dispatchApplyPageRange. On failure it shows an error dialog and
 * returns false, which keeps focus in the field.
 */
package com.brabeza.gui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PageRangeVerifier extends InputVerifier {
    final SettingsPanel owner;
    /**
     * Remembers the field being verified so that showError can detach and reattach this verifier
     * on it.
     */
    JComponent component;

    public PageRangeVerifier(SettingsPanel settingspanel) {
        super();
        owner = settingspanel;
    }

    @Override
    public boolean verify(JComponent jcomponent) {
        component = jcomponent;
        JTextField jtextfield = (JTextField) jcomponent;
        // Each field must carry an Integer client property under this key telling which end of the
        // range it is. A missing or non-Integer property throws here.
        int i = ((Integer) jtextfield.getClientProperty(strings[3])).intValue();
        String s = jtextfield.getText().trim();
        if (s.equals("")) {
            showError(strings[2]);
            return false;
        }
        int j;
        try {
            j = Integer.parseInt(s);
        } catch (NumberFormatException numberformatexception) {
            showError(strings[0]);
            return false;
        }
        if (j <= 0) {
            showError(strings[0]);
            return false;
        }
        int k;
        int l;
        // Index 0 normally marks the from field, so the typed value is k and the to field gives l.
        // In extendedMode the roles swap. For example, typing 5 in the from field while the to
        // field holds 3 gives k = 5 > l = 3, so the entry is rejected.
        if (i == 0) {
            k = j;
            // The other field is parsed without a try block, so it has to already hold an integer.
            l = Integer.parseInt(owner.rangeToField.getText());
            if (SettingsPanel.extendedMode) {
                k = Integer.parseInt(owner.rangeFromField.getText());
                l = j;
            }
        } else {
            k = Integer.parseInt(owner.rangeFromField.getText());
            l = j;
        }
        if (k > l) {
            showError(strings[1]);
            return false;
        }
        SettingsPanel.dispatchApplyPageRange(owner);
        return true;
    }

    /**
     * The verifier is removed while the modal dialog is up, so the focus change the dialog causes
     * does not call verify again. It is put back afterwards.
     */
    private void showError(String s) {
        component.setInputVerifier(null);
        JOptionPane.showMessageDialog(null, s, strings[4], JOptionPane.ERROR_MESSAGE);
        component.setInputVerifier(this);
    }

    /**
     * Dialog messages and the client-property key, indexed as used above, filled once when the
     * class loads.
     */
    private static final String strings[];

    // decodes the XOR-obfuscated string table
    static {
        String[] encoded = { "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int j = 0;
            do {
                char key;
                switch (j % 5) {
                    case 0:
                        key = 'i';
                        break;
                    case 1:
                        key = '3';
                        break;
                    case 2:
                        key = '\'';
                        break;
                    case 3:
                        key = '\030';
                        break;
                    default:
                        key = 'k';
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
                j++;
            } while (j < chars.length);
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
