package com.brabeza.viewer;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class MarginInputVerifier extends InputVerifier {
    JComponent target;
    final PageSetupPanel owner;
    private static final String[] strings;

    static {
        String[] values = new String[5];
        values[0] = decode("");
        values[1] = decode("vP5[`{6\u007f;\u0247");
        values[2] = decode("En\u000eMk\u0000x~");
        values[3] = decode("Eo\bTg\t`oMeK");
        values[4] = decode("vP7[x");
        strings = values;
    }

    /**
     * Reverses the XOR masking of the string constants.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public MarginInputVerifier(PageSetupPanel pageSetupPanel) {
        this.owner = pageSetupPanel;
    }

    private void showRangeError(String message) {
        this.target.setInputVerifier(null);
        JOptionPane.showMessageDialog(null, message, strings[4], JOptionPane.ERROR_MESSAGE);
        this.target.setInputVerifier(this);
    }

    @Override
    public boolean verify(JComponent textField) {
        this.target = textField;
        JTextField jTextField = (JTextField) textField;
        int fieldIndex = (Integer) jTextField.getClientProperty(strings[0]);
        String text = jTextField.getText().trim();
        if (text.equals("")) {
            this.showRangeError(strings[2]);
            return false;
        }
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException numberFormatException) {
            this.showRangeError(strings[1]);
            return false;
        }
        if (value <= 0) {
            this.showRangeError(strings[1]);
            return false;
        }
        int lower;
        int upper;
        if (fieldIndex == 0) {
            lower = value;
            upper = Integer.parseInt(this.owner.marginYField.getText());
            if (PageSetupPanel.debugMode) {
                lower = Integer.parseInt(this.owner.marginXField.getText());
                upper = value;
            }
        } else {
            lower = Integer.parseInt(this.owner.marginXField.getText());
            upper = value;
        }
        if (lower > upper) {
            this.showRangeError(strings[3]);
            return false;
        }
        PageSetupPanel.applyMarginValues(this.owner);
        return true;
    }
}
