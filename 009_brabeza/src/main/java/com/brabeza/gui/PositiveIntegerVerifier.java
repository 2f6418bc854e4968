/*
 * Checks that a print-setup text field holds a whole number of at least 1, shows an error dialog
 * otherwise, and on success tells the panel to apply its page settings. Swing calls verify when
 * the field is about to lose focus, and returning false keeps the focus in the field. Four message
 * strings are built in a static block. showError relies on verify having stored the component
 * first.
 */
package com.brabeza.gui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PositiveIntegerVerifier extends InputVerifier {
    /**
     * The component last passed to verify; showError uses it to detach this verifier and attach it
     * again.
     */
    JComponent component;
    final PrintSetupPanel parent;
    /**
     * Entry 0 is the not-a-number message, 1 the empty-field message, 2 the below-1 message and 3
     * the dialog title.
     */
    private static final String[] messages;
    static {
        String[] da = new String[4];
        {
            // Built like the other string tables: each character is XOR-ed with a key from a
            // five-value cycle, and four states store one entry each.
            int idx = 0;
            String str = "";
            int state = -1;
            do {
                char[] carr = str.toCharArray();
                int ii = 0, ee = carr.length;
                boolean loop;
                if (carr.length <= 1) {
                    loop = false;
                } else {
                    loop= true;
                }
                for (;;) {
                    if (loop) {
                        for (int dd = ii;; ) {
                            int ff;
                            switch (ii % 5) {
                                case 0:
                                    ff = 88;
                                    break;
                                case 1:
                                    ff = 122;
                                    break;
                                case 2:
                                    ff = 56;
                                    break;
                                case 3:
                                    ff = 36;
                                    break;
                                default:
                                    ff = 32;
                                    break;
                            }
                            carr[dd] = (char) (carr[dd] ^ ff);
                            if (++ii == ee)
                                break;
                            dd = ii;
                        }
                        ee = ii;
                        loop = false;
                        continue;
                    }
                    if (ee <= ii)
                        break;
                    loop = true;
                }
                String interned = new String(carr).intern();
                switch (state) {
                    case 0:
                        da[idx] = interned;
                        ++idx;
                        str = "";
                        state = 1;
                        break;
                    case 1:
                        da[idx] = interned;
                        ++idx;
                        str = "";
                        state = 2;
                        break;
                    case 2:
                        da[idx] = interned;
                        state = -1;
                        break;
                    default:
                        da[idx] = interned;
                        ++idx;
                        str = "";
                        state = 0;
                        break;
                }
            } while (state >= 0);
            messages = da;
        }
    }
    public PositiveIntegerVerifier(PrintSetupPanel pane) {
        this.parent = pane;
    }
    @Override
    public boolean verify(JComponent comp) {
        this.component = comp;
        // The cast means the verifier may only be set on JTextField components; any other
        // component throws ClassCastException.
        JTextField field = (JTextField) comp;
        // Surrounding spaces are dropped first, so "  12 " passes as 12, while a field of only
        // spaces gets the empty-field message.
        String text = field.getText().trim();
        if (text.equals("")) {
            showError(messages[1]);
            return false;
        }
        try {
            // Values outside the int range, such as 3000000000, fail to parse and get the
            // not-a-number message; 0 and -3 do parse and get messages[2].
            int val = Integer.parseInt(text);
            if (val < 1) {
                showError(messages[2]);
                return false;
            }
        } catch (NumberFormatException nfe) {
            showError(messages[0]);
            return false;
        }
        // Only input that passes every check reaches the panel.
        PrintSetupPanel.applyPagesFor(this.parent);
        return true;
    }
    private void showError(String text) {
        // The verifier is removed while the modal dialog is up, so the focus change the dialog
        // causes does not run verify on this field again and open a second dialog; it is put back
        // afterwards.
        this.component.setInputVerifier(null);
        JOptionPane.showMessageDialog(null, text, messages[3], JOptionPane.ERROR_MESSAGE);
        this.component.setInputVerifier(this);
    }
}
