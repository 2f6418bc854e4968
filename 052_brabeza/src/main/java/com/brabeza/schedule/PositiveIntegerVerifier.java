/*
 * Input verifier for a text field that must hold a whole number greater than zero. Blank,
 * non-numeric or non-positive text shows an error dialog and fails verification, which keeps the
 * focus in the field. Accepted text is applied to the owning PageSetupPanel through
 * applyCopiesFromUi.
 */
package com.brabeza.schedule;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PositiveIntegerVerifier extends InputVerifier {

    final PageSetupPanel owner;
    JComponent component;
    private static final String[] messages;

    public PositiveIntegerVerifier(PageSetupPanel owner) {
        this.owner = owner;
    }

    private void showError(final String message) {
        // The verifier is detached while the modal dialog takes the focus, so verify does not run
        // again for that focus change; it is reattached once the dialog closes.
        component.setInputVerifier(null);
        JOptionPane.showMessageDialog(null, message, messages[2], JOptionPane.ERROR_MESSAGE);
        component.setInputVerifier(this);
    }


    @Override
    public boolean verify(JComponent c) {
        int num;
        // Remembered so that showError knows which component to detach the verifier from and
        // reattach it to.
        component = c;
        // The cast assumes the verifier is attached only to JTextFields; any other component
        // causes a ClassCastException.
        final JTextField tf = (JTextField) c;
        // Surrounding whitespace is trimmed, so " 12 " is accepted as 12 while "   " counts as
        // empty.
        final String s = tf.getText().trim();
        if (s.equals("")) {
            showError(messages[1]);
            return false;
        }

        try {
            // Text outside int range, such as 3000000000, throws NumberFormatException and gets
            // the same message as non-numbers; "0" and "-5" parse but fail the check below with
            // that same message.
            num = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            showError(messages[0]);
            return false;
        }
        if (num <= 0) {
            showError(messages[0]);
            return false;
        }
        // Only input that passes every check reaches the panel.
        PageSetupPanel.applyCopiesFromUi(owner);
        return true;
    }

    static {
        String[] strings = new String[3];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        messages = strings;
    }

    // strings are stored XOR-encoded
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
