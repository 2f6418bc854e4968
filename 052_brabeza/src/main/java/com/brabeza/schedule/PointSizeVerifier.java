/*
 * Verifies page-setup text fields whose values are in inches. It rejects blank input, non-numeric
 * input, values below 0.5 and any value that leaves no room on the page, showing an error dialog
 * in each case. An Integer client property on the field picks which quantity the text replaces.
 * When the input passes, it calls PageSetupPanel.applyMarginsFromUi so the panel takes the new
 * values.
 */
package com.brabeza.schedule;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PointSizeVerifier extends InputVerifier {
    JComponent component;
    final PageSetupPanel pageLayout;

    public PointSizeVerifier(PageSetupPanel pageLayout) {
        this.pageLayout = pageLayout;
    }

    private void showError(String message) {
        // The verifier is detached while the dialog is up, so focus moving to the dialog does not
        // run verify on this field again; it is reattached afterwards.
        component.setInputVerifier(null);
        JOptionPane.showMessageDialog(null, message, strings[5], JOptionPane.ERROR_MESSAGE);
        component.setInputVerifier(this);
    }

    @Override
    public boolean verify(JComponent component) {
        // Kept so that showError can detach and reattach this verifier on the same field.
        this.component = component;
        JTextField field = (JTextField) component;
        // The field must carry an Integer under this key, because unboxing needs it non-null.
        // Values 0 to 3 pick the quantity replaced below; any other value replaces none.
        int key = (Integer) field.getClientProperty(strings[0]);
        String text = field.getText().trim();

        if (text.equals("")) {
            showError(strings[4]);
            return false;
        }

        Float value;
        try {
            value = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            showError(strings[3]);
            return false;
        }
        // Exactly 0.5 passes; 0.49 is rejected.
        if (value < 0.5) {
            showError(strings[2]);
            return false;
        }

        // Page settings are in points, so dividing by 72 gives inches; for example, 612 points is
        // 8.5 inches.
        double pageWidth = pageLayout.settings.getPageWidth() / 72.0;
        double pageHeight = pageLayout.settings.getPageHeight() / 72.0;
        double leftMargin = pageLayout.settings.getLeftMargin() / 72.0;
        double topMargin = pageLayout.settings.getTopMargin() / 72.0;
        double rightMargin = pageLayout.settings.getRightMargin() / 72.0;
        double bottomMargin = pageLayout.settings.getBottomMargin() / 72.0;
        double rightEdge = pageLayout.settings.getRightMargin() / 72.0;
        double bottomEdge = pageLayout.settings.getBottomMargin() / 72.0;
        // A zero page width gives a zero body width rather than a negative one.
        double bodyWidth = pageWidth == 0.0 ? 0.0 : pageWidth - leftMargin - rightMargin;
        double bodyHeight = pageHeight - topMargin - bottomMargin;

        switch (key) {
            case 0:
                rightEdge = value;
                break;
            case 1:
                bodyWidth = value;
                break;
            case 2:
                bottomEdge = value;
                break;
            case 3:
                bodyHeight = value;
                break;
        }

        // Example: an 8.5 inch wide page with 1 inch margins and key 1 set to 7.5 gives 8.5 - 1 -
        // 7.5 = 0, which is rejected. A value of 7.4 passes this side.
        if (pageWidth - rightEdge - bodyWidth <= 0.0
                || pageHeight - bottomEdge - bodyHeight <= 0.0) {
            showError(strings[1]);
            return false;
        }

        PageSetupPanel.applyMarginsFromUi(pageLayout);
        return true;
    }

    private static final String[] strings;

    // Strings are stored XOR-masked with a repeating five-value key.
    static {
        String[] encodedStrings = {"", "", "", "", "", ""};
        String[] decodedStrings = new String[encodedStrings.length];
        for (int entry = 0; entry < encodedStrings.length; entry++) {
            char[] chars = encodedStrings[entry].toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 5) {
                    case 0:
                        mask = 78;
                        break;
                    case 1:
                        mask = 67;
                        break;
                    case 2:
                        mask = 88;
                        break;
                    case 3:
                        mask = 41;
                        break;
                    default:
                        mask = 71;
                }
                chars[index] = (char) (chars[index] ^ mask);
            }
            decodedStrings[entry] = new String(chars).intern();
        }
        strings = decodedStrings;
    }
}
